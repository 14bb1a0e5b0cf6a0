/*
 * Asks for one runtime permission at a time on behalf of a host Activity and reports the outcome
 * through OnPermissionResultCallback. requestPermission stores the permission, request code and
 * callback that every later step reads. The host must forward onRequestPermissionsResult and
 * onActivityResult to this class. A denial at the system prompt leads to a dialog that offers the
 * app settings screen, and returning from that screen re-checks the grant. Dialogs are shown
 * through a main-looper Handler.
 */
package com.zenrotra.cjmgamesdk.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.zenrotra.cjmgamesdk.callback.OnPermissionResultCallback;

public class PermissionRequester {
    private String permission;
    private int requestCode;
    private Activity activity;
    private OnPermissionResultCallback callback;
    /**
     * Handler message codes. Because they are final ints with constant initializers, they can
     * serve as case labels in the switch below.
     */
    private final int msgRationale = 1;
    private final int msgSettings = 2;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.getInstance().log("requestCodes2 = " + this.requestCode + ", requestCode = " + requestCode);
        // resultCode and data are ignored because the settings screen returns no grant result; the
        // real state is read again with hasPermission.
        if (requestCode == this.requestCode) {
            if (hasPermission(this.permission)) {
                if (callback != null) {
                    callback.onGranted();
                }
            } else {
                if (callback != null) {
                    callback.onDenied(this.permission);
                }
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Logger.getInstance().log("requestCode = " + requestCode + ", permissions[0] = "
                + (permissions.length > 0 ? permissions[0] : null));

        // Cleared before the request code is compared, so any permission result, even one for
        // another code, ends the first-ask path in requestPermission.
        AppPreferences.setFirstApplyPhoneStatePermission(activity, false);

        if (requestCode == this.requestCode) {
            // An empty grantResults, as when the request is interrupted, counts as a denial and
            // leads to the settings dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (callback != null) {
                    callback.onGranted();
                }
            } else {
                handler.sendEmptyMessage(msgSettings);
            }
        }
    }

    public void requestPermission(String permission, int permissionRequestCode, OnPermissionResultCallback callback) {
        this.callback = callback;
        this.permission = permission;
        this.requestCode = permissionRequestCode;
        Logger.getInstance().log("permissions = " + this.permission + ",  check = " + hasPermission(permission)
                + ",  IsSelectNotRemind = " + shouldShowRationale(this.permission));

        // callback is used without a null check on this path, so it must be non-null.
        if (hasPermission(permission)) {
            callback.onGranted();
        } else {
            // Order of checks: the very first request goes straight to the system prompt. After
            // that, the rationale dialog is shown if the system suggests one; otherwise denial is
            // reported at once.
            if (AppPreferences.isFirstApplyPhoneStatePermission(activity)) {
                requestPermissionNow();
            } else if (shouldShowRationale(permission)) {
                handler.sendEmptyMessage(msgRationale);
            } else {
                // Passes a fixed message text instead of the permission name that the other
                // onDenied calls pass.
                callback.onDenied("获取权限失败");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionNow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer arrives asynchronously in the Activity's onRequestPermissionsResult,
            // which must call this class's method of the same name.
            activity.requestPermissions(new String[]{permission}, requestCode);
        } else {
            callback.onGranted();
        }
    }

    private boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                Logger.getInstance().log("checkSelfPermission = " + activity.checkSelfPermission(permission));
                return true;
            }
            return false;
        }
        // Before API 23 permissions are granted at install, so this reports true.
        return true;
    }

    private boolean shouldShowRationale(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }


    /**
     * Bound to the main looper so the dialogs run on the UI thread whichever thread sends the
     * message. The field initializer runs before the constructor body, so the handler is ready for
     * every method.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgRationale:
                    showRationaleDialog();
                    break;
                case msgSettings:
                    showSettingsDialog();
                    break;
            }
        }
    };


    private void showRationaleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so back-press and outside taps do not dismiss it; it ends through one of
        // its buttons.
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setMessage("运行游戏需要获取您的设备号等信息，请在接下来的授权申请中选择允许授权！");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermissionNow();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onDenied(permission);
                }
            }
        });
        builder.show();
    }


    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("温馨提示");
        builder.setCancelable(false);
        builder.setMessage("获取权限失败，是否去设置页开启权限？");
        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onDenied(permission);
                }
            }
        });
        builder.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // Started for a result with the stored requestCode so that onActivityResult can match that
        // code on return and re-check the permission.
        activity.startActivityForResult(intent, requestCode);
    }

}
