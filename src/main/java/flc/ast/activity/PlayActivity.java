/*
 * Plays videoPath in a VideoView under the content text, starting as soon as the screen opens; the
 * play button pauses or resumes.
 */
package flc.ast.activity;

import android.view.View;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPlayBinding;

import qhsv.akdf.qwor.R;

/**
 * Plays a recorded video with its script.
 */
public class PlayActivity extends BaseAc<ActivityPlayBinding> {

    /**
     * Static inputs set by the caller before starting this screen; they stay set for later
     * launches.
     */
    public static String content = "";
    public static String videoPath = "";

    @Override
    public int onCreate() {
        return R.layout.activity_play;
    }

    @Override
    public void initView() {
        mDataBinding.ivPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.ivPlayPlay.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mDataBinding.tvPlayContent.setText(content);
        mDataBinding.videoView.setVideoPath(videoPath);
        // bofang1 marks paused or finished playback and zanting1 marks playing; every path keeps
        // the icon in step.
        mDataBinding.videoView.setOnCompletionListener(mp -> mDataBinding.ivPlayPlay.setImageResource(R.drawable.bofang1));
        mDataBinding.ivPlayPlay.setImageResource(R.drawable.zanting1);
        mDataBinding.videoView.start();
    }

    @Override
    public void onClickCallback(View view) {
        // After completion isPlaying is false, so a tap calls start again.
        if (mDataBinding.videoView.isPlaying()) {
            mDataBinding.ivPlayPlay.setImageResource(R.drawable.bofang1);
            mDataBinding.videoView.pause();
        } else {
            mDataBinding.ivPlayPlay.setImageResource(R.drawable.zanting1);
            mDataBinding.videoView.start();
        }
    }
}
