/*
 * Records a camera video beneath a scrolling script. initData shows lineContent and asks for
 * camera and audio permission; when it is granted, openCamera opens the camera and starts the
 * preview once the surface exists, and when it is denied the screen closes. Each tap on the record
 * button toggles on whether recorder is null: startRecord unlocks the camera into a new
 * MediaRecorder, and stopRecord stops it, relocks the camera and appends the take to the JSON list
 * kept under TELE_RECORD.
 */
package flc.ast.activity;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;

import flc.ast.BaseAc;
import flc.ast.bean.MyTeleRecordBean;
import flc.ast.databinding.ActivityCameraBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.StkPermissionHelper;
import stark.common.basic.utils.TimeUtil;

/**
 * Camera prompter: records a video while lineContent scrolls over the preview, then keeps the
 * record in "TELE_RECORD" and tells the mine page with "ACTION_MY".
 */
public class CameraActivity extends BaseAc<ActivityCameraBinding> {

    /**
     * Static script set by the caller before starting this screen; it stays set for later
     * launches.
     */
    public static String lineContent = "";
    /**
     * Null until permission is granted, and taps are ignored while it is.
     */
    private Camera camera;
    /**
     * Non-null exactly while recording; it is the record button's toggle state.
     */
    private MediaRecorder recorder;
    private String path;
    private long startTime;

    @Override
    public int onCreate() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView() {
        mDataBinding.ivCameraBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.tvCameraRecord.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mDataBinding.tvCameraText.setText(lineContent);
        StkPermissionHelper.permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .reqPermissionDesc(getString(R.string.get_camera_permission))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied(boolean isAlwaysDenied) {
                        ToastUtils.showShort(R.string.no_permission);
                        finish();
                    }
                }).request();
    }

    private void openCamera() {
        camera = Camera.open();
        // Rotates the preview by 90 degrees for portrait, and setOrientationHint uses the same
        // angle so the file plays upright.
        camera.setDisplayOrientation(90);
        mDataBinding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                try {
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (IOException e) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        if (camera == null) return;
        if (recorder == null) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    private void startRecord() {
        // A new file for each recording, named by the current time in milliseconds, in the app's
        // external Movies folder.
        path = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "tele_" + System.currentTimeMillis() + ".mp4").getPath();
        // unlock lets the MediaRecorder take the camera, and releaseRecorder locks it back.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder requires this order: sources, then output format, then encoders and output
        // file, all before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOrientationHint(90);
        recorder.setOutputFile(path);
        recorder.setPreviewDisplay(mDataBinding.surfaceView.getHolder().getSurface());
        try {
            recorder.prepare();
        } catch (IOException e) {
            // A failed prepare releases the recorder and relocks the camera, leaving recorder null
            // so the next tap starts over.
            releaseRecorder();
            ToastUtils.showShort(e.getMessage());
            return;
        }
        recorder.start();
        // elapsedRealtime measures the length and is unaffected by changes to the wall clock.
        startTime = SystemClock.elapsedRealtime();
        mDataBinding.tvCameraRecord.setText(R.string.stop);
        mDataBinding.autoScrollView.setAutoScroll(true);
    }

    private void stopRecord() {
        recorder.stop();
        releaseRecorder();
        mDataBinding.autoScrollView.setAutoScroll(false);
        mDataBinding.tvCameraRecord.setText(R.string.record);
        // Length in milliseconds, e.g. 75000 for a take of one minute fifteen, which is passed to
        // TimeUtil.getMmss.
        long length = SystemClock.elapsedRealtime() - startTime;
        String record = SPUtil.getString(mContext, "TELE_RECORD", "");
        // An empty stored value, or JSON that parses to null, leads to a fresh list.
        List<MyTeleRecordBean> records = TextUtils.isEmpty(record) ? null
                : GsonUtils.fromJson(record, new TypeToken<List<MyTeleRecordBean>>() {
        }.getType());
        if (records == null) records = new ArrayList<>();
        // The file path is passed twice, second and last, with the duration text and the script
        // between them.
        records.add(new MyTeleRecordBean(String.valueOf(System.currentTimeMillis()), path, TimeUtil.getMmss(length), lineContent, path));
        // The whole list is serialized back each time, so records accumulate across sessions.
        SPUtil.putString(mContext, "TELE_RECORD", GsonUtils.toJson(records));
        sendBroadcast(new Intent("ACTION_MY"));
        ToastUtils.showShort(R.string.save_ok);
    }

    private void releaseRecorder() {
        recorder.release();
        recorder = null;
        camera.lock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running here is released without stop or save, so it is not added to
        // TELE_RECORD.
        if (recorder != null) releaseRecorder();
        if (camera != null) camera.release();
    }
}
