// Stand-in for the maker's random helpers.
package stark.common.basic.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomUtil {
    /** must, followed by up to n other distinct items of list picked at random. */
    public static <T> List<T> randomGetItems(List<T> list, T must, int n) {
        List<T> others = new ArrayList<>();
        for (T item : list) {
            if (!item.equals(must) && !others.contains(item)) others.add(item);
        }
        Collections.shuffle(others);
        List<T> result = new ArrayList<>();
        result.add(must);
        result.addAll(others.subList(0, Math.min(n, others.size())));
        return result;
    }

    public static <T> List<T> randomSortList(List<T> list) {
        List<T> result = new ArrayList<>(list);
        Collections.shuffle(result);
        return result;
    }
}
