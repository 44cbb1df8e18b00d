/*
 * Lists the bound electricity accounts for the current session and turns each row action into a
 * network call or a jump to another screen. Each onResume re-queries the list with the
 * "tempSessionId" header, and an empty list swaps the add-account row for a help web page. Payment
 * flows through judgeServerAvailable, skipCurrentVersionLogic and a customer-info query, and
 * successNewEleUserInfoCallBack then routes on province code and card flags to dialogs or pay
 * pages. Fields such as POWER_USER_ID, PROVINCE_CODE, PROVINCE_CODE_FIVE and PAY_POWER_TYPE carry
 * the chosen row between these asynchronous steps, so each must be set before the step that reads
 * it. Presenter results come back through the view interfaces this activity implements.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.forgetpassword.ReviseHouseholdPassword;
import cn.com.zalnevex.pay.activity.guide.bean.QueryPowerUserListBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.adapter.MyAccountAdapter;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.AccountBindPreBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.SubChangeBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.SuccessBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.userSubscribe.BalanceSubscribeActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.AddBillActivity;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponse;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.presentor.CommonHouseholdNumPayPre;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.view.CommonHouseholdNumPayView;
import cn.com.zalnevex.pay.business.agreementConfig.AgreementBusiness;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseMode;
import cn.com.zalnevex.pay.business.agreementConfig.presentor.AgreementConfigPre;
import cn.com.zalnevex.pay.business.agreementConfig.view.AgreementConfigView;
import cn.com.zalnevex.pay.business.authorizationmagement.AuthorizationMagementActivity;
import cn.com.zalnevex.pay.business.authorizationmagement.AuthorizationMagementListActivity;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareDetailListModel;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareDetailListResponse;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareInvitingModel;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareManageModel;
import cn.com.zalnevex.pay.business.authorizationmagement.model.TenancyQueryListModel;
import cn.com.zalnevex.pay.business.authorizationmagement.model.TenancyQueryModel;
import cn.com.zalnevex.pay.business.authorizationmagement.presenter.AuthorizationMagementPre;
import cn.com.zalnevex.pay.business.authorizationmagement.view.IAuthorizationMagementListView;
import cn.com.zalnevex.pay.business.authorizationmagement.view.IShareInvitingView;
import cn.com.zalnevex.pay.business.authorizationmagement.view.IShareManagingView;
import cn.com.zalnevex.pay.business.electronicinvoice.EleInvonceListH5Activity;
import cn.com.zalnevex.pay.business.lifepay.elec.ElcProtocal;
import cn.com.zalnevex.pay.business.lifepay.elec.EleRechange2Activity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleResultSH2Activity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.AgreedRechargeNXResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserListResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PhoneMsgRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PhoneMsgRespones;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryUserInfoNXModel;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryUserInfoNXResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.TJSubcrib;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.TJSubcribResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.biz.IElecBiz;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecView;
import cn.com.zalnevex.pay.business.lifepay.elec.view.INXRechangeView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.CustomDialog;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ShowDialogUtils;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.SwipeListView;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.TextViewExt;

import com.zalnevex.core.utils.android.NetWorkUtils;
import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.msj.javajsbright.CommonJavaJsBridge;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;
import htjc.pay.base.core.utils.NetworkUtil;
import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import cn.com.zalnevex.pay.business.agreementConfig.CheckNotice;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseItemMode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the callback target for the four presenters created in onCreate, and also makes its
 * own direct NetworkData calls with anonymous RxJava observers. Several interface callbacks have
 * empty bodies, so failures reported through them show nothing on this screen.
 */
public class BindingAccountListActivity extends BaseActivity implements View.OnClickListener, IAuthorizationMagementListView, IShareManagingView, IShareInvitingView, IElecView, CommonHouseholdNumPayView, INXRechangeView, AgreementConfigView {

    /**
     * Swipeable list that hosts MyAccountAdapter; its right-view width is handed to the adapter in
     * setView.
     */
    private SwipeListView myAccountSwipeListView;
    private EleUserInfo userInfo;
    /**
     * Help page shown only when the account list comes back empty; onResume looks it up again and
     * hides it before every reload.
     */
    private WebView webview;
    /**
     * Prompt row, hidden when the server reports BIND_POWER_USER_NUM as "0" and shown for any
     * other value, including null.
     */
    private RelativeLayout tv_prompt;
    List<Map<String, Object>> list;
    /**
     * Help page address, set only by initWebView; networkErrorAction reloads it, and does nothing
     * while it is still empty.
     */
    private String url;
    private RelativeLayout add_Account_Layout;
    /**
     * Rebuilt by setView, which deletePowerUser2 also calls, so row listeners exist only after the
     * next successful non-empty list query re-registers them.
     */
    private MyAccountAdapter myAccountAdapter;
    LinearLayout content_layout;
    /**
     * Second, editable dialog from showInputUserInfoDialog; agreedRechargeNXSuccess closes it
     * together with fCustomDialog.
     */
    CustomDialog sCustomDialog;
    /**
     * First, read-only dialog opened by queryUserInfoNXSuccess; it stays open while the input
     * dialog is on top.
     */
    CustomDialog fCustomDialog;
    /**
     * Id of the row last acted on; the pay and authorization handlers write it, and
     * dealWithAuthor, shareDetailSucess, shareManagingSuccess, skipCurrentVersionLogic and
     * queryUserInfoNX2 read it later.
     */
    String POWER_USER_ID;

    /**
     * The row's AREA_CODE as the server sent it; PROVINCE_CODE_FIVE holds its TWO_CONVERT_FIVE
     * form.
     */
    String PROVINCE_CODE;
    String PROVINCE_CODE_FIVE;
    /**
     * Subscription action sent by subChange2: "2" when cancelling and "1" when applying.
     */
    String BUS_TYPE = "";

    /**
     * Receives the id of the row about to be deleted, just before deletePowerUser2 runs.
     */
    private String tempPower_user_id;

    /**
     * Pay-type choice dialog; showChooseDialog2 replaces it on each call and dialogListener2
     * dismisses it.
     */
    Dialog chooseDialog;
    /**
     * Subscription dialog built by showTJSubscribeDialog; successTJSubcrib dismisses it once the
     * server answers.
     */
    Dialog subDialog;
    ElecPre presenterElec;
    private CommonHouseholdNumPayPre commonHouseholdNumPayPre;

    private CommonJavaJsBridge commonJavaJsBridge;

    /**
     * Latest customer-info result; the NX dialog callbacks read its fields when tapped, so a newer
     * query changes what they see.
     */
    private EleNewUserInfoResponseBean eleNewUserInfoResponseBean;

    public AuthorizationMagementPre authorizationMagementPre;

