/*
 * Sends asynchronous GET requests on one shared OkHttpClient. OkHttp's background-thread results
 * are routed into a CallBackUtil, which hands them to the main thread.
 */
package co.telnofen.bxsdkdemo.net.okhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpUtil {
    private static final OkHttpClient mClient = new OkHttpClient();

    /**
     * 异步GET请求
     */
    public static void okHttpGet(String url, final CallBackUtil callBack) {
        Request request = new Request.Builder().url(url).get().build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    callBack.onSuccess(call, response);
                } finally {
                    // Runs after onSuccess has read the body synchronously, and also when parsing
                    // throws something other than IOException.
                    response.close();
                }
            }
        });
    }
}
