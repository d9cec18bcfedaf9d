/*
 * Inflates the retry page into this view and hands its button to the caller's listener, so what a
 * reload does is decided by whoever reads the button's tag.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.ld.sdk.AccountManager;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * Root page shown when the account query fails; its retry button carries the tag
 * OPERATE_JUMP_RELOAD_DATA, so the shared listener reloads the account data.
 */
public class LoadingView extends BaseAccountView {

    public LoadingView(Activity ctx, View.OnClickListener onClickListener) {
        super(ctx);
        initView(ctx, onClickListener);
    }

    @Override
    public String getTitle() {
        // Falls back to an empty string when there is no session or the session has no user name,
        // so the title is never null.
        Session session = AccountManager.getInstance().getCurSession();
        return session != null && session.userName != null ? session.userName : "";
    }

    @Override
    public void resetView() {

    }

    private void initView(Activity ctx, View.OnClickListener onClickListener) {
        // Inflating with this as root attaches the layout to this view directly; the layout must
        // contain reload_btn for the next lines to work.
        View view = LayoutInflater.from(ctx).inflate(ResourceUtil.getResourceId(ctx, "layout", "ld_account_loading_layout"), this);
        View reload = ResourceUtil.findViewByName(ctx, "reload_btn", view);
        reload.setTag(UserCenterPopupWindow.OPERATE_JUMP_RELOAD_DATA);
        reload.setOnClickListener(onClickListener);
    }
}
