package cn.com.zalnevex.pay.business.photovoltaic.view;

import java.util.List;

import cn.com.zalnevex.pay.business.photovoltaic.bean.response.ProvinceResponse;

import com.msj.networkcore.mvp.view.IBaseView;

/**
 * The photovoltaic signing form: area choice and input errors.
 */
public interface IPhotovoltaicView extends IBaseView {

    void showAreaListDialog(List<ProvinceResponse.Entity> list);

    void showErrorText(String msg);
}
