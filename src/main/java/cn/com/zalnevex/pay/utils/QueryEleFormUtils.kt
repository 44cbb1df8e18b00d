/*
 * Turns the FORM rows of a user-info response into views appended to a container, and shows a
 * one-button tip dialog for rows that have a prompt icon. setFormItemViews goes through the rows
 * in order and picks a layout from each row's ROW_TYPE. It fills a name, sets the two dividers
 * from DIVIDE, and joins VALUES into one newline-separated text. Rows of type "02" attach a click
 * listener that calls showYuETipDialog with the row's TIPS or a built-in default text. Both
 * functions sit in a companion object and keep no state, so they can be called in any order from
 * any BaseActivity.
 */
package cn.com.zalnevex.pay.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoSingleLineMode
import cn.com.zalnevex.pay.dialog.PrompfDialogNew

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Holds no instance state; callers use the companion functions directly through the class name.
 */
class QueryEleFormUtils {

    companion object {

        /**
         * @Description
         *
         *  {@param tipContent 详情内容}
         */
        fun showYuETipDialog(tipContent: String,activity: BaseActivity) {
            // Passes the tip text with fixed label and title strings to the activity's own dialog
            // helper; the empty strings fill the argument slots this call does not use.
            activity.showCustomDialog(activity, tipContent,
                "知道了", "", "", "提示",
                object : PrompfDialogNew.UpdateOnclickListener {
                    override fun BtnCancleOnClickListener(v: View) {


                    }

                    override fun BtnNotAlertListener(v: View) {

                    }

                    override fun BtnYesOnClickListener(v: View) {



                    }

                    override fun dismiss() {

                    }
                })

        }


        /**
         * 显示对应的布局
         */
        fun setFormItemViews(
            eleInfo: EleNewUserInfoResponseBean, ll_ele_base_container: ViewGroup,
            activity: BaseActivity
        ) {
            // FORM may be null, in which case nothing is added and the container is left
            // unchanged.
            val singleMode = eleInfo.FORM
            if (null != singleMode) {

                // Rows are inflated and appended in list order, so the on-screen order matches the
                // order of FORM; the container's existing children are not cleared first, so
                // calling this twice appends the rows a second time.
                for (i in 0 until singleMode.size) {
                    // Only ROW_TYPE values "00", "01", "02" and "05" produce a view; a row with
                    // any other type, or a null type, is skipped silently.
                    when (singleMode[i].ROW_TYPE) {
                        "00" -> {
                            // Inflating with the container as parent but attachToRoot false gives
                            // the row the container's layout params while leaving the explicit
                            // addView below to decide when it is attached.
                            val single_line_0 = LayoutInflater.from(activity)
                                .inflate(R.layout.pay_page_upper_part_00, ll_ele_base_container, false)
                            val nameInText = single_line_0.findViewById<TextView>(R.id.name)
                            nameInText.text = singleMode[i].NAME
                            // DIVIDE "00" hides both dividers, "01" shows only divider_line_0 and
                            // "02" shows only divider_line_1; any other value leaves whatever
                            // visibility the layout XML declares. INVISIBLE, not GONE, is used, so
                            // a hidden divider still takes up its space.
                            when (singleMode[i].DIVIDE) {
                                "00" -> {
                                    single_line_0.findViewById<View>(R.id.divider_line_0).visibility =
                                        View.INVISIBLE
                                    single_line_0.findViewById<View>(R.id.divider_line_1).visibility =
                                        View.INVISIBLE
                                }
                                "01" -> {
                                    single_line_0.findViewById<View>(R.id.divider_line_0).visibility =
                                        View.VISIBLE
                                    single_line_0.findViewById<View>(R.id.divider_line_1).visibility =
                                        View.INVISIBLE
                                }
                                "02" -> {
                                    single_line_0.findViewById<View>(R.id.divider_line_0).visibility =
                                        View.INVISIBLE
                                    single_line_0.findViewById<View>(R.id.divider_line_1).visibility =
                                        View.VISIBLE
                                }
                            }
                            val valueInText = single_line_0.findViewById<TextView>(R.id.value)
                            val values: Array<String>? = singleMode[i].VALUES
                            // When VALUES is null or empty the value TextView is not touched and
                            // keeps whatever text its layout gives it.
                            if (null != values && values.isNotEmpty()) {
                                var value = ""
                                // Each entry is followed by a newline and the last one is cut off
                                // below. For example, ["a", "b"] builds "a\nb\n" and ends up as
                                // "a\nb", so each value shows on its own line. The list is
                                // non-empty here, so the string holds at least one newline and the
                                // substring never goes below zero.
                                for (j in 0 until values.size) {
                                    value += values[j] + "\n"
                                }
                                value = value.substring(0, value.length - 1)
                                valueInText.text = value
                            }
                            // The row only becomes visible once it is added here; until then it is
                            // a detached view.
                            ll_ele_base_container.addView(single_line_0)
                        }
                        "01" -> {
                            val single_line_1 = LayoutInflater.from(activity)
                                .inflate(R.layout.pay_page_upper_part_01, ll_ele_base_container, false)
                            val nameInText = single_line_1.findViewById<TextView>(R.id.name)
                            nameInText.text = singleMode[i].NAME
                            when (singleMode[i].DIVIDE) {
                                "00" -> {
                                    single_line_1.findViewById<View>(R.id.divider_line_0).visibility =
                                        View.INVISIBLE
                                    single_line_1.findViewById<View>(R.id.divider_line_1).visibility =
                                        View.INVISIBLE
                                }
                                "01" -> {
                                    single_line_1.findViewById<View>(R.id.divider_line_0).visibility =
                                        View.VISIBLE
                                    single_line_1.findViewById<View>(R.id.divider_line_1).visibility =
                                        View.INVISIBLE
                                }
                                "02" -> {
                                    single_line_1.findViewById<View>(R.id.divider_line_0).visibility =
                                        View.INVISIBLE
                                    single_line_1.findViewById<View>(R.id.divider_line_1).visibility =
                                        View.VISIBLE
                                }
                            }
                            val valueInText = single_line_1.findViewById<TextView>(R.id.value)
                            val values: Array<String>? = singleMode[i].VALUES
                            if (null != values && values.isNotEmpty()) {
                                var value = ""
                                for (j in 0 until values.size) {
                                    value += values[j] + "\n"
                                }
                                value = value.substring(0, value.length - 1)
                                valueInText.setText(value)
                            }
                            ll_ele_base_container.addView(single_line_1)

                        }
                        "02" -> {
                            // Type "02" is filled the same way as the types above, but its layout
                            // also has a prompt icon that opens a tip dialog.
                            val single_line_2 = LayoutInflater.from(activity)
                                .inflate(R.layout.pay_page_upper_part_02, ll_ele_base_container, false)
                            val nameInText = single_line_2.findViewById<TextView>(R.id.name)
                            nameInText.text = singleMode[i].NAME
                            when (singleMode[i].DIVIDE) {
                                "00" -> {
                                    single_line_2.findViewById<View>(R.id.divider_line_0).visibility =
                                        View.INVISIBLE
                                    single_line_2.findViewById<View>(R.id.divider_line_1).visibility =
                                        View.INVISIBLE
                                }
                                "01" -> {
                                    single_line_2.findViewById<View>(R.id.divider_line_0).visibility =
                                        View.VISIBLE
                                    single_line_2.findViewById<View>(R.id.divider_line_1).visibility =
                                        View.INVISIBLE
                                }
                                "02" -> {
                                    single_line_2.findViewById<View>(R.id.divider_line_0).visibility =
                                        View.INVISIBLE
                                    single_line_2.findViewById<View>(R.id.divider_line_1).visibility =
                                        View.VISIBLE
                                }
                            }
                            val valueInText = single_line_2.findViewById<TextView>(R.id.value)
                            val values: Array<String>? = singleMode[i].VALUES
                            if (null != values && values.isNotEmpty()) {
                                var value = ""
                                for (j in 0 until values.size) {
                                    value += values[j] + "\n"
                                }
                                value = value.substring(0, value.length - 1)
                                valueInText.setText(value)
                            }
                            val imvPrompt = single_line_2.findViewById<ImageView>(R.id.imv_prompt)
                            // The listener captures this iteration's own i and the FORM list, so a
                            // click reads TIPS from the row at that index at click time rather
                            // than a copy taken when the row was built.
                            imvPrompt.setOnClickListener(object :
                                View.OnClickListener {
                                override fun onClick(v: View) {
                                    var tipContent: String?
                                    tipContent = singleMode.get(i).TIPS
                                    // A null or empty TIPS falls back to the fixed default text,
                                    // so the dialog never opens with empty content.
                                    if (tipContent.isNullOrEmpty()) {
                                        tipContent =
                                            "账户余额: 截至上次交费日或者电费发行日,您电费账户中结余金额。"

                                    }
                                    showYuETipDialog(tipContent, activity)

                                    // Reports the click to the analytics SDK after the dialog has
                                    // been requested.
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                }
                            })
                            ll_ele_base_container.addView(single_line_2)

                        }
                        "05" -> {
                            // Type "05" shows its value in an EditText instead of a TextView, so
                            // the value can be edited unless it is disabled below.
                            val single_line_5 = LayoutInflater.from(activity)
                                .inflate(R.layout.pay_page_upper_part_05, ll_ele_base_container, false)
                            val nameInText = single_line_5.findViewById<TextView>(R.id.name)
                            nameInText.text = singleMode[i].NAME
                            when (singleMode[i].DIVIDE) {
                                "00" -> {
                                    single_line_5.findViewById<View>(R.id.divider_line_0).visibility =
                                        View.INVISIBLE
                                    single_line_5.findViewById<View>(R.id.divider_line_1).visibility =
                                        View.INVISIBLE
                                }
                                "01" -> {
                                    single_line_5.findViewById<View>(R.id.divider_line_0).visibility =
                                        View.VISIBLE
                                    single_line_5.findViewById<View>(R.id.divider_line_1).visibility =
                                        View.INVISIBLE
                                }
                                "02" -> {
                                    single_line_5.findViewById<View>(R.id.divider_line_0).visibility =
                                        View.INVISIBLE
                                    single_line_5.findViewById<View>(R.id.divider_line_1).visibility =
                                        View.VISIBLE
                                }
                            }
                            // The safe cast to a nullable EditText lets every later call on it be
                            // skipped quietly if the layout has no EditText with that id.
                            val valueInText = single_line_5.findViewById<View>(R.id.value) as EditText?
                            val values: Array<String>? = singleMode[i].VALUES
                            if (null != values && values.isNotEmpty()) {
                                var value = ""
                                for (j in 0 until values.size) {
                                    value += values[j] + "\n"
                                }
                                value = value.substring(0, value.length - 1)
                                // With values present the joined text is set and the field stays
                                // enabled, so the user can edit the prefilled text.
                                valueInText?.setText(value)
                            }else{
                                // With no values the field is disabled and cleared, so an empty
                                // "05" row cannot be typed into.
                                valueInText?.setEnabled(false);
                                valueInText?.setText("");

                            }
                            // Puts the cursor after the last character of whatever text was set,
                            // which is position 0 when the field was cleared; the safe call means
                            // nothing runs if the EditText is missing.
                            valueInText?.setSelection(valueInText.getText().toString().length)
                            // Attached last, after its text, enabled state and cursor position are
                            // already set.
                            ll_ele_base_container.addView(single_line_5)

                        }
                    }
                }
            }
        }

    }

}
