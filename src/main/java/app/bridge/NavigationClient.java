/*
 * Handles URL loads from a window opened through WindowChromeClient. Each URL goes first to the
 * owner's WebViewClient, and if that client declines it, the URL is loaded into the stored opening
 * view.
 */
package app.bridge;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class NavigationClient extends WebViewClient {
    public final WindowChromeClient owner;
    public final WebView webView;

    public NavigationClient(WindowChromeClient windowChromeClient, WebView webView) {
        this.owner = windowChromeClient;
        this.webView = webView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (this.owner.webViewClient.shouldOverrideUrlLoading(this.webView, webResourceRequest)) return true;
        this.webView.loadUrl(webResourceRequest.getUrl().toString());
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.owner.webViewClient.shouldOverrideUrlLoading(this.webView, url)) return true;
        this.webView.loadUrl(url);
        return true;
    }
}
