// Stand-in for the app's servers (see Backend): electricity pay — the
// household's owed amount, the pay order, paying it (owed goes down, a record is added), collective bills.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;

final class ElecPayRoutes implements Backend.Routes {
    private static final String MOBILEPAY_PREFIX = "/mobilepay/rest/";

    @Override
    public void register(Backend b) {
        for (String p : new String[]{MOBILEPAY_PREFIX + "consumeunionmob/qcustinfo", "/debapi/getEleUserInfo",
                MOBILEPAY_PREFIX + "consumeunionmob/qcustomerinfoapp", MOBILEPAY_PREFIX + "consumeunionopt/querycustomerinfozj"}) {
            b.on(p, ElecPayRoutes::custInfo);
        }
        b.on("/debapi/getNewEleUserInfo", ElecPayRoutes::newUserInfo);
        b.on(MOBILEPAY_PREFIX + "consumeelectricity/querycustomermsg", ElecPayRoutes::newUserInfo);
        b.on("/debapi/qCustRecharge", ElecPayRoutes::custRecharge);
        b.on("/debapi/getPowerUserInfo", ElecPayRoutes::powerUserInfo);
        b.on(MOBILEPAY_PREFIX + "consumeunionmob/getpoweruserinfo", ElecPayRoutes::powerUserInfo);
        b.on("/debapi/queryUserInfoNX2", ElecPayRoutes::userInfoNX);
        b.on(MOBILEPAY_PREFIX + "consumeunionmob/queryuserinfonx", ElecPayRoutes::userInfoNX);
        b.on("/debapi/getEleUserList2", ElecPayRoutes::userList);
        b.on(MOBILEPAY_PREFIX + "consumeunionmob/queryuser", ElecPayRoutes::userList);
        for (String p : new String[]{"/debapi/submitOrder2", MOBILEPAY_PREFIX + "consumeunionmob/powerexporttransferorderforapp"}) {
            b.on(p, ElecPayRoutes::submitOrder);
        }
        b.on("/debapi/powerRechargeSaleOrderNet", ElecPayRoutes::rechargeOrder);
        b.on(MOBILEPAY_PREFIX + "powerrecharge/powerrechargesaleorderpoints", ElecPayRoutes::rechargeOrder);
        for (String p : new String[]{MOBILEPAY_PREFIX + "consumeunionmob/orderpay", MOBILEPAY_PREFIX + "consumeunionmob/quickpay"}) {
            b.on(p, ElecPayRoutes::orderPay);
        }
        b.on(MOBILEPAY_PREFIX + "consumeunionmob/dfbpay", ElecPayRoutes::fundPay);
        b.on("/debapi/dfbPay2", ElecPayRoutes::fundPay);
        b.on("/debapi/continuePay2", ElecPayRoutes::continuePay);
        b.on(MOBILEPAY_PREFIX + "consumeunionmob/cotinuePay", ElecPayRoutes::continuePay);
        b.on(MOBILEPAY_PREFIX + "consumeunionmob/cancelSaleOrder", ElecPayRoutes::cancelOrder);
        b.on("/debapi/getQuerytxnrecordsdb2", ElecPayRoutes::orderDetail);
        b.on(MOBILEPAY_PREFIX + "transfermob/querytxnrecordsdb", ElecPayRoutes::orderDetail);
        b.on("/debapi/requestDillDataNet", ElecPayRoutes::queryBill);
        b.on(MOBILEPAY_PREFIX + "bill/queryBill", ElecPayRoutes::queryBill);
        b.on(MOBILEPAY_PREFIX + "bill/queryScanBill", ElecPayRoutes::queryScanBill);
        b.on("/debapi/orderNet", ElecPayRoutes::billOrder);
        b.on(MOBILEPAY_PREFIX + "bill/order", ElecPayRoutes::billOrder);
        b.on("/debapi/addAccount", ElecPayRoutes::addAccount);
        b.on(MOBILEPAY_PREFIX + "powerinfo/addElecCustom", ElecPayRoutes::addAccount);
        b.on("/debapi/bindPowerUserPhoneVerify", ElecPayRoutes::bindBySms);
        b.on(MOBILEPAY_PREFIX + "powerinfo/bindPowerUserPhoneVerify", ElecPayRoutes::bindBySms);
        b.on("/debapi/getAddPros", ElecPayRoutes::provinces);
        b.on(MOBILEPAY_PREFIX + "powerinfo/getaddpros", ElecPayRoutes::provinces);
        b.on(MOBILEPAY_PREFIX + "powerinfo/getrandom", ElecPayRoutes::random);
        b.on("/debapi/getSysDate", ElecPayRoutes::sysDate);
        b.on(MOBILEPAY_PREFIX + "othermob/querydata", ElecPayRoutes::sysDate);
        b.on("/debapi/getMaintainInfo2", ElecPayRoutes::maintain);
        b.on(MOBILEPAY_PREFIX + "maintentips/tipscontent/", ElecPayRoutes::maintain);
        b.on("/debapi/tianjinSubscrib2", ElecPayRoutes::subscribe);
        b.on(MOBILEPAY_PREFIX + "consumeunionmob/subscribe", ElecPayRoutes::subscribe);
        b.on("/debapi/shanxisigncard2", ElecPayRoutes::signCard);
        b.on(MOBILEPAY_PREFIX + "consumeunionmob/shanxisigncard", ElecPayRoutes::signCard);
        b.on("/debapi/agreedRechargeNX2", ElecPayRoutes::agreedRecharge);
        b.on(MOBILEPAY_PREFIX + "consumeunionmob/agreedrechargenx", ElecPayRoutes::agreedRecharge);
        b.on("/debapi/billMakeUpQueryNet", ElecPayRoutes::billMakeUpQuery);
        b.on(MOBILEPAY_PREFIX + "powerrecharge/billmakeupquery", ElecPayRoutes::billMakeUpQuery);
        b.on("/debapi/billBakeUpNet", ElecPayRoutes::billMakeUp);
        b.on(MOBILEPAY_PREFIX + "powerrecharge/billmakeup", ElecPayRoutes::billMakeUp);
        b.on("/redpackage/rest/yhq/queryhbaccount", ElecPayRoutes::packetBalance);
    }

