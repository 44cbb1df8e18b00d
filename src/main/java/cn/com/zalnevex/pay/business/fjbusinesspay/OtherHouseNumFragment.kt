/*
 * Lets the user pick a province, choose between an electricity account number (type "02") and a
 * business number (type "01"), and ask BussinessPre for outstanding fees. The tab buttons, the
 * province picker result and checkInputinfo write the shared fields PROVINCE_NAME, PROVINCE_CODE,
 * QUERY_TYPE and QUERY_VALUE, which the query button sends and the detail screen later receives.
 * Results come back through the BussinessView callbacks: a missing or empty fee list opens a
 * dialog, otherwise BussinessDetailActivity2 is started with the result. onActivityResult handles
 * the province pick and also result codes 1001 and 1002 from later screens by opening another
 * activity and finishing the host activity.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.activity.Main2Activity
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity
import cn.com.zalnevex.pay.base.BaseFragment
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryBussFeeBean2
import cn.com.zalnevex.pay.business.fjbusinesspay.presenter.BussinessPre
import cn.com.zalnevex.pay.business.fjbusinesspay.view.BussinessDetailActivity2
import cn.com.zalnevex.pay.business.fjbusinesspay.view.BussinessView
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserList
import cn.com.zalnevex.pay.utils.ResultCodeManage
import cn.com.zalnevex.pay.utils.StringUtils
import cn.com.zalnevex.pay.utils.ViewUtil

import com.zalnevex.core.view.dialog.NoTitleDialog
import com.msj.networkcore.mvp.bean.ApiResponse

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_other_house_num.*

private const val ARG_PARAM1 = "param1"
/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [OtherHouseNumFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class OtherHouseNumFragment : BaseFragment(), View.OnClickListener, BussinessView {

    private var param1: String? = null
    private var param2: String? = null
    var TAG: String = this.javaClass.simpleName
   /**
    * Placeholder region name shown until a province is picked, and checkInputinfo compares against
    * this exact text, so the two must stay identical.
    */
   private var PROVINCE_NAME = "请选择地区"

    /**
     * Passed first to queryBusifee and forwarded to the detail screen, and typeBtnClick keeps it
     * in step with isCoustomQuery.
     */
    private var QUERY_TYPE = "02" // 02用电户号； 01业务类户号
  companion object {
      /**
       * Use this factory method to create a new instance of
       * this fragment using the provided parameters.
       *
       * @param param1 Parameter 1.
       * @param param2 Parameter 2.
       * @return A new instance of fragment OtherHouseNumFragment.
       */
      @JvmStatic
      fun newInstance(param1: String, param2: String) =
              OtherHouseNumFragment().apply {
                  arguments = Bundle().apply {
                      putString(ARG_PARAM1, param1)
                      putString(ARG_PARAM2, param2)
                  }
              }
  }
    private lateinit var rootView: View
    /**
     * Stays empty until onActivityResult stores a picked province, and an empty code blocks the
     * query in checkInputinfo.
     */
    private var PROVINCE_CODE = ""
    private lateinit var mRelyOnActivity: Activity
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Kept as the Context for the keyboard service, dialogs and intents; it is lateinit, so
        // any use before attach throws.
        mRelyOnActivity = activity
    }
    private var isCoustomQuery = false
    /**
     * Copied from the input field only inside checkInputinfo, so it holds the last validated
     * value, which is what the detail screen gets.
     */
    private var QUERY_VALUE = ""
     /**
      * onActivityResult never tests this code; it reacts to result codes 1001 and 1002 whatever
      * request produced them.
      */
     private val requestCodeFragment = 4001
    /**
     * Assigned in initView, so a query click is only possible once onViewCreated has run.
     */
    private lateinit var bussinessPre: BussinessPre
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun failElecUserList(e: ApiResponse<Any>) {
        super.failElecUserList(e)
    }

    override fun successElecUserList(response: ApiResponse<EleUserList>) {
        super.successElecUserList(response)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_other_house_num, container, false)
        return rootView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs once per created view, so the selected tab and typed input survive
        // returning from another screen.
        initView(rootView)
    }

    private fun initView(rootView: View) {
        ll_area.setOnClickListener(this)
        iv_prompt.setOnClickListener(this)
        tv_pay_coustom_number.setOnClickListener(this)
        tv_busniess_number.setOnClickListener(this)
        btn_query.setOnClickListener(this)
        // Simulated tap that selects the electricity account tab on first display, setting styles,
        // hint, length filter and QUERY_TYPE "02".
        tv_pay_coustom_number.performClick()
        bussinessPre = BussinessPre(this)
    }

    override fun onClick(v: View?) {
        // A null view throws here.
        when (v!!.id) {
            R.id.tv_pay_coustom_number ->
                typeBtnClick(true)
            R.id.tv_busniess_number ->
               typeBtnClick(false)
            R.id.iv_prompt -> {
                ViewUtil.showPopWindowForQueryBussiness(rootView,mRelyOnActivity,et_custom_number)
            }
            R.id.ll_area -> {
                val inputMethodManager = mRelyOnActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(ll_area.windowToken, 0)
                // The shared paras bundle is created on first use; onActivityResult later adds
                // AREA_CODE to it and passes it on to DetailAllActivity.
                if (paras == null) {
                    paras = Bundle()
                }
                paras!!.putString("EXTRA_TYPE", "QueryBusinessActivity2")
                // The picked province arrives in onActivityResult only when both the request and
                // result codes match.
                invokeActivity(ChooseEcProvinceActivity::class.java, "", paras, ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST)
            }
            R.id.btn_query -> { // 进行查询
                if(checkInputinfo()) {
                    // The outcome arrives in queryBussinessCodeResult or queryBussinessCodeFailed.
                    bussinessPre.queryBusifee(QUERY_TYPE, PROVINCE_CODE, QUERY_VALUE)
                }
            }
        }
    }

    /**
     * Checks the region first and then the number. Electricity account numbers are validated by
     * StringUtils against the province code. Business numbers must be non-empty and at least 12
     * characters; with the 16-character filter, "12345678901" (11) is rejected and "123456789012"
     * (12) passes.
     */
    fun checkInputinfo(): Boolean {
        if(PROVINCE_NAME == "请选择地区" || TextUtils.isEmpty(PROVINCE_CODE)) {
            alertToast("选择地区不能为空")
            return false
        }
        QUERY_VALUE = et_custom_number.text.toString()
        if(isCoustomQuery) {// 用电户号
            return StringUtils.checkInputAccountCode(PROVINCE_CODE, QUERY_VALUE, this)
        } else {// 业务缴号
            if(TextUtils.isEmpty(QUERY_VALUE)) {
                alertToast("业务编号不能为空")
                return false
            }

            if(QUERY_VALUE.length < 12) {
                alertToast("请输入12位业务编号")
                return false
            }
        }
        return true
    }


    /**
     * True selects the electricity account tab and false the business number tab. Both branches
     * apply the same 16-character limit and differ in styling, hint, prompt icon visibility and
     * QUERY_TYPE.
     */
    fun typeBtnClick(queryType: Boolean){
        if(queryType){
            tv_pay_coustom_number.background = (resources.getDrawable(R.drawable.query_bussiness_selected_bg))
            tv_pay_coustom_number.setTextColor(resources.getColor(R.color.white))
            tv_busniess_number.background =(resources.getDrawable(R.drawable.query_bussiness_unselected_bg))
            tv_busniess_number.setTextColor(resources.getColor(R.color.query_bussiness_unselected_color))
            et_custom_number.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(16))
            et_custom_number.hint = ("请输入用电户号")
            isCoustomQuery = true
            tv_number_type.text = "用电户号"
            iv_prompt.visibility = View.VISIBLE
            QUERY_TYPE = "02"
        } else {
            tv_pay_coustom_number.background =(resources.getDrawable(R.drawable.query_bussiness_unselected_bg))
            tv_pay_coustom_number.setTextColor(resources.getColor(R.color.query_bussiness_unselected_color))
            tv_busniess_number.background = (resources.getDrawable(R.drawable.query_bussiness_selected_bg))
            tv_busniess_number.setTextColor(resources.getColor(R.color.white))
            et_custom_number.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(16))
            et_custom_number.hint = ("请输入业务编号")
            isCoustomQuery = false
            tv_number_type.text = "业务编号"
            iv_prompt.visibility = View.INVISIBLE
            QUERY_TYPE = "01"
        }
        // Clearing the field keeps a number typed under one type from being submitted as the
        // other.
        et_custom_number.setText("")
    }


    override fun queryBussinessCodeResult(response: ApiResponse<QueryBussFeeBean2>) {
        super.queryBussinessCodeResult(response)
        if (success(response)) {
            val queryBussFeeBean = response.getData()
            // A null or empty fee list leads only to the dialog, whose button callbacks do nothing
            // extra, and nothing else is opened.
            if (queryBussFeeBean.BUSS_FEE_LIST == null || queryBussFeeBean.BUSS_FEE_LIST!!.isEmpty()) {
                showNoTitleDialog(mRelyOnActivity,"当前户号（申请编号）无欠费信息，无需进行交费", "确认", "",object : NoTitleDialog.UpdateOnclickListener {
                    override fun BtnCancleOnClickListener(v: View) {
                    }
                    override fun BtnYesOnClickListener(v: View) {
                    }
                    override fun dismiss() {
                    }
                })
                return
            }else{
                // The detail screen receives the whole result under "result_data" plus the three
                // query parameters, so it can work from the same query.
                val bundle = Bundle()

                bundle.putSerializable(
                        "result_data",
                        queryBussFeeBean
                )
                bundle.putString("PROVINCE_CODE", PROVINCE_CODE)
                bundle.putString("QUERY_TYPE", QUERY_TYPE)
                bundle.putString("QUERY_NUMBER", QUERY_VALUE)

                val intent = Intent()
                intent.putExtras(bundle)
                intent.setClass(mRelyOnActivity, BussinessDetailActivity2::class.java)
                // Started from the fragment, so its result returns to this fragment's
                // onActivityResult.
                startActivityForResult(intent, requestCodeFragment)
            }
        }
    }

    override fun queryBussinessCodeFailed(e: ApiResponse<Any>) {
        super.queryBussinessCodeFailed(e)
        // The value returned by success is not used.
        success(e)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The province name is shown and its code is stored for the next query; paras!! assumes
        // the ll_area click already created the bundle, which holds because that click launched
        // the picker.
        if (requestCode == ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST && resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {
            PROVINCE_NAME = data!!.getStringExtra("Province")
            PROVINCE_CODE = data!!.getStringExtra("ProvinceNumber")
            paras!!.putString("AREA_CODE", PROVINCE_CODE)
            tv_show_area.text = PROVINCE_NAME
        }
        // These result codes are checked independently of the request code, so any started screen
        // returning 1001 sends the user to Main2Activity and finishes the host.
        if (resultCode == 1001) {
            startActivity(Intent(mRelyOnActivity, Main2Activity::class.java))
            mRelyOnActivity.finish()
        }
        if (resultCode == 1002) {
            // DetailAllActivity gets the shared paras bundle, including AREA_CODE if a province
            // was picked, and the host activity is then finished.
            invokeActivity(DetailAllActivity::class.java, null, paras, 1)
            mRelyOnActivity.finish()
        }
    }
}
