/*
 * Converts between the booking date shown on screen, the plain yyyy-MM-dd string and server
 * timestamps. Display dates are parsed by cutting off everything after the first space. Day
 * differences come from daysBetween, which compares calendar days at midnight in the default time
 * zone. Apart from String2Date, parse failures fall back to the input, the current time or zero
 * instead of throwing.
 */
package com.gardavik.util.date;

import android.content.Context;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类。预订日期在界面上显示为 "yyyy-MM-dd 今天/明天/后天" 或 "yyyy-MM-dd 星期X"，
 * 请求和页面之间传递时用 "yyyy-MM-dd"；服务器时间为 "yyyy-MM-dd'T'HH:mm:ss+08:00"
 */
public class DateUtils {

	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private static final long ONE_DAY = 24L * 60 * 60 * 1000;

	/**
	 * 按格式返回当前时间
	 */
	public static String getNowDateFormat(String format) {
		// Uses the default locale and time zone.
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * 把毫秒数字符串按格式输出；不是数字时原样返回
	 */
	public static String formatDate(String time, String format) {
		try {
			// A null time also makes parseLong throw NumberFormatException, so null is returned.
			return new SimpleDateFormat(format).format(new Date(Long.parseLong(time)));
		} catch (NumberFormatException e) {
			return time;
		}
	}

	/**
	 * 去掉显示日期后面的星期部分，得到 "yyyy-MM-dd"
	 */
	public static String getDateNoWeek(String text) {
		if (text == null) {
			return "";
		}
		text = text.trim();
		int index = text.indexOf(' ');
		// For example, "2012-03-14 星期三" gives "2012-03-14"; text with no space is returned whole.
		return index > 0 ? text.substring(0, index) : text;
	}

	public static String getDateNoWeek(TextView view) {
		return getDateNoWeek(view.getText().toString());
	}

	/**
	 * 日期加上今天/明天/后天，其它日期加星期，如 "2012-03-14 星期三"
	 */
	public static String getDateIncludeWeek(Calendar calendar) {
		String date = new SimpleDateFormat(DATE_FORMAT).format(calendar.getTime());
		// Counted in days from today; past dates are negative and fall to the weekday branch.
		int days = daysBetween(Calendar.getInstance(), calendar);
		switch (days) {
		case 0:
			return date + " 今天";
		case 1:
			return date + " 明天";
		case 2:
			return date + " 后天";
		default:
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEKS.
			return date + " " + WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
		}
	}

	/**
	 * "yyyy-MM-dd" 转为带星期的显示日期；无法解析时原样返回
	 */
	public static String getDateIncludeWeek(String date) {
		try {
			Calendar calendar = Calendar.getInstance();
			// Display text that already carries a label is accepted too, because String2Date
			// strips the label first.
			calendar.setTime(String2Date(date));
			return getDateIncludeWeek(calendar);
		} catch (Exception e) {
			return date;
		}
	}

	/**
	 * 解析显示日期或 "yyyy-MM-dd"
	 */
	public static Date String2Date(String text) throws ParseException {
		// SimpleDateFormat is lenient by default, so month 13, for example, rolls into the next
		// year instead of failing.
		return new SimpleDateFormat(DATE_FORMAT).parse(getDateNoWeek(text));
	}

	/**
	 * 控件上的日期转为Calendar；无法解析时返回当前时间
	 */
	public static Calendar viewText2Calendar(TextView view) {
		Calendar calendar = Calendar.getInstance();
		try {
			// If parsing fails, the calendar keeps the current time.
			calendar.setTime(String2Date(view.getText().toString()));
		} catch (ParseException e) {
		}
		return calendar;
	}

	/**
	 * 两个日期相隔的天数（end - start）；无法解析时返回0
	 */
	public static int getDaysBetween(String start, String end) {
		try {
			Calendar c1 = Calendar.getInstance();
			c1.setTime(String2Date(start));
			Calendar c2 = Calendar.getInstance();
			c2.setTime(String2Date(end));
			// For example, "2012-03-14" and "2012-03-16 星期五" give 2.
			return daysBetween(c1, c2);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 入住、离店两个控件之间的天数，如 "2 天"
	 */
	public static String getDaysBetweenForContainWeek(TextView inDate, TextView outDate) {
		return getDaysBetween(inDate.getText().toString(), outDate.getText().toString()) + " 天";
	}

	/**
	 * 服务器日期 "yyyy-MM-ddTHH:mm:ss+08:00" 只取 "yyyy-MM-dd"
	 */
	public static String parseJsonDate(String date) {
		// Only the leading date is checked, so whatever follows it is ignored; null and shorter
		// strings are returned as they are.
		if (date != null && date.length() >= 10 && date.substring(0, 10).matches("\\d{4}-\\d{2}-\\d{2}")) {
			return date.substring(0, 10);
		}
		return date;
	}

	/**
	 * 后一个服务器时间是否晚于前一个；前一个为空或无法解析时也返回true
	 */
	public static boolean compareToDate(String before, String after) {
		Date d1 = parseServerDate(before);
		Date d2 = parseServerDate(after);
		// If d2 is null or equal to d1, the result is false.
		if (d1 == null) {
			return true;
		}
		return d2 != null && d2.after(d1);
	}

	/**
	 * 发表时间的显示：刚刚、N分钟前、今天 HH:mm、昨天 HH:mm、MM-dd HH:mm 或 yyyy-MM-dd HH:mm
	 */
	public static String getTimeDisplay(String time, Context context) {
		Date date = parseServerDate(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Counted in whole minutes, truncated; a future time gives a negative value and skips both
		// relative forms.
		long minutes = (now.getTimeInMillis() - c.getTimeInMillis()) / 60000;
		if (minutes >= 0 && minutes < 1) {
			return "刚刚";
		}
		if (minutes >= 0 && minutes < 60) {
			return minutes + "分钟前";
		}
		String hm = new SimpleDateFormat("HH:mm").format(date);
		// Counted from the posting day to today, so 1 means yesterday.
		int days = daysBetween(c, now);
		if (days == 0) {
			return "今天 " + hm;
		}
		if (days == 1) {
			return "昨天 " + hm;
		}
		if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			return new SimpleDateFormat("MM-dd HH:mm").format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/**
	 * 解析服务器时间，时区可为 +08:00、+0800 或 Z
	 */
	private static Date parseServerDate(String time) {
		if (time == null || time.length() == 0) {
			return null;
		}
		String s = time.trim();
		if (s.endsWith("Z")) {
			// "Z" becomes "+0000" because the format's Z pattern reads only numeric offsets.
			s = s.substring(0, s.length() - 1) + "+0000";
		} else if (s.matches(".*[+-]\\d{2}:\\d{2}$")) {
			// Drops the colon from the offset: "2012-03-14T10:20:30+08:00" becomes
			// "2012-03-14T10:20:30+0800".
			s = s.substring(0, s.length() - 3) + s.substring(s.length() - 2);
		}
		try {
			return new SimpleDateFormat(SERVER_FORMAT).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 两个日历之间相差的自然日数（to - from）
	 */
	private static int daysBetween(Calendar from, Calendar to) {
		// Works on clones, so the callers' calendars keep their times.
		Calendar c1 = (Calendar) from.clone();
		Calendar c2 = (Calendar) to.clone();
		clearTime(c1);
		clearTime(c2);
		// Rounding absorbs the 23- or 25-hour days at daylight-saving changes; for example, 23:59
		// on the 14th to 00:01 on the 15th gives 1.
		return (int) Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / (double) ONE_DAY);
	}

	private static void clearTime(Calendar c) {
		// HOUR_OF_DAY rather than HOUR, so afternoon times are also set to midnight.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}
}
