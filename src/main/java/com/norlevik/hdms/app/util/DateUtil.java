/*
 * Parses and formats dates in the server's string formats, plus one network call for server time.
 * Parsing goes through stringToDate, which returns null rather than throwing. Formatting goes
 * through formatDateToString, which turns a null Date into an empty string. parseDate and the
 * countdown build on both, so bad or missing input shows up as empty text or the under-a-minute
 * text instead of an exception. Each call creates a new SimpleDateFormat with Locale.CHINA in the
 * default time zone.
 */
package com.norlevik.hdms.app.util;

import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 日期与字符串互转；服务器日期格式为 yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm 或 yyyy-MM-dd
 */
public class DateUtil {

    /**
     * Ordered longest first. SimpleDateFormat.parse does not need to consume the whole string, so
     * a shorter pattern tried first would accept a full timestamp and drop its seconds or time.
     */
    private static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    //依次按服务器的几种格式解析，都不符合时返回 null
    public static Date stringToDate(String str) {
        if (str == null) {
            return null;
        }
        for (String format : FORMATS) {
            try {
                return new SimpleDateFormat(format, Locale.CHINA).parse(str.trim());
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        return null;
    }

    /**
     * Any failure, including a null str or an invalid pattern, is printed and yields null.
     */
    public static Date stringToDate(String str, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //只有日期时取当天 23:59:59
    public static Date stringToEndDate(String str) {
        // Ten characters or fewer is taken as a bare yyyy-MM-dd date; a null str falls through to
        // stringToDate, which returns null.
        if (str != null && str.trim().length() <= 10) {
            return stringToDate(str.trim() + " 23:59:59");
        }
        return stringToDate(str);
    }

    public static String formatDateToString(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    //毫秒时间转为 HH:mm
    public static String getDateToString(long milliseconds) {
        return formatDateToString(new Date(milliseconds), "HH:mm");
    }

    public static String getHourAndMinute(long milliseconds) {
        return formatDateToString(new Date(milliseconds), "HH:mm");
    }

    public static String dateToString(Date date) {
        return formatDateToString(date, "yyyy-MM-dd HH:mm");
    }

    public static String dateToString2(Date date) {
        return formatDateToString(date, "yyyy-MM-dd");
    }

    public static String parseDate(String begin, String end) {
        return parseDate(begin, end, true);
    }

    /**
     * 起止时间显示为 yyyy/MM/dd HH:mm - yyyy/MM/dd HH:mm，showTime 为 false 时只显示日期；无结束时间只显示开始时间
     */
    public static String parseDate(String begin, String end, boolean showTime) {
        String format = showTime ? "yyyy/MM/dd HH:mm" : "yyyy/MM/dd";
        // An unparseable begin also becomes empty text, so with a valid end the result starts with
        // " - ".
        String b = begin == null ? "" : formatDateToString(stringToDate(begin), format);
        Date endDate = stringToDate(end);
        if (endDate == null) {
            return b;
        }
        return b + " - " + formatDateToString(endDate, format);
    }

    //距离某时间还有 x天x小时x分钟
    public static String getDayHourMinuteSinceNow(String time) {
        Date date = stringToDate(time);
        // Seconds until the target; a past, null or unparseable time gives 0 or less and lands in
        // the under-a-minute case.
        long diff = date == null ? 0 : (date.getTime() - System.currentTimeMillis()) / 1000;
        if (diff < 60) {
            return "少于一分钟";
        }
        // For 90061 seconds: 1 day, then 3661 left gives 1 hour, then 61 gives 1 minute, so
        // 1天1小时1分钟. Zero parts are skipped, so 86460 gives 1天1分钟.
        long days = diff / (60 * 60 * 24);
        long hours = diff % (60 * 60 * 24) / (60 * 60);
        long minutes = diff % (60 * 60) / 60;
        String result = "";
        if (days > 0) {
            result += days + "天";
        }
        if (hours > 0) {
            result += hours + "小时";
        }
        if (minutes > 0) {
            result += minutes + "分钟";
        }
        return result;
    }

    /**
     * 向服务器取当前北京时间，结果对象为 JSONObject，时间在 "now" 中
     */
    public static void curBeijingDate(IFeedBack feedBack) {
        // GET request to the path below. The header and param hooks add nothing, and the reply
        // goes to feedBack through CoboJsonHttpResponseHandler.
        new HttpRequest() {
            @Override
            protected HttpResponse jsonResponseHandler() {
                return null;
            }

            @Override
            protected String toHttpMethod() {
                return HTTP_METHOD_GET;
            }

            @Override
            protected String toHttpType() {
                return null;
            }

            @Override
            protected void toHttpRequestHeader(Map<String, String> httpHeader) {
            }

            @Override
            protected String toRequestURL() {
                return "/m/ajax/now.cobo";
            }

            @Override
            protected void toHttpRequestParams(Map<String, Object> httpParams) {
            }
        }.doRequest(new CoboJsonHttpResponseHandler(feedBack));
    }
}
