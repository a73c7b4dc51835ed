// Stand-in for the maker's permission helper: checks and asks for the real Android permissions
// through utilcodex's PermissionUtils, then calls back.
package stark.common.basic.utils;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class StkPermissionHelper {
    public static abstract class ACallback {
        public void onGranted() {
        }

        public void onDenied(boolean isAlwaysDenied) {
        }
    }

    private final List<String> permissions = new ArrayList<>();
    private final boolean manageStorage;
    private String desc;
    private ACallback callback;

    private StkPermissionHelper(boolean manageStorage) {
        this.manageStorage = manageStorage;
    }

    public static StkPermissionHelper permission(String... permissions) {
        StkPermissionHelper helper = new StkPermissionHelper(false);
        for (String p : permissions) {
            if ("stark.permission.ACCESS_AUDIO".equals(p)) {
                p = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            helper.permissions.add(p);
        }
        return helper;
    }

    public static StkPermissionHelper reqManageExternalStoragePermission() {
        StkPermissionHelper helper = new StkPermissionHelper(Build.VERSION.SDK_INT >= 30);
        helper.permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        return helper;
    }

    public StkPermissionHelper reqPermissionDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public StkPermissionHelper callback(ACallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        if (manageStorage) {
            AppOpsManager appOps = Utils.getApp().getSystemService(AppOpsManager.class);
            if (appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                    Utils.getApp().getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                callback.onGranted();
            } else {
                ToastUtils.showShort(desc);
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + Utils.getApp().getPackageName()));
                Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                callback.onDenied(false);
            }
            return;
        }
        String[] asked = permissions.toArray(new String[0]);
        if (!PermissionUtils.isGranted(asked) && desc != null) ToastUtils.showShort(desc);
        PermissionUtils.permission(asked).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                callback.onGranted();
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                callback.onDenied(!deniedForever.isEmpty());
            }
        }).request();
    }
}
