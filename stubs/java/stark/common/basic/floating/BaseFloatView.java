// Stand-in for the maker's floating window base: adds createContentView() to the window manager
// with createLayoutParams() and removes it again.
package stark.common.basic.floating;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

public abstract class BaseFloatView {
    protected Context mContext = Utils.getApp();
    private View contentView;
    private boolean showing;

    @NonNull
    public abstract View createContentView();

    @NonNull
    public abstract WindowManager.LayoutParams createLayoutParams();

    private WindowManager windowManager() {
        return (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        if (showing) return;
        if (contentView == null) contentView = createContentView();
        windowManager().addView(contentView, createLayoutParams());
        showing = true;
    }

    public void hide() {
        if (!showing) return;
        windowManager().removeView(contentView);
        showing = false;
    }

    public void dismiss() {
        hide();
        contentView = null;
    }

    public boolean isShow() {
        return showing;
    }
}
