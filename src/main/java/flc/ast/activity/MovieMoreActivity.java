/*
 * A paged list of resources for the tag in static url, with static title as the heading; both are
 * set before launch. getData requests the current page in pages of 10 through StkResApi; the
 * callback replaces the adapter list for page 1 and appends for later pages. Pull-to-refresh
 * resets page to 1 and load-more increments it, and each then calls getData. Tapping an item
 * stores it in MovieDetailsActivity.bannerBean and opens that screen.
 */
package flc.ast.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import flc.ast.BaseAc;
import flc.ast.adapter.MovieMoreAdapter;
import flc.ast.databinding.ActivityMovieMoreBinding;

import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.api.StkApi;
import stark.common.api.StkResApi;
import stark.common.base.ResultCallback;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

/**
 * 影视更多
 */
public class MovieMoreActivity extends BaseAc<ActivityMovieMoreBinding> {

    public static String title = "";
    public static String url = "";

    private MovieMoreAdapter moreAdapter;
    /**
     * Delay in milliseconds passed to finishLoadMore and finishRefresh; the indicator closes after
     * this delay whether or not the request has returned.
     */
    private int refreshTime = 200;
    /**
     * 1-based page number, sent with page size 10 to createParamMap.
     */
    private int page = 1;

    @Override
    public int onCreate() {
        return R.layout.activity_movie_more;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.event1Container);
        mDataBinding.ivMovieMoreBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mDataBinding.rvMovieMore.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        moreAdapter = new MovieMoreAdapter();
        mDataBinding.rvMovieMore.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Without a url nothing loads, the title is not set and the refresh listeners are never
        // attached.
        if (TextUtils.isEmpty(url)) return;
        mDataBinding.tvMovieMoreTitle.setText(title);
        getData();

        mDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // onLoadMore() moves to the next page and appends. onRefresh() goes back to page 1 and replaces the list.
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page advances before the request is sent, and getData reads it when the result
                // arrives to decide between appending and replacing.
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
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The tapped bean is handed over through MovieDetailsActivity's static field, which that
        // screen reads in initData.
        MovieDetailsActivity.bannerBean = moreAdapter.getItem(position);
        startActivity(MovieDetailsActivity.class);
    }

    private void getData() {
        StkResApi.getTagResourceList(null, url, StkApi.createParamMap(page, 10), new ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String msg, @Nullable Object data) {
                // Unchecked cast; data is expected to be a list of StkResBean.
                List<StkResBean> list = (List<StkResBean>) data;
                // A failed or empty response leaves the current list as it is, so a refresh that
                // returns nothing keeps the old items.
                if (!isSuccess || list == null || list.size() == 0) {
                    return;
                }
                // Page 1 replaces the whole list; later pages are appended after the items already
                // shown.
                if (page == 1) {
                    moreAdapter.setList(list);
                } else {
                    moreAdapter.addData(list);
                }
            }
        });
    }
}
