/*
 * Turns raw JSON response text into typed response objects, with one public method per call. Each
 * method builds a new Gson and passes the whole string to fromJson with a fixed target class. The
 * methods share no state and need no call order, so any of them can be called at any time, in any
 * sequence. Several result types are reused: BankAdressBean by three methods, ConsumeBean by three
 * and DeleMessageResp by two. A change to one of those classes therefore changes how every method
 * that returns it parses its input.
 */
package cn.com.zalnevex.pay.activity.ApiCompileSource;

import cn.com.zalnevex.pay.activity.bean.BusinessSwitchBean;
import cn.com.zalnevex.pay.activity.bill.bean.BankAdressBean;
import cn.com.zalnevex.pay.activity.bill.bean.BillRecordBean;
import cn.com.zalnevex.pay.activity.bill.bean.CancelSaleBean;
import cn.com.zalnevex.pay.activity.bill.bean.ConsumeBean;
import cn.com.zalnevex.pay.activity.bill.bean.ContinuePayBean;
import cn.com.zalnevex.pay.activity.bill.bean.GuaranteeBean;
import cn.com.zalnevex.pay.activity.bill.bean.LazyCatBean;
import cn.com.zalnevex.pay.activity.bill.bean.PersonalCreditBean;
import cn.com.zalnevex.pay.activity.bill.bean.RechargeBean;
import cn.com.zalnevex.pay.activity.bill.bean.RefundBean;
import cn.com.zalnevex.pay.activity.bill.bean.RepaymentDetailBean;
import cn.com.zalnevex.pay.activity.bill.bean.TransferBean;
import cn.com.zalnevex.pay.activity.bill.bean.WellEleBean;
import cn.com.zalnevex.pay.activity.bill.bean.WithHoldBean;
import cn.com.zalnevex.pay.activity.codescan.bean.CodeScanResultBean;
import cn.com.zalnevex.pay.activity.codescan.bean.QueryShareInfoBean;
import cn.com.zalnevex.pay.activity.forgetpassword.ReviseHouseHoldBean;
import cn.com.zalnevex.pay.activity.guide.bean.QueryPowerUserListBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.detial.BillDetailBean;
import cn.com.zalnevex.pay.activity.transfer.QueryfriendList;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureTradeAutoListResult;
import cn.com.zalnevex.pay.activity.treasure.bean.UploadResult;
import cn.com.zalnevex.pay.activity.treasure.response.AutoPayFundQuery;
import cn.com.zalnevex.pay.activity.treasure.response.OpenAutoPay;
import cn.com.zalnevex.pay.activity.treasure.response.OpenAutoPayQueryBean;
import cn.com.zalnevex.pay.activity.treasure.response.TreasureWebBean;
import cn.com.zalnevex.pay.activity.wealth.withhold.bean.BankCradSolveBean;
import cn.com.zalnevex.pay.activity.withdraw.bean.LinkCardModel;
import cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneRespone;
import cn.com.zalnevex.pay.business.account.bean.response.CommonLoginResponse;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareDetailListModel;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareManageModel;
import cn.com.zalnevex.pay.business.authorizationmagement.model.TenancyQueryListModel;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.GetInvoiceBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaySignListResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentListBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserList;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryBillMakeUpBean;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeQueryPayment;
import cn.com.zalnevex.pay.business.lifepay.water.bean.WaterPayTypeListBean;
import cn.com.zalnevex.pay.business.score.bean.ScoreExchangeBean;
import cn.com.zalnevex.pay.moudle.message.DeleMessageResp;
import cn.com.zalnevex.pay.moudle.message.QueryMsgListResp;
import cn.com.zalnevex.pay.moudle.message.QueryMyMessageResp;
import cn.com.zalnevex.pay.moudle.numbercacert.model.CaCertApply;
import cn.com.zalnevex.pay.moudle.numbercacert.model.CaIdentityVeriRModel;
import cn.com.zalnevex.pay.moudle.numbercacert.model.CaQueryRModel;
import cn.com.zalnevex.pay.skin.QueryThemeResp;
import cn.com.zalnevex.pay.skin.SkinSource;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;
import com.msj.networkcore.mvp.bean.BaseEntity;

@ParseClass
public class HttpApiCompileSource {

    /**
     * Parses a login response. Gson maps JSON keys onto the fields of CommonLoginResponse by name.
     * Keys with no matching field are ignored, and fields absent from the JSON keep whatever value
     * the object was created with.
     */
    public CommonLoginResponse commLogin2(String json) {
        // A new Gson is built on each call instead of being shared, and the same pattern repeats
        // in every method below. So only Gson's default settings apply here, with no custom type
        // adapters or naming policies.
        Gson gson=new Gson();
        // Returns null when json is null or empty. Throws JsonSyntaxException when the text is not
        // valid JSON or a value cannot fit its field type, for example the string "abc" for an int
        // field. Callers must handle both outcomes, and the same holds for every method in this
        // class.
        return gson.fromJson(json,CommonLoginResponse.class);
    }

