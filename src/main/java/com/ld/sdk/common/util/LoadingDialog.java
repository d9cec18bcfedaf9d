/*
 * Dialog with a transparent background, a given dim level and no title, whose layout holds a
 * message text and an image whose drawable runs as a frame animation. The views and the animation
 * are looked up by resource name at construction, and start and stop are guarded, so a repeated
 * call or a missing animation does nothing.
 */
package com.ld.sdk.common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

class LoadingDialog extends Dialog {
    private AnimationDrawable loadingAnimation;
    private TextView messageView;

    public LoadingDialog(Context context, float dimAmount) {
        super(context);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setDimAmount(dimAmount);
        // requestWindowFeature has to come before setContentView below, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "ld_loading"), null);
        this.messageView = layout.findViewById(ResourceUtil.getResourceId(context, "id", "kkk_loading_message"));
        ImageView imageView = layout.findViewById(ResourceUtil.getResourceId(context, "id", "kkk_loading_img"));
        // The cast needs the image's drawable in the layout to be an AnimationDrawable; a drawable
        // of any other type throws ClassCastException here.
        this.loadingAnimation = (AnimationDrawable) imageView.getDrawable();
        this.setContentView(layout);
    }

    void setMessage(String message) {
        this.messageView.setText(message);
    }

    void startAnimation() {
        if(this.loadingAnimation != null && !this.loadingAnimation.isRunning()) {
            this.loadingAnimation.start();
        }

    }

    void stopAnimation() {
        if(this.loadingAnimation != null && this.loadingAnimation.isRunning()) {
            this.loadingAnimation.stop();
        }

    }
}
