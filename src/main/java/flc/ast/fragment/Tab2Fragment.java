/*
 * Shows a paged list of library scripts fetched from a remote tag resource and lets the user send
 * a tapped one to one of three prompter modes through a centered dialog. A row tap stores the
 * item's name and description in selTitle and selContent, and every dialog button reads those
 * fields, so the tap must come before any button. The paging state lives in page, which the
 * pull-to-refresh listener resets or advances before each getData call. The floating mode first
 * saves a new database record built from the selection, then hands it to the float service.
 */
package flc.ast.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.valtaza.teleprompter.lib.TpFloatService;
import com.valtaza.teleprompter.lib.TpSettingManager;
import com.valtaza.teleprompter.lib.db.TaiciBean;
import com.valtaza.teleprompter.lib.db.TaiciDbHelper;

import flc.ast.activity.CameraActivity;
import flc.ast.activity.IdiotBoardActivity;
import flc.ast.adapter.LibraryAdapter;
import flc.ast.databinding.FragmentTab2Binding;

import java.util.List;

import qhsv.akdf.qwor.R;

import stark.common.api.StkApi;
import stark.common.api.StkResApi;
import stark.common.base.ResultCallback;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.view.container.StkLinearLayout;

public class Tab2Fragment extends BaseNoModelFragment<FragmentTab2Binding> {

    /**
     * Created once in initView; getData either replaces or appends to its contents.
     */
    private LibraryAdapter libraryAdapter;
    /**
     * Built once in initView and shown again on every row tap rather than rebuilt.
     */
    private Dialog myTeleDialog;
    /**
     * Page number sent with each request, starting at 1. A refresh resets it to 1 and a load-more
     * adds 1.
     */
    private int page = 1;
    private int refreshTime = 200;
    private String selTitle = "";
    private String selContent = "";

    /**
     * Only a successful call with a non-empty list touches the adapter, so a failed or empty reply
     * leaves the current rows as they were. Page 1 replaces the rows and any later page appends,
     * so a load-more that moves page from 1 to 2 adds the new items below the first batch.
     */
    private void getData(String url) {
        StkResApi.getTagResourceList(null, url, StkApi.createParamMap(page, 5), new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object data) {
                // The reply is cast to a raw List before success is checked; the check on the next
                // line guards against null.
                List list = (List) data;
                if (success && list != null && list.size() != 0) {
                    if (page == 1) {
                        libraryAdapter.setList(list);
                    } else {
                        libraryAdapter.addData(list);
                    }
                }
            }
        });
    }

    /**
     * The M check means the request through PermissionUtils.requestDrawOverlays runs only on API 23 and above. Older versions
     * start the floating prompter directly.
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

    /**
     * The URL goes into the arguments, and initData reads it back with getString. Building the
     * fragment any other way leaves getArguments null, which initData does not handle.
     */
    public static Tab2Fragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putSerializable("TELE_URL", url);
        Tab2Fragment fragment = new Tab2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call inserts a fresh record, so choosing the same library item twice stores two copies.
     * The new record becomes the prompter's selected script before the float service starts.
     */
    private void setTele() {
        //选择就添加提词
        TaiciBean taiciBean = new TaiciBean();
        taiciBean.setCreateTime(System.currentTimeMillis());
        taiciBean.setTitle(selTitle);
        taiciBean.setContent(selContent);
        TaiciDbHelper.insert(taiciBean);
        TpSettingManager.getInstance().setSelTaiciBean(taiciBean);
        TpFloatService.start(mContext);
    }

    /**
     * The width is 80% of the screen width, so a 1080 px screen gives an 864 px dialog. The
     * fragment is the click listener for the close icon and all three buttons, and onClickCallback
     * handles their ids.
     */
    private void teleDialog() {
        myTeleDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tele, null);
        myTeleDialog.setContentView(view);
        myTeleDialog.setCancelable(true);

        Window window = myTeleDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(params);


        ImageView ivTeleCancel = view.findViewById(R.id.ivDialogTeleCancel);
        StkLinearLayout llTele1 = view.findViewById(R.id.llDialogTeleBtn1);
        StkLinearLayout llTele2 = view.findViewById(R.id.llDialogTeleBtn2);
        StkLinearLayout llTele3 = view.findViewById(R.id.llDialogTeleBtn3);
        ivTeleCancel.setOnClickListener(this);
        llTele1.setOnClickListener(this);
        llTele2.setOnClickListener(this);
        llTele3.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mDataBinding.rvLibrary.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        libraryAdapter = new LibraryAdapter();
        mDataBinding.rvLibrary.setAdapter(libraryAdapter);
        libraryAdapter.setOnItemClickListener(this);
        teleDialog();
    }

    @Override
    public void initData() {
        String url = getArguments().getString("TELE_URL");
        getData(url);

        mDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        // onLoadMore() loads the next page and onRefresh() goes back to page 1. Both pass refreshTime (200) on.
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData(url);
                // The indicator is closed on a timer, whether or not the request has answered yet.
                mDataBinding.refreshLayout.finishLoadMore(refreshTime);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData(url);
                mDataBinding.refreshLayout.finishRefresh(refreshTime);
            }
        });
    }

    @Override
    public int getPageType() {
        return 6;
    }

    @Override
    public void onClickCallback(View view) {
        // Every branch dismisses the dialog first. The board and camera branches set the static
        // content field before starting the activity, so the new screen can read the current
        // selection.
        switch (view.getId()) {
            case R.id.ivDialogTeleCancel:
                myTeleDialog.dismiss();
                break;
            case R.id.llDialogTeleBtn1:
                myTeleDialog.dismiss();
                IdiotBoardActivity.content = selContent;
                startActivity(IdiotBoardActivity.class);
                break;
            case R.id.llDialogTeleBtn2:
                myTeleDialog.dismiss();
                getDialogPermission();
                break;
            case R.id.llDialogTeleBtn3:
                myTeleDialog.dismiss();
                CameraActivity.lineContent = selContent;
                startActivity(CameraActivity.class);
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The library item's name becomes the script title and its description becomes the script
        // text.
        selTitle = libraryAdapter.getItem(position).getName();
        selContent = libraryAdapter.getItem(position).getDesc();
        myTeleDialog.show();
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_tab2;
    }
}
