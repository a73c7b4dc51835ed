/*
 * A teleprompter screen. It shows the static content text in tvBoardText inside autoScrollView,
 * and starts auto-scrolling when that text is not empty. A TeleprompterSettingsFloatView, built
 * over the same text view and scroll view, opens from the settings button and is dismissed in
 * onDestroy. The two mode buttons request portrait (mode 1) or landscape (mode 2) and restyle
 * themselves so that only the chosen one is highlighted.
 */
package flc.ast.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.Utils;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityIdiotBoardBinding;
import flc.ast.utils.TeleprompterSettingsFloatView;

import qhsv.akdf.qwor.R;

/**
 * 提词板
 */
public class IdiotBoardActivity extends BaseAc<ActivityIdiotBoardBinding> {

    /**
     * Built in initData before the empty-content check, so the settings panel works even with a
     * blank board.
     */
    private TeleprompterSettingsFloatView myBoardSettings;
    /**
     * Set by the caller before launch. When empty, initData returns early and the board starts
     * blank; a script can still be chosen in the settings panel.
     */
    public static String content = "";

    @Override
    public int onCreate() {
        return R.layout.activity_idiot_board;
    }

    @Override
    public void initView() {
        mDataBinding.ivBoardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mDataBinding.tvBoardMode1.setOnClickListener(this);
        mDataBinding.tvBoardMode2.setOnClickListener(this);
        mDataBinding.ivBoardSettings.setOnClickListener(this);
    }

    @Override
    public void initData() {
        myBoardSettings = new TeleprompterSettingsFloatView(mDataBinding.tvBoardText, mDataBinding.autoScrollView);
        if (TextUtils.isEmpty(content)) return;
        mDataBinding.tvBoardText.setText(content);
        // Scrolling starts only when content was given; a blank board does not scroll on its own.
        mDataBinding.autoScrollView.setAutoScroll(true);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivBoardSettings:
                myBoardSettings.show();
                break;
            case R.id.tvBoardMode1:
                // Mode 1 does nothing if the app configuration is already portrait, so repeated
                // taps neither restyle nor re-request the orientation.
                if (Utils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                    return;
                clearView();
                mDataBinding.tvBoardMode1.setBackgroundResource(R.drawable.shape_my_record_bg);
                mDataBinding.tvBoardMode1.setTextColor(Color.parseColor("#0CED7D"));
                mDataBinding.tvBoardMode1.setTextSize(18);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.tvBoardMode2:
                // Mirror of mode 1: already landscape means no change.
                if (Utils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    return;
                clearView();
                mDataBinding.tvBoardMode2.setBackgroundResource(R.drawable.shape_my_record_bg);
                mDataBinding.tvBoardMode2.setTextColor(Color.parseColor("#0CED7D"));
                mDataBinding.tvBoardMode2.setTextSize(18);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * Returns both buttons to the unselected look, with no background, translucent black text and
     * 16sp, before the chosen one is raised to green 18sp.
     */
    private void clearView() {
        mDataBinding.tvBoardMode1.setBackground(null);
        mDataBinding.tvBoardMode2.setBackground(null);
        mDataBinding.tvBoardMode1.setTextColor(Color.parseColor("#70000000"));
        mDataBinding.tvBoardMode2.setTextColor(Color.parseColor("#70000000"));
        mDataBinding.tvBoardMode1.setTextSize(16);
        mDataBinding.tvBoardMode2.setTextSize(16);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the floating settings view if it is still showing when the activity goes away.
        if (myBoardSettings != null && myBoardSettings.isShow()) {
            myBoardSettings.dismiss();
        }
    }
}
