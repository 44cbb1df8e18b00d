/*
 * Shows an electricity customer's account details passed in by intent, and lets the user go back,
 * open the auto-pay sign list or start a payment. Starting a payment sends a customer query
 * through CommonHouseholdNumPayPre, which answers through the view callbacks implemented here. On
 * success the fresh data goes to EleRechange2Activity and this screen closes. Callers should
 * launch it with startAc so the "eleInfo" extra that initView reads is present.
 */
package cn.com.zalnevex.pay.business.lifepay.elec

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponse
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.presentor.CommonHouseholdNumPayPre
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.view.CommonHouseholdNumPayView
import cn.com.zalnevex.pay.business.elewithhold.AutoPaySignListActivity
import cn.com.zalnevex.pay.entity.ActivityList
import cn.com.zalnevex.pay.mca.Province
import cn.com.zalnevex.pay.utils.QueryEleFormUtils

import com.gyf.barlibrary.ImmersionBar
import com.msj.networkcore.utils.ExceptionHandle

import java.io.Serializable
import java.util.HashMap

class EleResultSH2Activity : BaseActivity(),View.OnClickListener,CommonHouseholdNumPayView{
    protected lateinit var ll_ele_base_container: LinearLayout
    private var eleInfo: EleNewUserInfoResponseBean?=null
    private lateinit var eleNewUserInfoPre: CommonHouseholdNumPayPre

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds itself to the shared ActivityList.activityList, so code holding that list can reach
        // this screen.
        ActivityList.activityList.add(this)
        setContentView(R.layout.ac_result_sh2)
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init()
        // The presenter takes this activity as its view, so query results come back to the
        // callbacks below; it must exist before btn_charge is tapped.
        eleNewUserInfoPre= CommonHouseholdNumPayPre(this)
        initView()
    }

    private fun initView() {
        ll_ele_base_container=findViewById(R.id.ll_ele_base_container)
        // Expects the "eleInfo" extra written by startAc; the form rows in ll_ele_base_container
        // are built from it.
        eleInfo= intent.getSerializableExtra("eleInfo") as EleNewUserInfoResponseBean
        QueryEleFormUtils.setFormItemViews(eleInfo!!, ll_ele_base_container, this)
        findViewById<View>(R.id.ll_back).setOnClickListener(this)
        findViewById<View>(R.id.btn_charge).setOnClickListener(this)
        findViewById<View>(R.id.ll_to_charge).setOnClickListener(this)
    }

    companion object{
        fun startAc(activity: Activity, eleInfo: EleNewUserInfoResponseBean?, requestCode: Int){
            val intent= Intent(activity,EleResultSH2Activity::class.java)
            intent.putExtra("eleInfo",eleInfo)
            // Started for result, so the caller receives result code 3010 when the user taps back.
            activity.startActivityForResult(intent,requestCode)
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.ll_back->{
                this.setResult(3010, Intent())
                this.finish()
            }
            R.id.btn_charge->{
                val  params= HashMap<String,String>()
                // The province code is converted with TWO_CONVERT_FIVE; date and amount are sent
                // empty, while user type "00" and pay type "2" are fixed.
                params.put("PROVINCE_CODE", Province.provinceCodeConvert(eleInfo?.PROVINCE_CODE, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE))
                params.put("CUSTOME_ID", eleInfo!!.CUSTOME_ID)
                params.put("PAYABLE_DATE", "")
                params.put("PAYABLE_AMT", "")
                params.put("POWERUSER_TYPE", "00")
                params.put("PAY_POWER_TYPE", "2")
                eleNewUserInfoPre.getNewEleUserInfo("rest/consumeelectricity/querycustomermsg",params)
            }
            R.id.ll_to_charge->{
                startActivity(Intent(this, AutoPaySignListActivity::class.java))
            }
        }
    }

    /**
     * 查询新的电户用户信息
     */
    override fun successNewEleUserInfoCallBack(data: EleNewUserInfoResponse?) {
        // The flow continues only if success(data) passes; the new info travels under "eleInfoNew"
        // and this screen finishes, so going back skips it.
        if(success(data)){
            val intent= Intent(this,
                EleRechange2Activity::class.java)
            intent.putExtra("eleInfoNew",data?.data as Serializable?)
            this.startActivityForResult(intent,1)
            finish()
        }
    }

    override fun failedNewEleUserInfoCallBack(e: ExceptionHandle.ResponeThrowable?) {

    }
}
