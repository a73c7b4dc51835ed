// Stand-in for the maker's "more" library: the personal recommendation preferences.
package com.valtaza.more;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class MorePrefUtil {
    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("more_pref", Context.MODE_PRIVATE);
    }

    /** Whether the personal recommendation setting is offered. */
    public static boolean showPersonalRecommend() {
        return sp().getBoolean("show_personal_recommend", true);
    }

    public static boolean isPersonalRecommendOpened() {
        return sp().getBoolean("personal_recommend", true);
    }

    public static void setPersonalRecommendOpened(boolean opened) {
        sp().edit().putBoolean("personal_recommend", opened).apply();
    }
}
