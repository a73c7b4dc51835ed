/*
 * Checks the text file picker, which lists .txt files from the Documents folder when "all files
 * access" is granted and shows its empty view when it is denied. With access granted, the start
 * button is pressed three times: with nothing chosen, with an empty file and with a two-line file.
 * These must give, in turn, a prompt toast, a no-words toast, and a finished activity that returns
 * the text under REQUEST_TEXT with its lines joined directly.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import flc.ast.TestSupport;
import flc.ast.bean.MyWordBean;
import qhsv.akdf.qwor.R;

@RunWith(RobolectricTestRunner.class)
public class SelWordActivityTest {

    /**
     * One two-line file and one empty file are written before setup, so both are present when the
     * list first loads.
     */
    private SelWordActivity open() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        dir.mkdirs();
        Files.writeString(new File(dir, "a_speech.txt").toPath(), "Hello everyone.\nThank you.");
        Files.writeString(new File(dir, "b_empty.txt").toPath(), "");
        return Robolectric.setupActivity(SelWordActivity.class);
    }

    private BaseQuickAdapter<MyWordBean, ?> adapter(Activity activity) {
        return (BaseQuickAdapter<MyWordBean, ?>) ((RecyclerView) activity.findViewById(R.id.rvSelWord)).getAdapter();
    }

    /**
     * Selects every row whose name matches, so the test does not rely on the order the rows are
     * listed in.
     */
    private void choose(SelWordActivity activity, String name) {
        BaseQuickAdapter<MyWordBean, ?> adapter = adapter(activity);
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).name.equals(name)) activity.onItemClickCallback(adapter, activity.findViewById(R.id.rvSelWord), i);
        }
    }

    @Test
    public void deniedStorageShowsTheEmptyView() throws Exception {
        // Access is denied before the activity starts, so the picker's first check fails.
        TestSupport.setStorageManager(false);
        SelWordActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvSelWord).getVisibility());
    }

    @Test
    public void chosenTextFileComesBackAsText() throws Exception {
        TestSupport.setStorageManager(true);
        SelWordActivity activity = open();
        TestSupport.waitFor(() -> adapter(activity).getData().size() == 2);
        activity.findViewById(R.id.ivSelWordStart).performClick();
        assertEquals(activity.getString(R.string.please_sel_word), TestSupport.lastToast());

        choose(activity, "b_empty.txt");
        activity.findViewById(R.id.ivSelWordStart).performClick();
        // The clock moves 600 ms ahead before polling, so any work the screen posts with a delay
        // can run.
        TestSupport.idleFor(600);
        TestSupport.waitFor(() -> activity.getString(R.string.file_is_no_word).equals(TestSupport.lastToast()));

        choose(activity, "a_speech.txt");
        activity.findViewById(R.id.ivSelWordStart).performClick();
        TestSupport.idleFor(600);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("Hello everyone.Thank you.", shadowOf(activity).getResultIntent().getStringExtra("REQUEST_TEXT"));
    }
}
