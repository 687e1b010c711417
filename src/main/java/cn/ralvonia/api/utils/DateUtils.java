package cn.ralvonia.api.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text. Times come from the server as epoch milliseconds, as a number or as its decimal
 * text; the one-argument forms give the day (YMD), the others take a pattern.
 */
public class DateUtils {

    public static final String YMD = "yyyy-MM-dd";
    public static final String YMDHM = "yyyy-MM-dd HH:mm";
    public static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";

    public static Date getCurrentDate() {
        return new Date();
    }

    public static String formatDate(Date date) {
        return formatDate(date, YMD);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis), YMD);
    }

    public static String formatDate(String millis) {
        return formatDate(millis, YMD);
    }

    /**
     * @param millis epoch milliseconds as decimal text; text that is no number is returned as it is
     *               (null gives "")
     */
    public static String formatDate(String millis, String pattern) {
        if (millis == null) {
            return "";
        }
        try {
            return formatDate(new Date(Long.parseLong(millis.trim())), pattern);
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Seconds as "HH:mm:ss", e.g. 3661 gives "01:01:01"; hours may pass 99.
     */
    public static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00:00";
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
