package cn.com.zalnevex.pay.fragment.view;

import com.msj.networkcore.mvp.view.IBaseView;

/**
 * View of the power-supply window page; HomePresenter binds it but calls none of its own.
 */
public interface IPowerSupplyMainView extends IBaseView {
}
