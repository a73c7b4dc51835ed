/*
 * Plays the three guessing games under Robolectric. Each test sets the game's static level before
 * setup, answers wrongly and then rightly, and checks option backgrounds, toasts, the level saved
 * through SPUtil and what the screen shows next. Drawables are identified by the resource id their
 * shadows record. option picks a right or a wrong view by asking the question's checkAnswer about
 * each option's text.
 */
package flc.ast.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.valtaza.guesstv1.lib.model.TvPlayBean;
import com.valtaza.guesstv1.lib.model.TvPlayDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import flc.ast.TestSupport;
import flc.ast.activity.Game1Activity;
import flc.ast.activity.Game2Activity;
import flc.ast.activity.Game3Activity;
import qhsv.akdf.qwor.R;
import stark.common.basic.utils.SPUtil;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String title(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The option view showing the question's answer (right) or another option (wrong). */
    private static TextView option(Activity activity, TvPlayBean question, boolean right, int... ids) {
        for (int id : ids) {
            TextView view = activity.findViewById(id);
            // Returns the first view whose result matches the wanted outcome; reaching the
            // AssertionError means no option fits, for example when no wrong option exists.
            if (question.checkAnswer(view.getText().toString()) == right) return view;
        }
        throw new AssertionError();
    }

    @Test
    public void game1RightAnswerAdvancesAndSavesWrongAnswerStays() {
        // Set before setup because the static keeps whatever value an earlier test left.
        Game1Activity.level = 0;
        Game1Activity activity = Robolectric.setupActivity(Game1Activity.class);
        int[] views = {R.id.llGame1Option1View, R.id.llGame1Option2View, R.id.llGame1Option3View, R.id.llGame1Option4View};
        int right = ReflectionHelpers.getField(activity, "rightNum");
        // The test treats rightNum as 1-based (views[right - 1] is the right option), so right % 4
        // always picks another slot: 1 gives index 1, and 4 gives index 0.
        View wrong = activity.findViewById(views[right % 4]);
        wrong.performClick();
        assertEquals(R.drawable.shape_game1_error_bg, background(wrong));
        assertEquals(activity.getString(R.string.answer_error), TestSupport.lastToast());
        TestSupport.idleFor(600);
        assertEquals(0, Game1Activity.level);

        // The tip gives the right option the right-answer background before it is clicked.
        activity.findViewById(R.id.ivGame1Tip).performClick();
        assertEquals(R.drawable.shape_game1_right_bg, background(activity.findViewById(views[right - 1])));
        TestSupport.idleFor(600);
        activity.findViewById(views[right - 1]).performClick();
        assertEquals(activity.getString(R.string.answer_right), TestSupport.lastToast());
        TestSupport.idleFor(600);
        // A right answer raises the static level and the saved GAME1_LEVEL to 1, and the title
        // then shows 2, the saved value plus one.
        assertEquals(1, Game1Activity.level);
        assertEquals(1, SPUtil.getInt(activity, "GAME1_LEVEL", 0));
        assertTrue(title(activity, R.id.tvGame1Title).contains("  2  "));
    }

    @Test
    public void game2PlaysItsClipAndTheLastLevelEndsWithSuccess() {
        List<TvPlayBean> questions = TvPlayDataProvider.getDataForGuessTvByMusic();
        // Starts at the last question, so a right answer completes the game.
        Game2Activity.level = questions.size() - 1;
        TvPlayBean question = questions.get(Game2Activity.level);
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Registers the clip's data source with a 1000 ms duration and no preparation delay,
        // because ShadowMediaPlayer rejects data sources it has no info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(question.getPath())),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Game2Activity activity = Robolectric.setupActivity(Game2Activity.class);
        // Each click toggles the clip, and the icon follows: zanting1 after the first click,
        // bofang1 after the second.
        activity.findViewById(R.id.ivGame2Play).performClick();
        assertEquals(R.drawable.zanting1, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.ivGame2Play)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.ivGame2Play).performClick();
        assertEquals(R.drawable.bofang1, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.ivGame2Play)).getDrawable()).getCreatedFromResId());

        int[] ids = {R.id.tvGame2Option1, R.id.tvGame2Option2, R.id.tvGame2Option3, R.id.tvGame2Option4};
        TextView wrong = option(activity, question, false, ids);
        wrong.performClick();
        assertEquals(R.drawable.cuowu2, background(wrong));
        TestSupport.idleFor(600);
        // A right answer on the last level finishes the screen with the success toast instead of
        // loading another question.
        option(activity, question, true, ids).performClick();
        TestSupport.idleFor(600);
        assertEquals(activity.getString(R.string.game_suc), TestSupport.lastToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void game3RightAnswerMovesToTheNextClip() {
        List<TvPlayBean> questions = TvPlayDataProvider.getDataForGuessTvVideo();
        Game3Activity.level = 0;
        Game3Activity activity = Robolectric.setupActivity(Game3Activity.class);
        android.widget.VideoView video = activity.findViewById(R.id.videoView);
        assertEquals(questions.get(0).getPath(), shadowOf(video).getVideoPath());
        // The play click starts the VideoView, whose shadow reports both its path and its playing
        // state.
        activity.findViewById(R.id.ivGame3Play).performClick();
        assertTrue(video.isPlaying());
        int[] ids = {R.id.tvGame3Option1, R.id.tvGame3Option2, R.id.tvGame3Option3, R.id.tvGame3Option4};
        option(activity, questions.get(0), true, ids).performClick();
        assertEquals(R.drawable.zhengque2, background(option(activity, questions.get(0), true, ids)));
        // After the delay, the saved level is 1 and the view has moved on to question 1's path.
        TestSupport.idleFor(600);
        assertEquals(1, SPUtil.getInt(activity, "GAME3_LEVEL", 0));
        assertEquals(questions.get(1).getPath(), shadowOf(video).getVideoPath());
    }
}
