// Stand-in for the app's servers (see Backend): bills and scan payments —
// transaction records and their details, P2P transfer by phone, brand promotion, terminal (POS) orders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;

final class BillRoutes implements Backend.Routes {
    private static final String MOBILEPAY_PREFIX = "/mobilepay/rest/";

    @Override
    public void register(Backend b) {
        b.on("/debapi/queryTXNRecordsNew2", BillRoutes::records);
        for (String p : new String[]{"/debapi/queryRepaymentDetail2", "/debapi/elecPackageDetail",
                "/debapi/queryWithHoldDetailNet", MOBILEPAY_PREFIX + "transfermob/repaymentDetail", MOBILEPAY_PREFIX + "transfermob/querytransferdetail"}) {
            b.on(p, PayKit::txnDetail);
        }
        b.on("/debapi/queryWellEleDetail2", BillRoutes::wellDetail);
        b.on(MOBILEPAY_PREFIX + "wells/consumeinfo", BillRoutes::wellDetail);
        b.on("/wisdom/rest/busifee/querypaydetail", BillRoutes::busiFeeDetail);
        b.on(MOBILEPAY_PREFIX + "photovoltaic/queryGfDetail", BillRoutes::gfDetail);
        for (String p : new String[]{"/debapi/personPayDetailsQuery2", "/debapi/qDetailOrder2", "/debapi/finacialDetail",
                "/debapi/queryTerminalDetailNet", "/debapi/rechargeDetailOrderNet", "/debapi/returnDetailOrder2",
                MOBILEPAY_PREFIX + "consumemob/qdetailorder", MOBILEPAY_PREFIX + "rechargemob/qdetailorder", MOBILEPAY_PREFIX + "returnmob/qdetailorder", MOBILEPAY_PREFIX + "transfermob/querylcdetail",
                MOBILEPAY_PREFIX + "scanPayway/orderDetail", MOBILEPAY_PREFIX + "withhold/consumemob/qdetailorder", MOBILEPAY_PREFIX + "cardlistmob/withdrawaldetail"}) {
            b.on(p, BillRoutes::recordDetail);
        }
        b.on("/debapi/queryUserInfoByPho2", BillRoutes::userByPhone);
        b.on(MOBILEPAY_PREFIX + "hxuserinfomob/queryUserInfoByPho", BillRoutes::userByPhone);
        b.on(MOBILEPAY_PREFIX + "transfermob/transfer", BillRoutes::transfer);
        b.on("/debapi/queryShareInfoNet", BillRoutes::shareInfo);
        b.on(MOBILEPAY_PREFIX + "promote/queryShareInfo", BillRoutes::shareInfo);
        b.on("/debapi/queryPromotionInformationNet", BillRoutes::promoteInfo);
        b.on(MOBILEPAY_PREFIX + "promote/queryPromoteInfo", BillRoutes::promoteInfo);
        b.on("/debapi/promotionStatusNet", BillRoutes::addPromote);
        b.on(MOBILEPAY_PREFIX + "promote/addPromoteInfo", BillRoutes::addPromote);
        b.on("/debapi/scanPaywayListNet", BillRoutes::payways);
        b.on(MOBILEPAY_PREFIX + "scanPayway/scanPaywaylist", BillRoutes::payways);
        b.on("/debapi/scanCodePayQueryNet", BillRoutes::terminalOrder);
        b.on(MOBILEPAY_PREFIX + "twobitcodepay/vailScanOrder", BillRoutes::terminalOrder);
        // the terminal pay chooser's shop endpoints (cheLianWangUrl + shopmobilepay/rest/...)
        b.on("/shopmobilepay/rest/consumeunionmobshop/shopunpwdpaymark", CashierRoutes::payMark);
        b.on("/shopmobilepay/rest/consumemob/orderpay", c -> CashierRoutes.pay(c, false));
        b.on("/shopmobilepay/rest/consumemob/quickpay", c -> CashierRoutes.pay(c, true));
        b.on("/debapi/bankFastPay", BillRoutes::fastPay);
        b.on(MOBILEPAY_PREFIX + "consumeunionmob/unionpay", BillRoutes::fastPay);
        b.on("/debapi/invoiceGetinvoice", BillRoutes::invoice);
        b.on(MOBILEPAY_PREFIX + "invoicecontrol/getinvoice", BillRoutes::invoice);
        b.on(MOBILEPAY_PREFIX + "wells/cancelorder", BillRoutes::cancelOrder);
    }

