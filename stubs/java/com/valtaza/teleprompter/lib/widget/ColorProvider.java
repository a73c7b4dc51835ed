// Stand-in for the maker's teleprompter library: the font colours offered.
package com.valtaza.teleprompter.lib.widget;

import java.util.Arrays;
import java.util.List;

public class ColorProvider {
    public static List<String> getColors() {
        return Arrays.asList("#FFFFFF", "#000000", "#0CED7D", "#FF3B30", "#FFCC00", "#007AFF", "#C339FF");
    }
}
