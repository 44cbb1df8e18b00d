/*
 * Shows the user's bound bank cards in a swipeable list and lets them add a card or delete one,
 * keeping an empty-state layout in step with the list. onCreate finds the views and creates the
 * presenter, and onResume asks the presenter for the cards every time the screen returns.
 * getBindBankCardListSuccess then refills the shared list in place. Swiping a row exposes two
 * actions. Delete may first show a confirmation dialog, then posts the delete request and removes
 * the row by position. Open copies the card's fields into a bundle and starts
 * BindingAddMessageActivity. Every callback reads and changes the same list field that backs the
 * adapter.
 */
package cn.com.zalnevex.pay.business.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.recharge.BindingAddMessageActivity;
import cn.com.zalnevex.pay.activity.wealth.biz.IWeathBiz;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.adapter.BindCardListAdapter;
import cn.com.zalnevex.pay.business.bankcard.bean.BindCardBean;
import cn.com.zalnevex.pay.business.bankcard.bean.BindCardListBean;
import cn.com.zalnevex.pay.business.bankcard.presenter.BankCardPre;
import cn.com.zalnevex.pay.business.bankcard.view.IBankCardView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.SwipeListView;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IBankCardView so that BankCardPre can return the card list through
 * getBindBankCardListSuccess.
 */
public class BindBankCardActivity extends BaseActivity implements View.OnClickListener, IBankCardView {


    private TextView tv_title;
    private RelativeLayout rl_addcard;


    private         LinearLayout img_back;
    private BankCardPre bankCardPre;

    private SwipeListView sl_swipeListView;
    private BindCardListAdapter bindCardListAdapter;
    /**
     * Handed to the adapter when it is built, and afterwards only cleared, refilled or shortened,
     * never reassigned. Positions that the adapter callbacks pass in are used directly as indexes
     * into it.
     */
    private List<BindCardBean> list = new ArrayList<>();

