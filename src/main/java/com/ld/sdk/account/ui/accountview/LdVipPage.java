package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.listener.VipInfoListener;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * VIP privileges page: the VIP info from the server is shown in a web view, and links opened in
 * it stay inside, so the back press first steps back through them (isWebBack).
 * The click listener is not used.
 */
public class LdVipPage extends BaseAccountView {
    private WebView webView;

    public LdVipPage(Activity ctx, View.OnClickListener onClickListener) {
        super(ctx);
        initView(ctx);
    }

    @Override
    public String getTitle() {
        return "VIP特权";
    }

    /**
     * Fetches the VIP info again each time the page is opened.
     */
    @Override
    public void resetView() {
        AccountManager.getInstance().fetchVipInfo(new VipInfoListener() {
            @Override
            public void callback(String vipInfo) {
                // A null vipInfo loads an empty page rather than keeping the old content. With a
                // null base URL, relative links in the HTML do not resolve.
                webView.loadDataWithBaseURL(null, vipInfo == null ? "" : vipInfo, "text/html", "utf-8", null);
            }
        });
    }

    private void initView(Activity ctx) {
        View view = LayoutInflater.from(ctx).inflate(ResourceUtil.getResourceId(ctx, "layout", "ld_account_vip_layout"), this);
        webView = (WebView) ResourceUtil.findViewByName(ctx, "vip_web_view", view);
        // A plain WebViewClient makes clicked links load in this web view instead of a browser,
        // which is what gives isWebBack pages to step back through.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Returns true when the web view went back one page and so consumed the back press.
     */
    public boolean isWebBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
