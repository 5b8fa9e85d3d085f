/*
 * Validation and text helpers: regex checks for email, digits, nickname characters and
 * search-keyword symbols, stripping a leading 中国 from addresses, and a spannable in which every
 * occurrence of a keyword is colored and clickable. All methods are static and keep no state, and
 * the patterns are compiled once.
 */
package com.gardavik.util.string;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

	/** 邮箱格式 */
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	/** 全数字 */
	private static final Pattern DIGIT = Pattern.compile("^[0-9]+$");
	/** 昵称允许的字符：汉字、字母、数字、下划线 */
	private static final Pattern NICK = Pattern.compile("^[\u4e00-\u9fa5A-Za-z0-9_]+$");
	/** 搜索关键字中不允许的特殊字符 */
	private static final Pattern SPECIAL = Pattern
			.compile("[`~!@#$%^&*+=|{}':;\\\\\\[\\]<>/?！￥…【】‘’“”；：。，、？\"]");

	/** 关键字颜色 */
	private static final int KEYWORD_COLOR = Color.rgb(0x33, 0x66, 0xcc);

	/**
	 * null 或长度为0 为空（字符串"null"不算空）
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 是否邮箱格式
	 */
	public static boolean checkEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	/**
	 * 是否全为数字
	 */
	public static boolean patternDigit(String str) {
		return str != null && DIGIT.matcher(str).matches();
	}

	/**
	 * 是否含有汉字、字母、数字、下划线以外的字符（昵称校验）
	 */
	public static boolean checkIsContainsCharacter(String str) {
		// A null or empty nickname counts as containing no disallowed character, so emptiness has
		// to be checked separately.
		if (isEmpty(str)) {
			return false;
		}
		return !NICK.matcher(str).matches();
	}

	/**
	 * 是否含有特殊符号（搜索关键字校验）
	 */
	public static boolean checkCharacter(String str) {
		if (isEmpty(str)) {
			return false;
		}
		// Uses find rather than matches, so a single listed symbol anywhere is enough, e.g. 酒店#
		// returns true.
		return SPECIAL.matcher(str).find();
	}

	/**
	 * 去掉地址开头的"中国"
	 */
	public static String cutChina(String str) {
		if (str == null) {
			return "";
		}
		if (str.startsWith("中国")) {
			// 中国 is two chars, so 中国上海市 becomes 上海市.
			return str.substring(2);
		}
		return str;
	}

	/**
	 * 给文本中的关键字着色并设为可点击，点击时回调 listener；关键字为空时原样返回
	 */
	public static CharSequence setKeywordColor(CharSequence text, final ILinkOnClickListener listener,
			final String keyword) {
		// Returns the input object itself, not a SpannableString, when text is null or the keyword
		// is empty.
		if (text == null || TextUtils.isEmpty(keyword)) {
			return text;
		}
		SpannableString span = new SpannableString(text);
		String str = text.toString();
		int start = str.indexOf(keyword);
		while (start >= 0) {
			// Each occurrence gets its own span, and every span reports the same keyword to the
			// listener, drawn in KEYWORD_COLOR without underline.
			span.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (listener != null) {
						listener.onLinkClick(widget, keyword);
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(KEYWORD_COLOR);
					ds.setUnderlineText(false);
				}
			}, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The search resumes after the whole match, so occurrences never overlap: in aaa with
			// keyword aa, only the first two chars are linked.
			start = str.indexOf(keyword, start + keyword.length());
		}
		return span;
	}
}
