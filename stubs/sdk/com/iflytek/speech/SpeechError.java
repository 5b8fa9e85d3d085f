/*
 * Stand-in for the speech SDK's com.iflytek.speech.SpeechError; it is not the SDK.
 * The stand-in dialog never fails, so it hands none out.
 */
package com.iflytek.speech;

public class SpeechError {
}