    /** The session user's records, newest first, filtered by TXNTYPE/STATUS when sent and by the bill kind TOPTYPE ("00": all). */
    static JsonElement records(Call call) throws ApiError {
        JsonArray all = PayKit.mine(call, "records", "TXNTYPE", "STATUS");
        String top = call.field("TOPTYPE");
        JsonArray rec = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (!top.isEmpty() && !"00".equals(top) && !top.equals(topType(Beans.str(r, "TXNTYPE")))) {
                continue;
            }
            r.addProperty("IMGCODE", Beans.str(r, "TXNTYPE"));
            JsonObject order = call.store.find("bizOrders", "ORDNO", Beans.str(r, "ORDNO"));
            r.addProperty("TXNTYPE", txnCode(order != null && order.has("BILL_DETAIL") ? "BILL" : Beans.str(r, "TXNTYPE")));
            if ("S".equals(Beans.str(r, "STATUS"))) {
                r.addProperty("STATUS", "02"); // the list's code for done
            }
            r.addProperty("AMOUNT", fen(Beans.str(r, "AMOUNT"))); // the list shows fen as yuan
            rec.add(r);
        }
        return PayKit.rec(rec);
    }

    /** The bill kind (TOPTYPE) of a TXNTYPE: the app's codes grouped as its MessageUtils groups them, the store's own kinds by name; the rest are consumption (A1). */
    static String topType(String txnType) {
        switch (txnType) {
            case "11": case "RECHARGE": return "B1";
            case "12": case "WITHDRAW": return "D1";
            case "TRANSFER": return "C1";
            case "14": case "15": return "E1";
            case "18": case "19": case "20": case "39": case "40": case "41": case "42": case "43": case "FUND": return "F1";
            case "30": case "38": return "G1";
            default: return "A1";
        }
    }

    /** The app's TXNTYPE of a record kind: the code whose detail screen (DetailsAllBillingActivity.setDefaultFragment) shows it;
     *  the app's own codes stay, the other kinds are consumption (01). */
    static String txnCode(String kind) {
        switch (kind) {
            case "RECHARGE": return "11";
            case "WITHDRAW": case "TRANSFER": return "12"; // CashFragment: money out of the balance, to a card or to another user
            case "FUND": return "18";
            case "ELEC": return "05";
            case "BILL": return "09"; // a bill order's (ElecPayRoutes.billOrder): BillDetailActivity
            case "SHOP": return "17";
            case "SMALLRED": return "25";
            case "TERMINAL": return "37";
            case "WELL": return "31"; // WellElectricityFragment
            case "BUSIFEE": return "36"; // BuniessPayFragment
            default: return kind.matches("\\d{2}") ? kind : "01";
        }
    }

    /** A stored yuan amount as the fen the app's bill screens read ("" stays ""). */
    static String fen(String yuan) {
        return yuan.isEmpty() ? "" : CashierRoutes.toFen(yuan);
    }

    /** A record's detail as the detail screens read it (ConsumeBean, RechargeBean, CashBean, RefundBean; STATUS, ORDERID and BUSSTYPE
     *  for TreasureFragment): status, amounts in fen, times as yyyyMMddHHmmssSSS, the pay way PAYTYP with its card (BNKNM, CRDNOFOUR,
     *  BANKCODE) or, for a transfer, the other user (name, phone's last four). */
    static JsonElement recordDetail(Call call) throws ApiError {
        JsonObject d = PayKit.txnDetail(call).getAsJsonObject();
        String st = Beans.str(d, "STATUS");
        boolean paid = "S".equals(st) || "02".equals(st);
        d.addProperty("TXNAMT", fen(Beans.str(d, "AMOUNT")));
        d.addProperty("AMOUNT", Beans.str(d, "TXNAMT"));
        d.addProperty("ORDSTS", paid ? "02" : "01");
        d.addProperty("STATUS", Beans.str(d, "ORDSTS"));
        d.addProperty("ORDSTSNM", paid ? "交易成功" : "未支付");
        d.addProperty("MERNM", Beans.str(d, "REMARK"));
        d.addProperty("TRANS_NAME", Beans.str(d, "REMARK"));
        d.addProperty("RTNINFO", Beans.str(d, "REMARK"));
        d.addProperty("TXNTIME", Beans.str(d, "TXNTIME").replaceAll("^(\\d{14})$", "$1000"));
        d.addProperty("CREDT", Beans.str(d, "TXNTIME"));
        d.addProperty("ORDERID", Beans.str(d, "ORDNO"));
        d.addProperty("BUSSTYPE", Beans.str(d, "BUSS_TYPE").isEmpty() ? "01" : Beans.str(d, "BUSS_TYPE"));
        d.addProperty("POWERUSERID", Beans.str(d, "TARGET").isEmpty() ? Beans.str(d, "CUSTOME_ID") : Beans.str(d, "TARGET"));
        String way = Beans.str(d, "PAYWAY");
        JsonObject card = call.store.find("cards", "CARDID", way), peer = call.store.user(way);
        String name = card != null ? Beans.str(card, "BANK_NAME") : peer != null ? Beans.str(peer, "USRCNM")
                : "BALANCE".equals(way) ? "余额" : "FUND".equals(way) ? "电费小金库" : Beans.str(d, "BANK_NAME");
        String no = card != null ? Beans.str(card, "CARD_NO") : peer != null ? Beans.str(peer, "MBLNO") : Beans.str(d, "CARD_NO");
        for (String k : new String[]{"PAYTYP", "BNKNM", "BANKNAME"}) {
            d.addProperty(k, name);
        }
        d.addProperty("CRDNOFOUR", no.substring(Math.max(0, no.length() - 4)));
        d.addProperty("BNKCRDNO", Beans.str(d, "CRDNOFOUR"));
        d.addProperty("BANKCODE", card == null ? "" : Beans.str(card, "BANK_NO"));
        return d;
    }

    private static final String SHOWN = "^(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)$"; // yyyyMMddHHmmss

    /** A stored time (yyyyMMddHHmmss) as the screens show it (yyyy-MM-dd HH:mm:ss). */
    static String shown(String stamp) {
        return stamp.replaceAll(SHOWN, "$1-$2-$3 $4:$5:$6");
    }

    /** Each pair of names (to, from): `to`'s field under the first name takes `from`'s under the second; `to` returned. */
    private static JsonObject named(JsonObject to, JsonObject from, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            to.addProperty(pairs[i], Beans.str(from, pairs[i + 1]));
        }
        return to;
    }

    /** A well use's order as WellElectricityFragment reads it (WellEleBean): the well's own fields, TOTAL_COST in fen, the use's
     *  start and end as shown (yyyy-MM-dd HH:mm:ss), its readings and kWh once finished, CONSUME_STATUS 02 when paid, PAY_STATUS in words. */
    static JsonElement wellDetail(Call call) throws ApiError {
        JsonObject d = recordDetail(call).getAsJsonObject();
        JsonObject o = Beans.pick(call.store.find("wells", "ELECTRIC_METER_ID", Beans.str(d, "POWERUSERID")), "ELECTRIC_METER_ID",
                "ELECTRIC_ADDRESS", "POWER_USER_ID", "CONTACT_NAME", "CONTACT_MOBILE", "T_FACTOR", "KWH_PRC");
        JsonObject use = call.store.find("wellUses", "WELLS_TXN_ID", Beans.str(d, "ORDNO"));
        o.addProperty("BEGIN_TIME", use == null ? "" : shown(Beans.str(use, "ZC_TIME")));
        o.addProperty("END_TIME", use == null ? "" : shown(Beans.str(use, "POWERCUT_TIME")));
        String begin = use == null ? "" : Beans.str(use, "BEGIN_CODE"); // the reading when the use started
        BigDecimal kwh = use == null || !use.has("POWERCUT_TIME") ? null : RegionalRoutes.kwh(use, o); // as the finish poll works it out
        o.addProperty("BEGIN_NUM", begin);
        o.addProperty("USE_POWERNUM", kwh == null ? "" : kwh.toPlainString());
        o.addProperty("END_NUM", kwh == null || begin.isEmpty() ? "" : new BigDecimal(begin).add(kwh).toPlainString());
        return named(o, d, "CONSUME_ORDER_NO", "ORDNO", "CONSUME_STATUS", "ORDSTS", "PAY_STATUS", "ORDSTSNM", "REMARK", "REMARK",
                "TOTAL_COST", "TXNAMT");
    }

    /** A business-fee order as BuniessPayFragment reads it (BuniessPayBean): AMOUNT in fen, CREATE_TIME yyyyMMddHHmmssSSS, STATUS
     *  02 paid / 01 unpaid, the household paid for (QUERY_TYPE 02, QUERY_VALUE), the order's numbers, the pay way (PAYWAY, BANKNAME). */
    static JsonElement busiFeeDetail(Call call) throws ApiError {
        JsonObject d = recordDetail(call).getAsJsonObject();
        d.addProperty("QUERY_TYPE", "02");
        d.addProperty("QUERY_VALUE", Beans.str(call.store.find("bizItems", "ITEM_ID", Beans.str(d, "POWERUSERID")), "POWER_USER_ID"));
        return named(d, d, "MERCHANT_NAME", "REMARK", "CREATE_TIME", "TXNTIME", "SALE_PAY_ID", "ORDNO", "PAY_ORDER_ID", "ORDNO", "PAYWAY", "PAYTYP");
    }

    /** A photovoltaic record as PhotovoltaicFragment reads it (WithHoldBean): amounts in fen (AMOUNT, ORDERAMT, INTERNET_TARIFF,
     *  SUBSIDY_AMOUNT), PAY_STATUS, PAY_TIME and REPAYTIME as yyyyMMddHHmmssSSS, the household, the payee OTHER_ACC_NAME (the account paid into). */
    static JsonElement gfDetail(Call call) throws ApiError {
        JsonObject d = recordDetail(call).getAsJsonObject();
        for (String k : new String[]{"INTERNET_TARIFF", "SUBSIDY_AMOUNT"}) {
            d.addProperty(k, fen(Beans.str(d, k)));
        }
        return named(d, d, "ORDERAMT", "TXNAMT", "PAY_STATUS", "ORDSTS", "PAY_TIME", "TXNTIME", "REPAYTIME", "TXNTIME",
                "POWER_USER_ID", "POWERUSERID", "OTHER_ACC_NAME", "BNKNM");
    }

    /** The receiver of a transfer, by MBL_NO (sent plain or obfuscated). */
    static JsonObject receiver(Call call) throws ApiError {
        call.user();
        JsonObject u = call.store.user(PayKit.first(call, "MBL_NO", "RCVUSRID"));
        if (u == null && !call.field("MBL_NO").isEmpty()) {
            u = call.store.user(call.obfuscatedField("MBL_NO"));
        }
        if (u == null) {
            throw new ApiError("MCA01001", "账户不存在");
        }
        return u;
    }

    static JsonElement userByPhone(Call call) throws ApiError {
        JsonObject u = receiver(call);
        JsonObject o = new JsonObject();
        String name = Beans.str(u, "USRCNM");
        o.addProperty("MBL_NO", Beans.str(u, "MBLNO"));
        o.addProperty("MBL_NO_ALS", Beans.str(u, "MBLNO").replaceAll("^(\\d{3})\\d{4}", "$1****"));
        o.addProperty("CUSTOM_NAME_ALS", name.isEmpty() ? "" : "*" + name.substring(1));
        o.addProperty("FEE", "0.00");
        return o;
    }

    /** P2P transfer PAYAMT from the session user's balance to RCVUSRID (pay password PAYPSW). */
    static JsonElement transfer(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject to = receiver(call);
        PayKit.checkPayPwd(call, user);
        BigDecimal amt = PayKit.money(call.field("PAYAMT")).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP); // the app sends fen
        BigDecimal bal = PayKit.money(Beans.str(user, "DRW_BAL"));
        if (amt.signum() <= 0 || bal.compareTo(amt) < 0) {
            throw new ApiError("MCA03006", "余额不足");
        }
        user.addProperty("DRW_BAL", bal.subtract(amt).toPlainString());
        to.addProperty("DRW_BAL", PayKit.money(Beans.str(to, "DRW_BAL")).add(amt).toPlainString());
        String ordno = PayKit.newId("T");
        for (JsonObject[] side : new JsonObject[][]{{user, to}, {to, user}}) {
            JsonObject r = new JsonObject();
            r.addProperty("USER_ID", Beans.str(side[0], "USER_ID"));
            r.addProperty("ORDNO", ordno);
            r.addProperty("TXNTYPE", "TRANSFER");
            r.addProperty("AMOUNT", (side[0] == user ? amt.negate() : amt).toPlainString());
            r.addProperty("REMARK", call.field("REMARK").isEmpty() ? "转账" : call.field("REMARK")); // the records list's name
            r.addProperty("STATUS", "S");
            r.addProperty("TXNTIME", PayKit.now());
            r.addProperty("PAYWAY", Beans.str(side[1], "MBLNO")); // the other user
            call.store.list("records").add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("TRANSORDERID", ordno);
        o.addProperty("TRANSAMOUNT", amt.movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString()); // fen, as the dialogs read it
        o.addProperty("TRANSBALANCE", Beans.str(user, "DRW_BAL"));
        o.addProperty("TRANSSTATUS", "S");
        o.addProperty("TXNDATE", PayKit.now());
        return o;
    }

    static JsonElement shareInfo(Call call) throws ApiError {
        call.user();
        return call.store.data.getAsJsonObject("promote").getAsJsonObject("share").deepCopy();
    }

    /** The promoting staff of MBL_NO (the brand QR), and whether the session user was already promoted. */
    static JsonElement promoteInfo(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject staff = call.store.find("promoteStaff", "MBL_NO", call.field("MBL_NO"));
        if (staff == null) {
            throw new ApiError("MCA02001", "无法识别的推广码");
        }
        JsonObject o = staff.deepCopy();
        boolean done = call.store.find("promotions", "BE_POPULARIZED_USRID", Beans.str(user, "USER_ID")) != null;
        o.addProperty("IS_PRO_STATUS", done ? "2" : "1");
        return o;
    }

    static JsonElement addPromote(Call call) throws ApiError {
        JsonObject user = call.user();
        if (call.store.find("promoteStaff", "MBL_NO", call.field("MBL_NO")) == null) {
            throw new ApiError("MCA02001", "无法识别的推广码");
        }
        JsonObject o = new JsonObject();
        if (call.store.find("promotions", "BE_POPULARIZED_USRID", Beans.str(user, "USER_ID")) != null) {
            o.addProperty("STATUS", "2");
            o.addProperty("ERR_MSG", "您已参与过推广活动");
            return o;
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("PROMOTION_USRID", call.field("MBL_NO"));
        rec.addProperty("BE_POPULARIZED_USRID", Beans.str(user, "USER_ID"));
        call.store.list("promotions").add(rec);
        o.addProperty("STATUS", "1");
        o.addProperty("ERR_MSG", "");
        return o;
    }

    /** Ways to pay a scanned order: the balance, the user's cards and the fund. */
    static JsonElement payways(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonArray cards = new JsonArray();
        for (JsonElement c : PayKit.mine(call, "cards")) {
            cards.add(CashierRoutes.cardBean(c.getAsJsonObject(), user));
        }
        JsonObject o = PayKit.rec(cards);
        o.addProperty("BALANCE", fen(Beans.str(user, "DRW_BAL"))); // fen: TerminalPayChooseActivity compares it with the fen order amount
        o.addProperty("BALANCE_FLAG", "1");
        o.addProperty("BANK_FLAG", o.getAsJsonArray("REC").size() > 0 ? "1" : "0");
        o.addProperty("BANK_QUICK_FLAG", o.get("BANK_FLAG").getAsString());
        // 交费盈1号 as TerminalPayChooseActivity reads JFYONE_FLAG: 2 held (its balance in fen, JFYONE_BLA of the user), 1 not opened
        String jfyOne = Beans.str(user, "JFYONE_BLA");
        o.addProperty("JFYONE_FLAG", jfyOne.isEmpty() ? "1" : "2");
        // the fund (电费小金库) as it reads JFYTWO_FLAG: 1 opened (its assets in fen, as BALANCE), 0 not opened
        JsonObject fund = call.store.find("fundAccounts", "USER_ID", Beans.str(user, "USER_ID"));
        boolean opened = fund != null && "1".equals(Beans.str(fund, "SIGN_OPEN_STATUS"));
        o.addProperty("JFYTWO_FLAG", opened ? "1" : "0");
        o.addProperty("JFYONE_BLA", jfyOne.isEmpty() ? "0.00" : jfyOne);
        o.addProperty("JFYTWO_BLA", opened ? fen(Beans.str(fund, "TOTAL_ASSETS")) : "0.00");
        o.addProperty("HQB_DAY_AVAILABLE_AMT", "0.00");
        return o;
    }

    /** A terminal (POS) QR order ORDER_ID of the store's terminalOrders becomes the user's unpaid order. */
    static JsonElement terminalOrder(Call call) throws ApiError {
        call.user();
        JsonObject t = call.store.find("terminalOrders", "ORDER_ID", call.field("ORDER_ID"));
        if (t == null) {
            throw new ApiError("MCA03003", "订单不存在");
        }
        // PAY_AMT comes in fen (the scanned RCV_AMT)
        if (!call.field("PAY_AMT").isEmpty() && PayKit.money(call.field("PAY_AMT")).movePointLeft(2).compareTo(PayKit.money(Beans.str(t, "PAY_AMT"))) != 0) {
            throw new ApiError("MCA03002", "金额与订单不符");
        }
        JsonObject o = t.deepCopy();
        if (!t.has("ORDNO")) {
            JsonObject order = PayKit.order(call, "TERMINAL", PayKit.money(Beans.str(t, "PAY_AMT")), Beans.str(t, "ORDER_ID"), Beans.str(t, "MERCHANT_NAME"));
            // the app pays it under the scanned order id (TerminalPaymentActivity passes PRE_ORDER_ID as _ORDNO)
            order.addProperty("ORDNO", Beans.str(t, "ORDER_ID"));
            order.addProperty("SALE_ORDER_ID", Beans.str(t, "ORDER_ID"));
            t.addProperty("ORDNO", Beans.str(order, "ORDNO"));
        }
        o.addProperty("ORDNO", Beans.str(t, "ORDNO"));
        return o;
    }

    static final String BANK_PAY = "/h5/bankpay";

    /** The bank's pay form of order ORDNO; the app's page html/form2.html posts it to the bank's page (bankPage). */
    static JsonElement fastPay(Call call) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        JsonObject o = new JsonObject();
        o.addProperty("PAYFORM", "<form action=\"http://127.0.0.1:" + BackendConfig.load().port() + BANK_PAY + "\" method=\"post\"><input type=\"hidden\" name=\"ORDNO\" value=\""
                + Beans.str(order, "ORDNO") + "\"/><input type=\"hidden\" name=\"AMOUNT\" value=\""
                + Beans.str(order, "ORDERAMOUNT") + "\"/></form>");
        return o;
    }

    /** Stand-in for the bank's quick-pay page (outside code), the answer to the posted pay form: it names the posted order
     *  (ORDNO, its amount from the store) and pays nothing, reporting it unpaid to PayForEleWebviewActivity's bridge myObj
     *  (isOK with result fail, then doOK, which closes the screen), as the other payment stand-ins answer unpaid. */
    static String bankPage(Map<String, String> form, Store store) {
        JsonObject order = store.find("bizOrders", "ORDNO", form.getOrDefault("ORDNO", ""));
        String reason = order == null ? "订单不存在" : "未支付";
        return "<!-- Stand-in for the bank's quick-pay page: reports the order unpaid through the app's bridge myObj. -->"
                + "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>银行快付</title></head><body>"
                + "<p>" + (order == null ? "" : "订单 " + Beans.str(order, "ORDNO") + " 金额 " + Beans.str(order, "ORDERAMOUNT") + " 元 ")
                + reason + "</p><script>myObj.isOK('\"result\":\"fail\",\"reason\":\"" + reason + "\"');myObj.doOK('');</script></body></html>";
    }

    /** Whether an e-invoice can be had for the household's paid order PAY_ORDER_ID (an order of another household gives none) or, sent
     *  no order (the invoice page, reading QueryBillListBean), for any order paid for it: REC those orders (AMOUNT yuan, BILL_DATA paid at). */
    static JsonElement invoice(Call call) throws ApiError {
        call.user();
        JsonObject h = PayKit.household(call);
        JsonObject o = new JsonObject();
        JsonArray rec = new JsonArray();
        for (JsonElement e : call.store.list("bizOrders")) {
            JsonObject order = e.getAsJsonObject();
            if ("02".equals(Beans.str(order, "STATUS")) && Beans.str(h, "POWER_USER_ID").equals(Beans.str(order, "TARGET"))
                    && (call.field("PAY_ORDER_ID").isEmpty() || call.field("PAY_ORDER_ID").equals(Beans.str(order, "PAYORDERID")))) {
                JsonObject bill = new JsonObject();
                bill.addProperty("AMOUNT", Beans.str(order, "ORDERAMOUNT")); // yuan
                bill.addProperty("BILL_DATA", Beans.str(order, "PAYTIME"));
                rec.add(bill);
            }
        }
        o.addProperty("INVOICE_FLAG", rec.size() > 0 ? "1" : "0");
        o.add("REC", rec);
        o.addProperty("POVINCE_CODE", Beans.str(h, "AREA_CODE"));
        o.addProperty("POWER_USER_NAME", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("POWER_USER_ADDRESS", Beans.str(h, "POWER_USER_ADDRESS"));
        return o;
    }

    static JsonElement cancelOrder(Call call) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        JsonObject o = new JsonObject();
        boolean open = "00".equals(Beans.str(order, "STATUS"));
        if (open) {
            order.addProperty("STATUS", "03");
        }
        o.addProperty("STATUS", open ? "1" : "0");
        o.addProperty("FAIL_REASON", open ? "" : "订单已支付或已取消");
        return o;
    }
}
