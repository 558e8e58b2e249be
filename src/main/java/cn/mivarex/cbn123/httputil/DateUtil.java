/*
 * Static helpers, plus one instance method, that format, parse and compare dates. They cover
 * fixed-pattern formatting, a parser that tries three patterns in turn, shifting a date by whole
 * days, checking the current clock against a time window, and Chinese relative labels for how long
 * ago something happened. Several of them swallow errors and return null or an empty string
 * instead of throwing. format, format1 and parse share the two static SimpleDateFormat instances.
 */
package cn.mivarex.cbn123.httputil;

import android.text.format.DateUtils;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Logger;

public class DateUtil {

    private static Logger log = Logger.getLogger(DateUtils.class.toString());
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private static SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");


    /**
     * A value that is neither a Date nor a Number, such as a String, makes SimpleDateFormat throw;
     * the exception is swallowed and null is returned. format1 below behaves the same, with
     * seconds added.
     */
    public static String format(Object x) {
        String s = null;
        try {
            s = sdf.format(x);
        } catch (Exception e) {
        }
        return s;
    }

    public static String format1(Object x) {
        String s = null;
        try {
            s = sdf1.format(x);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Tries the slash date-time pattern, then a dashed date-only pattern, then a time-only
     * pattern; the first that parses wins. Null input or input that matches none of them logs a
     * warning and returns null, and a time-only match gives that time on the epoch day.
     */
    public static Date parse(String x) {
        Date d;
        try {
            d = sdf.parse(x);
        } catch (Exception e) {
            try {
                d = new SimpleDateFormat("yyyy-MM-dd").parse(x);
            } catch (Exception e1) {
                try {
                    d = new SimpleDateFormat("HH:mm:ss").parse(x);
                } catch (Exception e2) {
                    log.warning("不能格式化指定的值: " + x);
                    d = null;
                }
            }
        }
        return d;
    }

    /**
     * Unlike the rest this is an instance method; an invalid pattern throws
     * IllegalArgumentException inside the try, and the method then returns null.
     */
    public String getCurDateTime(String format) {
        String s = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            s = sdf.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
        }
        return s;
    }

    @SuppressWarnings("deprecation")
    public static String getCreateAt(Date date) {
        String createAt;
        Calendar c = Calendar.getInstance();
        // Date.getYear counts from 1900, hence the +1900; Date.getMonth and Calendar.MONTH are
        // both zero-based, so months compare directly.
        if (c.get(Calendar.YEAR) - (date.getYear() + 1900) > 0) {
            int year = c.get(Calendar.YEAR) - (date.getYear() + 1900);
            createAt = year + "年前";
        } else if (c.get(Calendar.MONTH) - date.getMonth() > 0) {
            int month = c.get(Calendar.MONTH) - date.getMonth();
            createAt = month + "月前";

        } else if (c.get(Calendar.DATE) - date.getDate() > 0) {
            int date2 = c.get(Calendar.DATE) - date.getDate();
            createAt = date2 + "天前";

        } else if (c.get(Calendar.HOUR_OF_DAY) - date.getHours() > 0) {
            int hour = c.get(Calendar.HOUR_OF_DAY) - date.getHours();
            createAt = hour + "小时前";

        } else if (c.get(Calendar.MINUTE) - date.getMinutes() > 0) {
            int minute = c.get(Calendar.MINUTE) - date.getMinutes();
            createAt = minute + "分钟前";
        } else {
            createAt = "刚刚";
        }


        return createAt;
    }

    /**
     * Each argument must be "H:mm" with integer parts on both sides of the colon, or an exception
     * is thrown. With time1 "08:30" and time2 "20:00", the method returns true at 08:45 and 19:59,
     * and false at 08:15, 07:00 and 20:10.
     */
    public static boolean getTime(String time1, String time2) {
        boolean isbool = true;
        Time t = new Time();
        t.setToNow();
        int hour1 = Integer.valueOf(time1.split(":")[0]);
        int minute1 = Integer.valueOf(time1.split(":")[1]);
        int hour2 = Integer.valueOf(time2.split(":")[0]);
        int minute2 = Integer.valueOf(time2.split(":")[1]);
        int hour = t.hour;
        int minute = t.minute;
        if (hour <= hour1 || hour >= hour2) {
            if (hour == hour1 && minute >= minute1) {
                if (hour >= hour2 && (hour != hour2 || minute >= minute2)) {
                    isbool = false;
                }
            } else {
                isbool = false;
            }
        }
        return isbool;

    }

    /**
     * Shifts a "yyyy-MM-dd" date by number days, going back when number is negative, and
     * Calendar.add rolls over the month and year; input that cannot be parsed prints a stack trace
     * and returns "".
     */
    public static String getDate(String date, int number) {
        String s = "";
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            c.add(Calendar.DATE, number);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            s = sdf.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Whole minutes from date2 to date1, truncated by integer division, so 150000 ms gives 2; when
     * date1 is not later than date2 it returns 1, not 0 or a negative value.
     */
    public static long getCreateAtMinute(Date date1, Date date2) {
        if (date1.getTime() - date2.getTime() > 0) {
            return (date1.getTime() - date2.getTime()) / (1000 * 60);
        } else {
            return 1;
        }
    }

    /**
     * 距当前时间的相对描述
     */
    @SuppressWarnings("deprecation")
    public static String getSendTime(Date date2) {
        String strr;
        Date date = new Date(System.currentTimeMillis());
        // Both dates use getYear, so the offset from 1900 cancels out and no +1900 is needed here.
        if (date.getYear() - date2.getYear() > 0) {
            int year = date.getYear() - date2.getYear();
            strr = year + "年前";
        } else if (date.getMonth() - date2.getMonth() > 0) {
            int month = date.getMonth() - date2.getMonth();
            strr = month + "月前";
        } else if (date.getDate() - date2.getDate() > 0) {
            int date1 = date.getDate() - date2.getDate();
            strr = date1 + "天前";
        } else if (date.getHours() - date2.getHours() > 0) {
            int hour = date.getHours() - date2.getHours();
            // When the current minute is behind, the hour gap overstates the elapsed time: 10:05
            // against 09:50 gives hour 1 and minute -45, so the label is 15分钟前, while a gap of 3
            // hours with minute -10 gives 2小时前.
            int minute = date.getMinutes() - date2.getMinutes();
            if (hour >= 1 && minute >= 0) {
                strr = hour + "小时前";
            } else if (hour > 1 && minute < 0) {
                strr = (hour - 1) + "小时前";
            } else if (hour == 1 && minute < 0) {
                strr = (minute + 60) + "分钟前";
            } else {
                strr = "";
            }
        } else if (date.getMinutes() - date2.getMinutes() >= 1) {
            int minute = date.getMinutes() - date2.getMinutes();
            strr = minute + "分钟前";
        } else {
            strr = "刚刚";
        }

        return strr;
    }

}
