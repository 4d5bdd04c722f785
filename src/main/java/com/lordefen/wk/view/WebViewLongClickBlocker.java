/*
 * Long-click listener for the WebView. Returning true marks each long press as consumed, so the
 * view's default long-press handling never runs.
 */
package com.lordefen.wk.view;

import android.view.View;

class WebViewLongClickBlocker implements View.OnLongClickListener {
    final WebViewController outer;

    WebViewLongClickBlocker(WebViewController controller) {
        outer = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        //webview 长按时不调用系统工具条，比如copy paste 等
        return true;
    }
}
