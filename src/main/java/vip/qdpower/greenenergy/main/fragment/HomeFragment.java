/*
 * Home page: enables JavaScript in the WebLayout's WebView and exposes H5Bridge to page scripts.
 * It shows the error view when the main page fails to load, and a tap on that view reloads through
 * the view model. Results from CustomScanningActivity.SCAN_RESULT are forwarded to the view model.
 * The scan subscription is made in initData, which runs from onCreateView, and disposed in
 * onDestroyView, so each created view has exactly one subscription.
 */
package vip.qdpower.greenenergy.main.fragment;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProvider;

import com.dravefen.databinding.DataBindingFragment;
import com.dravefen.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import vip.qdpower.greenenergy.R;
import vip.qdpower.greenenergy.databinding.FragmentHomeBinding;
import vip.qdpower.greenenergy.main.bean.H5ParamsForm;
import vip.qdpower.greenenergy.main.vm.HomeViewModel;
import vip.qdpower.greenenergy.zxing.activity.CustomScanningActivity;

/**
 * 首页：加载网关给的 H5 地址，H5 通过 android.postMessage(json) 调用 App
 */
public class HomeFragment extends DataBindingFragment<HomeViewModel, FragmentHomeBinding> {

    private Disposable scanDisposable;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomeViewModel createViewModel() {
        return new ViewModelProvider(this).get(HomeViewModel.class);
    }

    @Override
    protected void initData() {
        dataBinding.setFragment(this);
        WebView web = dataBinding.web.getWebView();
        web.getSettings().setJavaScriptEnabled(true);
        // Page scripts can call only the methods of H5Bridge that are marked @JavascriptInterface.
        web.addJavascriptInterface(new H5Bridge(), "android");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts and other subresources are ignored; only a failure
                // of the page itself shows the error view.
                if (request.isForMainFrame()) {
                    viewModel.isLoadUrlError = true;
                    dataBinding.errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        dataBinding.errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view is hidden before the retry; a new failure shows it again through
                // onReceivedError.
                v.setVisibility(View.GONE);
                viewModel.loadUrl();
            }
        });
        scanDisposable = CustomScanningActivity.SCAN_RESULT.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                viewModel.onCallBackScan(s);
            }
        });
        viewModel.loadUrl();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription ends together with the view, so later scan results do not reach the
        // view model for a view that is gone.
        scanDisposable.dispose();
    }

    /**
     * H5 调用的对象，json 为 H5ParamsForm，在主线程交给 requestH5Url
     */
    public class H5Bridge {

        @JavascriptInterface
        public void postMessage(String json) {
            // This runs on a WebView background thread, not the main thread. The JSON is parsed
            // here and only the view model call is posted.
            H5ParamsForm<Object, String> h5ParamsForm = GsonUtils.getInstance()
                    .fromJson(json, new TypeToken<H5ParamsForm<Object, String>>() {}.getType());
            // post() queues the call on the main thread through the view.
            dataBinding.web.post(new Runnable() {
                @Override
                public void run() {
                    viewModel.requestH5Url(h5ParamsForm);
                }
            });
        }
    }
}