    /** RedPackBlance: the user's unused red packets, in fen (the wallet balance). */
    static JsonElement packetBalance(Call call) throws ApiError {
        JsonObject o = new JsonObject();
        o.addProperty("BALANCE", Beans.str((JsonObject) PacketRoutes.asset(call), "WALLET_BALANCE"));
        return o;
    }

    /**
     * EleUserInfo: what the household owes (TOTAL_PAY_BREACH), the bill (PAYABLE_AMT) of the month asked PAYABLE_DATE, else of
     * its last unpaid month, and its prepaid balance BALANCE, in fen as the pay pages read them; PAYABLE_FLAG as showPromptDialog
     * reads it: that month unpaid and another too "1", the only one (or nothing owed, no month asked) "0", that month paid and
     * another unpaid "2", paid and nothing owed "3"; ORDER_SOURCE "20" (the source whose
     * order names its month, EleSubmitOrderRequest) has them send PAYABLE_DATE with an order paying that month only (只交当月).
     */
    static JsonElement custInfo(Call call) throws ApiError {
        call.user();
        JsonObject h = PayKit.household(call);
        JsonObject o = new JsonObject();
        String month = call.field("PAYABLE_DATE").isEmpty() ? Beans.str(lastUnpaidBill(h), "BILL_MONTH") : call.field("PAYABLE_DATE");
        JsonObject bill = new JsonObject();
        boolean others = false; // another month unpaid
        for (JsonElement e : h.has("bills") ? h.getAsJsonArray("bills") : new JsonArray()) {
            if (month.equals(Beans.str(e.getAsJsonObject(), "BILL_MONTH"))) {
                bill = e.getAsJsonObject();
            } else {
                others |= !"1".equals(Beans.str(e.getAsJsonObject(), "PAID"));
            }
        }
        boolean unpaid = month.isEmpty() || bill.size() > 0 && !"1".equals(Beans.str(bill, "PAID"));
        o.addProperty("CUSTOME_ID", Beans.str(h, "POWER_USER_ID"));
        o.addProperty("CUSTOME_NAME", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("USE_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
        o.addProperty("PROVINCE_CODE", Beans.str(h, "AREA_CODE"));
        o.addProperty("BALANCE", CashierRoutes.toFen(Beans.str(h, "BALANCE")));
        o.addProperty("TOTAL_PAY_BREACH", CashierRoutes.toFen(Beans.str(h, "OWED")));
        o.addProperty("PAYABLE_AMT", CashierRoutes.toFen(Beans.str(bill, "AMOUNT")));
        o.addProperty("PAYABLE_FLAG", unpaid ? (others ? "1" : "0") : (others ? "2" : "3"));
        o.addProperty("PAYABLE_DATE", month);
        o.addProperty("ORDER_SOURCE", "20");
        o.addProperty("POWERUSERTYPE", Beans.str(h, "POWERUSERTYPE").isEmpty() ? "01" : Beans.str(h, "POWERUSERTYPE"));
        o.addProperty("MOBILEPHONE", Beans.str(call.user(), "MBLNO"));
        o.addProperty("SX_CARD_FLAG", "0");
        o.addProperty("IS_DY_NEEDED", Beans.str(h, "AREA_CODE").startsWith("12") && Beans.str(h, "SUBSCRIBE_PHONE").isEmpty() ? "1" : "0"); // Tianjin: until subscribe stores a phone
        o.addProperty("UP_BUY_PQ", "1000000"); // purchase limits (Tianjin), as RechargeTJ defaults them
        o.addProperty("DOWN_BUY_PQ", "0");
        return o;
    }

    /** QCustRechargeBean of the legacy pay page: the household, owed (TOTAL_PAY_BREACH) and balance in fen, no activity. */
    static JsonElement custRecharge(Call call) throws ApiError {
        JsonObject o = (JsonObject) newUserInfo(call);
        o.add("REC", new JsonArray());
        return o;
    }

    /** The household's consumer sort code: "01"/"02" (enterprise, which the cashier offers enterprise pay), else "03" (resident). */
    static String sortCode(JsonObject h) {
        return Beans.str(h, "CONS_SORT_CODE").isEmpty() ? "03" : Beans.str(h, "CONS_SORT_CODE");
    }

    /** EleNewUserInfoResponseBean: the household, what it owes in fen (TOTAL_PAY_BREACH) and the FORM rows shown. */
    static JsonElement newUserInfo(Call call) throws ApiError {
        JsonObject o = (JsonObject) custInfo(call);
        JsonObject h = PayKit.household(call);
        String owed = PayKit.money(Beans.str(h, "OWED")).toPlainString();
        o.addProperty("PROVINCE_CODE", call.field("PROVINCE_CODE").isEmpty() ? Beans.str(h, "AREA_CODE") : call.field("PROVINCE_CODE"));
        o.addProperty("POWERCOMPANYNM", Beans.str(call.store.data.getAsJsonObject("elecPay"), "POWERCOMPANYNM"));
        o.addProperty("ORG_NO", "35101");
        o.addProperty("MEM_SK", Beans.str(h, "POWER_USER_ID"));
        o.addProperty("CONS_SORT_CODE", sortCode(h));
        o.addProperty("PAY_POWER_TYPE", "1");
        o.addProperty("IS_ACTIVITY_MARK", "0");
        o.addProperty("ACTIVITY_CODE", "0");
        o.addProperty("ACTIVITY_TYPE", "");
        JsonArray form = new JsonArray();
        form.add(row("户号", Beans.str(h, "POWER_USER_ID")));
        form.add(row("户名", Beans.str(h, "POWER_USER_NAME")));
        form.add(row("用电地址", Beans.str(h, "POWER_USER_ADDRESS")));
        form.add(row("应交金额", owed + "元"));
        if ("35101".equals(Beans.str(o, "PROVINCE_CODE"))) { // Fujian: the unpaid months, opened from the owed row (03)
            JsonArray arrears = new JsonArray();
            for (JsonElement e : h.has("bills") ? h.getAsJsonArray("bills") : new JsonArray()) {
                if (!"1".equals(Beans.str(e.getAsJsonObject(), "PAID"))) {
                    JsonObject a = new JsonObject();
                    a.addProperty("ARREARAGE_MONTH", Beans.str(e.getAsJsonObject(), "BILL_MONTH"));
                    a.addProperty("ARREARAGE_AMOUNT", CashierRoutes.toFen(Beans.str(e.getAsJsonObject(), "AMOUNT")));
                    a.addProperty("PENALTY_AMOUNT", "0");
                    arrears.add(a);
                }
            }
            o.add("FJ_ARREA_REC", arrears);
            form.get(3).getAsJsonObject().addProperty("ROW_TYPE", "03");
        }
        o.add("FORM", form);
        return o;
    }

    private static JsonObject row(String name, String value) {
        JsonObject r = new JsonObject();
        r.addProperty("ROW_TYPE", "01");
        r.addProperty("NAME", name);
        r.addProperty("DIVIDE", "01");
        JsonArray v = new JsonArray();
        v.add(value);
        r.add("VALUES", v);
        return r;
    }

    /** The household's last unpaid bill (BILL_MONTH, AMOUNT in yuan), or an empty one. */
    private static JsonObject lastUnpaidBill(JsonObject h) {
        JsonObject last = new JsonObject();
        if (h.has("bills")) {
            for (JsonElement e : h.getAsJsonArray("bills")) {
                if (!"1".equals(Beans.str(e.getAsJsonObject(), "PAID"))) {
                    last = e.getAsJsonObject();
                }
            }
        }
        return last;
    }

    static JsonElement powerUserInfo(Call call) throws ApiError {
        call.user();
        JsonObject h = PayKit.household(call);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"CUSTOMER_CODE", "CUSTOME_ID"}) {
            o.addProperty(k, Beans.str(h, "POWER_USER_ID"));
        }
        for (String k : new String[]{"CUSTOMER_NAME", "CUSTOME_NAME"}) {
            o.addProperty(k, Beans.str(h, "POWER_USER_NAME"));
        }
        for (String k : new String[]{"CUSTOMER_ADDR", "USE_ADDR"}) {
            o.addProperty(k, Beans.str(h, "POWER_USER_ADDRESS"));
        }
        o.addProperty("CUSTOMER_ATTRIBUTE", "01");
        o.addProperty("CUSTOME_ATTRIBUTE", "01");
        o.addProperty("POWERCOMPANYNM", Beans.str(call.store.data.getAsJsonObject("elecPay"), "POWERCOMPANYNM"));
        o.addProperty("COMPANY_NAME", Beans.str(call.store.data.getAsJsonObject("elecPay"), "POWERCOMPANYNM"));
        return o;
    }

