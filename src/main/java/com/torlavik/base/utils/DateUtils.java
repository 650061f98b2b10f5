/*
 * Converts between dates and fixed-layout strings, mostly compact yyyyMMdd but also slash and dash
 * forms, and does calendar arithmetic in the JVM's default time zone and locale. Several helpers
 * build on each other: rollDate and dateToRoll go through getToDate, the dateToStr overloads back
 * the current-date formatters, and the short-date helpers clear the time fields to midnight. A new
 * SimpleDateFormat is made on each call, so no formatter is shared between threads. Failures are
 * handled per method: some print and return null, some return null quietly, and strToDate and
 * strToTimestamp throw ParseException.
 */
package com.torlavik.base.utils;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 处理时间的通用函数类
 * 
 */
public final class DateUtils
{
    // 标准日期格式
    private static final String STANDARDDATEPATTERN = "yyyy-MM-dd HH:mm:ss";

    /*
     * 判断两个日期是不是同一时间天
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isDateEqual(Date date1, Date date2)
    {
        // Fields are read in the default time zone and the time of day is ignored, so 2015-07-16
        // 00:00 and 2015-07-16 23:59 count as equal. Both dates must be non-null.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /*
     * 生成当前日期的日期字符串 @ return 日期字符串（yyyyMMdd格式）
     */
    public static String getCurrentDateString()
    {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. Month and day get a leading zero below 10, so
        // 6 July 2015 gives "20150706".
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        return "" + calendar.get(Calendar.YEAR) + ((month < 10) ? "0" + month : month + "")
                + ((date < 10) ? "0" + date : date + "");
    }

    public static Date getToDate(String s)
    {
        StringBuffer sb = new StringBuffer();
        // Reads the first eight characters as yyyyMMdd and rebuilds them as "yyyy-MM-dd". Input
        // shorter than eight characters throws StringIndexOutOfBoundsException, and anything after
        // the eighth character is ignored.
        sb.append(s.substring(0, 4)).append("-").append(s.substring(4, 6)).append("-")
                .append(s.substring(6, 8));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date obj = null;
        try
        {
            // The formatter is lenient, so out-of-range fields roll over: "20151345" becomes
            // 2015-13-45, which is read as 14 February 2016. On a parse error the stack trace is
            // printed and null is returned.
            obj = sdf.parse(sb.toString());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            System.err.println("change date type error");
        }
        return obj;
    }

    /*
     * 判断strDate是不是当前日期 @strDate date string @ return true or false
     */

    public static boolean isCurrentDate(String strDate)
    {
        // Only the compact yyyyMMdd form can match, so null or a dashed date gives false.
        return (strDate != null) && (strDate.equals(getCurrentDateString()));
    }

    /*
     * 返回指定日期(yyyyMMdd)的前一天或者后一天日期.
     * boolean: true=向后+1,false=向前-1
     */

    public static String rollDate(String strDate, boolean up)
    {
        // A string that getToDate cannot parse gives a null date, which the other overload turns
        // into a null result.
        return rollDate(getToDate(strDate), up);
    }

    /**
     * 对日期滚动1天，
     * @param up = true，向后滚动一天
     * @param up = false,向前滚动一天
     * @param date
     * @return
     */
    public static java.sql.Date dateToRoll(Date date, boolean up)
    {
        // Rolls through a yyyyMMdd string and parses it back, so the result keeps only the date,
        // at midnight local time. The date must not be null.
        return new java.sql.Date(getToDate(rollDate(date, up)).getTime());
    }

    /*
     * 返回指定日期的前一天或者后一天日期(yyyyMMdd).
     * boolean: true=向后+1,false=向前-1
     */

    public static String rollDate(Date date, boolean up)
    {
        if (date == null)
        {
            return null;
        }
        GregorianCalendar beforeCalendar = new GregorianCalendar();
        beforeCalendar.setTime(date);
        // Calendar.add carries into month and year: 2015-12-31 rolled up gives "20160101", and
        // 2016-03-01 rolled down gives "20160229".
        beforeCalendar.add(Calendar.DATE, up ? 1 : -1);
        int beforeDate = beforeCalendar.get(Calendar.DATE);
        int beforeMonth = beforeCalendar.get(Calendar.MONTH) + 1;
        int beforeYear = beforeCalendar.get(Calendar.YEAR);

        return "" + beforeYear + ((beforeMonth < 10) ? "0" + beforeMonth : beforeMonth + "")
                + ((beforeDate < 10) ? "0" + beforeDate : beforeDate + "");
    }

