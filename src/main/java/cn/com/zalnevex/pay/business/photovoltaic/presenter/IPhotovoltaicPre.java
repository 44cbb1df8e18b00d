/*
 * Validates the input for adding a photovoltaic account number before posting it, and loads the
 * province list used for area selection. Both requests serialize a request object with GsonUtils
 * into the data field of an IPhotovoltaicBiz call run by RetrofitClient.execute. The view's
 * loading dialog is shown on start and dismissed on completion or error. Messages for bad input
 * and for refused responses go to IPhotovoltaicView.showErrorText.
 */
package cn.com.zalnevex.pay.business.photovoltaic.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.business.photovoltaic.bean.request.AddPowerGenNoReq;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.AddPowerGenNoDto;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.ProvinceDto;
import cn.com.zalnevex.pay.business.photovoltaic.biz.IPhotovoltaicBiz;
import cn.com.zalnevex.pay.business.photovoltaic.view.IPhotovoltaicView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.CommonUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.utils.ExceptionHandle;

public class IPhotovoltaicPre {

    private final String TAG = getClass().getSimpleName();

    IPhotovoltaicView iPhotovoltaicView;

    Context context;

    IPhotovoltaicBiz iPhotovoltaicBiz;

    /**
     * The given Context is stored, but the service proxy and every request use
     * iPhotovoltaicView.getContext() instead.
     */
    public IPhotovoltaicPre(Context context, IPhotovoltaicView iPhotovoltaicView) {
        this.context = context;
        this.iPhotovoltaicView = iPhotovoltaicView;
        iPhotovoltaicBiz = RetrofitClient.getInstance(iPhotovoltaicView.getContext()).create(IPhotovoltaicBiz.class);
    }

    /**
     * 添加用电户号
     */
    public void addPowerUser(String areaCode, String CUST_NO, String QUERY_PWD, String GEN_POWER_NO) {

        // Checks run in order: generation number, then consumption number, then password. The
        // first check that fails shows its message and returns, so no request is sent.
        if (!CommonUtil.isLegalFamilyNum(GEN_POWER_NO)) {
            iPhotovoltaicView.showErrorText("请输入正确的发电客户号");
            return;
        }
        // CUST_NO is only validated here; it is not passed to AddPowerGenNoReq, so it never
        // reaches the server.
        if (!CommonUtil.isLegalFamilyNum(CUST_NO)) {
            iPhotovoltaicView.showErrorText("请输入正确的用电户号");
            return;
        }
        // Accepts lengths 6 to 12 inclusive: "12345" (length 5) and any 13-character value are
        // rejected, while "123456" passes. QUERY_PWD must not be null, because length() is called
        // on it directly.
        if (QUERY_PWD.length()<6||QUERY_PWD.length()>12){
            iPhotovoltaicView.showErrorText("查询密码错误");
            return;
        }


        // The request bean gets the area code, password and generation number, in the same roles
        // as the map that IPhotovoltaicDetailPre.addPower builds for this endpoint.
        AddPowerGenNoReq req = new AddPowerGenNoReq(iPhotovoltaicView.getContext(), areaCode, QUERY_PWD, GEN_POWER_NO);

        RetrofitClient.execute(iPhotovoltaicBiz.addPowerGen(GsonUtils.toJson(req)),
                new BaseSubscriber<AddPowerGenNoDto>(iPhotovoltaicView.getContext()) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        iPhotovoltaicView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iPhotovoltaicView.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(AddPowerGenNoDto dto) {
                        super.onNext(dto);
                        // Only a refused response produces output, namely the server's message
                        // taken from the header. A successful one shows nothing beyond the dialog
                        // closing.
                        if (!iPhotovoltaicView.success(dto)) {
                            iPhotovoltaicView.showErrorText(dto.getHeader().getRepmsg());
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        iPhotovoltaicView.cancelLoadingDialog();
                    }
                });

    }


    //获取省列表
    public void getProvience() {
        // This ApiRequest carries only the Context, with no field map.
        ApiRequest request = new ApiRequest(iPhotovoltaicView.getContext());
        RetrofitClient.execute(iPhotovoltaicBiz.getProvince(GsonUtils.toJson(request)),
                new BaseSubscriber<ProvinceDto>(iPhotovoltaicView.getContext()) {
                    @Override
                    public void onNext(ProvinceDto dto) {
                        super.onNext(dto);
                        // On success, the REC list inside the response data feeds the area dialog;
                        // a refused response is dropped without any message.
                        if (iPhotovoltaicView.success(dto))
                            iPhotovoltaicView.showAreaListDialog(dto.getData().getREC());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        iPhotovoltaicView.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        iPhotovoltaicView.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        super.onError(throwable);
                        iPhotovoltaicView.cancelLoadingDialog();


                    }
                });
    }


}
