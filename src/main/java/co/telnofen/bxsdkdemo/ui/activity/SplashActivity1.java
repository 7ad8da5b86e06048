/*
 * Shows a mobile web page in a full-screen WebView once a network check passes, with a loading
 * dialog that closes when a page finishes. bindEvent configures the WebView, loads url4, and
 * attaches a key listener and a WebViewClient. Back walks the WebView history; when no history is
 * left, a second press within one second closes the app. One intercepted link opens a QQ chat
 * instead of loading. A Handler ticks every 200 ms from the load until onDestroy sets isfinish.
 */
package co.telnofen.bxsdkdemo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import co.bxvip.skin.utils.L;
import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.base.BaseActivity;
import co.telnofen.bxsdkdemo.net.NetUtils;
import co.telnofen.bxsdkdemo.util.ProgressDialogUtil;
import co.telnofen.bxsdkdemo.util.ToastQq;

public class SplashActivity1 extends BaseActivity {
    private static final String url="https://www.baidu.com/sf/lj?ext=%7B%22url%22%3A%22%2Ffrom%3D844b%2Fbd_page_type%3D1%2Fssid%3D5392b3d5c7e9c0cbd7d3d0a1c0d7fd3e%2Fuid%3D0%2Fpu%3Dusm%25406%252Csz%2540320_1001%252Cta%2540iphone_2_6.0_3_537%2Fbaiduid%3D78DAF66335CFB16375B36C9EE08D61C8%2Fw%3D0_10_%2Ft%3Diphone%2Fl%3D3%2Ftc%3Fref%3Dwww_iphone%26lid%3D12221158795838154016%26order%3D4%26fm%3Dalhm%26isAtom%3D1%26is_baidu%3D0%26h5ad%3D1%26srd%3D1%26dict%3D32%26tj%3Dh5_mobile_4_0_10_l5%26wd%3D%26eqid%3Da99a472ca192e800100000065bdae50f%26w_qd%3DIlPT2AEptyoA_yk5qOYctAq%26tcplug%3D1%26sec%3D33875%26di%3D904e0496e4ad5a4e%26bdenc%3D1%26tch%3D124.104.127.2888.1.4029%26nsrc%3DIlPT2AEptyoA_yixCFOxXnANedT62v3IEQGG_8kJRWfn95qshbWxBa%26clk_type%3D1%26vit%3Dosres%26l%3D1%26baiduid%3D78DAF66335CFB16375B36C9EE08D61C8%26w%3D0_10_%25E5%2595%2586%25E5%259F%258E%26t%3Diphone%26from%3D844b%26ssid%3D5392b3d5c7e9c0cbd7d3d0a1c0d7fd3e%26uid%3D0%26bd_page_type%3D1%26pu%3Dusm%25406%252Csz%2540320_1001%252Cta%2540iphone_2_6.0_3_537%26clk_info%3D%257B%2522srcid%2522%253A1599%252C%2522tplname%2522%253A%2522h5_mobile%2522%252C%2522t%2522%253A1541072399098%252C%2522xpath%2522%253A%2522div-article-header-div-a-h3-span%2522%257D%22%2C%22frame_only%22%3A1%2C%22lid%22%3A%2212221158795838154016%22%7D&pd=mms_mip&actname=introduction&ms=1&title=%E5%95%86%E5%9F%8E";
    private static final String url1="http://www.51719.com/index.php/wap/";
    private static final String url2="http://suo.im/4FAyOW";
    //ZOL手机
    private static final String url3="http://m.zol.com/";
    //ZOL分类商城
    private static final String url4="http://m.zol.com/index.php?c=Shop_Index&a=Category";

    private static final String url5 = "http://www.51719.com/index.php/wap/";
    /**
     * Set in onDestroy; mHandler keeps reposting its message only while this is false.
     */
    boolean isfinish = false;
    private WebView mWebView;
    /**
     * Sent as the uin parameter of the QQ chat link opened from shouldOverrideUrlLoading.
     */
    private static String QQSERVICE = "100000000";
    /**
     * Time of the last Back press that showed the exit hint; starting at 0 means the first press
     * always shows the hint.
     */
    private long exitTime = 0;
    @Override
    protected int layoutInit() {
        return R.layout.activity_splash_1;
    }

