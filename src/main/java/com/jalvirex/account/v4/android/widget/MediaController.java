/*
 * Extends the platform MediaController to swap in a SeekBar from the app's own layout and to tell
 * a listener when the controls show or hide. setAnchorView reaches the platform's private fields
 * by reflection and finds the built-in SeekBar's parent. It replaces the bar at the same index,
 * then points the private progress field and seek listener at the new bar. The platform's progress
 * updates and drag seeking then go to the new bar. Touches keep the controls shown while the
 * finger is down and start a 3-second hide timeout on release.
 */
package com.jalvirex.account.v4.android.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.jalvirex.mobile.account.R;

import java.lang.reflect.Field;

public class MediaController extends android.widget.MediaController {

    private Activity mActivity;

    private MediaControllerListener listener;

    public void setMediaControllerListener(MediaControllerListener listener) {
        this.listener = listener;
    }

    public MediaController(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        try {
            // Inflated with no parent; its layout params come from linearParam below.
            SeekBar progress = (SeekBar) LayoutInflater.from(getContext()).inflate(R.layout.fxc_kh_video_seekbar, null);
            Class<?> cPhoneWindow = android.widget.MediaController.class;
            Field fieldRoot;
            fieldRoot = cPhoneWindow.getDeclaredField("mRoot");
            fieldRoot.setAccessible(true);
            ViewGroup rootLayout = (ViewGroup) fieldRoot.get(this);
            ViewGroup seekbarLayout = findSeekBarParent(rootLayout);

            // Index 1 is used if no child of the parent is a SeekBar.
            int index = 1;
            for (int i = 0; i < seekbarLayout.getChildCount(); i++) {
                if (seekbarLayout.getChildAt(i) instanceof SeekBar) {
                    index = i;
                    break;
                }
            }
            seekbarLayout.removeViewAt(index);
            LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParam.weight = 1.0f;
            seekbarLayout.addView(progress, index, linearParam);
            // Without this, the platform would keep updating the removed bar instead of the new
            // one.
            Field field = android.widget.MediaController.class.getDeclaredField("mProgress");
            field.setAccessible(true);
            field.set(this, progress);
            field = android.widget.MediaController.class.getDeclaredField("mSeekListener");
            field.setAccessible(true);
            // Reusing the platform's own seek listener makes dragging the new bar seek the player.
            progress.setOnSeekBarChangeListener((android.widget.SeekBar.OnSeekBarChangeListener) field.get(this));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first search for the ViewGroup that directly holds a SeekBar; returns null when the
     * tree has none.
     */
    private ViewGroup findSeekBarParent(ViewGroup parent) {
        ViewGroup target = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View mChild = parent.getChildAt(i);
            if (mChild instanceof SeekBar) {
                target = (ViewGroup) mChild.getParent();
                break;
            } else if (mChild instanceof ViewGroup) {
                target = findSeekBarParent((ViewGroup) mChild);
            }
        }
        return target;
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
        if (null != listener) {
            listener.onShow();
        }
    }
    @Override
    public void hide() {
        super.hide();
        if (null != listener) {
            listener.onHide();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                show(0); // show until hide is called
                break;
            case MotionEvent.ACTION_CANCEL:
                hide();
                break;
            case MotionEvent.ACTION_UP:
                show(3000); // start timeout
                break;
            default:
                break;
        }
        // Every touch is consumed, so none reach views behind the controller.
        return true;
    }

    public interface MediaControllerListener {
        void onHide();
        void onShow();
    }

}
