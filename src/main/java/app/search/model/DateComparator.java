package app.search.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Orders listings by postedAt, oldest first.
 */
public class DateComparator implements Comparator<Listing> {
    /**
     * Taken once, so every unparseable date of one sort stands for the same moment.
     */
    public final Date now = new Date();

    @Override
    public int compare(Listing a, Listing b) {
        Date da = parseDate(a.getPostedAt());
        Date db = parseDate(b.getPostedAt());
        // An unparseable date becomes "now", so such listings sort after all valid past dates.
        return da.compareTo(db);
    }

    public final Date parseDate(String strDate) {
        // "HH" is the 0 to 23 hour field of the stored times. A new formatter is built on each
        // call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", new Locale("en"));
        Date date = null;
        try {
            date = dateFormat.parse(strDate);
        } catch (ParseException e) {
            // Also reached for a null postedAt only if parse throws ParseException. A null
            // argument to parse raises NullPointerException instead, which is not caught.
            date = now;
        }
        return date;
    }
}
