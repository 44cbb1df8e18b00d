package com.android.thinkive.framework.compatible;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * 插件页面基类：子类分步实现查找控件、初始化数据/控件、设置监听
 */
public abstract class TKActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected abstract void findViews();

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void setListeners();

    /** 是否着色状态栏 */
    protected boolean enableStatusBarColor() {
        return true;
    }
}
