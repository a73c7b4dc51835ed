// Stand-in for the maker's API helper: the paging parameters of a content request.
package stark.common.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class StkApi {
    public static Map<String, String> createParamMap(int page, int size) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        return map;
    }
}
