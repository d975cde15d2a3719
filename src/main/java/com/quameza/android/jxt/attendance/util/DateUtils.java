/*
 * Converts millisecond timestamps and Date objects into calendar fields, day offsets, day gaps and
 * fixed-pattern strings, and builds the relative Chinese time labels used in lists. Every calendar
 * read uses a fresh GregorianCalendar in the device's default time zone. All formatting goes
 * through four SimpleDateFormat instances created once per class load. getRegionTime is built from
 * getDate, getTime and getDateToMinuteForDot, so changing those patterns also changes its output.
 */
package com.quameza.android.jxt.attendance.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {
	private static final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
	private static final SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
	/**
	 * 返回给定时间的Calendar
	 * 
	 * @param nowDate
	 * @return
	 */
	public static Calendar getCalendar(long nowDate) {
		Calendar c = new GregorianCalendar();
		c.setTimeInMillis(nowDate);
		return c;
	}

	/**
	 * Shared helper for the field getters: type must be a Calendar field constant, and the value
	 * is read in the default time zone, so the same millis can give a different hour or day under
	 * another zone setting.
	 */
	private static int getValue(long nowDate, int type) {
		Calendar c = new GregorianCalendar();
		c.setTimeInMillis(nowDate);
		return c.get(type);
	}

	/**
	 * 返回给定时间的年份
	 * 
	 * @param nowDate
	 * @return
	 */
	public static int getYear(long nowDate) {
		return getValue(nowDate, Calendar.YEAR);
	}

	/**
	 * 返回给定时间的月份（从0开始）
	 * 
	 * @param nowDate
	 *            -
	 * @return
	 */
	public static int getMonth(long nowDate) {
		return getValue(nowDate, Calendar.MONTH);
	}

	/**
	 * 返回给定时间是当月的第几天
	 * 
	 * @param nowDate
	 * @return
	 */
	public static int getDay(long nowDate) {
		return getValue(nowDate, Calendar.DAY_OF_MONTH);
	}

	/**
	 * 返回WeekInMonth
	 * 
	 * @param nowDate
	 * @return
	 */
	public static int getWeekInMonth(long nowDate) {
		return getValue(nowDate, Calendar.DAY_OF_WEEK_IN_MONTH);
	};

	/**
	 * 返回给定时间的小时（24小时制）
	 * 
	 * @param nowDate
	 * @return
	 */
	public static int getHours(long nowDate) {
		return getValue(nowDate, Calendar.HOUR_OF_DAY);
	}

	/**
	 * 返回给定时间的分钟
	 * 
	 * @param nowDate
	 * @return
	 */
	public static int getMinutes(long nowDate) {
		return getValue(nowDate, Calendar.MINUTE);
	}

	/**
	 * 返回给定时间的秒
	 * 
	 * @param nowDate
	 * @return
	 */
	public static int getSeconds(long nowDate) {
		return getValue(nowDate, Calendar.SECOND);
	}

	/**
	 * 获取增加时间
	 * 
	 * @param nowDate
	 * @param dayAddNum
	 * @return
	 */
	public static Date getAddDay(Date nowDate, int dayAddNum) {
		Calendar tday = new GregorianCalendar();
		tday.setTime(nowDate);
		tday.add(Calendar.DATE, dayAddNum);
		Date preDate = tday.getTime();
		return preDate;
	}

	/**
	 * 获取增加时间
	 * 
	 * @param nowDate
	 * @param dayAddNum
	 * @return
	 */
	public static Date getAddDay(long nowDate, int dayAddNum) {
		return getAddDay(new Date(nowDate), dayAddNum);
	}

	/**
	 * 获取当前时间是星期几（int）
	 * 
	 * @return
	 */
	public static int getDayOfWeek() {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// Re-bases Calendar's Sunday-first numbering to Monday-first: Monday (2) gives 1, Saturday
		// (7) gives 6, and Sunday (1) maps to Calendar.SATURDAY, which is 7.
		return day != Calendar.SUNDAY ? day - 1 : Calendar.SATURDAY;
	}

	/**
	 * month is zero-based like Calendar.MONTH. clear() drops the current time so the day defaults
	 * to the 1st before getActualMaximum, which gives 28 or 29 for month 1 depending on the year.
	 */
	public static int getMaxDayByMonth(int year, int month) {
		Calendar time = Calendar.getInstance();
		time.clear();
		time.set(Calendar.YEAR, year);
		time.set(Calendar.MONTH, month);
		int day = time.getActualMaximum(Calendar.DAY_OF_MONTH);
		return day;
	}

	public static Date getDateTime(String str) throws ParseException {
		return sdf1.parse(str);
	}

	public static String getDateTime(Date date) {
		return sdf1.format(date);
	}

	public static String getDate(Date date) {
		return sdf2.format(date);
	}

	/**
	 * Returns 0 instead of throwing when the string does not match yyyy-MM-dd, so a caller cannot
	 * tell a bad string from the epoch.
	 */
	public static long getDate(String date) {
		long l = 0;
		try {
			l = sdf2.parse(date).getTime();
		} catch (Exception e) {
		}
		return l;
	}

	/**
	 * 获取两个日期间隔的天数
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int getGapCount(long date1, long date2) {
		// Counts whole 24-hour spans and truncates: two times 36 hours apart give 1. Because of
		// Math.abs, argument order does not matter.
		return (int) ((Math.abs(date1 - date2)) / (1000 * 60 * 60 * 24));
	}

	/**
	 * 获取两个日期间隔的天数
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int getGapCount(Date date1, Date date2) {
		return (int) ((Math.abs(date1.getTime() - date2.getTime())) / (1000 * 60 * 60 * 24));
	}

	public static String getTime(Date date) {
		return sdf3.format(date);
	}

	public static String getDateToMinuteForDot(Date date){
		return sdf4.format(date);
	}

	public static String getWeek(Date date) {
		String[] dayNames = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes dayNames directly; the
		// clamp only guards the lower bound.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (dayOfWeek < 0) {
			dayOfWeek = 0;
		}
		return dayNames[dayOfWeek];
	}
	
	/** 一分钟内显示"刚刚"
	 * 1小时以内显示"X分钟前"
	 * 24小时以内显示"X小时前"
	 * 一到两天显示"昨天"
	 * 一年以内显示"MM-dd"
	 * 超出一年显示"yyyy-MM-dd"
	 * 时间为0时返回空字符串
	 * @param timestamp
	 * @return
	 */
	public static String getShortTime(long timestamp) {
		String shortstring = "";
		if (timestamp == 0) {
			return shortstring;
		} else {
			long now = Calendar.getInstance().getTimeInMillis();
			// Elapsed seconds; a future timestamp makes this negative and falls through to 刚刚.
			// Over 31536000 s (365 days) shows the full date. From 86401 to 172799 s the quotient
			// is 1, so it shows 昨天: for example 90000/86400 = 1. Longer spans show MM-dd. Exactly
			// 86400 s lands in the hour branch as 24小时前.
			long datetime = (now - timestamp) / 1000;
			if (datetime > 31536000) {
				shortstring = sdf2.format(new Date(timestamp));
			} else if (datetime > 86400 && (int) (datetime / 86400) == 1) {
				shortstring = "昨天";
			} else if (datetime > 86400) {
				SimpleDateFormat format = new SimpleDateFormat("MM-dd",
						Locale.CHINA);
				shortstring = format.format(new Date(timestamp));
			} else if (datetime > 3600) {
				shortstring = (int) (datetime / 3600) + "小时前";
			} else if (datetime > 60) {
				shortstring = (int) (datetime / 60) + "分钟前";
			} else {
				shortstring = "刚刚";
			}
		}
		return shortstring;
	}

	public static String getRegionTime(long timestamp) {
		String regionTime = "";
		if (timestamp == 0) {
			return regionTime;
		} else {
			Date date = new Date(timestamp);
			// Compares yyyy-MM-dd strings, so today, yesterday and the day before are judged by
			// calendar day, not by 24-hour spans: a record from 23:50 viewed at 00:10 already
			// counts as yesterday.
			String strDate = getDate(date);
			Calendar calendar = Calendar.getInstance();
			Date curDate = calendar.getTime();
			String strCurDate = getDate(curDate);
			calendar.add(Calendar.DATE, -1);
			Date b1Date = calendar.getTime();
			String strB1Date = getDate(b1Date);
			// A fresh Calendar is needed because the add(-1) above already moved the previous one;
			// reusing it would make the -2 step reach three days back.
			calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, -2);
			Date b2Date = calendar.getTime();
			String strB2Date = getDate(b2Date);
			if (strDate.equalsIgnoreCase(strCurDate)) {
				long now = Calendar.getInstance().getTimeInMillis();
				long datetime = (now - timestamp) / 1000;
				if (datetime > 3600) {
					regionTime = (int) (datetime / 3600) + "小时前";
				} else if (datetime > 60) {
					regionTime = (int) (datetime / 60) + "分钟前";
				} else {
					regionTime = "刚刚";
				}
			} else if (strDate.equalsIgnoreCase(strB1Date)) {
				regionTime = "昨天  " + getTime(date);
			} else if (strDate.equalsIgnoreCase(strB2Date)) {
				regionTime = "前天  " + getTime(date);
			} else {
				// Anything older than the day before yesterday, or on a later calendar day, is
				// shown as yyyy.MM.dd HH:mm.
				regionTime = getDateToMinuteForDot(date);
			}
		}
		return regionTime;
	}
}
