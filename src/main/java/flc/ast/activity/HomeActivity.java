/*
 * Switches four pages with a tab bar. The pages and tabs arrays line up by index. showPage adds a
 * page to flHome on first use under the tag page<i>, shows it and hides the rest. initData uses
 * those tags to pick up pages the fragment manager kept over a re-creation.
 */
package flc.ast.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment.CommFragment;
import flc.ast.fragment.HomeFragment;
import flc.ast.fragment.MyFragment;
import flc.ast.fragment.TeleFragment;

import qhsv.akdf.qwor.R;

/**
 * The launcher: home, teleprompter, community and mine pages under a bottom tab bar.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    /**
     * Fresh instances, replaced in initData by any restored ones so a page is never added twice.
     */
    private final Fragment[] pages = {new HomeFragment(), new TeleFragment(), new CommFragment(), new MyFragment()};
    private TextView[] tabs;

    @Override
    public int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        tabs = new TextView[]{mDataBinding.tvHomeTab1, mDataBinding.tvHomeTab2, mDataBinding.tvHomeTab3, mDataBinding.tvHomeTab4};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        // After a re-creation the fragment manager holds the pages already: reuse them, and the shown one.
        int index = 0;
        for (int i = 0; i < pages.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("page" + i);
            // E.g. pages 0 and 2 restored with 2 visible gives index 2, and nothing restored gives
            // 0.
            if (restored != null) pages[i] = restored;
            if (restored != null && !restored.isHidden()) index = i;
        }
        showPage(index);
    }

    @Override
    public void onClickCallback(View view) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) showPage(i);
        }
    }

    private void showPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == index ? "#0CED7D" : "#70151515"));
            if (i == index) {
                // Added lazily under its tag so a later re-creation can find it.
                if (!pages[i].isAdded()) transaction.add(R.id.flHome, pages[i], "page" + i);
                transaction.show(pages[i]);
            } else if (pages[i].isAdded()) {
                transaction.hide(pages[i]);
            }
        }
        // commitNow applies at once, so isAdded is already true at the next showPage call.
        transaction.commitNow();
    }
}
