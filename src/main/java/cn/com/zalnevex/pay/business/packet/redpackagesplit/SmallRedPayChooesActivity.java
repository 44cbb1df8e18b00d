/*
 * Shows a chooser for how to pay a small red-packet order: from the account balance, from a bound
 * bank card, or by adding a new card. On every resume it reloads the withdrawable balance and the
 * bound-card list. A chosen card first goes through a server card-update check. The chosen method
 * is then checked for password exemption, which opens either a guide screen or
 * SmallRedPayActivity. The inherited `paras` bundle carries the order values in and is reused and
 * changed for every screen launched, so keys written by one step (TXNID, CARDID, PAY_MARK, CRDTYP)
 * stay in it for later launches. Card-list loading and the card-update check pick an older
 * Retrofit path or a newer NetworkData path through SysConfigPreference.isOldElectricSwitch(). The
 * screen closes on certain result codes, or when a RedPackageEvent arrives on EleBusUtils.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.cardupdate.CardUpdateActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.UnPWDPayMarkBean;
import cn.com.zalnevex.pay.activity.recharge.BindingAddMessageActivity;
import cn.com.zalnevex.pay.activity.redpackage.adapter.RedpackageDebitAdapter;
import cn.com.zalnevex.pay.activity.redsmallpackge.SmallRedGuideForSetPayPWDDialog;
import cn.com.zalnevex.pay.activity.redsmallpackge.SmallRedGuidePayQuickAndSetPWDDialogActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.packet.redpackagesplit.biz.RedPackageSplitBiz;
import cn.com.zalnevex.pay.business.payment.adapter.QuickBankListAdapter;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDBean;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateBean;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;
import cn.com.zalnevex.pay.dialog.SmallRedPayActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.pay.bank.BankInfoModel;
import cn.com.zalnevex.pay.moudle.pay.bank.BankListResultModel;
import cn.com.zalnevex.pay.moudle.pay.bank.BankListResultResponse;
import cn.com.zalnevex.pay.moudle.pay.bank.IBankList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.google.gson.Gson;
import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 小额红包支付方式选择弹框：账户余额支付或已绑定银行卡支付
 */
