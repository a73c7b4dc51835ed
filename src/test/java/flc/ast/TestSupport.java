package flc.ast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.valtaza.teleprompter.lib.TpSettingManager;
import com.valtaza.teleprompter.lib.db.TaiciDbHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Test helpers: the content server stand-in, the main looper, the last toast. */
public final class TestSupport {
    private static ContentServer server;

    /** Starts the content server stand-in once and points the app at it. */
    public static void startServer() throws Exception {
        if (server == null) server = new ContentServer(0);
        System.setProperty("stk.server", server.baseUrl());
    }

    /** Runs the main looper until cond holds (background work posts back to it), for at most 10 s. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(cond.getAsBoolean());
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Drops the script store and settings that an earlier test's application opened. */
    public static void resetStores() {
        ReflectionHelpers.setStaticField(TaiciDbHelper.class, "helper", null);
        ReflectionHelpers.setStaticField(TaiciDbHelper.class, "beans", new MutableLiveData<>());
        ReflectionHelpers.setStaticField(TpSettingManager.class, "instance", null);
    }

    /** Grants or denies "all files access", which the text file picker asks for. */
    public static void setStorageManager(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    public static String lastToast() {
        idleFor(0);
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = toast.getView();
        TextView text = view == null ? null : view.findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
