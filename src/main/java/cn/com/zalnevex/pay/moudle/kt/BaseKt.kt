/*
 * Abstract full-screen activity. onCreate sets the fullscreen flag and the no-title feature, then
 * calls the subclass hooks in a fixed order.
 */
package cn.com.zalnevex.pay.moudle.kt

import android.app.Activity
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

abstract  class BaseKt :Activity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Subclasses can rely on this order: getRootLayout, then initDatas, then initViews, then
        // initActions.
        getRootLayout()
        initDatas()
        initViews()
        initActions()
    }

    abstract  fun initDatas()
    abstract  fun initViews()
    abstract  fun initActions()

    abstract  fun getRootLayout():Int

    fun shwoDialog(){

    }
    override fun onDestroy() {
        super.onDestroy()
    }
}
