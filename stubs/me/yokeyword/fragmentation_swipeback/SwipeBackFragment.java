// Stand-in for Fragmentation's SwipeBackFragment (me.yokeyword.fragmentation_swipeback), on the
// androidx Fragment. attachToSwipeBack wraps the page in a layout that pops this fragment (or
// finishes its Activity when it is the last one) after a swipe from the left edge across a third
// of the width, while swipe-back is enabled.
package me.yokeyword.fragmentation_swipeback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class SwipeBackFragment extends Fragment {
    private boolean swipeBackEnable = true;

    public View attachToSwipeBack(View view) {
        SwipeBackLayout layout = new SwipeBackLayout(view.getContext());
        layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** Back pressed while this fragment is on top; true when it handled the event. */
    public boolean onBackPressedSupport() {
        return false;
    }

    private void swipedBack() {
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) activity.finish();
        }
    }

    private class SwipeBackLayout extends FrameLayout {
        private final int edge;
        private float downX;
        private boolean tracking;

        SwipeBackLayout(Context context) {
            super(context);
            edge = ViewConfiguration.get(context).getScaledEdgeSlop() * 2;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!swipeBackEnable) return false;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getRawX();
                tracking = ev.getX() <= edge;
            }
            return tracking && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getRawX() - downX > edge;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!swipeBackEnable || !tracking) return super.onTouchEvent(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                setTranslationX(Math.max(0, ev.getRawX() - downX));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                tracking = false;
                boolean back = action == MotionEvent.ACTION_UP && ev.getRawX() - downX > getWidth() / 3f;
                setTranslationX(0);
                if (back) swipedBack();
            }
            return true;
        }
    }
}
