/*
 * Plays the video at the static urlStr path in a VideoView and shows one play/pause button that
 * hides itself after a second. Playback starts as soon as initData runs. Tapping the video surface
 * shows the button again, and tapping the button pauses or resumes and swaps its image to match.
 */
package flc.ast.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityMoviePlayBinding;

import qhsv.akdf.qwor.R;

public class MoviePlayActivity extends BaseAc<ActivityMoviePlayBinding> {

    /**
     * Callers must set this before launching, because initData reads it only once.
     */
    public static String urlStr = "";

    /**
     * True while the button is visible, so a tap on the surface cannot schedule a second hide
     * timer.
     */
    private boolean isShow = true;

    @Override
    public int onCreate() {
        return R.layout.activity_movie_play;
    }

    @Override
    public void initView() {
        mDataBinding.ivMoviePlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.tvMoviePlayView.setOnClickListener(this);
        mDataBinding.ivMoviePlay.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mDataBinding.videoView.setVideoPath(urlStr);
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDataBinding.ivMoviePlay.setImageResource(R.drawable.bofang1);
                // Rewinding to 1 ms means the next start replays from the beginning instead of
                // from the end.
                mp.seekTo(1);
            }
        });
        mDataBinding.ivMoviePlay.setImageResource(R.drawable.zanting1);
        mDataBinding.videoView.start();
        showPlay();
    }

    private void showPlay() {
        mDataBinding.ivMoviePlay.setVisibility(View.VISIBLE);
        isShow = true;
        // Hides the button after 1000 ms on the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDataBinding.ivMoviePlay.setVisibility(View.GONE);
                isShow = false;
            }
        }, 1000);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.tvMoviePlayView:
                if (isShow) return;
                showPlay();
                break;
            case R.id.ivMoviePlay:
                // The button image follows the new state: bofang1 after pausing, zanting1 after
                // resuming.
                if (mDataBinding.videoView.isPlaying()) {
                    mDataBinding.ivMoviePlay.setImageResource(R.drawable.bofang1);
                    mDataBinding.videoView.pause();
                } else {
                    mDataBinding.ivMoviePlay.setImageResource(R.drawable.zanting1);
                    mDataBinding.videoView.start();
                }
                break;
        }
    }

}