    static JsonElement userInfoNX(Call call) throws ApiError {
        JsonObject o = (JsonObject) powerUserInfo(call);
        o.addProperty("RETURN_CODE", "0000");
        o.addProperty("RETURN_MSG", "");
        return o;
    }

    /** The session user's households (EleUserList REC/RECNUM). */
    static JsonElement userList(Call call) throws ApiError {
        String userId = Beans.str(call.user(), "USER_ID");
        JsonArray rec = new JsonArray();
        for (JsonElement e : call.store.list("households")) {
            JsonObject h = e.getAsJsonObject();
            if (userId.equals(Beans.str(h, "OWNER_USER_ID"))) {
                JsonObject r = new JsonObject();
                r.addProperty("CUSTOME_ID", Beans.str(h, "POWER_USER_ID"));
                r.addProperty("CUSTOME_NAME", Beans.str(h, "POWER_USER_NAME"));
                r.addProperty("USER_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
                r.addProperty("PROV_CODE", Beans.str(h, "AREA_CODE"));
                r.addProperty("PROVINCE_CODE", Beans.str(h, "AREA_CODE"));
                r.addProperty("STATUS", "0"); // 1: under maintenance (the row shows MSG and takes no clicks)
                r.addProperty("IS_BIND", "1");
                r.addProperty("IS_SIGN", call.store.find("withholdSigns", "POWER_USER_ID", Beans.str(h, "POWER_USER_ID")) == null ? "0" : "1");
                r.addProperty("POWERUSERTYPE", "01");
                r.addProperty("PAY_POWER_TYPE", "01");
                rec.add(r);
            }
        }
        return PayKit.rec(rec);
    }

    /** The pay order for POWERUSERID/CUSTOME_ID and ORDERAMOUNT in fen (unpaid, PAY_STATUS 01: paid online by orderpay). */
    static JsonElement submitOrder(Call call) throws ApiError {
        JsonObject h = PayKit.household(call);
        String amount = PayKit.first(call, "ORDERAMOUNT", "TOTAL_AMOUNT");
        if (PayKit.money(amount).signum() == 0 && !call.field("POWER_WALDUC_AMOUNT").isEmpty()) {
            return fullDeduction(call, h);
        }
        JsonObject order = PayKit.order(call, "ELEC", PayKit.money(amount).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP), Beans.str(h, "POWER_USER_ID"), "电费缴纳");
        order.addProperty("PAYABLE_DATE", call.field("PAYABLE_DATE")); // the month 只交当月 pays (PayKit.apply), "" for none
        useCoupons(call);
        JsonObject r = PayKit.payResult(order);
        r.addProperty("PAY_STATUS", "01");
        r.addProperty("ISMSGPWD", "0");
        r.addProperty("CONS_SORT_CODE", sortCode(h));
        r.addProperty("TXNTYPE", "ELEC");
        r.addProperty("COUPON_AMOUNT", "0.00");
        r.addProperty("POINTS_AMOUNT", "0.00");
        r.addProperty("SALE_PAY_ID", Beans.str(order, "ORDNO"));
        r.addProperty("PAY_FOR_ME", "1");
        return r;
    }

