/*
 * Lets the user pick one audio file on the device and turns its speech into text for the calling
 * screen. Once the audio permission is granted, getData loads the audio list in the background and
 * shows each file with its modification time and size. A denial or an empty list shows the empty
 * view instead. Tapping a row selects it and stores its path, and the start button runs
 * ShortSpeechRecognizer on that path. A non-empty transcript goes back as the REQUEST_TEXT extra
 * with RESULT_OK, and the screen closes.
 */
package flc.ast.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.speechrec.lib.ShortSpeechRecognizer;

import flc.ast.BaseAc;
import flc.ast.adapter.SelWordAdapter;
import flc.ast.bean.MyWordBean;
import flc.ast.databinding.ActivitySelMusicBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.apis.base.ShortSpeechRecRet;
import stark.common.base.ResultCallback;
import stark.common.basic.media.MediaLoader;
import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class SelMusicActivity extends BaseAc<ActivitySelMusicBinding> {

    private SelWordAdapter musicAdapter;
    private List<MyWordBean> listShow = new ArrayList<>();
    /**
     * Path of the selected file; it stays empty until a row is tapped, and while empty the start
     * button only shows a toast.
     */
    private String selPath = "";
    /**
     * Row currently marked as selected; it starts at 0, so the first tap clears a row that was not
     * selected.
     */
    private int oldPosition = 0;
    private ShortSpeechRecognizer mSpeechRecognizer = ShortSpeechRecognizer.getInstance();

    @Override
    public int onCreate() {
        return R.layout.activity_sel_music;
    }

    @Override
    public void initView() {
        mDataBinding.ivSelMusicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.ivSelMusicStart.setOnClickListener(this);
        mDataBinding.rvSelMusic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        musicAdapter = new SelWordAdapter();
        mDataBinding.rvSelMusic.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener(this);
        // Marks the shared SelWordAdapter's rows as audio entries for this screen.
        musicAdapter.isAudio = true;
    }

    @Override
    public void initData() {
        getPermission();
    }

    /**
     * 获取权限
     */
    private void getPermission() {
        StkPermissionHelper.permission("stark.permission.ACCESS_AUDIO").reqPermissionDesc(
                getString(R.string.get_storage_permission3)
        ).callback(new StkPermissionHelper.ACallback() {
            @Override
            public void onGranted() {
                getData();
            }

            @Override
            public void onDenied(boolean isAlwaysDenied) {
                mDataBinding.rvSelMusic.setVisibility(View.GONE);
                mDataBinding.emptyView.setVisibility(View.VISIBLE);
            }
        }).request();
    }

    private void getData() {
        // Cleared first so that a reload does not add duplicate rows.
        listShow.clear();
        RxUtil.create(new RxUtil.Callback<List<AudioBean>>() {

            @Override
            public void doBackground(ObservableEmitter<List<AudioBean>> emitter) {
                final List<AudioBean> audioList = new ArrayList<>();
                final List<AudioBean> audioBeans = MediaLoader.loadAudio();
                // A null loader result becomes an empty list, so accept never receives null.
                if (audioBeans != null && audioBeans.size() > 0) {
                    audioList.addAll(audioBeans);
                }
                emitter.onNext(audioList);
            }

            @Override
            public void accept(List<AudioBean> audioBeans) {
                if (audioBeans.size() > 0) {
                    for (AudioBean audioBean : audioBeans) {
                        String date = "";
                        File file = FileUtils.getFileByPath(audioBean.getPath());
                        // A missing file formats -1 as its time. The subtitle is the date followed
                        // directly by the size text, with nothing between them.
                        date = date + TimeUtils.millis2String(file == null ? -1 : file.lastModified(), "yyyy年MM月dd日  HH:mm") + "";
                        String sizeTm = date + FileUtils.getSize(audioBean.getPath());
                        listShow.add(new MyWordBean(audioBean.getName(), audioBean.getPath(), sizeTm, false));
                    }
                    musicAdapter.setList(listShow);
                    mDataBinding.rvSelMusic.setVisibility(View.VISIBLE);
                    mDataBinding.emptyView.setVisibility(View.GONE);
                } else {
                    mDataBinding.rvSelMusic.setVisibility(View.GONE);
                    mDataBinding.emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivSelMusicStart:
                if (TextUtils.isEmpty(selPath)) {
                    ToastUtils.showShort(R.string.please_sel_music);
                    return;
                }
                identifyMusic();
                break;
        }
    }

    private void identifyMusic() {
        showDialog(getString(R.string.extra_ing));
        mSpeechRecognizer.startRecognize(this, selPath, new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object data) {
                // The callback data is cast to ShortSpeechRecRet; when it or its result is null,
                // the callback's msg is shown as a toast.
                ShortSpeechRecRet rec = (ShortSpeechRecRet) data;
                dismissDialog();
                if (rec == null || rec.result == null) {
                    ToastUtils.showShort(msg);
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Pieces are joined with no separator; for example, "hello" and "world" become
                    // "helloworld".
                    for (String string : rec.result) {
                        stringBuilder.append(string);
                    }
                    // If every piece is empty, the file counts as having no speech and the screen
                    // stays open.
                    if (TextUtils.isEmpty(stringBuilder.toString())) {
                        ToastUtils.showShort(R.string.music_is_no_word);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("REQUEST_TEXT", stringBuilder.toString());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Clears the previous row before marking the new one, so only one row shows as selected;
        // tapping the same row again leaves it selected.
        musicAdapter.getItem(oldPosition).selected = false;
        musicAdapter.notifyItemChanged(oldPosition);
        oldPosition = position;
        musicAdapter.getItem(oldPosition).selected = true;
        musicAdapter.notifyItemChanged(oldPosition);
        selPath = musicAdapter.getItem(oldPosition).path;
    }
}
