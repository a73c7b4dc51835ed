/*
 * Shows one saved content item, read from the static commBean field, with its title, description
 * and image. The user can collect it, uncollect it or share its url. initData fills the views and
 * the star icon from the bean, initView wires the clicks, and onClickCallback routes the star and
 * share taps. Collection state lives in SharedPreferences under "COMM_RECORD" as a JSON list of
 * MyCommRecordBean, and the whole list is rewritten on every toggle. The back icon and the system
 * back key both set RESULT_OK before finishing.
 */
package flc.ast.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import flc.ast.BaseAc;
import flc.ast.bean.MyCommRecordBean;
import flc.ast.databinding.ActivityCommDerailsBinding;

import java.util.ArrayList;
import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.SPUtil;

public class CommDerailsActivity extends BaseAc<ActivityCommDerailsBinding> {

    /**
     * Item to display. initData returns early when it is null, leaving every view at its layout
     * default.
     */
    public static MyCommRecordBean commBean;
    /**
     * Local collect state, seeded from commBean.isColl in initData and flipped on each star tap.
     * It decides both the icon and whether collRecord adds or removes.
     */
    private boolean isColl = false;

    @Override
    public int onCreate() {
        return R.layout.activity_comm_derails;
    }

    @Override
    public void initData() {
        if (commBean == null) return;
        mDataBinding.tvCommDetailsTitle.setText(R.string.comm_details_title);
        mDataBinding.tvCommDetailsName.setText(commBean.title);
        mDataBinding.tvCommDetailsDesc.setText(commBean.desc);
        Glide.with(this).load(commBean.img).into(mDataBinding.ivCommDetailsImg);
        isColl = commBean.isColl;
        mDataBinding.ivCommDetailsColl.setImageResource(isColl ? R.drawable.shoucang1 : R.drawable.weishoucang1);
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);

        mDataBinding.ivCommDetailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // Star and share taps go to onClickCallback, while the back icon has its own listener.
        mDataBinding.ivCommDetailsColl.setOnClickListener(this);
        mDataBinding.tvCommDetailsShare.setOnClickListener(this);
    }

    /**
     * Shared exit path for the back icon and the system back key, so the caller sees RESULT_OK
     * with an empty Intent either way.
     */
    private void back() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivCommDetailsColl:
                // The icon is updated before collRecord runs, and collRecord reads the new isColl
                // value to choose between adding and removing.
                isColl = !isColl;
                mDataBinding.ivCommDetailsColl.setImageResource(isColl ? R.drawable.shoucang1 : R.drawable.weishoucang1);
                collRecord();
                break;
            case R.id.tvCommDetailsShare:
                shareContent(commBean.getUrl());
                break;
        }
    }

    // Adds the current item to the saved collection, or removes it when uncollected
    private void collRecord() {
        // One-item list holding a copy of the current item with its collect flag set to true. It
        // is what gets appended, or what seeds an empty store.
        List<MyCommRecordBean> record = new ArrayList<>();
        record.add(new MyCommRecordBean(commBean.getUrl(), commBean.title,
            commBean.desc, commBean.img, true));
        showDialog(getString(isColl ? R.string.coll_ing : R.string.cancel_coll_ing));
        // An empty string is the default when the key is absent, so a first save lands in the
        // branch just below.
        String recordBeanStr = SPUtil.getString(mContext, "COMM_RECORD", "");
        if (TextUtils.isEmpty(recordBeanStr)) {
            recordBeanStr = GsonUtils.toJson(record);
            SPUtil.putString(mContext, "COMM_RECORD", recordBeanStr);
        } else {
            // The whole stored list is decoded, changed in memory and re-encoded. For example, a
            // stored list of 3 becomes 2 after a matching uncollect, or 4 after a collect.
            List<MyCommRecordBean> recordList = GsonUtils.fromJson(recordBeanStr, new TypeToken<List<MyCommRecordBean>>() {
            }.getType());
            if (recordList != null && recordList.size() > 0) {
                if (!isColl) {
                    for (MyCommRecordBean myClassicRecordBean : recordList) {
                        if (myClassicRecordBean.getUrl().equals(commBean.getUrl())) {
                            // Safe inside the for-each only because the loop breaks right after.
                            // Only the first entry with a matching url is removed.
                            recordList.remove(myClassicRecordBean);
                            break;
                        }
                    }
                } else {
                    // There is no check for an existing entry with the same url, so each
                    // collect appends one more copy.
                    recordList.addAll(record);
                }
                recordBeanStr = GsonUtils.toJson(recordList);
                SPUtil.putString(mContext, "COMM_RECORD", recordBeanStr);
            } else {
                recordBeanStr = GsonUtils.toJson(record);
                SPUtil.putString(mContext, "COMM_RECORD", recordBeanStr);
            }
        }
        // The dialog shown above stays up for 500 ms after the write and is then dismissed from a
        // posted Runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        }, 500);
    }

    /**
     * Opens the system chooser titled "Share" with a plain-text send intent that carries the item
     * url.
     */
    private void shareContent(String content) {
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }
}
