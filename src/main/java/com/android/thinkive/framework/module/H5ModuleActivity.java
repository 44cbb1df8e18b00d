/*
 * Full-screen host that places an H5FragmentModule into a single FrameLayout. onCreate takes the
 * module name from the intent, fetches that module from ModuleManager and adds it as a fragment on
 * a fresh start only. The container ID is saved and restored, so a restored fragment finds its
 * container again. The module is unregistered only when the screen is actually finishing.
 */
package com.android.thinkive.framework.module;

import com.android.jalvirex.framework.module.ModuleManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * 功能说明：为H5Module的外壳页
 */

public class H5ModuleActivity extends FragmentActivity {
    /**
     * H5FragmentModule uses this action when it builds the intent that opens this screen.
     */
    public final static String INTENT_ACTION = "open.system.module.action";
    H5FragmentModule mH5FragmentModule;
    String moduleName;
    FrameLayout rootFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootFrameLayout = new FrameLayout(this);
        //给予一个id，否则无法添加fragment
        if (savedInstanceState != null) {
            // Recreated: the restored fragment looks for the container id it was added to.
            rootFrameLayout.setId(savedInstanceState.getInt("containerId"));
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // The condition is API level greater than 16, so API 17 and above use
            // View.generateViewId.
            rootFrameLayout.setId(View.generateViewId());
        } else {
            //17以下的获取id的方法
            rootFrameLayout.setId((int) (System.currentTimeMillis() / 1000));
        }
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootFrameLayout.setLayoutParams(layoutParams);
        //设置view为rootFrameLayout
        setContentView(rootFrameLayout);

        //从intent中获取moduleName,通过moduleManager中获取对应当前的模块
        moduleName = getIntent().getStringExtra("moduleName");
        // The cast throws ClassCastException if the module registered under this name is not an
        // H5FragmentModule.
        mH5FragmentModule = (H5FragmentModule) ModuleManager.getInstance().getModule(moduleName);
        // After recreation, the FragmentManager restores the fragment on its own, and adding it
        // again would put a second copy into the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(rootFrameLayout.getId(), mH5FragmentModule)
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this key back, so the restored container keeps the same ID.
        outState.putInt("containerId", rootFrameLayout.getId());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销当前的Module
        // Only when closing: a screen recreated after a configuration change takes the module again.
        if (isFinishing()) {
            ModuleManager.getInstance().unRegisterModule(moduleName, mH5FragmentModule);
        }
    }
}
