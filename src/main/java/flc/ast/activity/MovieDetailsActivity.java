/*
 * A detail screen for the StkResBean placed in the static bannerBean before launch. It fills the
 * title, a fixed kind label, a random play count and the description, then plays the bean's URL in
 * an inline VideoView. Progress comes from mTaskUpdateTime, which reposts itself on mHandler every
 * second to update the time label and the seek bar, whose units are seconds. startTime and
 * stopTime post and remove that runnable, paired with start, pause, completion and onStop. Share
 * sends the URL as plain text, and full screen passes the URL to MoviePlayActivity through its
 * static field.
 */
package flc.ast.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityMovieDetailsBinding;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import qhsv.akdf.qwor.R;

import stark.common.basic.utils.TimeUtil;
import stark.common.bean.StkResBean;

/**
 * 影视详情
 */
public class MovieDetailsActivity extends BaseAc<ActivityMovieDetailsBinding> {

    /**
     * Must be assigned before the activity starts; when it is null, initData fills nothing and the
     * player is never set up.
     */
    public static StkResBean bannerBean;

    /**
     * Created in setPlayer; startTime and stopTime post to it and remove from it.
     */
    private Handler mHandler;
    /**
     * Duration in milliseconds read from metadata; 0 when the retriever fails.
     */
    private long videoLength;

    /**
     * Reposts itself every 1000 ms until stopTime removes it. The position in ms is divided by
     * 1000 to match the seek bar, so 65,400 ms gives progress 65.
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.tvVideoCurrentTime.setText(TimeUtil.getMmss(mDataBinding.videoView.getCurrentPosition()));
            mDataBinding.sbVideo.setProgress(mDataBinding.videoView.getCurrentPosition() / 1000);
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onCreate() {
        return R.layout.activity_movie_details;
    }

    @Override
    public void initView() {
        mDataBinding.ivMovieDetailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mDataBinding.tvMovieDetailsShare.setOnClickListener(this);
        mDataBinding.ivVideoPlay.setOnClickListener(this);
        mDataBinding.ivVideoFull.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (bannerBean == null) return;
        mDataBinding.tvMovieDetailsTitle.setText(bannerBean.getName());
        mDataBinding.tvMovieDetailsType.setText(R.string.movie_details_kind);
        mDataBinding.tvMovieDetailsPlayNum.setText(getRandom());
        mDataBinding.tvMovieDetailsDesc.setText(bannerBean.getDesc());
        setPlayer();
    }

    private void shareContent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, bannerBean.getUrl());
        startActivity(Intent.createChooser(intent, "Share"));
    }

    // 随机生成展示用的播放量文本
    private String getRandom() {
        // The int additions run before the string concatenation, and each part ranges from 1 to
        // 10, so the result is text such as "3.7" or "10.10" followed by play_num_text.
        return new Random().nextInt(10) + 1 + "." + (new Random().nextInt(10) + 1) + getString(R.string.play_num_text);
    }

    private void setPlayer() {
        // Created here rather than at field init, so it exists only once a bean is present.
        mHandler = new Handler();

        // The duration is read through a separate MediaMetadataRetriever, not from the VideoView.
        videoLength = getVideoLength(bannerBean.getUrl());
        mDataBinding.tvVideoCurrentTime.setText("00:00");
        mDataBinding.tvVideoTotalTime.setText(TimeUtil.getMmss(videoLength));
        // The duration is formatted and parsed back into seconds; if the formatted text is
        // "02:05", getLengthToInt gives 125 as the seek bar maximum.
        mDataBinding.sbVideo.setMax(getLengthToInt(TimeUtil.getMmss(videoLength)));
        mDataBinding.sbVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 进度以秒为单位，seekTo 需要毫秒
                mDataBinding.videoView.seekTo(seekBar.getProgress() * 1000);
            }
        });

        mDataBinding.videoView.setVideoPath(bannerBean.getUrl());
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDataBinding.tvVideoCurrentTime.setText("00:00");
                mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                mDataBinding.sbVideo.setProgress(0);
                mp.seekTo(1);
                // The timer stops here because playback has ended; it restarts only when the play
                // button is tapped.
                stopTime();
            }
        });
        // Playback starts at once, so the icon is set to pause to match.
        mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
        mDataBinding.videoView.start();
        startTime();
    }

    private long getVideoLength(String url) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        long length = 0;
        try {
            // An empty header map is passed with the URL data source.
            mediaMetadataRetriever.setDataSource(url, new HashMap<String, String>());
            // METADATA_KEY_DURATION is returned as a string of milliseconds. An unreachable source,
            // or one without it, gives 0.
            length = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            // The failure is only logged; length stays 0, so the total time and seek bar maximum
            // come out as zero.
            e.printStackTrace();
        } finally {
            try {
                // release() declares IOException, which is rethrown here as an unchecked
                // exception.
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return length;
    }

    // 将 "mm:ss" 转为秒数
    private int getLengthToInt(String length) {
        String[] s = length.split(":");
        // s[0] is minutes and s[1] is seconds: "02:05" gives 5 + 2 * 60 = 125.
        return Integer.parseInt(s[1]) + Integer.parseInt(s[0]) * 60;
    }

    private void startTime() {
        // post runs the first update right away, and the runnable schedules every later one
        // itself.
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tvMovieDetailsShare:
                shareContent();
                break;
            case R.id.ivVideoPlay:
                if (mDataBinding.videoView.isPlaying()) {
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
                    mDataBinding.videoView.pause();
                    stopTime();
                } else {
                    mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
                    mDataBinding.videoView.start();
                    startTime();
                }
                break;
            case R.id.ivVideoFull:
                // The URL is passed through MoviePlayActivity's static field before that activity
                // is started.
                MoviePlayActivity.urlStr = bannerBean.getUrl();
                startActivity(MoviePlayActivity.class);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen pauses playback and the timer and shows the play icon; it resumes
        // only when the button is tapped again.
        mDataBinding.ivVideoPlay.setImageResource(R.drawable.bofang1);
        mDataBinding.videoView.pause();
        stopTime();
    }
}
