/*
 * Lets the user switch the gesture password on or off for the temporary user id and reopen gesture
 * setup. onCreate inflates the views, reads the stored password and switch flag into the screen,
 * then attaches listeners. Turning the switch on saves the flag and opens
 * RegisterSetGestureActivity with mark 1, and tapping the setup row opens it with mark 2.
 * onRestart re-reads storage so the screen matches whatever setup saved.
 */
package cn.com.zalnevex.pay.moudle.setings.safe

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.activity.register.RegisterSetGestureActivity
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.entity.ActivityList
import cn.com.zalnevex.pay.utils.CommonUtil

import com.zalnevex.core.utils.config.UserConfigPreference
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 设置手势密码
 */
class GentureSettingActivity : BaseActivity() {
    /**
     * Setup row, visible only while the switch is on.
     */
    private var ry_SetGesture: RelativeLayout? = null
    private var sw_Gesture: CheckBox? = null
    /**
     * Stored gesture password; empty means none is set.
     */
    private var gesturePwd: String? = null
    /**
     * Mirrors the stored switch flag and is written back on every toggle.
     */
    private var isCheck: Boolean = false
    private var tv_title: TextView? = null
    private var img_back: LinearLayout? = null
    /***
     * 初始化界面
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        // The stored state is shown before the switch listener is attached, so showing a stored,
        // switched-on gesture does not open the first-time setup.
        reFreshNewData()
        initActions()
    }

    /**
     * Runs when returning from the setup screen; the listener is attached by now, so any state
     * change made in reFreshNewData also runs it and saves the flag.
     */
    override fun onRestart() {
        super.onRestart()
        reFreshNewData()
    }

    private fun init() {
        // Adds this screen to the shared ActivityList.
        ActivityList.activityList.add(this@GentureSettingActivity)
        setContentView(R.layout.activity_setings_safe_genture)
        sw_Gesture = findViewById<View>(R.id.switch1) as CheckBox
        ry_SetGesture = findViewById<View>(R.id.set_gesture) as RelativeLayout
        // Title view id comes from a different module's R class.
        tv_title = findViewById<View>(com.zalnevex.htjcadsdk.R.id.tv_title) as TextView
        tv_title?.text = "手势密码"
        img_back = findViewById<View>(R.id.title_lineally_left) as LinearLayout
        img_back?.setOnClickListener { v: View? ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    fun initActions() {
        ry_SetGesture!!.setOnClickListener { v: View? ->
            val args = Bundle()
            // Gesture "3" and mark 2 go both inside the nested "paras" bundle and as top-level
            // extras.
            args.putString("Gesture", "3")
            args.putInt("mark", 2)
            val intent = Intent(context, RegisterSetGestureActivity::class.java)
            intent.putExtra("paras", args)
            intent.putExtras(args)
            startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        sw_Gesture?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                // Setting the same state again does not re-fire the listener, because the checked
                // state is unchanged.
                sw_Gesture!!.isChecked = true
                ry_SetGesture!!.visibility = View.VISIBLE
                val intent = Intent(context, RegisterSetGestureActivity::class.java)
                val bundle = Bundle()
                bundle.putBoolean("Logout", false)
                bundle.putInt("mark", 1)
                intent.putExtra("paras", bundle)
                intent.putExtras(bundle)
                // The flag is saved before setup starts, so it stays true even if setup is
                // abandoned; on return, the empty-password check then shows the switch as off.
                this.isCheck = true
                CommonUtil.saveGestureCheck(context, UserConfigPreference.getTempUserId(), isCheck)
                startActivity(intent)
            } else {
                sw_Gesture!!.isChecked = false
                ry_SetGesture!!.visibility = View.GONE
                this.isCheck = false
                CommonUtil.saveGestureCheck(context, UserConfigPreference.getTempUserId(), isCheck)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
    }

    private fun reFreshNewData() {
        gesturePwd = CommonUtil.getGesturePwd(context, UserConfigPreference.getTempUserId())
        isCheck = CommonUtil.getGestureCheck(context, UserConfigPreference.getTempUserId())
        // An empty password turns the switch off whatever the flag says; for example, a password
        // of "" with a flag of true still shows off.
        if (TextUtils.isEmpty(gesturePwd)) {
            //初始化控件状态
            sw_Gesture?.isChecked = false
            ry_SetGesture?.visibility = View.GONE
        } else if (isCheck) {
            sw_Gesture?.isChecked = true
            ry_SetGesture?.visibility = View.VISIBLE
        } else {
            sw_Gesture?.isChecked = false
            ry_SetGesture?.visibility = View.GONE
        }
    }
}
