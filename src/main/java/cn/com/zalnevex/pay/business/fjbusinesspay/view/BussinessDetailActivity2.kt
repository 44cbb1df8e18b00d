/*
 * Shows the fee rows of a queried account, lets the user tick rows and edit the amount for each,
 * and turns that selection into an order. Data comes in through intent extras in initData and is
 * bound by the inner adapter. The adapter's check box and text listeners write isSelected and
 * inputMessageResult back into the BUSS_FEE_LIST items and recompute the footer total through
 * updateBottomTextInfo. The submit click reads that total, copies the selected rows and sends
 * everything to the presenter. getOrderSuccess then opens the payment chooser, and
 * onActivityResult routes the payment outcome to a result screen or passes codes back to the
 * caller.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryBussFeeBean2
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QuryBussinessDetailOrderInfo
import cn.com.zalnevex.pay.business.fjbusinesspay.presenter.BussinessDetailPre
import cn.com.zalnevex.pay.business.lifepay.elec.EleResultFailActivity
import cn.com.zalnevex.pay.business.lifepay.elec.EleResultProcessingActivity
import cn.com.zalnevex.pay.business.lifepay.elec.EleResultSuccessActivity
import cn.com.zalnevex.pay.business.payment.PayChooseActivity
import cn.com.zalnevex.pay.business.payment.bean.PayResult
import cn.com.zalnevex.pay.entity.ActivityList
import cn.com.zalnevex.pay.utils.MoneyUtil
import cn.com.zalnevex.pay.utils.ResultCodeManage

import com.google.gson.Gson
import com.msj.networkcore.mvp.bean.ApiResponse

import kotlinx.android.synthetic.main.activity_busniess_detail2.*

import java.util.Locale

/**
 * 交费界面
 */
