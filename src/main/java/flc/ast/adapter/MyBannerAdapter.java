/*
 * Renders each banner page as a titled list. onCreateHolder inflates a page whose RecyclerView
 * already owns a BannerItemAdapter. onBindView fills the headers, wires the two navigations and
 * requests up to ten items for the page's tag URL. Navigation hands data to MovieMoreActivity and
 * MovieDetailsActivity through their static fields, which are assigned before each start call.
 */
package flc.ast.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.youth.banner.adapter.BannerAdapter;

import flc.ast.activity.MovieDetailsActivity;
import flc.ast.activity.MovieMoreActivity;
import flc.ast.bean.MyBannerBean;

import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.api.StkApi;
import stark.common.api.StkResApi;
import stark.common.base.ResultCallback;
import stark.common.bean.StkResBean;

/**
 * The ranking pages of the movie banner: each lists its tag's items, opens an item's details, and
 * opens the full list.
 */
public class MyBannerAdapter extends BannerAdapter<MyBannerBean, MyBannerAdapter.Holder> {

    /**
     * Context used by the click handlers to start the two screens; no task flag is added to those
     * Intents.
     */
    private final Context context;

    public MyBannerAdapter(List<MyBannerBean> list, Context context) {
        super(list);
        this.context = context;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title, subtitle, more;
        final RecyclerView list;
        /**
         * Each holder keeps its own item adapter for its whole life, so a rebind only swaps that
         * adapter's list and listener.
         */
        final BannerItemAdapter adapter = new BannerItemAdapter();

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tvMyBannerTitle);
            subtitle = view.findViewById(R.id.tvMyBannerSubtitle);
            more = view.findViewById(R.id.tvMyBannerMore);
            list = view.findViewById(R.id.rvMyBanner);
            list.setLayoutManager(new LinearLayoutManager(view.getContext()));
            list.setAdapter(adapter);
        }
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_banner, parent, false));
    }

    @Override
    public void onBindView(Holder holder, MyBannerBean data, int position, int size) {
        holder.title.setText(data.title);
        holder.subtitle.setText(data.subtitle);
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are set before startActivity so that the new screen can find this
                // page's title and tag URL.
                MovieMoreActivity.title = data.title;
                MovieMoreActivity.url = data.url;
                context.startActivity(new Intent(context, MovieMoreActivity.class));
            }
        });
        holder.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int pos) {
                // The item is read from this holder's adapter at click time, so it comes from
                // whatever list the latest response delivered.
                MovieDetailsActivity.bannerBean = holder.adapter.getItem(pos);
                context.startActivity(new Intent(context, MovieDetailsActivity.class));
            }
        });
        // Requests page 1 with ten items on every bind; the result arrives later and goes to the
        // holder captured here.
        StkResApi.getTagResourceList(null, data.url, StkApi.createParamMap(1, 10), new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object result) {
                // A failed or null result leaves the list that was already shown in place.
                if (success && result != null) holder.adapter.setList((List<StkResBean>) result);
            }
        });
    }
}
