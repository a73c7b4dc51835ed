/*
 * Adds a fixed gap to the right of every swatch in the colour list, sized in dp so it looks the
 * same on any screen density.
 */
package flc.ast.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the colour swatches apart.
 */
public class ColorItemDecoration extends RecyclerView.ItemDecoration {

    public final TeleprompterSettingsFloatView owner;

    public ColorItemDecoration(TeleprompterSettingsFloatView owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 8 dp in pixels, truncated: density 2.0 gives 16 px and density 1.5 gives 12 px.
        outRect.right = (int) (8 * view.getResources().getDisplayMetrics().density);
    }
}
