/*
 * Checks that the audio picker lists files from the media store and turns a chosen file into text.
 * A ContentProvider registered under the "media" authority answers every query with the two files
 * created on external storage. A .txt file with the same base name as an audio file serves as its
 * transcript. Picking the file without a transcript must show a failure toast. Picking the one
 * with a transcript must finish the activity and return the text under REQUEST_TEXT, with its
 * lines joined without a separator.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;

import flc.ast.TestSupport;
import flc.ast.bean.MyWordBean;
import qhsv.akdf.qwor.R;

@RunWith(RobolectricTestRunner.class)
public class SelMusicActivityTest {

    /** The device's media store, holding two audio files: one with a transcript beside it, one without. */
    private static class MediaStoreProvider extends ContentProvider {
        /**
         * These are the files every query reports, in constructor order; that order sets the row
         * order in the picker's list.
         */
        final File[] files;

        MediaStoreProvider(File... files) {
            this.files = files;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow needs exactly as many values as the projection has columns, so
            // the caller's projection must have two columns, filled with the file name and then
            // the full path.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File f : files) cursor.addRow(new Object[]{f.getName(), f.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void audioIsRecognisedFromItsTranscriptElseTheFailureIsShown() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        File talk = new File(dir, "talk.wav"), noise = new File(dir, "noise.wav");
        Files.write(talk.toPath(), new byte[64]);
        Files.write(noise.toPath(), new byte[64]);
        // The transcript sits beside talk.wav under the same base name; its two lines are expected
        // back as "Good morning.Welcome to the show.".
        Files.writeString(new File(dir, "talk.txt").toPath(), "Good morning.\nWelcome to the show.\n");
        // Noise is passed first, so it becomes row 0 and talk becomes row 1.
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider(noise, talk));
        // Audio read access is granted before setup, so the picker can query the media store as
        // soon as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);

        SelMusicActivity activity = Robolectric.setupActivity(SelMusicActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvSelMusic);
        BaseQuickAdapter<MyWordBean, ?> adapter = (BaseQuickAdapter<MyWordBean, ?>) list.getAdapter();
        TestSupport.waitFor(() -> adapter.getData().size() == 2);

        // Calling the click callback directly selects a row without having to lay out the list.
        activity.onItemClickCallback(adapter, list, 0);
        activity.findViewById(R.id.ivSelMusicStart).performClick();
        TestSupport.waitFor(() -> String.valueOf(TestSupport.lastToast()).contains("no speech found in noise.wav"));

        activity.onItemClickCallback(adapter, list, 1);
        activity.findViewById(R.id.ivSelMusicStart).performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("Good morning.Welcome to the show.", shadowOf(activity).getResultIntent().getStringExtra("REQUEST_TEXT"));
        // After a successful pick, row 1 is left marked as selected.
        assertTrue(adapter.getItem(1).selected);
    }
}
