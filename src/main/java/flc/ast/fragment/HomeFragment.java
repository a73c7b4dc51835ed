package flc.ast.fragment;

import android.view.View;

import flc.ast.activity.MovieRecomActivity;
import flc.ast.activity.SelLevelActivity;
import flc.ast.databinding.FragmentHomeBinding;

import qhsv.akdf.qwor.R;

import stark.common.basic.base.BaseNoModelFragment;

/**
 * The home page: the three guessing games and the three movie rankings.
 */
public class HomeFragment extends BaseNoModelFragment<FragmentHomeBinding> {

    @Override
    public int onCreate() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        mDataBinding.tvHomeGame1.setOnClickListener(this);
        mDataBinding.tvHomeGame2.setOnClickListener(this);
        mDataBinding.tvHomeGame3.setOnClickListener(this);
        mDataBinding.tvHomeMovie1.setOnClickListener(this);
        mDataBinding.tvHomeMovie2.setOnClickListener(this);
        mDataBinding.tvHomeMovie3.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.tvHomeGame1 || id == R.id.tvHomeGame2 || id == R.id.tvHomeGame3) {
            SelLevelActivity.kind = id == R.id.tvHomeGame1 ? 0 : id == R.id.tvHomeGame2 ? 1 : 2;
            startActivity(SelLevelActivity.class);
        } else {
            MovieRecomActivity.kind = id == R.id.tvHomeMovie1 ? 0 : id == R.id.tvHomeMovie2 ? 1 : 2;
            startActivity(MovieRecomActivity.class);
        }
    }

    @Override
    public int getPageType() {
        return 1;
    }
}
