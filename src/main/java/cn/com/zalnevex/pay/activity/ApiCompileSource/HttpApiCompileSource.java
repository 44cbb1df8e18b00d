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

/**
 * Each method turns one raw JSON response string into its response type with Gson and returns the
 * result. Nothing is checked afterwards, so callers get whatever Gson produces. A null or empty
 * string gives null. Malformed JSON throws JsonSyntaxException, which is not caught here. JSON
 * fields with no matching bean field are ignored, and bean fields missing from the JSON keep their
 * Java defaults (null, 0, false).
 */
@ParseClass
public class HttpApiCompileSource {

    /**
     * A new Gson instance is built on every call, so no parser state is shared between calls or
     * threads.
     */
    public CommonLoginResponse commLogin2(String json) {
        Gson gson=new Gson();
        CommonLoginResponse entity =gson.fromJson(json,CommonLoginResponse.class);
        return entity;
    }

    public ReviseHouseHoldBean updateData2(String json) {
        Gson gson=new Gson();
        ReviseHouseHoldBean entity =gson.fromJson(json,ReviseHouseHoldBean.class);
        return entity;
    }

    public PersonalCreditBean queryPersonalCredit2(String json) {
        Gson gson=new Gson();
        PersonalCreditBean entity =gson.fromJson(json,PersonalCreditBean.class);
        return entity;
    }

    public GuaranteeBean qGuaranteeDetailOrder2(String json) {
        Gson gson=new Gson();
        GuaranteeBean entity =gson.fromJson(json,GuaranteeBean.class);
        return entity;
    }
    /**
     * The same response type can back several methods. BankAdressBean is used here, for queryCity2
     * and for transferQueryProvince, so a change to that bean affects all three responses.
     */
    public BankAdressBean queryRelativeBankCode2(String json) {
        Gson gson=new Gson();
        BankAdressBean entity =gson.fromJson(json,BankAdressBean.class);
        return entity;
    }
    public BankAdressBean queryCity2(String json) {
        Gson gson=new Gson();
        BankAdressBean entity =gson.fromJson(json,BankAdressBean.class);
        return entity;
    }
    public QueryfriendList queryfriend2(String json) {
        Gson gson=new Gson();
        QueryfriendList entity =gson.fromJson(json,QueryfriendList.class);
        return entity;
    }
    public LazyCatBean queryLazyCatDetail2(String json) {
        Gson gson=new Gson();
        LazyCatBean entity =gson.fromJson(json,LazyCatBean.class);
        return entity;
    }
    /**
     * ConsumeBean is shared with qDetailOrder2 and queryTerminalDetailNet, so fields added for one
     * of these responses appear as null or default in the others.
     */
    public ConsumeBean personPayDetailsQuery2(String json) {
        Gson gson=new Gson();
        ConsumeBean entity =gson.fromJson(json,ConsumeBean.class);
        return entity;
    }
    public BankAdressBean transferQueryProvince(String json) {
        Gson gson=new Gson();
        BankAdressBean entity =gson.fromJson(json,BankAdressBean.class);
        return entity;
    }
    public LinkCardModel requestFriend2(String json) {
        Gson gson=new Gson();
        LinkCardModel entity =gson.fromJson(json,LinkCardModel.class);
        return entity;
    }
    public TransferBean queryTransferDetail2(String json) {
        Gson gson=new Gson();
        TransferBean entity =gson.fromJson(json,TransferBean.class);
        return entity;
    }
    public BillDetailBean getQuerytxnrecordsdb2(String json) {
        Gson gson=new Gson();
        BillDetailBean entity =gson.fromJson(json,BillDetailBean.class);
        return entity;
    }
    public BillRecordBean queryTXNRecordsNew2(String json) {
        Gson gson=new Gson();
        BillRecordBean entity =gson.fromJson(json,BillRecordBean.class);
        return entity;
    }
    public RepaymentDetailBean queryRepaymentDetail2(String json) {
        Gson gson=new Gson();
        RepaymentDetailBean entity =gson.fromJson(json,RepaymentDetailBean.class);
        return entity;
    }
    public RefundBean returnDetailOrder2(String json) {
        Gson gson=new Gson();
        RefundBean entity =gson.fromJson(json,RefundBean.class);
        return entity;
    }
    public WellEleBean queryWellEleDetail2(String json) {
        Gson gson=new Gson();
        WellEleBean entity =gson.fromJson(json,WellEleBean.class);
        return entity;
    }
    public PaymentListBean queryPaymentMethod2(String json) {
        Gson gson=new Gson();
        PaymentListBean entity =gson.fromJson(json,PaymentListBean.class);
        return entity;
    }
    public BankCradSolveBean bankCradSolve2(String json) {
        Gson gson=new Gson();
        BankCradSolveBean entity =gson.fromJson(json,BankCradSolveBean.class);
        return entity;
    }
    public OpenAutoPay openAutoPay2(String json) {
        Gson gson=new Gson();
        OpenAutoPay entity =gson.fromJson(json,OpenAutoPay.class);
        return entity;
    }
    public OpenAutoPayQueryBean openAutoPayQuery2(String json) {
        Gson gson=new Gson();
        OpenAutoPayQueryBean entity =gson.fromJson(json,OpenAutoPayQueryBean.class);
        return entity;
    }
    public AutoPayFundQuery autoPayFundQuery2(String json) {
        Gson gson=new Gson();
        AutoPayFundQuery entity =gson.fromJson(json,AutoPayFundQuery.class);
        return entity;
    }
    public TreasureTradeAutoListResult queryRecord2(String json) {
        Gson gson=new Gson();
        TreasureTradeAutoListResult entity =gson.fromJson(json,TreasureTradeAutoListResult.class);
        return entity;
    }
    public TreasureWebBean updateAutopayInfo2(String json) {
        Gson gson=new Gson();
        TreasureWebBean entity =gson.fromJson(json,TreasureWebBean.class);
        return entity;
    }
    public ContinuePayBean continuePay2(String json) {
        Gson gson=new Gson();
        ContinuePayBean entity =gson.fromJson(json,ContinuePayBean.class);
        return entity;
    }
    public CancelSaleBean cancelSaleOrder2(String json) {
        Gson gson=new Gson();
        CancelSaleBean entity =gson.fromJson(json,CancelSaleBean.class);
        return entity;
    }
    public ConsumeBean qDetailOrder2(String json) {
        Gson gson=new Gson();
        ConsumeBean entity =gson.fromJson(json,ConsumeBean.class);
        return entity;
    }
    /**
     * This parses only into BaseEntity, so any fields beyond those BaseEntity declares are dropped
     * from the response.
     */
    public BaseEntity obtainMobileToken2(String json) {
        Gson gson=new Gson();
        BaseEntity entity =gson.fromJson(json,BaseEntity.class);
        return entity;
    }

