/*
 * Runs an audio quiz in which each level plays a looping music clip and the player picks which of
 * four text options matches it. initData loads questions from TvPlayDataProvider and hands the
 * current one to setData. setData stops any previous clip, resets the option styles, fills the
 * option texts and records the correct TextView and its text. onClickCallback handles the play
 * button, the tip and the four options, and answers and tips lock input through isShow for 500 ms.
 * The player is created on the first play tap of a level, released at each level change and in
 * onDestroy, and advancing saves the level under "GAME2_LEVEL".
 */
package flc.ast.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.valtaza.guesstv1.lib.model.TvPlayBean;
import com.valtaza.guesstv1.lib.model.TvPlayDataProvider;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityGame2Binding;

import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.SPUtil;

public class Game2Activity extends BaseAc<ActivityGame2Binding> {

    /**
     * Zero-based index into listGame. It is static, so it carries over between instances, and the
     * title shows level + 1.
     */
    public static int level = 0;
    /**
     * Text of the correct option. isRight compares the tapped option's text against it.
     */
    private String rightAnswer = "";
    private TextView rightView;
    private List<TvPlayBean> listGame;
    private boolean isShow = false;
    /**
     * Player for the current clip. It is null until the first play tap of a level, and null again
     * after closeMusic.
     */
    private MediaPlayer mPlayer;
    private String musicPath = "";
    /**
     * Set once a player is created. onDestroy releases the player only when this is true.
     */
    private boolean isOpenMusic = false;
    /**
     * True when the clip is not playing. A play tap starts or resumes the clip when this is true,
     * and pauses it when it is false.
     */
    private boolean isStop = false;

    @Override
    public int onCreate() {
        return R.layout.activity_game2;
    }

    @Override
    public void initData() {
        listGame = TvPlayDataProvider.getDataForGuessTvByMusic();
        if (listGame == null || listGame.size() == 0) return;
        setData(listGame.get(level));
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);

