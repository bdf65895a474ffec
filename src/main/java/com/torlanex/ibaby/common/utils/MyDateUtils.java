/*
 * Converts between date strings, Date objects and millisecond timestamps, and builds display text
 * such as weekday names, relative day labels, durations and the list of days in a month. Most
 * methods build their own SimpleDateFormat on each call with the default locale.
 * getAllDaysMonthByDate uses the static sdf field, and IsToday takes its parser from the
 * per-thread cache in getDateFormat. formatDateTime pads a partial time, parses it, and passes
 * dates before yesterday to the private formatTime(String). getData through getData6 work on fixed
 * character positions or separator positions rather than parsing, so they expect well-formed
 * input.
 */
package com.torlanex.ibaby.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 格式化时间
 */
public class MyDateUtils {

	/**
	 * 获取系统当前时间
	 *
	 * @return 如：2014-02-15 10:58:15
	 */
	public static String getCurrentTime() {
		Date nowDate = new Date();
		SimpleDateFormat mm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return mm.format(nowDate);
	}

	/**
	 * 获取系统当前时间
	 *
	 * @return 如：2014-02-15
	 */
	public static String getCurrentTimeYMD() {
		Date nowDate = new Date();
		SimpleDateFormat mm = new SimpleDateFormat("yyyy-MM-dd");
		return mm.format(nowDate);
	}

	/**
	 * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the
	 * array directly: a Wednesday gives 4 - 1 = 3. A null date falls back to the current day,
	 * because the Calendar keeps its initial current time.
	 */
	public static String getWeekOfDate(Date date) {
		String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		Calendar calendar = Calendar.getInstance();
		if (date != null)
			calendar.setTime(date);
		int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (intWeek < 0)
			intWeek = 0;
		return weekDaysName[intWeek];
	}

	/**
	 * Only the text before the first space is parsed as yyyy-MM-dd, so "2016-01-21 10:00" and
	 * "2016-01-21" give the same result. If parsing fails, the stack trace is printed and the
	 * current day's index is returned. The result runs from 0 for Sunday to 6 for Saturday,
	 * matching the array index in getWeekOfDate.
	 */
	public static int getWeekOfDateID(String time) {
		String[] times = time.split(" ");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(times[0]);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		if (date != null)
			calendar.setTime(date);
		int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (intWeek < 0)
			intWeek = 0;
		return intWeek;
	}