    public QueryPowerUserListBean queryPowerUserList2(String json) {
        Gson gson=new Gson();
        QueryPowerUserListBean entity =gson.fromJson(json,QueryPowerUserListBean.class);
        return entity;
    }

    public QueryThemeResp queryTheme(String json) {
        Gson gson=new Gson();
        QueryThemeResp entity =gson.fromJson(json,QueryThemeResp.class);
        return entity;
    }

    public SkinSource queryAppSkinSource(String json) {
        Gson gson=new Gson();
        SkinSource entity =gson.fromJson(json,SkinSource.class);
        return entity;
    }

    public QueryBillMakeUpBean billMakeUpQueryNet(String json) {
        Gson gson=new Gson();
        QueryBillMakeUpBean entity =gson.fromJson(json,QueryBillMakeUpBean.class);
        return entity;
    }

    public ConsumeBean queryTerminalDetailNet(String json) {
        Gson gson=new Gson();
        ConsumeBean entity =gson.fromJson(json,ConsumeBean.class);
        return entity;
    }

    public CheckPhoneRespone checkphoneNet(String json) {
        Gson gson=new Gson();
        CheckPhoneRespone entity =gson.fromJson(json,CheckPhoneRespone.class);
        return entity;
    }

    public WaterPayTypeListBean payTypeListNet(String json) {
        Gson gson=new Gson();
        WaterPayTypeListBean entity =gson.fromJson(json,WaterPayTypeListBean.class);
        return entity;
    }

    public AutoPaySignListResponse queryAutoListNet(String json) {
        Gson gson=new Gson();
        AutoPaySignListResponse entity =gson.fromJson(json,AutoPaySignListResponse.class);
        return entity;
    }

    public EleUserList queryDkPowerHistroyUsersNet(String json) {
        Gson gson=new Gson();
        EleUserList entity =gson.fromJson(json,EleUserList.class);
        return entity;
    }

