/*
 * Checks the movie screens under Robolectric. It covers the ranking page loaded after
 * TestSupport.startServer, and the details screen with its length, play toggle, share and
 * full-screen entries. It also covers the full-screen player's auto-hiding control. Screens get
 * their input through static fields set before setup, and results are read from started intents,
 * view state and drawable resource ids.
 */
package flc.ast.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.ArrayList;
import java.util.List;

import flc.ast.TestSupport;
import flc.ast.activity.MovieDetailsActivity;
import flc.ast.activity.MovieMoreActivity;
import flc.ast.activity.MoviePlayActivity;
import flc.ast.activity.MovieRecomActivity;
import qhsv.akdf.qwor.R;
import stark.common.bean.StkResBean;

@RunWith(RobolectricTestRunner.class)
public class MovieScreensTest {
    private static final String CLIP = "/sdcard/Movies/clip.mp4";

    /**
     * A depth-first walk that collects every view with the id, because several banner pages share
     * the same ids and are told apart by their title.
     */
    private static void find(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rankingPageListsItsItemsAndOpensDetailsAndTheFullList() throws Exception {
        TestSupport.startServer();
        MovieRecomActivity.kind = 1;
        MovieRecomActivity activity = Robolectric.setupActivity(MovieRecomActivity.class);
        String title = activity.getString(R.string.movie_kind2);
        List<View> titles = new ArrayList<>();
        // Polls until a banner title equal to the kind-1 title exists, since the pages fill in
        // asynchronously.
        TestSupport.waitFor(() -> {
            titles.clear();
            find(activity.getWindow().getDecorView(), R.id.tvMyBannerTitle, titles);
            titles.removeIf(t -> !((TextView) t).getText().toString().equals(title));
            return !titles.isEmpty();
        });
        // The title's grandparent is the page that holds this banner's list and its more button.
        View page = (View) titles.get(0).getParent().getParent();
        RecyclerView list = page.findViewById(R.id.rvMyBanner);
        // Waits for all ten items before laying the list out, so that position 0 has a view
        // holder.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(MovieDetailsActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Checks only the end of the thumbnail URL.
        assertTrue(MovieDetailsActivity.bannerBean.getThumbUrl().endsWith("/img/tGTWkRmrvmy-1.png"));
        page.findViewById(R.id.tvMyBannerMore).performClick();
        assertEquals(MovieMoreActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(title, MovieMoreActivity.title);
    }

    @Test
    public void detailsShowTheLengthOnTheSeekBarAndTogglePlay() {
        // The retriever reports 125000 ms for CLIP, which the screen shows as 125 s: 02:05 on the
        // label and a seek bar max of 125, so the bar counts seconds.
        ShadowMediaMetadataRetriever.addMetadata(CLIP, MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        MovieDetailsActivity.bannerBean = new Gson().fromJson("{\"name\":\"Quiet Harbor\",\"desc\":\"A drama.\",\"url\":\"" + CLIP + "\"}", StkResBean.class);
        MovieDetailsActivity activity = Robolectric.setupActivity(MovieDetailsActivity.class);
        assertEquals("02:05", ((TextView) activity.findViewById(R.id.tvVideoTotalTime)).getText().toString());
        assertEquals(125, ((SeekBar) activity.findViewById(R.id.sbVideo)).getMax());
        VideoView video = activity.findViewById(R.id.videoView);
        ImageView play = activity.findViewById(R.id.ivVideoPlay);
        // Playback starts on open; each click on play toggles it and switches the icon between
        // bofang1 when paused and zanting1 when playing.
        assertTrue(video.isPlaying());
        play.performClick();
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.bofang1, icon(play));
        play.performClick();
        assertEquals(R.drawable.zanting1, icon(play));

        activity.findViewById(R.id.tvMovieDetailsShare).performClick();
        // Share starts a chooser whose wrapped EXTRA_INTENT carries the clip path as EXTRA_TEXT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(CLIP, share.getStringExtra(Intent.EXTRA_TEXT));
        // The full-screen entry passes the URL through the static MoviePlayActivity.urlStr.
        activity.findViewById(R.id.ivVideoFull).performClick();
        assertEquals(MoviePlayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(CLIP, MoviePlayActivity.urlStr);

        // A source without a length opens with 00:00.
        MovieDetailsActivity.bannerBean = new Gson().fromJson("{\"url\":\"/sdcard/Movies/none.mp4\"}", StkResBean.class);
        assertEquals("00:00", ((TextView) Robolectric.setupActivity(MovieDetailsActivity.class).findViewById(R.id.tvVideoTotalTime)).getText().toString());
    }

    @Test
    public void playerControlHidesAfterASecondAndTogglesPlay() {
        MoviePlayActivity.urlStr = CLIP;
        MoviePlayActivity activity = Robolectric.setupActivity(MoviePlayActivity.class);
        ImageView control = activity.findViewById(R.id.ivMoviePlay);
        assertEquals(View.VISIBLE, control.getVisibility());
        // The control shows on open and is gone once 1000 ms pass; tapping the view area shows it
        // again, and tapping the control pauses the video.
        TestSupport.idleFor(1000);
        assertEquals(View.GONE, control.getVisibility());
        activity.findViewById(R.id.tvMoviePlayView).performClick();
        assertEquals(View.VISIBLE, control.getVisibility());
        control.performClick();
        assertFalse(((VideoView) activity.findViewById(R.id.videoView)).isPlaying());
        assertEquals(R.drawable.bofang1, icon(control));
    }
}
