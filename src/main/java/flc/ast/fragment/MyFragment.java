/*
 * Shows one of two stored lists: recorded items from the "TELE_RECORD" JSON string in a two-column
 * grid, or collected items from "COMM_RECORD" in a vertical list. isShow picks which one. Every
 * refresh path (initData, the two header rows, the ACTION_MY broadcast, and an OK result for
 * request 1004) calls getRecordData or getCollData to match it. Deleting a recorded item takes
 * three steps: the item's more button stores selId and opens the more dialog, delete opens the
 * confirm dialog, and confirm runs deleteTele. initView builds both dialogs and registers the
 * receiver, which onDestroyView unregisters.
 */
package flc.ast.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.more.MorePrefUtil;
import com.valtaza.more.about.DefAboutActivity;

import flc.ast.activity.CommDerailsActivity;
import flc.ast.activity.PlayActivity;
import flc.ast.activity.SettingsActivity;
import flc.ast.adapter.CommRecordAdapter;
import flc.ast.adapter.TeleRecordAdapter;
import flc.ast.bean.MyCommRecordBean;
import flc.ast.bean.MyTeleRecordBean;
import flc.ast.databinding.FragmentMyBinding;

import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.SPUtil;

public class MyFragment extends BaseNoModelFragment<FragmentMyBinding> {

    /**
     * false means the recorded list is shown, true the collected list. The receiver, initData and
     * onActivityResult all branch on it to reload the visible list.
     */
    private boolean isShow = false;
    private Dialog myMoreDialog;
    private Dialog myDeleteDialog;
    private TeleRecordAdapter teleAdapter;
    private CommRecordAdapter commAdapter;
    /**
     * Id of the recorded item whose more button was tapped last. deleteTele matches stored entries
     * against it.
     */
    private String selId = "";

