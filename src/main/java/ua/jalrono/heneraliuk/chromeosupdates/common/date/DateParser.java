/*
 * Turns date strings into epoch milliseconds read in GMT, through one shared instance. parseDate
 * reads two-digit-year month/day/year text and hands a failed parse to the caller as a checked
 * ParseException. parseTimestamp reads date-time text and rethrows the same failure unchecked
 * through sneakyThrow.
 */
package ua.jalrono.heneraliuk.chromeosupdates.common.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class DateParser {
    public static final DateParser INSTANCE = new DateParser();

    private DateParser() {
    }

    public final long parseDate(String date) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yy");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.parse(date).getTime();
    }

    public final long parseTimestamp(String date) {
        try {
            // The fraction holds microseconds; SSS reads milliseconds, so its last three digits go.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Example: "2021-03-15 10:20:30.123456" becomes "2021-03-15 10:20:30.123". Text
            // without exactly six fraction digits at the end passes through unchanged.
            return simpleDateFormat.parse(date.replaceFirst("(\\.\\d{3})\\d{3}$", "$1")).getTime();
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
