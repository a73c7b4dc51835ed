// Stand-in for the maker's teleprompter library: a ScrollView that scrolls its child by one step
// every "scroll speed" milliseconds while auto scroll is on.
package com.valtaza.teleprompter.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.valtaza.teleprompter.lib.TpSettingManager;

public class AutoScrollView extends ScrollView {
    private boolean autoScroll;
    private int delay = TpSettingManager.getInstance().getScrollSpeed();
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll) return;
            scrollBy(0, 1);
            postDelayed(this, Math.max(delay, 1));
        }
    };

    public AutoScrollView(Context context) {
        super(context);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        removeCallbacks(step);
        if (autoScroll) postDelayed(step, Math.max(delay, 1));
    }

    public void setScrollSpeed(int delay) {
        this.delay = delay;
    }
}