class BussinessDetailActivity2 : BaseActivity(), View.OnClickListener,
    BussinessDetailView {
    val TAG = javaClass.simpleName

    /**
     * Created in onCreate after initView, and used only by the submit click.
     */
    private lateinit var bussinessDetailPre: BussinessDetailPre
    /**
     * The adapter is built on this bean's BUSS_FEE_LIST, so the same item objects it mutates are
     * the ones onClick reads when building the order.
     */
    private lateinit var listData: QueryBussFeeBean2
    private lateinit var bottom_recycler_view: RecyclerView
    private lateinit var listInfoAdapter: ListInfoAdapter

    /**
     * These three come from intent extras and are sent with every order; QUERY_VALUE also fills
     * the number label and the CUSTOME_ID extra.
     */
    private lateinit var PROVINCE_CODE: String
    private lateinit var QUERY_TYPE: String
    private lateinit var QUERY_VALUE: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_busniess_detail2)
        initData()
        initView()
        bussinessDetailPre = BussinessDetailPre(this)
    }

    /**
     * Must run before initView, which reads listData and QUERY_VALUE.
     */
    fun initData() {
        // A missing result_data falls back to QueryBussFeeBean2("", ""); initView only sets up the
        // list when its BUSS_FEE_LIST is non-null.
        listData = intent.extras?.get("result_data")?.let { it as QueryBussFeeBean2 }
            ?: QueryBussFeeBean2("", "")

        // The `as String` cast throws on a null extra, so the caller must supply PROVINCE_CODE,
        // QUERY_TYPE and QUERY_NUMBER.
        PROVINCE_CODE = intent.extras?.get("PROVINCE_CODE") as String


        QUERY_TYPE = intent.extras?.get("QUERY_TYPE") as String

        QUERY_VALUE = intent.extras?.get("QUERY_NUMBER") as String

    }

    fun initView() {
        iv_img.setOnClickListener { finish() }
        bottom_recycler_view = findViewById(R.id.bottom_recycler_view)
        bottom_recycler_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        listData.BUSS_FEE_LIST?.let { buss_list ->
            listInfoAdapter = ListInfoAdapter(buss_list)
            bottom_recycler_view.adapter = listInfoAdapter

            buss_list.forEachIndexed { index, it ->
                it.inputMessageResult = it.oweAmt.toDouble()
            }
            updateBottomTextInfo(buss_list)
        }
        submit_pay.setOnClickListener(this)

        custom_name.text = listData.CONS_NAME
        custom_addr_name.text = listData.ELEC_ADDR
        custom_num_name.text = QUERY_VALUE
        (findViewById<View>(com.zalnevex.htjcadsdk.R.id.tv_title) as TextView).text = "办电交费"
    }

    fun updateBottomTextInfo(dataList: List<QueryBussFeeBean2.InnerEntity>) {
        var totalUpdate = 0.00
        dataList.forEachIndexed { _, it ->
            if (null != it.inputMessageResult) {
                if (it.isSelected) {
                    totalUpdate += it.inputMessageResult!!
                }
            }
        }

        real_pay_count.text = "%.2f".format(Locale.ENGLISH, totalUpdate)
    }


    inner class ListInfoAdapter(var dataList: MutableList<QueryBussFeeBean2.InnerEntity>) :
        RecyclerView.Adapter<ListInfoAdapter.ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                LayoutInflater.from(this@BussinessDetailActivity2)
                    .inflate(R.layout.query_bussiness_item_layout, parent, false)
            )
        }

        override fun getItemCount(): Int = dataList.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // The check box state and input visibility are set from isSelected before the listener
            // is attached, so a recycled row shows this item's selection.
            holder.check_box_select.setOnCheckedChangeListener(null)
            holder.check_box_select.isChecked = dataList[position].isSelected
            holder.bottom_user_input_info_layout.visibility =
                if (dataList[position].isSelected) View.VISIBLE else View.GONE
            // Each toggle stores isSelected in the item and recomputes the total, so both the
            // footer and a later order see the choice.
            holder.check_box_select.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    holder.bottom_user_input_info_layout.visibility = View.VISIBLE
                    dataList[position].isSelected = true
                } else {
                    holder.bottom_user_input_info_layout.visibility = View.GONE
                    dataList[position].isSelected = false
                }
                updateBottomTextInfo(dataList)
            }

            holder.item_top_title.text = dataList[position].chargeTypeName
            holder.item_bottom_notice_num.text = "申请编号:${dataList[position].appNo}"


            // The label keeps showing the owed amount, while the editable field below starts from
            // the same value and can be changed.
            holder.input_owe_money.text = dataList[position].oweAmt

            holder.textWatcher?.let { holder.user_input_money.removeTextChangedListener(it) }
            holder.user_input_money.setText(dataList[position].oweAmt)
            holder.user_input_money.isFocusableInTouchMode = true
            holder.user_input_money.hint = "请输入交费金额"


            // The filters apply in array order: the decimal filter first, then a 12 character cap.
            holder.user_input_money.filters = arrayOf(
                InputFilter { source, start, end, dest, dstart, dend ->
                    holder.user_input_money.performClick()
                    //返回null，源字符会被添加
                    if (source == "." && dest.toString().isNullOrEmpty()) return@InputFilter "0."
                    // A second dot is dropped by returning an empty string.
                    if (source == "." && dest.toString().contains(".")) return@InputFilter ""
                    if (dest.toString().contains(".")) {
                        //有小数点，小数点后面只可以输入2位
                        val index = dest.toString().indexOf(".")
                        val tmp = dest.toString().substring(index)
                        // Blocks a third decimal digit. With dest "12.34", index is 2 and tmp is
                        // ".34" (length 3); typing at dstart 5 gives 5 - 2 > 0, so it is rejected.
                        // Typing at dstart 1, before the dot, gives -1 and is allowed.
                        if (tmp.length >= 3 && dstart - index > 0) {
                            return@InputFilter ""
                        }
                        return@InputFilter source
                    }
                    // Returning null keeps the typed characters unchanged when no dot is present
                    // yet.
                    null
                },
                InputFilter.LengthFilter(12)
            )
            // The previous watcher is removed before the text is set, so a recycled view carries
            // only the watcher for its current position.
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    try {
                        // Non-empty text is parsed into the row's amount. Cleared text stores 0.0,
                        // so the row stays ticked but adds nothing to the total. If parsing
                        // throws, the catch keeps the earlier amount and total.
                        if (s!=null && s.isNotEmpty()) {
                            dataList[position].inputMessageResult = s.toString().toDouble()
                            updateBottomTextInfo(dataList)
                        }else{
                            dataList[position].inputMessageResult = 0.0
                            updateBottomTextInfo(dataList)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            }
            holder.textWatcher = watcher
            holder.user_input_money.addTextChangedListener(watcher)

        }

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var check_box_select: CheckBox = itemView.findViewById(R.id.check_box_select)
            var bottom_user_input_info_layout: Group =
                itemView.findViewById(R.id.bottom_user_input_info_layout)
            var user_input_money: EditText =
                itemView.findViewById(R.id.user_input_money)
            /**
             * Holds the watcher attached at the last bind, so the next bind of this holder can
             * remove it before calling setText.
             */
            var textWatcher: TextWatcher? = null

            var item_bottom_notice_num: TextView = itemView.findViewById(R.id.item_bottom_notice_num)
            var input_owe_money: TextView = itemView.findViewById(R.id.input_owe_money)
            var item_top_title: TextView = itemView.findViewById(R.id.item_top_title)

        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.submit_pay -> {
                //获取实际金额，封装bean，组装参数
                val realpayAccount = real_pay_count.text.toString().trim()

                // realpayAccount is the formatted footer total, so "0.00" stops submission when
                // nothing is ticked or every ticked amount is zero.
                if (realpayAccount.toDouble() == 0.0) {
                    alertToast("交费金额不得为0")
                    return
                }


                // Only ticked rows go into the order list, in list order.
                var list = mutableListOf<QueryBussFeeBean2.InnerEntity>()
                listData.BUSS_FEE_LIST?.forEachIndexed { index, it ->
                    if (it.isSelected) {
                        // The order gets a copy of the selected row whose oweAmt is the entered
                        // amount, passed through changeY2F after two-decimal formatting; the row
                        // keeps its owed amount in yuan for a later bind or submit.
                        val ordered = Gson().fromJson(Gson().toJson(it), QueryBussFeeBean2.InnerEntity::class.java)
                        ordered.oweAmt =
                            MoneyUtil.changeY2F("%.2f".format(Locale.ENGLISH, it.inputMessageResult))
                        list.add(ordered)
                    }
                }

                // The presenter gets the displayed total string unchanged, while each row's oweAmt
                // has been passed through changeY2F. CONS_NAME must be non-null or the !! throws.
                bussinessDetailPre.getOrder(
                    PROVINCE_CODE,
                    QUERY_TYPE,
                    QUERY_VALUE,
                    listData.CONS_NAME!!,
                    realpayAccount,
                    listData.AGREEMENT_CODE,
                    listData.AGREEMENT_NAME,
                    listData.ACCT_ORG_NO,
                    list
                )


            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancellation without data returns early, so this screen stays open and
        // QueryBusinessActivity2 stays in ActivityList.
        if (resultCode == Activity.RESULT_CANCELED && data == null) {
            return
        }
        // Result code 1 carries a PayResult, and the !! throws if no data came back. An
        // ORDERSTATUS that none of the branches match stays on this screen.
        if (resultCode == ResultCodeManage.PAYMENT_RESULT) {
            //交费结果
            val intent = Intent()
            val payResultData = data!!.getSerializableExtra("PayResult") as PayResult
            intent.putExtra("COMP_DATE", payResultData.COMP_DATE)
            intent.putExtra("TOTAL_AMOUNT", payResultData.TOTAL_AMOUNT)
            intent.putExtra("ORDERAMOUNT", payResultData.ORDERAMOUNT)
            intent.putExtra("CUSTOME_ID", QUERY_VALUE)
            intent.putExtra("CUSTOME_NAME", listData.CONS_NAME)
            intent.putExtra("POWER_WALDUC_AMOUNT", "0")
            // "02" adds a marker extra and opens the success screen, "01" and "03" share the fail
            // screen, and "04" opens the processing screen.
            when
                (payResultData.ORDERSTATUS) {
                //支付成功
                "02" -> {
                    intent.putExtra(
                        "EleSecondBaseActivity_EleResultSuccessActivity",
                        "EleSecondBaseActivity_EleResultSuccessActivity"
                    )
                    intent.setClass(this, EleResultSuccessActivity::class.java)

                }
                //支付失败
                "01" -> {
                    intent.setClass(this, EleResultFailActivity::class.java)
                }
                "03" -> {
                    intent.setClass(this, EleResultFailActivity::class.java)
                }
                //申请中
                "04" -> {
                    intent.setClass(this, EleResultProcessingActivity::class.java)
                }
                else -> return
            }
            // Started with request code 1, so that screen's result comes back through this method
            // and can reach the 1001 or 1002 branches.
            startActivityForResult(intent, 1)
        } else if (resultCode == 1001) {
            setResult(1001, data)
            finish()
        } else if (resultCode == 1002 || requestCode == 1000) {
            setResult(1002, data)
            finish()
        } else if (requestCode == 100 && resultCode == 200) {
            finish()
        } else {
            return
        }
        // Reached only by branches that did not return, that is, after starting a result screen or
        // finishing this one.
        ActivityList.removeActivity(QueryBusinessActivity2::class.java)

    }

    /**
     * Both SALE_ORDER_ID and ORDNO carry the sale order id, and isEle is false for this flow.
     */
    override fun getOrderSuccess(response: ApiResponse<QuryBussinessDetailOrderInfo>) {
        val intent = Intent(this, PayChooseActivity::class.java)
        intent.putExtra("SALE_ORDER_ID", response.data.SALE_ORDER_ID)
        intent.putExtra("ORDERAMOUNT", response.data.ORDER_AMOUNT)
        intent.putExtra("SALE_PAY_ID", response.data.PAY_ORDER_ID)
        intent.putExtra("ORDNO", response.data.SALE_ORDER_ID)
        intent.putExtra("isEle", false)

        // CLEAR_TOP with SINGLE_TOP reuses an existing PayChooseActivity above this one instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Request code 1; the chooser's PAYMENT_RESULT reply is handled by the first branch of
        // onActivityResult.
        startActivityForResult(intent, 1)
    }

    override fun getOrderFailed(e: ApiResponse<Any>) {
        // The qualified super call runs the BussinessDetailView default first, and then the
        // response is passed to success.
        super<BussinessDetailView>.getOrderFailed(e)
        success(e)
    }
}
