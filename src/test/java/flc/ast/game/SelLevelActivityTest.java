/*
 * Opens the level picker for Game1 with a saved level of 2. It checks the colours and background
 * that mark passed, current and locked levels, that only an unlocked level starts the game, and
 * that paging moves to the next block of levels.
 */
package flc.ast.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import flc.ast.activity.Game1Activity;
import flc.ast.activity.SelLevelActivity;
import qhsv.akdf.qwor.R;
import stark.common.basic.utils.SPUtil;

@RunWith(RobolectricTestRunner.class)
public class SelLevelActivityTest {

    private static TextView level(RecyclerView list, int position) {
        // View holders exist only after layout; without it findViewHolderForAdapterPosition
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvSelLevelItemText);
    }

    @Test
    public void levelsShowProgressLockedOnesDoNothingAndPagesHold24() {
        SPUtil.putInt(RuntimeEnvironment.getApplication(), "GAME1_LEVEL", 2);
        SelLevelActivity.kind = 0;
        SelLevelActivity activity = Robolectric.setupActivity(SelLevelActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvSelLevel);
        assertEquals(24, list.getAdapter().getItemCount());
        // With GAME1_LEVEL at 2, positions 0 and 1 are passed, 2 is current and 3 onward are
        // locked, so the saved value is the index of the current level.
        int passed = level(list, 1).getCurrentTextColor(), current = level(list, 2).getCurrentTextColor();
        int locked = level(list, 3).getCurrentTextColor();
        assertEquals(Color.parseColor("#1B5E20"), passed);
        assertEquals(Color.parseColor("#0D47A1"), current);
        assertEquals(Color.parseColor("#616161"), locked);
        assertEquals(R.drawable.weitongguan1, shadowOf(level(list, 3).getBackground()).getCreatedFromResId());

        level(list, 3).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Clicks the whole row rather than the text, and the chosen index 2 ends up in
        // Game1Activity.level.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Game1Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, Game1Activity.level);

        activity.findViewById(R.id.ivSelLevelNext).performClick();
        // The second page shows two levels starting at 25: 26 levels in all, at 24 per page.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("25", level(list, 0).getText().toString());
    }
}