    @Override
    protected void bindEvent() {
        // When offline, only a toast appears: the WebView is never configured, no page loads, and
        // the Handler loop never starts.
        if (!NetUtils.isConnected(this)) {
            Toast.makeText(this, "咦? 好像断网了, 请确定网络是否正常连接", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog stays up until onPageFinished dismisses it.
            ProgressDialogUtil.init(this);
            ProgressDialogUtil.showLoading();
            mWebView = findViewById(R.id.web_interface);

            mWebView.getSettings().setJavaScriptEnabled(true);
            //如果设置setDomStorageEnabled(true)，支持H5的DOM Storage，这样js调用其同域名下不过页面如何变化都能拿到之前存储的值。
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setBlockNetworkImage(false);
            // setMixedContentMode exists only from API 21, hence the version check; ALWAYS_ALLOW
            // lets http resources load inside https pages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.loadUrl(url4);
            // Starts the 200 ms tick; in this class each tick only reposts itself until isfinish
            // is set.
            mHandler.sendEmptyMessageDelayed(0, 200);

            //Web视图
            mWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the ACTION_DOWN of Back is consumed; its ACTION_UP and every other key
                    // return false and go on to default handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键时的操作
                            if (mWebView.canGoBack()) {   //表示按返回键webView可以后退
                                mWebView.goBack();   //后退webView
                            } else {
                                exit();
                            }
                            return true;   //已处理
                        }
                    }
                    return false;
                }
            });

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    L.e("qqqqqqqqqqqqqqqqqq" + url);
                    // Only this exact tel: link is intercepted. Returning true stops the WebView
                    // from loading it, while every other URL returns false so the WebView loads it
                    // itself.
                    if (url.equals("tel:0000-0000000")) {
                        //打开QQ客服会话
                        if (checkApkExist(SplashActivity1.this, "com.tencent.mobileqq")) {
                            // Reached only after checkApkExist finds the QQ package; the mqqwpa
                            // link carries QQSERVICE as the chat target.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + QQSERVICE + "&version=1"));
                            startActivity(intent);
                            ToastQq.getToastQq().ToastShow(SplashActivity1.this, null, "您需要添加对方为好友，才能给对方发送会话消息。");
                        } else {
                            Toast.makeText(SplashActivity1.this, "本机未安装QQ应用,请安装QQ后在联系客服", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ProgressDialogUtil.dismiss();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Nothing in this class makes the WebView visible again, so after a load error
                    // it stays hidden for the life of this screen.
                    mWebView.setVisibility(View.GONE);
                    Toast.makeText(SplashActivity1.this, "咦? 好像断网了, 请确定网络是否正常连接", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //隐藏指定区域
    private void remove(WebView webView) {
        // Each pair of loadUrl calls first defines a page function named hideOther and then runs
        // it. Each definition replaces the previous one, so each run hides only the element its
        // own definition looks up. If that element is absent, the lookup yields null or undefined
        // and that run throws in the page, while later pairs still execute.
        String js5 = "javascript:function hideOther() {document.getElementById('news_check').style.display='none';}";
        webView.loadUrl(js5);
        webView.loadUrl("javascript:hideOther();");

        //顶部定位标签
        String js1 = "javascript:function hideOther() {document.getElementsByClassName('logo-text')[0].style.display='none';}";
        webView.loadUrl(js1);
        webView.loadUrl("javascript:hideOther();");

        //顶部区域，去除圆圈左右滑动
        String js2 = "javascript:function hideOther() {document.getElementsByClassName('banner planA')[0].style.display='none';}";
        webView.loadUrl(js2);
        webView.loadUrl("javascript:hideOther();");

        //对顶部标签的隐藏,5个图标标签
        String js3 = "javascript:function hideOther() {document.getElementsByClassName('services clearfix')[0].style.display='none';}";
        webView.loadUrl(js3);
        webView.loadUrl("javascript:hideOther();");

        String js4 = "javascript:function hideOther() {document.getElementsByTagName('footer')[0].style.display=\"none\";}";
        webView.loadUrl(js4);
        webView.loadUrl("javascript:hideOther();");

        //精选（隐藏）
        String js6 = "javascript:function hideOther() {document.getElementsByClassName('clearfix')[0].style.display='none';}";
        // The class 'clearfix' also matches the 'services clearfix' block hidden above, so this
        // hides whichever such element comes first in the document.
        webView.loadUrl(js6);
        webView.loadUrl("javascript:hideOther();");
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message already queued when onDestroy runs still arrives, but with isfinish true
            // it is dropped without reposting, which ends the loop.
            if (!isfinish) {
                mHandler.sendEmptyMessageDelayed(0, 200);
            }
        }
    };
    /**
     * 检查手机上是否安装了指定的软件
     * @param packageName ：应用包名
     */
    private boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false without querying the PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, which
            // becomes false; GET_UNINSTALLED_PACKAGES also counts apps removed with their data
            // kept.
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //点击两次退出应用程序
    private void exit() {
        // Example: with exitTime 0, a press at 5000 ms gives 5000 > 1000, so the hint shows and
        // exitTime becomes 5000. A press at 5600 gives 600, so the app closes. A press at 6200
        // instead would give 1200 and show the hint again.
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit(0) ends the whole process after finish(), not just this screen.
            System.exit(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Handler loop at its next tick; see handleMessage.
        isfinish = true;
    }
}
