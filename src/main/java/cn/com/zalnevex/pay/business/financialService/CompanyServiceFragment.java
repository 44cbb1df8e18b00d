/*
 * Shows a company financial-services screen inside FinancialServiceActivity and routes taps on its
 * four entries. Three entries open AllH5Activity on a URL built from a config property, the stored
 * SERCOD token and a fixed navChannel parameter. The fourth entry first fetches a link with
 * NetworkData.getSDRInfo and then opens it through HomeMenusHelper as a home-card menu item. Views
 * are looked up in onViewCreated before listeners are attached, and every click is also reported
 * to SensorsDataAutoTrackHelper.
 */
package cn.com.zalnevex.pay.business.financialService;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.financialService.bean.SDRInfoBean;
import cn.com.zalnevex.pay.fragment.firstpage.HomeMenusHelper;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.homepage.bean.HomeCardBean;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 公司金融
 */
public class CompanyServiceFragment extends BaseFragment {
    private View company_ll_vg_root;
    private RelativeLayout find_more_info;
    private ConstraintLayout loan_cl_vg, special_production_cl_vg, special_sdr_cl_vg;
    /**
     * Set in onViewCreated by casting getActivity(). Attaching this fragment to any other activity
     * throws a ClassCastException at that cast.
     */
    private FinancialServiceActivity relyOnActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's view is whatever attachToSwipeBack returns, not the inflated layout
        // itself.
        View rootView = inflater.inflate(R.layout.company_financial_service_fra, container, false);
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        relyOnActivity = (FinancialServiceActivity) getActivity();
        // initView must run before setListener, because setListener calls setOnClickListener on
        // the fields that initView fills. Reversing the order would throw a NullPointerException.
        initView(view);
        setListener();
    }

    private void initView(View view) {
        company_ll_vg_root = view.findViewById(R.id.company_ll_vg_root);
        find_more_info = view.findViewById(R.id.find_more_info);
        loan_cl_vg = view.findViewById(R.id.loan_cl_vg);
        special_production_cl_vg = view.findViewById(R.id.special_production_cl_vg);
        special_sdr_cl_vg = view.findViewById(R.id.special_sdr_cl_vg);
    }

    private void setListener() {
        find_more_info.setOnClickListener(v -> {
            // The property must already end with the separator before token, since none is added
            // here. For example, a property ending in "?" with SERCOD holding abc gives
            // <property>token=abc&navChannel=deb.
            skipH5Page(PropertiesUtil.getConfigProperties("CONFIG_DEJF_DEY") + "token=" + SharePreStore.get(ElectricPayApplication.getContext(), "SERCOD") + "&navChannel=deb");
            // Tracking runs after skipH5Page has started the activity, so an exception while
            // building the URL or starting the page also skips the event.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The loan and special-production entries differ from find_more_info only in which config
        // property supplies the URL prefix.
        loan_cl_vg.setOnClickListener(v -> {
            skipH5Page(PropertiesUtil.getConfigProperties("CONFIG_DEJF_DED") + "token=" + SharePreStore.get(ElectricPayApplication.getContext(), "SERCOD") + "&navChannel=deb");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        special_production_cl_vg.setOnClickListener(v -> {
            skipH5Page(PropertiesUtil.getConfigProperties("CONFIG_DEJF_DEP") + "token=" + SharePreStore.get(ElectricPayApplication.getContext(), "SERCOD") + "&navChannel=deb");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // This entry has no fixed URL; the link is fetched from the server first. The click is
        // tracked as soon as the request starts, not when the page opens.
        special_sdr_cl_vg.setOnClickListener(v -> {
            getSdrInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * All three H5 entries go through here, so each gets the same extras: URL, BOOLEAN_TITLE set
     * to false and BOOLEAN_ALL_CREDENTIALS set to true.
     */
    private void skipH5Page(String goToH5){
        Intent intent = new Intent();
        intent.setClass(getContext(), AllH5Activity.class);
        intent.putExtra("URL", goToH5);
        intent.putExtra("BOOLEAN_TITLE", false);
        intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);;
        startActivity(intent);
    }

    /**
     * Shows the progress dialog before the request. onNext, onError and onComplete each call
     * cancelLoadingDialog, so whichever callback ends the request closes it.
     */
    private void getSdrInfo() {
        showProgressDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id comes from the tempSessionId key, the same key FEOrderPresenter.orderNew
        // reads.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        NetworkData.getSDRInfo(apiRequestParam, new Observer<SDRInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SDRInfoBean dzdfInfoBean) {
                cancelLoadingDialog();
                // 以菜单形式打开返回的链接
                HomeCardBean.HomeCardMenu service = new HomeCardBean.HomeCardMenu();
                // These fixed menu attributes let HomeMenusHelper.mainMenusLogic handle the link
                // like a configured home-card entry. Only PATH_LINK varies, and it is taken from
                // the response's SDR_NOTIFY_URL.
                service.setLINK_TYPE("02");
                service.setLOGIN_WAY("03");
                service.setCHANNEL_CODE("jrkjy_dfjr_ded");
                service.setWEB_VIEW_ID("deb://business.dlb.com/outlink?type=0001&title=闪电融");
                service.setPATH_LINK(dzdfInfoBean.getSDR_NOTIFY_URL());
                HomeMenusHelper.mainMenusLogic(getActivity(), service);

            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is wrapped into an ApiResponse and passed to success, which comes from
                // the fragment's superclass. This follows the same pattern
                // FEOrderPresenter.orderNew uses with its view.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }

}
