/*
 * Robolectric tests for the launch screen. A MockWebServer serves as the JVM's HTTP proxy, so each
 * test queues a reply, launches GuideActivity and checks which screen it starts and that it
 * finishes. A reply with showWeb "1" opens WebViewActivity on its url, other replies open
 * WebActivity1, and no server toasts and opens WebActivity1.
 */
package co.telnofen.bxsdkdemo.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import co.telnofen.bxsdkdemo.R;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Launch: GuideActivity asks the config server (a MockWebServer acting as the HTTP proxy) and routes by its answer. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private final MockWebServer server = new MockWebServer();
    private GuideActivity activity;

    @Before
    public void useServerAsProxy() throws Exception {
        server.start();
        // OkHttp's default proxy selector honours these properties, so plain http requests reach
        // the mock server whatever host the URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void clearProxy() throws Exception {
        // Cleared so later tests in the same JVM don't route through a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    /** Launches GuideActivity, then idles the main looper until it starts a screen or toasts. */
    private Intent launch() throws Exception {
        activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The reply arrives on an OkHttp thread and is posted to the main looper. The loop idles
        // the looper every 20 ms for up to 10 seconds until a started screen or a toast appears.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || ShadowToast.getTextOfLatestToast() != null) {
                return next;
            }
        }
        throw new AssertionError("GuideActivity neither opened a screen nor toasted");
    }

    private Intent launchWithAnswer(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        Intent next = launch();
        // Through a proxy the request line holds the absolute URL, so host, path and appid are all
        // checked.
        assertEquals("GET http://config.example:8080/biz/getAppConfig?appid=APP_ID_PLACEHOLDER HTTP/1.1",
                server.takeRequest(1, TimeUnit.SECONDS).getRequestLine());
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void showWebOneOpensTheConfiguredPage() throws Exception {
        Intent next = launchWithAnswer("{\"success\":true,\"appConfig\":{\"showWeb\":\"1\",\"url\":\"http://example.org/page\"}}");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://example.org/page", next.getStringExtra("url"));

        // Built from the intent the launch screen produced, so the url extra is checked end to
        // end.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView webView = page.findViewById(R.id.web_interface);
        assertEquals("http://example.org/page", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void otherAnswersOpenTheShopScreen() throws Exception {
        String[] answers = {
                "{\"success\":true,\"appConfig\":{\"showWeb\":\"0\",\"url\":\"http://example.org/page\"}}",
                "{\"success\":false}",
                "<html>not the config</html>"};
        for (String answer : answers) {
            // The answer doubles as the assertion message to show which reply failed.
            assertEquals(answer, WebActivity1.class.getName(), launchWithAnswer(answer).getComponent().getClassName());
        }
    }

    @Test
    public void noAnswerToastsAndOpensTheShopScreen() throws Exception {
        // A stopped server makes the request fail, driving the failure branch.
        server.shutdown();
        assertEquals(WebActivity1.class.getName(), launch().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("请求出错，请检查网络后再试", ShadowToast.getTextOfLatestToast());
    }
}
