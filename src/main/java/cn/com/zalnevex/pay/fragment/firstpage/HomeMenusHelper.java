/*
 * Routes a tapped home-page grid menu entry to its destination based on the entry's LINK_TYPE; one
 * path first asks the server for a provincial business configuration and shows a selection dialog.
 * mainMenusLogic handles in-app paths directly, and for external links it settles how the
 * "[token]" placeholder is filled, then calls processOutLinkScheme, which parses WEB_VIEW_ID and
 * passes its type and title to judgeLink, which starts the matching screen with extras. Each
 * network path shows a ProgressDialog before its request and dismisses it in the observer
 * callbacks. success reads a response header, stores any MOBILETOKEN it carries, and on two
 * session codes clears login state and opens the login screen. Shared state is read from and
 * written to SharePreStore keys such as tempSessionId, SERCOD, MBLNO and
 * Province_CodeNum_Location.
 */
package cn.com.zalnevex.pay.fragment.firstpage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.Camera4JSActivity;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.h5.GwtripWebViewActivity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.activity.outlink.CommonOutLinkActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.financialService.FinancialServiceActivity;
import cn.com.zalnevex.pay.business.groupcustomermanage.GroupCustomerManageActivity;
import cn.com.zalnevex.pay.business.lifepay.water.activity.LivesChargeActivity;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeGoodType;
import cn.com.zalnevex.pay.business.photovoltaic.PhotovoltaicWebActivity;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBusinessConfigBean;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBusinessConfigResp;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.fragment.bean.TempTokenBean;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.SystemUtil;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.jpush.android.api.JPushInterface;

import com.zalnevex.core.view.ProgressDialog;
import com.zalnevex.homepage.SchemerProcessor;
import com.zalnevex.homepage.bean.HomeCardBean;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页，宫格按钮，跳转或逻辑工具类
 */
public class HomeMenusHelper {

