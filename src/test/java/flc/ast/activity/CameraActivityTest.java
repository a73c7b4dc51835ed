/*
 * Drives the recording screen and the playback screen under Robolectric. The first test grants
 * camera and audio access, keeps the home screen open on its fourth tab, records for three
 * simulated seconds, and checks three results: the record stored under TELE_RECORD, the ACTION_MY
 * broadcast, and the record listed on the still-open home screen. The second test gives
 * PlayActivity a video path and script through its static fields, then checks that playback
 * starts, the script shows, and a click pauses it.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import flc.ast.TestSupport;
import qhsv.akdf.qwor.R;
import stark.common.basic.utils.SPUtil;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void recordingIsSavedAndShowsUnderMine() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before any activity starts, so recording can begin without
        // a runtime prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Home stays open on the fourth tab so that its record list already exists when the
        // broadcast sent after saving arrives.
        home.findViewById(R.id.tvHomeTab4).performClick();
        TestSupport.idleFor(100);

        // CameraActivity reads this static field when it is set up, so it must be assigned before
        // setupActivity.
        CameraActivity.lineContent = "Camera words";
        CameraActivity activity = Robolectric.setupActivity(CameraActivity.class);
        TextView record = activity.findViewById(R.id.tvCameraRecord);
        record.performClick();
        assertEquals(activity.getString(R.string.stop), record.getText().toString());
        // Advancing the main looper by 3000 ms is what makes the stored length read 00:03.
        TestSupport.idleFor(3000);
        record.performClick();
        assertEquals(activity.getString(R.string.record), record.getText().toString());

        String saved = SPUtil.getString(app, "TELE_RECORD", "");
        assertTrue(saved.contains("\"length\":\"00:03\"") && saved.contains("Camera words"));
        assertEquals("ACTION_MY", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // Idling lets the broadcast reach the home screen, so its list reloads and holds exactly
        // the one new record.
        TestSupport.idleFor(100);
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rvMyTeleRecord)).getAdapter().getItemCount());
    }

    @Test
    public void recordPlaysWithItsScriptAndPauses() {
        // Both static fields are read when PlayActivity is created, so they are set before setup.
        PlayActivity.content = "Camera words";
        PlayActivity.videoPath = "/sdcard/Movies/tele_1.mp4";
        PlayActivity activity = Robolectric.setupActivity(PlayActivity.class);
        VideoView video = activity.findViewById(R.id.videoView);
        assertEquals("/sdcard/Movies/tele_1.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertEquals("Camera words", ((TextView) activity.findViewById(R.id.tvPlayContent)).getText().toString());
        activity.findViewById(R.id.ivPlayPlay).performClick();
        assertFalse(video.isPlaying());
    }
}
