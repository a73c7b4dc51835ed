/*
 * Lists the user's saved prompter scripts from a LiveData query and lets each row open them in
 * board, floating or camera mode, or edit or delete them through bottom dialogs. A row tap stores
 * the chosen record in selBean, and the more dialog, the delete confirmation and the floating
 * prompter all act on it afterward. The list is reloaded on every resume and after each delete.
 * When the query returns nothing, a default script is inserted and shown, and deletion is refused
 * when only one script is left. The header buttons open the editor for a new script, the script
 * library and the tutorial.
 */
package flc.ast.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.teleprompter.lib.TpFloatService;
import com.valtaza.teleprompter.lib.TpSettingManager;
import com.valtaza.teleprompter.lib.db.TaiciBean;
import com.valtaza.teleprompter.lib.db.TaiciDbHelper;

import flc.ast.activity.CameraActivity;
import flc.ast.activity.IdiotBoardActivity;
import flc.ast.activity.ShootTutorialActivity;
import flc.ast.activity.TeleLibraryActivity;
import flc.ast.activity.TextExtraActivity;
import flc.ast.adapter.TeleAdapter;
import flc.ast.databinding.FragmentTeleBinding;

import java.util.ArrayList;
import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;

public class TeleFragment extends BaseNoModelFragment<FragmentTeleBinding> {

    private TeleAdapter teleAdapter;
    /**
     * The list handed to the adapter. The observer clears and refills this same object on each
     * change.
     */
    private List<TaiciBean> listShow = new ArrayList<>();
    /**
     * The record from the last row tap. It stays null until a row is tapped, and the dialogs and
     * setTele depend on it.
     */
    private TaiciBean selBean;
    private Dialog myMoreDialog, myDeleteDialog;

    /**
     * Anchored to the bottom at 90% of the screen width, lifted 50 px from the bottom edge. Built
     * once in initView.
     */
    private void deleteDialog() {
        myDeleteDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        myDeleteDialog.setContentView(view);
        myDeleteDialog.setCancelable(true);

        Window window = myDeleteDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (dm.widthPixels * 0.9);
        params.y = 50;
        window.setAttributes(params);

        TextView tvTeleMoreCancel = view.findViewById(R.id.tvDialogDeleteCancel);
        TextView tvTeleMoreDelete = view.findViewById(R.id.tvDialogDeleteRight);
        tvTeleMoreCancel.setOnClickListener(this);
        tvTeleMoreDelete.setOnClickListener(this);
    }