    /** The coupons an order takes (REC_COUPON_LIST, JSON text of {cardNo = KQ_NO}) are used up by it. */
    static void useCoupons(Call call) {
        String list = call.field("REC_COUPON_LIST");
        JsonElement coupons = list.startsWith("[") ? JsonParser.parseString(list) : null;
        if (coupons != null) {
            for (JsonElement c : coupons.getAsJsonArray()) {
                JsonObject k = call.store.find("coupons", "KQ_NO", Beans.str(c.getAsJsonObject(), "cardNo"));
                if (k != null) {
                    k.addProperty("STATUS", "02");
                }
            }
        }
    }

    /** The pay order of the new pay page: household MEM_SK, ORDERAMOUNT (to pay) of TOTAL_AMOUNT (chosen) less COUPON_AMT, in fen; amounts answered in fen. */
    static JsonElement rechargeOrder(Call call) throws ApiError {
        JsonObject h = call.store.find("households", "POWER_USER_ID", call.field("MEM_SK"));
        if (h == null) {
            throw new ApiError("MCA01011", "户号不存在");
        }
        BigDecimal yuan = PayKit.money(call.field("ORDERAMOUNT").isEmpty() ? "0" : call.field("ORDERAMOUNT")).movePointLeft(2);
        if (yuan.signum() == 0 && !call.field("POWER_WALDUC_AMOUNT").isEmpty()) {
            return fullDeduction(call, h);
        }
        JsonObject order = PayKit.order(call, "ELEC", yuan.setScale(2, BigDecimal.ROUND_HALF_UP), Beans.str(h, "POWER_USER_ID"), "电费缴纳");
        order.addProperty("TOTAL_AMOUNT", PayKit.money(call.field("TOTAL_AMOUNT")).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()); // credited whole (PayKit.apply)
        order.addProperty("PAY_POWER_TYPE", "2"); // a recharge, as the page's newer request names it; it offers 账单补办 (txnDetail)
        useCoupons(call);
        JsonObject r = PayKit.payResult(order);
        r.addProperty("PAY_STATUS", "00");
        r.addProperty("CONS_SORT_CODE", sortCode(h));
        r.addProperty("TXNTYPE", "ELEC");
        r.addProperty("COUPON_AMOUNT", call.field("COUPON_AMT")); // fen, as the result screens add it up
        r.addProperty("SALE_PAY_ID", Beans.str(order, "ORDNO"));
        r.addProperty("PAY_FOR_ME", "1");
        return r;
    }