        mDataBinding.ivGame2Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDataBinding.ivGame2Tip.setOnClickListener(this);
        mDataBinding.ivGame2Play.setOnClickListener(this);
        mDataBinding.tvGame2Option1.setOnClickListener(this);
        mDataBinding.tvGame2Option2.setOnClickListener(this);
        mDataBinding.tvGame2Option3.setOnClickListener(this);
        mDataBinding.tvGame2Option4.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        if (isShow) return;
        switch (view.getId()) {
            case R.id.ivGame2Tip:
                showTip();
                break;
            case R.id.ivGame2Play:
                // From stopped, a missing player is created from musicPath and started, while an
                // existing one resumes where it paused.
                if (isStop) {
                    isStop = false;
                    if (mPlayer == null) {
                        isOpenMusic = true;
                        mDataBinding.ivGame2Play.setImageResource(R.drawable.zanting1);
                        playMusic(Uri.parse(musicPath));
                    } else {
                        mDataBinding.ivGame2Play.setImageResource(R.drawable.zanting1);
                        mPlayer.start();
                    }
                } else {
                    // Going from playing to paused. isStop becomes false only in the branch that
                    // starts or resumes a player, so mPlayer is set here.
                    isStop = true;
                    mDataBinding.ivGame2Play.setImageResource(R.drawable.bofang1);
                    mPlayer.pause();
                }
                break;
            case R.id.tvGame2Option1:
                isRight(mDataBinding.tvGame2Option1.getText().toString(), mDataBinding.tvGame2Option1);
                break;
            case R.id.tvGame2Option2:
                isRight(mDataBinding.tvGame2Option2.getText().toString(), mDataBinding.tvGame2Option2);
                break;
            case R.id.tvGame2Option3:
                isRight(mDataBinding.tvGame2Option3.getText().toString(), mDataBinding.tvGame2Option3);
                break;
            case R.id.tvGame2Option4:
                isRight(mDataBinding.tvGame2Option4.getText().toString(), mDataBinding.tvGame2Option4);
                break;
        }
    }

    /**
     * Releases any earlier player before creating a new one from the uri. The new player is
     * started looping, so the clip repeats until it is paused or closed.
     */
    private void playMusic(Uri uri) {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = MediaPlayer.create(mContext, uri);
        mPlayer.setLooping(true);
        mPlayer.start();
        isOpenMusic = true;
    }

    /**
     * Highlights the correct option with the right-answer background for 500 ms without changing
     * the level.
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

    /**
     * Matches by option text, not by position, so an option whose text equals rightAnswer counts
     * as right wherever it sits.
     */
    private void isRight(String optionAnswer, TextView tvGame2Option) {
        if (rightAnswer.equals(optionAnswer)) {
            isShow = true;
            tvGame2Option.setBackgroundResource(R.drawable.zhengque2);
            ToastUtils.showShort(R.string.answer_right);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShow = false;
                    // The game ends on the last index. With 12 questions, level 11 finishes, while
                    // level 3 becomes 4 and is saved and shown.
                    if (level == listGame.size() - 1) {
                        ToastUtils.showShort(R.string.game_suc);
                        finish();
                    } else {
                        level++;
                        SPUtil.putInt(mContext, "GAME2_LEVEL", level);
                        setData(listGame.get(level));
                    }
                }
            }, 500);
        } else {
            isShow = true;
            tvGame2Option.setBackgroundResource(R.drawable.cuowu2);
            ToastUtils.showShort(R.string.answer_error);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShow = false;
                    tvGame2Option.setBackgroundResource(R.drawable.moren2);
                }
            }, 500);
        }
    }

    /**
     * Stops and frees the player and clears the field, so the next play tap builds a new one. It
     * does nothing when no player exists.
     */
    private void closeMusic() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Resets the screen for one question. All option backgrounds go back to default, the music
     * stops with the button showing play, and the new clip path and option texts are set.
     */
    private void setData(TvPlayBean tvPlayBean) {
        mDataBinding.tvGame2Title.setText(getString(R.string.title_left_text) + "  " + (level + 1) + "  " + getString(R.string.title_right_text));
        mDataBinding.tvGame2Option1.setBackgroundResource(R.drawable.moren2);
        mDataBinding.tvGame2Option2.setBackgroundResource(R.drawable.moren2);
        mDataBinding.tvGame2Option3.setBackgroundResource(R.drawable.moren2);
        mDataBinding.tvGame2Option4.setBackgroundResource(R.drawable.moren2);
        // The previous level's clip stops here, because a right answer loads the next level while
        // the old clip may still be looping.
        closeMusic();
        isStop = true;
        mDataBinding.ivGame2Play.setImageResource(R.drawable.bofang1);
        musicPath = tvPlayBean.getPath();
        mDataBinding.tvGame2Option1.setText(tvPlayBean.getOptiona());
        mDataBinding.tvGame2Option2.setText(tvPlayBean.getOptionb());
        mDataBinding.tvGame2Option3.setText(tvPlayBean.getOptionc());
        mDataBinding.tvGame2Option4.setText(tvPlayBean.getOptiond());
        // The first option that checkAnswer accepts, in order A to D, becomes rightView and
        // rightAnswer.
        boolean anA = tvPlayBean.checkAnswer(tvPlayBean.getOptiona());
        boolean anB = tvPlayBean.checkAnswer(tvPlayBean.getOptionb());
        boolean anC = tvPlayBean.checkAnswer(tvPlayBean.getOptionc());
        boolean anD = tvPlayBean.checkAnswer(tvPlayBean.getOptiond());
        if (anA) {
            rightView = mDataBinding.tvGame2Option1;
            rightAnswer = tvPlayBean.getOptiona();
        } else if (anB) {
            rightView = mDataBinding.tvGame2Option2;
            rightAnswer = tvPlayBean.getOptionb();
        } else if (anC) {
            rightView = mDataBinding.tvGame2Option3;
            rightAnswer = tvPlayBean.getOptionc();
        } else if (anD) {
            rightView = mDataBinding.tvGame2Option4;
            rightAnswer = tvPlayBean.getOptiond();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases a player still held when the screen is destroyed.
        if (isOpenMusic) {
            closeMusic();
        }

    }
}