    /*
     * 将'yyyy/mm/dd' 格式的日期字符串转换成 yyyymmdd 的串
     * @param dateStr : 'yyyy/mm/dd'
     * @return         ; yyyymmdd
     */
    public static String getDateString(String dateStr)
    {
        StringBuffer sb = new StringBuffer();
        // Trimming first keeps the fixed offsets valid. The characters at positions 4 and 7 are
        // skipped whatever they are, so "2015/07/16" and "2015-07-16" both give "20150716", but
        // month and day must be two digits.
        dateStr = dateStr.trim();
        return sb.append(dateStr.substring(0, 4)).append(dateStr.substring(5, 7))
                .append(dateStr.substring(8, 10)).toString();
    }

    // 将 hh:mm:ss 格式的时间字符串转换成 hhmmss 的串
    public static String getTimeString(String timeStr)
    {
        StringBuffer sb = new StringBuffer();
        timeStr = timeStr.trim();
        // Offsets are fixed, so each field must be two digits, as in "09:05:30" giving "090530".
        return sb.append(timeStr.substring(0, 2)).append(timeStr.substring(3, 5))
                .append(timeStr.substring(6, 8)).toString();
    }

    /*
     * 将yyyymmdd 格式的string 表示的日期,用splitChar 分隔年、月、日
     */
    public static String formatDateString(String strDate, char splitChar)
    {
        // Null or fewer than eight characters gives null. Only the first eight characters are
        // used, so "20150716" with '/' gives "2015/07/16".
        if ((strDate == null) || (strDate.length() < 8))
        {
            return null;
        }
        StringBuffer sb = new StringBuffer();

        sb.append(strDate.substring(0, 4)).append(splitChar).append(strDate.substring(4, 6))
                .append(splitChar).append(strDate.substring(6, 8));
        return sb.toString();
    }

    /**
     * 将str 表示的日期字符串(yyyyMMdd)转换成java.util.Date
     * 
     * @param s
     * @return java.util.Date
     */
    public static Date getDate(String s)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date obj = null;
        try
        {
            // parse(String) starts at the first character and may leave trailing text unread. A
            // failure prints the stack trace and returns null.
            obj = sdf.parse(s);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return obj;
    }

    // 将java.sql.Timestamp 的时间戳 字符串表示转换成yyyymmddhhmmss格式

    public static String getTimestampToString(String str)
    {
        StringBuffer sb = new StringBuffer();
        String s = str.trim();
        // The layout is chosen by length. Length 10 is a date alone, and "000000" is added for the
        // time. Lengths 19 and 23 share offsets, so "2015-07-16 09:05:30.123" gives
        // "20150716090530" and the milliseconds are dropped. Any other length gives fourteen
        // zeros.
        if (s.length() == 10)
        { // yyyy-mm-dd格式
            sb.append(s.substring(0, 4));
            sb.append(s.substring(5, 7));
            sb.append(s.substring(8, 10));
            sb.append("000000");
        }
        else if ((s.length() == 19) || (s.length() == 23))
        { // yyyy-mm-dd hh:mm:ss格式: yyyy-mm-dd
            // hh:mm:ss.fff 格式
            sb.append(s.substring(0, 4));
            sb.append(s.substring(5, 7));
            sb.append(s.substring(8, 10));
            sb.append(s.substring(11, 13));
            sb.append(s.substring(14, 16));
            sb.append(s.substring(17, 19));
        }
        else
        {
            sb.append("00000000000000");
        }
        return sb.toString();

    }

    /**
     * 将java.util.Date型日期格式化为String输出
     * @param datetime 日期时间 
     * @param pattern  输出格式 
     * @param locale  本地化信息
     * 
     * @return String：日期时间字符串 
     * 
     */
    public static String dateToStr(Date datetime, String pattern, Locale locale)
    {
        String strdate = "";

        // A null date gives "" rather than null. The pattern is not defaulted here, unlike in
        // getCurrentDateString(String).
        if (datetime == null)
        {
            return "";
        }
        // 如果不传入本地化信息,将使用当前locale.
        if (locale == null)
        {
            locale = Locale.getDefault();
        }

        SimpleDateFormat simformat = new SimpleDateFormat(pattern, locale);

        strdate = simformat.format(datetime);

        return strdate;
    }

    /**
     * 将java.util.Date型日期格式化为String输出
     * @param datetime 日期时间 
     * @param pattern  输出格式 
     *
     */
    public static String dateToStr(Date datetime, String pattern)
    {
        return dateToStr(datetime, pattern, null);
    }

