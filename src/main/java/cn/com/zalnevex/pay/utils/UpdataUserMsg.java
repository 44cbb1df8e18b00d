/*
 * Sends one profile query using the stored temporary session id and, on success, writes the
 * returned fields into SharePreStore under fixed keys. Errors and the completion signal are
 * ignored, so after a failure the stored values stay as they were. Nothing is returned; callers
 * see the result only by reading the preferences afterwards.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;

import com.zalnevex.networkcomponent.ApiRequestParam;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Re-reads the logged-in user's profile (after a card was signed etc.) into the preferences
 * that the other pages read, the same keys as Main2Activity.queryUserInfo630_2.
 */
public class UpdataUserMsg {

    public static void updataUserMsg2(Context c) {
        // The application context is captured so the callback never keeps the calling Activity
        // alive.
        final Context context = c.getApplicationContext();
        ApiRequestParam param = new ApiRequestParam();
        // The session id is read from the "tempSessionId" entry through the application's context,
        // not the caller's.
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        NetworkData.queryUserInfo2(param, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UserInfoBean resp) {
                SharePreStore.save(context, "RELFLG", resp.getRELFLG());
                SharePreStore.save(context, "ID_NO", resp.getID_NO());
                SharePreStore.save(context, "CARD_NUM", resp.getCARD_NUM());
                SharePreStore.save(context, "PAY_PWD_LV", resp.getPAY_PWD_LV());
                // The raw balance is kept under DRW_BAL_Y. The MoneyUtil.getBalanceDisplay(..., 2)
                // output goes under mMoneyStr.
                SharePreStore.save(context, "DRW_BAL_Y", resp.getDRW_BAL());
                SharePreStore.save(context, "mMoneyStr", MoneyUtil.getBalanceDisplay(resp.getDRW_BAL(), 2));
                SharePreStore.save(context, "ALSNM", resp.getALSNM());
                // USRCNM and MBLNO are stored as returned by AtbashAndBas64cryptor.decrypt, not as
                // received.
                SharePreStore.save(context, "USRCNM", AtbashAndBas64cryptor.decrypt(resp.getUSRCNM()));
                SharePreStore.save(context, "MBLNO", AtbashAndBas64cryptor.decrypt(resp.getMBLNO()));
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
