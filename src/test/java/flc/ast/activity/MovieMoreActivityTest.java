/*
 * Checks that the "more" list for one tag first loads ten items from the local server. A load-more
 * must then append one further item and keep the first item unchanged. The title and url are
 * static fields read when the activity is created, and waitFor drives the main looper until the
 * loaded items have been posted back.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import flc.ast.TestSupport;
import qhsv.akdf.qwor.R;
import stark.common.bean.StkResBean;

@RunWith(RobolectricTestRunner.class)
public class MovieMoreActivityTest {

    @Test
    public void loadMoreAppendsTheNextPageOfTheTag() throws Exception {
        TestSupport.startServer();
        MovieMoreActivity.title = "Hot list";
        MovieMoreActivity.url = "http://api.example/api/tag/getTagResourceList/ulSSeTS0727";
        MovieMoreActivity activity = Robolectric.setupActivity(MovieMoreActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvMovieMore);
        BaseQuickAdapter<StkResBean, ?> adapter = (BaseQuickAdapter<StkResBean, ?>) list.getAdapter();
        // The first page holds ten items; the load-more below adds one, for eleven in all.
        TestSupport.waitFor(() -> adapter.getData().size() == 10);
        String first = adapter.getItem(0).getName();

        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
        TestSupport.waitFor(() -> adapter.getData().size() == 11);
        assertEquals(first, adapter.getItem(0).getName());
        // The thumbnail url of the eleventh item must start with the address in the stk.server
        // property, not with the host given in the tag url.
        assertEquals(adapter.getItem(10).getThumbUrl(), System.getProperty("stk.server") + "/img/ulSSeTS0727-11.png");
    }
}
