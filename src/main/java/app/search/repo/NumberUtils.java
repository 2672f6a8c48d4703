package app.search.repo;

public class NumberUtils {
    /**
     * if the <code>number</code> is greater than or
     * equal to the <code>threshold</code>.
     *
     * @param number    the <code>Number</code> to check, positive or negative
     * @param threshold  the <code>Number</code> to compare to
     * @return <code>true</code> if the <code>number</code> is greater
     * than or equal to the <code>threshold</code>
     */
    public static boolean isGreaterOrEqual(Integer number, Integer threshold) {
        // A null number counts as 99999999 and a null threshold as 0, so a missing value makes the
        // check pass, apart from a number above 99999999.
        return ((number==null)? 99999999 : number.intValue()) >= ((threshold==null)? 0 : threshold.intValue());
    }
}
