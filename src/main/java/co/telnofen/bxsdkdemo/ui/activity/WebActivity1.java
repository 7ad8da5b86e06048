/*
 * Shows a mobile shopping page in a WebView and keeps hiding parts of it. Every 200 ms until
 * onDestroy, the Handler runs remove, which injects JavaScript hiding the header, logo text,
 * banner, services block and footer. bindEvent checks the network, configures the WebView, loads
 * url4 and wires Back handling, a QQ chat link and a title bar shown only for two exact addresses.
 * Back goes through the WebView history, then needs a double press within one second to exit.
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
import android.widget.TextView;
import android.widget.Toast;

import co.bxvip.skin.utils.L;
import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.base.BaseActivity;
import co.telnofen.bxsdkdemo.net.NetUtils;
import co.telnofen.bxsdkdemo.util.ProgressDialogUtil;
import co.telnofen.bxsdkdemo.util.ToastQq;

public class WebActivity1 extends BaseActivity {
    private static final String url = "http://m.huikewang.com/";
    private static final String url1 = "http://www.51719.com/index.php/wap/";
    //ZOL手机
    private static final String url2="http://m.zol.com/";
    //ZOL分类商城
    private static final String url3="http://m.zol.com/index.php?c=Shop_Index&a=Category";
    private static final String url4="http://m.zol.com/";
    /**
     * Made visible by shouldOverrideUrlLoading only for the two zol addresses and hidden for every
     * other navigated URL.
     */
    private TextView mTv_title;


    /**
     * Set in onDestroy; the Handler stops calling remove and reposting once this is true.
     */
    boolean isfinish = false;
    private WebView mWebView;
    private static String QQSERVICE = "100000000";
    /**
     * Time of the last Back press that showed the exit hint; 0 makes the first press always show
     * it.
     */
    private long exitTime = 0;

    @Override
    protected int layoutInit() {
        return R.layout.activity_web_1;
    }

    @Override
    protected void bindEvent() {
        // When offline, nothing is set up, including the Handler, so remove never runs against an
        // unassigned mWebView.
        if (!NetUtils.isConnected(this)) {
            Toast.makeText(this, "咦? 好像断网了, 请确定网络是否正常连接", Toast.LENGTH_SHORT).show();
        } else {
            ProgressDialogUtil.init(this);
            ProgressDialogUtil.showLoading();
            mWebView = findViewById(R.id.web_interface);
            mTv_title = findViewById(R.id.tv_title);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            //如果设置setDomStorageEnabled(true)，支持H5的DOM Storage，这样js调用其同域名下不过页面如何变化都能拿到之前存储的值。
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // The hiding is repeated on a timer because the first tick may run before the page has
            // built these elements, and navigation brings them back on new pages.
            mWebView.loadUrl(url4);
            /*当webView开始加载时，通过handler每隔200毫秒执行remove(webView)来隐藏webView的指定区域*/
            mHandler.sendEmptyMessageDelayed(0, 200);

            //WebView视图
            mWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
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
                    // Only this exact tel: link is intercepted and never loaded; when QQ is
                    // installed it opens a chat with QQSERVICE, otherwise a toast explains QQ is
                    // missing.
                    if (url.equals("tel:0000-0000000")) {
                        //打开QQ客服会话
                        if (checkApkExist(WebActivity1.this, "com.tencent.mobileqq")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + QQSERVICE + "&version=1"));
                            startActivity(intent);
                            ToastQq.getToastQq().ToastShow(WebActivity1.this, null, "您需要添加对方为好友，才能给对方发送会话消息。");
                        } else {
                            Toast.makeText(WebActivity1.this, "本机未安装QQ应用,请安装QQ后在联系客服", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    } else if(url.equals("http://m.zol.com/")||url.equals("http://m.zol.com/index.php?c=Shop_Index&a=Category")
                            ) {
                        // The match is by exact string, so any other form of these addresses takes
                        // the else branch and hides the title. Both branches return false, so the
                        // page still loads. The first loadUrl in bindEvent does not pass through
                        // this callback, so the title's state on that page comes from the layout.
                        mTv_title.setVisibility(View.VISIBLE);
                        return false;
                    }else {
                        mTv_title.setVisibility(View.GONE);
                        return false;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ProgressDialogUtil.dismiss();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Hiding the WebView is not undone anywhere here, so after a load error the
                    // page area stays empty.
                    mWebView.setVisibility(View.GONE);
                    Toast.makeText(WebActivity1.this, "咦? 好像断网了, 请确定网络是否正常连接", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    //隐藏指定区域
    private void remove(WebView webView) {

        //顶部区域
        String js2 = "javascript:function hideOther() {document.getElementsByTagName('header')[0].style.display=\"none\";}";
        // Each pair first redefines hideOther to hide one element, then runs it. A missing element
        // makes only that run throw in the page; the later pairs still execute.
        webView.loadUrl(js2);
        webView.loadUrl("javascript:hideOther();");

        String js3 = "javascript:function hideOther() {document.getElementsByClassName('logo-text')[0].style.display='none';}";
        webView.loadUrl(js3);
        webView.loadUrl("javascript:hideOther();");

        //顶部区域，去除圆圈左右滑动
        String js4 = "javascript:function hideOther() {document.getElementsByClassName('banner planA')[0].style.display='none';}";
        webView.loadUrl(js4);
        webView.loadUrl("javascript:hideOther();");

        //对顶部标签的隐藏,5个图标标签
        String js5 = "javascript:function hideOther() {document.getElementsByClassName('services clearfix')[0].style.display='none';}";
        webView.loadUrl(js5);
        webView.loadUrl("javascript:hideOther();");

        //底部区域
        String js6 = "javascript:function hideOther() {document.getElementsByTagName('footer')[0].style.display=\"none\";}";
        webView.loadUrl(js6);
        webView.loadUrl("javascript:hideOther();");
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isfinish) {
                // Runs on every tick, so elements that reappear are hidden again within about 200
                // ms.
                remove(mWebView);
                mHandler.sendEmptyMessageDelayed(0, 200);
            }
        }
    };
    /**
     * 检查手机上是否安装了指定的软件
     * @param packageName ：应用包名
     */
    private boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false before the PackageManager is queried.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // An unknown package raises NameNotFoundException, which becomes false;
            // GET_UNINSTALLED_PACKAGES also counts apps removed with their data kept.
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
        // Example: the hint at 5000 ms sets exitTime to 5000. A press at 5600 (600 ≤ 1000) exits,
        // while one at 6200 (1200) shows the hint again.
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A message already queued still arrives but, with isfinish true, neither calls remove nor
        // reposts.
        isfinish = true;
    }

}