    /**
     * Presenters are created before initView and setView; the list itself loads in onResume, not
     * here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance in the static ActivityList.activityList, which code elsewhere
        // can walk.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_binding_account_list);
        authorizationMagementPre = new AuthorizationMagementPre(BindingAccountListActivity.this);
        commonHouseholdNumPayPre = new CommonHouseholdNumPayPre(BindingAccountListActivity.this);
        mAgreementConfigPre = new AgreementConfigPre(this);
        presenterElec = new ElecPre(BindingAccountListActivity.this);
        // initView must run first, because setView uses add_Account_Layout and
        // myAccountSwipeListView and initData2 uses empty_vg.
        initView();
        setView();
    }

    /**
     * Reloads on every resume, so returning from any screen launched here refreshes the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Looked up here as well as in initWebView, because this line can run before initWebView
        // has ever set the field.
        webview = findViewById(R.id.webview_layout);
        if (webview.getVisibility() != View.GONE) {
            webview.setVisibility(View.GONE);
        }
        initData2();
    }

    /**
     * Sends two independent requests: tenancyQuery2, which answers in tenancyQuerySuccess, and the
     * account list query, which answers in the observer below. Neither waits for the other.
     */
    private void initData2() {
        authorizationMagementPre.tenancyQuery2();

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id stored under "tempSessionId" is sent as the SESSIONID header, as in every
        // other request in this class.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        // The loading state is cleared in both onNext and onError, so it does not stay on screen
        // after either outcome.
        empty_vg.showLoading();
        NetworkData.queryPowerUserList2(apiRequestParam, new Observer<QueryPowerUserListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(QueryPowerUserListBean queryPowerUserBean) {
                empty_vg.setGone();
                // Wraps the raw bean into an ApiResponse so success() can judge it in the same way
                // as presenter responses.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(queryPowerUserBean);
                getPowerUserListNextAction(response);
            }

            @Override
            public void onError(Throwable e) {
                empty_vg.setGone();
                // The error is wrapped and passed to success() only for its handling of failed
                // responses; the boolean it returns is ignored.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Runs only when success() accepts the response. It sets the prompt, chooses between the web
     * page and the add row, refills the adapter, and re-attaches every row listener when at least
     * one row exists.
     */
    private void getPowerUserListNextAction(ApiResponse<QueryPowerUserListBean> response) {
        if (success(response)) {
            if ("0".equals(response.getData().getBIND_POWER_USER_NUM())) {
                tv_prompt.setVisibility(View.GONE);
            } else {
                tv_prompt.setVisibility(View.VISIBLE);
            }
            List<QueryPowerUserListBean.Entity> list = response.getData().getREC();
            // A null or empty REC list opens the help page, which hides the add row; any other
            // list shows the add row.
            if (list == null || list.size() == 0) {
                initWebView();
            } else {
                add_Account_Layout.setVisibility(View.VISIBLE);
            }
            // Clears the adapter before setList so the new result replaces the old rows instead of
            // adding to them.
            myAccountAdapter.removeAllObject();
            myAccountAdapter.setList(list);
            ViewUtil.setListViewHeightBasedOnChildren(myAccountSwipeListView);
            // On an empty list the method returns before any row listener is attached; the adapter
            // then holds no rows.
            if (list == null || list.size() <= 0) {
                return;
            }
            // Upgrade taps go straight to bindQueryPlus with the tapped entity.
            myAccountAdapter.setOnUpgradeItemClickListener(entity -> bindQueryPlus(entity));

            myAccountAdapter.setOnRealItemClickListener(new MyAccountAdapter.onRealItemClickListener() {
                @Override
                public void onRealItemClick(View v, int position, String POWER_REAL_SATE) {
                    QueryPowerUserListBean.Entity entity = (QueryPowerUserListBean.Entity) myAccountAdapter.getItem(position);
                    // Writes the shared field, unlike the change-password and delete handlers,
                    // which use locals of the same name.
                    POWER_USER_ID = entity.getPOWER_USER_ID();

                    // Only state "01" leads anywhere; "02" and other values do nothing.
                    if ("01".equals(POWER_REAL_SATE)) {
                        // The stored RELFLG value picks the screen. Empty stops with a toast, "1"
                        // or "9" opens the identification screen, "2", "3" or "4" opens the
                        // already-identified screen, and any other value does nothing.
                        String status = SharePreStore.get(context, "RELFLG");
                        if (TextUtils.isEmpty(status)) {
                            alertToast("无法实名认证");
                            return;
                        }
                        // paras is the bundle inherited from BaseActivity; keys written here stay
                        // in that same object, which addAccount and other handlers also pass on.
                        paras.putString("POWER_USER_NAME_SUB", entity.getPOWER_USER_NAME_SUB());
                        paras.putString("POWER_USER_ID", POWER_USER_ID);
                        paras.putString("POWER_USER_NAME", entity.getPOWER_USER_NAME());
                        paras.putString("POWER_USER_ADDRESS", entity.getPOWER_USER_ADDRESS());
                        paras.putString("POWER_REAL_NAME", entity.getPOWER_REAL_NAME());
                        paras.putString("AREA_CODE", entity.getAREA_CODE());
                        paras.putString("AREA_NAME", entity.getAREA_NAME());
                        switch (status) {
                            case "1":
                            case "9":
                                // Request code 0 has no branch in onActivityResult, so the refresh
                                // after return comes from onResume.
                                invokeActivity(BindingAccountIdentificationActivity.class, null, paras, 0);
                                break;
                            case "2":
                            case "3":
                            case "4":
                                invokeActivity(BindingAccountAlreadyIdentificationActivity.class, null, paras, 0);
                                break;
                            default:
                                break;
                        }
                    } else if ("02".equals(POWER_REAL_SATE)) {
                    }
                }
            });

            // Copies the row's codes into fields before judgeServerAvailable, because every later
            // payment step reads the fields and not the row.
            myAccountAdapter.setOnPayItemClickListener(new MyAccountAdapter.onPayItemClickListener() {
                @Override
                public void onPayItemClick(View v, int position) {
                    QueryPowerUserListBean.Entity entity = (QueryPowerUserListBean.Entity) myAccountAdapter.getItem(position);
                    PROVINCE_CODE = entity.getAREA_CODE();
                    POWER_USER_ID = entity.getPOWER_USER_ID();
                    // 转为五位码
                    PROVINCE_CODE_FIVE = Province.provinceCodeConvert(PROVINCE_CODE, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE);
                    // For example, an AREA_CODE whose five-digit form is neither "31102" nor "31"
                    // goes straight to the info query without the choice dialog.
                    judgeServerAvailable();//判断服务可用性
                }
            });

            myAccountAdapter.setOnChangePwdItemClickListener(new MyAccountAdapter.onChangePwdItemClickListener() {
                @Override
                public void onPwdItemClick(View v, int position, String STATE) {
                    // State "01" opens the password screen with request code 12378, and "02" opens
                    // the invoice list page with flag "1"; other states do nothing.
                    if ("01".equals(STATE)) {
                        QueryPowerUserListBean.Entity entity = (QueryPowerUserListBean.Entity) myAccountAdapter.getItem(position);
                        String AREA_CODE = entity.getAREA_CODE();
                        // This local hides the field, so this handler leaves POWER_USER_ID
                        // unchanged.
                        String POWER_USER_ID = entity.getPOWER_USER_ID();
                        paras.putString("POWER_USER_ID", POWER_USER_ID);
                        paras.putString("AREA_CODE", AREA_CODE);
                        // Request code 12378 has no branch of its own in onActivityResult; only a
                        // result code of 2018 triggers a reload there.
                        invokeActivity(ReviseHouseholdPassword.class, null, paras, 12378);
                    } else if ("02".equals(STATE)) {
                        Intent it = new Intent(BindingAccountListActivity.this, EleInvonceListH5Activity.class);
                        it.putExtra("flag", "1");
                        startActivity(it);
                    }
                }
            });

            // Swipe-action handler. TYPE "02" rows are asked whether to remove their authorization
            // link, and all other rows are asked whether to delete the account.
            myAccountAdapter.setOnRightItemClickListener(new MyAccountAdapter.onRightItemClickListener() {
                @Override
                public void onRightItemClick(View v, int position) {
                    QueryPowerUserListBean.Entity entity = (QueryPowerUserListBean.Entity) myAccountAdapter.getItem(position);
                    String AREA_CODE = entity.getAREA_CODE();
                    String POWER_USER_ID = entity.getPOWER_USER_ID();
                    String RENT_BEGIN_TIME = entity.getRENT_BEGIN_TIME();
                    String RENT_END_TIME = entity.getRENT_END_TIME();
                    String IS_AUTHORIZE_INVOICE = entity.getIS_AUTHORIZE_INVOICE();
                    String IS_AUTHORIZE_BILL = entity.getIS_AUTHORIZE_BILL();
                    String SHARE_ID = entity.getSHARE_ID();
                    String IS_GROUP = entity.getIS_GROUP();
                    if ("02".equals(entity.getTYPE())) {
                        showCustomDialog(BindingAccountListActivity.this, "您是否要解除与户主的授权关系？", "确定", "取消", "", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                // Sends the row's rent dates and authorization flags with action
                                // "03"; shareInvitingSuccess reloads the list when RTN_CODE is
                                // "01".
                                authorizationMagementPre.shareInviting(POWER_USER_ID, AREA_CODE, "", SHARE_ID, "", "", RENT_BEGIN_TIME, RENT_END_TIME, IS_AUTHORIZE_INVOICE, IS_AUTHORIZE_BILL, "", "03");

                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    } else {
                        showCustomDialog(BindingAccountListActivity.this, "确定删除吗？", "确定", "取消", "提示",
                                new PrompfDialog.UpdateOnclickListener() {
                                    @Override
                                    public void BtnYesOnClickListener(View v) {
                                        //调用接口
                                        Map<String, String> paras = new HashMap<>();
                                        // Only deletePowerUser2's arguments reach the server; it
                                        // builds its own request from them.
                                        tempPower_user_id = POWER_USER_ID;
                                        paras.put("POWER_USER_ID", POWER_USER_ID);
                                        paras.put("AREA_CODE", AREA_CODE);
                                        paras.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
                                        deletePowerUser2(POWER_USER_ID, AREA_CODE, IS_GROUP);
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
            });
            // Fetches the subscription info for one account as a raw String and hands it, with
            // both codes, to BalanceSubscribeActivity under SUBSCRIBE_INFOS.
            myAccountAdapter.setOnBalanceSubscribeClickListener((provinceCode, customerNumber) -> {
                showProgressDialog();
                ApiRequestParam apiRequestParam = new ApiRequestParam();
                apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
                apiRequestParam.addBody("PROVINCE_CODE", provinceCode);
                apiRequestParam.addBody("POWER_USER_ID", customerNumber);
                NetworkData.getSubscribeInfoList(apiRequestParam, new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String subscribeInfos) {
                        cancelLoadingDialog();
                        Intent intent = new Intent(BindingAccountListActivity.this, BalanceSubscribeActivity.class);
                        intent.putExtra("PROVINCE_CODE", provinceCode);
                        intent.putExtra("POWER_USER_ID", customerNumber);
                        // The string is passed on unparsed; BalanceSubscribeActivity must read
                        // whatever format the server returned.
                        intent.putExtra("SUBSCRIBE_INFOS", subscribeInfos);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoadingDialog();
                        ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                        success(response);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            });

            // Chooses a dialog from SUB_STATUS and CAN_SUB_CANCLE. For example, status "3" with
            // CAN_SUB_CANCLE "0" shows nothing, while "1" or "4" both offer to apply.
            myAccountAdapter.setOnSubChangeClickListener(new MyAccountAdapter.onSubChangeClickListener() {
                @Override
                public void onSubClick(View v, int position) {
                    QueryPowerUserListBean.Entity entity = (QueryPowerUserListBean.Entity) myAccountAdapter.getItem(position);
                    String SUB_STATUS = entity.getSUB_STATUS();
                    String CAN_SUB_CANCLE = entity.getCAN_SUB_CANCLE();
                    String AREA_CODE = entity.getAREA_CODE();
                    String POWER_USER_ID = entity.getPOWER_USER_ID();
                    //订阅状态:1-未申请，2-申请中，3-已申请，4-取消已申请
                    //是否可取消订阅单：0-不可取消，1-可取消
                    if ("3".equals(SUB_STATUS)) {
                        // BUS_TYPE is set to "2" as soon as this dialog opens, not on confirm, so
                        // cancelling still leaves the field at "2".
                        if ("1".equals(CAN_SUB_CANCLE)) {
                            //提示框-是否取消订阅电子账单？（取消 确定）
                            BUS_TYPE = "2";
                            showCustomDialog(BindingAccountListActivity.this, "是否取消订阅上海电子账单？", "确定", "取消", "提示信息", new PrompfDialog.UpdateOnclickListener() {
                                @Override
                                public void BtnYesOnClickListener(View v) {
                                    // Passes the field, not a literal, so the value set when the
                                    // dialog opened is what gets sent.
                                    subChange2(POWER_USER_ID, AREA_CODE, BUS_TYPE);
                                }

                                @Override
                                public void BtnCancleOnClickListener(View v) {
                                }

                                @Override
                                public void dismiss() {

                                }
                            });
                        } else if ("0".equals(CAN_SUB_CANCLE)) {
                        }
                    }
                    // These are separate ifs rather than else-ifs, but each tests a different
                    // SUB_STATUS value, so at most one of them shows a dialog.
                    if ("4".equals(SUB_STATUS)) {
                        //提示框-是否申请订阅上海电子账单？（确定 取消）
                        showCustomDialog(BindingAccountListActivity.this, "是否申请订阅上海电子账单？", "确认", "取消", "提示信息", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                // In the apply branches, BUS_TYPE is set only when the user
                                // confirms.
                                BUS_TYPE = "1";
                                subChange2(POWER_USER_ID, AREA_CODE, BUS_TYPE);
                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }
                    if ("1".equals(SUB_STATUS)) {
                        //提示框-是否申请订阅上海电子账单？（确定 取消）
                        showCustomDialog(BindingAccountListActivity.this, "是否申请订阅上海电子账单？", "确认", "取消", "提示信息", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                BUS_TYPE = "1";
                                subChange2(POWER_USER_ID, AREA_CODE, BUS_TYPE);
                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }
                    // A request still in progress has nothing to confirm; the single button just
                    // reloads the list to pick up any change.
                    if ("2".equals(SUB_STATUS)) {
                        //提示框-订阅信息处理中（知道了）
                        showCustomDialog(BindingAccountListActivity.this, "订阅信息处理中", "知道了", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                initData2();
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
            });
            //授权关联代缴费
            myAccountAdapter.setOnAuthorAndZDListener(new MyAccountAdapter.onAuthorAndZDListener() {
                // State "01" copies the row into the fields and opens authorization details; "02"
                // opens the add-bill screen with a fixed source and path.
                @Override
                public void onAuthorAndZD(View v, int position, String STATE) {
                    if ("01".equals(STATE)) {
                        QueryPowerUserListBean.Entity entity = (QueryPowerUserListBean.Entity) myAccountAdapter.getItem(position);
                        POWER_USER_ID = entity.getPOWER_USER_ID();
                        PROVINCE_CODE = entity.getAREA_CODE();
                        dealWithAuthor();
                    } else if ("02".equals(STATE)) {
                        // This is the only handler here that guards against a null inherited
                        // bundle before writing into it.
                        if (paras == null)
                            paras = new Bundle();
                        paras.putString("SOURCE_CODE_ORDER", "01");
                        paras.putString("PATH", "MyBill");
                        paras.putBoolean("showShare", false);
                        invokeActivity(AddBillActivity.class, null, paras, 0);
                    }


                }
            });
        }
    }

    /**
     * Sends the subscription change. When the reply's CANCLE_STA is "0", FAILE_REASON is shown and
     * nothing reloads; any other value, including null, reloads the list.
     */
    private void subChange2(String POWER_USER_ID, String AREA_CODE, String BUS_TYPE) {
        showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(getContext(), "tempSessionId"));
        apiRequestParam.addBody("POWER_USER_ID", POWER_USER_ID);
        apiRequestParam.addBody("AREA_CODE", AREA_CODE);
        apiRequestParam.addBody("BUS_TYPE", BUS_TYPE);
        NetworkData.subChange(apiRequestParam, new Observer<SubChangeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SubChangeBean subChangeBean) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(subChangeBean);
                // A response that success() rejects leaves the list as it was and shows only
                // whatever success() shows.
                if (success(response)) {
                    SubChangeBean data = (SubChangeBean) response.getData();
                    String CANCLE_STA = data.getCANCLE_STA();
                    String FAILE_REASON = data.getFAILE_REASON();
                    if ("0".equals(CANCLE_STA)) {
                        alertToast(FAILE_REASON);
                    } else {
                        initData2();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Deletes one account. On success it shows the server message, rebuilds the views and adapter,
     * reloads the list and notifies other screens.
     */
    private void deletePowerUser2(String POWER_USER_ID, String AREA_CODE, String IS_GROUP) {
        //调用接口
        ApiRequestParam apRequestParam = new ApiRequestParam();
        // Reads the session id through the application context rather than the activity, unlike
        // the other requests here.
        apRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apRequestParam.addBody("POWER_USER_ID", POWER_USER_ID);
        apRequestParam.addBody("AREA_CODE", AREA_CODE);
        apRequestParam.addBody("IS_GROUP", IS_GROUP);

        showLoadingDialog();
        NetworkData.delPowerUser2(apRequestParam, new Observer<SuccessBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SuccessBean deletePowerUserBean) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(deletePowerUserBean);
                if (success(response)) {
                    alertToast(deletePowerUserBean.getRESULT_MSG());
                    // setView builds a new adapter with no listeners; they come back when the
                    // initData2 result is handled.
                    initView();
                    setView();
                    initData2();
                    // Posts "deleteAccount" on the "customerAccount" LiveEventBus channel so any
                    // observer of that key can refresh.
                    LiveEventBus.get("customerAccount").post("deleteAccount");

                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends a permission change for one account, then reloads the list on success.
     */
    private void setPoweruserCanLogin2(String POWER_USER_ID, String POWER_REAL_NAME, String AREA_CODE) {
        // An argument that StringUtils.check reduces to an empty string stops the request with a
        // field-error toast before any network call.
        if (StringUtils.check(POWER_USER_ID).equals("") ||
                StringUtils.check(POWER_REAL_NAME).equals("") ||
                StringUtils.check(AREA_CODE).equals("")) {
            alertToast("服务器字段错误");
            return;
        }
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(this, "tempSessionId"));
        apiRequestParam.addBody("AREA_CODE", AREA_CODE);
        apiRequestParam.addBody("POWER_REAL_NAME", POWER_REAL_NAME);
        apiRequestParam.addBody("POWER_USER_ID", POWER_USER_ID);
        //调用接口
        showLoadingDialog();
        NetworkData.setPoweruserCanLogin2(apiRequestParam, new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(baseEntity);
                if (success(response)) {
                    initData2();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {
            }
        });

    }


    /**
     * Binds view references and hides the empty/error overlay; deletePowerUser2 calls it again
     * before setView.
     */
    private void initView() {
        ((TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title)).setText("电费账户");
        // Entry point for adding an account; it is hidden whenever initWebView shows the help
        // page.
        add_Account_Layout = findViewById(R.id.rl_add_account);
        myAccountSwipeListView = findViewById(R.id.my_account_SwipeListView);
        tv_prompt = findViewById(R.id.rl_layout);
        content_layout = findViewById(R.id.content_layout);
        // empty_vg must be bound here before the first onResume, because initData2 calls
        // showLoading on it.
        empty_vg = findViewById(R.id.empty_vg);
        empty_vg.setGone();
    }

    /**
     * Wires the back button, the add row and the list, and gives the list a fresh adapter.
     */
    private void setView() {
        findViewById(R.id.rl_all_back).setOnClickListener(this);
        add_Account_Layout.setOnClickListener(this);
        //显示删除按钮
        myAccountSwipeListView.setDeleteAble(true);
        // The adapter needs the list's right-view width to lay out the swipe buttons in each row.
        myAccountAdapter = new MyAccountAdapter(context, myAccountSwipeListView.getRightViewWidth());
        myAccountAdapter.removeAllObject();
        myAccountSwipeListView.setAdapter(myAccountAdapter);

        // Whole-row clicks only feed the analytics helper; every real row action comes through the
        // adapter listeners set in getPowerUserListNextAction.
        myAccountSwipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Handles only the back and add-account views; the tracking call after the switch runs for
     * every click, including ids the switch ignores.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_all_back:
                this.finish();
                break;
            case R.id.rl_add_account:
                addAccount();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //添加户号
    private void addAccount() {
        // Request code 22 makes onActivityResult reload the list when the add screen returns.
        invokeActivity(BindingAddAccountActivity.class, null, paras, 22);
        //神策-电费-添加户号
        sensorsDataManual.ClickAddCustomerNumber();
    }

    /**
     * A reload happens when the request code is 22 or the result code is 2018. onResume runs
     * initData2 as well after the return, so these branches add a further query.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22) {
            //添加户号返回后重新查询户号列表
            initData2();
        }
        // Result code 2018 reloads no matter which request the returning screen was opened with.
        if (resultCode == 2018) {
            initData2();
        }
    }

    /**
     * Shows the joined tip messages in a single-button dialog; an empty or null REC list shows
     * nothing.
     */
    @Override
    public void tenancyQuerySuccess(ApiResponse<TenancyQueryListModel> response) {
        if (success(response)) {
            // promitContent is run twice, once for this test and again to build the dialog text.
            if ("".equals(promitContent(response.getData().getREC()))) {
                return;
            }
            showCustomDialog(this, promitContent(response.getData().getREC()), "知道了", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View v) {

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


    /**
     * Needs a non-empty PROVINCE_CODE. POWER_USER_ID is sent as stored, and the details arrive in
     * shareDetailSucess.
     */
    public void dealWithAuthor() {
        if (TextUtils.isEmpty(PROVINCE_CODE)) {
            alertToast("省码为空");
            return;
        }
        authorizationMagementPre.shareDetail2(POWER_USER_ID, PROVINCE_CODE);
    }

    /**
     * Opens the authorization list with request code 111, passing the fields that dealWithAuthor
     * used for the query.
     */
    @Override
    public void shareDetailSucess(ShareDetailListResponse response) {
        if (success(response)) {
            ShareDetailListModel data = response.getData();
            Intent intent = new Intent(this, AuthorizationMagementListActivity.class);
            intent.putExtra("ShareDetailListModel", data);
            intent.putExtra("POWER_USER_ID", POWER_USER_ID);
            intent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
            startActivityForResult(intent, 111);
        }
    }

    /**
     * Joins each model's TIP_MESSAGE, each followed by a newline; two tips "A" and "B" give
     * "A\nB\n". String concatenation turns a null tip into the text "null".
     */
    public String promitContent(List<TenancyQueryModel> list) {
        StringBuffer buffer = new StringBuffer();
        if (CollectionUtils.isEmpty(list)) {
            return "";
        }
        for (TenancyQueryModel tenancyQueryModel : list) {
            buffer.append(tenancyQueryModel.getTIP_MESSAGE() + "\n");
        }
        return buffer.toString();
    }

    /**
     * Opens the authorization screen with ACTINTYPE "00", the result model and the stored
     * POWER_USER_ID, under request code 111.
     */
    @Override
    public void shareManagingSuccess(ApiResponse<ShareManageModel> response) {
        if (success(response)) {
            ShareManageModel data = response.getData();
            Intent intent = new Intent(this, AuthorizationMagementActivity.class);
            intent.putExtra("ACTINTYPE", "00");
            intent.putExtra("ShareManageModel", data);
            intent.putExtra("POWER_USER_ID", POWER_USER_ID);
            startActivityForResult(intent, 111);
        }
    }

    /**
     * RTN_CODE "01" means the unbinding went through and the list reloads; any other code shows a
     * retry toast.
     */
    @Override
    public void shareInvitingSuccess(ApiResponse<ShareInvitingModel> response) {
        if (success(response)) {
            if ("01".equals(response.getData().getRTN_CODE())) {
                initData2();
            } else {
                alertToast("解除授权失败，请重新再试");
            }
        }
    }

    @Override
    public void failElecUserList(ExceptionHandle.ResponeThrowable error) {

    }

    /**
     * Each pay button sets PAY_POWER_TYPE before skipCurrentVersionLogic, because that method
     * reads the field when it builds the request.
     */
    View.OnClickListener dialogListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_elepay:
                    //全线上缴费
                    PAY_POWER_TYPE = "1";
                    skipCurrentVersionLogic();
                    chooseDialog.dismiss();
                    break;
                case R.id.btn_rechange:
                    //充值购电卡缴费
                    PAY_POWER_TYPE = "2";
                    skipCurrentVersionLogic();
                    chooseDialog.dismiss();
                    break;
                case R.id.cancel:
                    chooseDialog.dismiss();
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Builds and shows the pay-type choice dialog near the bottom of the screen; its three buttons
     * all go to dialogListener2.
     */
    protected void showChooseDialog2(String PROVINCE_CODE_FIVE, String POWER_USER_ID) {
        // Clearing the field first makes the null check pass, so a new dialog is inflated on every
        // call.
        chooseDialog = null;
        if (chooseDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_avatar_base, null);

            view.findViewById(R.id.cancel).setOnClickListener(dialogListener2);
            view.findViewById(R.id.btn_elepay).setOnClickListener(dialogListener2);
            view.findViewById(R.id.btn_rechange).setOnClickListener(dialogListener2);

            chooseDialog = new Dialog(BindingAccountListActivity.this, R.style.transparentFrameWindowStyle);
            chooseDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            chooseDialog.setCancelable(true);
            // 设置弹出动画
            Window window = chooseDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            // 设置显示位置
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            // 设置显示的分辨率
            wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
            wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;

            // Applies the changed position and size to the dialog window.
            chooseDialog.onWindowAttributesChanged(wl);
            chooseDialog.setCanceledOnTouchOutside(true);

        }
        chooseDialog.show();
    }

    @Override
    public void failTJSubcrib(ExceptionHandle.ResponeThrowable error) {

    }

    /**
     * SUBSCRIBE_STATUS "1" closes the subscription dialog and re-runs the customer-info query, "0"
     * shows SUBSCRIBE_MSG, and empty shows a field-error toast; any other value does nothing.
     */
    @Override
    public void successTJSubcrib(TJSubcribResponse data) {
        if (success(data)) {
            String SUBSCRIBE_STATUS = StringUtils.check(((TJSubcrib) data.getData()).SUBSCRIBE_STATUS);//是否订阅1订阅0未订阅
            if (SUBSCRIBE_STATUS.equals("")) {
                showSystemToast(getContext().getString(R.string.server_field_error));
                return;
            } else if (SUBSCRIBE_STATUS.equals("1")) {
                subDialog.dismiss();
                // The repeated query goes through successNewEleUserInfoCallBack again, which shows
                // the subscription dialog once more only if IS_DY_NEEDED is still "1".
                skipCurrentVersionLogic();
            } else if (SUBSCRIBE_STATUS.equals("0")) {
                subDialog.dismiss();
                String SUBSCRIBE_MSG = StringUtils.check(((TJSubcrib) data.getData()).SUBSCRIBE_MSG);//失败原因

                new AlertDialog.Builder(context).setMessage(SUBSCRIBE_MSG)

                        .setPositiveButton("确定", null).show();
            }

        }
    }

    @Override
    public void failElecUserInfo(ExceptionHandle.ResponeThrowable error) {

    }

    @Override
    public void successElecUserList(EleUserListResponse data) {

    }

    @Override
    public void successEleUserInfo(final EleUserInfoResponse data) {

    }

    /**
     * True only for the exact string "61102".
     */
    private boolean isShanxi(String provinceCode) {
        if ("61102".equals(provinceCode)) {
            return true;
        }
        return false;
    }

    /**
     * Flag "02" shows a notice only, and "03" offers to open ElcProtocal with request code 2001.
     * Other flags do nothing here, and the caller already filters out empty, "01" and "04".
     */
    public void shanXiInfo(String user_flag, final EleUserInfo userInfo) {

        if ("02".equals(user_flag)) {
            showCustomDialog(this, "对不起，您上次买入的电费，还未写卡。请持购电卡到附近的电力营业厅或者电力自助终端进行购电卡补写后再进行线上购电", "知道了", "", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View v) {

                }

                @Override
                public void BtnCancleOnClickListener(View v) {

                }

                @Override
                public void dismiss() {

                }
            });
        } else if ("03".equals(user_flag)) {
            showCustomDialog(this, "对不起,您还未签订“线上无卡售电协议”。如需继续线上购电，请前往签订线上协议", "去签协议", "取消", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View v) {
                    Intent intent = new Intent();
                    intent.setClass(BindingAccountListActivity.this, ElcProtocal.class);
                    intent.putExtra("CUSTOME_ID", userInfo.CUSTOME_ID);
                    intent.putExtra("CUSTOM_NAME", userInfo.CUSTOME_NAME);
                    intent.putExtra("USE_ADDR", userInfo.USE_ADDR);
                    intent.putExtra("PROVICE_CODE", userInfo.PROVINCE_CODE);
                    intent.putExtra("USERFLAG", user_flag);
                    startActivityForResult(intent, 2001);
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

    /**
     * Builds a new subscription dialog on each call, fills it from the customer info and prefills
     * the phone. Submit goes to tianjinSubcribe2, whose answer arrives in successTJSubcrib.
     */
    private void showTJSubscribeDialog(final EleUserInfo Userinfo) {
        subDialog = new Dialog(context);
        subDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        subDialog.setContentView(R.layout.dg_payforele_intelligence_tianjinsubscribe);
        //设置弹框上数据
        ((TextView) subDialog.getWindow().findViewById(R.id.tv_custome_id)).setText(Userinfo.CUSTOME_ID);
        ((TextView) subDialog.getWindow().findViewById(R.id.tv_custome_name)).setText(Userinfo.CUSTOME_NAME);
        TextView tv_address = (TextView) subDialog.getWindow().findViewById(R.id.tv_address);
        // The address goes through TextViewExt instead of a plain setText.
        new TextViewExt(tv_address, Userinfo.USE_ADDR);
        TextView tv_describe = (TextView) subDialog.getWindow().findViewById(R.id.tv_describe);
        String describe = tv_describe.getText().toString();
        SpannableString ss = new SpannableString(describe);
        // Colours the five characters starting at the first "95598" in the layout's description
        // text.
        ss.setSpan(new ForegroundColorSpan(Color.rgb(255, 108, 0)), describe.indexOf("95598"), describe.indexOf("95598") + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_describe.setText(ss);
        final EditText ev_subscribe_phone = (EditText) subDialog.getWindow().findViewById(R.id.et_phone);
        ev_subscribe_phone.setText(Userinfo.MOBILEPHONE);

        // The dialog is shown before its buttons get listeners; both listeners are set right
        // after, in the same call.
        subDialog.show();
        (subDialog.getWindow().findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                subDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        (subDialog.getWindow().findViewById(R.id.tv_submit)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phone = ev_subscribe_phone.getText().toString().trim();
                // The check is on the trimmed length only, so anything other than exactly 11
                // characters, for example a 10-digit entry, gets the toast and no request.
                if (phone.length() != 11) {
                    alertToast("请输入正确的手机号");
                }
                else {
                    //请求天津订阅接口
                    presenterElec.tianjinSubcribe2(phone, Userinfo.CUSTOME_ID, Userinfo.PROVINCE_CODE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * Shows the help page in place of the list: it hides the add row, clears the cache, attaches
     * the JS bridge and web client, sets page options and loads the configured address.
     */
    public void initWebView() {
        webview = (WebView) findViewById(R.id.webview_layout);
        // Makes the overlay visible during the load; onPageFinished then hides it again unless the
        // device is offline.
        empty_vg.setVisibility(View.VISIBLE);
        webview.setVisibility(View.VISIBLE);
        add_Account_Layout.setVisibility(View.GONE);
        webview.clearCache(true);
        JavaInterfaces4JS mJavaInterfaces4JS = new JavaInterfaces4JS(this);
        // Connects the page to JavaInterfaces4JS through CommonJavaJsBridge, using the JS method
        // name and protocol pair that the page side must match.
        commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                .addJavaInterface4JS(mJavaInterfaces4JS)
                .setWebView(webview)
                .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                .setProtocol("msj", "receive_msg")
                .create();
        // The page path is appended to the CONFIG_URL_MOBRESOURCE value, so that property must end
        // in a path separator.
        url = PropertiesUtil.getConfigProperties(Config.CONFIG_URL_MOBRESOURCE) + "webhtml5/helpcenter/add-user-id.html";
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView, and returning true stops the
                // system from handling it instead.
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient cancels the load on an SSL error; the overlay logic
                // then runs.
                super.onReceivedSslError(view, handler, error);

                showErrorSituationViewsWhenOccurError();
            }

            @Override
            public void onPageStarted(WebView view, String _url, Bitmap favicon) {
                super.onPageStarted(view, _url, favicon);
                // Opened at each page start and closed in onPageFinished, so redirects open and
                // close it once per page.
                showLoadingDialog(true, getResources().getString(R.string.loading), false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                cancelLoadingDialog();
                // After each page finishes, injected script hides the element with id "top"; a
                // page without that element makes the script throw inside the page only.
                view.loadUrl("javascript:(function() { document.getElementById('top').style.display='none'; })()");
                SensorsDataAutoTrackHelper.loadUrl2(view, "javascript:(function() { document.getElementById('top').style.display='none'; })()");
                // Since this runs on every finish, a page that failed while the device is online
                // still ends with the overlay hidden.
                showErrorSituationViewsWhenOccurError();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // The request-based overload is called for failed subresources too, not only for
                // the main page; both overloads go to netfail.
                netfail(view, rerr.getErrorCode(), rerr.getDescription().toString(),
                        req.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                netfail(view, errorCode, description, failingUrl);
            }
        });

        // JavaScript must be on for the bridge and for the script injected in onPageFinished.
        webview.getSettings().setJavaScriptEnabled(true);

        //设置是否允许进行页面放大缩小 / 是否支持手势缩放
        webview.getSettings().setSupportZoom(false);
        //他是支持页面双击缩放 / 是否支持内置缩放控件
        webview.getSettings().setBuiltInZoomControls(false);

        webview.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        // SINGLE_COLUMN makes the WebView lay out page content in one column where it can.
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缩放至屏幕的大小
        webview.getSettings().setLoadWithOverviewMode(true);

        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // DOM storage is needed by pages that use localStorage or sessionStorage.
        webview.getSettings().setDomStorageEnabled(true);

        // 屏蔽长按
        webview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override

            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so the WebView's own long-press
                // handling, such as text selection, does not run.
                return true;

            }

        });

        webview.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webview, url);
    }

    /**
     * Opens the add-account screen without a request code, so no onActivityResult branch fires;
     * only onResume refreshes the list afterwards.
     */
    public void addEleAccount() {
        Intent intent = new Intent();
        intent.setClass(this, BindingAddAccountActivity.class);
        startActivity(intent);
        //神策-电费-添加户号
        sensorsDataManual.ClickAddCustomerNumber();
    }

    /**
     * 判断服务可用性
     */
    private void judgeServerAvailable() {
        // Only "31102" or "31" brings up the pay-type choice; every other code goes straight to
        // the info query with the current PAY_POWER_TYPE.
        if (!PROVINCE_CODE_FIVE.equalsIgnoreCase("31102") && !"31".equals(PROVINCE_CODE_FIVE)) {
            skipCurrentVersionLogic();
            return;
        } else {
            showChooseDialog2(PROVINCE_CODE_FIVE, POWER_USER_ID);
        }

    }

    /**
     * Starts at "1" and keeps the last choice made in the dialog across later payments.
     */
    private String PAY_POWER_TYPE = "1";

    /**
     * Requests customer and bill info for the stored account; the answer comes back in
     * successNewEleUserInfoCallBack.
     */
    private void skipCurrentVersionLogic() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("PROVINCE_CODE", PROVINCE_CODE_FIVE);
        params.put("CUSTOME_ID", POWER_USER_ID);
        // Date, amount and user type are sent as empty strings.
        params.put("PAYABLE_DATE", "");
        params.put("PAYABLE_AMT", "");
        params.put("POWERUSER_TYPE", "");
        // The pay type is sent only when the five-digit code is exactly "31102".
        if ("31102".equalsIgnoreCase(PROVINCE_CODE_FIVE)) {
            params.put("PAY_POWER_TYPE", PAY_POWER_TYPE);
        }
        commonHouseholdNumPayPre.getNewEleUserInfo("rest/consumeelectricity/querycustomermsg", params);
    }

    /**
     * Request code for the pay details page opened by toSkipDetailsPage.
     */
    public static final int NEW_VERSION_PAY_PAGE_REQUEST_CODE = 456;

    /**
     * Checks run in a fixed order: the "12101" subscription gate, then the NX flags for "64101",
     * then the "61102" card flags, then "31102", and otherwise the details page. Only the first
     * matching branch runs.
     */
    @Override
    public void successNewEleUserInfoCallBack(EleNewUserInfoResponse data) {
        if (success(data)) {
            eleNewUserInfoResponseBean = data.getData();

            String provinceCode = eleNewUserInfoResponseBean.PROVINCE_CODE;
            // When "12101" needs a subscription, the method returns after the dialog, and the
            // whole query repeats once subscribing succeeds.
            if ("12101".equals(provinceCode)) {
                String is_dy_needed = eleNewUserInfoResponseBean.IS_DY_NEEDED;//1需要
                if ("1".equals(is_dy_needed)) {//1需要
                    // The subscription dialog needs a phone to prefill, so an empty MOBILEPHONE
                    // stops with an error toast.
                    if (TextUtils.isEmpty(eleNewUserInfoResponseBean.MOBILEPHONE)) {
                        alertToast(R.string.server_field_error);
                        return;
                    } else {
                        showTJSubscribeDialog(eleNewUserInfoResponseBean);
                        return;
                    }
                }
            }

            String SX_CARD_FLAG = eleNewUserInfoResponseBean.SX_CARD_FLAG;
            String NX_CARD_FLAG = eleNewUserInfoResponseBean.NX_CARD_FLAG;
            //宁夏户号按 NX_CARD_FLAG 分流
            boolean isNXPROVICECODE = "64101".equals(PROVINCE_CODE_FIVE) ? true : false;
            // The province test uses the stored PROVINCE_CODE_FIVE, not the response's code. With
            // an empty NX_CARD_FLAG, a "64101" account falls through to the later branches, and
            // with no other match it reaches the details page.
            if (isNXPROVICECODE && !TextUtils.isEmpty(NX_CARD_FLAG)) {
                if ("01".equals(NX_CARD_FLAG)) {
                    // Flag "01" asks for remote-recharge info with the stored id and AREA_CODE;
                    // queryUserInfoNXSuccess handles the reply.
                    presenterElec.queryUserInfoNX2(POWER_USER_ID, PROVINCE_CODE);
                } else if ("02".equals(NX_CARD_FLAG)) {
                    toSkipDetailsPage(eleNewUserInfoResponseBean);
                } else if ("03".equals(NX_CARD_FLAG)) {
                    // Without a service number the notice is a plain dialog; with one, the phone
                    // variant makes the number tappable.
                    if (TextUtils.isEmpty(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)) {
                        showCustomDialog(this, eleNewUserInfoResponseBean.NX_MSG_FIRST, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {

                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    } else {
                        showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, this, eleNewUserInfoResponseBean.NX_MSG_FIRST, "确定", "", "提示", new PrompfDialog.PhoneOnClickListener() {
                            @Override
                            public void TvPhoneNumberClickListener(View v) {
                                // Taps that OnClickUtil.isFastDoubleClick(400) reports as repeats
                                // are ignored.
                                if (!OnClickUtil.isFastDoubleClick(400)) {
                                    // The dialer opens whether READ_PHONE_STATE is granted or
                                    // denied. ACTION_DIAL only fills in the number and places no
                                    // call.
                                    PermissionUtil.getInstance().request(BindingAccountListActivity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, new PermissionResultCallBack() {
                                        @Override
                                        public void onRationalShow(String... permission) {

                                        }

                                        @Override
                                        public void onPermissionGranted(String... permission) {

                                        }

                                        @Override
                                        public void onPermissionGranted() {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onPermissionDenied(String... permission) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void BtnYesOnClickListener(View v) {

                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }

                } else if ("331".equals(NX_CARD_FLAG) || "332".equals(NX_CARD_FLAG)) {
                    // For "331" and "332" the first button confirms that the card is inserted:
                    // "331" then goes to the details page, and "332" shows NX_MSG_SECOND. The
                    // other button does nothing.
                    if (TextUtils.isEmpty(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)) {
                        showCustomDialog(this, eleNewUserInfoResponseBean.NX_MSG_FIRST, "已插表", "未插表", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                // This branch tests the captured local flag, while the phone
                                // variant below reads the bean field, which a newer query may have
                                // replaced.
                                if ("332".equals(NX_CARD_FLAG)) {
                                    showCustomDialog(BindingAccountListActivity.this, eleNewUserInfoResponseBean.NX_MSG_SECOND, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                                        @Override
                                        public void BtnYesOnClickListener(View v) {

                                        }

                                        @Override
                                        public void BtnCancleOnClickListener(View v) {

                                        }

                                        @Override
                                        public void dismiss() {

                                        }
                                    });
                                } else {
                                    toSkipDetailsPage(eleNewUserInfoResponseBean);
                                }
                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    } else {
                        showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, this, eleNewUserInfoResponseBean.NX_MSG_FIRST, "已插表", "未插表", "提示", new PrompfDialog.PhoneOnClickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                if ("332".equals(eleNewUserInfoResponseBean.NX_CARD_FLAG)) {
                                    showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, BindingAccountListActivity.this, eleNewUserInfoResponseBean.NX_MSG_SECOND, "确定", "", "提示", new PrompfDialog.PhoneOnClickListener() {
                                        @Override
                                        public void TvPhoneNumberClickListener(View v) {
                                            if (!OnClickUtil.isFastDoubleClick(400)) {
                                                PermissionUtil.getInstance().request(BindingAccountListActivity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, new PermissionResultCallBack() {
                                                    @Override
                                                    public void onRationalShow(String... permission) {

                                                    }

                                                    @Override
                                                    public void onPermissionGranted(String... permission) {

                                                    }

                                                    @Override
                                                    public void onPermissionGranted() {
                                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                        startActivity(intent);
                                                    }

                                                    @Override
                                                    public void onPermissionDenied(String... permission) {
                                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                        startActivity(intent);
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void BtnYesOnClickListener(View v) {

                                        }

                                        @Override
                                        public void BtnCancleOnClickListener(View v) {

                                        }

                                        @Override
                                        public void dismiss() {

                                        }
                                    });
                                } else {
                                    toSkipDetailsPage(eleNewUserInfoResponseBean);
                                }
                            }

                            @Override
                            public void TvPhoneNumberClickListener(View v) {
                                if (!OnClickUtil.isFastDoubleClick(400)) {
                                    PermissionUtil.getInstance().request(BindingAccountListActivity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, new PermissionResultCallBack() {
                                        @Override
                                        public void onRationalShow(String... permission) {

                                        }

                                        @Override
                                        public void onPermissionGranted(String... permission) {

                                        }

                                        @Override
                                        public void onPermissionGranted() {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onPermissionDenied(String... permission) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                            startActivity(intent);
                                        }
                                    });
                                }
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
            } else if (isShanxi(eleNewUserInfoResponseBean.PROVINCE_CODE) && !TextUtils.isEmpty(SX_CARD_FLAG) && !SX_CARD_FLAG.equals("01") && !SX_CARD_FLAG.equals("04")) {
                // For example, "61102" with SX_CARD_FLAG "01" skips this branch, matches nothing
                // else and lands on the details page.
                shanXiInfo(SX_CARD_FLAG, eleNewUserInfoResponseBean);
            } else if ("31102".equals(eleNewUserInfoResponseBean.PROVINCE_CODE)) {//上海：按缴费类型分流
                // Pay type "2" opens the recharge screen with request code 1. For "1", a non-empty
                // TOTAL_PAY_BREACH other than "0", for example "0.00", goes to the details page,
                // and otherwise the result screen opens with 3010. Other types do nothing.
                if ("2".equalsIgnoreCase(eleNewUserInfoResponseBean.PAY_POWER_TYPE)) {//PAY_POWER_TYPE     1/2    缴费类型(1-全线上缴费 2-充值购电卡)
                    Intent intent = new Intent(BindingAccountListActivity.this, EleRechange2Activity.class);
                    intent.putExtra("eleInfoNew", eleNewUserInfoResponseBean);
                    startActivityForResult(intent, 1);
                } else if ("1".equalsIgnoreCase(eleNewUserInfoResponseBean.PAY_POWER_TYPE)) {
                    if (!TextUtils.isEmpty(eleNewUserInfoResponseBean.TOTAL_PAY_BREACH) && !"0".equals(eleNewUserInfoResponseBean.TOTAL_PAY_BREACH)) {
                        //存在违约金时跳转缴费详情页
                        toSkipDetailsPage(eleNewUserInfoResponseBean);
                    } else {
                        EleResultSH2Activity.Companion.startAc(BindingAccountListActivity.this, eleNewUserInfoResponseBean, 3010);
                    }
                }
            } else {
                // Default route for every account that no earlier branch claimed.
                toSkipDetailsPage(eleNewUserInfoResponseBean);
            }


        }

    }

    private void toSkipDetailsPage(EleNewUserInfoResponseBean data) {
        Intent intent = new Intent();
        intent.setClass(this, EleSecondTotalBaseActivity.class);
        intent.putExtra("eleInfoNew", data);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the details page, closing the
        // activities above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("if_homepage",true);


        startActivityForResult(intent, NEW_VERSION_PAY_PAGE_REQUEST_CODE);

    }

    @Override
    public void failedNewEleUserInfoCallBack(ExceptionHandle.ResponeThrowable error) {
    }

    /**
     * The error details are ignored; only the connectivity check decides what the overlay shows.
     */
    public void netfail(WebView webView, int errorCode, String description, String failUrl) {
        showErrorSituationViewsWhenOccurError();
    }


    /**
     * Shows the error view with a retry button only when offline; when online it hides the
     * overlay.
     */
    void showErrorSituationViewsWhenOccurError() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            empty_vg.showError(R.drawable.loading_failed_notice, getString(R.string.error_load_failed_notice), getString(R.string.error_network_failed_bt_text), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    networkErrorAction();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            empty_vg.setGone();
        }
    }

    void networkErrorAction() {
        // This re-check uses a different utility from the one that decided to show the error, so a
        // tap while still offline does nothing.
        boolean isNetWorkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (isNetWorkAvailable) {
            try {
                // url is empty until initWebView has run, and in that case the retry does nothing.
                if (!TextUtils.isEmpty(url)) {
                    webview.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webview, url);
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void queryUserInfoNXSuccess(QueryUserInfoNXResponse response) {

        // RETURN_CODE "0" opens the first remote-recharge dialog; any other code shows RETURN_MSG
        // in a single-button dialog.
        if (success(response)) {
            //RETURN_CODE 为 0 时弹出开通远程充值服务弹框，否则提示返回信息
            final String RETURN_CODE = response.getData().getRETURN_CODE();
            // CUSTOME_ID is read from the model's field, so the response data must really be a
            // QueryUserInfoNXModel.
            final String CUSTOME_ID = ((QueryUserInfoNXModel) response.getData()).CUSTOME_ID;
            if ("0".equals(RETURN_CODE)) {

                fCustomDialog = ShowDialogUtils.showMuchContentDialog(this, context, "开通远程充值服务", CUSTOME_ID, response.getData().getCUSTOME_NAME(), response.getData().getUSE_ADDR(), false, new CustomDialog.DiaogClickListener() {

                    @Override
                    public void clickNext() {
                        // Opens the input dialog over the first one, passing the customer id.
                        showInputUserInfoDialog(CUSTOME_ID);
                        // This call goes to the listener's own empty dismiss method, so the first
                        // dialog stays open until clickCancleButton or agreedRechargeNXSuccess
                        // closes it.
                        dismiss();
                    }

                    @Override
                    public void clickCancleButton() {
                    }

                    @Override
                    public void clickOkButton(String realname, String mobilePhone, String phoneNum) {

                    }

                    @Override
                    public void getPhoneMsg(String phoneNum) {

                    }

                    @Override
                    public void clickProtocol() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });

            } else {
                showCustomDialog(this, response.getData().getRETURN_MSG(), "我知道了", "", new com.zalnevex.core.view.dialog.PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {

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
    }


    @Override
    public void agreedRechargeNXSuccess(AgreedRechargeNXResponse response) {
        if (success(response)) {
            // Both dialogs must have been created by then; this callback follows a submit from the
            // input dialog, which only exists after the first dialog.
            if (fCustomDialog.isShowing()) fCustomDialog.dismiss();
            if (sCustomDialog.isShowing()) sCustomDialog.dismiss();
            showCustomDialog(this, response.getData().getRETURN_MSG(), "我知道了", "", new com.zalnevex.core.view.dialog.PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View v) {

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

    /**
     * Builds the input dialog, then requests the agreement config for it. Submit checks the id and
     * the agreement choices before calling agreedRechargeNX2, and the code button sends an SMS
     * request.
     */
    public void showInputUserInfoDialog(final String CUSTOME_ID) {
        sCustomDialog = ShowDialogUtils.showMuchContentDialog(this, context, "开通远程充值服务", "", "", "", true, new CustomDialog.DiaogClickListener() {
            @Override
            public void clickNext() {

            }

            //提交请求的信息完成业务链判断 然后直接提交后台的服务器判断
            @Override
            public void clickOkButton(String realname, String mobilePhone, String phoneNum) {
                if (TextUtils.isEmpty(CUSTOME_ID)) {
                    return;
                }


                //提交前校验协议勾选情况
                if (mAgreementConfigResponse != null && mAgreementConfigResponse.getData() != null) {
                    // Checks the agreement views rendered under mAgreementConfigRootVG against the
                    // server's REC list; if no config has loaded, this check is skipped and the
                    // request is sent.
                    final LinkedHashMap<List<AgreementConfigResponseItemMode>, CheckNotice> CanProceedBusiness = AgreementBusiness.getBusinessCheckResult(mAgreementConfigRootVG, AgreementBusiness.convertServerDataToDisplayForm(((AgreementConfigResponseMode) mAgreementConfigResponse.getData()).getREC()), BindingAccountListActivity.this);
                    final boolean resultNotice = AgreementBusiness.showResultNotice(CanProceedBusiness, BindingAccountListActivity.this);

                    // showResultNotice returning false stops the submission, leaving the dialog
                    // open.
                    if (!resultNotice) {
                        return;
                    }

                }


                // The province is fixed at "64101" here, whatever PROVINCE_CODE_FIVE holds.
                presenterElec.agreedRechargeNX2(CUSTOME_ID, "64101", realname, mobilePhone, phoneNum);
            }

            @Override
            public void getPhoneMsg(String phoneNum) {
                getPhoneMessage(phoneNum);
            }

            @Override
            public void clickCancleButton() {
                // Closes the first dialog; how the input dialog itself closes is up to
                // CustomDialog.
                if (fCustomDialog.isShowing()) fCustomDialog.dismiss();
            }

            @Override
            public void clickProtocol() {
            }

            @Override
            public void dismiss() {

            }
        });
        // Must run after the dialog exists and before the config answer arrives, because
        // getConfiguredAgreementSuccessResponse renders into this group.
        mAgreementConfigRootVG = (ViewGroup) sCustomDialog.findViewById(R.id.blb_agreement_root_vg);
        Map<String, String> paras = new HashMap<>();
        paras.put("CHANNEL_CODE", "1");
        paras.put("BUSI_CODE", "2018");
        paras.put("PROVINCE_CODE", "64101");

        // The answer comes back in getConfiguredAgreementSuccessResponse or
        // getConfiguredAgreementErrorResponse.
        mAgreementConfigPre.getConfiguredAgreement2(true, paras);

    }

    public void getPhoneMessage(final String numb) {
        // The phone number is passed through AtbashAndBas64cryptor.encryptor before going into
        // PhoneMsgRequest, and the request is posted to Config.url plus the code path.
        RetrofitClient.execute(RetrofitClient.getInstance(BindingAccountListActivity.this).create(IElecBiz.class).getPhoneMsg(Config.url + "rest/phonecodemob/sendphonecode", GsonUtils.toJson(new PhoneMsgRequest(BindingAccountListActivity.this, AtbashAndBas64cryptor.encryptor(numb), "99", "", "", "", "", "", "", "", "", "", "", "", ""))),
                new BaseSubscriber<PhoneMsgRespones>(this.context) {

                    @Override
                    public void onNext(PhoneMsgRespones model) {
                        super.onNext(model);
                        if (success(model)) {
                            Intent intent = new Intent();
                            // On success, sends an app-wide broadcast with this action string; the
                            // receiver lives elsewhere.
                            intent.setAction("com.zalnevex.starttimecount");
                            context.sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                    }

                    // The loading dialog opens when the subscription starts and closes in
                    // onCompleted or onError.
                    @Override
                    public void onStart() {// 显示进度条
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


    /**
     * Looks up upgrade data for one account using its five-digit AREA_CODE, then opens the confirm
     * screen in "upgrade" mode with request code 1.
     */
    private void bindQueryPlus(QueryPowerUserListBean.Entity entity) {
        showProgressDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        // Unlike the other requests here, this one sends the row's own five-digit code instead of
        // a converted field.
        apiRequestParam.addBody("PROVINCE_CODE", entity.getAREA_CODE_FIVE());
        apiRequestParam.addBody("POWER_USER_ID", entity.getPOWER_USER_ID());
        NetworkData.bindQueryPlus(apiRequestParam, new Observer<AccountBindPreBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AccountBindPreBean bindPreBean) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(bindPreBean);
                if (success(response)) {
                    Intent intent = new Intent();
                    intent.putExtra("ACCOUNT_PRE_BIND_BEAN", bindPreBean);
                    intent.putExtra("ACCOUNT_PRE_BIND_TYPE", "upgrade");
                    intent.setClass(context, BindAccountSureActivity.class);
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {
                // The loading dialog is also cancelled here, after onNext has already done so on
                // success.
                cancelLoadingDialog();
            }
        });

    }

    /**
     * Stored even when the server rejects it; clickOkButton checks agreements only when it and its
     * data are non-null.
     */
    private AgreementConfigResponse mAgreementConfigResponse;
    private AgreementConfigPre mAgreementConfigPre;
    /**
     * Container inside the input dialog where the agreement views are rendered and later checked.
     */
    private ViewGroup mAgreementConfigRootVG;
    private EmptyLayoutFrame empty_vg;

    @Override
    public void getConfiguredAgreementSuccessResponse(AgreementConfigResponse response) {
        // Each answer replaces the stored one, so a later input dialog checks against the newest
        // config.
        mAgreementConfigResponse = response;
        if (success(mAgreementConfigResponse)) {
            AgreementBusiness.setAgreementConfigViews(mAgreementConfigResponse, mAgreementConfigRootVG, this);
        } else {
            showToast(getResources().getString(R.string.get_agreement_failed_notice));
        }
    }

    /**
     * The stored response keeps its earlier value, so a submit after this failure checks against
     * that value or skips the check.
     */
    @Override
    public void getConfiguredAgreementErrorResponse(ExceptionHandle.ResponeThrowable error) {
        showToast(getString(R.string.get_agreement_failed_notice));
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

}