    public WithHoldBean queryWithHoldDetailNet(String json) {
        Gson gson=new Gson();
        WithHoldBean entity =gson.fromJson(json,WithHoldBean.class);
        return entity;
    }

    public ScoreExchangeBean promotionStatusNet(String json) {
        Gson gson=new Gson();
        ScoreExchangeBean entity =gson.fromJson(json,ScoreExchangeBean.class);
        return entity;
    }

    public CodeScanResultBean queryPromotionInformationNet(String json) {
        Gson gson=new Gson();
        CodeScanResultBean entity =gson.fromJson(json,CodeScanResultBean.class);
        return entity;
    }

    public QueryShareInfoBean queryShareInfoNet(String json) {
        Gson gson=new Gson();
        QueryShareInfoBean entity =gson.fromJson(json,QueryShareInfoBean.class);
        return entity;
    }

    public LivesChargeQueryPayment queryPaymentOrderNet(String json) {
        Gson gson=new Gson();
        LivesChargeQueryPayment entity =gson.fromJson(json,LivesChargeQueryPayment.class);
        return entity;
    }

    /**
     * DeleMessageResp also backs updataAllMessageStatusNet. Both responses must keep a shape that
     * this one type can hold.
     */
    public DeleMessageResp deletMessageNet(String json) {
        Gson gson=new Gson();
        DeleMessageResp entity =gson.fromJson(json,DeleMessageResp.class);
        return entity;
    }

    public QueryMsgListResp querMsgListNet(String json) {
        Gson gson=new Gson();
        QueryMsgListResp entity =gson.fromJson(json,QueryMsgListResp.class);
        return entity;
    }

    public QueryMyMessageResp queryMyMessageNet(String json) {
        Gson gson=new Gson();
        QueryMyMessageResp entity =gson.fromJson(json,QueryMyMessageResp.class);
        return entity;
    }

    public DeleMessageResp updataAllMessageStatusNet(String json) {
        Gson gson=new Gson();
        DeleMessageResp entity =gson.fromJson(json,DeleMessageResp.class);
        return entity;
    }

    public RechargeBean rechargeDetailOrderNet(String json) {
        Gson gson=new Gson();
        RechargeBean entity =gson.fromJson(json,RechargeBean.class);
        return entity;
    }

    public ShareDetailListModel shareDetailNet(String json) {
        Gson gson=new Gson();
        ShareDetailListModel entity =gson.fromJson(json,ShareDetailListModel.class);
        return entity;
    }

    public ShareManageModel shareManagingNet(String json) {
        Gson gson=new Gson();
        ShareManageModel entity =gson.fromJson(json,ShareManageModel.class);
        return entity;
    }

    public TenancyQueryListModel tenancyQueryNet(String json) {
        Gson gson=new Gson();
        TenancyQueryListModel entity =gson.fromJson(json,TenancyQueryListModel.class);
        return entity;
    }

    /**
     * The response type is written with its fully qualified name rather than imported. The parse
     * works the same way.
     */
    public cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneCodeResponse checkphonecode2(String json) {
        Gson gson=new Gson();
        cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneCodeResponse  entity =gson.fromJson(json, cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneCodeResponse .class);
        return entity;
    }

    public UploadResult identityIdentityForceApply(String json) {
        Gson gson=new Gson();
        UploadResult  entity =gson.fromJson(json, UploadResult .class);
        return entity;
    }

    public GetInvoiceBean invoiceGetinvoice(String json) {
        Gson gson=new Gson();
        GetInvoiceBean entity =gson.fromJson(json, GetInvoiceBean .class);
        return entity;
    }

    public CaCertApply applyCert(String json) {
        Gson gson=new Gson();
        CaCertApply entity =gson.fromJson(json, CaCertApply .class);
        return entity;
    }

    public CaIdentityVeriRModel identityVeri(String json) {
        Gson gson=new Gson();
        CaIdentityVeriRModel entity =gson.fromJson(json, CaIdentityVeriRModel .class);
        return entity;
    }

    public CaQueryRModel applyquery(String json) {
        Gson gson=new Gson();
        CaQueryRModel entity =gson.fromJson(json, CaQueryRModel .class);
        return entity;
    }

    public BusinessSwitchBean queryBusinessSwitch(String json) {
        Gson gson=new Gson();
        BusinessSwitchBean entity =gson.fromJson(json, BusinessSwitchBean .class);
        return entity;
    }
}
