/*
 * Looks up the message returned for a freeze, keyed by order number, through
 * NetworkData.queryPayResult; there is no old/new switch here. Success and failure both reach the
 * view through successQueryResultInfo as a QueryPayResultResponse. On success it carries the bean
 * and a success header, and on failure only a header built from the exception message. The loading
 * dialog is shown on subscribe and cancelled on error or completion.
 */
package cn.com.zalnevex.pay.business.enterprisepay.presenter;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryPayResultResponse;
import cn.com.zalnevex.pay.business.enterprisepay.biz.IBankPayBiz;
import cn.com.zalnevex.pay.business.enterprisepay.view.IFrozeAccountView;
import cn.com.zalnevex.pay.business.payment.bean.QueryPayResultBean;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ResponseHeader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class IFrozeAccountPresenter {

    IFrozeAccountView iview;
    private Context context;
     IBankPayBiz biz;

    public IFrozeAccountPresenter(IFrozeAccountView iview) {
        this.iview = iview;
        this.context = iview.getContext();

        biz = RetrofitClient.getInstance(iview.getContext()).create(IBankPayBiz.class);
    }
    //根据流水获取冻结流水返回的消息
    public void queryresultmsg(String ORDNO){


        ApiRequestParam params = new ApiRequestParam();
        // The request carries the session id from the "tempSessionId" preference as a header, and
        // the order number as its only body field.
        params.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        params.addBody("ORDNO", ORDNO);

        NetworkData.queryPayResult(params, new Observer<QueryPayResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {

                iview.showLoadingDialog();
            }

            @Override
            public void onNext(QueryPayResultBean queryPayResultBean) {
                // On success the bean is paired with the success header, so the view reads both
                // outcomes from the same response type.
                QueryPayResultResponse response = new QueryPayResultResponse();
                response.setData(queryPayResultBean);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                iview.successQueryResultInfo(response);
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is cancelled here because RxJava never calls onComplete after
                // onError, so this is the only place it closes on failure.
                iview.cancelLoadingDialog();
                QueryPayResultResponse response = new QueryPayResultResponse();
                ResponseHeader header = new ResponseHeader();
                // A message such as "E001|Timeout" splits into code "E001" and message "Timeout";
                // a message without a pipe gets the code "MCA00001" and keeps the whole text. A
                // null message is read as empty text.
                String errMsg[] = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                // Only the first two pieces are used. "E001|Timeout|retry" gives code E001 and
                // message Timeout, and "|x" gives an empty code with message x. "x|" loses its
                // trailing empty piece, so it falls to the else branch with message x.
                if (errMsg.length > 1) {
                    header.setRepcd(errMsg[0]);
                    header.setRepmsg(errMsg[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(errMsg[0]);
                }
                response.setHeader(header);
                iview.successQueryResultInfo(response);
            }

            @Override
            public void onComplete() {
                iview.cancelLoadingDialog();
            }
        });
    }

}
