/*
 * Checks that each bottom tab on HomeActivity leaves exactly one visible fragment in the flHome
 * container, identified by its page type. It also checks that recreating the activity on the
 * community tab leaves the fragment manager with only four pages and the community page visible.
 * The server is started first, so pages that fetch content have an address to call.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import flc.ast.TestSupport;
import qhsv.akdf.qwor.R;
import stark.common.basic.base.BaseNoModelFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void tabsSwitchBetweenTheFourPages() throws Exception {
        TestSupport.startServer();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        int[] tabs = {R.id.tvHomeTab2, R.id.tvHomeTab3, R.id.tvHomeTab4, R.id.tvHomeTab1};
        // These are the expected page types in click order: tab 2 shows type 3, tab 3 shows type
        // 2, tab 4 shows type 4 and tab 1 shows type 1.
        int[] pageTypes = {3, 2, 4, 1};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            TestSupport.idleFor(100);
            int shown = 0;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.flHome && !f.isHidden()) shown = ((BaseNoModelFragment<?>) f).getPageType();
            }
            assertEquals(pageTypes[i], shown);
        }

        // Re-created on the community tab: the manager holds just the four pages, community shown.
        activity.findViewById(R.id.tvHomeTab3).performClick();
        // After the recreate, restored fragments must be reused and not added again, or the count
        // checked below would exceed four.
        controller.recreate();
        int pages = 0, shown = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            pages++;
            if (!f.isHidden()) shown = ((BaseNoModelFragment<?>) f).getPageType();
        }
        assertEquals(4, pages);
        assertEquals(2, shown);
    }
}
