/*
 * Changes service-intent validation in the ContextImpl shadow. The stock check runs only when the
 * application's targetSdkVersion is 21 or higher; below that, every Intent, implicit or explicit,
 * passes without a check.
 */
package com.gardavik.host;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * 宿主修补：设备对 targetSdkVersion 低于 21 的应用接受隐式的 Service Intent（只打警告），
 * Robolectric 却一律拒绝。本应用按 Android 2.x 时代的 target 运行，这里照设备的规矩放行。
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowLegacyContextImpl extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
