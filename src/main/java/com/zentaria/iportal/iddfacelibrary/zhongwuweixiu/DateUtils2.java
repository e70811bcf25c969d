/*
 * Date and time helpers for the current date in several text formats, for converting date strings
 * between patterns such as yyyy-MM-dd, yyyy/MM/dd and MM/dd, for calendar arithmetic (day and
 * month offsets, month lengths, week numbers), and for building lists of day labels for a date
 * picker. Every method is static and keeps no shared state; each call creates its own Calendar and
 * SimpleDateFormat in the default time zone and locale. Most parsers catch ParseException, print
 * it and return an empty string or a fallback value; getDaysBetween is the one that throws it. The
 * list builders rely on getDaysInMonth for month lengths and getDayOfMonth for today, and they
 * join each label from Android string resources, so they need a Context.
 */
package com.zentaria.iportal.iddfacelibrary.zhongwuweixiu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.iddfacelibrary.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {
    /**
     * Formats the current instant as yyyy-MM-dd in the default time zone, e.g. "2024-03-05"; the
     * raw Date is also printed to standard output first.
     */
    public static String getCurrentDate() {
        Date d = new Date();
        System.out.println(d);
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = sdf.format(d);
        return formattedDate;
    }

    //2018-12-12 12:12
    public static String getCurrentDateTimeMinute() {
        Date d = new Date();
        System.out.println(d);
        // HH is the 24-hour clock, so 5:07 p.m. comes out as "17:07".
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formattedDate = sdf.format(d);
        return formattedDate;
    }

    /**
     * Same as getCurrentDate but with slashes, the yyyy/MM/dd form that parsers here such as
     * getDaysBetween and getMonthBoundaryDate read.
     */
    public static String getCurrentDateSlash() {
        Date d = new Date();
        System.out.println(d);
        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String formattedDate = sdf.format(d);
        return formattedDate;
    }

    /**
     * Returns today shifted by the given number of days as yyyy/MM/dd; the text must be a decimal
     * integer, possibly negative, or Integer.parseInt throws NumberFormatException.
     */
    public static String getDateOffsetDays(String day) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy/MM/dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // The Calendar is lenient, so a day past the month's end carries into the next month: from
        // 2024/01/30 an offset of "5" gives 2024/02/04, and "-31" from 2024/03/01 gives
        // 2024/01/30.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + Integer.parseInt(day));
        Date endDate = null;
        try {
            // Formatting and reparsing with a date-only pattern drops the time of day; the result
            // is formatted again for the return value.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("前7天==", dft.format(endDate));
        return dft.format(endDate);
    }

    /**
     * Parses "yyyy/MM/dd HH:mm:ss" into epoch milliseconds, reading the text in the default time
     * zone; on a ParseException the stack trace is printed and 0 is returned, so callers cannot
     * tell bad input from the epoch itself.
     */
    public static long parseTimestamp(String str) {
        Log.e("str==", "" + str);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date date = format.parse(str);
            Log.e("date==", "" + date);
            long ts = date.getTime();
            Log.e("ts==", "" + ts);
            return ts;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Day of the current month, 1 up to 31.
     */
    public static int getDayOfMonth() {
        return Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentMonth() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0 for January, hence the + 1 giving 1 to 12.
        int month = c.get(Calendar.MONTH);
        return month + 1;
    }


    /**
     * Week number from the default locale's WEEK_OF_YEAR; DAY_OF_WEEK 1 is Calendar.SUNDAY, and on
     * a Sunday one is subtracted so Sunday is counted with the week before it. On a Sunday that
     * the locale places in week 1 the result is 0.
     */
    public static int getWeekOfYear() {
        Calendar calendar = Calendar.getInstance();
        int num = calendar.get(Calendar.WEEK_OF_YEAR);
        int numDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (numDay == 1) {
            num = num - 1;
        }
        return num;
    }

    /**
     * Computes the same value as getWeekOfYear, by the same Sunday adjustment.
     */
    public static int getCurrentWeekOfYear() {
        Calendar calendar = Calendar.getInstance();
        int num = calendar.get(Calendar.WEEK_OF_YEAR);
        int numDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (numDay == 1) {
            num = num - 1;
        }
        return num;
    }


    /**
     * Zero-pads only 1 to 9: 5 gives "05", 12 gives "12", while 0 and negative numbers are
     * returned unpadded, e.g. 0 gives "0" and -3 gives "-3".
     */
    public static String padTwoDigits(int a) {
        String pos = a + "";
        if (a > 0 && a < 10) {
            pos = "0" + a;
        }
        return pos;
    }

    /**
     * A one-character string gets a leading zero ("7" becomes "07"); an empty string or one of two
     * or more characters is returned as it is, and a null argument throws NullPointerException at
     * a.length().
     */
    public static String padTwoDigitString(String a) {
        String pos = a + "";
        if (a.length() > 0 && a.length() < 2) {
            pos = "0" + a;
        }
        return pos;
    }


    public static String getYesterdayMonthDay() {
        Calendar calendar = Calendar.getInstance();
        // Lenient Calendar: on March 1 subtracting a day moves to the last day of February, giving
        // "02/28" or "02/29".
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        String date = sdf.format(calendar.getTime());
        Log.e("date==", "" + date);
        return date;
    }


    /**
     * Parses a yyyy-MM-dd string and compares only its month with the current month, ignoring the
     * year, so "2019-03-10" matches in any March. On a ParseException it prints a message and
     * returns true.
     */
    public static boolean isSameMonthAsCurrent(String dates) {
        Log.e("dates==", "" + dates);
        boolean isSame = true;
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        try {
            //所要解析的日期先使用SimpleDateFormat定义一种模式

            Date date=sdf.parse(dates);
            //Date类型转型成新的SimpleDateFromat类型及格式化模式
            SimpleDateFormat sdfs=new SimpleDateFormat("MM");
            String date1 = sdfs.format(date);
            Log.e("date==", "" + date1);
            Log.e("moth==", "" + month);
            // Integer.valueOf yields an Integer, which is unboxed for comparison against the int
            // month, so the test is numeric: "03" compares equal to 3.
            if (Integer.valueOf(date1) != month) {
                return false;
            }
        } catch (ParseException e) {
            //判断输入的日期格式有误
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
        }
        return isSame;
    }

    /**
     * Same month test as isSameMonthAsCurrent for "MM/dd" input; the missing year parses as 1970,
     * which does not matter because only the month is compared, and an unparsable string also
     * gives true.
     */
    public static boolean isInCurrentMonthSlash(String date) {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        boolean isSame = true;
        SimpleDateFormat sdf=new SimpleDateFormat("MM/dd");
        try {
            //所要解析的日期先使用SimpleDateFormat定义一种模式

            Date dates=sdf.parse(date);
            SimpleDateFormat sdfs=new SimpleDateFormat("MM");
            String date1 = sdfs.format(dates);
            if (Integer.valueOf(date1) != month) {
                return false;
            }
        } catch (ParseException e) {
            //判断输入的日期格式有误
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
        }
        return isSame;
    }

    // "11月01日" 格式化成 "yyyy/11/01"
    public static String formatChineseDateWithYear(String date, Context c) {
        // Turns a label such as the one commented above into year/month/day text: the first six
        // characters are kept, the text of R.string.pwd_text_six becomes a slash, R.string.daytime
        // is removed, and the current year is prefixed; input shorter than six characters throws
        // StringIndexOutOfBoundsException.
        Calendar rightNow = Calendar.getInstance();
        int year = rightNow.get(Calendar.YEAR);
        String date1 = date.substring(0, 6);
        String date2 = date1.replace(c.getString(R.string.pwd_text_six), "/").replace(c.getString(R.string.daytime), "");
        return year + "/" + date2;
    }


    // "17时10分" 格式化成 "17:10"
    public static String formatChineseTime(String date, Context c) {
        Calendar rightNow = Calendar.getInstance();
        int year = rightNow.get(Calendar.YEAR);
        // Characters 6 up to but not including 11 are the hour-and-minute part; R.string.hour
        // becomes a colon and R.string.minute is removed, so the input must be at least 11
        // characters long.
        String date1 = date.substring(6, 11);
        String date2 = date1.replace(c.getString(R.string.hour), ":").replace(c.getString(R.string.minute), "");
        return date2;
    }

    /**
     * Like formatChineseDateWithYear without substring or year prefix: R.string.pwd_text_five and
     * pwd_text_six both become slashes and R.string.daytime is removed, so a full label from the
     * list builders below turns into year/month/day text.
     */
    public static String formatChineseDate(String date, Context c) {
        Calendar rightNow = Calendar.getInstance();
        int year = rightNow.get(Calendar.YEAR);
        String date1 = date.replace(c.getString(R.string.pwd_text_six), "/").replace(c.getString(R.string.daytime), "").replace(c.getString(R.string.pwd_text_five), "/");
        return date1;
    }

    //标准化日期，即转yyyy/MM/dd HH:mm格式
    public static String normalizeDate(String s) {
        // Parse and reformat with the same pattern to pad and normalize: "2018/1/5 9:3" becomes
        // "2018/01/05 09:03", and lenient parsing rolls "2018/13/01 00:00" to "2019/01/01 00:00".
        // Unparsable input gives "".
        String date = "";
        Log.e("s==", "" + s);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm");
        try {
            //所要解析的日期先使用SimpleDateFormat定义一种模式

            Date dates=sdf.parse(s);
            //Date类型转型成新的SimpleDateFromat类型及格式化模式
            SimpleDateFormat sdfs=new SimpleDateFormat("yyyy/MM/dd HH:mm");
            date = sdfs.format(dates);
        } catch (ParseException e) {
            //判断输入的日期格式有误
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the day of a yyyy/MM/dd date with no leading zero, e.g. "2018/03/05" gives "5"; an
     * empty or null string gives "0", and an unparsable one gives "".
     */
    public static String getDayOfMonthFromDate(String s) {
        String date = "";
        Log.e("s==", "" + s);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
        try {
            if (TextUtils.isEmpty(s)) {
                date = "0";
            } else {
                Date dates = sdf.parse(s);
                SimpleDateFormat sdfs = new SimpleDateFormat("dd");
                date = Integer.valueOf(sdfs.format(dates)) + "";
            }
        } catch (ParseException e) {
            //判断输入的日期格式有误
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Short month/day label without leading zeros: "2018/03/05" gives "3/5". The literal "今日" is
     * passed through unchanged, empty or null input gives "", and unparsable input gives "".
     */
    public static String formatMonthDayLabel(String s) {
        String date = "";
        Log.e("s==", "" + s);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
        try {
            if (TextUtils.isEmpty(s) ) {
               return date;
            } 
            
            if (s.equals("今日")) {
                date = "今日";
            }else {
                Date dates = sdf.parse(s);
                SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
                SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
                date = Integer.valueOf(sdfMonth.format(dates)) + "/" + Integer.valueOf(sdfDay.format(dates));
            }
            
        } catch (ParseException e) {
            //判断输入的日期格式有误
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Month of a yyyy-MM-dd date, keeping the leading zero: "2018-03-05" gives "03"; unparsable
     * input gives "".
     */
    public static String getMonthFromDate(String s) {
        String date = "";
        Log.e("s==", "" + s);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        try {
            //所要解析的日期先使用SimpleDateFormat定义一种模式

            Date dates=sdf.parse(s);
            //Date类型转型成新的SimpleDateFromat类型及格式化模式
            SimpleDateFormat sdfs=new SimpleDateFormat("MM");
            date = sdfs.format(dates);
        } catch (ParseException e) {
            //判断输入的日期格式有误
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
        }
        return date;
    }

    //从格式“MM/dd”中取出“MM”月
    public static String getMonthFromMonthDay(String s) {
        //01/01
        String date = "";
        Log.e("s==", "" + s);
        // The year is absent from the input, so it parses as 1970; only the month is read back,
        // e.g. "01/15" gives "01".
        SimpleDateFormat sdf=new SimpleDateFormat("MM/dd");
        try {
            //所要解析的日期先使用SimpleDateFormat定义一种模式

            Date dates=sdf.parse(s);
            //Date类型转型成新的SimpleDateFromat类型及格式化模式
            SimpleDateFormat sdfs=new SimpleDateFormat("MM");
            date = sdfs.format(dates);
        } catch (ParseException e) {
            //判断输入的日期格式有误
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
        }
        return date;
    }
    
    //取月份，去掉开头的0
    public static String getMonthWithoutLeadingZero(String s) {
        //01/01
        String date = "";
        Log.e("s==", "" + s);
        SimpleDateFormat sdf=new SimpleDateFormat("MM/dd");
        try {
            //所要解析的日期先使用SimpleDateFormat定义一种模式

            Date dates=sdf.parse(s);
            //Date类型转型成新的SimpleDateFromat类型及格式化模式
            SimpleDateFormat sdfs=new SimpleDateFormat("MM");
            date = sdfs.format(dates);
            // Only months 01 to 09 start with "0", and each has no other zero, so removing every
            // "0" just strips the leading one: "03" becomes "3" while "10" is left alone.
            String startString = date.substring(0, 1);
            if (startString.equals("0")) {
                date = date.replace("0", "");
            }
            
        } catch (ParseException e) {
            //判断输入的日期格式有误
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Converts yyyy-MM-dd to MM/dd, e.g. "2018-03-05" gives "03/05"; unparsable input gives "".
     */
    public static String toMonthDaySlash(String s) {
        String date = "";
        Log.e("s==", "" + s);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        try {
            //所要解析的日期先使用SimpleDateFormat定义一种模式

            Date dates=sdf.parse(s);
            //Date类型转型成新的SimpleDateFromat类型及格式化模式
            SimpleDateFormat sdfs=new SimpleDateFormat("MM/dd");
            date = sdfs.format(dates);
        } catch (ParseException e) {
            //判断输入的日期格式有误
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Converts yyyy/MM/dd to MM/dd, e.g. "2018/03/05" gives "03/05"; unparsable input gives "".
     */
    public static String toMonthDay(String s) {
        String date = "";
        Log.e("s==", "" + s);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
        try {
            //所要解析的日期先使用SimpleDateFormat定义一种模式

            Date dates=sdf.parse(s);
            //Date类型转型成新的SimpleDateFromat类型及格式化模式
            SimpleDateFormat sdfs=new SimpleDateFormat("MM/dd");
            date = sdfs.format(dates);
        } catch (ParseException e) {
            //判断输入的日期格式有误
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
        }
        return date;
    }

    //标准化日期，即转yyyy/mm/dd格式
    public static String normalizeDate2(String s) {
        // Date-only counterpart of normalizeDate: "2018/3/5" becomes "2018/03/05", out-of-range
        // fields roll over under lenient parsing, and unparsable input gives "".
        String date = "";
        Log.e("s==", "" + s);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
        try {
            //所要解析的日期先使用SimpleDateFormat定义一种模式

            Date dates=sdf.parse(s);
            //Date类型转型成新的SimpleDateFromat类型及格式化模式
            SimpleDateFormat sdfs=new SimpleDateFormat("yyyy/MM/dd");
            date = sdfs.format(dates);
        } catch (ParseException e) {
            //判断输入的日期格式有误
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
        }
        return date;
    }

    //from "2017-12-12 12:56" to "12:56"
    public static String getTimeOfDay(String s) {
        String date = "";
        Log.e("s==", "" + s);
        // The input must carry the date part in this dashed form even though only HH:mm is
        // returned; a slash-separated date fails to parse and "" is returned.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            //所要解析的日期先使用SimpleDateFormat定义一种模式

            Date dates=sdf.parse(s);
            //Date类型转型成新的SimpleDateFromat类型及格式化模式
            SimpleDateFormat sdfs=new SimpleDateFormat("HH:mm");
            date = sdfs.format(dates);
        } catch (ParseException e) {
            //判断输入的日期格式有误
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
        }
        return date;
    }

    //如“2017/12/12”，根据type=“0”获取月的最后一天yyyy/MM/dd，type=1获取月的第一天yyyy/mm/01
    public static String getMonthBoundaryDate(String s, int type) {
        // Parses a yyyy/MM/dd date and builds the boundary of its month without padding the month:
        // "2017/12/12" with type 0 gives "2017/12/31", and "2017/03/05" with any other type gives
        // "2017/3/01".
        String date = "";
        Log.e("s==", "" + s);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
        try {
            //所要解析的日期先使用SimpleDateFormat定义一种模式
            Log.e("s=1=", "" + s);
            Calendar lastDate = Calendar.getInstance();
            Log.e("s=2=", "" + s);
            lastDate.setTime(sdf.parse(s));
            Log.e("s=3=", "" + s);
            int year = lastDate.get(Calendar.YEAR);
            Log.e("s=4=", "" + s);
            int month = lastDate.get(Calendar.MONTH) + 1;
            Log.e("type==", year + "==" + month);
            if (type == 0) {
                // The last day comes from getMaxDayOfMonth, so February gives 28 or 29 depending
                // on the parsed year.
                date = year + "/" + month + "/" + getMaxDayOfMonth(year, month);
            } else {
                date = year + "/" + month + "/01";
            }

        } catch (ParseException e) {
            //判断输入的日期格式有误
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The pattern holds two spaces between date and time, so the expected input looks like
     * "2018/03/05  12:30:45", which yields "2018/03/05"; unparsable input gives "".
     */
    public static String getDatePart(String s) {
        String date = "";
        Log.e("s==", "" + s);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
        try {
            //所要解析的日期先使用SimpleDateFormat定义一种模式

            Date dates=sdf.parse(s);
            //Date类型转型成新的SimpleDateFromat类型及格式化模式
            SimpleDateFormat sdfs=new SimpleDateFormat("yyyy/MM/dd");
            date = sdfs.format(dates);
        } catch (ParseException e) {
            //判断输入的日期格式有误
            System.out.println("输入的日期格式有误！");
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Sets the year, the zero-based month and day 1, then asks for the actual maximum day: (2023,
     * 2) gives 28, (2024, 2) gives 29, (2024, 4) gives 30.
     */
    public static int getMaxDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


    //时间选单
    public static ArrayList<String> getDateListAroundToday(Context c) {
        // Builds picker labels from three days after today through the end of next month, or from
        // the matching day of next month when today + 3 runs past this month; the list starts at
        // that first day.
        ArrayList<String> dateList = new ArrayList<>();

        int year;
        int preYear;
        int nextYear;

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;

        //今天
        int toDay = getDayOfMonth();
        //下月最初三天

        int daysInMonth = getDaysInMonth(year, month);

        int preMonth;
        int nextMonth;

        // Example of the branch choice: on the 10th of a 30-day month 13 <= 30, so this month's
        // days 13 to 30 are listed, then all of next month; on the 29th, 32 > 30 sends control to
        // the else branch.
        if ((toDay + 3) <= daysInMonth) {
            //前一月
            preMonth = month - 1;
            if (preMonth == 0) {
                preMonth = 12;
                preYear = year - 1;
            } else {
                preYear = year;
            }

            //后一月
            nextMonth = month + 1;
            if (nextMonth == 13) {
                nextMonth = 1;
                nextYear = year + 1;
            } else {
                nextYear = year;
            }

            int preMonthDays = getDaysInMonth(year, preMonth);
            ArrayList<String> preList = new ArrayList<>(preMonthDays);
            for (int i = 1; i <= preMonthDays; i++) {
                String day = String.format("%02d", i);
                String showDay = preYear + c.getString(R.string.pwd_text_five) + String.format("%02d", preMonth) + c.getString(R.string.pwd_text_six) + day + c.getString(R.string.daytime);
                preList.add(showDay);
            }

            ArrayList<String> currentList = new ArrayList<>(daysInMonth);
            Log.e("getToDay==", "" + getDayOfMonth());
            for (int i = toDay + 3; i <= daysInMonth; i++) {
                String day = String.format("%02d", i);
                // Each label is the year, the text of R.string.pwd_text_five, the two-digit month,
                // R.string.pwd_text_six, the two-digit day and R.string.daytime, in that order.
                String showDay = year + c.getString(R.string.pwd_text_five) + String.format("%02d", month) + c.getString(R.string.pwd_text_six) + day + c.getString(
                        R.string.daytime);
                currentList.add(showDay);
            }

            int nextMonthDays = getDaysInMonth(year, nextMonth);
            ArrayList<String> nextList = new ArrayList<>(nextMonthDays);
            for (int i = 1; i <= nextMonthDays; i++) {
                String day = String.format("%02d", i);
                String showDay = nextYear + c.getString(R.string.pwd_text_five) + String.format("%02d", nextMonth) + c.getString(R.string.pwd_text_six) + day + c.getString(
                        R.string.daytime);
                nextList.add(showDay);
            }
            // The result is this month's remaining days followed by every day of the following
            // month, in calendar order.
            dateList.addAll(currentList);
            dateList.addAll(nextList);
        } else {
            //下个月的起始日
            int sh = toDay + 3 - daysInMonth;

            //下个月
            nextMonth = month + 1;
            Log.e("moth==", "" + nextMonth);
            // When next month wraps to January the year is advanced, so every label in this
            // branch, and the month after it, is computed from the new year.
            if (nextMonth == 13) {
                nextMonth = 1;
                year = year + 1;
            }

            //前一月
            preMonth = nextMonth - 1;
            if (preMonth == 0) {
                preMonth = 12;
                preYear = year - 1;
            } else {
                preYear = year;
            }

            //后一月
            int finalNextMonth = nextMonth + 1;
            if (finalNextMonth == 13) {
                finalNextMonth = 1;
                nextYear = year + 1;
            } else {
                nextYear = year;
            }

            int preMonthDays = getDaysInMonth(year, preMonth);
            ArrayList<String> preList = new ArrayList<>(preMonthDays);
            for (int i = 1; i <= preMonthDays; i++) {
                String day = String.format("%02d", i);
                String showDay = preYear + c.getString(R.string.pwd_text_five) + String.format("%02d", preMonth) + c.getString(R.string.pwd_text_six) + day + c.getString(R.string.daytime);
                preList.add(showDay);
            }
            
            ArrayList<String> currentList = new ArrayList<>(daysInMonth);
            Log.e("getToDay==", "" + getDayOfMonth());
            int nextDays = getDaysInMonth(year, nextMonth);
            // sh is the day of next month that lies three days after today: on December 30 of a
            // 31-day month, 30 + 3 - 31 = 2, so the list starts at January 02 of the next year and
            // then continues through all of February.
            for (int i = sh; i <= nextDays; i++) {
                String day = String.format("%02d", i);
                String showDay = year + c.getString(R.string.pwd_text_five) + String.format("%02d", nextMonth) + c.getString(R.string.pwd_text_six) + day + c.getString(R.string.daytime);
                currentList.add(showDay);
            }

            int nextMonthDays = getDaysInMonth(year, finalNextMonth);
            ArrayList<String> nextList = new ArrayList<>(nextMonthDays);
            for (int i = 1; i <= nextMonthDays; i++) {
                String day = String.format("%02d", i);
                String showDay = nextYear + c.getString(R.string.pwd_text_five) + String.format("%02d", finalNextMonth) + c.getString(R.string.pwd_text_six) + day + c.getString(
                        R.string.daytime);
                nextList.add(showDay);
            }
            dateList.addAll(currentList);
            dateList.addAll(nextList);
        }
        return dateList;
    }

    /**
     * Returns every day of the previous, current and next month, in that order, with labels built
     * the same way as in getDateListAroundToday; in January the previous month is December of the
     * year before, and in December the next month is January of the year after.
     */
    public static ArrayList<String> getDateListPrevCurrentNextMonth(Context c) {
        ArrayList<String> allList = new ArrayList<>();

        int year;
        int preYear;
        int nextYear;

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int preMonth;
        int nextMonth;

        //前一月
        preMonth = month - 1;
        if (preMonth == 0) {
            preMonth = 12;
            preYear = year - 1;
        } else {
            preYear = year;
        }

        //后一月
        nextMonth = month + 1;
        if (nextMonth == 13) {
            nextMonth = 1;
            nextYear = year + 1;
        } else {
            nextYear = year;
        }

        int preMonthDays = getDaysInMonth(year, preMonth);
        ArrayList<String> preList = new ArrayList<>(preMonthDays);
        for (int i = 1; i <= preMonthDays; i++) {
            
            String day = String.format("%02d", i);
            String showDay = preYear + c.getString(R.string.pwd_text_five) + String.format("%02d", preMonth) + c.getString(R.string.pwd_text_six) + day + c.getString(
                    R.string.daytime);
            preList.add(showDay);
        }

        int daysInMonth = getDaysInMonth(year, month);
        ArrayList<String> currentList = new ArrayList<>(daysInMonth);
        // All days of the current month, from 1 to its length, independent of today's date.
        for (int i = 1; i <= daysInMonth; i++) {
            String day = String.format("%02d", i);
            String showDay = year + c.getString(R.string.pwd_text_five) + String.format("%02d", month) + c.getString(R.string.pwd_text_six) + day + c.getString(
                    R.string.daytime);
            currentList.add(showDay);
        }

        int nextMonthDays = getDaysInMonth(year, nextMonth);
        ArrayList<String> nextList = new ArrayList<>(nextMonthDays);
        for (int i = 1; i <= nextMonthDays; i++) {
            String day = String.format("%02d", i);
            String showDay = nextYear + c.getString(R.string.pwd_text_five) + String.format("%02d", nextMonth) + c.getString(R.string.pwd_text_six) + day + c.getString(
                    R.string.daytime);
            nextList.add(showDay);
        }

        allList.addAll(preList);
        allList.addAll(currentList);
        allList.addAll(nextList);
        return allList;
    }

    /**
     * Like getDateListAroundToday but starting at today itself: the current month from today
     * through its last day, followed by every day of next month.
     */
    public static ArrayList<String> getDateListFromToday(Context c) {
        ArrayList<String> dateList = new ArrayList<>();
        int year;
        int preYear;
        int nextYear;
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;

        //今天
        int toDay = getDayOfMonth();

        int daysInMonth = getDaysInMonth(year, month);

        int preMonth;
        int nextMonth;

        // toDay is the day of the current month and daysInMonth is that month's length, so this
        // condition holds on every day of the month and control takes this branch.
        if (toDay <= daysInMonth) {
            //前一月
            preMonth = month - 1;
            if (preMonth == 0) {
                preMonth = 12;
                preYear = year - 1;
            } else {
                preYear = year;
            }

            //后一月
            nextMonth = month + 1;
            if (nextMonth == 13) {
                nextMonth = 1;
                nextYear = year + 1;
            } else {
                nextYear = year;
            }

            int preMonthDays = getDaysInMonth(year, preMonth);
            ArrayList<String> preList = new ArrayList<>(preMonthDays);
            for (int i = 1; i <= preMonthDays; i++) {
                String day = String.format("%02d", i);
                String showDay = preYear + c.getString(R.string.pwd_text_five) + String.format("%02d", preMonth) + c.getString(R.string.pwd_text_six) + day + c.getString(R.string.daytime);
                preList.add(showDay);
            }

            ArrayList<String> currentList = new ArrayList<>(daysInMonth);
            Log.e("getToDay==", "" + getDayOfMonth());
            // Starting at toDay makes today the first label; on the last day of a month the
            // current part holds exactly one entry.
            for (int i = toDay; i <= daysInMonth; i++) {
                String day = String.format("%02d", i);
                String showDay = year + c.getString(R.string.pwd_text_five) + String.format("%02d", month) + c.getString(R.string.pwd_text_six) + day + c.getString(
                        R.string.daytime);
                currentList.add(showDay);
            }

            int nextMonthDays = getDaysInMonth(year, nextMonth);
            ArrayList<String> nextList = new ArrayList<>(nextMonthDays);
            for (int i = 1; i <= nextMonthDays; i++) {
                String day = String.format("%02d", i);
                String showDay = nextYear + c.getString(R.string.pwd_text_five) + String.format("%02d", nextMonth) + c.getString(R.string.pwd_text_six) + day + c.getString(
                        R.string.daytime);
                nextList.add(showDay);
            }
            dateList.addAll(currentList);
            dateList.addAll(nextList);
        } else {
            //下个月的起始日
            int sh = toDay - daysInMonth;

            //下个月
            nextMonth = month + 1;
            Log.e("moth==", "" + nextMonth);
            if (nextMonth == 13) {
                nextMonth = 1;
                year = year + 1;
            }

            //前一月
            preMonth = nextMonth - 1;
            if (preMonth == 0) {
                preMonth = 12;
                preYear = year - 1;
            } else {
                preYear = year;
            }

            //后一月
            int finalNextMonth = nextMonth + 1;
            if (finalNextMonth == 13) {
                finalNextMonth = 1;
                nextYear = year + 1;
            } else {
                nextYear = year;
            }

            int preMonthDays = getDaysInMonth(year, preMonth);
            ArrayList<String> preList = new ArrayList<>(preMonthDays);
            for (int i = 1; i <= preMonthDays; i++) {
                String day = String.format("%02d", i);
                String showDay = preYear + c.getString(R.string.pwd_text_five) + String.format("%02d", preMonth) + c.getString(R.string.pwd_text_six) + day + c.getString(R.string.daytime);
                preList.add(showDay);
            }

            ArrayList<String> currentList = new ArrayList<>(daysInMonth);
            Log.e("getToDay==", "" + getDayOfMonth());
            int nextDays = getDaysInMonth(year, nextMonth);
            for (int i = sh; i <= nextDays; i++) {
                String day = String.format("%02d", i);
                String showDay = year + c.getString(R.string.pwd_text_five) + String.format("%02d", nextMonth) + c.getString(R.string.pwd_text_six) + day + c.getString(R.string.daytime);
                currentList.add(showDay);
            }

            int nextMonthDays = getDaysInMonth(year, finalNextMonth);
            ArrayList<String> nextList = new ArrayList<>(nextMonthDays);
            for (int i = 1; i <= nextMonthDays; i++) {
                String day = String.format("%02d", i);
                String showDay = nextYear + c.getString(R.string.pwd_text_five) + String.format("%02d", finalNextMonth) + c.getString(R.string.pwd_text_six) + day + c.getString(
                        R.string.daytime);
                nextList.add(showDay);
            }
            dateList.addAll(currentList);
            dateList.addAll(nextList);
        }
        return dateList;
    }

    /**
     * Moving to the 1st and rolling the day back by one wraps within the same month to its last
     * day, since roll does not change larger fields: in February 2024 this gives 29.
     */
    public static int getLastDayOfCurrentMonth() {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Epoch milliseconds of the current instant as a decimal string, the same value as
     * System.currentTimeMillis at that moment.
     */
    public static String getCurrentTimeMillisString() {
        Calendar ca = Calendar.getInstance();
        long c = ca.getTimeInMillis();
        Log.e("timeMillis=", "" + c);
        return String.valueOf(c);
    }

    /**
     * Same result as getMaxDayOfMonth by another route: all fields are set before any read, so
     * today's day does not matter, and rolling day 1 back by one wraps to the month's last day,
     * e.g. (2024, 2) gives 29.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    public static String getMonthOffsetSlash(int num) {
        Calendar calendar = Calendar.getInstance();
        // Moves the current date by num months, forward or back; lenient month arithmetic carries
        // the year, so from November an offset of 3 gives February of the next year, formatted as
        // yyyy/MM.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + num);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        String date = sdf.format(calendar.getTime());
        Log.e("date==", "" + date);
        return date;
    }

    /**
     * Shifts a yyyy/MM/dd date by num months and returns yyyy/MM, e.g. "2023/11/15" with 3 gives
     * "2024/02".
     */
    public static String getMonthOffsetFromDate(String day, int num) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy/MM/dd");
        Date beginDate = null;
        try {
            beginDate = dft.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar date = Calendar.getInstance();
        // A failed parse leaves beginDate null, so the shift falls back to the current date
        // instead of the given one.
        if (beginDate != null) {
            date.setTime(beginDate);
        }
        date.set(Calendar.MONTH, date.get(Calendar.MONTH) + num);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        String newdate = sdf.format(date.getTime());
        Log.e("date==", "" + newdate);
        return newdate;
    }

    /**
     * Today as yyyy/MM/dd with slashes replaced by dots, e.g. "2024.03.05"; the result depends
     * only on the current date.
     */
    public static String getCurrentDateDotted(String day, String day2) {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String date = sdf.format(calendar.getTime());
        Log.e("date==", "" + date);
        date = date.replace("/", ".");
        return date;
    }

    /**
     * Today moved by num months and written with dots as yyyy.MM.dd, e.g. an offset of -1 on
     * 2024/03/05 gives "2024.02.05".
     */
    public static String getMonthOffsetDotted(int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + num);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String date = sdf.format(calendar.getTime());
        Log.e("date==", "" + date);
        date = date.replace("/", ".");
        return date;
    }

    public static int getDaysBetween(String day, String day2) throws ParseException {

        Log.e("date1==", day + "==date2==" + day2);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        Date dateFileCreate = df.parse(day2);
        Date dateNow = df.parse(day);

        Long c = (dateFileCreate.getTime() - dateNow.getTime());
        // 3600 * 24 * 1000 is 86,400,000 ms per day and still fits in an int. The quotient is
        // rounded to the nearest whole day, so a daylight-saving hour does not change the count;
        // the result is positive when day2 is later than day, and
        // negative when it is earlier. A parse failure is not caught here; it reaches the caller
        // as a ParseException.
        c = Math.round(c / (double) (3600 * 24 * 1000));
        // The rounded day count is converted to int by way of its decimal text.
        int a = Integer.valueOf(c.toString());
        Log.e("date1==", day + "==date2==" + day2);
        return a;
    }
    /**
     * Current year and zero-padded month joined by a slash, e.g. "2024/03".
     */
    public static String getCurrentYearMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        int pin = calendar.get(Calendar.YEAR);
        String month = String.format("%02d", (calendar.get(Calendar.MONTH) + 1));
        String date = pin + "/" + month;
        return date;
    }
    /**
     * Lists the current month and the eleven before it, newest first, as yyyy/MM.
     */
    public static ArrayList<String> getLast12Months() {
        ArrayList<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int pin = calendar.get(Calendar.YEAR);
        int month = (calendar.get(Calendar.MONTH) + 1);
        for (int i = 0; i < 12; i++) {
            // While a stays positive it is a month of the current year; once it reaches 0 or
            // below, 12 - |a| maps it into the previous year. In March 2024 the steps give
            // 2024/03, 2024/02, 2024/01, then a = 0 gives 2023/12 and a = -1 gives 2023/11.
            int a = month - i;
            if (a > 0) {
                String monthStr = String.format("%02d", a);
                String date = pin + "/" + monthStr;
                dates.add(date);
            } else {
                int year = pin - 1;
                int r = 12 - Math.abs(a);
                String monthStr = String.format("%02d", r);
                String date = year + "/" + monthStr;
                dates.add(date);

            }
        }
        return dates;
    }

    /**
     * Same walk as getLast12Months for a caller-chosen count of months, newest first;
     * getPastMonths(12) returns the same list, and a count of 0 or less returns an empty list.
     */
    public static ArrayList<String> getPastMonths(int num) {
        ArrayList<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int pin = calendar.get(Calendar.YEAR);
        int month = (calendar.get(Calendar.MONTH) + 1);
        for (int i = 0; i < num; i++) {
            int a = month - i;
            if (a > 0) {
                String monthStr = String.format("%02d", a);
                String date = pin + "/" + monthStr;
                dates.add(date);
            } else {
                int year = pin - 1;
                int r = 12 - Math.abs(a);
                String monthStr = String.format("%02d", r);
                String date = year + "/" + monthStr;
                dates.add(date);

            }
        }
        return dates;
    }
}