    /**
     * A recharge that red packets (and points) cover whole (ORDERAMOUNT 0): the pay password is checked, packets
     * worth POWER_WALDUC_AMOUNT and POINTS (worth POINTS_AMOUNT, fen) are used, TOTAL_AMOUNT (fen) is paid to the
     * household; answered paid (02).
     */
    static JsonElement fullDeduction(Call call, JsonObject h) throws ApiError {
        JsonObject user = call.user();
        PayKit.checkPayPwd(call, user);
        BigDecimal walduc = PayKit.money(call.field("POWER_WALDUC_AMOUNT")).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal total = PayKit.money(call.field("TOTAL_AMOUNT")).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal points = PayKit.money(call.field("POINTS_AMOUNT").isEmpty() ? "0" : call.field("POINTS_AMOUNT")).movePointLeft(2);
        if (walduc.signum() < 0 || walduc.add(points).compareTo(total) != 0) { // packets and points cover it all
            throw new ApiError("MCA03002", "金额格式不正确");
        }
        BigDecimal have = BigDecimal.ZERO;
        JsonArray use = new JsonArray();
        for (JsonElement e : call.store.list("packets")) {
            JsonObject p = e.getAsJsonObject();
            if (have.compareTo(walduc) < 0 && "0".equals(Beans.str(p, "STATUS")) && Beans.str(user, "USER_ID").equals(Beans.str(p, "USER_ID"))) {
                have = have.add(PayKit.money(Beans.str(p, "AMOUNT")));
                use.add(p);
            }
        }
        if (have.compareTo(walduc) < 0) {
            throw new ApiError("MCA06002", "红包余额不足");
        }
        for (JsonElement e : use) {
            e.getAsJsonObject().addProperty("STATUS", "1");
        }
        if (points.signum() > 0) {
            user.addProperty("POINTS", new BigDecimal(Beans.str(user, "POINTS")).subtract(new BigDecimal(call.field("POINTS"))).toPlainString());
        }
        if (have.compareTo(walduc) > 0) { // the last packet keeps what was not used
            JsonObject last = use.get(use.size() - 1).getAsJsonObject();
            last.addProperty("STATUS", "0");
            last.addProperty("AMOUNT", have.subtract(walduc).toPlainString());
        }
        JsonObject order = PayKit.order(call, "ELEC", total, Beans.str(h, "POWER_USER_ID"), "电费缴纳");
        PayKit.apply(call, order, total);
        order.addProperty("STATUS", "02");
        order.addProperty("PAYTIME", PayKit.now());
        JsonObject rec = new JsonObject();
        rec.addProperty("USER_ID", Beans.str(user, "USER_ID"));
        rec.addProperty("ORDNO", Beans.str(order, "ORDNO"));
        rec.addProperty("TXNTYPE", "ELEC");
        rec.addProperty("AMOUNT", "0.00");
        rec.addProperty("REMARK", "电费缴纳(红包抵扣" + walduc.toPlainString() + ")");
        rec.addProperty("STATUS", "S");
        rec.addProperty("TXNTIME", Beans.str(order, "PAYTIME"));
        rec.addProperty("TARGET", Beans.str(h, "POWER_USER_ID"));
        rec.addProperty("PAYWAY", "PACKET");
        call.store.list("records").add(rec);
        JsonObject r = PayKit.payResult(order);
        r.addProperty("PAY_STATUS", "02");
        r.addProperty("ORDERAMOUNT", "0");
        r.addProperty("TOTAL_AMOUNT", call.field("TOTAL_AMOUNT"));
        r.addProperty("POWER_WALDUC_AMOUNT", call.field("POWER_WALDUC_AMOUNT"));
        r.addProperty("WALLET_ACCDUC_AMOUNT", "0");
        r.addProperty("POINTS_AMOUNT", "0");
        r.addProperty("COUPON_AMOUNT", "0");
        r.addProperty("CONS_SORT_CODE", sortCode(h));
        r.addProperty("TXNTYPE", "ELEC");
        return r;
    }

