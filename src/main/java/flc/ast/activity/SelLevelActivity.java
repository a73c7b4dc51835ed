/*
 * Shows the levels of one of three guessing games in a four-column grid, 24 per page, and launches
 * the level the user picks. The static kind picks the game: initData maps it to a preference key
 * and a level count from TvPlayDataProvider. onResume then calls getLevel to fill the grid, and
 * the page buttons change page and refill it. The value saved under the key is the highest level
 * the user may open. Clicks beyond it are ignored, and coming back from a game refreshes the grid.
 */
package flc.ast.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.guesstv1.lib.model.TvPlayDataProvider;

import flc.ast.BaseAc;
import flc.ast.adapter.SelLevelAdapter;
import flc.ast.databinding.ActivitySelLevelBinding;

import java.util.ArrayList;
import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.basic.utils.SPUtil;

public class SelLevelActivity extends BaseAc<ActivitySelLevelBinding> {

    private SelLevelAdapter levelAdapter;

    private String gameLevel = "";
    /**
     * Total number of levels in the chosen game; zero until initData runs.
     */
    private int gameSize = 0;
    private List<Integer> listShow = new ArrayList<>();
    /**
     * Zero-based page index; page p covers levels p*24 through p*24+23.
     */
    private int page = 0;
    public static int kind = 0;
    /**
     * Highest level index that may be opened, read again from preferences on each getLevel call.
     * It defaults to 0, so only the first level opens before any progress is saved.
     */
    private int oldLevel;

    @Override
    public int onCreate() {
        return R.layout.activity_sel_level;
    }

    @Override
    public void initView() {
        mDataBinding.ivSelLevelBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.ivSelLevelLast.setOnClickListener(this);
        mDataBinding.ivSelLevelNext.setOnClickListener(this);
        mDataBinding.rvSelLevel.setLayoutManager(new GridLayoutManager(mContext, 4));
        levelAdapter = new SelLevelAdapter();
        mDataBinding.rvSelLevel.setAdapter(levelAdapter);
        levelAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        switch (kind) {
            case 0:
                gameLevel = "GAME1_LEVEL";
                gameSize = TvPlayDataProvider.getDataForGuessImgForName().size();
                break;
            case 1:
                gameLevel = "GAME2_LEVEL";
                gameSize = TvPlayDataProvider.getDataForGuessTvByMusic().size();
                break;
            case 2:
                gameLevel = "GAME3_LEVEL";
                gameSize = TvPlayDataProvider.getDataForGuessTvVideo().size();
                break;
        }
        // Fewer than 24 levels fit on one page, so both paging buttons are disabled and the second
        // dot is hidden. Otherwise the screen starts on the first page with only Next enabled.
        if (gameSize < 24) {
            mDataBinding.ivSelLevelLast.setImageResource(R.drawable.shangyiye2);
            mDataBinding.ivSelLevelNext.setImageResource(R.drawable.xiayiye2);
            mDataBinding.dotPage1.setBackgroundResource(R.drawable.shape_dot_off);
            mDataBinding.dotPage2.setVisibility(View.GONE);
            mDataBinding.ivSelLevelLast.setEnabled(false);
            mDataBinding.ivSelLevelNext.setEnabled(false);
        } else {
            mDataBinding.ivSelLevelLast.setImageResource(R.drawable.shangyiye2);
            mDataBinding.ivSelLevelNext.setImageResource(R.drawable.xiayiye1);
            mDataBinding.dotPage1.setBackgroundResource(R.drawable.shape_dot_on);
            mDataBinding.dotPage2.setBackgroundResource(R.drawable.shape_dot_off);
            mDataBinding.ivSelLevelLast.setEnabled(false);
        }
    }

    private void getLevel() {
        // With no key (kind outside 0 to 2) nothing is loaded and the grid stays empty.
        if (TextUtils.isEmpty(gameLevel)) return;
        oldLevel = SPUtil.getInt(mContext, gameLevel, 0);
        listShow.clear();
        // Example: page 1 with 30 levels gives startSize 24 and adds indices 24 to 29, six cells;
        // the bound check ends the last page at gameSize.
        int startSize = page * 24;
        for (int i = 0; i < 24; i++) {
            if (i + startSize < gameSize) {
                listShow.add(i + startSize);
            }
        }
        levelAdapter.setList(listShow);
        // The adapter gets the page and the preference key along with the indices it draws.
        levelAdapter.pageIndex = page;
        levelAdapter.prefKey = gameLevel;
        levelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivSelLevelLast:
                page--;
                getLevel();
                mDataBinding.ivSelLevelLast.setImageResource(R.drawable.shangyiye2);
                mDataBinding.ivSelLevelNext.setImageResource(R.drawable.xiayiye1);
                mDataBinding.dotPage1.setBackgroundResource(R.drawable.shape_dot_on);
                mDataBinding.dotPage2.setBackgroundResource(R.drawable.shape_dot_off);
                mDataBinding.ivSelLevelLast.setEnabled(false);
                mDataBinding.ivSelLevelNext.setEnabled(true);
                break;
            case R.id.ivSelLevelNext:
                // The button and dot states here describe two pages: after Next only Last is
                // enabled, and after Last only Next.
                page++;
                getLevel();
                mDataBinding.ivSelLevelLast.setImageResource(R.drawable.shangyiye1);
                mDataBinding.ivSelLevelNext.setImageResource(R.drawable.xiayiye2);
                mDataBinding.dotPage1.setBackgroundResource(R.drawable.shape_dot_off);
                mDataBinding.dotPage2.setBackgroundResource(R.drawable.shape_dot_on);
                mDataBinding.ivSelLevelLast.setEnabled(true);
                mDataBinding.ivSelLevelNext.setEnabled(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after initData on first display and again on return from a game, so newly saved
        // progress unlocks cells.
        getLevel();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Turns the grid position into an absolute level; for example, page 1 position 3 is level
        // 27. The level opens only if it does not exceed oldLevel.
        if (page * 24 + position > oldLevel) return;
        // The game screen reads its level from the static field set just before it starts.
        switch (kind) {
            case 0:
                Game1Activity.level = page * 24 + position;
                startActivity(Game1Activity.class);
                break;
            case 1:
                Game2Activity.level = page * 24 + position;
                startActivity(Game2Activity.class);
                break;
            case 2:
                Game3Activity.level = page * 24 + position;
                startActivity(Game3Activity.class);
                break;
        }
    }
}
