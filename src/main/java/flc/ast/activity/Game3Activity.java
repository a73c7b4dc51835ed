/*
 * A video quiz in which each level plays a clip and offers four text options. initData loads the
 * list from TvPlayDataProvider, and setData fills the screen for listGame.get(level), recording
 * which option is correct. Taps go through onClickCallback to isRight, which compares the tapped
 * option's text with rightAnswer. A right answer advances level after 500 ms, saves it under
 * "GAME3_LEVEL" and loads the next entry, or finishes after the last entry. isShow blocks taps
 * while any 500 ms feedback is pending; this class writes the saved level but never reads it back.
 */
package flc.ast.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.valtaza.guesstv1.lib.model.TvPlayBean;
import com.valtaza.guesstv1.lib.model.TvPlayDataProvider;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityGame3Binding;

import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.SPUtil;

/**
 * 看视频选答案的关卡游戏
 */
public class Game3Activity extends BaseAc<ActivityGame3Binding> {

    /**
     * Loaded once in initData and indexed by level, so level must stay below its size.
     */
    private List<TvPlayBean> listGame;

    private TextView rightView;
    /**
     * Starts empty; if none of the four options passes checkAnswer, rightAnswer and rightView keep
     * their previous values, which on the first level are "" and null.
     */
    private String rightAnswer = "";
    /**
     * Static, so the value lives beyond one instance; initData loads whichever index it holds at
     * that moment.
     */
    public static int level;
    /**
     * Set for the 500 ms after a right answer, wrong answer or tip; while true, onClickCallback
     * drops every tap, so a second tap cannot advance the level twice.
     */
    private boolean isShow = false;

