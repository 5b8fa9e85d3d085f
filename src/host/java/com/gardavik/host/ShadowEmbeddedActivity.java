/*
 * Replaces Activity.getParent under Robolectric. The shadow's own answer is tried first, and when
 * it is null, the parent held in the real Activity's mParent field is read through reflection.
 * Top-level activities still get null.
 */
package com.gardavik.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * 宿主修补：Robolectric 的 ShadowActivity.getParent() 只认自己的字段，ActivityGroup（LocalActivityManager）
 * 嵌入的子界面因此拿不到父界面。这里像设备一样返回 Activity.attach 设下的 mParent。
 */
@Implements(Activity.class)
public class ShadowEmbeddedActivity extends ShadowActivity {

	@RealObject
	private Activity real;

	@Implementation
	protected Activity getParent() {
		Activity parent = super.getParent();
		return parent != null ? parent : (Activity) ReflectionHelpers.getField(real, "mParent");
	}
}
