/*
 * Lists the exception well orders for the province code saved in shared preferences and opens
 * their follow-up screens. WellExceptionPre makes the requests and answers through the
 * IWellGetTxtIDView callbacks. The leader list refreshes the adapter and toggles the empty view, a
 * loaded order opens ExceptionOrderInputActivity, and the history opens
 * ExceptionOrderDealActivity. The empty check reads datas, the list the adapter was built with.
 */
package cn.com.zalnevex.pay.business.wellelectricity.hunan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.base.BaseActivity
import cn.com.zalnevex.pay.base.ElectricPayApplication
import cn.com.zalnevex.pay.business.wellelectricity.adapter.ExceptionOrdersAdapter
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersBeanResp
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersDealBeanResp
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersInputBeanResp
import cn.com.zalnevex.pay.business.wellelectricity.presenter.WellExceptionPre
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellGetTxtIDView
import cn.com.zalnevex.pay.utils.SharePreStore

import com.msj.networkcore.mvp.bean.ApiResponse

/**
 * Wells still open after use (Hunan): the leader's exception orders. A tap loads the order and
 * opens the end-reading input; "处理记录" opens the processing history.
 */
class ExceptionOrdersListActivity : BaseActivity(), IWellGetTxtIDView {

    companion object {
        /**
         * Starts the screen without extras; the province code comes from preferences instead.
         */
        fun jumpTo(activity: Activity) {
            activity.startActivity(Intent(activity, ExceptionOrdersListActivity::class.java))
        }
    }

    private val datas = mutableListOf<ExceptionOrdersBeanResp.WellList>()
    private lateinit var adapter: ExceptionOrdersAdapter
    private lateinit var wellExceptionPre: WellExceptionPre
    private var provCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exception_orders_list)
        wellExceptionPre = WellExceptionPre(this)
        // The ?: turns a missing preference into an empty string, and the requests are still sent
        // with it.
        provCode = SharePreStore.get(ElectricPayApplication.getContext(), "Province_CodeNum") ?: ""
        findViewById<TextView>(R.id.tv_title).text = "异常订单"
        findViewById<LinearLayout>(R.id.img_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_deal_record).setOnClickListener { wellExceptionPre.gethistorylist2(provCode) }
        adapter = ExceptionOrdersAdapter(this, datas)
        adapter.setOnItemClickListner(object : ExceptionOrdersAdapter.iItemClickListener {
            override fun onItemlickListener(position: Int) {
                // Indexes datas by the adapter position, so datas must hold the same rows in the
                // same order as the adapter.
                wellExceptionPre.getTxtId2(datas[position].WELLS_TXN_ID)
            }
        })
        val list = findViewById<RecyclerView>(R.id.rv_orders)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on each return, since an order leaves the list once its reading is uploaded.
        wellExceptionPre.getWellLeaderList(provCode)
    }

    override fun getWellLeaderList(getWellLeaderList: ApiResponse<ExceptionOrdersBeanResp>?) {
        // A null reply, a reply rejected by success(), or missing data or REC all end as an empty
        // list, so the adapter is given no rows rather than keeping old ones.
        val rec = if (getWellLeaderList != null && success(getWellLeaderList)) getWellLeaderList.data?.REC else null
        adapter.notfyDatas(rec ?: emptyList())
        val empty = datas.isEmpty()
        // Both views are set on every reply, so a list that becomes empty hides the RecyclerView
        // again.
        findViewById<LinearLayout>(R.id.ll_empty).visibility = if (empty) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.rv_orders).visibility = if (empty) View.GONE else View.VISIBLE
    }

    override fun getWellTxtId(getExceptionOrdersInputResp: ApiResponse<ExceptionOrdersInputBeanResp>?) {
        if (getExceptionOrdersInputResp != null && success(getExceptionOrdersInputResp)) {
            // A successful reply without data opens nothing.
            getExceptionOrdersInputResp.data?.let {
                // The whole reply data is sent as the "data" extra for the input screen.
                startActivity(Intent(this, ExceptionOrderInputActivity::class.java).putExtra("data", it))
            }
        }
    }

    override fun gethistorylist(getHistoryList: ApiResponse<ExceptionOrdersDealBeanResp>?) {
        if (getHistoryList != null && success(getHistoryList)) {
            // As with the order input, a successful history reply without data opens nothing;
            // otherwise the data goes as the "data" extra.
            getHistoryList.data?.let {
                startActivity(Intent(this, ExceptionOrderDealActivity::class.java).putExtra("data", it))
            }
        }
    }
}
