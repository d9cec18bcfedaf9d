package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the user-center pages. UserCenterPopupWindow stacks them, shows getTitle() in its title
 * bar and calls resetView() each time a page comes to the top.
 */
public abstract class BaseAccountView extends FrameLayout {

    public BaseAccountView(Context context) {
        super(context);
    }

    public abstract String getTitle();

    /**
     * Called on every return to the top, so it must be safe to repeat.
     */
    public abstract void resetView();
}
