/*
 * Checks the script library screen. Five items load from the local server, a load-more adds one,
 * and a refresh returns to the first five. Clicking a row opens a dialog with three buttons, and
 * each is tested in turn. The first button starts the board with the item's description. The
 * second stores the item as a script and starts the floating service. The third opens the camera
 * screen with the description.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valtaza.teleprompter.lib.TpFloatService;
import com.valtaza.teleprompter.lib.db.TaiciDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import flc.ast.TestSupport;
import qhsv.akdf.qwor.R;
import stark.common.bean.StkResBean;

@RunWith(RobolectricTestRunner.class)
public class TeleLibraryActivityTest {

    /**
     * Lays the list out so the row's holder exists and clicks the row to open its dialog. It then
     * clicks the given button in the most recent dialog, so each call works on a fresh dialog.
     */
    private static void choose(RecyclerView list, int position, int button) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void libraryPagesAndItsDialogOpensBoardFloatingAndCamera() throws Exception {
        TestSupport.startServer();
        // The stores are cleared here so that the script count checked below starts from zero.
        TestSupport.resetStores();
        // Drawing over other apps is allowed, because the second dialog button is expected to
        // start the floating service.
        ShadowSettings.setCanDrawOverlays(true);
        TeleLibraryActivity activity = Robolectric.setupActivity(TeleLibraryActivity.class);
        TestSupport.idleFor(100);
        RecyclerView list = activity.findViewById(R.id.rvLibrary);
        BaseQuickAdapter<StkResBean, ?> adapter = (BaseQuickAdapter<StkResBean, ?>) list.getAdapter();
        TestSupport.waitFor(() -> adapter.getData().size() == 5);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        TestSupport.waitFor(() -> adapter.getData().size() == 6);
        TestSupport.idleFor(1000);
        refresh.autoRefresh();
        TestSupport.idleFor(1000);
        // The refresh discards the extra item, so the list goes back from six items to the first
        // five.
        TestSupport.waitFor(() -> adapter.getData().size() == 5);

        StkResBean item = adapter.getItem(0);
        choose(list, 0, R.id.llDialogTeleBtn1);
        assertEquals(IdiotBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(item.getDesc(), IdiotBoardActivity.content);

        choose(list, 0, R.id.llDialogTeleBtn2);
        List<?> scripts = TaiciDbHelper.getTaiciBeans().getValue();
        // With the stores reset, exactly one script shows that the second button saved the item
        // once.
        assertEquals(1, scripts.size());
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(TpFloatService.class.getName(), service.getComponent().getClassName());

        choose(list, 0, R.id.llDialogTeleBtn3);
        assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(item.getDesc(), CameraActivity.lineContent);
    }
}
