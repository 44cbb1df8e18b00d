/*
 * Modal progress dialog whose layout is built in code: an image above a centred text. show starts
 * a one-second, endlessly repeating rotation of the image, and dismiss stops it before closing.
 */
package com.zalnevex.authorizationLogin.LoadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Modal progress dialog: a turning image above a message.
 */
public class LoadingDialog extends Dialog {
    private final ImageView image;
    private final TextView message;

    public LoadingDialog(Context context, String msg, int imageRes) {
        super(context);
        // Neither the back key nor a touch outside closes it; only dismiss does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels; at density 2.0 the padding is 32 px on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        image = new ImageView(context);
        image.setImageResource(imageRes);
        message = new TextView(context);
        message.setText(msg);
        message.setGravity(Gravity.CENTER);
        root.addView(image);
        root.addView(message);
        setContentView(root);
    }

    @Override
    public void show() {
        super.show();
        // The pivot is half the image's own width and height, so the image turns in place around
        // its centre.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        // A new animation is made on each show, so showing the dialog again after a dismiss
        // restarts the rotation.
        image.startAnimation(rotate);
    }

    @Override
    public void dismiss() {
        // The rotation repeats forever and never ends by itself, so it is cleared here before the
        // dialog closes.
        image.clearAnimation();
        super.dismiss();
    }

    public String getMessage() {
        return message.getText().toString();
    }
}
