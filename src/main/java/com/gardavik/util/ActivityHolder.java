/*
 * A process-wide list of open activities, kept under the instance lock. Screens add themselves,
 * removeFinished drops one activity along with any that are already finishing, and
 * finishAllActivity empties the list and finishes everything that was in it.
 */
package com.gardavik.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 记录已打开的界面，退出登录等场景下一次关闭全部界面
 */
public class ActivityHolder {

	private static ActivityHolder instance;

	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	private ActivityHolder() {
	}

	public static synchronized ActivityHolder getInstance() {
		if (instance == null) {
			instance = new ActivityHolder();
		}
		return instance;
	}

	/**
	 * 界面创建时加入
	 */
	public synchronized void addActivity(Activity activity) {
		// Adding the same activity twice keeps a single entry.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * 界面销毁时移除，同时移除其它已结束的界面
	 */
	public synchronized void removeFinished(Activity activity) {
		activities.remove(activity);
		Iterator<Activity> it = activities.iterator();
		while (it.hasNext()) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
	}

	/**
	 * 关闭全部界面
	 */
	public void finishAllActivity() {
		ArrayList<Activity> list;
		synchronized (this) {
			// The list is copied and cleared under the lock, then the activities are finished
			// outside it, so a removeFinished call made while they finish never touches the list
			// being walked.
			list = new ArrayList<Activity>(activities);
			activities.clear();
		}
		for (Activity activity : list) {
			// Activities that are already finishing are skipped.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
