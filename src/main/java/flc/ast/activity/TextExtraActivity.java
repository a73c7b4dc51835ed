/*
 * Edits one script in the teleprompter store. The static bean, set by the caller before launch,
 * decides the mode: with null, save creates a new record; otherwise initData preloads the bean's
 * title and text and save updates it. The two import buttons open pickers for a result, and an OK
 * result replaces the content field with the returned text. save validates both fields, writes
 * through TaiciDbHelper and closes the screen.
 */
package flc.ast.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.valtaza.teleprompter.lib.db.TaiciBean;
import com.valtaza.teleprompter.lib.db.TaiciDbHelper;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityTextExtraBinding;

import qhsv.akdf.qwor.R;

/**
 * Writes a new script (bean null) or edits bean; the text can be imported from a .txt file or
 * from an audio file.
 */
public class TextExtraActivity extends BaseAc<ActivityTextExtraBinding> {

    /**
     * Static handoff that is not cleared here, so the caller must assign it, null included, before
     * every launch.
     */
    public static TaiciBean bean;
    /**
     * Request codes for the two pickers; onActivityResult treats both alike and reads the same
     * "REQUEST_TEXT" extra.
     */
    private static final int REQUEST_WORD = 1;
    private static final int REQUEST_MUSIC = 2;

    @Override
    public int onCreate() {
        return R.layout.activity_text_extra;
    }

    @Override
    public void initView() {
        mDataBinding.ivTextExtraBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.tvTextExtraWord.setOnClickListener(this);
        mDataBinding.tvTextExtraMusic.setOnClickListener(this);
        mDataBinding.tvTextExtraSave.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (bean == null) return;
        mDataBinding.etTextExtraTitle.setText(bean.getTitle());
        mDataBinding.etTextExtraContent.setText(bean.getContent());
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.tvTextExtraWord:
                startActivityForResult(new Intent(this, SelWordActivity.class), REQUEST_WORD);
                break;
            case R.id.tvTextExtraMusic:
                startActivityForResult(new Intent(this, SelMusicActivity.class), REQUEST_MUSIC);
                break;
            case R.id.tvTextExtraSave:
                save();
                break;
        }
    }

    private void save() {
        // Both fields are trimmed, so whitespace-only input counts as empty and is rejected with a
        // toast before anything is written.
        String title = mDataBinding.etTextExtraTitle.getText().toString().trim();
        String content = mDataBinding.etTextExtraContent.getText().toString().trim();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            ToastUtils.showShort(R.string.input_empty);
            return;
        }
        // An edit reuses the passed object so that update targets the same record; only a new
        // record gets a creation time.
        TaiciBean taiciBean = bean == null ? new TaiciBean() : bean;
        taiciBean.setTitle(title);
        taiciBean.setContent(content);
        if (bean == null) {
            taiciBean.setCreateTime(System.currentTimeMillis());
            TaiciDbHelper.insert(taiciBean);
        } else {
            TaiciDbHelper.update(taiciBean);
        }
        ToastUtils.showShort(R.string.save_ok);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent leaves the field as it is; a successful pick
        // overwrites the whole content rather than appending to it.
        if (resultCode == Activity.RESULT_OK && data != null) {
            mDataBinding.etTextExtraContent.setText(data.getStringExtra("REQUEST_TEXT"));
        }
    }
}