    public ReviseHouseHoldBean updateData2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,ReviseHouseHoldBean.class);
    }

    public PersonalCreditBean queryPersonalCredit2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,PersonalCreditBean.class);
    }

    public GuaranteeBean qGuaranteeDetailOrder2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,GuaranteeBean.class);
    }
    /**
     * Uses the same target class as queryCity2 and transferQueryProvince. The three bodies are
     * identical, so they produce equal objects for the same input.
     */
    public BankAdressBean queryRelativeBankCode2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,BankAdressBean.class);
    }
    public BankAdressBean queryCity2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,BankAdressBean.class);
    }
    public QueryfriendList queryfriend2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,QueryfriendList.class);
    }
    public LazyCatBean queryLazyCatDetail2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,LazyCatBean.class);
    }
    /**
     * ConsumeBean is also the result of qDetailOrder2 and queryTerminalDetailNet. All three
     * responses are read through one field layout, so a key that only one of them sends needs a
     * field here to survive parsing.
     */
    public ConsumeBean personPayDetailsQuery2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,ConsumeBean.class);
    }
    public BankAdressBean transferQueryProvince(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,BankAdressBean.class);
    }
    public LinkCardModel requestFriend2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,LinkCardModel.class);
    }
    public TransferBean queryTransferDetail2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,TransferBean.class);
    }
    public BillDetailBean getQuerytxnrecordsdb2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,BillDetailBean.class);
    }
    public BillRecordBean queryTXNRecordsNew2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,BillRecordBean.class);
    }
    public RepaymentDetailBean queryRepaymentDetail2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,RepaymentDetailBean.class);
    }
    public RefundBean returnDetailOrder2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,RefundBean.class);
    }
    public WellEleBean queryWellEleDetail2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,WellEleBean.class);
    }
    public PaymentListBean queryPaymentMethod2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,PaymentListBean.class);
    }
    public BankCradSolveBean bankCradSolve2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,BankCradSolveBean.class);
    }
    public OpenAutoPay openAutoPay2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,OpenAutoPay.class);
    }
    public OpenAutoPayQueryBean openAutoPayQuery2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,OpenAutoPayQueryBean.class);
    }
    public AutoPayFundQuery autoPayFundQuery2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,AutoPayFundQuery.class);
    }
    public TreasureTradeAutoListResult queryRecord2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,TreasureTradeAutoListResult.class);
    }
    public TreasureWebBean updateAutopayInfo2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,TreasureWebBean.class);
    }
    public ContinuePayBean continuePay2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,ContinuePayBean.class);
    }
    public CancelSaleBean cancelSaleOrder2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,CancelSaleBean.class);
    }
    public ConsumeBean qDetailOrder2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,ConsumeBean.class);
    }
    /**
     * Parses into BaseEntity itself. Only fields declared on BaseEntity and its supertypes are
     * filled, and any other keys in the response are dropped.
     */
    public BaseEntity obtainMobileToken2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,BaseEntity.class);
    }

    /**
     * Like every method here, this one does not check the parsed object. Fields that look required
     * may still be null, and each caller decides what counts as success.
     */
    public QueryPowerUserListBean queryPowerUserList2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,QueryPowerUserListBean.class);
    }

    public QueryThemeResp queryTheme(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,QueryThemeResp.class);
    }

    public SkinSource queryAppSkinSource(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,SkinSource.class);
    }

    public QueryBillMakeUpBean billMakeUpQueryNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,QueryBillMakeUpBean.class);
    }

    public ConsumeBean queryTerminalDetailNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,ConsumeBean.class);
    }

    public CheckPhoneRespone checkphoneNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,CheckPhoneRespone.class);
    }

    public WaterPayTypeListBean payTypeListNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,WaterPayTypeListBean.class);
    }

    public AutoPaySignListResponse queryAutoListNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,AutoPaySignListResponse.class);
    }

    public EleUserList queryDkPowerHistroyUsersNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,EleUserList.class);
    }

    public WithHoldBean queryWithHoldDetailNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,WithHoldBean.class);
    }

    public ScoreExchangeBean promotionStatusNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,ScoreExchangeBean.class);
    }

    public CodeScanResultBean queryPromotionInformationNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,CodeScanResultBean.class);
    }

    public QueryShareInfoBean queryShareInfoNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,QueryShareInfoBean.class);
    }

    public LivesChargeQueryPayment queryPaymentOrderNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,LivesChargeQueryPayment.class);
    }

    /**
     * DeleMessageResp is also returned by updataAllMessageStatusNet, so both responses fill the
     * same fields.
     */
    public DeleMessageResp deletMessageNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,DeleMessageResp.class);
    }

    public QueryMsgListResp querMsgListNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,QueryMsgListResp.class);
    }

    public QueryMyMessageResp queryMyMessageNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,QueryMyMessageResp.class);
    }

    public DeleMessageResp updataAllMessageStatusNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,DeleMessageResp.class);
    }

    public RechargeBean rechargeDetailOrderNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,RechargeBean.class);
    }

    public ShareDetailListModel shareDetailNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,ShareDetailListModel.class);
    }

    public ShareManageModel shareManagingNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,ShareManageModel.class);
    }

    public TenancyQueryListModel tenancyQueryNet(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json,TenancyQueryListModel.class);
    }

    /**
     * The return type is written with its full package name instead of an import. The space before
     * .class is legal Java and changes nothing.
     */
    public cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneCodeResponse checkphonecode2(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json, cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneCodeResponse .class);
    }

    public UploadResult identityIdentityForceApply(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json, UploadResult .class);
    }

    public GetInvoiceBean invoiceGetinvoice(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json, GetInvoiceBean .class);
    }

    /**
     * applyCert, identityVeri and applyquery each parse into their own model class. Their parse
     * step is the same, but each response keeps its own field set.
     */
    public CaCertApply applyCert(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json, CaCertApply .class);
    }

    public CaIdentityVeriRModel identityVeri(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json, CaIdentityVeriRModel .class);
    }

    public CaQueryRModel applyquery(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json, CaQueryRModel .class);
    }

    public BusinessSwitchBean queryBusinessSwitch(String json) {
        Gson gson=new Gson();
        return gson.fromJson(json, BusinessSwitchBean .class);
    }
}
