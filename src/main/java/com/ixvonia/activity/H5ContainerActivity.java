/*
 * Hosts a web page in a WebView and links it to native features through a two-way JSON channel.
 * The page calls AndroidBridge.androidAction with an object whose type selects an action: closing
 * the screen, picking or taking a face photo, or launching a mini program from a URL. Native code
 * answers through callJs, which passes a JSON string to the page's global androidToJs function.
 * Photo actions answer only after the image is uploaded, echoing the original type with the file
 * id and URL. The back key is also handed to the page when the page defines androidToJs.
 */
package com.ixvonia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.FailureCallback;
import com.calnovia.ehome.entity.result.UploadImageResult;
import com.calnovia.ehome.eunms.AndroidActionEnum;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.utils.ToastUtils;

import app.core.common.MiniProgramLauncher;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class H5ContainerActivity extends BaseActivity{
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.webView)
    WebView webView;

    private String url;
    /**
     * Read from the h5ClearCache extra; when true, the WebView cache is wiped before the page
     * loads.
     */
    private boolean clearCache;

    /**
     * WebView must be driven from the UI thread, and callers such as the bridge and upload
     * callbacks may run elsewhere, so the script goes through runOnUiThread. Backslashes are
     * escaped before single quotes, because the other order would double the backslash added
     * before each quote. For example, a'b\c becomes a\'b\\c inside the literal.
     */
    public void callJs(final String json) {
        this.runOnUiThread(() -> {
            try {
                // keep the payload inside the single-quoted JS string literal
                String escaped = json == null ? null : json.replace("\\", "\\\\").replace("'", "\\'");
                String jsCallJavaObj = "javascript:androidToJs('" + escaped + "')";
                webView.evaluateJavascript(jsCallJavaObj, new NoOpValueCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Registered under the name AndroidBridge. The WebView calls its annotated method on a
     * background thread of its own, not on the UI thread.
     */
    public class JsBridge {
        private Activity ac;

        public JsBridge(Activity ac) {
            this.ac = ac;
        }

        @JavascriptInterface
        public void androidAction(String msg) {
            try {
                JSONObject json = new JSONObject(msg);
                int action = json.getInt("type");
                if (action == AndroidActionEnum.CLOSE_WEB.getType()) {
                    ac.finish();
                } else if (action == AndroidActionEnum.OWNER_TEMP_FACE_PICKER.getType()) {
                    showImagePickerAndCompress(new BaseActivity.PathsCallback() {
                        @Override
                        public void onPathsSelected(List<String> paths) {
                            uploadImage(paths.get(0), action);
                        }
                    }, 75, 1);
                } else if (action == AndroidActionEnum.OWNER_TEMP_FACE_TAKE.getType()) {
                    takePhotoAndCompress(new BaseActivity.PathsCallback() {
                        @Override
                        public void onPathsSelected(List<String> paths) {
                            uploadImage(paths.get(0), action);
                        }
                    }, 75);
                } else if (action == AndroidActionEnum.WX_SHARE.getType()) {
                    String webUrl = json.getString("webUrl");
                    if(StringUtils.isEmpty(webUrl))return;
                    if(MiniProgramLauncher.launch(mContext,webUrl)){
                        sendType(action);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void loadPage() {
        // clearCache(true) also removes cached disk files, so it runs before setUpWebView starts
        // the load.
        if (clearCache) {
            webView.clearCache(true);
        }

        setUpWebView(webView, url);
    }

    /**
     * The page receives type BACK_VIEW with an empty data object and decides for itself whether to
     * go back or close.
     */
    public void sendBackEvent() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", AndroidActionEnum.BACK_VIEW.getType());
            json.put("data", new JSONObject());
            callJs(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        webView.evaluateJavascript("typeof androidToJs === 'function'", value -> {
            if ("true".equals(value)) {
                sendBackEvent();
            } else {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        Log.i("urlData",url);
        // Defaults to false, so the cache is kept unless the caller asks for it to be cleared.
        clearCache = getIntent().getBooleanExtra("h5ClearCache",false);
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("onDestroy" ,"H5ContainerActivity");
        // The WebView is detached from its parent before destroy and the field is cleared
        // afterwards, so a repeated call skips the block through the null check.
        try {
            if (webView != null) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setUpWebView(WebView webView, String url) {
        // Shown for each load and hidden by the chrome client once progress reaches 100.
        progressBar.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings(); 
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        // Every request goes to the network and none is served from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content modes exist only from API 21, so the setting is applied only there.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setWebContentsDebuggingEnabled(true);
        }
        // The interface is added before loadUrl because an added interface becomes visible to
        // pages only on the next load.
        webView.addJavascriptInterface(new JsBridge(this), "AndroidBridge");
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Logs the URL of every resource request; returning the superclass result lets the
                // WebView fetch the resource normally.
                try {
                    System.out.println("shouldInterceptRequest: " + request.getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Sends {type, data: {imageUrl, fileId}}. uploadImage passes the server's image URL as
     * imagePath, not the local file path.
     */
    public void sendImageResult(String fileId, String imagePath, int action) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", action);
            JSONObject dataObj = new JSONObject();
            dataObj.put("imageUrl", imagePath);
            dataObj.put("fileId", fileId);
            json.put("data", dataObj);
            callJs(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a bare acknowledgement that holds only the type, with no data object.
     */
    public void sendType(int action) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", action);
            callJs(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the compressed local file with the village id from AppPrefs. Both error kinds only
     * show the server message as a toast and send nothing to the page, so the page gets a reply
     * only on success. The progress dialog opened here is closed in onFinish.
     */
    private void uploadImage(String imagePath, final int action) {
        showProgress();
        ApiClient.uploadOwnerFaceImage(new File(imagePath), AppPrefs.getVillageId(), new FailureCallback<UploadImageResult>() {
            @Override
            public void onError(String code, String message) {
                ToastUtils.show(App.getInstance(), message);
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.show(App.getInstance(), message);
            }

            @Override
            public void onFinish() {
                closeProgress();
            }

            @Override
            public void onSuccess(BaseResponse<UploadImageResult> t) {
                sendImageResult(t.getData().getFileId(), t.getData().getImageUrl(), action);
            }
        });
    }
}
