/*
 * Turns emoticon codes in text into inline images. One shared instance, built from the application
 * context, pairs each entry of the face text array with a face drawable by index and compiles all
 * the codes into one alternation regex. addSmileySpans then lays an ImageSpan over every match
 * without changing the characters.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.gardavik.dxversion.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析：把文字中的表情代码（R.array.default_face_texts）替换成对应的表情图片face0..face24
 */
public class SmileyParser {

	private static final int[] FACE_RES_IDS = { R.drawable.face0, R.drawable.face1, R.drawable.face2,
			R.drawable.face3, R.drawable.face4, R.drawable.face5, R.drawable.face6, R.drawable.face7,
			R.drawable.face8, R.drawable.face9, R.drawable.face10, R.drawable.face11, R.drawable.face12,
			R.drawable.face13, R.drawable.face14, R.drawable.face15, R.drawable.face16, R.drawable.face17,
			R.drawable.face18, R.drawable.face19, R.drawable.face20, R.drawable.face21, R.drawable.face22,
			R.drawable.face23, R.drawable.face24 };

	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static SmileyParser sInstance;

	private final Context mContext;
	private final HashMap<String, Integer> mSmileyToRes = new HashMap<String, Integer>();
	private final Pattern mPattern;
	private final int mSize; // 表情图片显示大小

	public static synchronized SmileyParser getInstance(Context context) {
		if (sInstance == null) {
			// Using the application context keeps the shared instance from holding on to an
			// Activity.
			sInstance = new SmileyParser(context.getApplicationContext());
		}
		return sInstance;
	}

	private SmileyParser(Context context) {
		mContext = context;
		mSize = (int) (20 * context.getResources().getDisplayMetrics().density);
		String[] texts = context.getResources().getStringArray(R.array.default_face_texts);
		StringBuilder regex = new StringBuilder();
		// Pairing stops at the shorter of the two arrays, so extra texts or drawables are ignored.
		for (int i = 0; i < texts.length && i < FACE_RES_IDS.length; i++) {
			mSmileyToRes.put(texts[i], FACE_RES_IDS[i]);
			if (regex.length() > 0) {
				regex.append('|');
			}
			// Quoting makes brackets and other regex characters in a code match literally. Where
			// one code is the start of another, the code listed first wins at a given position.
			regex.append(Pattern.quote(texts[i]));
		}
		// With no codes the pattern stays null, and addSmileySpans then returns the text
		// unchanged.
		mPattern = regex.length() > 0 ? Pattern.compile(regex.toString()) : null;
	}

	/** 把文字中的表情代码换成表情图片 */
	public CharSequence addSmileySpans(CharSequence text) {
		if (text == null || mPattern == null) {
			return text;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = mPattern.matcher(text);
		while (matcher.find()) {
			// The matched text is always a key of the map, because the regex was built from the
			// same strings.
			Drawable drawable = mContext.getResources().getDrawable(mSmileyToRes.get(matcher.group()));
			// Every image is drawn as a 20dp square, whatever its own size.
			drawable.setBounds(0, 0, mSize, mSize);
			builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