    /**
     * 将'yyyy/mm/dd' 格式的日期字符串转换成Calendar
     */
    public static Calendar strToCalendar(String str)
    {
        if (str.length() == 0)
        {
            return null;
        }
        // Splits on the first two slashes, so year and month may have any number of digits, but
        // the day is exactly the two characters after the second slash: "2015/7/16" gives 16 July
        // 2015, with month 7 stored as Calendar's 6. The time of day is kept from the current
        // moment.
        int start = str.indexOf("/");
        String year = str.substring(0, start);
        start++;
        int start1 = str.indexOf("/", start);
        String month = str.substring(start, start1);
        String day = str.substring(start1 + 1, start1 + 3);
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.YEAR, Integer.parseInt(year));
        cal.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        cal.set(Calendar.DATE, Integer.parseInt(day));
        return cal;
    }

    /**
     * @param pattern
     *            时间日期格式<br>
     *            null: "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentDateString (String pattern)
    {
        Calendar calendar = GregorianCalendar.getInstance(Locale.getDefault());
        // A null or blank pattern falls back to "yyyy-MM-dd HH:mm:ss".
        pattern = ((pattern == null) || "".equals(pattern.trim())) ? STANDARDDATEPATTERN : pattern;
        return dateToStr(calendar.getTime(), pattern);
    }

    /**
     * 返回当前日期("yyyy-MM-dd")
     * @return String: 时间日期字符串
     */
    public static String getCurrentShortDateString()
    {
        Calendar calendar = GregorianCalendar.getInstance(Locale.getDefault());
        return dateToStr(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * 返回当前时间日期
     * @return Date: 时间日期
     */
    public static java.util.Date getCurrentDate()
    {
        Calendar calendar = GregorianCalendar.getInstance(Locale.getDefault());
        return calendar.getTime();
    }

    /**
     * 返回当前时间日期("yyyy-MM-dd 00:00:00")
     * @return Date: 时间日期 
     */
    public static java.util.Date getCurrentShortDate()
    {
        Calendar calendar = GregorianCalendar.getInstance(Locale.getDefault());
        // All four time fields are cleared, which gives today at 00:00:00.000 in the default time
        // zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 返回sql类型的当前时间
     * @return java.sql.Time: 当前时间
     */
    public static java.sql.Time getCurrentShortTime()
    {
        return new java.sql.Time(System.currentTimeMillis());
    }

    /**
     * 将datetime型的日期时间值的时间部分归零
     * @return datetime: 时间日期
     */
    public static java.util.Date getShortDate(Date date)
    {
        if (date == null)
        {
            // A null date gives today's midnight instead of failing.
            return getCurrentShortDate();
        }
        Calendar calendar = GregorianCalendar.getInstance(Locale.getDefault());
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 将datetime型的日期时间值的年增加指定年数
     * @param dateTime 要增加的时间
     * @param value 年数
     * @return java.util.Date: 时间日期
     */
    public static Date dateAddByYear (Date dateTime, int value)
    {
        Calendar calendar = GregorianCalendar.getInstance(Locale.getDefault());
        // A null dateTime leaves the calendar at the current moment, so the years are added to
        // now. Negative values go back in time.
        if (dateTime != null)
        {
            calendar.setTime(dateTime);
        }
        // add clamps the day when needed: 29 February 2016 plus one year gives 28 February 2017.
        calendar.add(Calendar.YEAR, value);
        return calendar.getTime();
    }

    /**
     * 将datetime型的日期时间值的月增加指定月数
     * @param dateTime  要增加的时间
     * @param value 月数
     * @return java.util.Date: 时间日期
     */
    public static Date dateAddByMonth (Date dateTime, int value)
    {
        Calendar calendar = GregorianCalendar.getInstance(Locale.getDefault());
        if (dateTime != null)
        {
            calendar.setTime(dateTime);
        }
        // Month arithmetic also clamps, so 31 January plus one month gives the last day of
        // February.
        calendar.add(Calendar.MONTH, value);
        return calendar.getTime();
    }

    /**
     * 将datetime型的日期时间值增加指定小时数
     * @param dateTime  要增加的时间
     * @param value 小时数
     * @return java.util.Date: 时间日期
     */
    public static Date dateAddByHour (Date dateTime, int value)
    {
        Calendar calendar = GregorianCalendar.getInstance(Locale.getDefault());
        if (dateTime != null)
        {
            calendar.setTime(dateTime);
        }
        calendar.add(Calendar.HOUR_OF_DAY, value);
        return calendar.getTime();
    }

    /**
     * 将datetime型的日期时间值增加指定分钟数
     * @param dateTime  要增加的时间
     * @param value 分钟数
     * @return java.util.Date: 时间日期
     */
    public static Date dateAddByMin (Date dateTime, int value)
    {
        Calendar calendar = GregorianCalendar.getInstance(Locale.getDefault());
        if (dateTime != null)
        {
            calendar.setTime(dateTime);
        }
        calendar.add(Calendar.MINUTE, value);
        return calendar.getTime();
    }

    /**
     * 将datetime型的日期时间值增加指定天数
     * @param dateTime 要增加的时间
     * @param value 天数
     * @return java.util.Date: 时间日期
     */
    public static Date dateAddByDay (Date dateTime, int value)
    {
        Calendar calendar = GregorianCalendar.getInstance(Locale.getDefault());
        if (dateTime != null)
        {
            calendar.setTime(dateTime);
        }
        // Adding days carries across months and years, so 30 December 2015 plus 3 gives 2 January
        // 2016.
        calendar.add(Calendar.DAY_OF_MONTH, value);
        return calendar.getTime();
    }

    /**
     * 将String型的时间日期字符串转换到一个Date型的时间日期
     * @param datetimeStr 
     * @param pattern  解析格式
     * @param locale  本地化信息
     * @return java.util.Date: 时间日期
     * 
     * @throws  ParseException.
     */
    public static Date strToDate(String datetimeStr, String pattern, Locale locale)
            throws ParseException
    {
        // Null, "" and a single space give null. Any other blank text, such as two spaces, reaches
        // the parser and throws ParseException.
        if (datetimeStr == null || datetimeStr.equals("") || datetimeStr.equals(" "))
        {
            return null;
        }
        Date date = null;
        // 如果不传入本地化信息,将使用当前locale.
        if (locale == null)
        {
            locale = Locale.getDefault();
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        date = format.parse(datetimeStr);
        return date;
    }

    /**
     * 将String型的时间日期字符串转换到一个Date型的时间日期
     * @param datetimeStr 
     * @param pattern  解析格式
     * @return java.util.Date: 时间日期
     * 
     * @throws  ParseException.
     */
    public static Date strToDate(String datetimeStr, String pattern) throws ParseException
    {
        return strToDate(datetimeStr, pattern, null);
    }

    /**
     * 将'yyyy/mm/dd' 格式的日期字符串转换成java.util.Date
     */
    public static Date strToShortDate(String str)
    {
        if (str.length() == 0)
        {
            return null;
        }
        int start = str.indexOf("/");
        String year = str.substring(0, start);
        start++;
        int start1 = str.indexOf("/", start);
        String month = str.substring(start, start1);
        String day = str.substring(start1 + 1, start1 + 3);
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.YEAR, Integer.parseInt(year));
        cal.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        cal.set(Calendar.DATE, Integer.parseInt(day));
        // Uses the same slash parsing as strToCalendar, then getShortDate drops the time of day,
        // so "2015/07/16" gives 16 July 2015 at midnight.
        return getShortDate(cal.getTime());
    }

    /**
     * 将String型的时间日期字符串转换到一个Timestamp型的时间日期
     * @param timestampStr 时间日期字符串
     * @param pattern  解析格式
     * @return java.sql.Timestamp: 时间日期
     * 
     * @throws  ParseException.
     */
    public static Timestamp strToTimestamp(String timestampStr, String pattern)
            throws ParseException
    {

        Date date = null;
        // Parses with the default locale and lets ParseException reach the caller.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        date = format.parse(timestampStr);

        return date != null ? new Timestamp(date.getTime()) : null;
    }

    /**
     * 将String型的时间日期时间字符串转换到一个指定目标格式的日期时间
     * @param original 原格式的时间日期时间字符串
     * @param oldFrmt  原格式
     * @param newFrmt  输出格式
     * @return String: 指定目标格式时间日期时间
     */
    public static String changeFormat(String original, SimpleDateFormat oldFrmt,
                                      SimpleDateFormat newFrmt)
    {
        // Only "" is short-circuited, and an unparseable string gives null, not "". The two
        // formatters belong to the caller and hold mutable state, so sharing them across threads
        // needs outside locking.
        if ("".equals(original))
        {
            return "";
        }
        Date date = null;
        try
        {
            date = oldFrmt.parse(original);
        }
        catch (ParseException e)
        {
            // 解析失败时返回 null
            return null;
        }
        return newFrmt.format(date);
    }

    /**
     * 
     * <pre>
     * 校验日期的合法性
     * </pre>
     * 
     */
    public static boolean checkDate(String sourceDate)
    {
        if (sourceDate == null)
        {
            return false;
        }
        try
        {
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            // Strict parsing rejects dates such as "2015-02-30" that the lenient default would
            // roll into March.
            dateformat.setLenient(false); // 严格校验
            ParsePosition position = new ParsePosition(0);
            // The ParsePosition overload reports failure through errorIndex instead of throwing,
            // and the index check rejects trailing text: "2015-07-16x" stops at 10 of 11
            // characters and fails.
            dateformat.parse(sourceDate, position);
            return position.getErrorIndex() < 0 && position.getIndex() == sourceDate.length();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.err.println("change date type error");
            return false;
        }
    }

    public static void main(String[] args)
    {
        // Prints true, since "2015-07-16" is a real date in the exact layout.
        System.out.println(DateUtils.checkDate("2015-07-16"));
    }

}
