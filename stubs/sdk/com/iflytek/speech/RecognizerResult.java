/*
 * Stand-in for the speech SDK's com.iflytek.speech.RecognizerResult; it is not the SDK.
 * One piece of recognised text.
 */
package com.iflytek.speech;

public class RecognizerResult {

	public String text;

	public RecognizerResult(String text) {
		this.text = text;
	}
}