    /**
     * The activity is needed both to start screens and to host dialogs and toasts. A LINK_TYPE
     * other than "01" or "02", or a LOGIN_WAY other than "01" to "03", falls through with no
     * action at all.
     */
    public static void mainMenusLogic(Activity context, HomeCardBean.HomeCardMenu menu) {
        String type = menu.getLINK_TYPE();
        // A null or empty LINK_TYPE means the entry cannot be acted on, so the method returns
        // before any branch reads PATH_LINK.
        if (TextUtils.isEmpty(type)){
            return;
        }
        // For "01" the PATH_LINK is matched by substring in the order written, so the first marker
        // found wins; for example a path ending in "/watercharge" opens the water bill screen, and
        // a path matching no marker goes to the scheme router.
        if ("01".equals(type)) {
            //应用内跳转
            String pathLink = menu.getPATH_LINK();
            //扫码缴电费
            if (pathLink.contains("/scanelec")) {
                // The scan path does not open a screen here; it hands over to SystemUtil, which
                // deals with the camera permission.
                SystemUtil.cameraPromissionIfRefuse(context);//相机权限
            }else if(pathLink.contains("/watercharge")){//生活缴费\缴水费
                // The three utility-bill branches all open LivesChargeActivity and differ only in
                // the enum constant name they pass, so that screen chooses the bill type from this
                // string.
                LivesChargeActivity.launch(context, LivesChargeGoodType.D1003.name());
            }else if(pathLink.contains("/gascharge")){//生活缴费\缴燃气费
                LivesChargeActivity.launch(context, LivesChargeGoodType.C003.name());
            }else if(pathLink.contains("/tvcharge")){//生活缴费\缴电视费
                LivesChargeActivity.launch(context, LivesChargeGoodType.C005.name());
            }else if(pathLink.contains("/busimange")){//省级业务管理
                // The business-management path opens nothing directly; it starts the province
                // configuration query and, on success, the dialog built in showDialog.
                judgeIsShowDialog2(context);
            }else {
                // Any other in-app path is passed whole to SchemerProcessor, which does the
                // routing.
                SchemerProcessor.processSchemeComplete(pathLink);
            }
        } else if ("02".equals(type)) {
            //外链跳转
            String pathLink = menu.getPATH_LINK();
            // For "02", LOGIN_WAY decides how the "[token]" placeholder inside PATH_LINK is
            // filled, while WEB_VIEW_ID carries the configuration URI that picks the target screen
            // in judgeLink.
            String loginWay = menu.getLOGIN_WAY();
            String webViewId = menu.getWEB_VIEW_ID();
            if ("01".equals(loginWay)){
                // Login way "01" opens the configured link unchanged, with no placeholder
                // substitution.
                processOutLinkScheme(context, webViewId, pathLink);
            }else if ("02".equals(loginWay)){
                // String.replace swaps every literal "[token]" with the stored SERCOD value; for
                // example "a/b?t=[token]" with SERCOD "abc" becomes "a/b?t=abc".
                pathLink = pathLink.replace("[token]", SharePreStore.get(ElectricPayApplication.getContext(), "SERCOD"));
                processOutLinkScheme(context, webViewId, pathLink);
            }else if ("03".equals(loginWay)){
                // Login way "03" needs a temporary token from the server first, so a progress
                // dialog covers the request until onComplete or onError dismisses it.
                ProgressDialog progressDialog = new ProgressDialog(context).buildDialog();
                progressDialog.show();
                String channelCode = menu.getCHANNEL_CODE();
                ApiRequestParam requestParam = new ApiRequestParam();
                // The request carries the stored tempSessionId as the SESSIONID header and sends
                // the menu's CHANNEL_CODE as ACCESS_NO.
                requestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
                requestParam.addBody("ACCESS_NO", channelCode);
                NetworkData.getTempToken(requestParam, new Observer<TempTokenBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TempTokenBean tempTokenBean) {
                        // A null response bean or a null TEMP_CODE still opens the link, with
                        // "[token]" removed rather than filled, so the page loads without a token;
                        // PATH_LINK is read again from the menu inside the callback, and an empty
                        // path opens nothing. The dialog is left for onComplete to dismiss.
                        if (tempTokenBean != null){
                            String tempCode = tempTokenBean.getTEMP_CODE();
                            String pathLink = menu.getPATH_LINK();
                            if (!TextUtils.isEmpty(pathLink)){
                                if (tempCode == null){
                                    pathLink = pathLink.replace("[token]", "");
                                }else{
                                    pathLink = pathLink.replace("[token]", tempCode);
                                }
                                processOutLinkScheme(context, webViewId, pathLink);
                            }
                        }else {
                            String pathLink = menu.getPATH_LINK();
                            if (!TextUtils.isEmpty(pathLink)){
                                pathLink = pathLink.replace("[token]", "");
                                processOutLinkScheme(context, webViewId, pathLink);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError dismisses the dialog itself because an RxJava Observer gets no
                        // onComplete after onError, then shows a network-error toast.
                        if (progressDialog !=null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog !=null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * 处理外联的跳转
     * @param webViewId 形如 deb://business.dlb.com?type=...&title=... 的跳转配置
     * @param pathLink 要打开的地址
     */
    private static void processOutLinkScheme(Activity context, String webViewId, String pathLink) {
        // Without a WEB_VIEW_ID no target screen can be chosen, so the link is dropped silently.
        if (TextUtils.isEmpty(webViewId)){
            return;
        }
        Uri uri = Uri.parse(webViewId);
        String scheme = uri.getScheme();// deb
        String authority = uri.getHost(); //business.dlb.com
        // Only a URI with the expected scheme and host is acted on; any other configuration URI is
        // ignored without feedback.
        if ("deb".equals(scheme) && ("business.dlb.com".equals(authority))){
            // The encoded query is read raw, each parameter is pulled out by SchemerProcessor and
            // then percent-decoded, so a query like type=00017&title=... gives the type "00017"
            // and a readable title.
            String query = uri.getEncodedQuery();//type=00017&title=人工客服
            String type = Uri.decode(SchemerProcessor.getQueryParameter(query, "type"));
            String title = Uri.decode(SchemerProcessor.getQueryParameter(query, "title"));
            judgeLink(context, pathLink, type, title);
        }
    }

    /**
     * Maps the type code to a destination screen; codes are compared as exact strings, so "00010"
     * and "0010" are different keys, and an unknown code does nothing. Most branches open
     * AllH5Activity and differ only in the BOOLEAN_TITLE, TITLE_NAME and BOOLEAN_ALL_CREDENTIALS
     * extras they set.
     */
    private static void judgeLink(Activity context, String pathLink, String type, String title) {
        // "0001" and "0002" build identical intents: title bar shown with the configured title.
        if ("0001".equals(type)) {
            Intent intent = new Intent();
            intent.setClass(context, AllH5Activity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", true);
            intent.putExtra("TITLE_NAME", title);
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            context.startActivity(intent);

        } else if ("0002".equals(type)) {
            Intent intent = new Intent();
            intent.setClass(context, AllH5Activity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", true);
            intent.putExtra("TITLE_NAME", title);
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            context.startActivity(intent);

        } else if ("0003".equals(type)) {
            //不处理
        } else if ("0004".equals(type)) {
            //调用相机
            Intent intent = new Intent();
            // The camera branch opens Camera4JSActivity with the link and share disabled, and sets
            // no title extras.
            intent.setClass(context, Camera4JSActivity.class);
            intent.putExtra("URl", pathLink);
            intent.putExtra("showShare", false);
            context.startActivity(intent);

        } else if ("0005".equals(type)) {
            //国资小新
            AllProtocolActivity.launch(context, "国资小新", pathLink, "");

        } else if ("0006".equals(type)) {
            //今日头条
            AllProtocolActivity.launch(context, "今日头条", pathLink, "");

        } else if ("0007".equals(type)) {
            //电网头条
            AllProtocolActivity.launch(context, "电网头条", pathLink, "",false);
        } else if ("0008".equals(type)) {
            // "0008" matches the common H5 intent except that the title bar is hidden and no title
            // is passed.
            Intent intent = new Intent();
            intent.setClass(context, AllH5Activity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", false);
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        } else if ("0009".equals(type)) {
            // GwtripWebViewActivity receives the address only under the "webview_url" key.
            Intent intent = new Intent();
            intent.putExtra("webview_url", pathLink);
            intent.setClass(context, GwtripWebViewActivity.class);
            context.startActivity(intent);
        } else if ("00010".equals(type)) {
            //三领的页面跳转
            Bundle bundle = new Bundle();
            // This screen gets the link twice, as EXTRA_URL in a bundle next to the title and as a
            // plain "url" extra, so whichever key it reads is filled.
            bundle.putString("EXTRA_URL", pathLink);
            bundle.putString("TITLE_NAME", title);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.putExtra("url", pathLink);
            intent.putExtra("showShare", false);
            intent.setClass(context, ThreeGiftsWebActivity.class);
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        } else if ("00011".equals(type)) {
            //光伏页面跳转
            Bundle bundle = new Bundle();
            // The photovoltaic screen gets the same two link extras as the branch above but no
            // title.
            bundle.putString("EXTRA_URL", pathLink);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.putExtra("url", pathLink);
            intent.putExtra("showShare", false);
            intent.setClass(context, PhotovoltaicWebActivity.class);
            context.startActivity(intent);
        } else if ("00012".equals(type)) {
            // "00012" to "00016" and "00019" all build the same intent: title bar shown with an
            // empty title, ignoring the configured one.
            Intent intent = new Intent();
            intent.setClass(context, AllH5Activity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", true);
            intent.putExtra("TITLE_NAME", "");
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        } else if ("00013".equals(type)) {
            Intent intent = new Intent();
            intent.setClass(context, AllH5Activity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", true);
            intent.putExtra("TITLE_NAME", "");
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        } else if ("00014".equals(type)) {
            Intent intent = new Intent();
            intent.setClass(context, AllH5Activity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", true);
            intent.putExtra("TITLE_NAME", "");
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        } else if ("00015".equals(type)) {
            Intent intent = new Intent();
            intent.setClass(context, AllH5Activity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", true);
            intent.putExtra("TITLE_NAME", "");
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        } else if ("00016".equals(type)) {
            Intent intent = new Intent();
            intent.setClass(context, AllH5Activity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", true);
            intent.putExtra("TITLE_NAME", "");
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        } else if ("00017".equals(type)) {
            //人工客服
            AllProtocolActivity.launch(context, "人工客服", pathLink, "");
        }else if ("00019".equals(type)){
            Intent intent = new Intent();
            intent.setClass(context, AllH5Activity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", true);
            intent.putExtra("TITLE_NAME", "");
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        }else if ("00021".equals(type)){
            //地址后拼接手机号（脱敏）与加密手机号
            String mblno = SharePreStore.get(context, "MBLNO");
            String mblno_en = AtbashAndBas64cryptor.encryptor(mblno);
            // Without a stored MBLNO the page is not opened and an error toast is shown instead.
            if (!TextUtils.isEmpty(mblno)){
                Intent intent = new Intent();
                // The parameters are joined with "?", which assumes PATH_LINK has no query yet;
                // for example "a/p" becomes "a/p?MBLNO=<shown form>&MBLNO_EN=<encoded form>".
                pathLink = pathLink + "?MBLNO="+StringUtils.encryptShow(mblno)+"&MBLNO_EN="+mblno_en;
                intent.setClass(context, AllH5Activity.class);
                intent.putExtra("URL", pathLink);
                intent.putExtra("BOOLEAN_TITLE", true);
                intent.putExtra("TITLE_NAME", title);
                intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
                intent.putExtra("showShare", false);
                context.startActivity(intent);
            }else{
                Toast.makeText(context, "用户信息有误，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }else if ("00022".equals(type)){
            Intent intent = new Intent();
            intent.setClass(context, AllH5Activity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", true);
            intent.putExtra("TITLE_NAME", title);
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        } else if ("00023".equals(type)) {
            Intent intent = new Intent();
            intent.setClass(context, AllH5Activity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", true);
            intent.putExtra("TITLE_NAME", title);
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        } else if ("00024".equalsIgnoreCase(type)) {  //金融业务
            // The financial-service screen receives the same extras as a title-less H5 page.
            Intent intent = new Intent();
            intent.setClass(context, FinancialServiceActivity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", false);
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        } else if("00025".equalsIgnoreCase(type)){ //隐藏标题栏
            Intent intent = new Intent();
            intent.setClass(context, AllH5Activity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", false);
            // "00025" is the only branch that passes BOOLEAN_ALL_CREDENTIALS as false.
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", false);
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        } else if("00026".equalsIgnoreCase(type)){
            Intent intent = new Intent();
            intent.setClass(context, AllH5Activity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", false);
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        } else if("00099".equalsIgnoreCase(type)){
            Intent intent = new Intent();
            intent.setClass(context, AllH5Activity.class);
            intent.putExtra("URL", pathLink);
            intent.putExtra("BOOLEAN_TITLE", false);
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        } else if("00100".equalsIgnoreCase(type)){ // 河南电窗
            // "00100" goes through the scheme router to a host-less path and hands the link over
            // as the URL string argument.
            SchemerProcessor.processSchemeWithoutHostIncomplete("/business/heNanPowerWindow")
                    .withString("URL", pathLink)
                    .navigation();
        }
    }

    /*******************
     * 查询省级业务配置并显示业务管理弹窗
     */
    public static void judgeIsShowDialog2(Activity baseActivity) {
        // The stored province code is required; without it no request is made and an
        // unsupported-region toast is shown.
        String activeID = SharePreStore.get(baseActivity, "Province_CodeNum_Location");
        if (!TextUtils.isEmpty(activeID)) {
            ProgressDialog progressDialog = new ProgressDialog(baseActivity).buildDialog();
            progressDialog.show();
            ApiRequestParam apiRequestParam = new ApiRequestParam();
            // The session header is read through the application context rather than the activity;
            // both reach the same SharePreStore.
            apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
            apiRequestParam.addBody("PROVINCE_CODE", activeID);
            NetworkData.queryBusinessConfig(apiRequestParam, new Observer<QueryBusinessConfigResp>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(QueryBusinessConfigResp response) {
                    // The response is wrapped into an ApiResponse so success can check its header;
                    // getData is then cast back to QueryBusinessConfigResp, so the wrapper's data
                    // must be that response type.
                    ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                    // The dialog is dismissed before any follow-up dialog or toast so it does not
                    // sit on top of them.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    //接口调用成功
                    if (success(baseActivity, apiResponse)) {
                        QueryBusinessConfigResp queryBusinessConfigResp = (QueryBusinessConfigResp) apiResponse.getData();
                        ArrayList<QueryBusinessConfigBean> list = (ArrayList<QueryBusinessConfigBean>) queryBusinessConfigResp.getREC();
                        // A null or empty REC list means the province has no configured
                        // businesses, which gives a toast instead of the dialog.
                        if (list != null && list.size() > 0) {
                            showDialog(baseActivity, list);
                        } else {
                            Toast.makeText(baseActivity, "暂不支持此地区", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed query only dismisses the progress dialog; no message is shown to
                    // the user.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onComplete() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(baseActivity, "该地区暂不支持", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 显示业务管理
     * @param list 业务配置列表
     */
    private static void showDialog(Activity context, List<QueryBusinessConfigBean> list) {
        //业务管理dialog
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        // The dialog is shown before its window is styled, so the custom layout set below replaces
        // the content the AlertDialog installed on show.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // A transparent, full-screen window lets the custom layout draw its own backdrop across
        // the whole screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.dialog_ac_intelligen_use_power_bussiness);
        dialog.setCanceledOnTouchOutside(true); // 点击外部可关闭Dialog

        // An empty listener makes this view consume taps on it, so they have no further effect.
        RelativeLayout rl_bg = (RelativeLayout) window.findViewById(R.id.rl_bg);
        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //仅拦截点击
            }
        });
        ImageView close_img = (ImageView) window.findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        LinearLayout ll_neiwang = (LinearLayout) window.findViewById(R.id.ll_neiwang);//内网业务
        LinearLayout ll_jituankehuguanli = (LinearLayout) window.findViewById(R.id.ll_jituankehuguanli);//集团客户管理
        // Both entries start hidden and are shown only when the list holds their BUSINESS_NUM; a
        // repeated number just sets VISIBLE again, and other numbers are ignored.
        ll_neiwang.setVisibility(View.GONE);
        ll_jituankehuguanli.setVisibility(View.GONE);

        for (QueryBusinessConfigBean bean : list) {
            String businessNum = bean.getBUSINESS_NUM();
            //01==我的交易   02==我的业务   03==内网业务   04==集团客户管理
            switch (businessNum) {
                case "03"://03         内网业务
                    ll_neiwang.setVisibility(View.VISIBLE);
                    break;
                case "04":// 04         集团客户管理
                    ll_jituankehuguanli.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        ll_neiwang.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The intranet entry opens a fixed out-link with code "00015" and a fixed title,
                // independent of the configuration data.
                CommonOutLinkActivity.StartActivity(context,"00015", "江西农电服务");
            }
        });
        ll_jituankehuguanli.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {    //集团客户管理
                Intent intent = new Intent();
                // The group-customer entry opens GroupCustomerManageActivity without extras; the
                // dialog stays open behind it.
                intent.setClass(context, GroupCustomerManageActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Returns true only when the header's repcd is "MCA00000"; a missing header, either session
     * code or any other code returns false, the last two with side effects.
     */
    public static boolean success(Activity activity, ApiResponse jsonResult) {
        // MOBILETOKEN is saved before the result check, so even a failing response refreshes the
        // stored value when it carries one.
        if (jsonResult.getHeader() != null && !TextUtils.isEmpty(jsonResult.getHeader().getMOBILETOKEN())) { //更新MOBILETOKEN到本地
            SharePreStore.save(ElectricPayApplication.getContext(), "MOBILETOKEN", jsonResult.getHeader().getMOBILETOKEN());
        }
        if (jsonResult.getHeader() == null) {
            return false;
        }
        if ("MCA00000".equals(jsonResult.getHeader().getRepcd())) {
            return true;
        } else if ("MCA00002".equals(jsonResult.getHeader().getRepcd()) || "MCA00007".equals(jsonResult.getHeader().getRepcd())) {
            //登录失效：清除登录信息并跳转登录页
            SharePreStore.clear("JPush_Alias");
            JPushInterface.deleteAlias(activity, 100);
            SharePreStore.save(activity, "tempUserId", "");
            SharePreStore.save(activity, "tempSessionId", "");

            ActivityList.removeAllOutThis(Main2Activity.class);
            EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(false));

            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            // Only "MCA00007" also shows the server's message; "MCA00002" switches to login
            // without a toast.
            if ("MCA00007".equals(jsonResult.getHeader().getRepcd())){
                Toast.makeText(activity, jsonResult.getHeader().getRepmsg(), Toast.LENGTH_SHORT).show();
            }
            return false;
        } else {
            // Any other code shows the server's message and still returns false.
            Toast.makeText(activity, jsonResult.getHeader().getRepmsg(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

}