    /**
     * Any broadcast matching the filter reloads whichever list is currently shown.
     */
    private BroadcastReceiver mBr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isShow) {
                getCollData();
            } else {
                getRecordData();
            }
        }
    };

    /**
     * Removes the first collected entry whose url equals id and writes the list back as JSON. The
     * break right after remove stops the for-each from advancing over a list it has just changed,
     * which would throw ConcurrentModificationException. When the stored list is null or empty
     * nothing is written, but the progress dialog still closes and the list reloads after 500 ms.
     */
    private void cancelRecord(String id) {
        showDialog(getString(R.string.cancel_coll_ing));
        String record = SPUtil.getString(mContext, "COMM_RECORD", "");
        List<MyCommRecordBean> myCommRecordBeans = GsonUtils.fromJson(record, new com.google.gson.reflect.TypeToken<List<MyCommRecordBean>>() {
        }.getType());
        if (myCommRecordBeans != null && myCommRecordBeans.size() > 0) {
            for (MyCommRecordBean myCommRecordBean : myCommRecordBeans) {
                if (myCommRecordBean.getUrl().equals(id)) {
                    myCommRecordBeans.remove(myCommRecordBean);
                    break;
                }
            }
            String updateRecord = GsonUtils.toJson(myCommRecordBeans);
            SPUtil.putString(mContext, "COMM_RECORD", updateRecord);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                getCollData();
            }
        }, 500);
    }

    /**
     * Puts both header rows in the unselected state, so onClickCallback only has to highlight the
     * row that was tapped.
     */
    private void clearView() {
        mDataBinding.llMyTeleRecord.setBackground(null);
        mDataBinding.llMyCommColl.setBackground(null);
        mDataBinding.tvMyTeleRecord.setTextColor(Color.parseColor("#70151515"));
        mDataBinding.tvMyCommColl.setTextColor(Color.parseColor("#70151515"));
        mDataBinding.tvMyTeleRecord.setTextSize(16);
        mDataBinding.tvMyCommColl.setTextSize(16);
        mDataBinding.teleRecordIndicator.setVisibility(View.GONE);
        mDataBinding.commCollIndicator.setVisibility(View.GONE);
    }

    /**
     * Built once in initView and reused for each delete. It sits at the bottom of the screen, 50
     * px up, at 90% of screen width (a 1080 px wide screen gives 972). Both buttons route to
     * onClickCallback.
     */
    private void deleteDialog() {
        myDeleteDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        myDeleteDialog.setContentView(inflate);
        myDeleteDialog.setCancelable(true);
        Window window = myDeleteDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (dm.widthPixels * 0.9);
        params.y = 50;
        window.setAttributes(params);

        TextView cancel = inflate.findViewById(R.id.tvDialogDeleteCancel);
        TextView right = inflate.findViewById(R.id.tvDialogDeleteRight);
        cancel.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    /**
     * Deletes the record whose id equals selId, which was set when that record's more button was
     * tapped. FileUtils.delete removes the file at the record's path before the entry leaves the list.
     */
    private void deleteTele() {
        showDialog(getString(R.string.delete_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String record = SPUtil.getString(mContext, "TELE_RECORD", "");
                if (TextUtils.isEmpty(record)) {
                    return;
                }

                // Runs 500 ms after the progress dialog appears. It rereads storage at that point,
                // so it sees whatever was saved last.
                List<MyTeleRecordBean> myTeleRecordBeans = GsonUtils.fromJson(record, new com.google.gson.reflect.TypeToken<List<MyTeleRecordBean>>() {
                }.getType());
                if (myTeleRecordBeans != null && myTeleRecordBeans.size() > 0) {
                    for (int i = 0; i < myTeleRecordBeans.size(); i++) {
                        if (myTeleRecordBeans.get(i).getId().equals(selId)) {
                            FileUtils.delete(myTeleRecordBeans.get(i).path);
                            myTeleRecordBeans.remove(i);
                        }
                    }
                    // Written back even when no id matched, so the stored string is rewritten on
                    // every confirmed delete.
                    String updateRecord = GsonUtils.toJson(myTeleRecordBeans);
                    SPUtil.putString(mContext, "TELE_RECORD", updateRecord);
                }
                dismissDialog();
                getRecordData();
            }
        }, 500);
    }

    /**
     * Starts from the empty state, with both lists hidden and the no-data view shown, so a missing
     * or empty stored list shows only that view. Every entry under COMM_RECORD is a collected
     * item, so isColl is forced true on each. That flag is later copied into
     * CommDerailsActivity.commBean.
     */
    private void getCollData() {
        mDataBinding.rvMyCommColl.setVisibility(View.GONE);
        mDataBinding.rvMyTeleRecord.setVisibility(View.GONE);
        mDataBinding.llMyNoData.setVisibility(View.VISIBLE);
        String recordData = SPUtil.getString(mContext, "COMM_RECORD", "");
        if (TextUtils.isEmpty(recordData)) {
            return;
        }

        List<MyCommRecordBean> myCommRecordBeans = GsonUtils.fromJson(recordData, new com.google.gson.reflect.TypeToken<List<MyCommRecordBean>>() {
        }.getType());
        if (myCommRecordBeans != null && myCommRecordBeans.size() > 0) {
            for (MyCommRecordBean myCommRecordBean : myCommRecordBeans) {
                myCommRecordBean.isColl = true;
            }
            commAdapter.setList(myCommRecordBeans);
            mDataBinding.rvMyCommColl.setVisibility(View.VISIBLE);
            mDataBinding.llMyNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Same empty-state-first approach as getCollData, but reads TELE_RECORD and fills the grid
     * adapter.
     */
    private void getRecordData() {
        mDataBinding.rvMyCommColl.setVisibility(View.GONE);
        mDataBinding.rvMyTeleRecord.setVisibility(View.GONE);
        mDataBinding.llMyNoData.setVisibility(View.VISIBLE);
        String recordData = SPUtil.getString(mContext, "TELE_RECORD", "");
        if (TextUtils.isEmpty(recordData)) {
            return;
        }

        List<MyTeleRecordBean> myTeleRecordBeans = GsonUtils.fromJson(recordData, new com.google.gson.reflect.TypeToken<List<MyTeleRecordBean>>() {
        }.getType());
        if (myTeleRecordBeans != null && myTeleRecordBeans.size() > 0) {
            teleAdapter.setList(myTeleRecordBeans);
            mDataBinding.rvMyTeleRecord.setVisibility(View.VISIBLE);
            mDataBinding.llMyNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Same geometry as the delete dialog. The edit option is hidden, so only delete and cancel can
     * be tapped, and the edit case in onClickCallback does nothing.
     */
    private void moreDialog() {
        myMoreDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_more, null);
        myMoreDialog.setContentView(inflate);
        myMoreDialog.setCancelable(true);
        Window window = myMoreDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (dm.widthPixels * 0.9);
        params.y = 50;
        window.setAttributes(params);

        TextView editText = inflate.findViewById(R.id.tvDialogMoreEdit);
        editText.setVisibility(View.GONE);
        TextView delete = inflate.findViewById(R.id.tvDialogMoreDelete);
        TextView cancel = inflate.findViewById(R.id.tvDialogMoreCancel);
        editText.setOnClickListener(this);
        delete.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Sends the url as plain text through the system chooser.
     */
    private void shareContent(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    @Override
    public void initData() {
        // INVISIBLE rather than GONE keeps the icon's space in the layout when it is hidden.
        if (MorePrefUtil.showPersonalRecommend()){
            mDataBinding.ivMySettings.setVisibility(View.VISIBLE);
        }else {
            mDataBinding.ivMySettings.setVisibility(View.INVISIBLE);
        }
        if (isShow) {
            getCollData();
        } else {
            getRecordData();
        }
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(mActivity,mDataBinding.container);
        mDataBinding.ivMySettings.setOnClickListener(this);
        mDataBinding.llMyAbout.setOnClickListener(this);
        mDataBinding.llMyPrivacy.setOnClickListener(this);
        mDataBinding.llMyOpinion.setOnClickListener(this);
        mDataBinding.llMyAgreement.setOnClickListener(this);
        mDataBinding.llMyTeleRecord.setOnClickListener(this);
        mDataBinding.llMyCommColl.setOnClickListener(this);

        // Two-column grid for recorded items.
        mDataBinding.rvMyTeleRecord.setLayoutManager(new GridLayoutManager(mContext, 2));
        teleAdapter = new TeleRecordAdapter();
        mDataBinding.rvMyTeleRecord.setAdapter(teleAdapter);
        // These child ids must match the cases in onItemClickCallback's teleAdapter branch.
        teleAdapter.addChildClickViewIds(R.id.ivTeleRecordItemImg, R.id.ivTeleRecordItemMore);
        teleAdapter.setOnItemClickListener(this);
        teleAdapter.setOnItemChildClickListener(this);

        mDataBinding.rvMyCommColl.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        commAdapter = new CommRecordAdapter();
        mDataBinding.rvMyCommColl.setAdapter(commAdapter);
        // These child ids must match the cases in onItemClickCallback's commAdapter branch.
        commAdapter.addChildClickViewIds(R.id.ivTabItemImg, R.id.ivTabItemCollImg, R.id.tvTabItemShare);
        commAdapter.setOnItemClickListener(this);
        commAdapter.setOnItemChildClickListener(this);
        // Registration here pairs with the unregister call in onDestroyView. The dialogs are also
        // created here, so they exist before any click can show them.
        registerBroadcastReceiver();
        moreDialog();
        deleteDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 is the request code used when opening CommDerailsActivity. An OK result from it
        // reloads the visible list, for example after the item's collected state changes there.
        if (resultCode == Activity.RESULT_OK && requestCode == 1004) {
            if (isShow) {
                getCollData();
            } else {
                getRecordData();
            }
        }
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivMySettings:
                startActivity(SettingsActivity.class);
                break;
            case R.id.llMyAbout:
                startActivity(new Intent(mContext, DefAboutActivity.class));
                break;
            case R.id.llMyTeleRecord:
                clearView();
                mDataBinding.llMyTeleRecord.setBackgroundResource(R.drawable.shape_my_record_bg);
                mDataBinding.tvMyTeleRecord.setTextColor(Color.parseColor("#0CED7D"));
                mDataBinding.tvMyTeleRecord.setTextSize(18);
                mDataBinding.teleRecordIndicator.setVisibility(View.VISIBLE);
                // isShow is set before loading, so later broadcasts and results reload this same
                // list.
                isShow = false;
                getRecordData();
                break;
            case R.id.llMyCommColl:
                clearView();
                mDataBinding.llMyCommColl.setBackgroundResource(R.drawable.shape_my_record_bg);
                mDataBinding.tvMyCommColl.setTextColor(Color.parseColor("#0CED7D"));
                mDataBinding.tvMyCommColl.setTextSize(18);
                mDataBinding.commCollIndicator.setVisibility(View.VISIBLE);
                isShow = true;
                getCollData();
                break;
            case R.id.llMyAgreement:
                BaseWebviewActivity.openAssetTerms(mContext);
                break;
            case R.id.llMyPrivacy:
                BaseWebviewActivity.openAssetPrivacy(mContext);
                break;
            case R.id.llMyOpinion:
                BaseWebviewActivity.openFeedback(mContext);
                break;
            case R.id.tvDialogMoreEdit:
                break;
            // Delete goes through a confirm dialog. Only tvDialogDeleteRight actually calls
            // deleteTele.
            case R.id.tvDialogMoreDelete:
                myMoreDialog.dismiss();
                myDeleteDialog.show();
                break;
            case R.id.tvDialogMoreCancel:
                myMoreDialog.dismiss();
                break;
            case R.id.tvDialogDeleteCancel:
                myDeleteDialog.dismiss();
                break;
            case R.id.tvDialogDeleteRight:
                myDeleteDialog.dismiss();
                deleteTele();
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The adapters are told apart by reference, and the view id says which child was tapped.
        if (adapter == commAdapter) {
            MyCommRecordBean item = commAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.ivTabItemCollImg:
                    cancelRecord(item.getUrl());
                    break;
                case R.id.tvTabItemShare:
                    shareContent(item.getUrl());
                    break;
                case R.id.ivTabItemImg:
                    // Passes a fresh copy of the item to CommDerailsActivity through its static
                    // commBean field instead of intent extras. The activity is started for result
                    // 1004 so onActivityResult can refresh.
                    CommDerailsActivity.commBean = new MyCommRecordBean(item.getUrl(), item.title, item.desc, item.img, item.isColl);
                    startActivityForResult(new Intent(mContext, CommDerailsActivity.class), 1004);
                    break;
            }
        } else if (adapter == teleAdapter) {
            switch (view.getId()) {
                case R.id.ivTeleRecordItemImg:
                    // PlayActivity reads its content and video path from static fields, so both
                    // are set before it starts.
                    PlayActivity.content = teleAdapter.getItem(position).content;
                    PlayActivity.videoPath = teleAdapter.getItem(position).path;
                    startActivity(PlayActivity.class);
                    break;
                case R.id.ivTeleRecordItemMore:
                    // Only records which item was chosen. The delete itself happens later, from
                    // the confirm dialog, using selId.
                    selId = teleAdapter.getItem(position).getId();
                    myMoreDialog.show();
                    break;
            }
        }
    }

    /**
     * 注册广播接收器，收到 ACTION_MY 广播时刷新当前显示的列表
     */
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter("ACTION_MY");
        mContext.registerReceiver(mBr, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration done in initView, so initView must have run before the view is
        // destroyed.
        mContext.unregisterReceiver(mBr);
    }

    @Override
    public int getPageType() {
        return 4;
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_my;
    }
}
