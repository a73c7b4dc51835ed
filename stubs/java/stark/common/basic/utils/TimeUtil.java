// Stand-in for the maker's time formatting helper.
package stark.common.basic.utils;

import java.util.Locale;

public class TimeUtil {
    /** "mm:ss" of a length in milliseconds: 125000 gives "02:05". */
    public static String getMmss(long ms) {
        long sec = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60);
    }
}
