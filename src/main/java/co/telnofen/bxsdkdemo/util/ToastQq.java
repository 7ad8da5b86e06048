/*
 * Single shared instance, reached through getToastQq, that shows the given text as a long toast.
 */
package co.telnofen.bxsdkdemo.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * QQ客服的提示
 */
public class ToastQq {
    private static final ToastQq mToastQq = new ToastQq();

    public static ToastQq getToastQq() {
        return mToastQq;
    }

    public void ToastShow(Context context, ViewGroup root, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
