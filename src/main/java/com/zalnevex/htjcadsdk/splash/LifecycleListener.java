/*
 * Host lifecycle callbacks; SplashSkipView acts only on resume and pause.
 */
package com.zalnevex.htjcadsdk.splash;

interface LifecycleListener {
    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();
}
