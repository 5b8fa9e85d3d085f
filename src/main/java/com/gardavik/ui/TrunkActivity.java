/*
 * Base for screens embedded in a TrunkActivityGroup. It ties the inherited image downloader to the
 * activity lifecycle, and routes back navigation to the parent group's menu list.
 */
package com.gardavik.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.gardavik.util.DXLogUtil;

/**
 * 模块代码骨架 可以看成是Activity
 * 
 */
public abstract class TrunkActivity extends DXActivity {
    // 组合Activity
    protected TrunkActivityGroup mParentActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DXLogUtil.DEBUG) {
            DXLogUtil.e("``````````````````````"+this + ".onCreate()");
        }
        // Outside a group, getParent() returns null, so mParentActivity stays null and back() does
        // nothing. Any other parent type throws ClassCastException here.
        mParentActivity = (TrunkActivityGroup) this.getParent();
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (DXLogUtil.DEBUG) {
            DXLogUtil.e("``````````````````````"+this + ".onStart()");
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (DXLogUtil.DEBUG) {
            DXLogUtil.e("``````````````````````"+this + ".onResume()");
        }
        // Restarts image tasks paused in onPause, so downloads resume whenever the screen returns
        // to the foreground.
        getDownloadImage().taskRestart();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (DXLogUtil.DEBUG) {
            DXLogUtil.e("``````````````````````"+this + ".onPause()");
        }
        // Pauses queued image downloads while the screen is not in front.
        getDownloadImage().taskPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (DXLogUtil.DEBUG) {
            DXLogUtil.e("``````````````````````"+this + ".onStop()");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (DXLogUtil.DEBUG) {
            DXLogUtil.e("``````````````````````"+this + ".onDestroy()");
        }
        // Stops the downloader for good, after the superclass has torn down.
        getDownloadImage().stopTask();
    }

    @Override
    protected void back() {
        // The null check covers the case where the activity is not running inside a group.
        if (mParentActivity != null) {
            mParentActivity.revealMenuList();
        }
    }
    @Override
    protected void next() {
    }
    
    @Override
    protected View getCenterView() {
        // No center view by default; subclasses override this to supply one.
        return null;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
