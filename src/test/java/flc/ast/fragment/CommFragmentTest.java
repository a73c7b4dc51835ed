/*
 * Checks the community tab and the collection flow. The first test loads five items and then one
 * more from the local server, opens an item's details, collects it and shares it. It then finds
 * the item in the collections list on the mine tab and uncollects it there, which leaves an empty
 * JSON array under COMM_RECORD. The second test seeds COMM_RECORD with two entries that share a
 * url and checks that uncollecting in details removes only the first of them.
 */
package flc.ast.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import flc.ast.TestSupport;
import flc.ast.activity.CommDerailsActivity;
import flc.ast.activity.HomeActivity;
import flc.ast.bean.MyCommRecordBean;
import qhsv.akdf.qwor.R;
import stark.common.basic.utils.SPUtil;

@RunWith(RobolectricTestRunner.class)
public class CommFragmentTest {

    /**
     * Lays out the list so the row at this position exists. It returns the row itself when id is
     * 0, otherwise the child view with that id.
     */
    private static View row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    @Test
    public void communityItemIsCollectedInDetailsAndUncollectedUnderMine() throws Exception {
        TestSupport.startServer();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.tvHomeTab3).performClick();
        TestSupport.idleFor(100);
        RecyclerView list = home.findViewById(R.id.rvTab);
        BaseQuickAdapter<MyCommRecordBean, ?> adapter = (BaseQuickAdapter<MyCommRecordBean, ?>) list.getAdapter();
        TestSupport.waitFor(() -> adapter.getData().size() == 5);
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoLoadMore();
        TestSupport.waitFor(() -> adapter.getData().size() == 6);

        MyCommRecordBean item = adapter.getItem(0);
        row(list, 0, 0).performClick();
        assertEquals(CommDerailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The details screen is built without the intent that was started, so the clicked item
        // must reach it through state held outside that intent.
        CommDerailsActivity details = Robolectric.setupActivity(CommDerailsActivity.class);
        assertEquals(item.title, ((TextView) details.findViewById(R.id.tvCommDetailsName)).getText().toString());
        assertEquals(item.desc, ((TextView) details.findViewById(R.id.tvCommDetailsDesc)).getText().toString());
        details.findViewById(R.id.ivCommDetailsColl).performClick();
        // The 600 ms idle lets the collect click finish before the share and the tab switch.
        TestSupport.idleFor(600);
        details.findViewById(R.id.tvCommDetailsShare).performClick();
        // The share goes through a chooser, so the actual send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(item.getUrl(), share.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.tvHomeTab4).performClick();
        home.findViewById(R.id.llMyCommColl).performClick();
        RecyclerView colls = home.findViewById(R.id.rvMyCommColl);
        assertEquals(1, colls.getAdapter().getItemCount());
        // On the mine tab the row's collect icon uncollects the item; after the idle, the empty
        // view shows and the stored list is "[]".
        row(colls, 0, R.id.ivTabItemCollImg).performClick();
        TestSupport.idleFor(600);
        assertEquals(View.VISIBLE, home.findViewById(R.id.llMyNoData).getVisibility());
        assertEquals("[]", SPUtil.getString(home, "COMM_RECORD", ""));
    }

    @Test
    public void uncollectRemovesOnlyTheFirstMatchingEntry() {
        // Of the three entries, the first and third share url u1; removing the first match once
        // should leave B and A2.
        SPUtil.putString(org.robolectric.RuntimeEnvironment.getApplication(), "COMM_RECORD",
                "[{\"url\":\"u1\",\"title\":\"A\"},{\"url\":\"u2\",\"title\":\"B\"},{\"url\":\"u1\",\"title\":\"A2\"}]");
        CommDerailsActivity.commBean = new MyCommRecordBean("u1", "A", "text", "img", true);
        CommDerailsActivity details = Robolectric.setupActivity(CommDerailsActivity.class);
        details.findViewById(R.id.ivCommDetailsColl).performClick();
        String left = SPUtil.getString(details, "COMM_RECORD", "");
        // Splitting on the url key gives one more piece than there are keys, so subtracting one
        // counts the entries: 2 here.
        assertEquals(2, left.split("\"url\"").length - 1);
        assertEquals(true, left.contains("\"title\":\"A2\"") && left.contains("\"title\":\"B\""));
    }
}
