/*
 * Lets an operator enter the end meter reading for an exception order and upload it. The order
 * arrives as a serializable intent extra and is shown read-only by initData. It is kept in data so
 * the confirm handler can compare the typed reading with BEGIN_CODE and CRURRENT_CODE as
 * BigDecimal values before calling the presenter. The presenter answers through getuploadendcode
 * from IWellUpLoadCodeView, and return code "1" opens ExceptionOrderResultActivity and closes this
 * screen. A text watcher trims the reading to two decimals, so the later formatting works on at
 * most two decimal digits.
 */
package cn.com.zalnevex.pay.business.wellelectricity.hunan

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.Toast

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersInputBeanResp
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersUpLoadCodeBeanResp
import cn.com.zalnevex.pay.business.wellelectricity.presenter.WellExceptionUpLoadPre
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellUpLoadCodeView
import cn.com.zalnevex.pay.dialog.PrompfDialog
import cn.com.zalnevex.pay.entity.ActivityList

import com.msj.networkcore.mvp.bean.ApiResponse

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.android.synthetic.main.ac_exception_order_input.*

class ExceptionOrderInputActivity : BaseActivity(), IWellUpLoadCodeView {

    // Stays null when the intent carries no "data" extra, which leaves every order field on screen
    // empty.
    private var data: ExceptionOrdersInputBeanResp? = null
    // Created in onCreate before initListener runs, because the confirm handler and both dialogs
    // call it.
    private lateinit var wellExceptionUpLoadPre: WellExceptionUpLoadPre

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_exception_order_input)
        // Registers this screen in the shared list; the result screen later passes this class to
        // ActivityList.removeActivity.
        ActivityList.activityList.add(this)

        wellExceptionUpLoadPre = WellExceptionUpLoadPre(this)

        // Runs after setContentView, because all three steps use the synthetic view properties of
        // the layout.
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        tv_title.text = "异常订单"

        val hintText = "输入止码,如:12.00"
        val hintTextSize = 12

        // The size span lives only in the hint text, so digits the user types keep the field's own
        // size.
        setHintTextSize(ed_end_num_input, hintText, hintTextSize)

    }
    private fun initData() {
        // Any other serializable type in the extra would make the cast below throw.
        val serializable = intent.getSerializableExtra("data")
        if (serializable != null) {
            data = serializable as ExceptionOrdersInputBeanResp
            tv_well_num_input.text = data!!.CONS_NO
            tv_well_prop_input.text = data!!.ELECTRIC_METER_ID
            tv_well_addr_input.text = data!!.ELECTRIC_ADDRESS
            tv_well_name_input.text = data!!.CONTACT_NAME
            tv_well_phone_input.text = data!!.CONTACT_MOBILE
            tv_well_time_input.text = data!!.BEGIN_TIME
            // Each code sets two labels, the switch-off result and the reading result: 0001 has
            // both succeeded, 0002 and 0003 have one failed, and 0004 has both failed. Success
            // labels get one background color and failures another; any other code leaves both
            // labels as the layout defines them.
            when (data!!.CALLGATE_STATUS) {
                "0001" -> {
                    tv_status_success_input.text = "拉闸成功"
                    tv_status_faile_input.text = "召测成功"
                    tv_status_success_input.setBackgroundColor(Color.parseColor("#96C894"))
                    tv_status_faile_input.setBackgroundColor(Color.parseColor("#96C894"))
                }
                "0002" -> {
                    tv_status_success_input.text = "拉闸成功"
                    tv_status_faile_input.text = "召测失败"
                    tv_status_success_input.setBackgroundColor(Color.parseColor("#96C894"))
                    tv_status_faile_input.setBackgroundColor(Color.parseColor("#C8C8C8"))
                }
                "0003" -> {
                    tv_status_success_input.text = "拉闸失败"
                    tv_status_faile_input.text = "召测成功"
                    tv_status_success_input.setBackgroundColor(Color.parseColor("#C8C8C8"))
                    tv_status_faile_input.setBackgroundColor(Color.parseColor("#96C894"))
                }
                "0004" -> {
                    tv_status_success_input.text = "拉闸失败"
                    tv_status_faile_input.text = "召测失败"
                    tv_status_success_input.setBackgroundColor(Color.parseColor("#C8C8C8"))
                    tv_status_faile_input.setBackgroundColor(Color.parseColor("#C8C8C8"))
                }
                else -> {

                }
            }
            tv_well_start_num_input.text = data!!.BEGIN_CODE

        }

    }

    private fun initListener() {
        img_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        ed_end_num_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Also fires for the edits it makes itself, through setText and delete, so each
            // corrected text is checked again.
            override fun afterTextChanged(edt: Editable?) {
                val temp: String = edt.toString()
                val posDot: Int = temp.indexOf(".")
                // posDot is -1 when there is no dot, so whole numbers return unchanged. A leading
                // dot is replaced by "0." with the cursor placed after it.
                if (posDot <= 0) if (posDot == 0) {
                    ed_end_num_input.setText("0.")
                    ed_end_num_input.setSelection(2)
                } else {
                    return
                }
                // keep at most two digits after the decimal point
                if (temp.length - posDot - 1 > 2) {
                    edt?.delete(posDot + 3, posDot + 4)
                }

            }

        })
        btn_well_elec_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only emptiness is checked here; whatever else was typed goes straight into
                // BigDecimal.
                if (ed_end_num_input.text.length == 0) {
                    Toast.makeText(this@ExceptionOrderInputActivity, "请输入止码", Toast.LENGTH_LONG).show()
                }else{
                    val startNum: BigDecimal = BigDecimal(data?.BEGIN_CODE)
                    val currentNum: BigDecimal = BigDecimal(data?.CRURRENT_CODE)
                    val sub: BigDecimal = BigDecimal(ed_end_num_input.text.toString())
                    // The US symbols force a dot separator, and "#.00" always writes two decimals:
                    // 12.5 becomes "12.50" and 0.5 becomes ".50", which BigDecimal still parses.
                    // subText is the value that gets uploaded.
                    val df: DecimalFormat = DecimalFormat("#.00", DecimalFormatSymbols(Locale.US))
                    val subText: String = df.format(sub)
                    val newSub: BigDecimal = BigDecimal(subText)

                    // With BEGIN_CODE 100.00 and CRURRENT_CODE 120.00, an input of 90 opens this
                    // dialog, 110 opens the next one, and 130 uploads without asking.
                    if (startNum.subtract(newSub).toDouble() > 0 ||
                        (startNum.subtract(newSub).toDouble() > 0 && currentNum.subtract(newSub).toDouble() > 0)
                    ) {
                        showCustomDialog(
                            this@ExceptionOrderInputActivity,
                            "注意您输入的止码是否正确",
                            "确定",
                            "取消",
                            "",
                            object : PrompfDialog.UpdateOnclickListener {
                                // Cancel sends nothing, so the user can correct the reading and
                                // press confirm again.
                                override fun BtnCancleOnClickListener(v: View?) {

                                }

                                override fun BtnYesOnClickListener(v: View?) {
                                    // Without a WELLS_TXN_ID nothing is uploaded, and no message
                                    // is shown.
                                    data?.WELLS_TXN_ID?.let {
                                        wellExceptionUpLoadPre.getuploadendcode(
                                            it,
                                            subText
                                        )
                                    }
                                }

                                override fun dismiss() {

                                }

                            }
                        )
                    } else if (currentNum.subtract(newSub).toDouble() > 0) {
                        // Reached when the reading is at least BEGIN_CODE but below CRURRENT_CODE;
                        // only the condition differs from the dialog above.
                        showCustomDialog(
                            this@ExceptionOrderInputActivity,
                            "注意您输入的止码是否正确",
                            "确定",
                            "取消",
                            "",
                            object : PrompfDialog.UpdateOnclickListener {
                                override fun BtnCancleOnClickListener(v: View?) {

                                }

                                override fun BtnYesOnClickListener(v: View?) {
                                    data?.WELLS_TXN_ID?.let {
                                        wellExceptionUpLoadPre.getuploadendcode(
                                            it, subText
                                        )
                                    }
                                }

                                override fun dismiss() {

                                }

                            }
                        )
                    } else {
                        // Readings at or above both codes are uploaded without a confirmation
                        // dialog.
                        data?.WELLS_TXN_ID?.let { wellExceptionUpLoadPre.getuploadendcode(it, subText) }
                    }
                }
            }
        })
    }

    // The return codes are examined only when success(), inherited from BaseActivity, returns true
    // for the response.
    override fun getuploadendcode(getuploadendcodeResp: ApiResponse<ExceptionOrdersUpLoadCodeBeanResp>?) {
        if (success(getuploadendcodeResp)) {
            // Any code other than "1" or "2" is ignored, with no feedback to the user.
            when (getuploadendcodeResp?.data?.RETURN_CODE) {
                "1" -> {
                    // No extras are passed, because the result screen only shows today's date.
                    val indent = Intent()
                    indent.setClass(
                        this@ExceptionOrderInputActivity,
                        ExceptionOrderResultActivity::class.java
                    )
                    startActivity(indent)
                    // Finishing removes this screen from the back stack, so going back from the
                    // result screen does not return here.
                    finish()
                }
                "2" -> {
                   Toast.makeText(this@ExceptionOrderInputActivity,getuploadendcodeResp?.data?.RETURN_MESSAGE,Toast.LENGTH_LONG).show()
                }
            }
        }

    }

    // Covers the whole hint with one AbsoluteSizeSpan, from 0 to its length, so every character of
    // the hint is drawn at textSize dip.
    fun setHintTextSize(editText: EditText, hintText: String, textSize: Int) {
        val ss = SpannableString(hintText)
        val ass = AbsoluteSizeSpan(textSize, true) // 设置字体大小，true表示单位是dip
        ss.setSpan(ass, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        editText.hint = SpannedString(ss)
    }

}
