/*
 * Loads the cities available for a goods type and passes the reply to the view's refreshCity.
 * querycity reads SysConfigPreference.isOldLivingPay(), which is a different switch from the
 * payment presenter's. It uses that switch to choose querycityOld, which posts a JSON request
 * through the Retrofit service, or querycityNew, which sends a header-and-body request through
 * NetworkData. Both paths show the loading dialog when the request starts and pass the reply to
 * the view's success check. They build parallel arrays of city names and codes, then give the
 * whole LivesChargeCity object to the view.
 */
package cn.com.zalnevex.pay.business.lifepay.water.presentor;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeCity;
import cn.com.zalnevex.pay.business.lifepay.water.bean.request.CitySelectRequest;
import cn.com.zalnevex.pay.business.lifepay.water.bean.response.CitySelectResponse;
import cn.com.zalnevex.pay.business.lifepay.water.biz.IWaterChargeCitySelectBiz;
import cn.com.zalnevex.pay.business.lifepay.water.view.IWaterChargeCitySelectView;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import htjc.pay.base.core.utils.CollectionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class WaterChargeCitySelectPre {

    /**
     * View that shows and hides the loading dialog, judges replies through success(), and receives
     * the city data through refreshCity.
     */
    IWaterChargeCitySelectView iWaterChargeCitySelectView;
    /**
     * Retrofit service created from the view's context; only querycityOld uses it.
     */
    IWaterChargeCitySelectBiz iWaterChargeCitySelectBiz;

    public WaterChargeCitySelectPre(IWaterChargeCitySelectView iWaterChargeCitySelectView) {
        this.iWaterChargeCitySelectView = iWaterChargeCitySelectView;
        iWaterChargeCitySelectBiz = RetrofitClient.getInstance(iWaterChargeCitySelectView.getContext()).create(IWaterChargeCitySelectBiz.class);
    }

    /**
     * 生活缴费-水费缴费-查询城市列表
     */
    public void querycity(Context context, final String goodsType) {
        // Checked on every call, so each query can take a different path if the preference
        // changes.
        if (SysConfigPreference.isOldLivingPay()) {
            querycityOld(context, goodsType);
        } else {
            querycityNew(context, goodsType);
        }
    }

    /**
     * 查询城市列表
     * @param context  上下文: context;
     * @param goodsType  类型
     */
    public void querycityNew(Context context, final String goodsType) {
        ApiRequestParam requestParam = new ApiRequestParam();
        // The session id comes from the "tempSessionId" preference, and goodsType is sent as the
        // GOODS_TYPE body field.
        requestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));

        requestParam.addBody("GOODS_TYPE", goodsType);
        NetworkData.querycity(requestParam, new Observer<LivesChargeCity>() {
            @Override
            public void onSubscribe(Disposable d) {
                iWaterChargeCitySelectView.showLoadingDialog();
            }

            @Override
            public void onNext(LivesChargeCity livesChargeCity) {
                // Wraps the bare bean in an ApiResponse so the view's success check can also be
                // used for this path.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(livesChargeCity);
                if (!iWaterChargeCitySelectView.success(response)) return;

                List<LivesChargeCity.CityInfo> cityInfoList = livesChargeCity.getCityInfoList();
                // A null or empty city list gives a size of 0, so both arrays are empty, the loop
                // is skipped and nothing is dereferenced.
                int size = CollectionUtils.isEmpty(cityInfoList) ? 0 : cityInfoList.size();
                String[] cityNames = new String[size];
                String[] cityCodes = new String[size];
                // The arrays are index-aligned: cityNames[i] and cityCodes[i] always come from the
                // same list entry.
                for (int i = 0; i < size; i++) {
                    LivesChargeCity.CityInfo cityInfo = cityInfoList.get(i);
                    String cityName = cityInfo.getCityName();
                    String cityCode = cityInfo.getCityCode();
                    cityNames[i] = cityName;
                    cityCodes[i] = cityCode;
                }
                // The view gets the whole bean even when the city list is empty, so it must handle
                // an empty or null list itself.
                iWaterChargeCitySelectView.refreshCity(livesChargeCity);
            }

            @Override
            public void onError(Throwable e) {
                // A failure only closes the dialog; no toast or error reply reaches the view.
                iWaterChargeCitySelectView.cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                iWaterChargeCitySelectView.cancelLoadingDialog();
            }
        });
    }

    /**
     * 查询城市列表
     * @param context  上下文: context;
     * @param goodsType  类型
     */
    public void querycityOld(Context context, final String goodsType) {
        // The request is built from the context and goodsType, serialized to JSON, and posted to
        // Config.url.
        CitySelectRequest citySelectRequest = new CitySelectRequest(context, goodsType);
        RetrofitClient.execute(iWaterChargeCitySelectBiz.querycity(Config.url, GsonUtils.toJson(citySelectRequest)), new BaseSubscriber<CitySelectResponse>(context) {

            @Override
            public void onNext(CitySelectResponse citySelectResponse) {
                super.onNext(citySelectResponse);
                // A rejected reply stops here, so refreshCity is not called and the view keeps its
                // previous city list.
                if (!iWaterChargeCitySelectView.success(citySelectResponse)) return;
                LivesChargeCity data = citySelectResponse.getData();

                List<LivesChargeCity.CityInfo> cityInfoList = data.getCityInfoList();
                int size = CollectionUtils.isEmpty(cityInfoList) ? 0 : cityInfoList.size();
                String[] cityNames = new String[size];
                String[] cityCodes = new String[size];
                for (int i = 0; i < size; i++) {
                    LivesChargeCity.CityInfo cityInfo = cityInfoList.get(i);
                    String cityName = cityInfo.getCityName();
                    String cityCode = cityInfo.getCityCode();
                    cityNames[i] = cityName;
                    cityCodes[i] = cityCode;
                }

                // Passes the data object from the reply rather than the whole response, which
                // matches what querycityNew passes.
                iWaterChargeCitySelectView.refreshCity(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // As in the new path, errors only close the dialog.
                iWaterChargeCitySelectView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                iWaterChargeCitySelectView.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                iWaterChargeCitySelectView.cancelLoadingDialog();
            }
        });
    }

}
