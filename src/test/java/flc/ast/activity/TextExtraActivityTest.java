/*
 * Checks the screen that creates a new script. Its two import buttons launch the audio and text
 * pickers for a result, and a returned REQUEST_TEXT extra fills in the content. Saving with a
 * title then appends a script to the store and finishes the screen. The stores are reset before
 * each test.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valtaza.teleprompter.lib.db.TaiciBean;
import com.valtaza.teleprompter.lib.db.TaiciDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import flc.ast.TestSupport;
import qhsv.akdf.qwor.R;

@RunWith(RobolectricTestRunner.class)
public class TextExtraActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetStores();
    }

    @Test
    public void importedTextIsSavedAsANewScript() {
        // With bean set to null, the screen starts empty and the save is expected to add a new
        // script.
        TextExtraActivity.bean = null;
        TextExtraActivity activity = Robolectric.setupActivity(TextExtraActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.tvTextExtraMusic).performClick();
        ShadowActivity.IntentForResult music = shadow.getNextStartedActivityForResult();
        assertEquals(SelMusicActivity.class.getName(), music.intent.getComponent().getClassName());
        activity.findViewById(R.id.tvTextExtraWord).performClick();
        ShadowActivity.IntentForResult word = shadow.getNextStartedActivityForResult();
        assertEquals(SelWordActivity.class.getName(), word.intent.getComponent().getClassName());
        // Only the text picker's result is delivered; the audio request is checked just for its
        // target class.
        shadow.receiveResult(word.intent, Activity.RESULT_OK, new Intent().putExtra("REQUEST_TEXT", "Imported text"));

        ((EditText) activity.findViewById(R.id.etTextExtraTitle)).setText("Speech");
        activity.findViewById(R.id.tvTextExtraSave).performClick();
        assertTrue(activity.isFinishing());
        List<TaiciBean> scripts = TaiciDbHelper.getTaiciBeans().getValue();
        // The new script is read from the end of the list, so the check does not depend on how
        // many scripts came before it.
        assertEquals("Speech", scripts.get(scripts.size() - 1).getTitle());
        assertEquals("Imported text", scripts.get(scripts.size() - 1).getContent());
    }
}
