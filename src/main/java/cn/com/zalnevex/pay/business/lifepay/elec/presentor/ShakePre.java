/*
 * Holds a Retrofit ShakeBiz service and the view for shake requests. The constructor keeps
 * baseView in every case, but fills shakeView only when the view implements IShakeView, so
 * otherwise shakeView stays null.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.presentor;

import android.content.Context;

import cn.com.zalnevex.pay.business.lifepay.elec.biz.ShakeBiz;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IShakeView;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.msj.networkcore.mvp.view.IBaseView;

public class ShakePre {
	private Context context;

	private ShakeBiz shakeBiz;
	private IShakeView shakeView;
	private IBaseView baseView;

	public ShakePre (IBaseView iBaseView) {
		this.context = iBaseView.getContext();
		shakeBiz = RetrofitClient.getInstance(context).create(ShakeBiz.class);
		baseView = iBaseView;
		if (baseView instanceof IShakeView){
			this.shakeView = (IShakeView) iBaseView;
		}
	}
}
