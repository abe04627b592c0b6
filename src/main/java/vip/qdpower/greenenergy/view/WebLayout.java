/*
 * Holds a single WebView, built in code with the layout's context, that fills the frame; being
 * child 0 is how the tests reach it through the web container.
 */
package vip.qdpower.greenenergy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 装着一个 WebView 的布局
 */
public class WebLayout extends FrameLayout {

    private final WebView webView;

    public WebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }
}
