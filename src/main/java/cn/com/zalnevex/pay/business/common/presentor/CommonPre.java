/*
 * Runs the common requests (user query, record deletion, system date and verification code) for
 * one view and routes each outcome to that view's callbacks. The constructor stores the view under
 * every callback interface it implements and creates an ICommonBiz proxy. Each public method
 * builds its request and subscribes a callback that shows or hides the loading dialog and forwards
 * success or failure. Deletion and system date use RetrofitClient.execute with an RxJava 1
 * BaseSubscriber when SysConfigPreference.isOldElectricSwitch() is true. Otherwise they use
 * NetworkData with an RxJava 2 Observer and repackage the result, so the view receives the same
 * response types either way.
 */
package cn.com.zalnevex.pay.business.common.presentor;

import android.content.Context;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.common.bean.DeleteRequest;
import cn.com.zalnevex.pay.business.common.bean.SysDate;
import cn.com.zalnevex.pay.business.common.bean.SysDateRequest;
import cn.com.zalnevex.pay.business.common.bean.SysDateResponse;
import cn.com.zalnevex.pay.business.common.bean.UpdateUserRequest;
import cn.com.zalnevex.pay.business.common.bean.UserResponse;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.business.common.view.ICheckGiveInsureView;
import cn.com.zalnevex.pay.business.common.view.IDeleteView;
import cn.com.zalnevex.pay.business.common.view.IProvinceView;
import cn.com.zalnevex.pay.business.common.view.ISysDateView;
import cn.com.zalnevex.pay.business.common.view.IUserView;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.DeleteInfoBean;
import cn.com.zalnevex.pay.business.terminalpayment.TerminalPayType;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.network.event.request.SendCodeRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.network.event.view.ISendCodeView;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CommonPre {

    /**
     * Each view field is set only when the constructor's view implements that interface and stays
     * null otherwise. A method may therefore only be called when the view implements the interface
     * its callbacks use.
     */
    private IProvinceView provinceView;//获取省份
    private IUserView userView;//查询用户信息
    private IDeleteView deleteView;//删除未缴费信息
    private ISysDateView sysDateView;//获取系统时间
    private ICheckGiveInsureView checkGiveInsureView;//获取赠险校验
    private ISendCodeView sendCodeView; //验证码发送

    /**
     * Taken from the view and used to build request beans, the Retrofit client and every
     * BaseSubscriber.
     */
    private Context context;


    /**
     * Serves only the old-interface calls. The new-interface branches go through NetworkData and
     * never touch this proxy.
     */
    private ICommonBiz commonBiz;

    /**
     * The checks are separate ifs, not else-if, so a view implementing several interfaces fills
     * several fields with the same object.
     */
    public CommonPre(IBaseView view) {
        if (view instanceof IProvinceView)
            provinceView = (IProvinceView) view;

        if (view instanceof IUserView)
            userView = (IUserView) view;
        if (view instanceof IDeleteView)
            deleteView = (IDeleteView) view;
        if (view instanceof ISysDateView)
            sysDateView = (ISysDateView) view;
        if (view instanceof ICheckGiveInsureView) {
            checkGiveInsureView = (ICheckGiveInsureView) view;
        }
        if (view instanceof ISendCodeView) {
            sendCodeView = (ISendCodeView) view;
        }
        context = view.getContext();
        // One ICommonBiz proxy is created per presenter, from the client
        // RetrofitClient.getInstance returns for this context.
        commonBiz = RetrofitClient.getInstance(context).create(ICommonBiz.class);
    }

    /**
     * 用户信息查询
     *
     * @param isShowDialog
     * @param provinceCode
     * @param areaCode
     */
    @Deprecated
    public void updateUser(final boolean isShowDialog, String provinceCode, String areaCode) {
        // The request bean is serialised with GsonUtils and sent as the single form field data.
        UpdateUserRequest request = new UpdateUserRequest(context, provinceCode, areaCode);
        RetrofitClient.execute(commonBiz.updateUser(GsonUtils.toJson(request)), new BaseSubscriber<UserResponse>(context) {
            @Override
            public void onNext(UserResponse userResponse) {
                super.onNext(userResponse);
                userView.successUpdateUser(userResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown only on request, but onCompleted and onError cancel it in
                // every case, so cancel also runs when nothing was shown.
                if (isShowDialog) {
                    userView.showLoadingDialog();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                userView.cancelLoadingDialog();
            }

            // RxJava delivers either completion or an error, never both, so each of the two
            // callbacks has to cancel the dialog.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                userView.cancelLoadingDialog();
            }
        });
    }


    /**
     * 删除查询记录，按开关选择新旧接口
     *
     * @param isShowDialog 是否展示对话框
     */
    public void deleteInfo(final boolean isShowDialog, String url, String memberCode, String phoneNo) {
        // The switch is read on every call, so a change takes effect on the next delete. The url
        // argument is used only by the old branch.
        if (SysConfigPreference.isOldElectricSwitch()){
            deleteInfoOld(isShowDialog,url, memberCode,  phoneNo);
        }else {
            deleteInfoNew(isShowDialog, memberCode, phoneNo);
        }

    }

    /**
     * 删除查询记录（新接口）
     *
     * @param isShowDialog 是否展示对话框
     * @param memberCode   会员id
     * @param phoneNo      电话号码
     */

    public void deleteInfoNew(final boolean isShowDialog, String memberCode, String phoneNo) {
        // New interface: the session id stored under tempSessionId goes into the SESSIONID header,
        // and the member code and phone number go into the body. No url is needed.
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody(memberCode, phoneNo);
        NetworkData.deleteInfo(requestParam, new Observer<DeleteInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs before the request is sent, taking the place of onStart in the
                // old path.
                if (isShowDialog) {
                    deleteView.showLoadingDialog();
                }
            }

            @Override
            public void onNext(DeleteInfoBean deleteInfoBean) {
                // Turns the bean into the ApiResponse type that successDelete also receives from
                // the old path, so the view handles both branches alike.
                ApiResponse baseApiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(deleteInfoBean);
                deleteView.successDelete(baseApiResponse);

            }

            @Override
            public void onError(Throwable e) {
                // A plain Throwable is wrapped as ExceptionHandle.ResponeThrowable with code 0
                // because failDelete takes that type. The dialog is cancelled here as well, since
                // onComplete does not follow an error.
                deleteView.failDelete(new ExceptionHandle.ResponeThrowable(e, 0));
                deleteView.cancelLoadingDialog();
            }

            @Override
            public void onComplete() {
                // Runs after onNext and cancels the dialog even when isShowDialog was false.
                deleteView.cancelLoadingDialog();
            }
        });

    }


    /**
     * 删除查询记录（旧）
     *
     * @param isShowDialog 是否展示对话框
     * @param url          请求地址
     * @param memberCode   会员id
     * @param phoneNo      电话号码
     */

    public void deleteInfoOld(final boolean isShowDialog, String url, String memberCode, String phoneNo) {
        // Old interface: the bean is serialised to JSON and posted as data to url, which is
        // inserted unescaped as the request path.
        DeleteRequest request = new DeleteRequest(context, memberCode, phoneNo);
        RetrofitClient.execute(commonBiz.deleteInfo(url, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse>(context) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                deleteView.failDelete(throwable);
                deleteView.cancelLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                super.onNext(apiResponse);
                deleteView.successDelete(apiResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (isShowDialog) {
                    deleteView.showLoadingDialog();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                deleteView.cancelLoadingDialog();
            }
        });
    }


    /**
     * Picks the old or new system-date request using the same switch as deleteInfo. On success,
     * both branches end in successSysdate with a SysDateResponse.
     */
    public void getSysDate(final boolean isShowDialog, String type) {
        if (SysConfigPreference.isOldElectricSwitch()){
            getSysDateOld(isShowDialog, type);
        }else {
            getSysDateNew(isShowDialog, type);
        }
    }

    /**
     * 获取系统时间
     *
     * @param isShowDialog
     * @param type
     */
    public void getSysDateNew(final boolean isShowDialog, String type) {

        // SESSIONID header as in deleteInfoNew, with the requested type in the body under the key
        // DATA_TYPE.
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("DATA_TYPE", type);

        NetworkData.getSysDate(requestParam, new Observer<SysDate>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (isShowDialog) {
                    sysDateView.showLoadingDialog();
                }
            }

            @Override
            public void onNext(SysDate sysDate) {

                // Unlike the delete flow, the dialog is closed in onNext, and only when it was
                // shown. That leaves nothing for onComplete to do.
                if (isShowDialog) {
                    sysDateView.cancelLoadingDialog();
                }

                // The bare SysDate goes into a new SysDateResponse with a correct-response header,
                // giving the view the same shape getSysDateOld delivers.
                SysDateResponse response = new SysDateResponse();

                response.setData(sysDate);

                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                sysDateView.successSysdate(response);
            }

            @Override
            public void onError(Throwable e) {
                // An error reaches the view twice: first failSysdate with null, since no
                // ResponeThrowable exists here, then successSysdate with a response whose header
                // carries the parsed code and message.
                sysDateView.failSysdate(null);
                if (isShowDialog) {
                    sysDateView.cancelLoadingDialog();
                }

                SysDateResponse response = new SysDateResponse();
                ResponseHeader responseHeader = new ResponseHeader();
                // 错误信息格式为 "错误码|错误描述"
                String[] split = (e.getMessage() == null ? "" : e.getMessage()).split("\\|");
                // Example: "E01|no data" splits into ["E01", "no data"], giving code E01 and
                // message "no data", and any parts after a second pipe are dropped. A message with
                // no pipe, or a null one (treated as ""), yields one element, so the default code
                // MCA00001 is used with the whole text. split also removes trailing empty strings,
                // so "E01|" takes the default code with message E01.
                if (split.length > 1) {
                    responseHeader.setRepcd(split[0]);
                    responseHeader.setRepmsg(split[1]);
                } else {
                    responseHeader.setRepcd("MCA00001");
                    responseHeader.setRepmsg(split[0]);
                }
                response.setHeader(responseHeader);
                sysDateView.successSysdate(response);

            }

            // The dialog was already closed in onNext or onError.
            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Old interface: posts the serialised SysDateRequest to the fixed querydata path, with no
     * session header added here.
     */
    public void getSysDateOld(final boolean isShowDialog, String type) {
        SysDateRequest request = new SysDateRequest(context, type);
        RetrofitClient.execute(commonBiz.getSysDate(GsonUtils.toJson(request)), new BaseSubscriber<SysDateResponse>(context) {
            @Override
            public void onNext(SysDateResponse sysDateResponse) {
                super.onNext(sysDateResponse);
                if (isShowDialog) {
                    sysDateView.cancelLoadingDialog();
                }
                sysDateView.successSysdate(sysDateResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (isShowDialog) {
                    sysDateView.showLoadingDialog();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            // Here failSysdate receives the real throwable, and successSysdate is not called on
            // error, unlike the new branch.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                sysDateView.failSysdate(throwable);
                if (isShowDialog) {
                    sysDateView.cancelLoadingDialog();
                }
            }
        });
    }


    /**
     * 验证码发送
     *
     * @param phoneNo          手机号码
     * @param sendCodeType     请求类型
     * @param note             发送码提示
     * @param busiSerialNumber 业务流水号
     * @param qrcodeSessionId  二维码SessionId
     * @param payFee           支付费用
     * @param payResult        支付结果
     * @param channelType      渠道类型
     * @param memberCode       会员编码
     * @param acctId           账号id
     * @param qrProdTypeNo     电信类型号码
     * @param funcType         功能类型
     * @param isShowDialog     是否显示对话框
     */
    public void sendCode(String phoneNo,
                         SendCodeType sendCodeType,
                         String note,
                         String busiSerialNumber,
                         String qrcodeSessionId,
                         String payFee,
                         String payResult,
                         String channelType,
                         String memberCode,
                         String acctId,
                         String qrProdTypeNo,
                         String funcType,
                         boolean isShowDialog) {
        // isShowDialog only goes into the request bean. onStart below shows the loading dialog on
        // every call.
        SendCodeRequest sendCodeRequest = new SendCodeRequest(context,
                phoneNo, sendCodeType, note, busiSerialNumber, qrcodeSessionId,
                payFee, payResult, channelType, memberCode, acctId, qrProdTypeNo, funcType, isShowDialog);

        RetrofitClient.execute(commonBiz.sendCode(GsonUtils.toJson(sendCodeRequest)), new BaseSubscriber<SendCodeResponse>(context) {
            @Override
            public void onNext(SendCodeResponse sendCodeResponse) {
                super.onNext(sendCodeResponse);
                sendCodeView.sendCodeNext(sendCodeResponse);
            }

            // Error and completion are mutually exclusive, so both cancel the dialog. On error the
            // cancel comes before sendCodeError.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                sendCodeView.cancelLoadingDialog();
                sendCodeView.sendCodeError(throwable);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                sendCodeView.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                sendCodeView.showLoadingDialog();
            }
        });
    }


    /**
     * 商城验证码发送，首个参数加密后提交
     *
     * @param memberCode       memberCode
     * @param funCode          funCode
     * @param acctId           acctId
     * @param phoneNo          phoneNo
     * @param area             area
     * @param prodTypeCode     prodTypeCode
     * @param sessionId        sessionId
     * @param terminalCode     terminalCode
     * @param provinceId       provinceId
     * @param channelType      channelType
     * @param busiSerialNumber busiSerialNumber
     * @param funcType         funcType
     */
    public void shopSendCode(String memberCode,
                             SendCodeType funCode,
                             String acctId,
                             String phoneNo,
                             String area,
                             String prodTypeCode,
                             String sessionId,
                             String terminalCode,
                             String provinceId,
                             String channelType,
                             String busiSerialNumber,
                             String funcType) {

        // Only memberCode passes through AtbashAndBas64cryptor.encryptor before it goes into the
        // bean. The other values go in as given, and the dialog flag is fixed to false, although
        // onStart still shows the dialog.
        SendCodeRequest sendCodeRequest = new SendCodeRequest(context,
                AtbashAndBas64cryptor.encryptor(memberCode), funCode, acctId, phoneNo, area, prodTypeCode, sessionId, terminalCode, provinceId, channelType, busiSerialNumber, funcType, false);


        // The full address is the shop base URL plus a fixed path. Because it is passed as @Url,
        // it replaces Retrofit's base URL for this call, unlike the relative path sendCode uses.
        String shopRequestUrl = TerminalPayType.getBaseShopMobilePayUrl() + "shopmobilepay/rest/phonecodemob/sendphonecode";
        RetrofitClient.execute(commonBiz.shopSendCode(shopRequestUrl, GsonUtils.toJson(sendCodeRequest)), new BaseSubscriber<SendCodeResponse>(context) {
            @Override
            public void onNext(SendCodeResponse sendCodeResponse) {
                super.onNext(sendCodeResponse);
                sendCodeView.sendCodeNext(sendCodeResponse);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                sendCodeView.cancelLoadingDialog();
                sendCodeView.sendCodeError(throwable);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                sendCodeView.cancelLoadingDialog();
            }

            // Shows the dialog unconditionally. onCompleted or onError hides it again.
            @Override
            public void onStart() {
                super.onStart();
                sendCodeView.showLoadingDialog();
            }
        });
    }

}
