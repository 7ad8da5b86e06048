/*
 * Base callback for OkHttp requests. The network thread calls onSuccess or onError. onSuccess
 * parses the response on that thread, then posts onResponse to the main looper, and failures post
 * onFailure there. CallBackString parses the body as text.
 */
package co.telnofen.bxsdkdemo.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调，结果在主线程送达
 */
public abstract class CallBackUtil<T> {
    /**
     * Shared by every callback and bound to the main looper, so posted runnables run on the UI
     * thread.
     */
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    abstract T onParseResponse(Response response) throws IOException;

    void onError(final Call call, final Exception e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    void onSuccess(Call call, Response response) {
        try {
            // Parsing happens before the post, while the caller still holds the response open;
            // OkhttpUtil closes it once onSuccess returns.
            final T result = onParseResponse(response);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(result);
                }
            });
        } catch (IOException e) {
            // A body read failure takes the same main-thread failure path as a network error.
            onError(call, e);
        }
    }

    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        String onParseResponse(Response response) throws IOException {
            return response.body().string();
        }
    }
}
