/*
 * Stand-in for the sign-in SDK's com.weibo.net.WeiboDialogListener; it is not the SDK.
 */
package com.weibo.net;

import android.os.Bundle;

public interface WeiboDialogListener {

	/** values: access_token, expires_in */
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onError(DialogError e);

	void onCancel();
}
