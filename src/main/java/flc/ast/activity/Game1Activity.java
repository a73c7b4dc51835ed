/*
 * Runs a picture quiz in which each level shows a name and four images, and the player taps the
 * image that matches the name. initData loads the question list from TvPlayDataProvider, gathers
 * every question's image path into listImg as the pool for options, and starts at the static
 * level. setData picks four images from that pool, resets all slot styles, and records which slot
 * holds the correct path in rightNum, rightView and rightLog. onClickCallback sends taps to
 * isRight or showTip, and both of these lock input through isShow for 500 ms of feedback. A right
 * answer on the last level finishes the activity; otherwise level advances and is saved under
 * "GAME1_LEVEL".
 */
package flc.ast.activity;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.valtaza.guesstv1.lib.model.TvPlayBean;
import com.valtaza.guesstv1.lib.model.TvPlayDataProvider;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityGame1Binding;

import java.util.ArrayList;
import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.RandomUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.view.container.StkLinearLayout;

public class Game1Activity extends BaseAc<ActivityGame1Binding> {

    /**
     * Zero-based index into listGame. It is static, so it outlives this activity instance. The
     * title shows it plus one, so level 0 reads as 1.
     */
    public static int level = 0;
    private List<TvPlayBean> listGame;
    /**
     * Image paths of all questions, in list order, used as the pool that option images are drawn
     * from.
     */
    private List<String> listImg = new ArrayList<>();
    /**
     * True while a 500 ms feedback step runs. onClickCallback ignores every tap until the posted
     * Runnable clears it.
     */
    private boolean isShow = false;
    /**
     * Slot number, 1 to 4, of the correct image for the current level, set by setData. It is 0
     * until then.
     */
    private int rightNum = 0;
    /**
     * Views of the correct slot, kept so showTip can highlight them without searching.
     */
    private TextView rightLog;
    private StkLinearLayout rightView;

    @Override
    public int onCreate() {
        return R.layout.activity_game1;
    }

    @Override
    public void initData() {
        listGame = TvPlayDataProvider.getDataForGuessImgForName();
        // With no questions, the screen keeps its layout defaults.
        if (listGame == null || listGame.size() == 0) return;

        for (TvPlayBean listGame : listGame) {
            listImg.add(listGame.getPath());
        }
        // The starting question comes from the static level, which may already be nonzero when
        // this screen opens.
        setData(listGame.get(level));
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);

