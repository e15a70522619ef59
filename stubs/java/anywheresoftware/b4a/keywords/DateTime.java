// Stand-in for the B4A DateTime keyword, written from the app's calls; runs on java.text.SimpleDateFormat and Calendar.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Ticks are milliseconds since the epoch; the date pattern is a process-wide setting. */
public class DateTime {
    public static final long TicksPerSecond = 1000L;
    private static String dateFormat = "MM/dd/yyyy", timeFormat = "HH:mm:ss";

    public static long getNow() { return System.currentTimeMillis(); }

    public static synchronized void setDateFormat(String pattern) { dateFormat = pattern; }
    public static synchronized String getDateFormat() { return dateFormat; }
    public static synchronized String getTimeFormat() { return timeFormat; }

    public static String Date(long ticks) { return new SimpleDateFormat(getDateFormat(), BA.cul).format(new java.util.Date(ticks)); }
    public static String Time(long ticks) { return new SimpleDateFormat(getTimeFormat(), BA.cul).format(new java.util.Date(ticks)); }

    /** Parses text with the current date pattern (like SimpleDateFormat.parse: trailing text is ignored). */
    public static long DateParse(String text) throws ParseException { return new SimpleDateFormat(getDateFormat(), BA.cul).parse(text).getTime(); }

    private static int field(long ticks, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(field);
    }
    /** 1 to 12. */
    public static int GetMonth(long ticks) { return field(ticks, Calendar.MONTH) + 1; }
    public static int GetDayOfMonth(long ticks) { return field(ticks, Calendar.DAY_OF_MONTH); }
    public static int GetDayOfYear(long ticks) { return field(ticks, Calendar.DAY_OF_YEAR); }
}
