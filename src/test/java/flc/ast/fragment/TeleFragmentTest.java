/*
 * Drives the prompter tab of HomeActivity under Robolectric. Each test may insert scripts through
 * TaiciDbHelper, opens the tab with openTeleTab, then clicks rows, dialog buttons and entry views.
 * It then checks the list adapter, the stored scripts, toasts, and the activities or service that
 * were started. Rows are reached through row, which lays the RecyclerView out first, and dialog
 * buttons through clickInLatestDialog. The floating prompter tests set the overlay permission with
 * ShadowSettings before opening the tab, because the same click leads to different paths depending
 * on it.
 */
package flc.ast.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.valtaza.teleprompter.lib.TpFloatService;
import com.valtaza.teleprompter.lib.TpSettingManager;
import com.valtaza.teleprompter.lib.db.TaiciBean;
import com.valtaza.teleprompter.lib.db.TaiciDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import flc.ast.TestSupport;
import flc.ast.activity.HomeActivity;
import flc.ast.activity.ShootTutorialActivity;
import flc.ast.activity.TeleLibraryActivity;
import flc.ast.activity.TextExtraActivity;
import qhsv.akdf.qwor.R;

@RunWith(RobolectricTestRunner.class)
public class TeleFragmentTest {
    private HomeActivity activity;

    @Before
    public void setUp() {
        // Runs before each test; emptyStoreGetsTheDefaultScript relies on this leaving no script
        // stored.
        TestSupport.resetStores();
    }

    private RecyclerView openTeleTab() {
        activity = Robolectric.setupActivity(HomeActivity.class);
        // Switches to the second home tab, and the short idle gives the tab's pending work time to
        // run before rvTele is looked up.
        activity.findViewById(R.id.tvHomeTab2).performClick();
        TestSupport.idleFor(100);
        return activity.findViewById(R.id.rvTele);
    }

    private View row(RecyclerView list, int position, int id) {
        // A RecyclerView creates view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition would return null and the chained call would throw; the
        // 5000 px height leaves room for every row these tests insert.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void clickInLatestDialog(int id) {
        // The more menu and the delete confirmation are both dialogs, so each call acts on
        // whichever was shown last, and two calls in a row go through the menu and then the
        // confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    private static TaiciBean script(String title, String content) {
        TaiciBean bean = new TaiciBean();
        bean.setTitle(title);
        bean.setContent(content);
        // A fixed creation time keeps the bean independent of the clock; the date and time rows
        // are still checked only by pattern, not by value.
        bean.setCreateTime(1700000000000L);
        return bean;
    }

