/*
 * UI-less fragment from the platform fragment API, added to an activity under a fixed tag. It
 * passes onStart, onResume, onPause, onStop and onDestroy to one LifecycleListener after the
 * framework's own handling. Only one listener is held, and setting another replaces it.
 */
package com.zalnevex.htjcadsdk.splash;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Headless framework fragment that forwards its host activity's lifecycle to a listener.
 */
public class LifecycleFragment extends Fragment {
    private static final String TAG = "htjcad_lifecycle";
    private LifecycleListener lifecycleListener;

    static LifecycleFragment createLifecycleListenerFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        // An existing fragment with the tag is reused, so repeated calls on one activity share one
        // fragment and one listener.
        Fragment existing = fm.findFragmentByTag(TAG);
        if (existing instanceof LifecycleFragment) {
            return (LifecycleFragment) existing;
        }
        LifecycleFragment fragment = new LifecycleFragment();
        // The add runs asynchronously and is allowed after state is saved. Until it executes,
        // findFragmentByTag does not return this fragment.
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        return fragment;
    }

    void setLifecycleListener(LifecycleListener listener) {
        lifecycleListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arriving before a listener is set are dropped.
        if (lifecycleListener != null) lifecycleListener.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleListener != null) lifecycleListener.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleListener != null) lifecycleListener.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleListener != null) lifecycleListener.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleListener != null) lifecycleListener.onDestroy();
    }
}
