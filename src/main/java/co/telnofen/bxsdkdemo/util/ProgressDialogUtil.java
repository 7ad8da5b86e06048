/*
 * Keeps one process-wide loading dialog. init must run first with the current screen's context
 * before showLoading, while dismiss tolerates a dialog that is absent or hidden.
 */
package co.telnofen.bxsdkdemo.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 当前界面的加载对话框
 */
public class ProgressDialogUtil {
    private static ProgressDialog mDialog;

    public static void init(Context context) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("加载中...");
    }

    public static void showLoading() {
        mDialog.show();
    }

    public static void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