	/**
	 * 格式化时间
	 *
	 * @param fm 分转后的字符串 如：MM-dd HH:mm
	 * @return 如：MM-dd HH:mm
	 */
	public static String initDateFormat(String fm) {
		// fm is a SimpleDateFormat pattern applied to the current clock time; an invalid pattern
		// makes the constructor throw IllegalArgumentException.
		SimpleDateFormat dateformat = new SimpleDateFormat(fm);
		return dateformat.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 时间转化方法
	 *
	 * @param duration 毫秒
	 * @return 如：03:20
	 */
	public static String timeParse(long duration) {
		String time = "";
		// Seconds are rounded to the nearest whole second, so the remainder can reach 60, which
		// the next block carries into the minutes. For example, 119600 ms gives minute 1 and 59.6
		// s rounded to 60, printing 02:00. Minutes never wrap into hours, so one hour prints as
		// 60:00.
		long minute = duration / 60000;
		long seconds = duration % 60000;
		long second = Math.round((float) seconds / 1000);
		if (second >= 60) {
			minute += 1;
			second -= 60;
		}
		if (minute < 10) {
			// 0 + "" is the string "0", the leading zero for single-digit minutes.
			time += 0 + "";
		}
		time += minute + ":";
		if (second < 10) {
			time += 0;
		}
		time += second;
		return time;
	}

	/**
	 * 按指定格式格式化毫秒时间
	 */
	public static String formatTime(String fmt, String mil_seconds) {
		// mil_seconds must hold a decimal long, or Long.parseLong throws NumberFormatException to
		// the caller. DateFormat.format(Object) accepts the boxed Long as epoch milliseconds.
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		return sdf.format(Long.parseLong(mil_seconds));
	}

	/*
	 * 按指定格式格式化毫秒时间
	 */
	public static String formatTime(String fmt, long mil_seconds) {
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		return sdf.format(mil_seconds);
	}

	// 比較日期的仅仅有日期部分
	public static String formatDateTime(String inputTime) {
		// Returns "今天 " for times after today's midnight and "昨天 " for times between yesterday's
		// and today's midnight. Older dates get a month-day or year-month-day label from
		// formatTime(String). Empty or unparseable input returns an empty string.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date inputJudgeTime = null;
		if (inputTime == null || "".equals(inputTime)) {
			return "";
		}
		String[] tempTime = inputTime.split(" ");
		// Missing clock parts are padded so the full pattern parses: "2016-01-21" becomes
		// "2016-01-21 00:00:01" and "2016-01-21 10" becomes "2016-01-21 10:00:01". Calendar.set
		// leaves MILLISECOND at its current value, so the midnight used below may carry up to 999
		// ms; the one-second pad keeps a date-only input for today after it.
		if (tempTime.length < 2) {
			inputTime = inputTime + " 00:00:01";
		} else {
			String[] temp = tempTime[1].split(":");
			if (temp.length == 1)
				inputTime = inputTime + ":00:01";
			else if (temp.length == 2)
				inputTime = inputTime + ":01";
		}
		try {
			inputJudgeTime = sdf.parse(inputTime);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		// 获得当前时间
		Calendar calendar = Calendar.getInstance();
		// 获得今天零点
		Calendar dateOne = Calendar.getInstance();
		dateOne.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
		// 获得昨天零点
		Calendar dateTwo = Calendar.getInstance();
		// On the first of a month, DATE - 1 is normalised by the lenient Calendar to the last day
		// of the previous month.
		dateTwo.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE) - 1, 0, 0, 0);
		calendar.setTime(inputJudgeTime);
		if (calendar.after(dateOne)) {
			return "今天 ";
		}
		if (calendar.before(dateOne) && calendar.after(dateTwo)) {
			return "昨天 ";
		}
		// Calls the private single-argument formatTime with the padded string, whose date part is
		// unchanged.
		return formatTime(inputTime);
	}

