/*
 * Static helpers that format Date and Calendar values, parse strings with SimpleDateFormat
 * patterns and convert date strings from one pattern to another. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between calls. Most methods catch parse or format
 * failures, print the stack trace and fall back to null, an empty string or the unchanged input.
 * Callers must therefore check the result rather than catch exceptions.
 */
package cn.com.zalnevex.pay.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	
	/**
	 * yyyy-MM-dd HH:mm:ss
	 * 
	 * @param date
	 * @return
	 */
	public static String formatDate(Date date) {
		// A null date yields an empty string, and a formatting failure falls back to
		// Date.toString().
		if(date==null) {
			return "";
		}
		String dateStr = "";

		SimpleDateFormat simpFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			dateStr = simpFormatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			dateStr = date.toString();
		}

		return dateStr;
	}
	
	//parse格式
	public static Date strToDate(String date) {
		// Uses the compact default pattern, e.g. "20141002091208", and returns null when the text
		// does not match.
		return strToDate(date, null);
	}
	
	//being > end
	public static boolean dateGreatThan(String being, String end) {
		
		// Both strings use the compact default pattern, and equal times give false. If either
		// fails to parse, strToDate returns null and the resulting exception is swallowed, so the
		// result is false.
		boolean res = false;
		
		try {
			Date startDate=strToDate(being);
			Date endDate=strToDate(end);
			if (startDate.getTime()>endDate.getTime()) {
				res = true;
			}
		
		} catch (Exception e) {
			
		}
		return res;
	}
	
	//parse格式
	public static Date strToDate(String date, String datefmt)
	{
		if(date==null) {
			return null;
		}
		if(datefmt==null) {
			datefmt = "yyyyMMddHHmmss".intern();
		}
		SimpleDateFormat simpFormatter = new SimpleDateFormat(datefmt);
		
		try {
			return simpFormatter.parse(date); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static String strToDateFormat(String date)
	{
		return strToDateFormat(date, null);
	}
	
	//parse格式
	public static String strToDateFormat(String date, String datefmt) {
		String dateStr = "";
		String fmt = "yyyy-MM-dd";
		if(datefmt!=null){
			fmt = datefmt;
		}
		
		if(date==null) {
			return dateStr;
		}
		
		// Parsing and formatting with the same pattern normalises the text. With the default
		// lenient parser, "2016-1-5" becomes "2016-01-05", and text that cannot be parsed comes
		// back unchanged.
		SimpleDateFormat simpFormatter = new SimpleDateFormat(fmt);
		try {
			Date d = simpFormatter.parse(date);
			return simpFormatter.format(d);
		} catch (Exception e) {
			e.printStackTrace();
			dateStr = date;
		}
		
		return dateStr;
	}
	
	public static String changeDateFormat(String date, String newDatefmt) {
		String dateStr = date;
		// Picks the source pattern by trimmed length. "2016-01-05" (10 characters) is read as
		// yyyy-MM-dd, and "2016-01-05 10:20:30" (19) as yyyy-MM-dd HH:mm:ss. The date is trimmed
		// before any null check, so it must not be null here.
		if(date.trim().length()<=12) {
			dateStr = changeDateFormat(date, newDatefmt, "yyyy-MM-dd");
		}else {
			dateStr = changeDateFormat(date, newDatefmt, "yyyy-MM-dd HH:mm:ss");
		}
		
		return dateStr;
	}
	
	public static String changeDateFormat(String date, String newDatefmt, String oldDatefmt) {
		
		// A null source pattern defers to the length-based choice, which always passes a non-null
		// pattern back, so the recursion stops after one step.
		if(oldDatefmt==null) {
			return changeDateFormat(date, newDatefmt);
		}
		
		String dateStr = "";
		String fmt = "yyyy-MM-dd";
		if(newDatefmt!=null){
			fmt = newDatefmt;
		}
		
		if(date==null) {
			return dateStr;
		}
		
		SimpleDateFormat simpFormatter = new SimpleDateFormat(oldDatefmt);
		try {
			Date d = simpFormatter.parse(date);
			// The same formatter parses with the old pattern and is then switched to the new
			// pattern to print.
			simpFormatter.applyPattern(fmt);
			return simpFormatter.format(d);
		} catch (Exception e) {
			e.printStackTrace();
			dateStr = date;
		}
		
		return dateStr;
	}
	
	/**
	 * yyyy-MM-dd hh:mm:ss
	 * 
	 * @param date
	 * @return
	 */
	public static String formatTimestamp(Date date) {
		if(date==null) {
			return "";
		}
		String dateStr = "";

		SimpleDateFormat simpFormatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		try {
			dateStr = simpFormatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			dateStr = date.toString();
		}

		return dateStr;
	}

	// 获取今天日期
	public static String getToday() {
		return formatDate(new Date());
	}

	// 解析失败时按当前时间计算
	public String getWeek(String stime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(formatter.parse(stime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String week = "";
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each value appends its own fixed
		// string. If parsing failed, the calendar still holds the current time.
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			week = week + "\ufffd\ufffd";
		}

		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			week = week + "\u04bb";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			week = week + "\ufffd\ufffd";
		}

		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			week = week + "\ufffd\ufffd";
		}

		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			week = week + "\ufffd\ufffd";
		}

		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			week = week + "\ufffd\ufffd";

		}

		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			week = week + "\ufffd\ufffd";
		}
		return week;
	}

	/**
	 * 毫秒转时间
	 * 
	 * @param strtime
	 * @return
	 */
	public static String long2Date(String strtime) {
		java.text.DateFormat dateFormat = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// The string holds epoch milliseconds; non-numeric text throws NumberFormatException to
		// the caller.
		return dateFormat.format(new Date(Long.parseLong(strtime)));
	}

	/**
	 * 获取当前系统日期年月
	 * 
	 * @return
	 */
	public static String systemDate() {
		java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyyMM");
		return dateFormat.format(new Date(java.lang.System.currentTimeMillis()));
	}

	/**
	 * 将Calendar对象转换为String格式的日期
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String calendarToDateTime(Calendar date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date.getTime());
	}

	/**
	 * 获取格式化后的当前时间：yyyyMMddHHmmss 例如：20141002091208
	 * 
	 * @return
	 */
	public static String format_yyyyMMddHHmmss() {
		java.text.DateFormat dateFormat = new java.text.SimpleDateFormat(
				"yyyyMMddHHmmss");
		return dateFormat.format(new Date(java.lang.System.currentTimeMillis()));
	}
	
	public static String formatDate(Date date, String mydatefmt) {
		
		if(date==null) {
			return "";
		}
		String dateStr = "";

		String fmt = "yyyy-MM-dd HH:mm:ss";
		// A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss.
		if(!TextUtils.isEmpty(mydatefmt)) {
			fmt = mydatefmt;
		}
		SimpleDateFormat simpFormatter = new SimpleDateFormat(fmt);

		try {
			dateStr = simpFormatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			dateStr = date.toString();
		}

		return dateStr;
	}

	public static final int getCurrentDayOfWeek() {
		Calendar cal = Calendar.getInstance();
		// Shifts Calendar's 1-based day so that Sunday is 0 and Saturday is 6.
		return cal.get(Calendar.DAY_OF_WEEK)-1;
	}
}
