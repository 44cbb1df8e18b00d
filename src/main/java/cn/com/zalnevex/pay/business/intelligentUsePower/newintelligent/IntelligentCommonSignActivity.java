/*
 * Lists the user's power accounts for the smart electricity service and sends each tapped account
 * into the sign-up, authentication or status flow that fits its apply flag and area code. onCreate
 * builds the views, the help WebView and the click handlers, and every onResume asks
 * IntelligentPre for the account list again. The presenters answer through the view callbacks in
 * this class, which open follow-up screens or dialogs, or send further presenter requests. The
 * tapped row is kept in item and flag so that later dialog buttons can query the same account
 * again. When the list is empty, a WebView help page is shown instead, and its load errors are
 * reported through the shared empty layout.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.AuthRealNameInActivity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureAutoPaymentActivity;
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdManageActivity;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentWithholdManageActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.adapter.IntellCommonSignAdapter;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryPowerBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryPowerListBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryPowerListResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.UnauditdetailsResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.IUpLoad;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.PowerUserInfo;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.QueryPowerInfoFJ;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.UpLoadFaceMode;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.UpLoadFaceResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.QueryPowerInfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.UnauditdetailsSHResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.Querypowerinfo;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.fjfk.IDCardShowAdapter;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.fjfk.IntelligentPaymentServiceForFJActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter.IntelligentPre;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter.zjfk.IntelligentauthFacePre;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.sh.IntelligentPaymentServiceForSHActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.sh.IntelligentPaymentStatusSHActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.IIntelligentInPutInfoView;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.fjfk.IIntellUpLoadView;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk.CustomerValidateCardInfo;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk.IntelligentPaymentServiceForZJ;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk.RealNameAndFaceManager;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaListBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleSubmitOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecDetailView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.ActivityUtils;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SnackDialogManager;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.zalnevex.core.utils.android.NetWorkUtils;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.msj.javajsbright.CommonJavaJsBridge;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.NetworkUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Implements several view and callback interfaces so that IntelligentPre, IntelligentauthFacePre
 * and ElecPre, all built with this activity as their view, can report results back here.
 */
public class IntelligentCommonSignActivity extends BaseActivity implements IIntelligentInPutInfoView, IIntellUpLoadView, View.OnClickListener, IUpLoad, IElecDetailView {

    private LinearLayout img_back;
    private TextView tv_title;
    private RelativeLayout rl_common_sign_add;
    /**
     * Rows from the last successful list query; a non-empty list replaces the help WebView with
     * the list.
     */
    private List<QueryPowerBean> listpower;
    private ListView listview_common_content;
    /**
     * Set in initData. REQ_TYPE_2 is switched to the history-list type on the first tap of a row
     * with flag 0 or 1, and it keeps that value for every later request from this screen.
     */
    private String ADD_TYPE_2;
    private String REQ_TYPE_2;
    private WebView webview;
    /**
     * Help page address built in initWebView; the retry button reloads it.
     */
    private String url;
    private LinearLayout ll_common_container;
    /**
     * Footer row currently attached to the list, kept so the next refresh can remove it before it
     * adds a fresh one.
     */
    private View view;
    private EmptyLayoutFrame empty_vg;
    private IntellCommonSignAdapter intellCommonSignAdapter;
    private ImageView img_right;
    /**
     * Multi-account picker from the FJ flow; it is closed when a chosen account moves on and is
     * destroyed in onDestroy.
     */
    private SnackDialogManager snackDialogManger;
    /**
     * SIGN_APPLY_FLAG of the last tapped row, passed on as the "flag" extra to the status screens.
     */
    private String flag;
    private CommonJavaJsBridge commonJavaJsBridge;
    /**
     * Built in queryEntrance and kept as a field because a dialog button may start it after that
     * method has returned.
     */
    private Intent goGntent;
    private String purchase_type;
    /**
     * Last tapped row. Dialog buttons in the review-detail callbacks read it, so they always act
     * on the row that started the flow.
     */
    private QueryPowerBean item;
    protected IntelligentPre intelligentPre;
    JavaInterfaces4JS javaInterfaces4JS;

