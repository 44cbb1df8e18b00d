/*
 * Runs the e企查 settlement query screen. On creation it asks the server for the user's real-name,
 * face-comparison and enterprise audit status, and maps the reply to one of seven view states.
 * Most states fill the empty layout with a message and one action that leads to real-name, face or
 * enterprise-certification screens; the ADDED state shows the date-range form and company name
 * instead. The last status reply is kept in apiResponseLocal and passed to every screen opened
 * from here. A return with result code 1 or the add-company success code queries the status again,
 * as does a successful face upload, which runs through a permission request, a one-shot event-bus
 * listener and a two-file upload.
 */
package cn.com.zalnevex.pay.business.enterprisequery;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.enterprisequery.bean.AddCompanyResponse;
import cn.com.zalnevex.pay.business.enterprisequery.bean.ECompanyQueryEntranceResponse;
import cn.com.zalnevex.pay.business.enterprisequery.bean.EnterpriseQueryListBean;
import cn.com.zalnevex.pay.business.enterprisequery.bean.EnterpriseQueryListDetailBean;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.setings.safe.swipface.FaceFileUtils;
import cn.com.zalnevex.pay.moudle.setings.safe.swipface.LivenessActivity;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.TimeUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.networkcomponent.ApiUploadProgressCallBack;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class EnterpriseQueryMainActivity extends BaseActivity {
    private ImageView img_right;
    /**
     * 标题
     */
    private TextView tv_title;
    /**
     * 空视图
     */
    private EmptyLayoutFrame empty_vg;
    /**
     * 未实名且未进行过刷脸认证，无企业 0
     */
    private static final int NOREALNAME_NOSUCCESSFACE_NOENTERPRISE = 0;

    /**
     * 已实名 且未刷脸认证，无企业 1
     */
    private static final int ISREALNAME_NOSUCCESSFACE_NOENTERPRISE = 1;

    /**
     * 已实名已刷脸认证成功 待企业认证 2
     */
    private static final int ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_UNNONE = 2;

    /**
     * 已实名已刷脸认证成功 认证成功已经实名 已设置企业
     */
    private static final int ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_ADDED = 3;

    /**
     * 已实名已刷脸认证成功 认证驳回已经实名 已设置企业
     */
    private static final int ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_DENIED = 4;

    /**
     * 已实名已刷脸认证成功 认证受理中已经实名
     */
    private static final int ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_CONTINUE = 5;


    /**
     * 已实名，但是刷脸信息有误
     */
    private static final int ISREALNAME_NOSUCCESSFACE_ISERROR_NOENTERPRISE = 6;

    /**
     * 企业信息
     */
    private LinearLayout ll_query_result;
    /**
     * 缴费企业名称
     */
    private TextView tv_company_name;
    /**
     * 查询按钮
     */
    private Button btn_query;

    //收款方账号
    private EditText et_account_right;

    //时间
    private TextView tv_start_time_right;

    /**
     * Both date labels hold either a yyyy-MM-dd string or the word 今天, which timeChanged turns
     * into today's date before any parsing.
     */
    private TextView tv_end_time_right;

    /**
     * Earliest date the start picker allows: the clock time three months before the last calendar
     * setup, minus one more second.
     */
    private long minDate;

    /**
     * Latest date the end picker allows, taken as the moment initView or initCalendar last ran.
     */
    private long maxDate;

    private final String str_go_beyond_year_tip = "当前搜索不支持跨年查询，日期请选择同一年";

    /**
     * Reply from the last successful status query. changeUI, the query button, the info, add and
     * list screens, and the face-upload error path all read it. It stays null until queryStatus
     * succeeds.
     */
    private ApiResponse<ECompanyQueryEntranceResponse> apiResponseLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is added to the shared ActivityList before its layout is built. queryStatus
        // runs only after initView, because changeUI writes to the views that initView looks up.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_enterprisequery_main);
        initView();
        queryStatus();
    }

    /**
     * Builds a reply locally, with no network call, and sends it through changeUI. With identity
     * 3, face 02 and audit 10 it ends in the ADDED state, so the query form and the company name
     * are shown.
     */
    private void testQueryStatus(){
        apiResponseLocal = new ApiResponse<>();
        ResponseHeader responseHeader = new ResponseHeader();
        responseHeader.setRepcd("MCA00000");//公共查询接口状态码
        apiResponseLocal.setHeader(responseHeader);

        apiResponseLocal.setData(new ECompanyQueryEntranceResponse());
        apiResponseLocal.getData().setAUDIT_STATUS("10");
        apiResponseLocal.getData().setIDENTITY_STATUS("3");
        apiResponseLocal.getData().setFACE_COMPARE_STATUS("02");
        apiResponseLocal.getData().setCOMPANY_ID("1234567");
        apiResponseLocal.getData().setCOMPANY_NAME("e企查收款方名称");
        apiResponseLocal.getData().setAUTHORIZED_DEB_ACCOUNT("电e宝账号111****1111");
        apiResponseLocal.getData().setAUTHORIZED_USER_ID_NUM("110******1111");
        apiResponseLocal.getData().setAUTHORIZED_USER_NAME("被授权人姓名：张三**");
        apiResponseLocal.getData().setENT_SOCIAL_CODE("统一信用代码110****2222");
        changeUI(apiResponseLocal,false);
    }

    private void initView() {
        empty_vg = findViewById(R.id.empty_vg);
        // The empty layout starts hidden. It is shown only when changeUI picks a state other than
        // ADDED.
        empty_vg.setGone();

        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("e企查");
        img_right = findViewById(R.id.img_right);
        // The right-hand icon opens the enterprise info screen. changeUI hides it in the UNNONE
        // state and shows it again in the ADDED state.
        img_right.setImageDrawable(getResources().getDrawable(R.drawable.img_enterprise_query_info));
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToEnterpriseInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        tv_start_time_right = findViewById(R.id.tv_start_time_right);
        tv_start_time_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStartDatePickerDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_end_time_right = findViewById(R.id.tv_end_time_right);

        tv_end_time_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEndDatePickerDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        Calendar calendar = Calendar.getInstance();
        // Today's date as yyyy-MM-dd. Calendar months count from 0, so month index 2 becomes 3 and
        // int2Two pads it to 03.
        String now = calendar.get(Calendar.YEAR)
                + "-"
                + TimeUtils.int2Two(calendar.get(Calendar.MONTH) + 1)
                + "-" + TimeUtils.int2Two(calendar.get(Calendar.DATE));

        tv_start_time_right.setText(now);
        tv_end_time_right.setText(now);

        // Upper bound for the end picker. The calendar is then moved back three months to get the
        // lower bound for the start picker.
        maxDate = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, -3);
        //设置最小时间
        minDate = calendar.getTimeInMillis() - 1000;
        ll_query_result = findViewById(R.id.ll_query_result);
        tv_company_name = findViewById(R.id.tv_company_name);
        btn_query = findViewById(R.id.btn_query);

        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fast repeat tap is only tracked and goes no further, so it cannot open the
                // list screen twice.
                if(ViewUtil.isFastClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // et_account_right is assigned after this listener is created, but it is read only
                // when the button is tapped, after initView has finished.
                String et_account_right_text = et_account_right.getText().toString();
                if (TextUtils.isEmpty(et_account_right_text)) {
                    alertToast("收款方账号不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                String str_start_time = tv_start_time_right.getText().toString();
                // Labels that read 今天 are turned into today's yyyy-MM-dd here, so the same-year
                // check and the extras always get real dates.
                str_start_time = timeChanged(str_start_time);
                String str_end_time = tv_end_time_right.getText().toString();
                str_end_time = timeChanged(str_end_time);

                if (!isSameYear(str_start_time,str_end_time)){
                    alertToast(str_go_beyond_year_tip);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

               // Reads fields from the stored status reply. The button is visible only in the
               // ADDED state, and that state is reached only through changeUI with a reply that
               // has data.
               String PROVINCE_CODE = apiResponseLocal.getData().getPROVINCE_CODE();
               if (TextUtils.isEmpty(PROVINCE_CODE)){
                   // An empty PROVINCE_CODE is replaced by this fixed default code, so the list
                   // screen always gets a value.
                   PROVINCE_CODE = "41101";//默认省份编码
               }

                //跳转到列表
                Intent intent = new Intent();
                intent.putExtra("BEGIN_DATE",str_start_time);//开始日期
                intent.putExtra("END_DATE",str_end_time);//请求结束日期
                intent.putExtra("PAYEE_NAME",apiResponseLocal.getData().getCOMPANY_NAME());//收款方名称
                intent.putExtra("PAYEE_ACCOUNT", et_account_right_text);
                intent.putExtra("PROVINCE_CODE",PROVINCE_CODE);//省份编码
                intent.putExtra("apiResponseLocal",apiResponseLocal);
                intent.setClass(context,EnterpriseQueryInfoListActivity.class);
                // Request code 1 is used for every screen opened from here. onActivityResult
                // checks only the result code.
                startActivityForResult(intent,1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        et_account_right = findViewById(R.id.et_account_right);

    }

    /**
     * Fills five detail beans with fixed text and opens the list screen with them and the stored
     * status reply. It sends no request and uses no result code.
     */
    private void testListBean() {
        EnterpriseQueryListBean listBean = new EnterpriseQueryListBean();
        List<EnterpriseQueryListDetailBean> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            EnterpriseQueryListDetailBean enterpriseQueryListDetailBean = new EnterpriseQueryListDetailBean();
            enterpriseQueryListDetailBean.APPLY_NAME = "申请单位：示例单位";
            enterpriseQueryListDetailBean.BILL_NO = "12345";
            enterpriseQueryListDetailBean.BRIEF = "付款摘要： +++ ";
            enterpriseQueryListDetailBean.CONTRACT_NAME = "合同名称：123";
            enterpriseQueryListDetailBean.CONTRACT_NO = "合同编号：12313132";
            enterpriseQueryListDetailBean.PAY_AMT = "10000元";
            enterpriseQueryListDetailBean.PAY_DATE = "2021-1-1";
            enterpriseQueryListDetailBean.PAY_MODE = "微信";
            enterpriseQueryListDetailBean.PAYER_ACCOUNT = "付款账号：312313132";
            enterpriseQueryListDetailBean.PAYER_NAME = "付款单位：示例单位";
            enterpriseQueryListDetailBean.PUR_ORDER_NO = "采购单号：13019231973";
            list.add(enterpriseQueryListDetailBean);

        }
        listBean.setPAYINFO_LIST(list);
        Intent intent = new Intent();
        intent.putExtra("apiResponseLocal", apiResponseLocal);
        intent.putExtra("EnterpriseQueryListBean", listBean);
        intent.setClass(context, EnterpriseQueryInfoListActivity.class);
        startActivity(intent);
    }

    /**
     * Called when changeUI enters the ADDED state. It resets both labels to 今天 and recomputes
     * maxDate and minDate from the current time, the same way initView does.
     */
    private void initCalendar() {

        //设置默认当前天
        Calendar calendar = Calendar.getInstance();
        String now = calendar.get(Calendar.YEAR) + ""
                + StringUtils.int2Two(calendar.get(Calendar.MONTH) + 1) + ""
                + StringUtils.int2Two(calendar.get(Calendar.DATE)) + "";

        tv_start_time_right.setText("今天");

        tv_end_time_right.setText("今天");

        maxDate = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, -3);
        //设置最小时间
        minDate = calendar.getTimeInMillis() - 1000;

    }


    private void goToEnterpriseInfo() {
        // The stored status reply travels as an extra, so the info screen sees the same data this
        // screen used to choose its state.
        Intent intent = new Intent(EnterpriseQueryMainActivity.this, EnterpriseQueryInfoActivity.class);
        intent.putExtra("apiResponseLocal", apiResponseLocal);
        startActivityForResult(intent,1);
    }

    /**
     * Sends the session id saved under tempSessionId as the SESSIONID header. Called from
     * onCreate, after a successful face upload, and from onActivityResult.
     */
    private void queryStatus(){//1企业实名信息状态查询
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        NetworkData.eCompanyQueryEntrance(param, new Observer<ECompanyQueryEntranceResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onNext(ECompanyQueryEntranceResponse response) {

                // The raw reply is wrapped into an ApiResponse. Only when success() accepts it is
                // the reply stored and the view rebuilt. Otherwise apiResponseLocal keeps its
                // previous value.
                ApiResponse<ECompanyQueryEntranceResponse> apiResponse = HttpCompatibleInterfaceTools.<ECompanyQueryEntranceResponse>wrapCorrectResponse(response);
                if (success(apiResponse)) {
                    apiResponseLocal = apiResponse;
                    changeUI(apiResponse, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Failures are wrapped the same way and passed to success(). The view state does
                // not change.
                ApiResponse<ECompanyQueryEntranceResponse> apiResponse = HttpCompatibleInterfaceTools.<ECompanyQueryEntranceResponse>wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }


    /**
     * 根据标志切换UI
     */
    private void changeUI(ApiResponse<ECompanyQueryEntranceResponse> apiResponse, final boolean fromFaceRetry) {
        // Without an identity status no state can be chosen, so the screen shows a toast and
        // closes itself.
        if(TextUtils.isEmpty(apiResponse.getData().getIDENTITY_STATUS())){
            alertToast("未查询到相关用户信息，请确认实名认证状态");
            finish();
            return;
        }

        String realNameStatus = apiResponse.getData().getIDENTITY_STATUS();
        final String faceStatus = apiResponse.getData().getFACE_COMPARE_STATUS();
        final String auditStatus = apiResponse.getData().getAUDIT_STATUS();
        final String companyId = apiResponse.getData().getCOMPANY_ID();
        // The chain below assigns status on every path. The -1 start value never reaches the
        // switch from this method.
        int status = -1;
        String title;
        // Only identity 3 together with face 02 goes on to the audit checks. Audit 00 splits on
        // whether a company id exists: with one it is CONTINUE, without one it is UNNONE. 10 gives
        // ADDED, 99 gives DENIED, and any other value gives UNNONE.
        if ("3".equals(realNameStatus) && "02".equals(faceStatus)) {
            // 已实名已刷脸认证成功 后面判断是否已经认证企业
            if ("00".equals(auditStatus) && !TextUtils.isEmpty(companyId)) {
                status = ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_CONTINUE;//认证受理中
            } else if ("10".equals(auditStatus)) {//正常结算
                status = ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_ADDED;//认证成功已经实名 已设置企业
            } else if ("99".equals(auditStatus)) {//认证失败
                status = ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_DENIED;//认证驳回已经实名 已设置企业
            }else if ("00".equals(auditStatus) && TextUtils.isEmpty(companyId)){
                status = ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_UNNONE;//已实名已刷脸认证未添加成功
            }else {
                status = ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_UNNONE;//重新认证
            }
        } else if ("3".equals(realNameStatus)) {
            // Face status 02 with identity 3 is already handled by the first branch, so here only
            // fromFaceRetry set by the upload error path leads to the face-error state. Any other
            // case gives the face-pending state.
            if ("02".equals(faceStatus) || fromFaceRetry) {
                status = ISREALNAME_NOSUCCESSFACE_ISERROR_NOENTERPRISE;//刷脸失败已实名
            } else {
                status = ISREALNAME_NOSUCCESSFACE_NOENTERPRISE;//已实名但没有刷脸认证
            }
        } else {
            // Any identity status other than 3 counts as not real-name verified, whatever the face
            // and audit values are.
            status = NOREALNAME_NOSUCCESSFACE_NOENTERPRISE;//未实名且未刷脸
        }
        switch (status) {
            case NOREALNAME_NOSUCCESSFACE_NOENTERPRISE:
                // At each call here, the fourth argument is the message text and the fifth is the
                // action label (立即认证, 再次申请 or 知道了), despite the parameter names.
                showRealNameOrCertificationView(status, "个人实名认证", getString(R.string.tip_enterprise_realname), "立即认证",
                        R.drawable.img_enterprise_certification_realname_tip, "");
                break;
            case ISREALNAME_NOSUCCESSFACE_NOENTERPRISE:
                showRealNameOrCertificationView(status, "e企查", getString(R.string.tip_enterprise_realname_to_face), "立即认证",
                        R.drawable.img_enterprise_certification_toface_tip, "");
                break;
            case ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_UNNONE:
                showRealNameOrCertificationView(status, "企业信息添加", getString(R.string.tip_enterprise_certification), "立即认证",
                        R.drawable.img_enterprise_certification_tip, "");
                img_right.setVisibility(View.GONE);
                break;
            case ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_ADDED:
                // The ADDED state turns the screen into the query form: new title, visible info
                // icon, visible result area, labels reset by initCalendar, and the company name
                // filled in.
                tv_title.setText("结算明细查询");
                img_right.setVisibility(View.VISIBLE);
                ll_query_result.setVisibility(View.VISIBLE);
                img_right.setImageDrawable(getResources().getDrawable(R.drawable.img_enterprise_query_info));
                initCalendar();
                showEnterpriseInfo(apiResponse);
                break;
            case ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_DENIED:
                String tip;
                // A reply without FAIL_REASON gets the title 认证失败 and a fixed tip. A reply with
                // one shows the reason as the tip under the title 认证失效.
                if (TextUtils.isEmpty(apiResponse.getData().getFAIL_REASON())) {
                    title = "认证失败";
                    tip = "您申请的企业信息认证失败，失败原因为：未知";
                } else {
                    tip = apiResponse.getData().getFAIL_REASON();
                    title = "认证失效";
                }

                showRealNameOrCertificationView(status, "企业信息添加", title, "再次申请",
                        R.drawable.img_enterprise_query_error, tip);
                break;
            case ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_CONTINUE:
                showRealNameOrCertificationView(status, "企业信息审核", getString(R.string.tip_enterprise_certification_loading),
                        "知道了", R.drawable.img_enterprise_query_loading, "");
                break;
            case ISREALNAME_NOSUCCESSFACE_ISERROR_NOENTERPRISE:
                showRealNameOrCertificationView(status, "e企查", "刷脸认证失败", "再次申请",
                        R.drawable.img_enterprise_query_error, "您的刷脸认证失败，如需重新认证，请点击【再次申请】按钮。");
                break;
        }
    }

    /**
     * 展示列表中的单位信息
     */
    private void showEnterpriseInfo(ApiResponse<ECompanyQueryEntranceResponse> apiResponse) {
        // Shows only the company name. The query button later reads the same name from
        // apiResponseLocal for the PAYEE_NAME extra.
        final String companyName = apiResponse.getData().getCOMPANY_NAME();
        tv_company_name.setText(companyName);
    }

    /**
     * 显示空布局
     */
    private void showRealNameOrCertificationView(final int status, String title, String buttonText, String buttonText2,
                                                 int iconResource, String tip) {

        // A negative status hides the empty layout and shows no action.
        if (status >= 0) {
            tv_title.setText(title);
            // DENIED, CONTINUE and the face-error state use the white-style layout, which also
            // takes the tip text. The other states use the plain layout, which takes no tip.
            if (status == ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_DENIED
                    || status == ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_CONTINUE
                    || status == ISREALNAME_NOSUCCESSFACE_ISERROR_NOENTERPRISE) {
                empty_vg.showErrorForWhiteStyle(iconResource, buttonText, buttonText2, tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // status is final and captured by the listener, so each tap runs the
                        // action for the state that was current when the layout was built.
                        switch (status) {
                            case ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_DENIED:
                                goToCertification();
                                break;
                            case ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_CONTINUE:
                                finish();
                                break;
                            case ISREALNAME_NOSUCCESSFACE_ISERROR_NOENTERPRISE:
                                goToFace();
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                empty_vg.showError(iconResource, buttonText, buttonText2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (status) {
                            case NOREALNAME_NOSUCCESSFACE_NOENTERPRISE:
                                goToRealName();
                                break;
                            case ISREALNAME_NOSUCCESSFACE_NOENTERPRISE:
                                goToFace();
                                break;
                            case ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_UNNONE:
                                goToCertification();
                                break;
                            case ISREALNAME_ISSUCCESSFACE_ISENTERPRISE_CONTINUE:
                                finish();
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else {
            empty_vg.setGone();
        }
    }


    /**
     * 去认证
     */
    private void goToCertification() {
        // Opens the enterprise add screen with the stored reply. A return with result code 1 or
        // the add-company success code makes onActivityResult query the status again.
        Intent intent = new Intent(EnterpriseQueryMainActivity.this, EnterpriseQueryInfoAddActivity.class);
        intent.putExtra("apiResponseLocal", apiResponseLocal);
        startActivityForResult(intent, 1);
    }

    /**
     * 立即实名
     */
    private void goToRealName() {
        // Opens the real-name screen through the inherited invokeActivity helper, with the
        // inherited paras and 1 as the last argument.
        invokeActivity(RealNameMainActivity.class, null, paras, 1);
    }

    /**
     * 跳转人脸识别
     */
    private void goToFace() {
        // Storage and camera permissions are requested together. Only the grant callback starts
        // face verification; a denial or rationale does nothing.
        PermissionUtil.getInstance().request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted(String... permissions) {
                // The listener is registered before the liveness screen is launched, so an event
                // posted when liveness finishes finds a subscriber.
                regesterFaceObserver();
                Intent intent = new Intent(EnterpriseQueryMainActivity.this, LivenessActivity.class);
                // The liveness screen gets the same tag that the bus listener compares against
                // before it starts the upload.
                intent.putExtra("enterprise_linvess", "enterprise_linvess");
                DispatchActivityUtils.launch(EnterpriseQueryMainActivity.this, intent);
            }

            @Override
            public void onPermissionDenied(String... permissions) {

            }

            @Override
            public void onRationalShow(String... permissions) {

            }

            @Override
            public void onPermissionGranted() {

            }
        });

    }

    /**
     * Turns the label word 今天 into today's yyyy-MM-dd. Any other text, including an empty string,
     * is returned as it is.
     */
    private String timeChanged(String time) {
        if (!TextUtils.isEmpty(time)) {
            if ("今天".equals(time)) {
                Calendar calendar = Calendar.getInstance();
                time = calendar.get(Calendar.YEAR) + "-" + StringUtils.int2Two(calendar.get(Calendar.MONTH) + 1) + "-" + StringUtils.int2Two(calendar.get(Calendar.DATE));
            }
        }
        return time;
    }


    /**
     * 比较两个时间的年份是否一致，格式yyyy-mm-dd
     */
    public boolean isSameYear(String date1, String date2) {

        boolean is_same_month = false;
        // Compares only the first four characters, the year. Two dates in the same year match
        // whatever their month and day. If either string is empty, the result is false.
        if (!TextUtils.isEmpty(date1) && !TextUtils.isEmpty(date2)) {
            String date_1_YM = date1.substring(0, 4);
            String date_2_YM = date2.substring(0, 4);
            int result = date_1_YM.compareTo(date_2_YM);
            is_same_month = (result == 0);
        }

        return is_same_month;
    }

    /**
     * Opens a picker for the start date, seeded from the current start label, with the end label's
     * date as the latest choice and minDate as the earliest.
     */
    public void showStartDatePickerDialog() {
        String content = tv_start_time_right.getText().toString();

        content = timeChanged(content);

        String[] split = content.split("-");

        final String finEndTime = timeChanged(tv_end_time_right.getText().toString());

        DatePickerDialog endDatePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                        // DatePicker months count from 0, so the month is raised by one before it
                        // is padded into the yyyy-MM-dd string.
                        month = month + 1;
                        String startTime = StringUtils.int2Two(month) + "";
                        String dayTime = StringUtils.int2Two(day) + "";
                        String time = year + "" + "-" + startTime + "" + "-" + dayTime + "";

                        int day2 = 0;
                        try {
                            // getGapCount is called with the picked start first and the current
                            // end second. If parsing fails, day2 stays 0 and the pick falls into
                            // the accepted branch.
                            day2 = TimeUtils.getGapCount(time, finEndTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // A gap of 0 to 90 keeps the end date. A year mismatch here only shows a
                        // toast; the start is still set, and the query button's same-year check
                        // then refuses the request.
                        if (day2 >= 0 && day2 <= 90) {
                            //增加判断跨年时间不能选择
                            if (!isSameYear(time,finEndTime)){
                                alertToast(str_go_beyond_year_tip);
                            }
                            tv_start_time_right.setText(year + "-" + startTime + "-" + dayTime);
                        } else if (day2 > 90) {

                            if (!isSameYear(time,finEndTime)){
                                alertToast(str_go_beyond_year_tip);
                                return;
                            }

                            tv_start_time_right.setText(year + "-" + startTime + "-" + dayTime);

                            String endDate = "";
                            try {
                                endDate = TimeUtils.dayAdd(time, 90);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            tv_end_time_right.setText(endDate);
                            showSystemShortToast("最多允许查询3个月内的记录!");
                        } else {
                            showSystemShortToast("日期有误，请重新选择");
                        }
                    }
                }, Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));

        String[] split1 = finEndTime.split("-");

        Calendar calendar = Calendar.getInstance();

        // Sets the calendar to the end label's date while keeping the current time of day, so the
        // start picker cannot go past the chosen end date.
        calendar.set(Integer.parseInt(split1[0]), Integer.parseInt(split1[1]) - 1, Integer.parseInt(split1[2]));
        // 设置最大时间为上次选择了时间
        endDatePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        //设置最小时间
        endDatePickerDialog.getDatePicker().setMinDate(minDate);
        endDatePickerDialog.show();
    }

    /**
     * Opens a picker for the end date, seeded from the end label and limited only by maxDate. The
     * start label is read when a date is picked, not when the dialog opens.
     */
    public void showEndDatePickerDialog() {
        String content = tv_end_time_right.getText().toString();
        content = timeChanged(content);
        final String[] split = content.split("-");

        DatePickerDialog endDatePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        month = month + 1;
                        String startTime = timeChanged(tv_start_time_right.getText().toString());
                        String endTime = StringUtils.int2Two(month) + "";
                        String dayTime = StringUtils.int2Two(day) + "";
                        String time = year + "" + "-" + endTime + "" + "-" + dayTime + "";
                        int day2 = 0;
                        try {
                            // The gap runs from the current start to the picked end. A parse
                            // failure leaves it at 0, which counts as in range.
                            day2 = TimeUtils.getGapCount(startTime, time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // An end before the start is not kept: the end label is set to the start
                        // date instead.
                        if (day2 < 0) {
                            tv_end_time_right.setText(startTime);

                        } else if (day2 >= 0 && day2 <= 90) {

                            if (!isSameYear(startTime,time)){
                                alertToast(str_go_beyond_year_tip);
                                return;
                            }

                            tv_end_time_right.setText(year + "-" + endTime + "-" + dayTime);
                        } else if (day2 > 90) {

                            if (!isSameYear(startTime,time)){
                                alertToast(str_go_beyond_year_tip);
                                return;
                            }

                            tv_end_time_right.setText(year + "-" + endTime + "-" + dayTime);
                            try {
                                tv_start_time_right.setText(TimeUtils.getDateBefore(year + "-" + endTime + "-" + dayTime, 90));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            showSystemShortToast("最多允许查询3个月内的记录!");
                        } else {
                            showSystemShortToast("日期有误，请重新选择");
                        }
                    }
                }, Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));

        endDatePickerDialog.getDatePicker().setMaxDate(maxDate);
        endDatePickerDialog.show();
    }

    /**
     * Holds the bus observable from the latest registration, so unRegesterFaceObserver removes
     * that one registration.
     */
    private Observable<EleEvent.SetingEvent> observable;

    /**
     * Subscription from the latest registration. onDestroy unsubscribes it if the activity closes
     * before an event arrives.
     */
    private Subscription faceSubscription;

    /**
     * This is a one-shot listener. After the first event it unregisters itself whether or not the
     * tag matched. An error also unregisters it, so each face attempt must register again.
     */
    private void regesterFaceObserver() {
        observable = EleBusUtils.getInstance().register(EleEvent.SetingEvent.class);
        faceSubscription = observable.subscribe(new Action1<EleEvent.SetingEvent>() {
            @Override
            public void call(EleEvent.SetingEvent sginErrorEvents) {
                // A null event returns early and keeps the listener registered. Every non-null
                // event unregisters it, whether or not the tag matched.
                if (sginErrorEvents == null) {
                    return;
                }
                if ("enterprise_linvess".equals(sginErrorEvents.tag)) {
                    upLoadFaceImages();
                }
                unRegesterFaceObserver();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                unRegesterFaceObserver();
                throwable.printStackTrace();
            }
        });
    }

    //销毁RxBus
    private void unRegesterFaceObserver() {
        // Removes only the observable registered here, so other screens' listeners on the bus stay.
        EleBusUtils.getInstance().unregister(EleEvent.SetingEvent.class, observable);
    }


    /**
     * Uploads the two face images saved by the liveness flow to the face-compare path, with the
     * SESSIONID header and the BUSINESS_FLAG value ENT_QUERY.
     */
    private void upLoadFaceImages() {

        final ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        requestParam.setPath("/debapi/identity/faceCompare");
        requestParam.addBody("BUSINESS_FLAG", "ENT_QUERY");
        HashMap<String, File> hashMap = new HashMap<>();
        // Both files are read from the fixed paths in FaceFileUtils, which the liveness flow is
        // expected to have written.
        hashMap.put("IMAGE_BEST", new File(FaceFileUtils.IMAGE_BEST_PATH));
        hashMap.put("IMAGE_ENV", new File(FaceFileUtils.IMAGE_ENV_PATH));

        // The progress callback is empty, so no upload progress is shown; the loading dialog
        // starts when the upload is subscribed.
        NetworkData.uploadFile(requestParam, hashMap, new ApiUploadProgressCallBack() {
            @Override
            public void onUIResponseProgress(String url, long bytesWritten, long contentLength, boolean done) {
            }
        }, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onNext(String s) {
                // The reply arrives as a JSON string. It is parsed into AddCompanyResponse with
                // Gson and wrapped before success() checks it.
                ApiResponse<AddCompanyResponse> apiResponse = HttpCompatibleInterfaceTools.<AddCompanyResponse>wrapCorrectResponse(GsonUtils.gsonToBean(s, AddCompanyResponse.class));

                cancelLoadingDialog();

                if (success(apiResponse)) {
                    alertToast("刷脸完成");
                    // After a successful comparison the saved face images are deleted and the
                    // status is queried again, so the screen moves to whatever state the server
                    // now reports.
                    FaceFileUtils.deleteFaceImg();
                    queryStatus();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse<AddCompanyResponse> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
                // On failure the last stored reply is shown again with fromFaceRetry set. With
                // identity 3 and a face status other than 02, this gives the face-error view with
                // its 再次申请 action. A stored face 02 still goes through the audit checks instead.
                changeUI(apiResponseLocal, true);  //提交人脸失败 特殊处理
            }

            @Override
            public void onComplete() {
            }
        });

    }

    @Override
    protected void onDestroy() {
        // faceSubscription is null until the first face attempt, so the check avoids unsubscribing
        // when no listener was ever registered.
        if (faceSubscription != null) {
            faceSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Only result code 1 or the add-company success code starts
        // a fresh status query; other results leave the current view as it is.
        if (resultCode == ResultCodeManage.ENTERPRISE_ADD_COMPANY_SUCCESS || resultCode == 1) {
            queryStatus();
        }
    }
}
