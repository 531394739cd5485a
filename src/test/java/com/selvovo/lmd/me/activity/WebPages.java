package com.selvovo.lmd.me.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/**
 * Plays the browser's part for a WebView under Robolectric, which loads nothing and runs no script: tells the app
 * the page last loaded has finished, and answers the app's one script call (java_obj.getSource with the page's html).
 */
public final class WebPages {
    public static void finish(WebView webView) throws Exception {
        String page = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        if (shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.java_obj.getSource(")) {
            try (Scanner in = new Scanner(new URL(page).openStream(), StandardCharsets.UTF_8.name())) {
                source(webView, in.useDelimiter("\\A").next());
            }
        }
    }

    /** The script call: the html of the page shown, as the app's script hands it over. */
    public static void source(WebView webView, String html) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("java_obj");
        Method getSource = bridge.getClass().getMethod("getSource", String.class);
        getSource.setAccessible(true);
        getSource.invoke(bridge, "<head>" + html + "</head>");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the app takes it up a moment later
    }
}
