// Stand-in for the maker's teleprompter library: the prompter settings (font size, font colour,
// scroll speed as the delay between steps, selected script), kept in SharedPreferences.
package com.valtaza.teleprompter.lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.valtaza.teleprompter.lib.db.TaiciBean;

public class TpSettingManager {
    private static TpSettingManager instance;
    private final SharedPreferences sp = Utils.getApp().getSharedPreferences("tp_setting", Context.MODE_PRIVATE);

    public static TpSettingManager getInstance() {
        if (instance == null) instance = new TpSettingManager();
        return instance;
    }

    public int getFontSize() {
        return sp.getInt("font_size", 30);
    }

    public void setFontSize(int size) {
        sp.edit().putInt("font_size", size).apply();
    }

    public String getFontColor() {
        return sp.getString("font_color", "#FFFFFF");
    }

    public void setFontColor(String color) {
        sp.edit().putString("font_color", color).apply();
    }

    public int getScrollSpeed() {
        return sp.getInt("scroll_speed", 30);
    }

    public void setScrollSpeed(int speed) {
        sp.edit().putInt("scroll_speed", speed).apply();
    }

    public TaiciBean getSelTaiciBean() {
        return GsonUtils.fromJson(sp.getString("sel_taici", null), TaiciBean.class);
    }

    public void setSelTaiciBean(TaiciBean bean) {
        sp.edit().putString("sel_taici", GsonUtils.toJson(bean)).apply();
    }
}