        mDataBinding.ivGame1Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDataBinding.ivGame1Tip.setOnClickListener(this);
        mDataBinding.llGame1Option1View.setOnClickListener(this);
        mDataBinding.llGame1Option2View.setOnClickListener(this);
        mDataBinding.llGame1Option3View.setOnClickListener(this);
        mDataBinding.llGame1Option4View.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        // Blocks tips and answers during feedback, so a second tap cannot advance twice or overlap
        // the styles.
        if (isShow) return;
        switch (view.getId()) {
            case R.id.ivGame1Tip:
                showTip();
                break;
            case R.id.llGame1Option1View:
                isRight(1, mDataBinding.llGame1Option1View, mDataBinding.tvGame1Log1);
                break;
            case R.id.llGame1Option2View:
                isRight(2, mDataBinding.llGame1Option2View, mDataBinding.tvGame1Log2);
                break;
            case R.id.llGame1Option3View:
                isRight(3, mDataBinding.llGame1Option3View, mDataBinding.tvGame1Log3);
                break;
            case R.id.llGame1Option4View:
                isRight(4, mDataBinding.llGame1Option4View, mDataBinding.tvGame1Log4);
                break;
        }
    }

    /**
     * Reveals the answer by giving the correct slot the same highlight a right answer gets, then
     * reverts it after 500 ms. The level does not change.
     */
    private void showTip() {
        isShow = true;
        rightView.setBackgroundResource(R.drawable.shape_game1_right_bg);
        rightLog.setBackgroundResource(R.drawable.game1_sel_on);
        rightLog.setTextColor(Color.parseColor("#FFFFFF"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isShow = false;
                rightView.setBackgroundResource(R.drawable.shape_my_bg);
                rightLog.setBackgroundResource(R.drawable.game1_sel_off);
                rightLog.setTextColor(Color.parseColor("#c339ff"));
            }
        }, 500);
    }

    /**
     * Compares the tapped slot number with rightNum. A match highlights the slot, waits 500 ms,
     * and then either finishes on the last level or moves on. A miss paints the slot with the
     * error style, restores it after 500 ms and leaves the level unchanged.
     */
    private void isRight(int optionImg, StkLinearLayout llGame1View, TextView tvGame1Log) {
        if (optionImg == rightNum) {
            isShow = true;
            llGame1View.setBackgroundResource(R.drawable.shape_game1_right_bg);
            tvGame1Log.setBackgroundResource(R.drawable.game1_sel_on);
            tvGame1Log.setTextColor(Color.parseColor("#FFFFFF"));
            ToastUtils.showShort(R.string.answer_right);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShow = false;
                    // Last-level check. With 20 questions, level 19 ends the game, while level 5
                    // becomes 6 and is saved and loaded.
                    if (level == listGame.size() - 1) {
                        ToastUtils.showShort(R.string.game_suc);
                        finish();
                    } else {
                        level++;
                        // Saved before the next question loads, so the stored value equals the
                        // level now on screen.
                        SPUtil.putInt(mContext, "GAME1_LEVEL", level);
                        setData(listGame.get(level));
                    }
                }
            }, 500);
        } else {
            isShow = true;
            llGame1View.setBackgroundResource(R.drawable.shape_game1_error_bg);
            tvGame1Log.setBackgroundResource(R.drawable.game1_sel_on);
            tvGame1Log.setTextColor(Color.parseColor("#FFFFFF"));
            ToastUtils.showShort(R.string.answer_error);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShow = false;
                    llGame1View.setBackgroundResource(R.drawable.shape_my_bg);
                    tvGame1Log.setBackgroundResource(R.drawable.game1_sel_off);
                    tvGame1Log.setTextColor(Color.parseColor("#c339ff"));
                }
            }, 500);
        }
    }

    private void setData(TvPlayBean tvPlayBean) {
        // The title is the two string resources around level + 1; for example, level 2 shows 3.
        mDataBinding.tvGame1Title.setText(getString(R.string.title_left_text) + "  " + (level + 1) + "  " + getString(R.string.title_right_text));
        // Every slot returns to its default background and text style, clearing the highlights
        // left from the previous level.
        mDataBinding.llGame1Option1View.setBackgroundResource(R.drawable.shape_my_bg);
        mDataBinding.llGame1Option2View.setBackgroundResource(R.drawable.shape_my_bg);
        mDataBinding.llGame1Option3View.setBackgroundResource(R.drawable.shape_my_bg);
        mDataBinding.llGame1Option4View.setBackgroundResource(R.drawable.shape_my_bg);
        mDataBinding.tvGame1Log1.setBackgroundResource(R.drawable.game1_sel_off);
        mDataBinding.tvGame1Log2.setBackgroundResource(R.drawable.game1_sel_off);
        mDataBinding.tvGame1Log3.setBackgroundResource(R.drawable.game1_sel_off);
        mDataBinding.tvGame1Log4.setBackgroundResource(R.drawable.game1_sel_off);
        mDataBinding.tvGame1Log1.setTextColor(Color.parseColor("#c339ff"));
        mDataBinding.tvGame1Log2.setTextColor(Color.parseColor("#c339ff"));
        mDataBinding.tvGame1Log3.setTextColor(Color.parseColor("#c339ff"));
        mDataBinding.tvGame1Log4.setTextColor(Color.parseColor("#c339ff"));
        // Option paths for this question. The four get calls below read entries 0 to 3.
        List<String> optionImg = getOptionImg(tvPlayBean.getPath());

        Glide.with(this).load(optionImg.get(0)).into(mDataBinding.ivGame1Option1);
        Glide.with(this).load(optionImg.get(1)).into(mDataBinding.ivGame1Option2);
        Glide.with(this).load(optionImg.get(2)).into(mDataBinding.ivGame1Option3);
        Glide.with(this).load(optionImg.get(3)).into(mDataBinding.ivGame1Option4);
        // checkAnswer is asked about each of the four text options. The first one it accepts, in
        // order A to D, becomes the name shown above the images.
        boolean anA = tvPlayBean.checkAnswer(tvPlayBean.getOptiona());
        boolean anB = tvPlayBean.checkAnswer(tvPlayBean.getOptionb());
        boolean anC = tvPlayBean.checkAnswer(tvPlayBean.getOptionc());
        boolean anD = tvPlayBean.checkAnswer(tvPlayBean.getOptiond());

        if (anA) {
            mDataBinding.tvGame1Name.setText(tvPlayBean.getOptiona());
        } else if (anB) {
            mDataBinding.tvGame1Name.setText(tvPlayBean.getOptionb());
        } else if (anC) {
            mDataBinding.tvGame1Name.setText(tvPlayBean.getOptionc());
        } else if (anD) {
            mDataBinding.tvGame1Name.setText(tvPlayBean.getOptiond());
        }

        // The correct slot is the one whose image path equals this question's path, and the first
        // match in slot order wins.
        if (tvPlayBean.getPath().equals(optionImg.get(0))) {
            rightView = mDataBinding.llGame1Option1View;
            rightLog = mDataBinding.tvGame1Log1;
            rightNum = 1;
        } else if (tvPlayBean.getPath().equals(optionImg.get(1))) {
            rightView = mDataBinding.llGame1Option2View;
            rightLog = mDataBinding.tvGame1Log2;
            rightNum = 2;
        } else if (tvPlayBean.getPath().equals(optionImg.get(2))) {
            rightView = mDataBinding.llGame1Option3View;
            rightLog = mDataBinding.tvGame1Log3;
            rightNum = 3;
        } else if (tvPlayBean.getPath().equals(optionImg.get(3))) {
            rightView = mDataBinding.llGame1Option4View;
            rightLog = mDataBinding.tvGame1Log4;
            rightNum = 4;
        }
    }

    /**
     * Asks RandomUtil for items from the whole pool, passing the right path and a count of 3. The
     * result is then shuffled so the correct image's slot varies from level to level.
     */
    private List<String> getOptionImg(String rightImg) {
        List<String> optionListImg = RandomUtil.randomGetItems(listImg, rightImg, 3);
        optionListImg = RandomUtil.randomSortList(optionListImg);
        return optionListImg;
    }
}
