/*
 * Shows and saves the personal recommendation switch through MorePrefUtil.
 */
package flc.ast.activity;

import android.view.View;

import com.valtaza.more.MorePrefUtil;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivitySettingsBinding;

import qhsv.akdf.qwor.R;

/**
 * The personal recommendation switch.
 */
public class SettingsActivity extends BaseAc<ActivitySettingsBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView() {
        mDataBinding.ivSettingsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The stored value is set before the listener is attached, so showing it does not write it
        // back; each later toggle is saved at once.
        mDataBinding.swSettingsPersonal.setChecked(MorePrefUtil.isPersonalRecommendOpened());
        mDataBinding.swSettingsPersonal.setOnCheckedChangeListener((button, checked) -> MorePrefUtil.setPersonalRecommendOpened(checked));
    }
}
