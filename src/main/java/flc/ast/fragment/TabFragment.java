/*
 * Pages a tag's resource list into a CommRecordAdapter and marks each row from the collected set
 * stored under the "COMM_RECORD" preference. newInstance puts the tag URL in the arguments, and
 * initData reads it and loads page 1. Pull-to-refresh resets to page 1 and replaces the list;
 * load-more moves to the next page and appends. Both run through getData and share the page
 * counter. onResume rereads the preference so the flags follow changes made elsewhere. Clicks
 * either share the link or hand the item to the details screen.
 */
package flc.ast.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import flc.ast.activity.CommDerailsActivity;
import flc.ast.adapter.CommRecordAdapter;
import flc.ast.bean.MyCommRecordBean;
import flc.ast.databinding.FragmentTabBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import qhsv.akdf.qwor.R;

import stark.common.api.StkApi;
import stark.common.api.StkResApi;
import stark.common.base.ResultCallback;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.utils.SPUtil;
import stark.common.bean.StkResBean;

/**
 * One community tab: the tag's items, paged, each marked collected when it is in "COMM_RECORD".
 */
public class TabFragment extends BaseNoModelFragment<FragmentTabBinding> {

    private CommRecordAdapter tabAdapter;
    /**
     * Page counter starting at 1, shared by getData and the refresh listener; getData uses it to
     * choose between replacing the list (page 1) and appending.
     */
    private int page = 1;
    /**
     * Milliseconds before the header or footer is closed; they close on this timer, not when the
     * response arrives.
     */
    private int refreshTime = 200;
    private String url;

    /**
     * The URL travels in the argument bundle, so a fragment that the system recreates gets it back
     * in initData.
     */
    public static TabFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("COMM_URL", url);
        TabFragment fragment = new TabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the set of collected URLs from the stored JSON list of MyCommRecordBean; when nothing
     * parses, the null check leaves the set empty.
     */
    private Set<String> collectedUrls() {
        Set<String> urls = new HashSet<>();
        List<MyCommRecordBean> records = GsonUtils.fromJson(SPUtil.getString(mContext, "COMM_RECORD", ""),
                new TypeToken<List<MyCommRecordBean>>() {
                }.getType());
        if (records != null) {
            for (MyCommRecordBean record : records) urls.add(record.getUrl());
        }
        return urls;
    }

    private void getData() {
        // Asks for five items at the current page; the callback checks page when the response
        // runs.
        StkResApi.getTagResourceList(this, url, StkApi.createParamMap(page, 5), new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object data) {
                List<StkResBean> list = (List<StkResBean>) data;
                // A failed, null or empty page changes nothing, so an empty load-more keeps the
                // rows already shown.
                if (!success || list == null || list.size() == 0) return;
                // Read once per response, so every row of the page is checked against the same
                // snapshot.
                Set<String> collected = collectedUrls();
                List<MyCommRecordBean> beans = new ArrayList<>();
                for (StkResBean bean : list) {
                    // Copies each StkResBean into a record bean keyed by its URL; isColl is true
                    // when that URL is in the collected set.
                    beans.add(new MyCommRecordBean(bean.getUrl(), bean.getName(), bean.getDesc(), bean.getThumbUrl(),
                            collected.contains(bean.getUrl())));
                }
                // Page 1 (first load or refresh) replaces the list, and later pages append.
                // Example: a refresh sets page 1 and replaces; two load-mores then fetch pages 2
                // and 3 and add up to five rows each.
                if (page == 1) {
                    tabAdapter.setList(beans);
                } else {
                    tabAdapter.addData(beans);
                }
            }
        });
    }

    @Override
    public void initView() {
        mDataBinding.rvTab.setLayoutManager(new LinearLayoutManager(mContext));
        tabAdapter = new CommRecordAdapter();
        mDataBinding.rvTab.setAdapter(tabAdapter);
        tabAdapter.addChildClickViewIds(R.id.tvTabItemShare);
        tabAdapter.setOnItemClickListener(this);
        tabAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {
        // Needs the arguments that newInstance sets; a fragment built without them has no bundle
        // to read.
        url = getArguments().getString("COMM_URL");
        getData();
        mDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request so that getData fetches the next page.
                page++;
                getData();
                mDataBinding.refreshLayout.finishLoadMore(refreshTime);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
                mDataBinding.refreshLayout.finishRefresh(refreshTime);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Follows collect changes made in the details screen.
        Set<String> collected = collectedUrls();
        // Flags are updated in place on the rows already loaded, so no new request is needed;
        // notifyDataSetChanged redraws every row.
        for (MyCommRecordBean bean : tabAdapter.getData()) bean.isColl = collected.contains(bean.getUrl());
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // One callback serves both whole-row clicks and share-button clicks, which are told apart
        // by the clicked view's id.
        MyCommRecordBean item = tabAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.tvTabItemShare:
                // Shares the item's link as plain text through the system chooser.
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, item.getUrl());
                startActivity(Intent.createChooser(intent, "Share"));
                break;
            default:
                // Static handoff set before the details screen is started.
                CommDerailsActivity.commBean = item;
                startActivity(CommDerailsActivity.class);
                break;
        }
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_tab;
    }
}