public class SmallRedPayChooesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds one Map<String, String> per bound card, filled by getPopBankList2New/Old. Rows are
     * cleared and refilled on each reload; the click listener reads them back by position.
     */
    private RedpackageDebitAdapter adapter_Debit;
    private ListView pop_smallred_listview;
    private RelativeLayout rlg_item_account;
    private ImageView img_pop_back;
    TextView tv_account_balance;//账户余额
    /**
     * Balance already formatted for display by MoneyUtil.getBalanceDisplay. It is set only when
     * the user-info reply succeeds.
     */
    private String bal;
    //用于判断卡列表带回信息中是否展示引导设置的按钮...
    private BankInfoModel selectModel = null;
    private TextView tv_balance_notenough;
    private RelativeLayout rl_payment_add_newcard_for_ele, rl_balance_notenough;
    private View view_balance_line;

    private RedPackageSplitBiz redPackageSplitBiz;
    /**
     * Read from paras in initData. ORDERNO is sent as ORDER_ID in the exemption check, and NUM is
     * forwarded to SmallRedPayActivity.
     */
    private String ORDERNO;
    /**
     * Must hold a number. getAccountBalance2 compares it to DRW_BAL with Double.parseDouble.
     */
    private String ORDER_AMOUNT;
    /**
     * Raw balance string from the user-info reply. It is kept apart from the formatted `bal`
     * because only the raw value is parsed for the comparison.
     */
    private String DRW_BAL;
    private String NUM;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this instance to the shared static ActivityList.activityList before any view setup.
        ActivityList.activityList.add(this);
        setContentView(R.layout.pop_redsmall);
        // Order matters. setView attaches a listener to the adapter created in initView, and
        // setListener needs the views found there. Balance and card data are not loaded here;
        // onResume loads them.
        initData();
        initView();
        setListener();
        setView();
        //注册
        registerObserver();
    }

    private void initData() {
        // When no extras were passed, an empty bundle is used, and the three order fields below
        // come back null.
        if (paras == null) {
            paras = new Bundle();
        }
        ORDERNO = paras.getString("ORDERNO");
        ORDER_AMOUNT = paras.getString("ORDER_AMOUNT");
        NUM = paras.getString("NUM");

        // Retrofit service used by listViewItemClickCallNetOld, getAccountBalance and getIsFree.
        // The newer paths call NetworkData instead.
        redPackageSplitBiz = RetrofitClient.getInstance(this).create(RedPackageSplitBiz.class);
    }

    private void initView() {
        pop_smallred_listview = (ListView) findViewById(R.id.item_redpackage_way_listview);
        tv_account_balance= (TextView) findViewById(R.id.tv_bank_wno);
        rl_balance_notenough = (RelativeLayout) findViewById(R.id.rl_balance_notenough);
        tv_balance_notenough = (TextView) findViewById(R.id.tv_balance_notenough);
        view_balance_line = findViewById(R.id.tv_bank_wno);
        rlg_item_account = (RelativeLayout) findViewById(R.id.item_account);
        img_pop_back = (ImageView) findViewById(R.id.pop_back);
        rl_payment_add_newcard_for_ele = (RelativeLayout) findViewById(R.id.rl_payment_add_newcard_for_ele);

        // The adapter is not attached to the ListView here. The bank-list callbacks call
        // setAdapter only after they fill it.
        adapter_Debit = new RedpackageDebitAdapter(context, "1");
    }

    private void setListener() {
        img_pop_back.setOnClickListener(this);
        rl_payment_add_newcard_for_ele.setOnClickListener(this);
        rlg_item_account.setOnClickListener(this);
    }

    private void setView() {
        // clickPosition tells which control in the row was tapped. 0 opens the card-supplement
        // screen, 1 runs the card-update check, and any other value only refreshes selectModel.
        adapter_Debit.setOnClickOpenBtnListener(new RedpackageDebitAdapter.ClickOpenBtnListener() {
            @Override
            public void clickListener(QuickBankListAdapter.ViewHolder holder, int position, int clickPosition) {
                // Each row map is one built in the bank-list callbacks, so the keys read here
                // match the ones put there. The guarded copies below leave a model field null when
                // the server sent no value.
                Map object = (Map) adapter_Debit.getObject(position);
                String cardID = object.get("BIND_CRD_ID").toString();//数据库卡id
                selectModel = new BankInfoModel();
                if (object.get("BNKNO") != null) {
                    selectModel.setBNKNO(object.get("BNKNO").toString());//bankCode
                }
                if (object.get("BNKNM") != null) {
                    selectModel.setBNKNM(object.get("BNKNM").toString());//bankName
                }
                if (object.get("BIND_CRD_ID") != null) {
                    selectModel.setBIND_CRD_ID(object.get("BIND_CRD_ID").toString());
                }
                if (object.get("QUICKSIGNSHOWFLAG") != null) {
                    // The server's QUICKSIGNSHOWFLAG is stored as GUIDE_FLAG. Later, "0" sends an
                    // existing card to BindingAddMessageActivity instead of the exemption check.
                    selectModel.setGUIDE_FLAG(object.get("QUICKSIGNSHOWFLAG").toString());
                }
                if (object.get("BNKPHONE") != null) {
                    selectModel.setBNKPHONE(object.get("BNKPHONE").toString());
                }
                if (object.get("CRDNOLAST") != null) {
                    selectModel.setCRDNOLAST(object.get("CRDNOLAST").toString());
                }
                // Request body for the card-update check. It carries only CARDID, taken from
                // BIND_CRD_ID.
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("CARDID", cardID);

                if (clickPosition == 0) {
                    //跳转补充银行卡信息的界面
                    if (paras == null) {
                        paras = new Bundle();
                    }

                    paras.putString("bankNum", selectModel.getBNKNO());
                    paras.putString("bankName", selectModel.getBNKNM());
                    paras.putString("BIND_CRD_ID", selectModel.getBIND_CRD_ID());
                    paras.putString("GUIDE_FLAG", selectModel.getGUIDE_FLAG());
                    paras.putString("CRDNOLAST", selectModel.getCRDNOLAST());
                    paras.putString("BNKPHONE", selectModel.getBNKPHONE());
                    paras.putBoolean("isTxFlag", false);

                    // Uses request code 12389. onActivityResult branches only on resultCode, so
                    // that screen's reply is handled the same as any other.
                    invokeActivity(BindingAddMessageActivity.class, null, paras, 12389);
                    return;
                }
                if (1 == clickPosition) {
                    listViewItemClickCallNet(hashMap, cardID);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both calls run on every resume, so returning from the add-card or supplement screens
        // shows the current balance and card list. Each call shows its own loading dialog.
        getAccountBalance2();//更新可用账户余额
        getPopBankList2();//更新已签约银行卡列表
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_payment_add_newcard_for_ele:
                // Started without a result code. A card added there shows up through the list
                // reload in onResume.
                Intent intent = new Intent(SmallRedPayChooesActivity.this, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "BD");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                startActivity(intent);
                break;
            case R.id.pop_back:
                finish();
                break;
            case R.id.item_account:
                //账户余额支付,先判定是否免密
                getIsFree(true, null);
                break;
            default:
                break;

        }
        // Runs after every click branch, including back, so each tap is reported to SensorsData.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    //直接传入比对进来的银行卡字典表
    public void listViewItemClickCallNet(Map<String, String> hashMap, String cardId) {
        // Both implementations send the same CARDID and branch the same way on ISNEWOPEN. They
        // differ in transport and in which exemption check they call afterwards.
        if (SysConfigPreference.isOldElectricSwitch()) {
            listViewItemClickCallNetOld(hashMap, cardId);
        } else {
            listViewItemClickCallNetNew(hashMap, cardId);
        }

    }

    public void listViewItemClickCallNetNew(Map<String, String> hashMap, String cardId) {
        // CARDID is added explicitly and then again from hashMap. With the map built in this class
        // both carry the same value.
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID",
                SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("CARDID", cardId);
        for (Map.Entry<String, String> me : hashMap.entrySet()) {
            requestParam.addBody(me.getKey(), me.getValue());
        }

        // onSubscribe shows the loading dialog, and onNext, onError and onComplete each cancel it.
        // Whichever callback runs first hides it.
        NetworkData.checkQuickUpdate(requestParam, new Observer<QuickUpdateBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onNext(QuickUpdateBean quickUpdateBean) {
                cancelLoadingDialog();
                QuickUpdateResponse response = new QuickUpdateResponse();
                response.setData(quickUpdateBean);
                // The bean is wrapped with a success header so the shared success(response) check
                // can treat it like a reply from the old path.
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(response)) {
                    String ISNEWOPEN = quickUpdateBean.getISNEWOPEN();
                    // "0" means an existing card, checked against GUIDE_FLAG. "1" opens
                    // CardUpdateActivity with the server's card details. Any other value does
                    // nothing.
                    switch (ISNEWOPEN) {
                        case "0"://如果为0就是老客户..
                            //老客户继续判定引导设置的情况...否则走免密判定

                            if ("0".equals(selectModel.getGUIDE_FLAG())) {
                                if (paras == null) {
                                    paras = new Bundle();
                                }
                                paras.putString("bankNum", selectModel.getBNKNO());
                                paras.putString("bankName", selectModel.getBNKNM());
                                paras.putString("BIND_CRD_ID", selectModel.getBIND_CRD_ID());
                                paras.putString("GUIDE_FLAG", selectModel.getGUIDE_FLAG());
                                paras.putString("CRDNOLAST", selectModel.getCRDNOLAST());
                                paras.putString("BNKPHONE", selectModel.getBNKPHONE());
                                paras.putBoolean("isTxFlag", false);

                                invokeActivity(BindingAddMessageActivity.class, null, paras, 12389);
                            } else {
                                //卡免密支付
                                getIsFree2(false, cardId);
                            }
                            break;
                        case "1"://如果为1就跳转新客户...
                            String ID_NO = quickUpdateBean.getID_NO();
                            String MBL_NO = quickUpdateBean.getMBL_NO();
                            String CRDHOLDERNM = quickUpdateBean.getCRDHOLDERNM();
                            String BNKCRDNO = quickUpdateBean.getBNKCRDNO();
                            String BNKNO = quickUpdateBean.getBNKNO();
                            String BNKNM = quickUpdateBean.getBNKNM();
                            String CRDTYP = quickUpdateBean.getCRDTYP();

                            // These keys go into the same shared bundle that carries the order
                            // fields, so CardUpdateActivity receives both.
                            paras.putString("ID_NO", ID_NO);
                            paras.putString("MBL_NO", MBL_NO);
                            paras.putString("CRDHOLDERNM", CRDHOLDERNM);
                            paras.putString("BNKCRDNO", BNKCRDNO);
                            paras.putString("BNKNO", BNKNO);
                            paras.putString("BNKNM", BNKNM);
                            paras.putString("CRDTYP", CRDTYP);
                            paras.putString("CARDID", cardId);
                            // Request code 999. A result of 777 from that screen, with data,
                            // re-runs this check for the returned BINDCARD_ID.
                            invokeActivity(CardUpdateActivity.class, null, paras, 999);
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                //转化body格式就可以了
                QuickUpdateResponse response = new QuickUpdateResponse();
                ResponseHeader header = new ResponseHeader();
                // Error messages take the form "code|text". For example, "E12|timeout" gives repcd
                // "E12" and repmsg "timeout". A message without "|" keeps the whole text with the
                // fixed code "MCA00001", and a null message becomes "".
                String[] split = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                if (split.length > 1) {
                    header.setRepcd(split[0]);
                    header.setRepmsg(split[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(split[0]);
                }
                response.setHeader(header);
                // Called only to run the shared failure handling on the built header. Its return
                // value is ignored.
                success(response);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }

    public void listViewItemClickCallNetOld(Map<String, String> hashMap, String cardId) {

        // ApiRequest wraps hashMap (CARDID only), and GsonUtils serializes it into the request
        // string that checkQuickUpdate takes.
        ApiRequest request = new ApiRequest(hashMap, context);
        RetrofitClient.execute(redPackageSplitBiz.checkQuickUpdate(GsonUtils.toJson(request)), new BaseSubscriber<QuickUpdateResponse>(context) {

            @Override
            public void onNext(QuickUpdateResponse response) {
                // super.onNext runs BaseSubscriber's own handling first. The dialog is then
                // cancelled before branching.
                super.onNext(response);
                cancelLoadingDialog();
                // Same branching as the new path, except that existing cards without the guide
                // flag go to getIsFree, not getIsFree2.
                if (success(response)) {
                    QuickUpdateBean quickUpdateBean = response.getData();
                    String ISNEWOPEN = quickUpdateBean.getISNEWOPEN();
                    switch (ISNEWOPEN) {
                        case "0"://如果为0就是老客户..
                            //老客户继续判定引导设置的情况...否则走免密判定

                            if ("0".equals(selectModel.getGUIDE_FLAG())) {
                                if (paras == null) {
                                    paras = new Bundle();
                                }
                                paras.putString("bankNum", selectModel.getBNKNO());
                                paras.putString("bankName", selectModel.getBNKNM());
                                paras.putString("BIND_CRD_ID", selectModel.getBIND_CRD_ID());
                                paras.putString("GUIDE_FLAG", selectModel.getGUIDE_FLAG());
                                paras.putString("CRDNOLAST", selectModel.getCRDNOLAST());
                                paras.putString("BNKPHONE", selectModel.getBNKPHONE());
                                paras.putBoolean("isTxFlag", false);

                                invokeActivity(BindingAddMessageActivity.class, null, paras, 12389);
                            } else {
                                //卡免密支付
                                getIsFree(false, cardId);
                            }
                            break;
                        case "1"://如果为1就跳转新客户...
                            String ID_NO = quickUpdateBean.getID_NO();
                            String MBL_NO = quickUpdateBean.getMBL_NO();
                            String CRDHOLDERNM = quickUpdateBean.getCRDHOLDERNM();
                            String BNKCRDNO = quickUpdateBean.getBNKCRDNO();
                            String BNKNO = quickUpdateBean.getBNKNO();
                            String BNKNM = quickUpdateBean.getBNKNM();
                            String CRDTYP = quickUpdateBean.getCRDTYP();

                            paras.putString("ID_NO", ID_NO);
                            paras.putString("MBL_NO", MBL_NO);
                            paras.putString("CRDHOLDERNM", CRDHOLDERNM);
                            paras.putString("BNKCRDNO", BNKCRDNO);
                            paras.putString("BNKNO", BNKNO);
                            paras.putString("BNKNM", BNKNM);
                            paras.putString("CRDTYP", CRDTYP);
                            paras.putString("CARDID", cardId);
                            invokeActivity(CardUpdateActivity.class, null, paras, 999);
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
            }


            @Override
            public void onStart() {
                // The dialog is shown in onStart, when the subscription begins. onError and
                // onCompleted both hide it.
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }
        });
    }

    private void getAccountBalance2() {

        // Session id goes in the header and user id in the body, both read from SharePreStore on
        // each call.
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        requestParam.addBody("USR_ID", SharePreStore.get(context,"tempUserId"));
        // Shown before the request because this Observer's onSubscribe does nothing.
        showLoadingDialog();
        NetworkData.queryUserInfo2(requestParam, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                // MBLNO and USRCNM are decrypted in place on the received bean before it is
                // wrapped. Nothing later in this method reads them.
                userInfoBean.setMBLNO(AtbashAndBas64cryptor.decrypt(userInfoBean.getMBLNO()));
                userInfoBean.setUSRCNM(AtbashAndBas64cryptor.decrypt(userInfoBean.getUSRCNM()));
                cancelLoadingDialog();
                UserInfoResponse response = new UserInfoResponse();
                response.setData(userInfoBean);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(response)) {
                    DRW_BAL = response.getData().getDRW_BAL();
                    bal = MoneyUtil.getBalanceDisplay(response.getData().getDRW_BAL(), 2);//账户余额
                    // Equal amounts count as enough. For example, ORDER_AMOUNT "5.00" with DRW_BAL
                    // "3.20" gives 5.0 <= 3.2, which is false. The balance row is then hidden, so
                    // it cannot be clicked, and the shortage row shows the formatted balance with
                    // the shortage note.
                    if (Double.parseDouble(ORDER_AMOUNT) <= Double.parseDouble(DRW_BAL)) {//付款方式在余额内
                        tv_account_balance.setText(bal + " 元");
                        rl_balance_notenough.setVisibility(View.GONE);
                        rlg_item_account.setVisibility(View.VISIBLE);
                        view_balance_line.setVisibility(View.VISIBLE);
                    } else {
                        rl_balance_notenough.setVisibility(View.VISIBLE);
                        rlg_item_account.setVisibility(View.GONE);
                        view_balance_line.setVisibility(View.GONE);
                        tv_balance_notenough.setText("余额  " + bal + "元（余额不足）");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The throwable is turned into an ApiResponse so success(...) can apply the same
                // failure handling as server-side errors.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    private void getAccountBalance() {
        Map<String, String> param = new HashMap<>();
        param.put("USR_ID", SharePreStore.get(context,"tempUserId"));
        param.put("SESSIONID", SharePreStore.get(context,"tempSessionId"));
        ApiRequest request = new ApiRequest(param, this);
        RetrofitClient.execute(redPackageSplitBiz.queryUserInfo(GsonUtils.toJson(request)), new BaseSubscriber<UserInfoResponse>(this) {
            @Override
            public void onNext(UserInfoResponse response) {
                super.onNext(response);
                // The visibility rules match getAccountBalance2: the balance row is shown only
                // when ORDER_AMOUNT <= DRW_BAL.
                if (success(response)) {
                    DRW_BAL = response.getData().getDRW_BAL();
                    bal = MoneyUtil.getBalanceDisplay(response.getData().getDRW_BAL(), 2);//账户余额
                    if (Double.parseDouble(ORDER_AMOUNT) <= Double.parseDouble(DRW_BAL)) {//付款方式在余额内
                        tv_account_balance.setText(bal + " 元");
                        rl_balance_notenough.setVisibility(View.GONE);
                        rlg_item_account.setVisibility(View.VISIBLE);
                        view_balance_line.setVisibility(View.VISIBLE);
                    } else {
                        rl_balance_notenough.setVisibility(View.VISIBLE);
                        rlg_item_account.setVisibility(View.GONE);
                        view_balance_line.setVisibility(View.GONE);
                        tv_balance_notenough.setText("余额  " + bal + "元（余额不足）");
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Opens a progress dialog, while onError and onCompleted close through
                // cancelLoadingDialog.
                showProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }
        });
    }

    //查询已绑定的银行卡列表
    private void getPopBankList2() {
        // Uses the same switch as listViewItemClickCallNet, so list loading and the card check
        // follow the same backend path.
        if (SysConfigPreference.isOldElectricSwitch()) {
            getPopBankList2Old();
        } else {
            getPopBankList2New();
        }

    }

    private void getPopBankList2New() {
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID",
                SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // Shown before the request because this Observer's onSubscribe does nothing. onNext and
        // onError cancel it.
        showLoadingDialog();
        NetworkData.qBindedCard(requestParam, new Observer<BankListResultModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BankListResultModel bankListResultModel) {
                cancelLoadingDialog();
                BankListResultResponse response = new BankListResultResponse();
                response.setData(bankListResultModel);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(response)) {
                    // The REC list is turned back into JSON and parsed as a list of maps, so each
                    // card is handled as a generic key-value map whatever its bean type.
                    String bankListString = new Gson().toJson(((BankListResultModel) response.getData()).getREC());
                    List<Map<String, Object>> gsonToListMaps = GsonUtils.gsonToListMapsObject(bankListString);
                    int size = gsonToListMaps.size();
                    // Cleared before refilling, so repeated resumes replace the rows instead of
                    // appending duplicates. An empty REC leaves the list empty.
                    adapter_Debit.removeAllObject();
                    for (int i = 0; i < size; i++) {
                        Map<String, Object> map = gsonToListMaps.get(i);
                        String BNKNM = (String) map.get("BNKNM");//银行名称
                        String ISQUICK = (String) map.get("ISQUICK");
                        String ISCASH = (String) map.get("ISCASH");
                        String BIND_CRD_ID = (String) map.get("BIND_CRD_ID");
                        String CRDTYP = (String) map.get("CRDTYP");
                        String CRDNOLAST = (String) map.get("CRDNOLAST");
                        String BNKNO = (String) map.get("BNKNO");
                        String ISNEWOPEN = (String) map.get("ISNEWOPEN");//新客户还是老客户...0就是老卡...需要比对引导...1是新卡,需要更新
                        String BNKPHONE = (String) map.get("BNKPHONE");
                        // Row map with the eight keys the click listener and the card-update
                        // branches read. Values are cast to String and may be null.
                        Map<String, String> param = new HashMap<>();
                        param.put("BNKNO", BNKNO);
                        param.put("BNKNM", BNKNM);
                        param.put("CRDNOLAST", CRDNOLAST);
                        param.put("CRDTYP", CRDTYP);
                        param.put("BIND_CRD_ID", BIND_CRD_ID);
                        param.put("ISNEWOPEN", ISNEWOPEN);
                        param.put("QUICKSIGNSHOWFLAG", (String) map.get("QUICKSIGNSHOWFLAG"));
                        param.put("BNKPHONE", BNKPHONE);
                        // Overwritten on each pass, so after the loop paras holds the last card's
                        // CRDTYP. An empty list leaves any earlier value in place.
                        paras.putString("CRDTYP", CRDTYP);
                        adapter_Debit.addObject(param);
                    }
                    // The adapter is attached only after it is filled. It is attached again on
                    // each reload.
                    pop_smallred_listview.setAdapter(adapter_Debit);
                    // Called after setAdapter with the final row count.
                    ViewUtil.setListViewHeightBasedOnChildrentimes(pop_smallred_listview, adapter_Debit.getCount());
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getPopBankList2Old() {
        // Built without a parameter map. Only the context and the true flag go into ApiRequest,
        // and the request goes through the IBankList service, not redPackageSplitBiz.
        ApiRequest request = new ApiRequest(context, true);
        RetrofitClient.execute(RetrofitClient.getInstance(context).create(IBankList.class).qBindedCard(GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<BankListResultModel>>(context) {
            @Override
            public void onNext(ApiResponse<BankListResultModel> response) {
                super.onNext(response);
                // Same row mapping as getPopBankList2New, reading REC directly from the typed
                // ApiResponse.
                if (success(response)) {
                    String bankListString = new Gson().toJson(response.getData().getREC());
                    List<Map<String, Object>> gsonToListMaps = GsonUtils.gsonToListMapsObject(bankListString);
                    int size = gsonToListMaps.size();
                    adapter_Debit.removeAllObject();
                    for (int i = 0; i < size; i++) {
                        Map<String, Object> map = gsonToListMaps.get(i);
                        String BNKNM = (String) map.get("BNKNM");//银行名称
                        String ISQUICK = (String) map.get("ISQUICK");
                        String ISCASH = (String) map.get("ISCASH");
                        String BIND_CRD_ID = (String) map.get("BIND_CRD_ID");
                        String CRDTYP = (String) map.get("CRDTYP");
                        String CRDNOLAST = (String) map.get("CRDNOLAST");
                        String BNKNO = (String) map.get("BNKNO");
                        String ISNEWOPEN = (String) map.get("ISNEWOPEN");//新客户还是老客户...0就是老卡...需要比对引导...1是新卡,需要更新
                        String BNKPHONE = (String) map.get("BNKPHONE");
                        Map<String, String> param = new HashMap<>();
                        param.put("BNKNO", BNKNO);
                        param.put("BNKNM", BNKNM);
                        param.put("CRDNOLAST", CRDNOLAST);
                        param.put("CRDTYP", CRDTYP);
                        param.put("BIND_CRD_ID", BIND_CRD_ID);
                        param.put("ISNEWOPEN", ISNEWOPEN);
                        param.put("QUICKSIGNSHOWFLAG", (String) map.get("QUICKSIGNSHOWFLAG"));
                        param.put("BNKPHONE", BNKPHONE);
                        // As in the new path, paras ends up with the last card's CRDTYP.
                        paras.putString("CRDTYP", CRDTYP);
                        adapter_Debit.addObject(param);

                    }
                    pop_smallred_listview.setAdapter(adapter_Debit);
                    ViewUtil.setListViewHeightBasedOnChildrentimes(pop_smallred_listview, adapter_Debit.getCount());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown when the subscription starts. onError and onCompleted cancel
                // it.
                showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }
        });
    }

    //这个方法专门去判定用户是否免密,将判定结果返回
    protected void getIsFree2(boolean accType, String cardId) {
        // accType true builds a balance request (PAY_WAY "120001", no CARDID). False builds a card
        // request (PAY_WAY "120003" plus CARDID). Both send PRODUCT_TYPE "002", ORDER_ID and
        // SESSIONID, and the session id also goes in the header.
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(context,"tempSessionId"));
        if (accType) {
            requestParam.addBody("PAY_WAY", "120001");
            requestParam.addBody("PRODUCT_TYPE", "002");
        } else {
            requestParam.addBody("CARDID", cardId);
            requestParam.addBody("PAY_WAY", "120003");
            requestParam.addBody("PRODUCT_TYPE", "002");
        }
        requestParam.addBody("ORDER_ID", ORDERNO);
        requestParam.addBody("SESSIONID", SharePreStore.get(context,"tempSessionId"));
        showLoadingDialog();
        NetworkData.unPWDPayMark2(requestParam, new Observer<UnPWDPayMarkBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UnPWDPayMarkBean exemptPWDBean) {
                cancelLoadingDialog();
                ExemptPWDResponse response = new ExemptPWDResponse();
                // Three fields are copied into an ExemptPWDBean so the reply has the same shape
                // getIsFree receives, and the PAY_MARK branching below matches it.
                ExemptPWDBean exemptPWDBean1 = new ExemptPWDBean();
                exemptPWDBean1.setFINGER_WARN(exemptPWDBean.getFINGER_WARN());
                exemptPWDBean1.setPAY_MARK(exemptPWDBean.getPAY_MARK());
                exemptPWDBean1.setTXNID(exemptPWDBean.getTXNID());
                response.setData(exemptPWDBean1);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(response)) {
                    String PAY_MARK = response.getData().getPAY_MARK();
                    String TXNID = response.getData().getTXNID();
                    // Stored before branching, so both the guide screens and SmallRedPayActivity
                    // receive this transaction id.
                    paras.putString("TXNID", TXNID);
                    // PAY_MARK "3" opens a guide screen: MSMUSETYP "9" for balance, or "5" plus
                    // CARDID for a card. It then returns without opening the payment screen.
                    if (PAY_MARK.equals("3")) {//3：引导开通

                        // 引导开通免密
                        if (accType) {
                            paras.putString("MSMUSETYP", "9");
                            invokeActivity(SmallRedGuideForSetPayPWDDialog.class, null, paras, 999);

                        } else {
                            paras.putString("MSMUSETYP", "5");
                            paras.putString("CARDID", cardId);//引导的卡id
                            invokeActivity(SmallRedGuidePayQuickAndSetPWDDialogActivity.class, null, paras, 999);
                        }

                        return;
                    }
                    // Only "0", "1" and "2" are copied. Any other mark leaves whatever PAY_MARK an
                    // earlier choice put in the shared paras.
                    if (PAY_MARK.equals("0")) {
                        paras.putString("PAY_MARK", "0");
                    } else if (PAY_MARK.equals("1")) {
                        paras.putString("PAY_MARK", "1");
                    } else if (PAY_MARK.equals("2")) {
                        paras.putString("PAY_MARK", "2");
                    }
                    // accType, CARDID (null for balance) and NUM replace earlier values in paras.
                    // Request code 23 opens SmallRedPayActivity.
                    paras.putBoolean("accType", accType);//用于区分卡支付或者账户支付,true代表账户支付
                    paras.putString("CARDID", cardId);
                    paras.putString("NUM", NUM);
                    invokeActivity(SmallRedPayActivity.class, null, paras, 23);//将标记带过去进入支付界面
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Failures go through the same wrapped-error handling as the balance and list
                // queries.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    protected void getIsFree(boolean accType, String cardId) {
        Map<String, String> param = new HashMap<>();
        if (accType) {
            param.put("PAY_WAY", "120001");
            param.put("PRODUCT_TYPE", "002");
        } else {
            param.put("CARDID", cardId);
            param.put("PAY_WAY", "120003");
            param.put("PRODUCT_TYPE", "002");
        }
        param.put("ORDER_ID", ORDERNO);
        param.put("SESSIONID", SharePreStore.get(context,"tempSessionId"));
        ApiRequest request = new ApiRequest(param, this);
        // BaseSubscriber's onError is not overridden here, so on failure only its own handling
        // runs. The dialog is hidden by onCompleted.
        RetrofitClient.execute(redPackageSplitBiz.checkExemptPWD(GsonUtils.toJson(request)), new BaseSubscriber<ExemptPWDResponse>(this) {
            @Override
            public void onNext(ExemptPWDResponse response) {
                super.onNext(response);
                if (success(response)) {
                    String PAY_MARK = response.getData().getPAY_MARK();
                    String TXNID = response.getData().getTXNID();
                    // TXNID is put into paras before the PAY_MARK check, as in getIsFree2.
                    paras.putString("TXNID", TXNID);
                    if (PAY_MARK.equals("3")) {//3：引导开通

                        // 引导开通免密
                        if (accType) {
                            paras.putString("MSMUSETYP", "9");
                            invokeActivity(SmallRedGuideForSetPayPWDDialog.class, null, paras, 999);

                        } else {
                            paras.putString("MSMUSETYP", "5");
                            paras.putString("CARDID", cardId);//引导的卡id
                            invokeActivity(SmallRedGuidePayQuickAndSetPWDDialogActivity.class, null, paras, 999);
                        }

                        return;
                    }
                    if (PAY_MARK.equals("0")) {
                        paras.putString("PAY_MARK", "0");
                    } else if (PAY_MARK.equals("1")) {
                        paras.putString("PAY_MARK", "1");
                    } else if (PAY_MARK.equals("2")) {
                        paras.putString("PAY_MARK", "2");
                    }
                    paras.putBoolean("accType", accType);//用于区分卡支付或者账户支付,true代表账户支付
                    paras.putString("CARDID", cardId);
                    paras.putString("NUM", NUM);
                    // The payment screen gets accType, CARDID and NUM through paras with request
                    // code 23.
                    invokeActivity(SmallRedPayActivity.class, null, paras, 23);//将标记带过去进入支付界面
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is examined, never requestCode. FLAG_RSP_JUST_RETURN or 13 from any
        // launched screen closes this chooser.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            finish();
        } else if (resultCode == 13) {
            finish();
        } else if (resultCode == 777 && data != null) {
            String cardID = data.getStringExtra("BINDCARD_ID");
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("CARDID", cardID);
            listViewItemClickCallNet(hashMap, cardID);//绑卡完成后回调,继续走卡更新判定
        }
    }

    /**
     * Kept so the same Observable instance can be passed to unregister in onDestroy.
     */
    private Observable<EleEvent.RedPackageEvent> observable;

    private void registerObserver() {

        // Registered once in onCreate and unregistered in onDestroy, so events are received for
        // the whole life of this screen.
        observable = EleBusUtils.getInstance().register(EleEvent.RedPackageEvent.class);
        observable
                .subscribe(new Action1<EleEvent.RedPackageEvent>() {
                    @Override
                    public void call(EleEvent.RedPackageEvent redPackageEvent) {
                        // Any RedPackageEvent closes the chooser, whatever the event holds.
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors on the bus stream are only printed and do not close the screen.
                        throwable.printStackTrace();
                    }
                });
    }

    private void unRegisterObserver() {
        EleBusUtils.getInstance().unregister(EleEvent.RedPackageEvent.class, observable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerObserver in onCreate so EleBusUtils does not keep this destroyed
        // instance subscribed.
        unRegisterObserver();
    }
}
