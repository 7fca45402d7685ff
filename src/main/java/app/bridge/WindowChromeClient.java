/*
 * Handles requests to open new windows by creating a child WebView whose navigations are routed
 * back through NavigationClient.
 */
package app.bridge;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WindowChromeClient extends WebChromeClient {
    public WebViewClient webViewClient;

    @Override
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        // Refuses the new window while no WebViewClient is set, because NavigationClient calls it
        // for every navigation.
        if (this.webViewClient == null) return false;
        WebView newWebView = new WebView(webView.getContext());
        // Navigation requested by the new window is loaded into the opening view
        newWebView.setWebViewClient(new NavigationClient(this, webView));
        ((WebView.WebViewTransport)message.obj).setWebView(newWebView);
        // Sent only after the child view has been placed in the transport, so the receiver gets
        // the new view.
        message.sendToTarget();
        return true;
    }
}
