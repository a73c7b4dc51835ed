/*
 * Shows three movie categories as a gallery banner that does not loop, opening on the page given
 * by the static kind. Each MyBannerBean pairs a localized title, an English label and a request
 * address for that category's resource list, in the order the pages appear.
 */
package flc.ast.activity;

import android.view.View;

import flc.ast.BaseAc;
import flc.ast.adapter.MyBannerAdapter;
import flc.ast.bean.MyBannerBean;
import flc.ast.databinding.ActivityMovieRecomBinding;

import java.util.ArrayList;
import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.basic.event.EventStatProxy;

public class MovieRecomActivity extends BaseAc<ActivityMovieRecomBinding> {
    /**
     * Index of the page shown first; callers set it before launching, and 0 to 2 match the three
     * entries built in initData.
     */
    public static int kind = 0;

    @Override
    public int onCreate() {
        return R.layout.activity_movie_recom;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.statView);
        mDataBinding.ivMovieRecomBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        List<MyBannerBean> bannerBeanList = new ArrayList<>();
        bannerBeanList.add(new MyBannerBean(getString(R.string.movie_kind1), "Hot", "http://api.example/api/tag/getTagResourceList/ulSSeTS0727"));
        bannerBeanList.add(new MyBannerBean(getString(R.string.movie_kind2), "Soar", "http://api.example/api/tag/getTagResourceList/tGTWkRmrvmy"));
        bannerBeanList.add(new MyBannerBean(getString(R.string.movie_kind3), "Box office", "http://api.example/api/tag/getTagResourceList/1MBFjm1dQ6D"));
        mDataBinding.banner.
                setAdapter(new MyBannerAdapter(bannerBeanList, mContext), false)
                .setBannerGalleryEffect(0, 20, 20, 0f).
                isAutoLoop(false).start();
        // Applied after start so the banner opens on the chosen category. Auto-loop is off, so
        // pages never advance on their own.
        mDataBinding.banner.setCurrentItem(kind);
    }


}
