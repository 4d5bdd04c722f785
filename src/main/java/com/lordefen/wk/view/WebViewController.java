/*
 * Configures a WebView for an embedded web page and handles the callbacks it raises. The
 * constructor applies settings and installs three handlers, then appends an app tag to the user
 * agent. The chrome client turns JavaScript alert and confirm calls into native dialogs and reads
 * prompt calls as a success signal. The page client sends non-web URLs to other apps, and the
 * long-click blocker consumes long presses. Loads and scripts go through postUrl and
 * runJavaScript, while the clients write the shared jsSuccess, pageError and lastUrl state as
 * callbacks arrive.
 */
package com.lordefen.wk.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.Logger2;

import java.net.URISyntaxException;

public class WebViewController {
    private final String tag = WebViewController.class.getSimpleName();
    private Context context;
    private WebView webView;
    private Object jsInterface;
    /**
     * Added after a space to the WebView's default user agent string by appendUserAgent.
     */
    private final String userAgentSuffix = "mannawk";
    final private String appName = "mannawk";

    /**
     * Set to true once the page sends a prompt whose message is exactly "success"; nothing here
     * sets it back to false.
     */
    private boolean jsSuccess = false;
    /**
     * URL of the most recently finished page, written in onPageFinished whether or not that load
     * had an error.
     */
    private String lastUrl;

    /**
     * configureWebView runs here, so settings and clients are in place before any load made
     * through this controller.
     */
    public WebViewController(Context activity, WebView webView, Object javascriptInterface) {
        this.context = activity;
        this.webView = webView;
        this.jsInterface = javascriptInterface;
        configureWebView();
    }

    public boolean isJsSuccess() {
        return jsSuccess;
    }

    /**
     * The body is encoded with the platform default charset by getBytes(); a null PostData throws
     * NullPointerException.
     */
    public void postUrl(final String url, final String PostData) {
        Logger2.warn(tag, " open:" + url);
        webView.postUrl(url, PostData.getBytes());
    }

    /**
     * Runs the script by loading a javascript: URL into the current page; no value comes back to
     * the caller.
     */
    public void runJavaScript(String script) {
        Logger2.warn(tag, "setJavaScript script:" + script);
        webView.loadUrl("javascript:" + script);
    }

    /**
     * Only the "intent" type is acted on; any other type returns false, which lets the WebView
     * load the URL itself.
     */
    private boolean handleUrlByType(final String url, String type) {
        if (type.equals("intent")) {
            return startIntentUrl(url);
        }
        return false;
    }

    /**
     * If no activity resolves and the intent names a package, opens that package's market page
     * instead. A URISyntaxException returns false; no matching activity or no data URI returns true
     * without starting anything.
     */
    private boolean startIntentUrl(final String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // A null from resolveActivity means no installed activity accepts the parsed intent.
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                String pakagename = intent.getPackage();
                if (pakagename != null) {
                    Uri uri = Uri.parse("market://details?id=" + pakagename);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                    return true;
                }

            }

