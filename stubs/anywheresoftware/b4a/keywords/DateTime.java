// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Stand-in for the toolkit's DateTime keyword: ticks are milliseconds, dates are MM/dd/yyyy. */
public class DateTime {
    /**
     * The format is fixed in this stub, while the toolkit's DateTime.DateFormat can be set by the
     * app; MM/dd/yyyy is only its default there.
     */
    private static final String dateFormat = "MM/dd/yyyy";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat, Locale.US).format(new java.util.Date(ticks));
    }

    public static long DateParse(String date) throws ParseException {
        return new SimpleDateFormat(dateFormat, Locale.US).parse(date).getTime();
    }

    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = calendar(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    public static int GetYear(long ticks) {
        return calendar(ticks).get(Calendar.YEAR);
    }

    public static int GetMonth(long ticks) {
        return calendar(ticks).get(Calendar.MONTH) + 1;
    }

    public static int GetDayOfMonth(long ticks) {
        return calendar(ticks).get(Calendar.DAY_OF_MONTH);
    }

    public static int GetDayOfYear(long ticks) {
        return calendar(ticks).get(Calendar.DAY_OF_YEAR);
    }

    private static Calendar calendar(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c;
    }
}
