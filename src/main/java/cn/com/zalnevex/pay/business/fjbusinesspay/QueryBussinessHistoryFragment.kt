/*
 * Shows a paged list of user records in a pull-to-refresh list, fetching ten rows at a time
 * through BussinessPre and rendering them with ElecChargeRecordAdapter. onStart, onRefresh and
 * onLoadMore set mPageNo and loadFlag, then ask the presenter for a page. The presenter answers
 * through successElecUserList or failElecUserList, which read loadFlag to decide whether the page
 * replaces the adapter's rows or is appended to them. The empty layout shows either an empty
 * notice or a network error with a retry button, and it is hidden again before each pull.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.base.BaseFragment
import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryBussFeeBean2
import cn.com.zalnevex.pay.business.fjbusinesspay.presenter.BussinessPre
import cn.com.zalnevex.pay.business.fjbusinesspay.view.BussinessView
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserList
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserRec
import cn.com.zalnevex.pay.business.lifepay.elec.fragment.chargerecord.ElecChargeRecordAdapter
import cn.com.zalnevex.pay.view.RefreshLayout
import cn.com.zalnevex.pay.view.recyclerview.SwipeRecyclerView

import com.zalnevex.core.view.ElePullRefreshFooter
import com.zalnevex.core.view.ElePullRefreshHeader
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame
import com.msj.networkcore.mvp.bean.ApiResponse
import com.msj.networkcore.mvp.view.IBaseView
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * A simple [Fragment] subclass.
 * Use the [QueryBussinessHistoryFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class QueryBussinessHistoryFragment : BaseFragment(), View.OnClickListener, ElecChargeRecordAdapter.OnItemClickListener, BussinessView, OnRefreshLoadMoreListener {
    /**
     * Filled in onCreate from the arguments bundle, under the same keys that newInstance writes.
     */
    private var param1: String? = null
    private var param2: String? = null

    lateinit var rv_elec_record: SwipeRecyclerView

    lateinit var swipeRefreshLayout: RefreshLayout
    private var mAdapter: ElecChargeRecordAdapter? = null
    private lateinit var bussinessPre: BussinessPre
    /**
     * Set in onAttach, which runs before onCreateView, so initView can already use it for the
     * layout manager.
     */
    private lateinit var mRelyOnActivity: Activity

    /**
     * Holds only the most recent non-empty page, not every row the adapter is showing.
     */
    private var list: List<EleUserRec> = ArrayList()
    /**
     * One-based page index, sent to the presenter as a string together with PAGE_SIZE.
     */
    private var mPageNo = 1
    private val PAGE_SIZE = 10
    // 0 = pull-down refresh, 1 = load more
    private var loadFlag = -1
    lateinit var empty_vg: EmptyLayoutFrame
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_query_bussiness_history, container, false)
        initView(view)
        return view
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mRelyOnActivity = activity
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning to this fragment reloads the list from the first
        // page.
        mPageNo = 1
        loadFlag = 0
        // A short or empty page turns load-more off, so each restart turns it back on.
        swipeRefreshLayout.setEnableLoadMore(true)
        initData()
    }

    private fun initView(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout) as RefreshLayout
        empty_vg = view.findViewById(R.id.empty_vg) as EmptyLayoutFrame
        empty_vg.setGone()
        rv_elec_record = view.findViewById(R.id.rv_elec_record) as SwipeRecyclerView
        rv_elec_record.setLayoutManager(LinearLayoutManager(mRelyOnActivity))

        swipeRefreshLayout.setRefreshHeader(ElePullRefreshHeader(getContext()));
        swipeRefreshLayout.setRefreshFooter(ElePullRefreshFooter(getContext()));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private fun initData() {
        // A new presenter is built on every onStart. onRefresh, onLoadMore and the retry button
        // then use whichever presenter was built last, so none of them can run before onStart.
        bussinessPre = BussinessPre(this as IBaseView)

        bussinessPre.getEleUserList2_2(mPageNo.toString(), PAGE_SIZE.toString())
    }

    override fun onClick(v: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun successElecUserList(response: ApiResponse<EleUserList>) {
        // The refresh header and load-more footer are closed for every response, even one that
        // fails the success check or carries no rows.
        swipeRefreshLayout.finishRefresh()
        swipeRefreshLayout.finishLoadMore()
        // If the response fails the success check, or its data or rec is null, nothing changes
        // beyond closing the header and footer. The rows and the empty layout stay as they were.
        if (success(response) && response.data != null) {
            if (response.data.rec != null) {
                if (response.data.rec.size > 0) {
                    list = response.data.rec
                    // The first non-empty page creates the adapter whatever loadFlag is, so the
                    // first page always replaces rather than appends.
                    if (mAdapter == null) {
                        mAdapter =
                            ElecChargeRecordAdapter(list, mRelyOnActivity, this)
                        rv_elec_record.adapter = mAdapter
                        mAdapter!!.refreshData(list)
                    } else {
                        swipeRefreshLayout.finishLoadMore()
                        // Once the adapter exists, loadFlag 0 replaces the rows and 1 appends the
                        // page. Any other value leaves the rows unchanged.
                        when (loadFlag) {
                            0 -> mAdapter!!.refreshData(response.data.rec)
                            1 -> mAdapter!!.addItems(response.data.rec)
                            else -> {
                            }
                        }
                    }
                    // A page shorter than PAGE_SIZE is treated as the last one. For example, 7
                    // rows against 10 turns load-more off. A page of exactly 10 leaves load-more
                    // on, so the end is found by the empty page handled below.
                    if (response.data.rec.size < PAGE_SIZE) {
                        swipeRefreshLayout.setEnableLoadMore(false)
                    }
                } else {
                    // With no adapter yet, an empty first page only shows the empty notice.
                    if (mAdapter == null) {
                        empty_vg.showEmpty(
                            R.drawable.empty_ele_record_img,
                            getResources().getString(R.string.empty_pay_record_notice)
                        )
                    } else {
                        // An empty page after data exists means the end of the list: close the
                        // footer and stop further loads. After a refresh the old rows are cleared.
                        if (loadFlag == 0) {
                            mAdapter!!.refreshData(response.data.rec)
                            empty_vg.showEmpty(
                                R.drawable.empty_ele_record_img,
                                getResources().getString(R.string.empty_pay_record_notice)
                            )
                        }
                        swipeRefreshLayout.finishLoadMore()
                        swipeRefreshLayout.setEnableLoadMore(false)
                    }
                }
            }
        }
    }

    override fun failElecUserList(e: ApiResponse<Any>) {
        swipeRefreshLayout.finishRefresh()
        swipeRefreshLayout.finishLoadMore()
        // onLoadMore raises mPageNo before it sends the request, so a failed load-more steps back.
        // For example, a failed request for page 3 leaves mPageNo at 2, and the next pull-up or
        // retry asks for page 3 again. A failed refresh keeps mPageNo at 1.
        if (loadFlag == 1) mPageNo--

        // The retry button asks again for the page that failed, so after a failed load-more it
        // retries that same page.
        empty_vg.showError(R.drawable.empty_netwrok_top_image,
            getString(R.string.error_network_failed_notice),
            getString(R.string.error_network_failed_bt_text),
            View.OnClickListener {
                if (loadFlag == 1) mPageNo++
                bussinessPre.getEleUserList2_2(mPageNo.toString(), PAGE_SIZE.toString())
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            })

    }

    /**
     * The adapter's item callbacks for auto-charge, delete and content taps do nothing on this
     * screen.
     */
    override fun onClickAutoCharge(postion: Int, eleUserRec: EleUserRec?) {
    }

    override fun onDeleteItem(postion: Int, eleUserRec: EleUserRec?) {
    }

    override fun onClickContent(postion: Int, eleUserRec: EleUserRec?) {
    }


    /**
     * The page number is raised before the request and rolled back in failElecUserList if the
     * request fails.
     */
    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        //上拉加载更多
        empty_vg.setGone();
        mPageNo++;
        loadFlag = 1;
        bussinessPre.getEleUserList2_2(mPageNo.toString(), PAGE_SIZE.toString())
    }

    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        //下拉刷新
        empty_vg.setGone();
        // Refresh turns the layout back on and turns load-more back on if it has been
        // disabled.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setEnableLoadMore(true);
        // Setting loadFlag to 0 and resetting the page makes the next success replace the rows
        // instead of appending them.
        loadFlag = 0;
        mPageNo = 1;
        bussinessPre.getEleUserList2_2(mPageNo.toString(), PAGE_SIZE.toString())
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment QueryBussinessHistoryFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): QueryBussinessHistoryFragment {
            // The arguments are stored under the literal keys that onCreate reads back.
            return QueryBussinessHistoryFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
        }
    }

    /**
     * Hands straight to the BussinessView implementation and adds nothing of its own.
     */
    override fun queryBussinessCodeResult(response: ApiResponse<QueryBussFeeBean2>) {
        super.queryBussinessCodeResult(response)

    }

    override fun queryBussinessCodeFailed(e: ApiResponse<Any>) {
        super.queryBussinessCodeFailed(e)
    }
}
