/*
 * Shows the user's electricity recharge cards in a paged pull-to-refresh list and links to buying,
 * gifting and using cards. Loading goes through ElectricCardPre.cardQuery, whose results come back
 * in successCardQuery or showFailedErrorCardQuery. The fields requestPage, pageSize and flag carry
 * the paging state between a request and its callback, with flag telling a load-more apart from a
 * reload. onResume restarts from page one every time the fragment is shown. Clicks on rows and
 * buttons open other activities, and the gift button first checks the loaded rows for an unused
 * card.
 */
package cn.com.zalnevex.pay.business.packet;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.business.packet.electricard.BuyElectricCardActivity;
import cn.com.zalnevex.pay.business.packet.electricard.ECConfig;
import cn.com.zalnevex.pay.business.packet.electricard.ECUseQueryActivity;
import cn.com.zalnevex.pay.business.packet.electricard.ECardGiftActivity;
import cn.com.zalnevex.pay.business.packet.electricard.adapter.ElectricCardAdapter1;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardList;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardRecordQueryResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResInfo;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResponse;
import cn.com.zalnevex.pay.business.packet.electricard.presentor.ElectricCardPre;
import cn.com.zalnevex.pay.business.packet.electricard.view.IElectricCardView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.view.xlist.XListView;

