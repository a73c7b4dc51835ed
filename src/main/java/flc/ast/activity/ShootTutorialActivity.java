/*
 * Supplies the tutorial layout through onCreate and wires the back arrow to finish the activity.
 * The screen shows only static layout content, so initData has nothing to load.
 */
package flc.ast.activity;

import android.view.View;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityShootTutorialBinding;

import qhsv.akdf.qwor.R;

/**
 * How to shoot with the camera prompter.
 */
public class ShootTutorialActivity extends BaseAc<ActivityShootTutorialBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_shoot_tutorial;
    }

    @Override
    public void initView() {
        mDataBinding.ivShootTutorialBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }
}
