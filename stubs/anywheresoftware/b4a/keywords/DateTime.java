// Stand-in for the B4A runtime's DateTime keyword: ticks (ms since 1970), and the date and time formats
// that Date, Time and DateParse use (java.text.SimpleDateFormat, local time zone).
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTime {
	public static final long TicksPerDay = 24L * 60 * 60 * 1000;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US);
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", java.util.Locale.US);

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static String getDateFormat() {
		return dateFormat.toPattern();
	}

	public static void setDateFormat(String pattern) {
		dateFormat = new SimpleDateFormat(pattern, java.util.Locale.US);
	}

	public static void setTimeFormat(String pattern) {
		timeFormat = new SimpleDateFormat(pattern, java.util.Locale.US);
	}

	public static String Date(long ticks) {
		return dateFormat.format(new java.util.Date(ticks));
	}

	public static String Time(long ticks) {
		return timeFormat.format(new java.util.Date(ticks));
	}

	public static long DateParse(String date) {
		try {
			return dateFormat.parse(date).getTime();
		} catch (ParseException e) {
			throw new RuntimeException("Unparseable date: " + date + " (format " + getDateFormat() + ")", e);
		}
	}

	private static int field(long ticks, int field) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c.get(field);
	}

	public static int GetYear(long ticks) {
		return field(ticks, Calendar.YEAR);
	}

	/** 1 to 12. */
	public static int GetMonth(long ticks) {
		return field(ticks, Calendar.MONTH) + 1;
	}

	public static int GetDayOfMonth(long ticks) {
		return field(ticks, Calendar.DAY_OF_MONTH);
	}
}