import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ElectricCardFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, IElectricCardView {

    private View view;

    private LinearLayout ly_rechargeByPwd;// 密码充值卡

    private LinearLayout ly_result;

    private EmptyLayoutFrame empty_vg;// 空数据

    private TextView tv_not_use;// 还有一种充值方式

    private XListView listView;

    private LinearLayout ly_not_result;// 空状态布局

    private ElectricCardPre electricCardPre;

    private String userId;

    /**
     * True while the pending request is a load-more. It decides whether the adapter's rows are
     * kept or cleared before new data, and whether a failure rolls requestPage back.
     */
    private boolean flag;

    /**
     * Set to 10 in refresh; a response shorter than this is taken as the last page.
     */
    private int pageSize;

    /**
     * 1-based page number of the most recent request.
     */
    private int requestPage;

    private ElectricCardAdapter1 adapter;

    private Button btn_buy;

    private Button btn_reGift;

    private Button btn_not_buy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fg_elecard, container, false);

        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新列表
        refresh();
    }

    private void initView() {
        // paras comes from BaseFragment and is later passed as extras to the gift screen, so it is
        // created here when absent.
        if (paras == null) {
            paras = new Bundle();
        }
        userId = SharePreStore.get(getActivity(), "tempUserId");
        ly_rechargeByPwd = (LinearLayout) view.findViewById(R.id.ly_rechargeByPwd);

        empty_vg = (EmptyLayoutFrame) view.findViewById(R.id.empty_vg);
        // The buy button of the empty-state layout, separate from electricCard_btn_buy; both open
        // BuyElectricCardActivity.
        btn_not_buy = (Button) view.findViewById(R.id.btn_buy);

        tv_not_use = (TextView) view.findViewById(R.id.tv_useCard);
        tv_not_use.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tv_not_use.getPaint().setAntiAlias(true);// 抗锯齿

        ly_result = (LinearLayout) view.findViewById(R.id.electricCard_ly_result);
        // 购买按钮
        btn_buy = (Button) view.findViewById(R.id.electricCard_btn_buy);
        // 转赠按钮
        btn_reGift = (Button) view.findViewById(R.id.electricCard_btn_reGift);

        listView = (XListView) view.findViewById(R.id.electricCard_list);
        listView.setFooterDividersEnabled(false);

        // The presenter reports back through this fragment's IElectricCardView methods.
        electricCardPre = new ElectricCardPre(this);
        adapter = new ElectricCardAdapter1(getActivity());
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            // Pull-down reload: goes back to page 1, and the response replaces the current rows.
            @Override
            public void onRefresh() {
                // 重新加载数据
                flag = false;
                requestPage = 1;// 下拉刷新后，页面参数变为1
                if (electricCardPre != null) {
                    electricCardPre.cardQuery(userId, ECConfig.Sale, String.valueOf(requestPage),
                            String.valueOf(pageSize), "1");
                }
            }

            @Override
            public void onLoadMore() {
                // 加载下一页数据
                flag = true;
                // Asks for the next page; on success the existing rows are kept, and on failure
                // requestPage is stepped back.
                requestPage += 1;

                if (electricCardPre != null) {
                    electricCardPre.cardQuery(userId, ECConfig.Sale, String.valueOf(requestPage),
                            String.valueOf(pageSize), "1");
                }
            }
        });
        listView.setPullRefreshEnable(true);
        listView.setItemsCanFocus(true);

        listView.setOnItemClickListener(this);

        ly_rechargeByPwd.setOnClickListener(this);
        btn_not_buy.setOnClickListener(this);
        tv_not_use.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        btn_reGift.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * 刷新接口
     */
    public void refresh() {

        // Resets paging before each query. For example, after loading page 3, a resume asks again
        // for page 1 with 10 rows.
        flag = false;
        requestPage = 1;// 请求的页面
        pageSize = 10;

        if (electricCardPre != null) {
            electricCardPre.cardQuery(userId, ECConfig.Sale, String.valueOf(requestPage),
                    String.valueOf(pageSize), "1");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /*** ListView加了headView头了，注意要减一 */
        Log.d("ElectricCard", "position-1 is " + (position - 1) + " PROV_NAME is "
                + adapter.getItem(position - 1).getPROV_NAME() + " cardNo is " + adapter.getItem(position - 1).getCARD_NO());
        // Only cards with STATUS "0" open the usage screen, carrying the row as "resInfo"; taps on
        // other rows are only tracked.
        if (adapter.getItem(position - 1).getSTATUS().equals("0")) {
            Intent intent = new Intent(getActivity(), ECUseQueryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("resInfo", adapter.getItem(position - 1));
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    }

    @Override
    public void successCardQuery(ElectricCardResponse response) {

        if (success(response)) {
            // An empty reply counts as having no cards only on page 1: the empty view is shown and
            // old rows are cleared. An empty later page goes to the else branch, where its size of
            // 0 is below pageSize and turns off load-more.
            if (((ElectricCardList) response.getData()).getResInfoList().isEmpty() && requestPage == 1) {
                empty_vg.showEmpty(R.drawable.no_ele_card_info_img, getString(R.string.no_card_ele_info_notice));
                listView.stopRefresh();
                listView.stopLoadMore();
                adapter.removeAllObject();
                adapter.notifyDataSetChanged();
            } else {
                empty_vg.setGone();
                listView.setVisibility(View.VISIBLE);

                // A short page ends paging. With pageSize 10, a reply of 7 rows disables pull-up
                // loading, while exactly 10 keeps it on, so a further request may return 0 rows.
                if (((ElectricCardList) response.getData()).getResInfoList().size() < pageSize) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                listView.stopRefresh();
                listView.stopLoadMore();

                // On a reload the old rows are removed first; on a load-more they stay in the
                // adapter when setDataInfo receives the new page.
                if (!flag) {
                    adapter.removeAllObject();
                }

                adapter.setDataInfo(((ElectricCardList) response.getData()).getResInfoList());
                adapter.notifyDataSetChanged();
            }
        } else {
            listView.stopRefresh();
            listView.stopLoadMore();
            // A rejected load-more steps requestPage back, so the next pull asks for the same page
            // again; a failed page 3 leaves requestPage at 2.
            if (flag) {
                requestPage -= 1;
            }
        }

    }

    @Override
    public void showFailedErrorCardQuery(ExceptionHandle.ResponeThrowable responeThrowable) {
        // Network or parse failure: shows the message, stops both list animations and rolls back a
        // load-more page the same way as a rejected response.
        alertToast(responeThrowable.message);
        listView.stopRefresh();
        listView.stopLoadMore();
        if (flag) {
            requestPage -= 1;
        }
    }

    @Override
    public void successCardRecordQuery(ElectricCardRecordQueryResponse response) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_rechargeByPwd:// 密码充值
                Intent intent = new Intent(getActivity(), ECUseQueryActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_useCard:// 电子充值卡 使用
                startActivity(new Intent(getActivity(), ECUseQueryActivity.class));
                break;
            case R.id.electricCard_btn_buy:// 购买
                startActivity(new Intent(getActivity(), BuyElectricCardActivity.class));
                break;
            case R.id.electricCard_btn_reGift:// 转赠
                // Gifting needs at least one card with STATUS "0" among the rows loaded so far;
                // cards on pages not yet loaded are not counted. With none, the prompt to buy a
                // card is shown instead.
                if (adapter.getDataInfo() == null || adapter.getDataInfo().size() == 0) {
                        showHadNoCardDialog();
                } else {
                    //找出未使用的卡片
                    int sum = 0;
                    for (ElectricCardResInfo info : adapter.getDataInfo()) {
                        if(info.getSTATUS().equals("0")){
                            sum++;
                        }
                    }
                    if (sum > 0){
                        Intent intent1 = new Intent(getActivity(), ECardGiftActivity.class);
                        intent1.putExtras(paras);
                        // Opens the gift screen for a result under request code 13, with the paras
                        // bundle as extras.
                        startActivityForResult(intent1,13);
                    }else{
                        showHadNoCardDialog();
                    }

                }
                break;
            case R.id.btn_buy:
                Intent intent2 = new Intent(getActivity(), BuyElectricCardActivity.class);
                startActivity(intent2);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showHadNoCardDialog() {
        // Prompt with a title, a message and a single confirm label, telling the user there is no
        // card to gift and to buy one first.
        showCustomDialog(getActivity(),
                "您还没有可以转赠的电费充值卡，先去购买吧！",
                "确定",
                "",
                "提示信息",
                new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {
                        dismiss();
                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
    }
}
