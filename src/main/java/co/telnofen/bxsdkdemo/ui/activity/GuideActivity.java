/*
 * Fetches an app configuration over HTTP when the screen opens, uses it to pick the next screen,
 * then closes itself. The callback parses the reply into a ControlerBean. A network failure, an
 * unparsable or unsuccessful reply, or a showWeb value other than "1" each lead to WebActivity1. A
 * showWeb of "1" leads to WebViewActivity with the configured URL.
 */
package co.telnofen.bxsdkdemo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.model.ControlerBean;
import co.telnofen.bxsdkdemo.net.okhttp.CallBackUtil;
import co.telnofen.bxsdkdemo.net.okhttp.OkhttpUtil;
import co.telnofen.bxsdkdemo.util.GsonUtil;

import okhttp3.Call;

/**
 * 根据后台配置决定跳转的界面
 */
public class GuideActivity extends Activity{
    private String mUrl;
    private Context context;
    private static final String PACKAGENAME = "com.bxvip.app.yifacaizy";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        context = this;
        final String interfaceUrl =  "http://config.example:8080/biz/getAppConfig?appid=APP_ID_PLACEHOLDER";
        OkhttpUtil.okHttpGet(interfaceUrl, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    Toast.makeText(context, "请求出错，请检查网络后再试", Toast.LENGTH_LONG).show();
                    gotoMainActivity();
                }

                @Override
                public void onResponse(String response) {
                    // A null result covers replies GsonUtil could not turn into a ControlerBean;
                    // it falls back to WebActivity1 just like isSuccess() returning false.
                    final ControlerBean interfaceBean = GsonUtil.fromJson(response, ControlerBean.class);
                    if(interfaceBean == null || !interfaceBean.isSuccess()){   //如果后台出现异常，默认跳转web
                        gotoMainActivity();
                    }else{
                        String showWeb = interfaceBean.getAppConfig().getShowWeb();
                        // Kept in a field rather than passed as an argument because
                        // gotoWebActivity reads mUrl, so it must be set before that call.
                        mUrl = interfaceBean.getAppConfig().getUrl();  //地址
                        if (showWeb.equals("1")) {    //加载webView
                            gotoWebActivity();
                        } else {    //加载主界面
                            gotoMainActivity();
                        }
                    }
                }
            }
        );

    }

    private void gotoWebActivity(){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url",mUrl);
        startActivity(intent);
        // finish() removes this screen from the back stack, so Back from the next screen does not
        // land here; gotoMainActivity does the same.
        finish();
    }

    private void gotoMainActivity(){
        // The fallback target is WebActivity1, whatever the method name suggests.
        Intent intent = new Intent(context, WebActivity1.class);
        startActivity(intent);
        finish();
    }

}
