/*
 * Shows either a remote page or inline HTML in an embedded WebView, driven by the "url", "title"
 * and "content" extras of the launching Intent. initData reads the extras, sets up the title bar,
 * takes the WebView from the binding and calls loadPage, which installs the client before anything
 * loads. The client keeps navigation inside this view, hands a URL that has a scheme but is not a
 * web URL to an installed app, and routes certificate errors to a reusable ConfirmDialog. The
 * lifecycle callbacks pause and resume the WebView and finally tear it down.
 */
package vip.qdpower.greenenergy.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dravefen.databinding.DataBindingActivity;
import com.dravefen.databinding.vm.BaseViewModel;

import vip.qdpower.greenenergy.R;
import vip.qdpower.greenenergy.databinding.ActivityWebBinding;
import vip.qdpower.greenenergy.view.dialog.ConfirmDialog;

public class WebActivity extends DataBindingActivity<BaseViewModel, ActivityWebBinding> {

    ImageView shareImg;
    private String title;
    private String content;
    private String url;

    private WebView web;

    /**
     * Created lazily on the first certificate error and then reused, so its click listener is
     * built only once.
     */
    private ConfirmDialog sslErrorDialog;
    /**
     * Holds the handler of the most recent certificate error, which the one shared dialog listener
     * acts on when the user answers.
     */
    private SslErrorHandler sslErrorHandler;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected BaseViewModel createViewModel() {
        return null;
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        // With no title, the whole title layout is hidden; otherwise only the text view is filled.
        if(TextUtils.isEmpty(title)){
            dataBinding.titleLayout.setVisibility(View.GONE);
        }else {
            dataBinding.titleTv.setText(title);
        }
        dataBinding.setActivity(this);
        // Must be assigned before loadPage, which configures and loads into this view.
        web = dataBinding.web.getWebView();
        loadPage();
    }

    private void loadPage() {
        initWebView();
        // url takes priority: if both extras are present, only the URL loads; if neither is
        // present, nothing loads and the view stays blank.
        if(!TextUtils.isEmpty(url)){
            web.loadUrl(url);
        }else {
            if(null!=content){
                // The HTML is loaded as UTF-8 with no base URL, so relative links inside content
                // have no origin to resolve against.
                web.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
        }
    }

    private void initWebView() {
        web.requestFocus();
        web.requestFocusFromTouch();

        web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                if (url != null && !Patterns.WEB_URL.matcher(url).matches() && url.contains("://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // With component and selector cleared, the intent resolves only through
                        // its action, category and data.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // The hand-off happens only when some activity can handle the intent; if
                        // none can, or if anything throws, the page start continues in the WebView
                        // as usual.
                        if (!(getPackageManager().queryIntentActivities(intent, 0).isEmpty())) {
                            // hand non-web schemes to an installed app that can open them
                            startActivity(intent);
                            finish();
                        } else {
                            super.onPageStarted(webView, url, favicon);
                        }
                    } catch (Exception e) {
                        super.onPageStarted(webView, url, favicon);
                    }
                } else {
                    super.onPageStarted(webView, url, favicon);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getTitle();
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The handler is not resolved here, so the load stays pending until the user picks
                // cancel or proceed in the dialog.
                showSslErrorDialog(handler);
            }
        });


    }

    //按返回键返回上一页,而不是退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When no WebView history remains, the default handling runs and the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onClick(View v) {
        // Only back_iv is handled; it calls onBackPressed directly, so unlike the hardware back
        // key it skips the WebView history.
        if(v.getId()== R.id.back_iv){
            onBackPressed();
        }
    }

    private void showSslErrorDialog(SslErrorHandler handler) {
        // Stored on every call so that the listener, which is created only once, resolves the
        // newest handler rather than the first one.
        sslErrorHandler = handler;
        if (sslErrorDialog == null) {
            sslErrorDialog = new ConfirmDialog(dataBinding.getRoot().getContext());
            sslErrorDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first; the tv_cancel id cancels the request, and any
                    // other clicked view id counts as proceed.
                    sslErrorDialog.dismiss();
                    if (R.id.tv_cancel == v.getId()) {
                        sslErrorHandler.cancel();// 取消https请求
                    } else {
                        sslErrorHandler.proceed(); // 接受证书
                    }
                }
            });
        }
        // Message and button texts are applied again on every show, even when the dialog is being
        // reused.
        String message = dataBinding.getRoot().getContext().getString(R.string.ssl_error_tip);
        String cancel = dataBinding.getRoot().getContext().getString(R.string.cancel);
        String proceed = dataBinding.getRoot().getContext().getString(R.string.continue_);
        sslErrorDialog.setViewData(message);
        sslErrorDialog.setBtnData(cancel,proceed);
        sslErrorDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        web.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not just this one.
        web.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        web.onPause();
        web.pauseTimers();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (web != null) {
            // Teardown order: blank the page, clear history, detach the view from its parent, then
            // destroy it; nulling the field makes a second onDestroy skip this block.
            web.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            web.clearHistory();
            ((ViewGroup) web.getParent()).removeView(web);
            web.destroy();
            web = null;
        }
        super.onDestroy();
    }
}