    /**
     * The match is on the displayed text, so two options with identical text would both count as
     * right.
     */
    private void isRight(String answerStr, TextView view) {
        if (rightAnswer.equals(answerStr)) {
            isShow = true;
            view.setBackgroundResource(R.drawable.zhengque2);
            ToastUtils.showShort(R.string.answer_right);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShow = false;
                    // Example: with 10 entries, index 9 is the last, so the game finishes instead
                    // of reading index 10.
                    if (level == listGame.size() - 1) {
                        ToastUtils.showShort(R.string.game_suc);
                        finish();
                    } else {
                        level++;
                        // Stored after the increment, so the saved value is the level about to be
                        // shown.
                        SPUtil.putInt(mContext, "GAME3_LEVEL", level);
                        setData(listGame.get(level));
                    }
                }
            }, 500);
        } else {
            isShow = true;
            view.setBackgroundResource(R.drawable.cuowu2);
            ToastUtils.showShort(R.string.answer_error);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShow = false;
                    // A wrong answer only resets the tapped option's background; level and the
                    // other options are untouched.
                    view.setBackgroundResource(R.drawable.moren2);
                }
            }, 500);
        }
    }

    /**
     * All four backgrounds are reset first, because a green or red marking from the previous level
     * would otherwise stay.
     */
    private void setData(TvPlayBean tvPlayBean) {
        // The title is 1-based: level 0 displays as 1.
        mDataBinding.tvGame3Title.setText(getString(R.string.title_left_text) + "  " + (level + 1) + "  " + getString(R.string.title_right_text));
        mDataBinding.tvGame3Option1.setBackgroundResource(R.drawable.moren2);
        mDataBinding.tvGame3Option2.setBackgroundResource(R.drawable.moren2);
        mDataBinding.tvGame3Option3.setBackgroundResource(R.drawable.moren2);
        mDataBinding.tvGame3Option4.setBackgroundResource(R.drawable.moren2);

        mDataBinding.tvGame3Option1.setText(tvPlayBean.getOptiona());
        mDataBinding.tvGame3Option2.setText(tvPlayBean.getOptionb());
        mDataBinding.tvGame3Option3.setText(tvPlayBean.getOptionc());
        mDataBinding.tvGame3Option4.setText(tvPlayBean.getOptiond());

        mDataBinding.videoView.setVideoPath(tvPlayBean.getPath());
        // Positions the clip at its start; it stays paused until the play button is tapped.
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDataBinding.ivGame3Play.setImageResource(R.drawable.bofang1);
                // On completion the icon reverts to play and the clip rewinds, so the next tap
                // replays it from the start.
                mp.seekTo(1);
            }
        });
        mDataBinding.ivGame3Play.setImageResource(R.drawable.bofang1);
        mDataBinding.videoView.pause();
        // Every option is checked, but the else-if chain below keeps only the first match in a, b,
        // c, d order.
        boolean isOptionaRight = tvPlayBean.checkAnswer(tvPlayBean.getOptiona());
        boolean isOptionbRight = tvPlayBean.checkAnswer(tvPlayBean.getOptionb());
        boolean isOptioncRight = tvPlayBean.checkAnswer(tvPlayBean.getOptionc());
        boolean isOptiondRight = tvPlayBean.checkAnswer(tvPlayBean.getOptiond());

        if (isOptionaRight) {
            rightView = mDataBinding.tvGame3Option1;
            rightAnswer = tvPlayBean.getOptiona();
        } else if (isOptionbRight) {
            rightView = mDataBinding.tvGame3Option2;
            rightAnswer = tvPlayBean.getOptionb();
        } else if (isOptioncRight) {
            rightView = mDataBinding.tvGame3Option3;
            rightAnswer = tvPlayBean.getOptionc();
        } else if (isOptiondRight) {
            rightView = mDataBinding.tvGame3Option4;
            rightAnswer = tvPlayBean.getOptiond();
        }
    }

    /**
     * Depends on rightView having been set by setData; it flashes the correct option green and
     * then resets it to the default background.
     */
    private void showTip() {
        isShow = true;
        rightView.setBackgroundResource(R.drawable.zhengque2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isShow = false;
                rightView.setBackgroundResource(R.drawable.moren2);
            }
        }, 500);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_game3;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.event1Container);
        mDataBinding.ivGame3Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only these taps go through onClickCallback; the back button has its own listener, so
        // isShow does not block leaving.
        mDataBinding.ivGame3Tip.setOnClickListener(this);
        mDataBinding.ivGame3Play.setOnClickListener(this);
        mDataBinding.tvGame3Option1.setOnClickListener(this);
        mDataBinding.tvGame3Option2.setOnClickListener(this);
        mDataBinding.tvGame3Option3.setOnClickListener(this);
        mDataBinding.tvGame3Option4.setOnClickListener(this);
    }

    @Override
    public void initData() {
        listGame = TvPlayDataProvider.getDataForGuessTvVideo();
        // With null or empty data, no level is drawn and rightView stays null.
        if (listGame == null || listGame.size() == 0) return;
        setData(listGame.get(level));
    }

    @Override
    public void onClickCallback(View v) {
        if (isShow) return;
        switch (v.getId()) {
            case R.id.ivGame3Play:
                // The icon shows bofang1 while paused and zanting1 while playing.
                if (mDataBinding.videoView.isPlaying()) {
                    mDataBinding.ivGame3Play.setImageResource(R.drawable.bofang1);
                    mDataBinding.videoView.pause();
                } else {
                    mDataBinding.ivGame3Play.setImageResource(R.drawable.zanting1);
                    mDataBinding.videoView.start();
                }
                break;
            case R.id.ivGame3Tip:
                showTip();
                break;
            case R.id.tvGame3Option1:
                isRight(mDataBinding.tvGame3Option1.getText().toString(), mDataBinding.tvGame3Option1);
                break;
            case R.id.tvGame3Option2:
                isRight(mDataBinding.tvGame3Option2.getText().toString(), mDataBinding.tvGame3Option2);
                break;
            case R.id.tvGame3Option3:
                isRight(mDataBinding.tvGame3Option3.getText().toString(), mDataBinding.tvGame3Option3);
                break;
            case R.id.tvGame3Option4:
                isRight(mDataBinding.tvGame3Option4.getText().toString(), mDataBinding.tvGame3Option4);
                break;
        }
    }
}