    /**
     * A list of exactly one is refused, so the user cannot remove the last script. Otherwise a
     * progress dialog shows for 1000 ms on a Handler bound to the calling thread's looper. Then
     * selBean is deleted as a one-element list, the dialog closes and the list reloads.
     */
    private void deleteTele() {
        if (listShow.size() == 1) {
            ToastUtils.showShort(R.string.no_delete_lost_tele);
            return;
        }
        showDialog(getString(R.string.delete_ing));
        //延迟
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<TaiciBean> list = new ArrayList<>();
                list.add(selBean);
                TaiciDbHelper.delete(list);
                dismissDialog();
                getTeleData();
            }
        }, 1000);
    }

    /**
     * Same flow as the library screen, except that setTele here reuses selBean instead of
     * inserting a new record.
     */
    private void getDialogPermission() {//授权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    //获取权限
                    setTele();
                }

                @Override
                public void onDenied() {
                    ToastUtils.showShort(R.string.no_permission);
                }
            });
        } else {
            setTele();
        }
    }

    private void getTeleData() {
        // The fragment is the lifecycle owner, so updates are delivered only while it is active. The
        // previous observer goes first, so each change refills the list once.
        TaiciDbHelper.getTaiciBeans().removeObservers(this);
        TaiciDbHelper.getTaiciBeans().observe(this, new Observer<List<TaiciBean>>() {
            @Override
            public void onChanged(List<TaiciBean> list) {
                listShow.clear();
                // A null or empty result seeds the store with the localized default script, and
                // the screen shows it right away, so the list is never empty.
                if (list == null || list.size() <= 0) {
                    //没有就写入默认内容
                    TaiciBean taiciBean = new TaiciBean();
                    taiciBean.setCreateTime(System.currentTimeMillis());
                    taiciBean.setTitle(getString(R.string.tele_def_title));
                    taiciBean.setContent(getString(R.string.tele_def_content));
                    TaiciDbHelper.insert(taiciBean);
                    listShow.add(taiciBean);
                } else {
                    listShow.addAll(list);
                }
                teleAdapter.setList(listShow);
            }
        });
    }

    /**
     * Same size and placement as the delete dialog. Its edit, delete and cancel items are routed
     * to onClickCallback.
     */
    private void moreDialog() {
        myMoreDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_more, null);
        myMoreDialog.setContentView(view);
        myMoreDialog.setCancelable(true);

        Window window = myMoreDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (dm.widthPixels * 0.9);
        params.y = 50;
        window.setAttributes(params);

        TextView tvTeleMoreEdit = view.findViewById(R.id.tvDialogMoreEdit);
        TextView tvTeleMoreDelete = view.findViewById(R.id.tvDialogMoreDelete);
        TextView tvTeleMoreCancel = view.findViewById(R.id.tvDialogMoreCancel);
        tvTeleMoreEdit.setOnClickListener(this);
        tvTeleMoreDelete.setOnClickListener(this);
        tvTeleMoreCancel.setOnClickListener(this);
    }

    /**
     * No record is written here; the prompter is given the already stored selBean.
     */
    private void setTele() {
        TpSettingManager.getInstance().setSelTaiciBean(selBean);
        TpFloatService.start(mContext);
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(mActivity, mDataBinding.container);
        mDataBinding.tvTeleKind1.setOnClickListener(this);
        mDataBinding.tvTeleKind2.setOnClickListener(this);
        mDataBinding.tvTeleKind3.setOnClickListener(this);
        mDataBinding.ivTeleAdd.setOnClickListener(this);
        mDataBinding.rvTele.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        teleAdapter = new TeleAdapter();
        mDataBinding.rvTele.setAdapter(teleAdapter);
        // Only these child views are registered, and their ids are the cases in
        // onItemClickCallback.
        teleAdapter.addChildClickViewIds(R.id.ivTeleItemMore, R.id.tvTeleItemKind1, R.id.tvTeleItemKind2, R.id.tvTeleItemKind3);
        teleAdapter.setOnItemClickListener(this);
        teleAdapter.setOnItemChildClickListener(this);
        moreDialog();
        deleteDialog();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Set before the switch, so the more dialog opened in the first case later edits or
        // deletes this same row.
        selBean = teleAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.ivTeleItemMore:
                myMoreDialog.show();
                break;
            case R.id.tvTeleItemKind1:
                IdiotBoardActivity.content = teleAdapter.getItem(position).getContent();
                startActivity(IdiotBoardActivity.class);
                break;
            case R.id.tvTeleItemKind2:
                getDialogPermission();
                break;
            case R.id.tvTeleItemKind3:
                CameraActivity.lineContent = teleAdapter.getItem(position).getContent();
                startActivity(CameraActivity.class);
                break;
        }
    }

    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here brings back changes made in the editor after the user returns to this
        // screen.
        getTeleData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivTeleAdd:
                // Clearing the static bean opens the editor for a new script. The edit case below
                // sets it to selBean instead.
                TextExtraActivity.bean = null;
                startActivity(TextExtraActivity.class);
                break;
            case R.id.tvTeleKind1:
                TextExtraActivity.bean = null;
                startActivity(TextExtraActivity.class);
                break;
            case R.id.tvTeleKind2:
                startActivity(TeleLibraryActivity.class);
                break;
            case R.id.tvTeleKind3:
                startActivity(ShootTutorialActivity.class);
                break;
            case R.id.tvDialogMoreEdit:
                myMoreDialog.dismiss();
                TextExtraActivity.bean = selBean;
                startActivity(TextExtraActivity.class);
                break;
            // Deletion takes two steps: this item only opens the confirmation, and the
            // confirmation's right button calls deleteTele.
            case R.id.tvDialogMoreDelete:
                myMoreDialog.dismiss();
                myDeleteDialog.show();
                break;
            case R.id.tvDialogMoreCancel:
                myMoreDialog.dismiss();
                break;
            case R.id.tvDialogDeleteRight:
                myDeleteDialog.dismiss();
                deleteTele();
                break;
            case R.id.tvDialogDeleteCancel:
                myDeleteDialog.dismiss();
                break;
        }
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_tele;
    }
}
