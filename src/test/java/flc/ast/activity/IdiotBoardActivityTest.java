/*
 * Exercises the board screen and its floating settings panel. The first test stores one extra
 * script and opens the board with text from a static field. It then switches to landscape and
 * applies that configuration, and drives the panel's seek bars, colour list and script list,
 * checking both the preview TextView and the values kept by TpSettingManager before closing the
 * panel. The second test only checks that the panel opens when the board text is empty. Each test
 * first resets the shared stores, so data from an earlier test's application is not seen.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.teleprompter.lib.TpSettingManager;
import com.valtaza.teleprompter.lib.db.TaiciBean;
import com.valtaza.teleprompter.lib.db.TaiciDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import flc.ast.TestSupport;
import flc.ast.utils.TeleprompterSettingsFloatView;
import qhsv.akdf.qwor.R;

@RunWith(RobolectricTestRunner.class)
public class IdiotBoardActivityTest {

    /**
     * RecyclerView creates no view holders until it is measured and laid out, and the holder
     * lookup returns null for a row that is not laid out. The 1000 by 1000 box gives room for the
     * rows these tests click.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void settingsPanelChangesThePreviewAndTheStoredSettings() {
        TestSupport.resetStores();
        TaiciBean other = new TaiciBean();
        other.setTitle("Other");
        other.setContent("Other words");
        // This is the script the panel's script list shows at row 0; clicking that row later
        // replaces the preview text with its content.
        TaiciDbHelper.insert(other);
        IdiotBoardActivity.content = "Board words";
        ActivityController<IdiotBoardActivity> controller = Robolectric.buildActivity(IdiotBoardActivity.class).setup();
        IdiotBoardActivity activity = controller.get();
        TextView preview = activity.findViewById(R.id.tvBoardText);
        assertEquals("Board words", preview.getText().toString());

        activity.findViewById(R.id.tvBoardMode2).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Passing the landscape configuration back through the controller checks that the activity
        // handles the change itself: the same instance survives and the mode 2 label keeps its
        // highlight colour.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        assertEquals(Color.parseColor("#0CED7D"), ((TextView) activity.findViewById(R.id.tvBoardMode2)).getCurrentTextColor());

        activity.findViewById(R.id.ivBoardSettings).performClick();
        TeleprompterSettingsFloatView panel = ReflectionHelpers.getField(activity, "myBoardSettings");
        assertTrue(panel.isShow());
        // Progress 20 is expected to show as 30 sp. The preview size is in pixels, so it is
        // divided by scaledDensity to compare in sp.
        panel.binding.adjustLayout.fontSizeSeekBar.setProgress(20);
        assertEquals(30f, preview.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals("30", panel.binding.adjustLayout.fontSizeText.getText().toString());
        clickRow(panel.binding.adjustLayout.colorList, 2);
        assertEquals(Color.parseColor("#0CED7D"), preview.getCurrentTextColor());
        // The label shows the raw progress of 80, while the stored scroll speed is expected to be
        // 20.
        panel.binding.adjustLayout.speedSeekBar.setProgress(80);
        assertEquals("80", panel.binding.adjustLayout.speedText.getText().toString());
        TpSettingManager settings = TpSettingManager.getInstance();
        assertEquals(30, settings.getFontSize());
        assertEquals("#0CED7D", settings.getFontColor());
        assertEquals(20, settings.getScrollSpeed());

        // Checking the script radio button swaps the visible sub-layout from the adjust controls
        // to the script list.
        panel.binding.modeGroup.check(R.id.rbTaici);
        assertEquals(View.VISIBLE, panel.binding.taiciLayout.getRoot().getVisibility());
        assertEquals(View.GONE, panel.binding.adjustLayout.getRoot().getVisibility());
        clickRow(panel.binding.taiciLayout.taiciList, 0);
        assertEquals("Other words", preview.getText().toString());
        assertEquals("Other words", settings.getSelTaiciBean().getContent());

        // Closing must hide the panel and also leave no observer on the script LiveData.
        panel.binding.closeView.performClick();
        assertFalse(panel.isShow());
        assertFalse(TaiciDbHelper.getTaiciBeans().hasObservers());
    }

    @Test
    public void settingsOpenOnAnEmptyBoard() {
        TestSupport.resetStores();
        // With an empty string as the board text, the settings button must still open the panel.
        IdiotBoardActivity.content = "";
        IdiotBoardActivity activity = Robolectric.setupActivity(IdiotBoardActivity.class);
        activity.findViewById(R.id.ivBoardSettings).performClick();
        assertTrue(ReflectionHelpers.<TeleprompterSettingsFloatView>getField(activity, "myBoardSettings").isShow());
    }
}