            // The parsed intent itself is never started; only its data URI is reopened as a plain
            // ACTION_VIEW intent.
            String data = intent.getDataString();
            if (data == null) {
                return true;
            }
            Uri uri = Uri.parse(data);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            return true;
        } catch (URISyntaxException ex) {
            Logger2.warn(tag, "intentSchemeParser Err:" + ex.toString());
            return false;
        } catch (ActivityNotFoundException ex) {
            Logger2.warn(tag, "intentSchemeParser Err:" + ex.toString());
            return true;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @TargetApi(14)
    private void configureWebView() {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setSupportZoom(false);
        ws.setUseWideViewPort(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);

        // Pinning text zoom at 100 keeps the system font scale from resizing page text.
        if (Build.VERSION.SDK_INT >= 14) {
            ws.setTextZoom(100);
        }
        if (Build.VERSION.SDK_INT < 18) {
            ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        webView.setWebChromeClient(new WebAlertClient());
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setOnLongClickListener(new WebViewLongClickBlocker(this));
        // Runs after the clients are installed and appends to whatever user agent the settings
        // report at that moment.
        appendUserAgent();
    }

    /**
     * Each call adds another suffix: a default agent "X" becomes "X mannawk", and a second call
     * would give "X mannawk mannawk".
     */
    private void appendUserAgent() {
        WebSettings ws = webView.getSettings();
        String userAgent = ws.getUserAgentString();
        userAgent += " " + userAgentSuffix;
        //修改userAgent
        ws.setUserAgentString(userAgent);
    }

    /**
     * Chrome client that logs console messages, shows native dialogs for alert and confirm, and
     * answers prompts without showing them.
     */
    class WebAlertClient extends WebChromeClient {
        /**
         * Private, so only the enclosing controller creates instances.
         */
        private WebAlertClient() {}

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger2.warn(tag, "onConsoleMessage(0):" + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * Returning true tells the WebView the dialog is handled here, so the page waits until the
         * OK or cancel listener confirms the result.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger2.warn(tag, "onJsAlert(0):" + message + " " + url);
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage(message);
            dialog.setPositiveButton(R.string.ok_btn_title, new AlertOkListener(this, result));
            // Without this listener, a dialog dismissed by back or an outside touch would leave
            // the JsResult unresolved and the page blocked.
            dialog.setOnCancelListener(new AlertCancelListener(this, result));
            dialog.show();

            return true;
        }

        /**
         * OK confirms, making confirm() return true in the page; the close button and cancelling
         * the dialog both cancel, making it return false.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Logger2.warn(tag, "onJsConfirm(0):" + message + " " + url);
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage(message);
            dialog.setPositiveButton(R.string.ok_btn_title, new ConfirmOkListener(this, result));
            dialog.setNegativeButton(R.string.btn_close, new ConfirmNegativeListener(this, result));
            dialog.setOnCancelListener(new ConfirmCancelListener(this, result));
            dialog.show();
            return true;
        }

        /**
         * No prompt is shown; the result is confirmed at once, so the page never waits for input.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Logger2.warn(tag, "onJsPrompt(0):" + message + " " + url);
            // the page reports success through a prompt message
            if (message.equals("success")) {
                jsSuccess = true;
            }
            result.confirm();
            return true;
        }

    }

    /**
     * Page client that decides which URLs stay in the WebView and tracks whether the current load
     * reported an error.
     */
    private class CustomWebViewClient extends WebViewClient {
        /**
         * Cleared when a page starts and set by onReceivedError; onPageFinished hides the view
         * while it is true.
         */
        private boolean pageError = false;

        /**
         * Returning true means the URL was handled here and the WebView will not load it;
         * returning false lets the WebView load it.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            //拦截不需要webview处理的特殊url，去启动其他应用或是其他动作
            String url = request.getUrl().toString();
            Logger2.warn(tag, "shouldOverrideUrlLoading(0):" + url);
            if (CommonUtil.isEmpty2((Object) url)) {
                return false;
            }

            // tel: links open the dialer with the number filled in; a missing dialer is only
            // logged and the link is still consumed.
            if (url.startsWith("tel:")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Logger2.warn(tag, "shouldOverrideUrlLoading tel Err:" + ex.toString());
                }
                return true;
            }

            // Any URL beginning with "intent" goes to startIntentUrl.
            if (url.startsWith("intent")) {
                return handleUrlByType(url, "intent");
            }

            // Parsed as an intent URI; adding BROWSABLE and clearing component and selector limit
            // the launch to activities that accept browsable links.
            if (url.startsWith("market://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= 15) {
                            intent.setSelector(null);
                        }
                        context.startActivity(intent);
                    }
                    return true;
                } catch (URISyntaxException ex) {
                    Logger2.warn(tag, "shouldOverrideUrlLoading market Err:" + ex.toString());
                } catch (ActivityNotFoundException ex) {
                    Logger2.warn(tag, "shouldOverrideUrlLoading market Err:" + ex.toString());
                    return true;
                }

            } else {
                // Any other non-http(s) scheme goes to handleUrlByType with "customLink", which
                // returns false, so the WebView tries to load it itself.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    return handleUrlByType(url, "customLink");
                }
                //自己网页中的wap地址，不用跳转，自己客户端操作
                view.loadUrl(url);
                // The http(s) URL was already loaded into the same view, so returning true keeps
                // the WebView from loading it a second time.
                return true;
            }

            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * A load that reported an error leaves the view INVISIBLE; a clean load makes it VISIBLE.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.warn(tag, "onPageFinished(0):" + url);
            super.onPageFinished(view, url);
            //error页不显示
            webView.setVisibility(pageError ? View.INVISIBLE : View.VISIBLE);
            lastUrl = url;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger2.warn(tag, "onPageStarted(0):" + url);
            super.onPageStarted(view, url, favicon);
            // Reset for each load, so an earlier failure does not hide a later successful page.
            pageError = false;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError rerr) {
            Logger2.warn(tag, "onReceivedError(0):" + request + " " + rerr);
            // ERROR_TOO_MANY_REQUESTS returns before pageError is set, so that code alone never
            // hides the page. Every other code marks the load as failed, and this overload also
            // reports subresource requests.
            switch (rerr.getErrorCode()) {
                case ERROR_TOO_MANY_REQUESTS:
                    return;
            }
            super.onReceivedError(view, request, rerr);
            pageError = true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Logger2.warn(tag, "onLoadResource(0):" + url);
            super.onLoadResource(view, url);
        }

    }

}
