package norriro.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class DateHeaders {
	
	/**
     * Formats a date into 
     * "EEE, dd MMM yyyy HH:mm:ss z" in GMT and US Locale.
     *
     * @param date -
     * The date to format.
     *
     * @return The date in "EEE, dd MMM yyyy HH:mm:ss z" format.
     */
    public static String formatHttpDate(Date date) {
        // A new formatter per call means no SimpleDateFormat instance is ever shared between
        // threads.
        return createDateFormat("EEE, dd MMM yyyy HH:mm:ss z").format(date);
    }

    private static DateFormat createDateFormat(String format) {
        // Locale.US keeps day and month names in English; the zone is UTC under the name HTTP dates
        // require, so the output ends with "GMT".
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
		dateFormat.setTimeZone(new SimpleTimeZone(0, "GMT"));
		return dateFormat;
    }
}