    private LinearLayout ll_cardView;
    /**
     * Shows the no-card image with an add-card button whenever a load or a delete leaves the list
     * empty.
     */
    private EmptyLayoutFrame empty_vg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        this.setContentView(R.layout.ac_bind_bank_card);
        initData();
        // initView must run before setListener and setView, because both use the views it finds.
        // initData runs first so the presenter exists before onResume.
        initView();
        setListener();
        setView();
    }

    /**
     * initData(获取数据)
     **/
    private void initData() {
        // paras is inherited from BaseActivity and may be null, so it is created here before goal
        // is set to BD. That key stays in the bundle and is later passed on to
        // BindingAddMessageActivity.
        if (paras == null) {
            paras = new Bundle();
        }
        paras.putString("goal", "BD");
        bankCardPre = new BankCardPre(this);
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        ll_cardView = findViewById(R.id.ll_cardView);
        tv_title = findViewById(R.id.tv_title);
        sl_swipeListView = findViewById(R.id.sl_swipeListView);
        rl_addcard = findViewById(R.id.rl_addcard);
        empty_vg = findViewById(R.id.empty_vg);
    }

    /**
     * setListener(设置点击事件监听)
     **/
    private void setListener() {
        img_back.setOnClickListener(this);
        rl_addcard.setOnClickListener(this);
    }

    /**
     * setView(设置View数据)
     **/
    private void setView() {
        tv_title.setText("我的银行卡");
        // The adapter needs the swipe list's right-view width, so it can only be built after
        // initView has found the list.
        bindCardListAdapter = new BindCardListAdapter(this, list, sl_swipeListView.getRightViewWidth());
        sl_swipeListView.setAdapter(bindCardListAdapter);
        bindCardListAdapter.setUnBindCardListener(new BindCardListAdapter.UnBindCardListener() {
            @Override
            public void unBindCard(View v, int position) {

                // A QUICKSIGNSHOWFLAG of "0" marks a withdrawal card, which must be confirmed
                // first. Any other value, including null, deletes the card at once, because
                // "0".equals(null) is false.
                String BIND_CRD_ID = list.get(position).getBIND_CRD_ID();
                if ("0".equals(list.get(position).getQUICKSIGNSHOWFLAG())) {
                    /********
                     *  该卡为提现银行卡 要进行提示
                     */
                    showDeleCardDialog(BIND_CRD_ID, position);
                } else {
                    delwithdrawcard(BIND_CRD_ID, position);
                }

            }
        });
        bindCardListAdapter.setToOpenListener(new BindCardListAdapter.ToOpenListener() {
            @Override
            public void toOpen(View v, int position) {

                // The card fields are written into the shared paras bundle, overwriting any values
                // from a card opened earlier. isTxFlag is forced to false, and the screen is
                // started with request code 12389.
                BindCardBean item = (BindCardBean) bindCardListAdapter.getItem(position);

                String bankName = item.getBNKNM();//	银行名称
                String bankNum = item.getBNKNO();//	银行编号
                String CARDID = item.getBIND_CRD_ID();//绑定银行卡id
                String GUIDE_FLAG = item.getQUICKSIGNSHOWFLAG();//引导标识
                String CRDNOLAST = item.getCRDNOLAST();
                String BNKPHONE = item.getBNKPHONE();

                if (paras == null) {
                    paras = new Bundle();
                }
                paras.putString("bankNum", bankNum);
                paras.putString("bankName", bankName);
                paras.putString("BIND_CRD_ID", CARDID);
                paras.putString("GUIDE_FLAG", GUIDE_FLAG);
                paras.putString("CRDNOLAST", CRDNOLAST);
                paras.putString("BNKPHONE", BNKPHONE);
                paras.putBoolean("isTxFlag", false);
								invokeActivity(BindingAddMessageActivity.class, null, paras, 12389);
            }
        });
    }


    public void showDeleCardDialog(final String BIND_CRD_ID, final int position) {
        showCustomDialog(this, "此卡为提现银行卡，删除后将无法正常使用此卡提现", "确定", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void BtnYesOnClickListener(View view) {
                delwithdrawcard(BIND_CRD_ID, position);
            }

            @Override
            public void BtnCancleOnClickListener(View view) {
                // Cancelling sets the same adapter again, which makes the list view rebuild its
                // rows from scratch.
                sl_swipeListView.setAdapter(bindCardListAdapter);
            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, including the first one after onCreate. Cards added or
        // changed on the screens opened from here therefore appear without any result handling.
        bankCardPre.bindCardList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;


            case R.id.rl_addcard:
                addBankCard();
                break;

        }
        // The click is reported to the analytics helper after the switch, for every id, handled or
        // not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*****
     *  添加银行卡
     */

    void addBankCard() {
        // Setting the adapter again rebuilds the rows before the screen is left. The new-card
        // screen is started with BUS_TYPE 01, goal BD and AGREEMENT_SOURCE_TYPE 01, under request
        // code 2017.
        sl_swipeListView.setAdapter(bindCardListAdapter);
        Intent intent2 = new Intent(BindBankCardActivity.this, InputBankCardNumberActivity.class);
        intent2.putExtra("BUS_TYPE", "01");
        intent2.putExtra("goal", "BD");
        intent2.putExtra("AGREEMENT_SOURCE_TYPE", "01");
        startActivityForResult(intent2, 2017);
    }

    //绑定银行卡列表 获取成功
    @Override
    public void getBindBankCardListSuccess(ApiResponse<BindCardListBean> response) {
        // When success(response) is false nothing changes, so a failed reload keeps the previous
        // cards and empty state.
        if (success(response)) {
            /**********
             *  清空列表
             */
            if (!CollectionUtils.isEmpty(list)) {
                // The contents are replaced rather than appended, so repeated loads from onResume
                // never duplicate cards.
                list.clear();
            }

            list.addAll(response.getData().getREC());
            // The adapter is notified before the empty check, so the list rows and the empty
            // layout agree.
            bindCardListAdapter.notifyDataSetChanged();

            if (CollectionUtils.isEmpty(list)) {
                empty_vg.showError(R.drawable.empty_no_bank_card_img, getString(R.string.no_bind_bank_card), getString(R.string.add_bank_card), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addBankCard();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                empty_vg.setGone();
            }

        }

    }

    //		删除提现银行卡
    public void delwithdrawcard(final String BIND_CRD_ID, final int position) {
        // Deletion goes through the form-post request to rest/othermob/delboundcard.
        delwithdrawcardOld(BIND_CRD_ID, position);
    }

    public void delwithdrawcardNew(final String BIND_CRD_ID, final int position) {
        ApiRequestParam requestParam = new ApiRequestParam();
        // The session id comes from the SharePreStore key tempSessionId and is sent as the
        // SESSIONID header, and the card id goes in the body. The loading dialog opens on
        // subscribe and closes on complete or error.
        requestParam.addHeader("SESSIONID", (String) SharePreStore.get(this,"tempSessionId"));
        requestParam.addBody("CARDID", BIND_CRD_ID);

        NetworkData.deleteBindQuickCard(requestParam, new
                Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // The raw BaseEntity is wrapped as an ApiResponse, so the same success
                        // check as the form-post path applies.
                        ApiResponse entity = HttpCompatibleInterfaceTools.wrapCorrectResponse(baseEntity);
                        if (success(entity)) {
                            alertToast("删除成功");
                            // The bounds check skips removal when the list has shrunk in the
                            // meantime. For example, position 3 with only three cards left (size
                            // 3) removes nothing. After removal the adapter is notified and then
                            // set again, so the rows are rebuilt.
                            if (!CollectionUtils.isEmpty(list) && list.size() > position) {
                                list.remove(position);
                                bindCardListAdapter.notifyDataSetChanged();
                                sl_swipeListView.setAdapter(bindCardListAdapter);
                            }

                            if (CollectionUtils.isEmpty(list)) {
                                empty_vg.showError(R.drawable.empty_no_bank_card_img, getString(R.string.no_bind_bank_card), getString(R.string.add_bank_card), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addBankCard();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            } else {
                                empty_vg.setGone();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoadingDialog();
                        ApiResponse response = (ApiResponse) HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                        // The result of success is ignored, so the list and the empty layout stay
                        // as they were after an error.
                        success(response);
                    }

                    @Override
                    public void onComplete() {
                        cancelLoadingDialog();
                    }
                });
    }

    @Deprecated
    public void delwithdrawcardOld(final String BIND_CRD_ID, final int position) {

        // The card id goes into a CARDID map, which is wrapped in an ApiRequest and sent as JSON
        // in the data field through IWeathBiz. Each BaseSubscriber callback runs its super
        // handling first.
        Map<String, String> params = new HashMap<>();
        params.put("CARDID", BIND_CRD_ID);
        ApiRequest request = new ApiRequest(params, this, true);
        RetrofitClient.execute(RetrofitClient.getInstance(this)
                .create(IWeathBiz.class)
                .delwithdrawcard(Config.url + "rest/othermob/delboundcard", GsonUtils.toJson(request))
                , new BaseSubscriber<ApiResponse<BaseEntity>>(this) {
                    @Override
                    public void onNext(ApiResponse<BaseEntity> response) {
                        super.onNext(response);
                        // The dialog is closed in onNext as well as in onError and onCompleted, so
                        // it is dismissed whichever of these callbacks runs.
                        cancelLoadingDialog();
                        if (success(response)) {
                            alertToast("删除成功");
                            // This is the same bounds check as the NetworkData path. A stale
                            // position larger than the list removes nothing.
                            if (!CollectionUtils.isEmpty(list) && list.size() > position) {
                                list.remove(position);
                                bindCardListAdapter.notifyDataSetChanged();
                                sl_swipeListView.setAdapter(bindCardListAdapter);
                            }

                            // The empty state is checked again after each successful delete.
                            // Removing the last card takes the size from 1 to 0 and shows the
                            // add-card layout.
                            if (CollectionUtils.isEmpty(list)) {
                                empty_vg.showError(R.drawable.empty_no_bank_card_img, getString(R.string.no_bind_bank_card), getString(R.string.add_bank_card), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addBankCard();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            } else {
                                empty_vg.setGone();
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog opens in onStart, before the request is sent.
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                        ApiResponse response = (ApiResponse) HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                        // The error is turned into an ApiResponse for success, and its result is
                        // ignored, so the list is left unchanged.
                        success(response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadingDialog();
                    }
                });

    }

}
