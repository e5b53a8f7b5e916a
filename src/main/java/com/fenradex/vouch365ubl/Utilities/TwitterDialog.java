package com.fenradex.vouch365ubl.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Twitter sign-in page in a WebView. When Twitter sends the page to the callback address, the
 * oauth_verifier it carries (null when the user denied) goes to onComplete and the dialog closes;
 * a load error goes to onError.
 */
public class TwitterDialog extends Dialog {

    public interface TwDialogListener {
        void onError(String description);

        void onComplete(String verifier);
    }

    public TwitterDialog(Context context, final String callbackUrl, String authenticationUrl, final TwDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(callbackUrl)) {
                    listener.onComplete(Uri.parse(url).getQueryParameter("oauth_verifier"));
                    dismiss();
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onError(description);
                dismiss();
            }
        });
        webView.loadUrl(authenticationUrl);
        setContentView(webView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
