/*
 * UI-less androidx fragment added to a FragmentActivity under its own fixed tag, separate from the
 * platform version's, so both can live in one activity. It passes onStart, onResume, onPause,
 * onStop and onDestroy to one LifecycleListener after the framework's own handling.
 */
package com.zalnevex.htjcadsdk.splash;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Headless androidx fragment that forwards its host activity's lifecycle to a listener.
 */
public class LifecycleFragment_V4 extends Fragment {
    private static final String TAG = "htjcad_lifecycle_v4";
    private LifecycleListener lifecycleListener;

    static LifecycleFragment_V4 createLifecycleListenerFragment(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // An existing fragment with the tag is reused, so repeated calls on one activity share one
        // fragment and one listener.
        Fragment existing = fm.findFragmentByTag(TAG);
        if (existing instanceof LifecycleFragment_V4) {
            return (LifecycleFragment_V4) existing;
        }
        LifecycleFragment_V4 fragment = new LifecycleFragment_V4();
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