    static JsonElement orderPay(Call call) throws ApiError {
        return PayKit.pay(call, PayKit.findOrder(call));
    }

    /** Fund pay (聚福源, dfbpay): sent with no CARDID, it pays from the user's fund, as PayKit's CARDID 1. */
    static JsonElement fundPay(Call call) throws ApiError {
        call.body.addProperty("CARDID", "1");
        return orderPay(call);
    }

    static JsonElement continuePay(Call call) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        if (!"00".equals(Beans.str(order, "STATUS"))) {
            throw new ApiError("MCA03004", "订单已支付或已取消");
        }
        JsonObject h = call.store.find("households", "POWER_USER_ID", Beans.str(order, "TARGET"));
        JsonObject o = new JsonObject();
        o.addProperty("ORDNO", Beans.str(order, "ORDNO"));
        o.addProperty("PAYORDNO", Beans.str(order, "ORDNO"));
        o.addProperty("CUSTOME_ID", Beans.str(order, "TARGET"));
        o.addProperty("CUSTOME_NAME", h == null ? "" : Beans.str(h, "POWER_USER_NAME"));
        return o;
    }

    static JsonElement cancelOrder(Call call) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        boolean open = "00".equals(Beans.str(order, "STATUS"));
        if (open) {
            order.addProperty("STATUS", "03");
        }
        JsonObject o = new JsonObject();
        o.addProperty("CANCELSTATUS", open ? "1" : "0");
        return o;
    }

    /**
     * A bill order (billOrder) as BillDetailActivity reads it (BillDetailBean): STATUS 01 unpaid / 02 paid / 99 closed, ORDER_AMOUNT
     * in fen, the bank it was paid from (as BillRoutes.recordDetail names it), a REC row per bill ("household-month_fen" of
     * BILL_DETAIL; else the household paid for, the order's sum): its household, month and sum (fen).
     */
    static JsonElement orderDetail(Call call) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        String st = Beans.str(order, "STATUS");
        JsonObject o = Beans.pick(BillRoutes.recordDetail(call).getAsJsonObject(), "ORDNO", "BANKNAME", "BANKCODE");
        o.addProperty("STATUS", "00".equals(st) ? "01" : "02".equals(st) ? "02" : "99");
        o.addProperty("TXNTIME", Beans.str(order, "ORDERTIME"));
        o.addProperty("ORDER_AMOUNT", CashierRoutes.toFen(Beans.str(order, "ORDERAMOUNT")));
        JsonArray rec = new JsonArray();
        String bills = order.has("BILL_DETAIL") ? Beans.str(order, "BILL_DETAIL") : Beans.str(order, "TARGET") + "-";
        for (String item : bills.split("~")) {
            String[] id = item.split("_")[0].split("-", 2);
            JsonObject h = call.store.find("households", "POWER_USER_ID", id[0]);
            JsonObject r = new JsonObject(), fee = new JsonObject();
            r.addProperty("ORDER_YM", id[1]);
            r.addProperty("CUMSTER_NAME", Beans.str(h, "POWER_USER_NAME"));
            r.addProperty("CUMSTER_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
            fee.addProperty("AMOUNT", item.contains("_") ? item.substring(item.indexOf('_') + 1) : Beans.str(o, "ORDER_AMOUNT")); // else one bill, the order's
            fee.addProperty("FEE_TYPE", "01"); // 电费
            fee.addProperty("SUB_STATUS", "02".equals(st) ? "02" : "01");
            JsonArray fees = new JsonArray();
            fees.add(fee);
            r.add("detail", fees);
            rec.add(r);
        }
        o.add("REC", rec);
        return o;
    }

    /** Collective bill: the household POWER_USER_ID, else the session user's households, with their bills (BILL_DATA.USER_INFO). */
    static JsonElement queryBill(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject asked = call.field("POWER_USER_ID").isEmpty() ? null : PayKit.household(call); // one household when named
        JsonArray users = new JsonArray();
        for (JsonElement e : call.store.list("households")) {
            JsonObject h = e.getAsJsonObject();
            if (asked != null ? asked != h : !Beans.str(user, "USER_ID").equals(Beans.str(h, "OWNER_USER_ID"))) {
                continue;
            }
            users.add(billUser(h, null));
        }
        JsonObject o = new JsonObject();
        o.add("BILL_DATA", billData(user, users));
        o.addProperty("BIND_USER_COUNT", String.valueOf(users.size()));
        return o;
    }

    /** BillData: the user and the households' rows (USER_INFO). */
    static JsonObject billData(JsonObject user, JsonArray users) {
        JsonObject data = new JsonObject();
        data.addProperty("USERID", Beans.str(user, "USER_ID"));
        data.addProperty("USERNAME", Beans.str(user, "USRCNM"));
        data.addProperty("BIND_USER_COUNT", String.valueOf(users.size()));
        data.add("USER_INFO", users);
        return data;
    }

    /** One household's row of a collective bill (USER_INFO), its bills in fen; with a month, only the bills up to it. */
    static JsonObject billUser(JsonObject h, String month) throws ApiError {
        JsonObject u = new JsonObject();
        u.addProperty("POWER_USER_ID", Beans.str(h, "POWER_USER_ID"));
        u.addProperty("USER_NAME", Beans.str(h, "POWER_USER_NAME"));
        u.addProperty("USER_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
        u.addProperty("POVINCE_CODE", Beans.str(h, "AREA_CODE"));
        u.addProperty("ACT_AMT", Beans.str(h, "OWED"));
        u.addProperty("PREPAY_BAL", Beans.str(h, "BALANCE"));
        u.addProperty("ACC_DATE", month == null ? Beans.str(lastUnpaidBill(h), "BILL_MONTH") : month);
        JsonArray details = new JsonArray();
        for (JsonElement be : h.has("bills") ? h.getAsJsonArray("bills") : new JsonArray()) {
            JsonObject bill = be.getAsJsonObject();
            if (month != null && Beans.str(bill, "BILL_MONTH").compareTo(month) > 0) {
                continue;
            }
            JsonObject d = new JsonObject();
            d.addProperty("BILL_DETAIL_ID", Beans.str(h, "POWER_USER_ID") + "-" + Beans.str(bill, "BILL_MONTH"));
            d.addProperty("POWER_USER_ID", Beans.str(h, "POWER_USER_ID"));
            String fen = PayKit.money(Beans.str(bill, "AMOUNT")).movePointRight(2).toBigInteger().toString();
            d.addProperty("ACC_AMOUNT", fen); // fen
            d.addProperty("REAL_ACC_AMOUNT", fen);
            d.addProperty("STATUS", "1".equals(Beans.str(bill, "PAID")) ? "02" : "01"); // 01: unpaid
            d.addProperty("SELECTED_STATUS", "00");
            d.addProperty("ACC_DATE", Beans.str(bill, "BILL_MONTH"));
            details.add(d);
        }
        u.add("BILL_DETAIL", details);
        return u;
    }

    /** The scanned combined bill (BillData itself): household POWER_USER_ID's bills up to its month BILL_DATE. */
    static JsonElement queryScanBill(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonArray users = new JsonArray();
        users.add(billUser(PayKit.household(call), call.field("BILL_DATE")));
        return billData(user, users);
    }

    /** One order for a collective bill: the household POWER_USER_ID (or the first of BILL_DETAIL) and ORDERAMOUNT. */
    static JsonElement billOrder(Call call) throws ApiError {
        String target = call.field("POWER_USER_ID");
        if (target.isEmpty() && call.field("BILL_DETAIL").contains("-")) {
            target = call.field("BILL_DETAIL").replaceAll("^[^0-9]*([0-9]+)-.*$", "$1");
        }
        JsonObject h = call.store.find("households", "POWER_USER_ID", target);
        if (h == null) {
            throw new ApiError("MCA01011", "户号不存在");
        }
        // ORDERAMOUNT in fen, as the bills' REAL_ACC_AMOUNT
        JsonObject order = PayKit.order(call, "ELEC", PayKit.money(call.field("ORDERAMOUNT")).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP), target, "集采账单");
        if (!call.field("BILL_DETAIL").isEmpty()) {
            order.addProperty("BILL_DETAIL", call.field("BILL_DETAIL"));
        }
        order.addProperty("SOURCE_CODE", call.field("SOURCE_CODE")); // 06: the multi-table bill page's (EnterpriseRoutes.multiRecords)
        JsonObject o = new JsonObject();
        o.addProperty("ORDNO", Beans.str(order, "ORDNO"));
        return o;
    }

    /** A household for the session user's bill, its query password checked: its fields for the SMS screen (AddBillFixActivity). */
    static JsonElement addAccount(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject h = PayKit.householdByPwd(call);
        String owner = Beans.str(h, "OWNER_USER_ID");
        if (!owner.isEmpty() && !owner.equals(Beans.str(user, "USER_ID"))) {
            throw new ApiError("MCA01013", "该户号已被其他用户绑定");
        }
        user.addProperty("BILL_BIND_ID", Beans.str(h, "POWER_USER_ID")); // bound once its SMS code is verified (bindBySms)
        JsonObject o = Beans.pick(h, "POWER_USER_ID", "POWER_USER_NAME", "POWER_USER_ADDRESS");
        o.addProperty("MOBILE_PHONE", Beans.str(user, "MBLNO")); // the SMS screen sends its code there
        o.addProperty("RET_CODE", "0000");
        o.addProperty("RET_MSG", "添加成功");
        o.addProperty("RET_MSG_PHONE", Beans.str(user, "MBLNO"));
        return o;
    }

    /** The SMS screen's 确认绑定: its code SMSCD verified, the household addAccount checked joins the user's bill. */
    static JsonElement bindBySms(Call call) throws ApiError {
        JsonObject user = call.user();
        PayKit.checkSms(call, "SMSCD");
        JsonObject h = call.store.find("households", "POWER_USER_ID", Beans.str(user, "BILL_BIND_ID"));
        if (h == null) {
            throw new ApiError("MCA01011", "户号不存在");
        }
        AccountRoutes.bind(h, user);
        user.remove("BILL_BIND_ID");
        return new JsonObject();
    }

    static JsonElement provinces(Call call) {
        JsonArray rec = new JsonArray();
        for (JsonElement p : call.store.list("provinces")) {
            JsonObject r = new JsonObject();
            r.addProperty("PROV_CODE", Beans.str(p.getAsJsonObject(), "AREA_CODE"));
            r.addProperty("PROV_NAME", Beans.str(p.getAsJsonObject(), "AREA_NAME"));
            rec.add(r);
        }
        return PayKit.rec(rec);
    }

    static JsonElement random(Call call) throws ApiError {
        call.user();
        JsonObject o = new JsonObject();
        o.addProperty("VALIDATECODE", Long.toString(System.nanoTime() % 1000000L));
        return o;
    }

    static JsonElement sysDate(Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("sysDate", PayKit.now());
        o.addProperty("SYS_DATA", PayKit.now());
        o.addProperty("DATA_TYPE", call.field("DATA_TYPE"));
        if ("01".equals(call.field("DATA_TYPE"))) {
            Pin.addKey(o);
        }
        return o;
    }

    static JsonElement maintain(Call call) {
        return Beans.pick(call.store.data.getAsJsonObject("elecPay"), "STATUS", "MSG");
    }

    /** Tianjin: subscribes the household's bill notice to MOBILEPHONENO. */
    static JsonElement subscribe(Call call) throws ApiError {
        call.user();
        JsonObject h = PayKit.household(call);
        h.addProperty("SUBSCRIBE_PHONE", call.field("MOBILEPHONENO"));
        JsonObject o = new JsonObject();
        o.addProperty("SUBSCRIBE_STATUS", "1");
        o.addProperty("SUBSCRIBE_MSG", "订阅成功");
        return o;
    }

    static JsonElement signCard(Call call) throws ApiError {
        call.user();
        JsonObject h = PayKit.householdByPwd(call);
        h.addProperty("CARD_SIGNED", "1");
        JsonObject o = new JsonObject();
        o.addProperty("RES_FLAG", "1");
        o.addProperty("RES_MSG", "签约成功");
        return o;
    }

    static JsonElement agreedRecharge(Call call) throws ApiError {
        call.user();
        JsonObject h = PayKit.household(call);
        h.addProperty("AGREED_PHONE", call.field("MOBILE_PHONE"));
        JsonObject o = new JsonObject();
        o.addProperty("RETURN_MSG", "约定缴费成功");
        return o;
    }

    /**
     * 账单补办's form (QueryBillMakeUpBean) for the electricity pay ORDNO: its household, the sum recharged (fen) and what an
     * earlier make-up registered (REG_NO, MOBILE, CERT_TYPE, CERT_NO, DEPT_NO as sent).
     */
    static JsonElement billMakeUpQuery(Call call) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        JsonObject h = call.store.find("households", "POWER_USER_ID", Beans.str(order, "TARGET"));
        JsonObject o = Beans.pick(order, "ORDNO", "REG_NO", "MOBILE", "CERT_TYPE", "CERT_NO", "DEPT_NO");
        o.addProperty("CUSTOME_ID", Beans.str(h, "POWER_USER_ID"));
        o.addProperty("CUSTOME_NAME", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("USE_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
        o.addProperty("POWERCOMPANYNM", Beans.str(call.store.data.getAsJsonObject("elecPay"), "POWERCOMPANYNM"));
        o.addProperty("AMOUNT", PayKit.payResult(order).get("TOTAL_AMOUNT").getAsString());
        return o;
    }

    /** Registers an invoice/bill make-up for a paid order ORDNO: its number REG_NO and the form's fields kept on the order. */
    static JsonElement billMakeUp(Call call) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        JsonObject o = new JsonObject();
        boolean paid = "02".equals(Beans.str(order, "STATUS"));
        if (paid) {
            if (Beans.str(order, "REG_NO").isEmpty()) {
                order.addProperty("REG_NO", PayKit.newId("R"));
            }
            for (String k : new String[]{"MOBILE", "CERT_TYPE", "CERT_NO", "DEPT_NO"}) {
                order.addProperty(k, call.field(k));
            }
        }
        o.addProperty("REGRST", paid ? "1" : "2"); // 1 registered, 2 refused (EleBillAskForActivity.submitResult)
        o.addProperty("REG_NO", Beans.str(order, "REG_NO"));
        o.addProperty("ERRORMSG", paid ? "" : "订单未支付");
        return o;
    }
}
