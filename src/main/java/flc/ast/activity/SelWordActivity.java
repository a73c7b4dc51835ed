/*
 * Lets the user pick one text file on the device and returns its contents to the calling screen.
 * With storage management permission granted, MediaStoreHelper lists the book files, each shown
 * with its modification time and size. A denial or no files shows the empty view. Tapping a row
 * selects it and stores its path. The start button shows a progress dialog, waits 500 ms, then
 * reads the file in the background with readTxt. A non-empty result goes back as the REQUEST_TEXT
 * extra with RESULT_OK, and the screen closes.
 */
package flc.ast.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.novelreader.book.utils.media.MediaStoreHelper;

import flc.ast.BaseAc;
import flc.ast.adapter.SelWordAdapter;
import flc.ast.bean.MyWordBean;
import flc.ast.databinding.ActivitySelWordBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class SelWordActivity extends BaseAc<ActivitySelWordBinding> {

    private SelWordAdapter wordAdapter;
    private List<MyWordBean> listShow = new ArrayList<>();
    /**
     * Row currently marked as selected; starting at 0 makes the first tap clear a row that was
     * never selected.
     */
    private int oldPosition = 0;
    /**
     * Path of the chosen file; while empty, the start button only shows a toast.
     */
    private String selPath = "";

    @Override
    public int onCreate() {
        return R.layout.activity_sel_word;
    }

    @Override
    public void initView() {
        mDataBinding.ivSelWordBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.ivSelWordStart.setOnClickListener(this);
        mDataBinding.rvSelWord.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        wordAdapter = new SelWordAdapter();
        mDataBinding.rvSelWord.setAdapter(wordAdapter);
        wordAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        getPermission();
    }

    /**
     * 获取权限
     */
    private void getPermission() {
        StkPermissionHelper.reqManageExternalStoragePermission().reqPermissionDesc(
                getString(R.string.get_storage_permission)
        ).callback(new StkPermissionHelper.ACallback() {
            @Override
            public void onGranted() {
                getData();
            }

            @Override
            public void onDenied(boolean isAlwaysDenied) {
                mDataBinding.rvSelWord.setVisibility(View.GONE);
                mDataBinding.emptyView.setVisibility(View.VISIBLE);
            }
        }).request();
    }

    private void getData() {
        // Cleared first so that a reload does not add duplicate rows.
        listShow.clear();
        MediaStoreHelper.getAllBookFile(this, new MediaStoreHelper.MediaResultCallback() {
            @Override
            public void onResultCallback(List<File> itemList) {
                // A null or empty file list from the helper leads to the empty view.
                if (itemList != null && itemList.size() > 0) {
                    for (File fileBean : itemList) {
                        String date = "";
                        File file = FileUtils.getFileByPath(fileBean.getPath());
                        date = date + TimeUtils.millis2String(file == null ? -1 : file.lastModified(), "yyyy年MM月dd日  HH:mm") + "";
                        // The subtitle is the formatted date followed directly by the size; a
                        // missing file formats -1 as its time.
                        String sizeTm = date + FileUtils.getSize(fileBean);
                        listShow.add(new MyWordBean(fileBean.getName(), fileBean.getPath(), sizeTm, false));
                    }
                    wordAdapter.setList(listShow);
                    mDataBinding.rvSelWord.setVisibility(View.VISIBLE);
                    mDataBinding.emptyView.setVisibility(View.GONE);
                } else {
                    mDataBinding.rvSelWord.setVisibility(View.GONE);
                    mDataBinding.emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivSelWordStart:
                if (TextUtils.isEmpty(selPath)) {
                    ToastUtils.showShort(R.string.please_sel_word);
                    return;
                }
                identifyFile();
                break;
        }
    }

    private void identifyFile() {
        showDialog(getString(R.string.extra_ing));
        // The 500 ms delay runs on the current thread's looper before the background read starts.
        // The dialog stays up from the tap until accept runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        // selPath is read when the background task runs, not at the moment of the
                        // tap.
                        String result = readTxt(selPath);
                        emitter.onNext(result);
                    }

                    @Override
                    public void accept(String text) {
                        dismissDialog();
                        // An empty string covers both a file with no text and a read that failed
                        // before its first line.
                        if (TextUtils.isEmpty(text)) {
                            ToastUtils.showShort(R.string.file_is_no_word);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("REQUEST_TEXT", text);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            }
        }, 500);
    }

    /**
     * Reads the file as UTF-8 and joins its lines with no separator, so "ab" and "cd" on two lines
     * give "abcd". Any exception is printed and the text read so far is returned, so an unreadable
     * file yields an empty string. Try-with-resources closes both readers.
     */
    public static String readTxt(String url) {
        String result = "";
        File f = new File(url);
        try (InputStreamReader read = new InputStreamReader(new FileInputStream(f), "UTF-8");
             BufferedReader bufferedReader = new BufferedReader(read)) {
            String lineTxt;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                result += lineTxt;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Clears the previous row before marking the new one, so only one row shows as selected
        // and selPath always matches the marked row.
        wordAdapter.getItem(oldPosition).selected = false;
        wordAdapter.notifyItemChanged(oldPosition);
        oldPosition = position;
        wordAdapter.getItem(oldPosition).selected = true;
        wordAdapter.notifyItemChanged(oldPosition);
        selPath = wordAdapter.getItem(oldPosition).path;
    }
}
