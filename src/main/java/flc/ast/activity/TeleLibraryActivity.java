/*
 * Builds a tabbed library screen. initData fills two parallel pieces of state: the tab titles, and
 * one Tab2Fragment per tag URL. It then hands the fragment list to the ViewPager through
 * TabPagerAdapter and links the TabLayout to it. The adapter reads both fields, so titles and
 * fragments must keep the same order and the same count.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityTeleLibraryBinding;
import flc.ast.fragment.Tab2Fragment;

import java.util.ArrayList;
import java.util.List;

import qhsv.akdf.qwor.R;

/**
 * The script library: a tab of library texts for each tag.
 */
public class TeleLibraryActivity extends BaseAc<ActivityTeleLibraryBinding> {

    /**
     * Owned by this activity and read by TabPagerAdapter; the fragment at position i pairs with
     * tabTitle[i].
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitle;

    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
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
    public int onCreate() {
        return R.layout.activity_tele_library;
    }

    @Override
    public void initView() {
        mDataBinding.ivTeleLibraryBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Three titles for the three fragments added next; a fourth fragment without a fourth
        // title would make getPageTitle index past the array.
        tabTitle = new String[]{getString(R.string.library_title1), getString(R.string.library_title2), getString(R.string.library_title3)};
        fragments.add(Tab2Fragment.newInstance("http://api.example/api/tag/getTagResourceList/LbSpeech01"));
        fragments.add(Tab2Fragment.newInstance("http://api.example/api/tag/getTagResourceList/LbHost02"));
        fragments.add(Tab2Fragment.newInstance("http://api.example/api/tag/getTagResourceList/LbVlog03"));
        mDataBinding.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // Runs after setAdapter because setupWithViewPager builds the tabs from the adapter's page
        // titles.
        mDataBinding.tabLayout.setupWithViewPager(mDataBinding.viewPager);
    }
}