	/**
	 * Splits the date part on "-" and drops the year when it equals the current year: "2016-01-21"
	 * gives 01月21日 during 2016 and 2016年01月21日 in other years. With fewer than three parts, the
	 * index error is caught and null is returned.
	 */
	private static String formatTime(String inputTime) {
		if (inputTime == null || "".equals(inputTime)) {
			return "";
		}
		String result = null;
		try {
			String[] temp = inputTime.split(" ")[0].split("-");
			String year = temp[0];
			String month = temp[1];
			String day = temp[2];
			Calendar c = Calendar.getInstance();
			if (String.valueOf(c.get(Calendar.YEAR)).equals(year)) {
				result = month + "月" + day + "日";
			} else {
				result = year + "年" + month + "月" + day + "日";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获得一个日期所在的月的全部天
	 */
	public static List<String> getAllDaysMonthByDate(Date date) {
		// Walks from the first to the last day of the month one day at a time, formatting each day
		// through the shared sdf. Both bounds keep the time of day of date, so the equality test
		// includes the last day; January yields 31 entries.
		List<String> result = new ArrayList<String>();
		Date start = getMonthStart(date);
		Date end = getMonthEnd(date);
		while (start.before(end) || start.equals(end)) {
			result.add(sdf.format(start));
			start = getNext(start);
		}
		return result;
	}

	/**
	 * Used by getAllDaysMonthByDate; the other methods create their own formatters.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 获得指定日期的月的第一天
	 */
	private static Date getMonthStart(Date date) {
		Calendar cal = Calendar.getInstance();

		cal.setTime(date);
		// Moving back by DAY_OF_MONTH - 1 days lands on day 1: the 21st moves by 1 - 21 = -20.
		cal.add(Calendar.DAY_OF_MONTH, 1 - cal.get(Calendar.DAY_OF_MONTH));
		return cal.getTime();
	}

	/**
	 * 获得指定日期的月的最后一天
	 */
	private static Date getMonthEnd(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Adding a month and then stepping back by the new day number lands on the last day of the
		// original month. Jan 15 becomes Feb 15, and minus 15 gives Jan 31. Jan 31 clamps to Feb
		// 28 in a non-leap year, and minus 28 gives Jan 31 again.
		cal.add(Calendar.MONTH, 1);
		cal.add(Calendar.DAY_OF_MONTH, -cal.get(Calendar.DAY_OF_MONTH));
		return cal.getTime();
	}

	/**
	 * 获得下一天
	 */
	private static Date getNext(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, 1);
		return cal.getTime();
	}

	/**
	 * 功能描述：判断输入的日期字符串是否为今天
	 *
	 * @param day
	 * @return boolean [返回类型说明]
	 */
	public static boolean getJudgetoDay(String day) {
		// Wraps IsToday so that a ParseException becomes false instead of propagating.
		try {
			boolean is = IsToday(day);
			if (is) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断是否为今天
	 *
	 * @param day 传入的 时间 "2016-01-19"格式的
	 * @return true今天 false不是
	 * @throws ParseException
	 */
	public static boolean IsToday(String day) throws ParseException {

		Calendar pre = Calendar.getInstance();
		Date predate = new Date(System.currentTimeMillis());
		pre.setTime(predate);

		Calendar cal = Calendar.getInstance();
		// Only the date fields are compared: the same year and the same DAY_OF_YEAR.
		// DateFormat.parse reads a leading date and ignores trailing text such as a time. The
		// parser comes from getDateFormat, so on a thread whose cached formatter has another
		// pattern, that pattern is used instead.
		Date date = getDateFormat("yyyy-MM-dd").parse(day);
		cal.setTime(date);

		if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
			int diffDay = cal.get(Calendar.DAY_OF_YEAR)
					- pre.get(Calendar.DAY_OF_YEAR);

			return diffDay == 0;
		}
		return false;
	}

	/**
	 * Holds one formatter per thread, created on first use by getDateFormat.
	 */
	private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();

	/**
	 * piont is used only when the calling thread has no formatter yet. Later calls on that thread
	 * return the same instance, whatever pattern they pass.
	 */
	public static SimpleDateFormat getDateFormat(String piont) {
		if (DateLocal.get() == null) {
			DateLocal.set(new SimpleDateFormat(piont, Locale.CHINA));
		}
		return DateLocal.get();
	}

	/**
	 * : 功能描述：格式化输入日期
	 *
	 * @return String [返回类型说明]
	 */
	public static String getFormatedDateTime(String pattern, long dateTime) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
		// dateTime is epoch milliseconds, formatted in the default time zone; adding 0 leaves it
		// unchanged.
		return sDateFormat.format(new Date(dateTime + 0));
	}

	/**
	 * 判断闰年
	 */

	public static boolean isLeapYear(int year) {
		// Century years are leap years only when divisible by 400, so 1900 is not and 2000 is;
		// other years are leap years when divisible by 4.
		boolean leapYear = false;
		if (year % 100 == 0) {
			if (year % 400 == 0) {
				leapYear = true;
			}
		} else if (year % 4 == 0) {
			leapYear = true;
		}
		return leapYear;
	}

	// 2016-01-21----->2016年01月21日
	public static String getData(String str) {
		// Reads fixed positions 0-4, 5-7 and 8-10, so the input must be a zero-padded
		// year-month-day with one-character separators. Shorter non-empty strings throw
		// StringIndexOutOfBoundsException.
		if (str.isEmpty()) {
			return str;
		}
		// "2016-01-21"
		String data0 = str.substring(0, 4);
		// 2016年
		String data1_year = data0 + "年";
		// //01
		String data2 = str.substring(5, 7);
		// 01月
		String data3_month = data2 + "月";
		// //21
		String data4 = str.substring(8, 10);
		// 21日
		String data5_day = data4 + "日";
		String res = data1_year + data3_month + data5_day;
		MyUtils.LogTrace(str + "改变后=======" + res);
		return res;
	}

	// 2016-01-21----->2016-01-21
	public static String getData2(String str) {
		// Rebuilds the same fixed positions with "-" between them, so any one-character separator
		// is normalised: "2016/01/21" gives "2016-01-21".
		if (str.isEmpty()) {
			return str;
		}
		// "2016-01-21"
		String data0 = str.substring(0, 4);
		// 2016-
		String data1_year = data0 + "-";
		// //01
		String data2 = str.substring(5, 7);
		// 01-
		String data3_month = data2 + "-";
		// //21
		String data4 = str.substring(8, 10);

		String res = data1_year + data3_month + data4;
		MyUtils.LogTrace(str + "改变后=======" + res);
		return res;
	}

	// 2016-01-01----->2016-1-1
	public static String getData3(String str) {
		if (str.isEmpty()) {
			return str;
		}
		// When the month or day is already unpadded, a separator falls inside these positions. For
		// example, "2016-1-21" has "1-" at 5-7, so such strings are returned unchanged.
		String a = str.substring(5, 7);
		String b = str.substring(8, 10);
		if (a.contains("-") || a.contains("月")) {
			return str;
		} else if (b.contains("-") || b.contains("日")) {
			return str;
		}
		int month = Integer.parseInt(str.substring(5, 7));
		int day = Integer.parseInt(str.substring(8, 10));
		// Leading zeros are removed by taking only the second digit: "2016-01-05" becomes
		// "2016-1-5" and "2016-01-21" becomes "2016-1-21". When both parts are 10 or more, the
		// string is left as it was.
		if (month < 10 && day < 10) {
			str = str.substring(0, 4) + "-" + str.substring(6, 7) + "-" + str.substring(9, 10);
		} else if (month < 10) {
			str = str.substring(0, 4) + "-" + str.substring(6, 7) + "-" + str.substring(8, 10);
		} else if (day < 10) {
			str = str.substring(0, 4) + "-" + str.substring(5, 7) + "-" + str.substring(9, 10);
		}
		MyUtils.LogTrace(str + "改变后=======" + str);
		return str;
	}

	// 2016-1-21----->2016-01-21
	public static String getData4(String date) {
		if (date.isEmpty()) {
			return date;
		}
		String res = "";
		// Splits at the first and last "-": the year is everything before the first and the day
		// everything after the last. Each one-character month or day gets a leading 0, and other
		// lengths pass through unchanged.
		int first_position = date.indexOf("-");
		int last_position = date.lastIndexOf("-");
		String year = date.substring(0, first_position);
		String month = date.substring(first_position + 1, last_position);
		String day = date.substring(last_position + 1, date.length());
		if (month.length() == 1 && day.length() == 1) {
			res = year + "-0" + month + "-0" + day;
		} else if (month.length() == 1 && day.length() == 2) {
			res = year + "-0" + month + "-" + day;
		} else if (month.length() == 2 && day.length() == 1) {
			res = year + "-" + month + "-0" + day;
		} else {
			res = year + "-" + month + "-" + day;
		}
		return res;
	}

	/**
	 * :将毫秒时间戳字符串转为 yyyy年MM月dd日 HH:mm
	 *
	 * @param user_time
	 * @return
	 */
	public static String getDate5(String user_time) {
		if (TextUtils.isEmpty(user_time) ){
			return "";
		}
		String date = "";
			try {
				// Non-numeric input throws NumberFormatException, which is caught here and gives
				// an empty string.
				long time=Long.parseLong(user_time);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
				date = sdf.format(new Date(time));
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}

			// The last six characters are the space plus HH:mm, and the date is rebuilt from fixed
			// positions: "2016/01/21 10:58" becomes "2016年01月21日 10:58".
			int len = date.length();
			String re_time = date.substring(len - 6, len);
			String re_stren = date.substring(0, 4) + "年" + date.substring(5, 7) + "月" + date.substring(8, 10) + "日";
			date = re_stren + re_time;

		return date;
	}

	/**
	 * 将 yyyy-MM-dd 格式的日期拆分为年、月、日
	 */
	public static Integer[] getAloneYmdByString(String yemd_str) {
		if(TextUtils.isEmpty(yemd_str)){
			return new Integer[]{0,0,0};
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String year = "";
		String month = "";
		String day = "";

		try {
			// Reformatting with two-digit MM and dd produces parts that parse cleanly as ints:
			// "2016-1-5" gives {2016, 1, 5}. The default lenient parser rolls overflowing fields
			// over, so "2016-13-01" yields {2017, 1, 1}. Empty or unparseable input gives {0, 0,
			// 0}.
			Date date= sdf.parse(yemd_str);
			// 指定格式化格式
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
			SimpleDateFormat sdf3 = new SimpleDateFormat("MM");
			SimpleDateFormat sdf4 = new SimpleDateFormat("dd");
			year = sdf2.format(date);
			month = sdf3.format(date);
			day = sdf4.format(date);
			System.out.println("MyDateUtils - getAloneYmdByString " +
					"年份为：" + year + "月份为：" + month + "日为：" + day);
		} catch (ParseException e) {
			e.printStackTrace();
			return new Integer[]{0,0,0};
		}
		return new Integer[]{Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day)};
	}


	/**
	 * 毫秒转化为时间的格式 **天**时**分**秒
	 * @param millis_designation 毫秒
	 *
	 */
	public static String formatTime(Long millis_designation) {
		// Peels off whole days, hours, minutes and seconds in turn and drops the leftover
		// milliseconds: 90061000 ms prints as 01天01时01分01秒. %02d only sets a minimum width, so 100
		// days prints as 100.
		Integer ss = 1000;
		Integer mi = ss * 60;
		Integer hh = mi * 60;
		Integer dd = hh * 24;

		Long day = millis_designation / dd;
		Long hour =  (millis_designation - day * dd) / hh;
		Long minute =  (millis_designation - day * dd - hour * hh) / mi;
		Long second = (millis_designation - day * dd - hour * hh - minute * mi) / ss;

		return String.format("%02d天%02d时%02d分%02d秒", day, hour, minute, second);
	}

	/**
	 * :进行日期格式的改变
	 *
	 * @param date_str     需要转换的数据
	 * @param separator_1  以XXXX(separator_1)XX(separator_1)XX(separator_1)格式的分隔格式，例如"-"
	 * @param separator_2  转换成的XXXX(separator_2)XX(separator_2)XX(separator_2)格式的分隔格式
	 * @param is_show_fill 是否显示补全的数
	 *                     例如："2016-1-21"转成"2016-01-21"显示补全，返回的是"2016-01-21"
	 *                     例如"2016-1-21"转成"2016-01-21"不显示补全，返回的是"2016-1-21"
	 * @return
	 */
	public static String getData6(String date_str, String separator_1, String separator_2, boolean is_show_fill) {
		if (date_str.isEmpty()) {
			return date_str;
		}
		/**
		 * 在一般情况下分隔符都为"-",若未传入默认值为"-"
		 */
		if (separator_1.isEmpty()) {
			separator_1 = "-";
		}
		if (separator_2.isEmpty()) {
			separator_2 = "-";
		}

		int first_position = 0;
		int last_position = 0;
		String year = "";
		String month = "";
		String day = "";

		// With "年" as the input separator, the month runs from 年 to 月 and the final character is
		// cut off the day. Otherwise the first and last occurrences of separator_1 bound the
		// month.
		if (separator_1.equals("年")) {
			first_position = date_str.indexOf("年");
			last_position = date_str.indexOf("月");
		} else {
			first_position = date_str.indexOf(separator_1);
			last_position = date_str.lastIndexOf(separator_1);
		}

		/**
		 * 所有的月日最少为2个字符如"2016-2-1",长度最少为8
		 */
		year = date_str.substring(0, first_position);
		month = date_str.substring(first_position + 1, last_position);
		if (separator_1.equals("年")) {
			day = date_str.substring(last_position + 1, date_str.length() - 1);
		} else {
			day = date_str.substring(last_position + 1, date_str.length());
		}

		/**
		 * 判断是否含有需要补全的数据月或日只要有一个需要补全，就进行补全，不需要补全的不做处理
		 */
		boolean is_fill = true;
		// is_fill starts true and turns false when the month or day is a single digit below 10, so
		// true means nothing needs padding; "2016-1-21" sets it false.
		if (TextUtils.isEmpty(month)){}else {
			if (10 > Integer.valueOf(month) && 1 == month.length()) {
				is_fill = false;
			}
		}
		if (TextUtils.isEmpty(day)){}else {
			if (10 > Integer.valueOf(day) && 1 == day.length()) {
				is_fill = false;
			}
		}

		/**
		 * 是否需要补全 true补全 false 不补全
		 */
		String res = "";
		// When is_show_fill is true, any one-digit part gets a leading 0 before joining with
		// separator_2, or with 年/月/日 when separator_2 is "年". For example, "2016-1-21" with "-"
		// and "/" becomes "2016/01/21".
		if (is_show_fill) {
			if (is_fill) {
				if (separator_2.equals("年")) {
					res = year + "年" + month + "月" + day + "日";
				} else {
					res = year + separator_2 + month + separator_2 + day;
				}
			} else {
				if (month.length() == 1) {
					month = "0" + month;
				}

				if (day.length() == 1) {
					day = "0" + day;
				}

				if (separator_2.equals("年")) {
					res = year + "年" + month + "月" + day + "日";
				} else {
					res = year + separator_2 + month + separator_2 + day;
				}
			}
		} else {
			// When padding is not wanted, values below 10 are written without a leading zero, so
			// "05" becomes "5".
			int d = Integer.valueOf(month);
			int f = Integer.valueOf(day);
			if (d < 10) {
				month = String.valueOf(d);
			}
			if (f < 10) {
				day = String.valueOf(f);
			}

			if (separator_2.equals("年")) {
				res = year + "年" + month + "月" + day + "日";
			} else {
				res = year + separator_2 + month + separator_2 + day;
			}
		}


		MyUtils.LogTrace(date_str + "改变后=======" + res);
		return res;
	}

	/*
	 * 按指定格式格式化毫秒时间，并附上星期几
	 */
	public static String getFormatedDateWeekTime(String fmt, long mil_seconds) {
		// Appends the weekday name from getWeek after a space; for 0 ms getWeek returns an empty
		// string, which leaves a trailing space.
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		return sdf.format(new Date(mil_seconds + 0)) + " " + getWeek(mil_seconds);
	}

	/**
	 * 根据一个日期，返回是星期几的字符串
	 *
	 * @param mil_seconds
	 * @return
	 */
	private static String getWeek(long mil_seconds) {
		// Formats to yyyy-MM-dd and parses it back, so the Calendar sits at midnight of that day
		// in the default zone. Only DAY_OF_WEEK is read, from 1 (Sunday) to 7 (Saturday). The
		// Sunday label here differs from the one in getWeekOfDate.
		String week = "";
		if (mil_seconds == 0 || mil_seconds==0L) {
			return week;
		}

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String inputDate = sdf.format(new Date(mil_seconds + 0));
				Calendar c = Calendar.getInstance();
				try {
					c.setTime(sdf.parse(inputDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (c.get(Calendar.DAY_OF_WEEK) == 1) {
					week = "星期天";
				}
				if (c.get(Calendar.DAY_OF_WEEK) == 2) {
					week = "星期一";
				}
				if (c.get(Calendar.DAY_OF_WEEK) == 3) {
					week = "星期二";
				}
				if (c.get(Calendar.DAY_OF_WEEK) == 4) {
					week = "星期三";
				}
				if (c.get(Calendar.DAY_OF_WEEK) == 5) {
					week = "星期四";
				}
				if (c.get(Calendar.DAY_OF_WEEK) == 6) {
					week = "星期五";
				}
				if (c.get(Calendar.DAY_OF_WEEK) == 7) {
					week = "星期六";
				}


		return week;
	}

	//将字符串转为时间戳
	public static long stringToLong( String date, String formatType  )  {
		// A failed parse makes stringToDate return null, which maps to 0 here, so 0 is also the
		// result for the epoch itself.
		Date date2 = stringToDate( date, formatType );
		if( date2 == null ){
			return 0;
		}else{
			return dateToLong( date2 );
		}
	}
	//将字符串转为时间
	public static Date stringToDate( String date, String formatType ) {
		// Returns null after printing the stack trace when the text does not match formatType.
		SimpleDateFormat sd = new SimpleDateFormat( formatType  );
		Date date2 = null;
		try {
			date2 = sd.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date2;
	}

	//将日期转为时间戳
	public static long dateToLong( Date date ) {
		return date.getTime();
	}

}
