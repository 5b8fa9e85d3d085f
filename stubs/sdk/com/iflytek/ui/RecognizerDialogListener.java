/*
 * Stand-in for the speech SDK's com.iflytek.ui.RecognizerDialogListener; it is not the SDK.
 */
package com.iflytek.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public interface RecognizerDialogListener {

	void onResults(ArrayList<RecognizerResult> results, boolean isLast);

	/** 识别结束；error为null表示没有出错 */
	void onEnd(SpeechError error);
}
