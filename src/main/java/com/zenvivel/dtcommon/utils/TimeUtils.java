/*
 * Converts between epoch timestamps, Date objects and display strings, and computes day, week,
 * month and year boundaries. Most methods take seconds and multiply by 1000 before building a
 * Date, but the Calendar boundary helpers near the end take and return milliseconds, so callers
 * must check the unit per method. Six shared static formatters are bound to sTimeZone by
 * initTimeZone, which the static initializer runs once. Many other methods build a new
 * SimpleDateFormat per call in the JVM default zone, while the getyyyyMMdd family pins
 * Asia/Hong_Kong and getTimestampsOfYear pins Asia/Shanghai. getGroupTime builds its label from
 * checkSameDay and converTime.
 */
package com.zenvivel.dtcommon.utils;

import android.text.TextUtils;
import android.text.format.Time;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class TimeUtils {

	public static final String DATE = "yyyy-MM-dd";

	public static final String DATETIME = "yyyy-MM-dd HH:mm:ss";
	
	public static final String DATETIMEHOUR = "yyyy-MM-dd HH";

	/**
	 * Shared instances reused by formatDate, formatHour and formatSecond; their zone is set only
	 * when initTimeZone runs, not when the default zone later changes.
	 */
	public static SimpleDateFormat simpleTimeFormat2Date = new SimpleDateFormat(DATE);

	public static SimpleDateFormat simpleTimeFormat2hour = new SimpleDateFormat(DATETIMEHOUR);

	public static SimpleDateFormat simpleTimeFormat2second = new SimpleDateFormat(DATETIME);

    public static final SimpleDateFormat simpleTimeFormatShort24 = new SimpleDateFormat("HH:mm");

    public static final SimpleDateFormat simpleTimeFormatShort12 = new SimpleDateFormat("hh:mm");

    public static final SimpleDateFormat simpleDateFormatMDDate = new SimpleDateFormat("MM.dd");

    /**
     * Zone read by getCalenderTZ and pushed into the shared formatters; it holds the default zone
     * captured at the last initTimeZone call.
     */
    public static TimeZone sTimeZone = TimeZone.getDefault();

	/**
	 * Current wall-clock time rendered through getTimeString's unpadded dash-and-underscore
	 * layout.
	 */
	public static String getCurentTimeString(){
		long currTime = System.currentTimeMillis();
		String dateStr = getTimeString(currTime);
		return dateStr;
	}

	/**
	 * Time.month is zero-based, hence the +1; no field is zero-padded, so single-digit months,
	 * days, hours, minutes or seconds print as one digit, giving
	 * year-month-day_hour-minute-second.
	 */
	public static String getTimeString(long timeMillis){
		Time curTime = new Time();
		curTime.set(timeMillis);
	    
		StringBuilder sb = new StringBuilder();
		sb.append(curTime.year).append("-").append(curTime.month + 1).append("-").append(curTime.monthDay).append("_").
			append(curTime.hour).append("-").append(curTime.minute).append("-").append(curTime.second);
 		return sb.toString();
	}

    static {
        // Runs once at class load so the shared formatters carry the default zone before any
        // format call uses them.
        initTimeZone();
    }

    /**
     * Call again after the device time zone changes; otherwise sTimeZone and the six shared
     * formatters keep the zone captured at class load.
     */
    public static void initTimeZone() {
        sTimeZone = TimeZone.getDefault();
        simpleTimeFormat2Date.setTimeZone(sTimeZone);
        simpleTimeFormat2hour.setTimeZone(sTimeZone);
        simpleTimeFormat2second.setTimeZone(sTimeZone);
        simpleTimeFormatShort24.setTimeZone(sTimeZone);
        simpleTimeFormatShort12.setTimeZone(sTimeZone);
        simpleDateFormatMDDate.setTimeZone(sTimeZone);
    }

    /**
     * Returns a fresh Calendar in sTimeZone; the format methods below use its getTime() as the
     * fallback "now" for a null Date.
     */
    public static Calendar getCalenderTZ() {
        return Calendar.getInstance(sTimeZone);
    }

	/**
	 * 指定格式日期转换
	 */
	public static String formatDate1(Date date, String stringDateformat) {
		// A null date is replaced by the current instant; the pattern string is compiled on every
		// call, so an invalid pattern fails here.
		if (date == null) {
			date = getCalenderTZ().getTime();
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(stringDateformat);
		String stringDate = simpleDateFormat.format(date);
		return stringDate;
	}

	/**
	 * 日期转换
	 */
	public static String formatDate(Date date) {
		// Null falls back to now; output is the shared yyyy-MM-dd formatter in sTimeZone.
		if (date == null) {
			date = getCalenderTZ().getTime();
		}
		String stringDate = simpleTimeFormat2Date.format(date);
		return stringDate;
	}
	
	/**
	 * 日期转换
	 */
	public static String formatSecond(Date date) {
		// Null falls back to now; output uses the shared yyyy-MM-dd HH:mm:ss formatter.
		if (date == null) {
			date = getCalenderTZ().getTime();
		}
		String stringDate = simpleTimeFormat2second.format(date);
		return stringDate;
	}
	
	/**
	 * 日期转换
	 */
	public static String formatHour(Date date) {
		// Null falls back to now; output stops at the hour, as yyyy-MM-dd HH.
		if (date == null) {
			date = getCalenderTZ().getTime();
		}
		String stringDate = simpleTimeFormat2hour.format(date);
		return stringDate;
	}

	/**
	 * Delegates with the DATE pattern; see the two-argument overload for failure handling.
	 */
	public static Date parseDate(String source) {
		return parseDate(source, DATE);
	}

	/**
	 * Delegates with the DATETIME pattern, so the input needs seconds as well.
	 */
	public static Date parseTime(String source) {
		return parseDate(source, DATETIME);
	}

	/**
	 * A ParseException is swallowed, so an unparseable string yields null; callers must null-check
	 * the result.
	 */
	public static Date parseDate(String source, String formatter) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatter);
		Date date = null;
		try {
			date = simpleDateFormat.parse(source);
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * Thresholds are in seconds: 2592000 is 30 days, 604800 is 7 days, 86400 is one day, 3600 is
	 * one hour. A gap of 5,000,000 s gives "1个月前". A negative gap, meaning a future time,
	 * returns "刚刚".
	 */
	public static String converTime(long unixTime) {
		// The gap is in seconds, so unixTime must be a second-based timestamp.
		long currentSeconds = System.currentTimeMillis() / 1000;
		long timeGap = currentSeconds - unixTime;
		String timeStr = null;
		if (timeGap > 2592000) {
			timeStr = timeGap / 2592000 + "个月前";
		} else if (timeGap >= 604800) {
			timeStr = timeGap / 604800 + "周前";
		} else if (timeGap > 86400 && timeGap < 604800) {

			// Compares only the day-of-month numbers of now and the target in the default zone;
			// dayc2 of 1 marks the calendar day before today, and across a month boundary the
			// difference can be zero or negative.
			long days = Long.parseLong(new SimpleDateFormat("dd").format(System.currentTimeMillis()));
			long dayc = Long.parseLong(new SimpleDateFormat("dd")
					.format(unixTime * 1000));

			long dayc2 = days - dayc;
			if (dayc2 <= 0) {
				Date nowTime = new Date(System.currentTimeMillis());
				Date targetTime = new Date(unixTime * 1000);
				SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				
				String time1 = sdf1.format(nowTime);
				String time2 = sdf1.format(targetTime);
				Date d3 = new Date(unixTime * 1000);
				// Date.compareTo returns 1 only when now is later than the target. The day count
				// is evaluated before concatenation: a gap of 100000 s gives 100000/86400 + 1 = 2,
				// so the label is 2天前 followed by HH:mm.
				if(nowTime.compareTo(targetTime)>= 1){
				timeStr = timeGap / 86400+1 + "天前"+sdf.format(d3);
				}else{
				timeStr = sdf.format(d3);
				}
				
			} else if (dayc2 == 1) {

				SimpleDateFormat timeFormat   =   new   SimpleDateFormat("HH:mm");  
				String time=  timeFormat.format(new Date(unixTime*1000));
				timeStr = "昨天 "+time;
			}else{
				// Day-of-month difference of two or more: whole days in the gap, truncated.
				timeStr = timeGap / 86400 + "天前";
			}

		} else if (timeGap > 3600) {

			// Same day-of-month comparison as above, used here for gaps between one hour and one
			// day: same calendar day shows only HH:mm, the previous day shows 昨天 with HH:mm.
			long days = Long.parseLong(new SimpleDateFormat("dd").format(System.currentTimeMillis()));
			long dayc = Long.parseLong(new SimpleDateFormat("dd")
					.format(unixTime * 1000));

			long dayc2 = days - dayc;
			if (dayc2 <= 0) {
				SimpleDateFormat timeFormat   =   new   SimpleDateFormat("HH:mm");  
				String time=  timeFormat.format(new Date(unixTime*1000));
				timeStr = time;
			}else if (dayc2 == 1) {
				SimpleDateFormat timeFormat   =   new   SimpleDateFormat("HH:mm");  
				String time=  timeFormat.format(new Date(unixTime*1000));
				timeStr = "昨天 "+time;
			}else{
				timeStr = timeGap / 86400 + "天前";
			}
		} else if (timeGap >= 60) {
			timeStr = timeGap / 60 + "分钟前";
		} else if (timeGap >= 10) {
			timeStr = timeGap + "秒前";
		} else if (timeGap < 10) {
			timeStr = "刚刚";
		}
		return timeStr;
	}
	
	/**
	 * 将秒级时间戳换算为天数后减一
	 * @param createday 创建日期（时间戳的形式）
	 */
	public static int getDayNumber(int createday){
		// Integer division truncates first: 172800 s is 2 days, so the result is 1; inputs under
		// one day give -1.
		return (createday/60/60/24-1);
	}
	
	/**
	 * 计算两个值之间的天数
	 */
	public static long getSubDays(long parstart,long parend){
		// Both ends are rounded up to whole 86400-second UTC day numbers, then counted
		// inclusively. Example: parstart 86400 gives f = 1, parend 90000 gives s = 2, so the
		// result is 2 - 1 + 1 = 2.
		long s = parend / (24 * 60 * 60) ;
		if(0 != parend % (24 * 60 * 60) ){
			s = s+1 ;
		}
		long f = parstart / (24 * 60 * 60) ;
		if(0 != parstart % (24 * 60 * 60) ){
			f = f+1 ;
		}
		return (s - f + 1) ;
	}
	
	/**
	 * 获取两个日期相差的天数
	 */
	public static int getDayNumber(Date today,Date payDay){
		// Millisecond difference truncated toward zero into whole 24-hour days; negative when
		// payDay is after today, and both dates must be non-null.
		long mons = today.getTime() - payDay.getTime();
		int days = (int) (mons/(24 * 3600 * 1000));
		return days;
	}
	  
	
	/**
	 * 将时间戳转换为时间
	 */
	public static String getDate(String time) {   
	    // 秒级时间戳乘以1000得到毫秒
	    long  lcc = Long.valueOf(time);  
	    // Long.valueOf throws NumberFormatException for a non-numeric string; the date uses the
	    // default zone.
	    long  temp = lcc*1000;  
	    Date date = new Date(temp);
	    String res;  
	    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");  
	    res = simpleDateFormat.format(date);  
	    String strs[] = res.split("/");  
	    String m = strs[0];  
	    String d = strs[1];  
	    // Month and day each pass through StringUtil.removeLeadingZeros before being rejoined with "/".
	    m = StringUtil.removeLeadingZeros(m);  
	    d = StringUtil.removeLeadingZeros(d);  
	    res = m+"/"+d;  
	    return res;  
	}
	/**
	 * 改版的时间格式
	 */
	public static String NearFriendPageConverTime(long unixTime) {
		// Uses plain hour buckets instead of converTime's calendar-day checks. Thresholds are
		// strict, e.g. exactly 86400 s falls to the hour branch and gives 24小时前; the final else
		// catches every gap not matched above, including negative ones.
		long currentSeconds = System.currentTimeMillis() / 1000;
		long timeGap = currentSeconds - unixTime;
		String timeStr = null;
		if (timeGap > 2592000) {// 1个月
			timeStr = timeGap / 2592000 + "月前";
		} else if (timeGap > 604800) {// 1星期
			timeStr = timeGap / 604800 + "周前";
		} else if (timeGap > 86400) {// 1天
			timeStr = timeGap / 86400 + "天前";
		} else if (timeGap > 3600) {// 1小时-24小时
			timeStr = timeGap / 3600 + "小时前";
		} else if (timeGap > 60) {// 1分钟-59分钟
			timeStr = timeGap / 60 + "分钟前";
		} else if (timeGap < 59 && timeGap > 10) {// 1秒钟-59秒钟
			timeStr = timeGap + "秒前";
		} else {
			timeStr = "刚刚";
		}
		return timeStr;
	}
	
	/**
	   * 输入秒级时间戳
	   * 返回00月00日 00:00
	   * */
	  public static String getStandardTime(long InputTime) {
		  // Month, day and hour are zero-padded, formatted in the JVM default zone, not sTimeZone.
		  SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
		  Date date = new Date(InputTime * 1000);
		  String OutPutTime = format.format(date);
		  OutPutTime = format.format(date);
		  return OutPutTime;
	  }
	  /***
	   * 输入秒级时间戳
	   * 返回  00:00
	   */
	  public static String getHHmm(long InputTime) {
		  // Seconds input, 24-hour HH:mm in the default zone.
		  SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		  Date date = new Date(InputTime * 1000);
		  String OutPutTime = format.format(date);
		  OutPutTime = format.format(date);
		  return OutPutTime;
	  }
	  /***
	   * 输入秒级时间戳
	   * 返回  00:00:00
	   */
	  public static String getHHmmss(long InputTime) {
		  // Seconds input, HH:mm:ss in the default zone.
		  SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		  Date date = new Date(InputTime * 1000);
		  String OutPutTime = format.format(date);
		  OutPutTime = format.format(date);
		  return OutPutTime;
	  }
	  
	  /**
	   * Two-digit hour of day, 00 to 23, from a seconds timestamp.
	   */
	  public static String getHH(long InputTime) {
		  SimpleDateFormat format = new SimpleDateFormat("HH");
		  Date date = new Date(InputTime * 1000);
		  String OutPutTime = format.format(date);
		  OutPutTime = format.format(date);
		  return OutPutTime;
	  }
	  
	  /**
	   * Lower-case mm is minutes, not month; returns 00 to 59.
	   */
	  public static String getMM(long InputTime) {
		  SimpleDateFormat format = new SimpleDateFormat("mm");
		  Date date = new Date(InputTime * 1000);
		  String OutPutTime = format.format(date);
		  OutPutTime = format.format(date);
		  return OutPutTime;
	  }
	  
	  /***
	   * 输入秒级时间戳
	   * 返回星期X
	   * 
	   */
	  public static String getWeekTime(long InputTime) {
		  // The label comes from the array, not from the formatter, so the result is Chinese
		  // regardless of locale.
		  SimpleDateFormat format = new SimpleDateFormat("MM月dd日 EEEE");
		  Date date = new Date(InputTime * 1000);
		  format.format(date);
		  String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		  Calendar cal = Calendar.getInstance(); //获得一个日历
		  cal.setTime(date);//设置时间
		  // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index from 0 to
		  // 6 into weekDays.
		  int dayNumber = cal.get(Calendar.DAY_OF_WEEK) - 1;//星期表示1-7，是从星期日开始，
		  if (dayNumber < 0) {
			  dayNumber = 0;
		  }
		  return weekDays[dayNumber];
	  }
	  /**
	   * 输入秒级时间戳
	   * 返回00月00日
	   * 
	   */
	  public static String getDateTime(long InputTime) {
		  // Seconds input; zero-padded month and day with Chinese unit characters.
		  SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
		  Date date = new Date(InputTime * 1000);
		  String OutPutTime = format.format(date);
		  return OutPutTime;
	  }
	  /**
	   * 输入秒级时间戳
	   * 返回0000年00月00日
	   * 
	   */
	  public static String getYearTime(long InputTime) {
		  // Seconds input; four-digit year plus padded month and day.
		  SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		  Date date = new Date(InputTime * 1000);
		  String OutPutTime = format.format(date);
		  return OutPutTime;
	  }
	  
	  /**
	   * 输入秒级时间戳
	   * 返回0000年00月00日
	   * 
	   */
	  public static String getYYMMDD(long InputTime) {
		  SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		  Date date = new Date(InputTime * 1000);
		  String OutPutTime = format.format(date);
		  return OutPutTime;
	  }
	  /**
	   * 输入秒级时间戳
	   * 返回0000.00.00 00:00
	   * 
	   */
	  public static String getYYMMDDHHmm(long InputTime) {
		  // Dot-separated date with 24-hour time, default zone.
		  SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		  Date date = new Date(InputTime * 1000);
		  String OutPutTime = format.format(date);
		  return OutPutTime;
	  }
	  /**
	   * 得到年
	   */
	  public static String getYearByTime(long InputTime) {
		  // Four-digit year string; checkSameYear parses it back to an integer.
		  SimpleDateFormat format = new SimpleDateFormat("yyyy");
		  Date date = new Date(InputTime * 1000);
		  String OutPutTime = format.format(date);
		  return OutPutTime;
	  }
	  /**
	   * 得到月
	   */
	  public static String getMonthTime(long InputTime) {
		  // Single M means no padding, so March gives 3, whereas getDayTime pads the day to two
		  // digits.
		  SimpleDateFormat format = new SimpleDateFormat("M");
		  Date date = new Date(InputTime * 1000);
		  String OutPutTime = format.format(date);
		  return OutPutTime;
	  }
	  /**
	   * 得到日
	   */
	  public static String getDayTime(long InputTime) {
		  // Two-digit day of month, e.g. 05.
		  SimpleDateFormat format = new SimpleDateFormat("dd");
		  Date date = new Date(InputTime * 1000);
		  String OutPutTime = format.format(date);
		  return OutPutTime;
	  }
	  /**
	   * 得到星期X
	   */
	  public static String getWeekTimeByList(long InputTime) {
		  // Full weekday name in the device's default locale, unlike getWeekTime's fixed Chinese
		  // table.
		  SimpleDateFormat format = new SimpleDateFormat("EEEE");
		  Date date = new Date(InputTime * 1000);
		  String OutPutTime = format.format(date);
		  return OutPutTime;
	  }
	  
	  /**
	   * Assembles the pieces with Chinese unit characters and a comma before HH:mm; each piece is
	   * formatted from the same seconds value in the default zone.
	   */
	  public static String getYMDHM(long InputTime) {
		  SimpleDateFormat format2 = new SimpleDateFormat("yyyy");
		  String YYYY = format2.format(new Date((long) InputTime * 1000L));

		  format2 = new SimpleDateFormat("MM");
		  String MM = format2.format(new Date((long) InputTime * 1000L));
		  
		  format2 = new SimpleDateFormat("dd");
		  String dd = format2.format(new Date((long) InputTime * 1000L));
		  
		  format2 = new SimpleDateFormat("HH:mm");
		  String HOUR = format2.format(new Date((long) InputTime * 1000L));
		  
		  return YYYY + "年"+MM+"月"+dd+"日," + HOUR;
	  }
	
	/**
	 * Fixed Asia/Hong_Kong zone regardless of device settings; a null date returns an empty string
	 * rather than throwing.
	 */
	public static String getyyyyMMddHHmmss(Date date) {
		String str ="";
	 	if(date!=null){
	 	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 		  sdf.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
	 	      str = sdf.format(date);  
	 	}
		return str;
	} 
	/**
	 * Same as above but without seconds.
	 */
	public static String getyyyyMMddHHmm(Date date) {
		String str ="";
	 	if(date!=null){
	 	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	 		  sdf.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
	 	      str = sdf.format(date);  
	 	}
		return str;
	} 
	/**
	 * Takes a java.sql.Timestamp; only whole seconds are printed, and null returns an empty
	 * string.
	 */
	public static String getyyyyMMddHHmmss2(Timestamp date) {
		String str ="";
	 	if(date!=null){
	 	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 		  sdf.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
	 	      str = sdf.format(date);  
	 	}
		return str;
	} 
	/**
	 * The yesterday and day strings are computed, but the method returns false for every input.
	 */
	public static boolean isYestoday(long InputTime){
		Calendar cal=Calendar.getInstance();
		cal.add(Calendar.DATE,-1);
		String yesterday = new SimpleDateFormat( "yyyy-MM-dd").format(cal.getTime());
		String day = getyyyyMMdd(getDateByTime( InputTime));
		
		return false;
	}
	
	/**
	 * Date only in the Asia/Hong_Kong zone; null yields an empty string.
	 */
	@SuppressWarnings("deprecation")
	public static String getyyyyMMdd(Date date) {
		String str ="";
	 	if(date!=null){
	 	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	 		  sdf.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
	 	      str = sdf.format(date);  
	 	}
		return str;
	} 
	/**
	 * Formats the seconds timestamp as yyyy-MM-dd HH:mm:ss in the default zone and parses it back,
	 * so the returned Date is truncated to whole seconds.
	 */
	public static Date getDateByTime(long InputTime) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss");
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss"); 

		String d = "";
		try {
			  long longs=InputTime * 1000;
			  // DateFormat.format accepts a Number and reads it as epoch milliseconds.
			  d = simpleDateFormat2.format(longs);

			} catch (Exception e) {
		System.out.println("String转换Date错误，请确认数据可以转换！");

		}
		// The ParsePosition overload returns null instead of throwing, so a failed format above,
		// which leaves d empty, produces null.
		Date datas = simpleDateFormat2.parse(d, new ParsePosition(0));
		return datas;
	}	
	/**
	 * Compact 17-digit stamp (year through milliseconds) in Asia/Hong_Kong; null yields an empty
	 * string.
	 */
	public static String getyyyyMMddHHmmssSSS(Date date) {
		String str ="";
	 	if(date!=null){
	 	      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	 		  sdf.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
	 	      str = sdf.format(date);  
	 	}
		return str;
	}
	/**
	 * Same 17-digit stamp for the current instant.
	 */
	public static String getyyyyMMddHHmmssSSS() {
		String str ="";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
		str = sdf.format(getChinaDate());
		return str;
	}
	/**
	 * A Date is an instant, so the zone and locale given to the Calendar do not change the
	 * returned value; only later formatting is affected.
	 */
	public static Date getChinaDate(){
		return Calendar.getInstance(TimeZone.getTimeZone("Asia/Hong_Kong"), Locale.CHINESE).getTime();	
	}
	/**
	 * month is zero-based as in Calendar.MONTH. The lenient default Calendar rolls out-of-range
	 * values over, e.g. date 32 moves into the next month.
	 */
	public static Date getChinaDate(int year,int month,int date,int hourOfDay, int minute,int second, int millSecond){
		Calendar cal=Calendar.getInstance(TimeZone.getTimeZone("Asia/Hong_Kong"), Locale.CHINA);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DATE, date);
		cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);
		cal.set(Calendar.MILLISECOND, millSecond);
		
		return cal.getTime();
		
	}
	/**
	 * 将时间戳格式化为日期
	 */
	public static String formattertime(String time) {
		 // Seconds in a decimal string; throws NumberFormatException if not numeric, and formats
		 // in the default zone.
		 Long aReal = Long.parseLong(time);
		 aReal=1000L*aReal;
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 java.util.Date date = new Date(aReal);
		 String str_date = formatter.format(date);
		 return str_date;
		}
	/**
	 * 判断两个时间戳是否为同一天（时间戳以秒为单位）
	 * @param dateone 需要判断的日期的较大值（时间戳）
	 * @param datetwo 需要判断的日期的较小值（时间戳）
	 */
	public static boolean checkSameDay(long dateone,long datetwo){
		// Equal yyyy-MM-dd strings in the default zone mean the same local day; argument order
		// does not matter.
		SimpleDateFormat  sdf  =  new SimpleDateFormat("yyyy-MM-dd");
		//时间戳转换成时间
	    String sd  =  sdf.format(new Date(dateone*1000L));
	    String sd2  =  sdf.format(new Date(datetwo*1000L));
		if(sd.equals(sd2)){
			return true;
		}else{
			return false;
		}
	} 
	
	
	/**
	 * 判断两个日期的年份是否相同
	 * @param dateone 需要判断的日期的较大值（时间戳）
	 * @param datetwo 需要判断的日期的较小值（时间戳）
	 */
	public static boolean checkSameYear(long dateone,long datetwo){
		//时间戳转换成时间
	    String sd  =  (TimeUtils.getYearByTime(dateone));
	    // Math.abs(y - x) <= 0 holds only when the two years are equal.
	    String sd2  =  (TimeUtils.getYearByTime(datetwo));
	    Integer x = Integer.valueOf(sd);
	    Integer y = Integer.valueOf(sd2);
		if(Math.abs(y-x)<=0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 判断两个日期的月份是否相同（不比较年份）
	 * @param dateone 需要判断的日期的较大值（时间戳）
	 * @param datetwo 需要判断的日期的较小值（时间戳）
	 */
	public static boolean checkSameMonth(long dateone,long datetwo){
		//时间戳转换成时间
	    String sd  =  (TimeUtils.getMonthTime(dateone));
	    // Month numbers from getMonthTime, 1 to 12, so the same month in different years also
	    // matches.
	    String sd2  =  (TimeUtils.getMonthTime(datetwo));
	    Integer x = Integer.valueOf(sd);
	    Integer y = Integer.valueOf(sd2);
		if(Math.abs(y-x)<=0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Expects colons in the date part too, as yyyy:MM:dd HH:mm:ss. Returns seconds; empty or null
	 * input and parse failures both return 0.
	 */
	public static long getTimestamp(String date){
		if(!TextUtils.isEmpty(date)){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
			try {
				return sdf.parse(date).getTime() / 1000;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	/**
	 * month is 1 to 12. Each name in the string is two characters, and the index drops back one
	 * name when the day is before that month's cutoff in dayArr. Example: month 1, day 10, cutoff
	 * 20, gives index 0; month 12, day 25, cutoff 22, gives index 24, the last name.
	 */
	public static String getConstellation(Integer month, Integer day) {  
        //{0:"魔羯", 1:"水瓶", 2:"双鱼", 3:"牡羊", 4:"金牛", 5:"双子", 6:"巨蟹", 7:"狮子", 8:"处女", 9:"天秤", 10:"天蝎", 11:"射手", 12:"魔羯"};
        Integer[] dayArr = new Integer[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};  
  
        int index = month * 2 - (day < (dayArr[month - 1]) ? 2 : 0);  
        return "魔羯水瓶双鱼牡羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯".substring(index, index + 2);  
    }
	
	/**
	 * 获取当前时间戳
	 */
	public static long getdatetime(){
		// Returns epoch milliseconds, not seconds, despite the variable name.
		Date date = new Date();
		long second = date.getTime();
		return second;
	}
	
	/**
	 * Random type-4 UUID in its 36-character hyphenated form.
	 */
	public static String getUUID(){
		UUID uuids = UUID.randomUUID();
		String uuiddatas = uuids.toString();
		return uuiddatas;
	}
	/**
	 *获取当天24点（次日凌晨）的秒级时间戳
	 */
	public static int getTimesnight() {
		// With a lenient Calendar, hour 24 rolls over to 00:00 of the next day; the result is that
		// instant in seconds, cast to int.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 24);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return (int) (cal.getTimeInMillis() / 1000);
	}
	
	/**
	 * 根据传入的时间戳来获取第二天的凌晨时间戳
	 * @param mdatetime 当天的时间戳
	 */
	public static long getNextDate(long mdatetime){
		// Truncates the seconds timestamp to local midnight by formatting and reparsing the date,
		// then adds 86400 s. If date2long fails and returns 0, the result is 86400.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		Date dt = new Date(mdatetime*1000);
		String time = format.format(dt);
		return (date2long(time,"yyyy/MM/dd")/1000 + 24 * 60 * 60);
	}
	
	/** 
	 * 将指定的日期转换成毫秒数 
	 */  
	public static long date2long(String date,String format) {  
	    // Returns epoch milliseconds, or 0 when parsing fails; the stack trace is printed instead
	    // of rethrowing.
	    Date dat = null;  
	    long lon = 0;  
	    SimpleDateFormat sdf = new SimpleDateFormat(format);  
	    try {  
	        dat = sdf.parse(date);  
	        lon = dat.getTime();  
	    } catch (ParseException e) {  
	        e.printStackTrace();  
	    }  
	    return lon;  
	}
	
	/**
	 * 获取相关日期的时间格式
	 * 如果时间是今天输出：今天
	 * 如果时间是昨天输出（：昨天）
	 * 其余显示月份日期 eg：3月10日
	 */
	public static String getGroupTime(long unixTime) {
		// Same local day gives 今天. Otherwise the method reuses converTime and treats any 昨天 in its
		// label as yesterday, which converTime produces only when the gap is over an hour and the
		// day of month is one less. Everything else falls to an unpadded month with a padded day,
		// e.g. 3月05日.
		long currentSeconds = System.currentTimeMillis() / 1000;
		String timeStr = null;
		//判断是否为同一天
		if(checkSameDay(currentSeconds,unixTime)){
			return "今天";
		}else{
			String todayTime = converTime(unixTime);
			
			if(todayTime.indexOf("昨天")>-1){//判断时间是否为昨天
				return "昨天";
			}else{
				timeStr = getMonthTime(unixTime)+"月"+getDayTime(unixTime)+"日";
			}
		}
		return timeStr;
	}
	
	/**
	 * 计算两个秒级时间戳之间相差的天数
	 */
	public static long getBetweenDay(long one,long two){
		// Seconds in; result is two minus one in whole days, truncated toward zero, so it is
		// negative when two is earlier.
		Date OneDate = new Date(one*1000);
		Date TwoDate = new Date(two*1000);
		long mstime = TwoDate.getTime() - OneDate.getTime();
		long localTime = mstime/(1000*60*60*24);
		return localTime;
	}
	
	/**
	 * Takes a boxed Long, so a null argument throws on unboxing; otherwise it matches
	 * getYYMMDDHHmm.
	 */
	public static String getYYMMDDHHMM(Long time){
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		Date date = new Date(time * 1000);
		String OutPutTime = format.format(date);
		return OutPutTime;
	}
	/**
	 * The int is treated as milliseconds, and only minutes and seconds are shown, so 125000 gives
	 * 02:05 and whole hours wrap.
	 */
	public static String getMMSS(int time){
		SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.US);
		Date date = new Date(time);
		String OutPutTime = format.format(date);
		return OutPutTime;
	}
	
	/**
	 * duration is in seconds. %2d pads to width two with spaces: 3725 gives h = 1, m = 2, s = 5,
	 * i.e. a leading space before each single digit. Zero gives 暂无数据.
	 */
	public static String changeTimeFormat(int duration) {
		int h = duration / 3600;
		int m = duration % 3600 / 60;
		int s = duration % 60;
		if (h > 0) {
			return String.format("%2d小时%2d分%2d秒", h, m, s);
		} else if (m > 0) {
			return String.format("%2d分%2d秒", m, s);
		} else if (s > 0) {
			return String.format("%2d秒", s);
		} else {
			return "暂无数据";
		}
	}
	
	/**
	 * Input and both results are milliseconds in the default zone; the second element is the last
	 * millisecond of the same local day.
	 */
	public static long[] getDayStartAndEndTimestamps(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);

        // 设置为当天的开始时间 (00:00:00.000)
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startOfDay = cal.getTimeInMillis();

        // 设置为当天的结束时间 (23:59:59.999)
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        long endOfDay = cal.getTimeInMillis();

        return new long[]{startOfDay, endOfDay};
    }

     
     // 获取给定时间戳所在周的周一的时间戳（00:00:00.000）
    public static long getStartOfWeek(long date) {
        // Setting the first day of week before DAY_OF_WEEK makes a Sunday resolve to the preceding
        // Monday rather than the next one; the input and result are milliseconds.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        cal.setFirstDayOfWeek(Calendar.MONDAY); // 周一为一周的第一天
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); // 设置为周一
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
     
      // 获取给定时间戳所在月的1号的时间戳（00:00:00.000）
    public static long getStartOfMonth(long date) {
        // Milliseconds in and out; the time is cleared to local midnight of day 1.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        cal.set(Calendar.DAY_OF_MONTH, 1); // 设置为1号
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

      // 获取给定时间戳所在月的最后一天的时间戳（23:59:59.999）
    public static long getEndOfMonth(long date) {
        // getActualMaximum gives this month's real length, 28 to 31 depending on month and leap
        // year, so the last day is correct without a table.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, lastDay); // 设置为月的最后一天
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }
     
     // 获取给定时间戳所在年的1月1日的时间戳（00:00:00.000）
    public static long getStartOfYear(long date) {
        // Day of year 1 is 1 January of the input's year, at local midnight.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        cal.set(Calendar.DAY_OF_YEAR, 1); // 设置为1月1日
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    // 获取给定时间戳所在年的12月31日的时间戳（23:59:59.999）
    public static long getEndOfYear(long date) {
        // Month is set before the day so that day 31 lands in December, which always has 31 days.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        cal.set(Calendar.MONTH, Calendar.DECEMBER); // 设置为12月
        cal.set(Calendar.DAY_OF_MONTH, 31); // 设置为31号
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }

    /**
     * Uses Asia/Shanghai instead of the default zone; both bounds are epoch milliseconds covering
     * the whole year.
     */
    public static long[] getTimestampsOfYear(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        calendar.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTimestamp = calendar.getTimeInMillis();

        calendar.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long endTimestamp = calendar.getTimeInMillis();

        return new long[]{startTimestamp, endTimestamp};
    }
    
	/**
	 * month is 1 to 12. The end is found by moving to the next month, setting day 1 and stepping
	 * back a day. Example: month 2 goes to 1 March, then to the last day of February. MILLISECOND
	 * stays 0 from the first set, so the end is 23:59:59.000.
	 */
	public static long[] getStartAndEndTimestamps(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        
        // 设置为指定年份和月份的第一天的开始时间
        calendar.set(year, month - 1, 1, 0, 0, 0);  // 注意月份是从0开始的
        calendar.set(Calendar.MILLISECOND, 0);
        long startTimestamp = calendar.getTimeInMillis();
        
        // 设置为指定年份和月份的最后一天的结束时间
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long endTimestamp = calendar.getTimeInMillis();
        
        return new long[]{startTimestamp, endTimestamp};
    }
	// getTimestamp 方法实现
	public static long getTimestamp(int year, int month, int day) {
        // month is 1 to 12; only the date fields are set, so hour, minute, second and millisecond
        // keep the current time's values. Returns milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);  // 注意月份是从0开始的
        return calendar.getTime().getTime();
    }

    // 获取下一天的时间戳
    public static long getNextDayTimestamp(long currentTimestamp) {
        // The int product 86,400,000 fits in int before widening; a fixed 24-hour step, not a
        // calendar day.
        return currentTimestamp + 24 * 60 * 60 * 1000;  // 24小时的毫秒数
    }

    // 获取下一周的时间戳
    public static long getNextWeekTimestamp(long currentTimestamp) {
        // 604,800,000 still fits in int, so the product does not overflow before widening to long.
        return currentTimestamp + 7 * 24 * 60 * 60 * 1000;  // 7天的毫秒数
    }

    // 获取前一天的时间戳
    public static long getPreviousDayTimestamp(long currentTimestamp) {
        // Subtracts a fixed 24 hours in milliseconds.
        return currentTimestamp - 24 * 60 * 60 * 1000;  // 24小时的毫秒数
    }

    // 获取前一周的时间戳
    public static long getPreviousWeekTimestamp(long currentTimestamp) {
        // Subtracts a fixed seven 24-hour days in milliseconds.
        return currentTimestamp - 7 * 24 * 60 * 60 * 1000;  // 7天的毫秒数
    }
}
