/*
 * Checks the mine tab. A record stored under TELE_RECORD opens PlayActivity and is deleted,
 * together with its video file, through a more dialog and then a confirm dialog. Collections
 * stored under COMM_RECORD reload when a details screen returns a result. The settings switch
 * keeps its state across new SettingsActivity instances, and the about and privacy entries open
 * their pages with the expected text and asset url.
 */
package flc.ast.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.more.about.DefAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import flc.ast.TestSupport;
import flc.ast.activity.HomeActivity;
import flc.ast.activity.PlayActivity;
import flc.ast.activity.SettingsActivity;
import qhsv.akdf.qwor.R;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.utils.SPUtil;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * Lays out the list and returns the child with this id from the first row, the only row these
     * tests use.
     */
    private static View row(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /**
     * Opens home and switches to the fourth tab, idling 100 ms so the mine page is showing before
     * its views are looked up.
     */
    private static HomeActivity openMine() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.tvHomeTab4).performClick();
        TestSupport.idleFor(100);
        return home;
    }

    @Test
    public void recordPlaysAndIsDeletedWithItsFileAfterConfirmation() throws Exception {
        // A real temporary file is needed so the delete can be confirmed by checking that the file
        // no longer exists.
        File video = File.createTempFile("tele", ".mp4");
        // The stored record's path points at the temporary file; the other fields only need to be
        // present.
        SPUtil.putString(RuntimeEnvironment.getApplication(), "TELE_RECORD",
                "[{\"id\":\"7\",\"img\":\"\",\"length\":\"00:03\",\"content\":\"Script\",\"path\":\"" + video.getPath() + "\"}]");
        HomeActivity home = openMine();
        RecyclerView records = home.findViewById(R.id.rvMyTeleRecord);
        row(records, R.id.ivTeleRecordItemImg).performClick();
        assertEquals(PlayActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(video.getPath(), PlayActivity.videoPath);

        // Deleting takes two steps: the delete entry in the more dialog, then the right-hand
        // button of the confirm dialog that follows it.
        row(records, R.id.ivTeleRecordItemMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogMoreDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogDeleteRight).performClick();
        // The 600 ms idle lets the delete finish before the file and the empty view are checked.
        TestSupport.idleFor(600);
        assertFalse(video.exists());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llMyNoData).getVisibility());
    }

    @Test
    public void collectionsReloadWhenDetailsReturn() {
        SPUtil.putString(RuntimeEnvironment.getApplication(), "COMM_RECORD", "[{\"url\":\"u1\",\"title\":\"A\"}]");
        HomeActivity home = openMine();
        home.findViewById(R.id.llMyCommColl).performClick();
        RecyclerView colls = home.findViewById(R.id.rvMyCommColl);
        assertEquals(1, colls.getAdapter().getItemCount());
        row(colls, R.id.ivTabItemImg).performClick();
        ShadowActivity.IntentForResult details = shadowOf(home).getNextStartedActivityForResult();
        // The stored list is emptied before the result arrives, so the empty view shows only if
        // the page reloads from storage when the result comes back.
        SPUtil.putString(home, "COMM_RECORD", "[]");
        shadowOf(home).receiveResult(details.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llMyNoData).getVisibility());
    }

    @Test
    public void settingsSwitchLastsAndTheInfoPagesOpen() {
        HomeActivity home = openMine();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivMySettings).getVisibility());
        home.findViewById(R.id.ivMySettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Switch personal = Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.swSettingsPersonal);
        // The switch starts on; a new instance that still shows it off proves the change was
        // stored and not only displayed.
        personal.performClick();
        assertFalse(((Switch) Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.swSettingsPersonal)).isChecked());

        home.findViewById(R.id.llMyAbout).performClick();
        assertEquals(DefAboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ViewGroup about = Robolectric.setupActivity(DefAboutActivity.class).findViewById(android.R.id.content);
        assertEquals("Prompter\n1.0", ((TextView) about.getChildAt(0)).getText().toString());
        home.findViewById(R.id.llMyPrivacy).performClick();
        // The privacy page's intent is read from the application's shadow, because the page is
        // started from the application and not from the activity.
        Intent privacy = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals("file:///android_asset/privacy.html", privacy.getStringExtra(BaseWebviewActivity.EXTRA_URL));
        // The page is built from the captured intent to check that the WebView loads the url
        // carried by that intent.
        BaseWebviewActivity page = Robolectric.buildActivity(BaseWebviewActivity.class, privacy).setup().get();
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }
}