    @Test
    public void emptyStoreGetsTheDefaultScript() {
        // No script is inserted, so opening the tab must store one default script itself: one row
        // with the default title, and one entry in the store afterwards.
        RecyclerView list = openTeleTab();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.tele_def_title), ((TextView) row(list, 0, R.id.tvTeleItemTitle)).getText().toString());
        assertEquals(1, TaiciDbHelper.getTaiciBeans().getValue().size());
    }

    @Test
    public void rowShowsDateTimeLengthAndReadingTime() {
        TaiciDbHelper.insert(script("First", "x"));
        // Builds 65 'a' characters; the expected text counts them as 65 words and 65 seconds of
        // reading, shown as 1min 05s, so position 1 must hold this second script.
        TaiciDbHelper.insert(script("Long", new String(new char[65]).replace('\0', 'a')));
        RecyclerView list = openTeleTab();
        assertTrue(((TextView) row(list, 1, R.id.tvTeleItemDate)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(((TextView) row(list, 1, R.id.tvTeleItemTime)).getText().toString().matches("\\d{2}:\\d{2}"));
        assertEquals("Words: 65  Reading time: 1min 05s", ((TextView) row(list, 1, R.id.tvTeleItemDesc)).getText().toString());
    }

    @Test
    public void deleteNeedsConfirmationAndTheLastScriptStays() {
        TaiciDbHelper.insert(script("First", "one"));
        TaiciDbHelper.insert(script("Second", "two"));
        RecyclerView list = openTeleTab();
        // Deletes the second script through the row menu and the confirmation, and idleFor(1100)
        // gives the delete and reload time to finish before the count is read.
        row(list, 1, R.id.ivTeleItemMore).performClick();
        clickInLatestDialog(R.id.tvDialogMoreDelete);
        clickInLatestDialog(R.id.tvDialogDeleteRight);
        TestSupport.idleFor(1100);
        assertEquals(1, list.getAdapter().getItemCount());
        // The reload after the delete replaces the list's observer rather than adding one.
        assertEquals(1, (int) ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(TaiciDbHelper.getTaiciBeans(), "mObservers"), "size"));

        // With one script left, the same steps must refuse: a toast appears and the remaining
        // script keeps its title.
        row(list, 0, R.id.ivTeleItemMore).performClick();
        clickInLatestDialog(R.id.tvDialogMoreDelete);
        clickInLatestDialog(R.id.tvDialogDeleteRight);
        TestSupport.idleFor(1100);
        assertEquals(activity.getString(R.string.no_delete_lost_tele), TestSupport.lastToast());
        assertEquals("First", TaiciDbHelper.getTaiciBeans().getValue().get(0).getTitle());
    }

    @Test
    public void entriesOpenTheEditorTheLibraryAndTheTutorial() {
        openTeleTab();
        int[] entries = {R.id.ivTeleAdd, R.id.tvTeleKind2, R.id.tvTeleKind3};
        Class<?>[] screens = {TextExtraActivity.class, TeleLibraryActivity.class, ShootTutorialActivity.class};
        // entries and screens are parallel arrays: click i must start screens[i], which is read
        // from the next intent recorded on the activity's shadow.
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // The add entry leaves the editor's static bean null, unlike the edit path below, which
        // sets it to the chosen script.
        assertNull(TextExtraActivity.bean);
        ShootTutorialActivity tutorial = Robolectric.buildActivity(ShootTutorialActivity.class).setup().get();
        tutorial.findViewById(R.id.ivShootTutorialBack).performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void editOpensTheEditorWithTheScript() {
        TaiciDbHelper.insert(script("First", "one"));
        RecyclerView list = openTeleTab();
        row(list, 0, R.id.ivTeleItemMore).performClick();
        clickInLatestDialog(R.id.tvDialogMoreEdit);
        assertEquals(TextExtraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The editor gets the script through the static field TextExtraActivity.bean, which this
        // checks.
        assertEquals("one", TextExtraActivity.bean.getContent());
    }

    @Test
    public void floatingPrompterDeniedShowsTheToast() {
        ShadowSettings.setCanDrawOverlays(false);
        RecyclerView list = openTeleTab();
        row(list, 0, R.id.tvTeleItemKind2).performClick();
        // Without overlay permission the click starts UtilsTransActivity from the application
        // context, so the intent is read from the application's shadow rather than the activity's.
        Intent ask = shadowOf(activity.getApplication()).getNextStartedActivity();
        ActivityController<UtilsTransActivity> trans = Robolectric.buildActivity(UtilsTransActivity.class, ask).setup();
        ShadowActivity.IntentForResult settings = shadowOf(trans.get()).getNextStartedActivityForResult();
        // Answers the settings request with RESULT_CANCELED while overlays stay disallowed, so the
        // request ends denied: a toast follows and no service is started.
        shadowOf(trans.get()).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        trans.destroy();
        assertEquals(activity.getString(R.string.no_permission), TestSupport.lastToast());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void floatingPrompterStartsWithTheScriptOnceOverlaysAreAllowed() {
        ShadowSettings.setCanDrawOverlays(true);
        TaiciDbHelper.insert(script("First", "Floating words"));
        RecyclerView list = openTeleTab();
        row(list, 0, R.id.tvTeleItemKind2).performClick();
        // With overlays allowed, the click starts TpFloatService directly and stores the chosen
        // script in TpSettingManager for it.
        assertEquals(TpFloatService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals("Floating words", TpSettingManager.getInstance().getSelTaiciBean().getContent());

        // Robolectric only records started services, so the service is built and given a start
        // command by hand to make it add its window.
        Robolectric.buildService(TpFloatService.class).create().startCommand(0, 1);
        WindowManager windowManager = activity.getApplication().getSystemService(WindowManager.class);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // The floating view is the last window added; its child 1 is the ScrollView whose first
        // child shows the script text.
        ViewGroup floating = (ViewGroup) windows.get(windows.size() - 1);
        ScrollView scroll = (ScrollView) floating.getChildAt(1);
        assertEquals("Floating words", ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
