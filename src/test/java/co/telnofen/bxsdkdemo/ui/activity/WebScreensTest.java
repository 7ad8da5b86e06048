/*
 * Robolectric tests for the two web screens, WebActivity1 and SplashActivity1, which load fixed
 * pages into web_interface behind a loading dialog. The tests drive each screen through the
 * WebViewClient and key listener on that WebView. A finished page dismisses the dialog, and a tel:
 * link opens a chat intent only when the chat package is installed, otherwise it toasts. Back goes
 * back in history or asks for a second press, and a load error or no network hides the page with a
 * toast. The shop screen also reruns a script after loads and toggles its title by URL.
 */
package co.telnofen.bxsdkdemo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import co.telnofen.bxsdkdemo.R;

/** The main shop screen (WebActivity1) and the category screen (SplashActivity1). */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private static final String ZOL = "http://m.zol.com/";
    private static final String CATEGORY = "http://m.zol.com/index.php?c=Shop_Index&a=Category";
    private static final String OFFLINE = "咦? 好像断网了, 请确定网络是否正常连接";

    private static Activity launch(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static WebView webViewOf(Activity activity) {
        return activity.findViewById(R.id.web_interface);
    }

    private static WebViewClient clientOf(Activity activity) {
        return shadowOf(webViewOf(activity)).getWebViewClient();
    }

    @Test
    public void shopScreenLoadsZolHidesPartsAndTogglesTitle() {
        Activity activity = launch(WebActivity1.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // ProgressDialog wraps its context in a themed wrapper, so the base context must be this
        // activity.
        assertEquals(activity, ((ContextWrapper) loading.getContext()).getBaseContext());
        WebView webView = webViewOf(activity);
        assertEquals(ZOL, shadowOf(webView).getLastLoadedUrl());

        // Each reload must, after 200 ms of main-looper time, be followed by a javascript: call to
        // hideOther. Looping twice shows this isn't one-shot.
        for (int tick = 0; tick < 2; tick++) {
            webView.loadUrl(ZOL);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertEquals("javascript:hideOther();", shadowOf(webView).getLastLoadedUrl());
        }

        WebViewClient client = clientOf(activity);
        View title = activity.findViewById(R.id.tv_title);
        // Even indexes (a detail page, an outside page) must hide the title and odd ones (shop
        // home, category) must show it. Each still loads in the WebView, so
        // shouldOverrideUrlLoading returns false.
        String[] urls = {"http://m.zol.com/detail.html", ZOL, "http://example.org/", CATEGORY};
        for (int i = 0; i < urls.length; i++) {
            assertFalse(client.shouldOverrideUrlLoading(webView, urls[i]));
            assertEquals(urls[i], i % 2 == 0 ? View.GONE : View.VISIBLE, title.getVisibility());
        }

        client.onPageFinished(webView, ZOL);
        assertFalse(loading.isShowing());
    }

    @Test
    public void categoryScreenLoadsCategoryPage() {
        Activity activity = launch(SplashActivity1.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(CATEGORY, shadowOf(webViewOf(activity)).getLastLoadedUrl());

        clientOf(activity).onPageFinished(webViewOf(activity), CATEGORY);
        assertFalse(loading.isShowing());
    }

    @Test
    public void customerServiceLinkOpensQqOnlyWhenInstalled() {
        for (Class<? extends Activity> screen : new Class[] {WebActivity1.class, SplashActivity1.class}) {
            Activity activity = launch(screen);
            // A tel: link is consumed. Without the chat package no activity starts and a toast
            // asks the user to install it.
            assertTrue(clientOf(activity).shouldOverrideUrlLoading(webViewOf(activity), "tel:0000-0000000"));
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("本机未安装QQ应用,请安装QQ后在联系客服", ShadowToast.getTextOfLatestToast());
        }

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package with the shadow package manager makes the installed check pass
        // for screens launched afterwards.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        for (Class<? extends Activity> screen : new Class[] {WebActivity1.class, SplashActivity1.class}) {
            Activity activity = launch(screen);
            assertTrue(clientOf(activity).shouldOverrideUrlLoading(webViewOf(activity), "tel:0000-0000000"));
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, chat.getAction());
            // The screen starts an ACTION_VIEW intent on the chat app's URI scheme and toasts a
            // notice about adding the contact.
            assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000000&version=1", chat.getDataString());
            assertEquals("您需要添加对方为好友，才能给对方发送会话消息。", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void backKeyGoesBackInHistoryElseAsksForASecondPress() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        for (Class<? extends Activity> screen : new Class[] {WebActivity1.class, SplashActivity1.class}) {
            WebView webView = webViewOf(launch(screen));
            // Robolectric's WebView takes no focus, so the key goes straight to the screen's key listener
            View.OnKeyListener keys = ReflectionHelpers.getField(
                    ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
            // With history, back must call goBack once and toast nothing.
            shadowOf(webView).setCanGoBack(true);
            assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
            assertEquals(1, shadowOf(webView).getGoBackInvocations());
            assertNull(ShadowToast.getTextOfLatestToast());

            // Without history, back is still consumed, goBack stays at one call, and the exit
            // prompt toasts.
            shadowOf(webView).setCanGoBack(false);
            assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
            assertEquals(1, shadowOf(webView).getGoBackInvocations());
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            // Reset so the next screen's null-toast check starts clean.
            ShadowToast.reset();
        }
    }

    @Test
    public void offlineOrLoadErrorShowsNoPage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Class<? extends Activity> screen : new Class[] {WebActivity1.class, SplashActivity1.class}) {
            Activity activity = launch(screen);
            WebView webView = webViewOf(activity);
            // A host lookup error must hide the WebView and show the offline toast.
            clientOf(activity).onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", ZOL);
            assertEquals(View.GONE, webView.getVisibility());
            assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }

        // Robolectric starts with a connected network, so the loop above loaded normally. With no
        // active network the screens must load no URL and toast instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : new Class[] {WebActivity1.class, SplashActivity1.class}) {
            assertNull(shadowOf(webViewOf(launch(screen))).getLastLoadedUrl());
            assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }
}