    /**
     * Returns true here, so layout setup and the list query run. A subclass that returns false
     * gets no layout, and the finish branches guarded by !isLayout() close it without a transition
     * once a flow ends.
     */
    protected boolean isLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        // Created before the layout check, so a subclass without a layout can still send requests
        // through it.
        intelligentPre = new IntelligentPre(this);
        if (isLayout()) {
            setContentView(R.layout.ac_intell_common_sign);
            // initView must run first: setListener attaches handlers to img_back, img_right and
            // the list, which initView looks up, and initView also starts the help page load.
            initView();
            initData();
            setListener();
        }

    }

    private void initData() {
        ADD_TYPE_2 = IntelligentContent.ADD_TYPE.INTELLIGENT;
        REQ_TYPE_2 = IntelligentContent.REQ_TYPE.INTELLIGENTINPUT;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLayout()) {
            // Runs on every resume, so coming back from any pushed screen refreshes the list and
            // its footer. Two dialog buttons in queryEntrance also call onResume directly to get
            // the same refresh.
            intelligentPre.queryPowerList("0");
        }
    }

    private void setListener() {
        img_right.setOnClickListener(this);
        img_back.setOnClickListener(this);
        listview_common_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the row through the adapter the ListView holds, so the position matches
                // what is on screen.
                item = (QueryPowerBean) adapterView.getAdapter().getItem(position);
                flag = item.getSIGN_APPLY_FLAG();
                // A substring test on the pattern: "4" is found at index 2, so flags 3, 4 and 5
                // take the review-details path. Area 31102 uses the SH detail request, and every
                // other area uses the generic one.
                if ("3|4|5".indexOf(item.getSIGN_APPLY_FLAG()) > -1) {
                    if (item.getAREA_CODE().equals("31102")) {
                        intelligentPre.unauditdetailsSH(item.getAREA_CODE(), item.getPOWER_USER_ID());
                    } else {
                        intelligentPre.unauditdetails(item.getAREA_CODE(), item.getPOWER_USER_ID());
                    }
                } else if ("0|1".indexOf(item.getSIGN_APPLY_FLAG()) > -1) {
                    REQ_TYPE_2 = IntelligentContent.REQ_TYPE.INTELLIGENTHISTORYLIST;
                    String area_code = item.getAREA_CODE();
                    if ("31102".equals(area_code)) {
                        // As in every account request on this screen, the power user id is passed
                        // through AtbashAndBas64cryptor.encryptor before it is sent.
                        intelligentPre.querypowerinfoSh(item.getAREA_CODE(), AtbashAndBas64cryptor.encryptor(item.getPOWER_USER_ID()), "", "", REQ_TYPE_2);
                    } else if ("33101".equals(area_code)) {
                        intelligentPre.querypowerinfo(AtbashAndBas64cryptor.encryptor(item.getPOWER_USER_ID()), area_code);
                    } else if ("35101".equals(area_code)) {
                        intelligentPre.querypowerinfofj(AtbashAndBas64cryptor.encryptor(item.getPOWER_USER_ID()), area_code, "", "", REQ_TYPE_2);
                    } else {
                        intelligentPre.addPowerInfo(item.getAREA_CODE(), AtbashAndBas64cryptor.encryptor(item.getPOWER_USER_ID()), "", "", ADD_TYPE_2, REQ_TYPE_2);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        img_right = findViewById(R.id.img_right);
        // The right-hand icon is shown here and opens the help screen in onClick.
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageDrawable(getResources().getDrawable(R.drawable.img_toast));
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("智能用电");
        // This WebView holds the help page that is shown when the account list is empty.
        webview = findViewById(R.id.ll_sign_common_nothing);
        ll_common_container = findViewById(R.id.ll_common_container);
        listview_common_content = findViewById(R.id.listview_common_content);
        empty_vg = findViewById(R.id.empty_vg);
        // Hidden at start; showErrorSituationViewsWhenOccurError shows it only when there is no
        // network.
        empty_vg.setGone();
        initWebView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                // Opens AllProtocolActivity with the cost-control introduction page; learnMore
                // does the same.
                AllProtocolActivity.launch(context, "帮助说明",
                        AllProtocolConstant.SKIP_URL_COST_CONTROL_INTRODUCE, "", false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void QueryPowerListSuccess(QueryPowerListResponse queryPowerListResponse) {
        // On failure nothing changes, so the list or help page from the previous refresh stays on
        // screen.
        if (success(queryPowerListResponse)) {
            empty_vg.setGone();
            listpower = ((QueryPowerListBean) queryPowerListResponse.getData()).getREC();
            // Removes the footer added by the previous refresh before a new one is inflated;
            // without this, each onResume would add another add-account row.
            listview_common_content.removeFooterView(view);
            view = LayoutInflater.from(this).inflate(R.layout.footer_intell_common_sign_adapter, null);
            rl_common_sign_add = view.findViewById(R.id.rl_common_sign_add);
            // The footer row opens IntelligentInPutInfoActivity to add an account, the same as
            // openIntelligentElectricity.
            rl_common_sign_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(IntelligentCommonSignActivity.this, IntelligentInPutInfoActivity.class);
                    IntelligentCommonSignActivity.this.startActivity(intent);
                    sensorsDataManual.ClickAddCustomerNumber();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // With at least one row, the list and its footer are shown and the WebView is hidden.
            // With a null or empty list, the help WebView is shown and the whole container, footer
            // included, is hidden.
            if (listpower != null && listpower.size() > 0) {
                webview.setVisibility(View.GONE);
                ll_common_container.setVisibility(View.VISIBLE);
                // A new adapter is built on every refresh, and the footer is added after
                // setAdapter.
                intellCommonSignAdapter = new IntellCommonSignAdapter(this, listpower);
                listview_common_content.setAdapter(intellCommonSignAdapter);
                listview_common_content.addFooterView(view);
                intellCommonSignAdapter.notifyDataSetChanged();
            } else {
                webview.setVisibility(View.VISIBLE);
                ll_common_container.setVisibility(View.GONE);

            }

        }
    }

    @Override
    public void AddPowerInfoSuccess(ApiResponse<AddPowerInfoBean> BaseModel) {
        if (success(BaseModel)) {
            AddPowerInfoBean data = BaseModel.getData();
            // SIGN_FLAG picks the next step; an empty or null flag leaves the screen as it is.
            String sign_flag = data.getSIGN_FLAG();
            if (TextUtils.isEmpty(sign_flag)) {
                return;
            }
            // "01" and "02" both open IntelligentPaymentServiceActivity with the bean as "data".
            // "03" shows a notice that the account does not qualify, with buttons that do nothing.
            // Any other value does nothing.
            if ("01".equals(sign_flag)) {
                Intent intent = new Intent();
                intent.putExtra("data", data);
                intent.setClass(this, IntelligentPaymentServiceActivity.class);
                startActivity(intent);
            } else if ("02".equals(sign_flag)) {
                Intent intent = new Intent();
                intent.putExtra("data", data);
                intent.setClass(this, IntelligentPaymentServiceActivity.class);
                startActivity(intent);
            } else if ("03".equals(sign_flag)) {
                showCustomDialog(this, "该户号不满足开通智能用电服务的条件", "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {
                    }

                    @Override
                    public void dismiss() {
                    }
                });
            }
        }
    }

    @Override
    public void unauditdetails(ApiResponse<UnauditdetailsResp> baseModel) {
        if (success(baseModel)) {
            // "02" means the application succeeded. Its button sends addPowerInfo again for the
            // tapped item, with request type "2".
            if ("02".equals(baseModel.getData().getSIGN_APPLY_FLAG())) {
                showCustomDialog(this, "您的申请已处理成功", "去查看", "", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        intelligentPre.addPowerInfo(item.getAREA_CODE(), AtbashAndBas64cryptor.encryptor(item.getPOWER_USER_ID()), "", "", ADD_TYPE_2, "2");
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {
                    }

                    @Override
                    public void dismiss() {
                    }
                });
            } else if ("06|07".indexOf(baseModel.getData().getSIGN_APPLY_FLAG()) > -1) {
                showCustomDialog(this, "您的申请未处理成功，您可重新申请", "立即申请", "查看详情", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        intelligentPre.addPowerInfo(item.getAREA_CODE(), AtbashAndBas64cryptor.encryptor(item.getPOWER_USER_ID()), "", "", ADD_TYPE_2, "2");
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {
                        Intent intent = new Intent();
                        // The cast selects the Serializable overload of putExtra.
                        intent.putExtra("data", (Serializable) baseModel.getData());
                        // String concatenation keeps the extra a String; a null flag becomes the
                        // text "null".
                        intent.putExtra("flag", "" + flag);
                        intent.setClass(IntelligentCommonSignActivity.this, IntelligentPaymentStatusActivity.class);
                        IntelligentCommonSignActivity.this.startActivity(intent);
                    }

                    @Override
                    public void dismiss() {
                    }
                });

            } else if ("04|05".indexOf(baseModel.getData().getSIGN_APPLY_FLAG()) > -1) {
                Intent intent1 = new Intent();
                intent1.putExtra("data", baseModel.getData());
                intent1.putExtra("flag", "" + flag);
                intent1.setClass(IntelligentCommonSignActivity.this, IntelligentPaymentStatusActivity.class);
                IntelligentCommonSignActivity.this.startActivity(intent1);
            } else if ("08".equals(baseModel.getData().getSIGN_APPLY_FLAG())) {
                Intent intent = new Intent();
                intent.putExtra("data", baseModel.getData());
                intent.putExtra("flag", "5");
                intent.setClass(IntelligentCommonSignActivity.this, IntelligentPaymentStatusActivity.class);
                IntelligentCommonSignActivity.this.startActivity(intent);
            }
        }
    }

    @Override
    public void querypowerinfo(ApiResponse<Querypowerinfo> baseModel) {
        if (success(baseModel)) {
            Querypowerinfo data = baseModel.getData();
            if (data != null) {
                String return_code = data.getRETURN_CODE();
                if (TextUtils.isEmpty(return_code)) {
                    return;
                }
                if ("01".equals(return_code)) {
                    // "01" and "04" both go through intentTo and differ only in the title passed
                    // on.
                    intentTo("01", data);
                } else if ("02".equals(return_code)) {
                    //去做认证
                    showCustomDialog(this, data.getFAILE_REASON(),
                            "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                                @Override
                                public void dismiss() {
                                    animationFinish();
                                }

                                @Override
                                public void BtnYesOnClickListener(View view) {
                                    if (paras == null)
                                        paras = new Bundle();
                                    // Marks the inherited paras bundle, created on first use, with
                                    // ZJFK before opening AuthRealNameInActivity with request code
                                    // 1314.
                                    paras.putBoolean("ZJFK", true);
                                    invokeActivity(AuthRealNameInActivity.class, "",
                                            paras, 1314);
                                    animationFinish();
                                }

                                @Override
                                public void BtnCancleOnClickListener(View view) {
                                    animationFinish();
                                }
                            });
                } else if ("03".equals(return_code)) {
                    // "03" opens RealNameMainActivity with request code 2 and reuses the inherited
                    // paras bundle.
                    invokeActivity(RealNameMainActivity.class, null, paras, 2);
                    animationFinish();
                } else if ("04".equals(return_code)) {
                    intentTo("04", data);
                } else if (!"05".equals(return_code) && !"06".equals(return_code) && !"11".equals(return_code)) {
                    if ("07".equals(return_code)) {
                        showCustomDialog(this, data.getFAILE_REASON(),
                                "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                                    @Override
                                    public void dismiss() {
                                        animationFinish();
                                    }

                                    @Override
                                    public void BtnYesOnClickListener(View view) {
                                        // "07" and "09" both show the reason and then call
                                        // RealNameAndFaceManager.authRealName; they differ only in
                                        // the boolean argument.
                                        RealNameAndFaceManager.getInstance(IntelligentCommonSignActivity.this).authRealName(paras, true);
                                    }

                                    @Override
                                    public void BtnCancleOnClickListener(View view) {
                                        animationFinish();
                                    }
                                });
                    } else if ("08".equals(return_code)) {
                        // "08" starts face authentication and passes this activity, which
                        // implements IUpLoad.
                        RealNameAndFaceManager.getInstance(this).authFace(this);
                    } else if ("09".equals(return_code)) {
                        showCustomDialog(this, data.getFAILE_REASON(),
                                "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                                    @Override
                                    public void dismiss() {
                                        animationFinish();
                                    }

                                    @Override
                                    public void BtnYesOnClickListener(View view) {
                                        RealNameAndFaceManager.getInstance(IntelligentCommonSignActivity.this).authRealName(paras, false);
                                    }

                                    @Override
                                    public void BtnCancleOnClickListener(View view) {
                                        animationFinish();
                                    }
                                });
                    } else if ("20".equals(return_code)) {
                        // "20" opens card verification with the account holder's name and power
                        // user id.
                        Intent intent = new Intent();
                        intent.setClass(this, CustomerValidateCardInfo.class);
                        intent.putExtra("customerName", data.getPOWER_USER_NAME());
                        intent.putExtra("powerUserID", data.getPOWER_USER_ID());
                        startActivity(intent);
                        if (!isLayout()) {
                            finish();
                        }
                    } else if ("21".equals(return_code)) {
                        // "21" shows only a toast asking the customer to update the account
                        // owner's details at a service hall.
                        Toast.makeText(context, "尊敬的客户，请至电力营业厅咨询并维护户主相关信息后进行智能交费签约。", Toast.LENGTH_SHORT).show();
                        if (!isLayout()) {
                            finish();
                        }
                    }
                } else {
                    //来自自动交费且返回码为11时，改为查询入口
                    if ("11".equals(return_code) && "autoPay".equals(getIntent().getStringExtra("whereFrom"))) {
                        new ElecPre(this).queryEntrance2(getIntent().getStringExtra("power_user_id"), "33101", "");
                        return;
                    }
                    // Every button and the dismiss of this reason dialog end in animationFinish.
                    showCustomDialog(this, data.getFAILE_REASON(), "确定", "", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void dismiss() {
                            animationFinish();
                        }

                        @Override
                        public void BtnYesOnClickListener(View view) {
                            animationFinish();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {
                            animationFinish();
                        }
                    });
                }

            }
        } else {
            // A failed response closes only a layout-less subclass; the list screen stays open.
            if (!isLayout()) {
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Does nothing when isLayout() is true, so list flows return to this screen; otherwise it
     * finishes with no transition animation.
     */
    protected void animationFinish() {
        if (!isLayout()) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void querypowerinfoFJ(ApiResponse<QueryPowerInfoFJ> baseModel) {
        if (success(baseModel)) {
            final QueryPowerInfoFJ data = baseModel.getData();
            // The FJ apply flag picks the branch; values other than "0" to "9" do nothing.
            final String sign_apply_flag = data.getSIGN_APPLY_FLAG();
            //未实名
            if ("0".equals(sign_apply_flag)) {
                // "0" asks for confirmation before opening real-name verification with request
                // code 2; "1" opens it directly.
                showCustomDialog(this, "您还未进行实名认证，请进行实名认证后才可开通智能用电",
                        "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View view) {
                                Intent intent = new Intent();
                                intent.setClass(IntelligentCommonSignActivity.this, RealNameMainActivity.class);
                                startActivityForResult(intent, 2);
                            }

                            @Override
                            public void BtnCancleOnClickListener(View view) {
                            }

                            @Override
                            public void dismiss() {
                            }
                        });
            } else if ("1".equals(sign_apply_flag)) {
                Intent intent = new Intent();
                intent.setClass(IntelligentCommonSignActivity.this, RealNameMainActivity.class);
                startActivityForResult(intent, 2);
            } else if ("2".equals(sign_apply_flag)) {
                // Flags "2", "5", "6", "8" and "9" only show FAILE_REASON through showTip.
                showTip(data.getFAILE_REASON(), "确定", "", "提示");
            } else if ("3".equals(sign_apply_flag)) {
                // "3" and "4" first close the multi-account picker if it is showing, since this
                // reply may come from a pick made in it, and then open the FJ service screen.
                if (snackDialogManger != null && snackDialogManger.isShow()) {
                    snackDialogManger.dismiss();
                }
                IntelligentPaymentServiceForFJActivity.startActivity(this, data);
            } else if ("4".equals(sign_apply_flag)) {
                if (snackDialogManger != null && snackDialogManger.isShow()) {
                    snackDialogManger.dismiss();
                }
                IntelligentPaymentServiceForFJActivity.startActivity(this, data);
            } else if ("5".equals(sign_apply_flag)) {
                showTip(data.getFAILE_REASON(), "确定", "", "提示");
            } else if ("6".equals(sign_apply_flag)) {
                showTip(data.getFAILE_REASON(), "确定", "", "提示");
            } else if ("7".equals(sign_apply_flag)) {
                //多户号
                final List<PowerUserInfo> powerUserInfo = data.getPOWER_USER_INFO();
                if (powerUserInfo != null && powerUserInfo.size() > 0) {
                    snackDialogManger = SnackDialogManager.make(this, new IDCardShowAdapter(this, powerUserInfo), new SnackDialogManager.SnackCallBackListner() {
                        @Override
                        public void callBack(AdapterView<?> adapterView, View view, int i, long l) {
                            intelligentPre.querypowerinfofj(AtbashAndBas64cryptor.encryptor(powerUserInfo.get(i).getPOWER_USER_ID()),
                                    powerUserInfo.get(i).getAREA_CODE(),
                                    "", "", "2");
                        }
                    });
                    snackDialogManger.show();
                }
            } else if ("8".equals(sign_apply_flag)) {
                showTip(data.getFAILE_REASON(), "确定", "", "提示");
            } else if ("9".equals(sign_apply_flag)) {
                showTip(data.getFAILE_REASON(), "确定", "", "提示");
            }
        }
    }

    @Override
    public void querypowerinfoSH(ApiResponse<QueryPowerInfoResp> baseModel) {
        if (success(baseModel)) {
            QueryPowerInfoResp data = baseModel.getData();
            String sign_apply_flag = data.getSIGN_APPLY_FLAG();
            // "2" and "3" open the SH service screen. "0", "1" and "7" open the returned auth URL.
            // "4", "5" and "6" ask for review details of the account in this reply, not of the
            // tapped row.
            if ("2".equals(sign_apply_flag) || "3".equals(sign_apply_flag)) {
                Intent intent = new Intent();
                intent.putExtra("data", data);
                intent.setClass(this, IntelligentPaymentServiceForSHActivity.class);
                startActivity(intent);
            } else if ("0".equals(sign_apply_flag) || "1".equals(sign_apply_flag) || "7".equals(sign_apply_flag)) {
                // AUTH_URL opens in AllH5Activity with the title bar shown, an empty title name
                // and BOOLEAN_ALL_CREDENTIALS set.
                String auth_url = data.getAUTH_URL();
                Intent intent = new Intent();
                intent.setClass(getContext(), AllH5Activity.class);
                intent.putExtra("URL", auth_url);
                intent.putExtra("BOOLEAN_TITLE", true);
                intent.putExtra("TITLE_NAME", "");
                intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
                startActivity(intent);
            } else if ("4".equals(sign_apply_flag) || "5".equals(sign_apply_flag) || "6".equals(sign_apply_flag)) {
                intelligentPre.unauditdetailsSH(data.getAREA_CODE(), data.getPOWER_USER_ID());
            }
        }
    }

    @Override
    public void unauditdetailsSH(ApiResponse<UnauditdetailsSHResp> baseModel) {
        if (success(baseModel)) {
            // "02" and "06"/"07" show dialogs whose main button queries the SH info again for the
            // tapped row in item, with request type "2".
            String state = baseModel.getData().getSIGN_APPLY_FLAG();
            if ("02".equals(state)) {
                showCustomDialog(this, "您的申请已处理成功", "去查看", "", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        intelligentPre.querypowerinfoSh(item.getAREA_CODE(), AtbashAndBas64cryptor.encryptor(item.getPOWER_USER_ID()), "", "", "2");
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {
                    }

                    @Override
                    public void dismiss() {
                    }
                });
            } else if ("06|07".indexOf(state) > -1) {
                showCustomDialog(this, "您的申请未处理成功，您可重新申请", "立即申请", "查看详情", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        intelligentPre.querypowerinfoSh(item.getAREA_CODE(), AtbashAndBas64cryptor.encryptor(item.getPOWER_USER_ID()), "", "", "2");
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("data", (Serializable) baseModel.getData());
                        intent.putExtra("flag", "" + flag);
                        intent.setClass(IntelligentCommonSignActivity.this, IntelligentPaymentStatusSHActivity.class);
                        IntelligentCommonSignActivity.this.startActivity(intent);
                    }

                    @Override
                    public void dismiss() {
                    }
                });
            } else if ("04|05|08".indexOf(state) > -1) {
                Intent intent1 = new Intent();
                intent1.putExtra("data", baseModel.getData());
                intent1.putExtra("flag", "" + flag);
                intent1.setClass(IntelligentCommonSignActivity.this, IntelligentPaymentStatusSHActivity.class);
                IntelligentCommonSignActivity.this.startActivity(intent1);
            }
        }
    }

    @Override
    public void onError() {
        // On a request error, only a layout-less subclass closes; the list screen stays as it is.
        if (!isLayout()) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void upLoadFaceImages(UpLoadFaceResp upLoadFaceResp) {
        if (success(upLoadFaceResp)) {
            UpLoadFaceMode data = upLoadFaceResp.getData();
            if (data != null) {
                final String status = data.getSTATUS();
                // Only STATUS "1" is handled. Any other status, or an empty FAIL_NUMBER, does
                // nothing.
                if ("1".equals(status)) {
                    String fail_number = data.getFAIL_NUMBER();
                    if (TextUtils.isEmpty(fail_number)) {
                        return;
                    }
                    int failNumber = Integer.parseInt(fail_number);
                    // A count above 3 offers bank-card verification; for example, "4" shows the
                    // bank-card dialog and "3" shows only the message. The bank-card path removes
                    // AuthRealNameInActivity from ActivityList and opens
                    // InputBankCardNumberActivity with BUS_TYPE "01", goal "SM" and
                    // AGREEMENT_SOURCE_TYPE "01", the same as authFaceFailed.
                    if (failNumber > 3) {
                        //刷脸次数超出3次不能继续进行刷脸
                        showCustomDialog(this, data.getMSG(), "银行卡认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View view) {
                                ActivityList.removeActivity(AuthRealNameInActivity.class);
                                Intent intent = new Intent(IntelligentCommonSignActivity.this, InputBankCardNumberActivity.class);
                                intent.putExtra("BUS_TYPE", "01");
                                intent.putExtra("goal", "SM");
                                intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                                IntelligentCommonSignActivity.this.startActivity(intent);
                                animationFinish();
                            }

                            @Override
                            public void BtnCancleOnClickListener(View view) {
                            }

                            @Override
                            public void dismiss() {
                            }
                        });
                    } else if (failNumber <= 3) {
                        showCustomDialog(this, data.getMSG(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View view) {
                            }

                            @Override
                            public void BtnCancleOnClickListener(View view) {
                            }

                            @Override
                            public void dismiss() {
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Opens IntelligentPaymentServiceForZJ with the info bean. A flag of "01" sets the
     * open-service title, "04" sets the management title, and any other flag sends no title.
     */
    private void intentTo(String flag, Querypowerinfo info) {
        Intent intent = new Intent();
        intent.putExtra("data", info);
        if ("01".equals(flag)) {
            intent.putExtra("title", "开通自动交费");
        } else if ("04".equals(flag)) {
            intent.putExtra("title", "自动交费管理");
        }
        intent.setClass(this, IntelligentPaymentServiceForZJ.class);
        startActivity(intent);
        animationFinish();
    }

    /**
     * Shows a message dialog whose buttons and dismiss do nothing.
     */
    private void showTip(String info, String yes, String cancle, String title) {
        showCustomDialog(this, info, yes, cancle, title, new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void BtnYesOnClickListener(View view) {

            }

            @Override
            public void BtnCancleOnClickListener(View view) {

            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The picker is destroyed and cleared before super.onDestroy.
        if (snackDialogManger != null) {
            snackDialogManger.destroyDialog();
            snackDialogManger = null;
        }

        super.onDestroy();
    }

    @Override
    public void upLoadFaceImages() {
        // A new IntelligentauthFacePre is built for each call, with this activity as its view.
        new IntelligentauthFacePre(this).upLoadFaceImage();
    }

    @Override
    public void authFaceFailed() {
        // Shown when face authentication fails; it offers the same bank-card path as a face upload
        // with more than 3 failures.
        showCustomDialog(this, "刷脸失败，您还可以选择银行卡认证方式完成身份认证。", "银行卡认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void BtnYesOnClickListener(View view) {
                ActivityList.removeActivity(AuthRealNameInActivity.class);
                Intent intent = new Intent(IntelligentCommonSignActivity.this, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "SM");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                IntelligentCommonSignActivity.this.startActivity(intent);
                animationFinish();
            }

            @Override
            public void BtnCancleOnClickListener(View view) {
            }

            @Override
            public void dismiss() {
            }
        });
    }

    /**
     * Looks up the WebView again, so it also works when called on its own after initView.
     */
    public void initWebView() {
        webview = findViewById(R.id.ll_sign_common_nothing);
        // Clearing the cache, disk files included, means the help page is fetched again each time
        // the screen is created.
        webview.clearCache(true);
        // The bridge exposes JavaInterfaces4JS, built on this activity, to the page. It calls into
        // the page through _JSNativeBridge._handleMessageFromNative and uses the msj / receive_msg
        // protocol pair.
        JavaInterfaces4JS jsInterfackToJava = new JavaInterfaces4JS(this);
        commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                .addJavaInterface4JS(jsInterfackToJava)
                .setWebView(webview)
                .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                .setProtocol("msj", "receive_msg")
                .create();
        // The base address comes from the CONFIG_URL_MOBRESOURCE property; the help page path is
        // appended to it.
        url = PropertiesUtil.getConfigProperties(Config.CONFIG_URL_MOBRESOURCE)
                + "webhtml5/helpcenter/use-power.html";
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every link inside this WebView; returning true marks the navigation as
                // handled here.
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // 非正式环境下忽略证书错误
                if (!PropertiesUtil.isReleaseMode()) {
                    handler.proceed();
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
                showErrorSituationViewsWhenOccurError();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading dialog opened here is cancelled in onPageFinished.
                showLoadingDialog(true,
                        getResources().getString(R.string.loading), false);
            }

            @Override
            public void onPageFinished(WebView paramWebView, String paramString) {
                super.onPageFinished(paramWebView, paramString);
                cancelLoadingDialog();
                // The injected script hides the page element with id top after each load.
                paramWebView
                        .loadUrl("javascript:(function() { document.getElementById('top').style.display='none'; })()");
                SensorsDataAutoTrackHelper.loadUrl2(paramWebView, "javascript:(function() { document.getElementById('top').style.display='none'; })()");
                // An error page titled "网页无法打开" or "找不到网页" leaves the title blank; any other
                // page's title replaces the screen title.
                if (paramWebView.getTitle().toString().trim()
                        .contains("网页无法打开")
                        || paramWebView.getTitle().toString().trim()
                        .contains("找不到网页")) {
                    tv_title.setText("");
                } else {
                    tv_title.setText(paramWebView.getTitle());
                }
                // After every page load, the error view is updated from the network state.
                showErrorSituationViewsWhenOccurError();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // Both onReceivedError overloads lead to netfail, which only updates the error
                // view.
                netfail(view, error.getErrorCode(), error.getDescription().toString(),
                        request.getUrl().toString());
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                netfail(view, errorCode, description, failingUrl);
            }

        });
        // JavaScript and DOM storage are enabled for the bridge and the page. Zoom is off, and
        // wide viewport with overview mode and single-column layout fits the page to the screen
        // width.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Consuming long presses stops the WebView's default long-press handling.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webview.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webview, url);
    }

    /**
     * Does what the footer's add-account row does.
     */
    public void openIntelligentElectricity() {
        Intent intent = new Intent();
        intent.setClass(this, IntelligentInPutInfoActivity.class);
        startActivity(intent);
        sensorsDataManual.ClickAddCustomerNumber();
    }

    /**
     * Opens the same help screen as the right-hand icon.
     */
    public void learnMore() {
        AllProtocolActivity.launch(context, "帮助说明",
                AllProtocolConstant.SKIP_URL_COST_CONTROL_INTRODUCE, "", false);
    }

    @Override
    public void queryEntrance(QueryEntranceResponse response) {
        // A failed response closes this activity with a fade-out, whether or not it has a layout.
        if (success(response)) {
            final QueryEntranceBean entranceBean = response.getData();
            String status = entranceBean.getSTATUS();
            purchase_type = entranceBean.getPURCHASE_TYPE();
            final String msg_tip = entranceBean.getMSG_TIP();
            // The intent is filled with the bean, province code and power user id before STATUS
            // chooses its target. After the switch, it is started with request code 111 only when
            // ActivityUtils.isIntentAvailable accepts it.
            goGntent = new Intent();
            goGntent.putExtra("queryEntranceBean", entranceBean);
            goGntent.putExtra("PROVINCE_CODE", entranceBean.getPROVINCE_CODE());
            goGntent.putExtra("POWER_USER_ID", entranceBean.getPOWER_USER_ID());
            // Passed to Province.isNewWithHoldProvice and goPaymentRuleSetActivity to choose
            // between the new and older withhold screens.
            final String support_new_dK = entranceBean.getSUPPORT_NEW_DK();// 是否支持新代扣
            switch (status) {
                // "10" and "11" open the new advance and post withhold screens with the tip shown.
                case "10":
                    goGntent.putExtra("type", "withhold_manage");
                    goGntent.putExtra("isShowTip", true);
                    goGntent.setClass(this, AdvancePaymentWithholdNewActivity.class);
                    break;
                case "11":
                    goGntent.putExtra("type", "withhold_manage");
                    goGntent.putExtra("isShowTip", true);
                    goGntent.setClass(this, PostPaymentWithholdNewActivity.class);
                    break;
                //自动交费
                case "1":
                    // "1" replaces PROVINCE_CODE with the short province code, while "2" keeps the
                    // full one; both open TreasureAutoPaymentActivity with their own IS_OPEN
                    // value.
                    goGntent.putExtra("PROVINCE_CODE", entranceBean.getSHORT_PROVINCE_CODE());
                    goGntent.putExtra("IS_OPEN", "1");
                    goGntent.setClass(this, TreasureAutoPaymentActivity.class);
                    break;
                //自动交费
                case "2":
                    goGntent.putExtra("PROVINCE_CODE", entranceBean.getPROVINCE_CODE());
                    goGntent.putExtra("IS_OPEN", "2");
                    goGntent.setClass(this, TreasureAutoPaymentActivity.class);
                    break;
                case "3":
                    goGntent.putExtra("type", "withhold_manage");
                    // PURCHASE_TYPE "01" picks an advance-payment screen and "02" a post-payment
                    // one. Province.isNewWithHoldProvice chooses between new and manage versions;
                    // any other type sets no target class.
                    if("01".equals(purchase_type)){
                        if(Province.isNewWithHoldProvice(support_new_dK, response.getData().getSHORT_PROVINCE_CODE())){
                            goGntent.setClass(this, AdvancePaymentWithholdNewActivity.class);
                        }else{
                            goGntent.setClass(this, AdvancePaymentWithholdManageActivity.class);
                        }
                    }else if("02".equals(purchase_type)){
                        if(Province.isNewWithHoldProvice(support_new_dK, response.getData().getSHORT_PROVINCE_CODE())){
                            goGntent.setClass(this, PostPaymentWithholdNewActivity.class);
                        }else{
                            goGntent.setClass(this, PostPaymentWithholdManageActivity.class);
                        }
                    }
                    break;
                case "4":
                    showCustomDialog(this, msg_tip, "继续", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View view) {
                            // After confirmation, goPaymentRuleSetActivity works on the shared
                            // goGntent, which is then started.
                            Province.goPaymentRuleSetActivity(getContext(), purchase_type, goGntent, response.getData().getSHORT_PROVINCE_CODE(), status, support_new_dK);
                            startActivity(goGntent);
                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    break;
                case "5":
                    // "5" goes to goPaymentRuleSetActivity without asking for confirmation.
                    Province.goPaymentRuleSetActivity(getContext(), purchase_type, goGntent, response.getData().getSHORT_PROVINCE_CODE(), status, support_new_dK);
                    break;
                case "6":
                    // "6" and "0" only show MSG_TIP.
                    showCustomDialog(this, msg_tip, "确定", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View view) {

                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    break;
                case "7":
                    //他渠道签约
                    showCustomDialog(this, "您在其他渠道签约代扣，本渠道代扣已解除。", "确定", "", "", new PrompfDialog.UpdateOnclickListener() {

                        @Override
                        public void BtnYesOnClickListener(View view) {
                            // "7" and "8" show a notice; its OK button runs onResume, which
                            // fetches the account list again.
                            IntelligentCommonSignActivity.this.onResume();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    break;
                case "8":
                    //非低压用户
                    showCustomDialog(this, "自动交费仅支持低压费控居民用户。", "确定", "", "", new PrompfDialog.UpdateOnclickListener() {

                        @Override
                        public void BtnYesOnClickListener(View view) {
                            IntelligentCommonSignActivity.this.onResume();
                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    break;
                //实名认证
                case "9":
                    // "9" asks for real-name verification and opens RealNameMainActivity without a
                    // request code.
                    showCustomDialog(this, "开通代扣需先进行实名认证。", "去认证", "取消", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View view) {
                            Intent intent = new Intent();
                            intent.setClass(IntelligentCommonSignActivity.this, RealNameMainActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    break;
                case "0":
                    showCustomDialog(this, msg_tip, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void BtnYesOnClickListener(View view) {

                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {

                        }
                    });
                    break;

            }
            if (ActivityUtils.isIntentAvailable(this, goGntent)) {
                startActivityForResult(goGntent, 111);
            }
        } else {
            finish();
            overridePendingTransition(0, R.anim.fade_out);
        }
    }

    /**
     * The error details are not used; the view depends only on the current network state.
     */
    public void netfail(WebView view, int errorCode, String description,
                        String failingUrl) {
        showErrorSituationViewsWhenOccurError();
    }

    void showErrorSituationViewsWhenOccurError() {
        // The error layout appears only when offline. When online, it is hidden even after a page
        // error.
        if (!NetworkUtil.isNetworkConnected(this)) {
            // Resets the title, which onPageFinished may have changed to the page title or to
            // blank.
            tv_title.setText("智能用电");
            empty_vg.showError(R.drawable.loading_failed_notice,
                    getString(R.string.error_load_failed_notice),
                    getString(R.string.error_network_failed_bt_text), new View.OnClickListener() {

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
        // Retry reloads the help page only when a network is available and the url has been set;
        // any exception is printed and the screen stays as it was.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            try {
                if (!TextUtils.isEmpty(url)) {
                    webview.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webview, url);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * These IElecDetailView callbacks take no action here; the only ElecPre request this screen
     * sends is queryEntrance2.
     */
    @Override
    public void successOrder(EleSubmitOrderResponse response) {

    }

    @Override
    public void failOrder(ExceptionHandle.ResponeThrowable response) {

    }

    @Override
    public void qfeeControleArea(ApiResponse<QfeeControleAreaListBean> response) {

    }

    @Override
    public void getMsgSuccess(SendCodeResponse response) {

    }
}
