/*
 * Shows six tabs, each pairing a title with a TabFragment built from the URL in the same position,
 * inside a ViewPager. initData fills the titles, URLs and fragments, attaches TabPagerAdapter,
 * links the TabLayout to the pager and then gives each tab a custom view. Selected and unselected
 * styling comes from a tab listener, and the first tab is styled by hand. The title array and
 * fragment list are matched by index, so they must stay the same length and order.
 */
package flc.ast.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import flc.ast.databinding.FragmentCommBinding;

import java.util.ArrayList;
import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;

public class CommFragment extends BaseNoModelFragment<FragmentCommBinding> {

    /**
     * Endpoint strings, one per tab, in the same order as tabTitle. Each becomes the argument to
     * TabFragment.newInstance in initData.
     */
    private List<String> listUrl = new ArrayList<>();
    /**
     * Built once in initData. The adapter hands back these same instances, so page i always shows
     * the fragment made from listUrl entry i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Filled in initData and read by getTabView and getPageTitle, so neither may run before
     * initData. Its length must equal fragments.size(), since getCount uses the list while
     * getPageTitle indexes this array.
     */
    private String[] tabTitle;

    /**
     * Inflates the tab layout and writes title i into tvTab. The selection listener later looks up
     * the same tvTab id to restyle the tab.
     */
    private View getTabView(int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab, null);
        TextView tvTab = view.findViewById(R.id.tvTab);
        String tab = tabTitle[i];
        tvTab.setText(tab);
        return view;
    }

    /**
     * Serves pages and titles by position from the outer fragments list and tabTitle array.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }
    }


    @Override
    public void initData() {
        // Six titles, matching the six URLs added below. Adding one without the other breaks the
        // index pairing.
        tabTitle = new String[]{
                getString(R.string.comm_title1),
                getString(R.string.comm_title2),
                getString(R.string.comm_title3),
                getString(R.string.comm_title4),
                getString(R.string.comm_title5),
                getString(R.string.comm_title6)
        };
        listUrl.add("http://api.example/api/tag/getTagResourceList/aLcMysi3E0V");
        listUrl.add("http://api.example/api/tag/getTagResourceList/37JaBRT78mi");
        listUrl.add("http://api.example/api/tag/getTagResourceList/EcThsxzVfEM");
        listUrl.add("http://api.example/api/tag/getTagResourceList/W0Jie12JqaO");
        listUrl.add("http://api.example/api/tag/getTagResourceList/gcT6UtIGv0u");
        listUrl.add("http://api.example/api/tag/getTagResourceList/8kBESKVXQZN");
        for (String s : tabTitle) {
            mDataBinding.tabLayout.addTab(mDataBinding.tabLayout.newTab().setText(s));
        }
        for (String s : listUrl) {
            fragments.add(TabFragment.newInstance(s));
        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mDataBinding.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // setupWithViewPager rebuilds the tab strip from the adapter's page titles. That is why
        // the custom views are attached afterwards in the loop below.
        mDataBinding.tabLayout.setupWithViewPager(mDataBinding.viewPager);
        for (int i = 0; i < mDataBinding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mDataBinding.tabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(getTabView(i));
        }

        // The listener is added after the first tab is already selected, so it never fires for it.
        // The first tab therefore gets the selected style here, copied from onTabSelected.
        TextView tvTab = mDataBinding.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tvTab);
        tvTab.setTextColor(Color.parseColor("#0CED7D"));
        tvTab.setBackgroundResource(R.drawable.xuanz1);
        tvTab.setTextSize(18);
        mDataBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
                tvTab.setTextColor(Color.parseColor("#0CED7D"));
                tvTab.setBackgroundResource(R.drawable.xuanz1);
                tvTab.setTextSize(18);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverts to the unselected look: darker text, no background and size 16 instead
                // of 18.
                TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
                tvTab.setTextColor(Color.parseColor("#151515"));
                tvTab.setBackground(null);
                tvTab.setTextSize(16);
            }

            // Reselecting leaves the selected style as it is.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(mActivity,mDataBinding.container);
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_comm;
    }
}
