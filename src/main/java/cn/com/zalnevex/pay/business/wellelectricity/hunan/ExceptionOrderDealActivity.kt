/*
 * Shows a list of handling records passed in through the launching Intent and lets the user open
 * one record's order detail. onCreate inflates the layout and creates WellExceptionPre with this
 * activity as its view. It then fills datas from the extra before the adapter is attached to that
 * same list. A tap sends the row's WELLS_TXN_ID to the presenter, and getWellTxtId, on a response
 * that success accepts, starts ExceptionOrderDetailActivity with the returned data.
 */
package cn.com.zalnevex.pay.business.wellelectricity.hunan

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.business.wellelectricity.adapter.ExceptionOrdersDealAdapter
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersBeanResp
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersDealBeanResp
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersInputBeanResp
import cn.com.zalnevex.pay.business.wellelectricity.presenter.WellExceptionPre
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellGetTxtIDView

import com.msj.networkcore.mvp.bean.ApiResponse

class ExceptionOrderDealActivity : BaseActivity(), IWellGetTxtIDView {

    private lateinit var data: ExceptionOrdersDealBeanResp
    /**
     * Backing list handed to the adapter by reference; ListView positions index straight into it,
     * so its order must match what is shown.
     */
    private val datas = mutableListOf<ExceptionOrdersDealBeanResp.HistoryList>()
    private lateinit var adapter: ExceptionOrdersDealAdapter
    private lateinit var wellExceptionPre: WellExceptionPre

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exception_order_deal)
        wellExceptionPre = WellExceptionPre(this)
        // initData must run before initView: the adapter reads datas when the ListView is
        // attached, and nothing here notifies it of later additions.
        initData()
        initView()
    }

    private fun initData() {
        val extra = intent.getSerializableExtra("data")
        // Without the extra the list simply stays empty
        if (extra != null) {
            data = extra as ExceptionOrdersDealBeanResp
            val rec = data.REC
            // A null or zero-length REC swaps the list for the empty-state layout; the field data
            // is still set in that case.
            if (rec == null || rec.size == 0){
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                findViewById<ListView>(R.id.lv_deal).visibility = View.GONE
            }
            if (!data.REC.isNullOrEmpty())
                datas.addAll(data.REC!!)
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "处理记录"
        findViewById<LinearLayout>(R.id.img_back).setOnClickListener {
            finish()
        }
        adapter = ExceptionOrdersDealAdapter(this@ExceptionOrderDealActivity, datas)
        findViewById<ListView>(R.id.lv_deal).adapter = adapter
        findViewById<ListView>(R.id.lv_deal).setOnItemClickListener { adapterView, view, i, l ->
            val data = datas[i]
            // The local data shadows the field, so the request uses the tapped record's id, not
            // the whole response.
            wellExceptionPre.getTxtId2(data.WELLS_TXN_ID)
        }
    }

    override fun getWellTxtId(getExceptionOrdersInputResp: ApiResponse<ExceptionOrdersInputBeanResp>?) {
        if (success(getExceptionOrdersInputResp)){
            // A success with null data opens nothing.
            getExceptionOrdersInputResp?.data?.let {
                val intent = Intent().apply {
                    putExtra("data", it)
                    setClass(this@ExceptionOrderDealActivity, ExceptionOrderDetailActivity::class.java)
                }
                startActivity(intent)
            }
        }
    }

    override fun gethistorylist(getHistoryList: ApiResponse<ExceptionOrdersDealBeanResp>?) {
        TODO("not implemented")
    }

    override fun getWellLeaderList(getWellLeaderList: ApiResponse<ExceptionOrdersBeanResp>?) {

    }
}
