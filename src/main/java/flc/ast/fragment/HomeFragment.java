/*
 * Home tab that routes six buttons. initView makes this fragment the click handler for all of
 * them. onClickCallback sets a static kind index on the target activity before starting it, 0 to 2
 * in button order. The game buttons go to SelLevelActivity and the movie buttons to
 * MovieRecomActivity.
 */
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
        switch (view.getId()) {
            case R.id.tvHomeGame1:
                // The index is assigned before startActivity and stays set until another button
                // changes it; for example, game 1 gives 0 and game 3 gives 2.
                SelLevelActivity.kind = 0;
                startActivity(SelLevelActivity.class);
                break;
            case R.id.tvHomeGame2:
                SelLevelActivity.kind = 1;
                startActivity(SelLevelActivity.class);
                break;
            case R.id.tvHomeGame3:
                SelLevelActivity.kind = 2;
                startActivity(SelLevelActivity.class);
                break;
            case R.id.tvHomeMovie1:
                // The same 0 to 2 scheme as the games, here for the three movie rankings.
                MovieRecomActivity.kind = 0;
                startActivity(MovieRecomActivity.class);
                break;
            case R.id.tvHomeMovie2:
                MovieRecomActivity.kind = 1;
                startActivity(MovieRecomActivity.class);
                break;
            case R.id.tvHomeMovie3:
                MovieRecomActivity.kind = 2;
                startActivity(MovieRecomActivity.class);
                break;
        }
    }

    @Override
    public int getPageType() {
        return 1;
    }
}
