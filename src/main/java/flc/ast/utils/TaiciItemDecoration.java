/*
 * Adds a fixed gap below every row of the script list, sized in dp.
 */
package flc.ast.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the script rows apart.
 */
public class TaiciItemDecoration extends RecyclerView.ItemDecoration {

    public final TeleprompterSettingsFloatView owner;

    public TaiciItemDecoration(TeleprompterSettingsFloatView owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 8 dp in pixels, truncated: density 3.0 gives 24 px and density 2.0 gives 16 px.
        outRect.bottom = (int) (8 * view.getResources().getDisplayMetrics().density);
    }
}
