// Stand-in for the app's servers (see Backend): regional power — pump wells and the
// night market (charge a well's balance through an order, start and finish use; Henan: pay a use order with the
// pay password; Hunan: upload a use's end reading), farmer-electrician fee orders, their records and Jiangxi bills,
// winter heating application.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

final class RegionalRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
        for (String w : new String[]{"wells", "wellshn"}) {
            String m = "/mobilepay/rest/" + w + "/";
            b.on(m + "checkinfo", "wellshn".equals(w) ? RegionalRoutes::wellHN : RegionalRoutes::well);
            b.on(m + "usingpowerinfo", RegionalRoutes::using);
            b.on(m + "queryInElectricity", RegionalRoutes::well);
            b.on(m + "makeusepower", "wellshn".equals(w) ? RegionalRoutes::startHN : RegionalRoutes::start);
            b.on(m + "makeusepowerquery", RegionalRoutes::started);
            b.on(m + "finishusepower", RegionalRoutes::finish);
            b.on(m + "finishusepowerquery", RegionalRoutes::finished);
        }
        b.on("/debapi/queryWellDetailHN", RegionalRoutes::wellHN);
        b.on("/mobilepay/rest/wellshn/setPayPwd", RegionalRoutes::payHN);
        b.on("/mobilepay/rest/wells/setPayPwd", RegionalRoutes::payHN);
        b.on("/debapi/getWellLeaderList", RegionalRoutes::exceptionOrders);
        b.on("/mobilepay/rest/wells/getwellleaderlist", RegionalRoutes::exceptionOrders);
        b.on("/debapi/gethistorylist2", RegionalRoutes::exceptionRecords);
        b.on("/mobilepay/rest/wells/gethistorylist", RegionalRoutes::exceptionRecords);
        b.on("/debapi/getUploadEndcode", RegionalRoutes::uploadEndCode);
        b.on("/mobilepay/rest/wells/getuploadendcode", RegionalRoutes::uploadEndCode);
        b.on("/mobilepay/rest/wells/getwellbytxtid", RegionalRoutes::wellUse);
        b.on("/debapi/getReadConsistent2", RegionalRoutes::readConsistent);
        b.on("/debapi/queryWellsArea", RegionalRoutes::wellsArea);
        b.on("/mobilepay/rest/wellshn/qwellsarea", RegionalRoutes::wellsArea);
        b.on("/debapi/queryWellDetail", RegionalRoutes::using);
        for (String p : new String[]{"checkinfo", "queryInElectricity"}) {
            b.on("/debapi/" + p, RegionalRoutes::well);
        }
        b.on("/debapi/makeUsePowerQueryHN", RegionalRoutes::started);
        b.on("/debapi/finishUsePowerQuery", RegionalRoutes::finished);
        b.on("/debapi/finishUsePowerQueryHN", RegionalRoutes::finished);
        b.on("/debapi/makeUsePower2", RegionalRoutes::start);
        b.on("/debapi/makeUsePowerHN", RegionalRoutes::startHN);
        b.on("/debapi/finishUsePower", RegionalRoutes::finish);
        b.on("/debapi/finishUsePowerHN", RegionalRoutes::finish);
        b.on("/debapi/queryWellUsing2", PayKit.listOf("wells"));
        b.on("/mobilepay/rest/wells/wellmanage", PayKit.listOf("wells", "WELLS_CODE"));
        b.on("/debapi/queryrecords2", RegionalRoutes::records);
        b.on("/mobilepay/rest/wells/queryrecords", RegionalRoutes::records);
        b.on("/debapi/recordsdetail2", RegionalRoutes::recordDetail);
        b.on("/mobilepay/rest/wells/recordsdetail", RegionalRoutes::recordDetail);
        b.on("/mobilepay/rest/nwNdg/order", RegionalRoutes::feOrder);
        b.on("/debapi/feOrder", RegionalRoutes::feOrder);
        b.on("/debapi/queryPaymentInformation2", RegionalRoutes::feRecords);
        b.on("/mobilepay/rest/transfermob/elecagriculte", RegionalRoutes::feRecords);
        b.on("/debapi/getJXPrintBillNet", RegionalRoutes::feBill);
        b.on("/mobilepay/rest/nwNdg/jxndgprintbill", RegionalRoutes::feBill);
        b.on("/debapi/querybindpoweruserid", RegionalRoutes::heatingHouseholds);
        b.on("/mobilepay/rest/eleheating/querybindpoweruserid", RegionalRoutes::heatingHouseholds);
        b.on("/debapi/exeSubmit2", RegionalRoutes::heatingApply);
        b.on("/mobilepay/rest/eleheating/exesubmit", RegionalRoutes::heatingApply);
        b.on("/debapi/querydbByPowerUserId", RegionalRoutes::heatingHousehold);
        b.on("/debapi/getwellbytxtid2", RegionalRoutes::wellUse);
        b.on("/mobilepay/rest/eleheating/querydbbypoweruserid", RegionalRoutes::heatingHousehold);
    }

    /** The session user's well ELECTRIC_METER_ID (or the one with WELLS_CODE / WELLS_TXN_ID). */
    static JsonObject wellOf(Call call) throws ApiError {
        String id = call.field("ELECTRIC_METER_ID");
        JsonObject w = id.isEmpty() ? call.store.find("wells", "WELLS_TXN_ID", call.field("WELLS_TXN_ID"))
                : call.store.find("wells", "ELECTRIC_METER_ID", id);
        if (w == null && !call.field("WELLS_CODE").isEmpty()) {
            w = call.store.find("wells", "WELLS_CODE", call.field("WELLS_CODE"));
        }
        if (w == null) {
            throw new ApiError("MCA07001", "机井不存在");
        }
        return w;
    }

    static JsonElement well(Call call) throws ApiError {
        call.user();
        JsonObject o = wellOf(call).deepCopy();
        o.addProperty("RETURN_STATUS", "0".equals(Beans.str(o, "ELECTRIC_STATUS")) ? "03" : "07"); // 03: may use, 07: in use
        o.addProperty("RETURN_MESSAGE", "0".equals(Beans.str(o, "ELECTRIC_STATUS")) ? "" : "机井正在使用中");
        o.addProperty("RETURN_CODE", "0000");
        o.addProperty("BALANCE", Beans.str(o, "SURPLUS_MONEY"));
        o.addProperty("CRURRENT_CODE", Beans.str(o, "CURRENT_CODE")); // the reading, in the app's spelling (CheckWellDetailInfoResponse)
        return o;
    }

    /** A well's use so far (CheckWellUsingResponse): ELECTRIC_TATUS (the app's spelling) 02 while in use, the time since it started (ZC_TIME), its cost at HOUR_COST and the balance left, in fen. */
    static JsonElement using(Call call) throws ApiError {
        JsonObject o = well(call).getAsJsonObject();
        if ("1".equals(Beans.str(o, "ELECTRIC_STATUS"))) {
            long minutes = 0;
            try {
                minutes = (System.currentTimeMillis() - new java.text.SimpleDateFormat("yyyyMMddHHmmss").parse(Beans.str(o, "ZC_TIME")).getTime()) / 60000;
            } catch (java.text.ParseException e) { // not started yet
            }
            BigDecimal used = CashierRoutes.yuan(Beans.str(o, "HOUR_COST")).multiply(BigDecimal.valueOf(minutes)).divide(BigDecimal.valueOf(60), 2, java.math.RoundingMode.HALF_UP);
            o.addProperty("ELECTRIC_TATUS", "02");
            o.addProperty("USED_TIME", minutes / 60 + "小时" + minutes % 60 + "分钟");
            o.addProperty("USED_COST", used.movePointRight(2).toBigInteger().toString());
            o.addProperty("SURPLUS_MONEY", CashierRoutes.yuan(Beans.str(o, "SURPLUS_MONEY")).subtract(used).max(BigDecimal.ZERO).movePointRight(2).toBigInteger().toString());
            o.addProperty("ZC_TIME", BillRoutes.shown(Beans.str(o, "ZC_TIME")));
        }
        return o;
    }

    /** The power-on poll (MakeUsePowerQueryResponse): RETURN_CODE 01 with the in-use figures (as `using` gives them) once the well is on, 04 (failed) while it is off. */
    static JsonElement started(Call call) throws ApiError {
        JsonObject o = using(call).getAsJsonObject();
        o.addProperty("RETURN_CODE", "1".equals(Beans.str(o, "ELECTRIC_STATUS")) ? "01" : "04");
        return o;
    }

    /** Starts using the well: an order for ESTIMATE_COST (fen) to pay with the pay password (STATUS 01; 02: the balance is short). */
    static JsonElement start(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject w = wellOf(call);
        if (!"0".equals(Beans.str(w, "ELECTRIC_STATUS"))) {
            throw new ApiError("MCA07002", "机井正在使用中");
        }
        BigDecimal cost = PayKit.money(call.field("ESTIMATE_COST").isEmpty() ? "0" : call.field("ESTIMATE_COST")).movePointLeft(2);
        JsonObject o = Beans.pick(w, "PROV_CODE", "CONTACT_NAME", "CONTACT_MOBILE");
        if (PayKit.money(Beans.str(user, "DRW_BAL").isEmpty() ? "0" : Beans.str(user, "DRW_BAL")).compareTo(cost) < 0) {
            o.addProperty("STATUS", "02");
            o.addProperty("MESSAGE", "余额不足，请先充值");
            return o;
        }
        JsonObject order = PayKit.order(call, "WELL", cost, Beans.str(w, "ELECTRIC_METER_ID"), "机井用电");
        o.addProperty("STATUS", "01");
        o.addProperty("PAYMENT_TYPE", Beans.str(user, "PAY_PWD").isEmpty() ? "01" : "02");
        o.addProperty("WELLS_TXN_ID", Beans.str(order, "ORDNO")); // the bean's PAY_ORDER_ID
        return o;
    }

    /** Finishes use: the used cost (as the in-use screen shows it: the time since ZC_TIME at HOUR_COST) leaves the well's balance, its energy moves the well's reading on, and the record closes; TERMINATE_FLAG 0000 (ended). */
    static JsonElement finish(Call call) throws ApiError {
        call.user();
        JsonObject w = wellOf(call);
        if (!"1".equals(Beans.str(w, "ELECTRIC_STATUS"))) {
            throw new ApiError("MCA07003", "机井未在使用");
        }
        BigDecimal used = new BigDecimal(Beans.str(using(call).getAsJsonObject(), "USED_COST")).movePointLeft(2);
        BigDecimal left = PayKit.money(Beans.str(w, "SURPLUS_MONEY")).subtract(used).max(BigDecimal.ZERO);
        w.addProperty("SURPLUS_MONEY", left.toPlainString());
        w.addProperty("ELECTRIC_STATUS", "0");
        JsonObject use = call.store.find("wellUses", "WELLS_TXN_ID", Beans.str(w, "WELLS_TXN_ID"));
        use.addProperty("TOTAL_COST", used.toPlainString());
        use.addProperty("POWERCUT_TIME", PayKit.now());
        w.addProperty("CURRENT_CODE", new BigDecimal(Beans.str(w, "CURRENT_CODE")).add(kwh(use, w)).toPlainString()); // the next use starts from this one's end reading
        JsonObject o = Beans.pick(w, "CONTACT_NAME", "CONTACT_MOBILE");
        o.addProperty("TERMINATE_FLAG", "0000");
        return o;
    }

    /** A closed use's energy: its cost over the well's price per kWh KWH_PRC. */
    static BigDecimal kwh(JsonObject use, JsonObject well) throws ApiError {
        return PayKit.money(Beans.str(use, "TOTAL_COST")).divide(PayKit.money(Beans.str(well, "KWH_PRC")), 2, java.math.RoundingMode.HALF_UP);
    }

    /** The finish poll (FinishUsePowerQueryResponse): RETURN_CODE 07 (ended) with the closed use's cost (fen), energy and power-off time; 04 while the well is still on. */
    static JsonElement finished(Call call) throws ApiError {
        JsonObject o = well(call).getAsJsonObject();
        JsonObject use = call.store.find("wellUses", "WELLS_TXN_ID", Beans.str(o, "WELLS_TXN_ID"));
        boolean ended = "0".equals(Beans.str(o, "ELECTRIC_STATUS")) && use != null && use.has("POWERCUT_TIME");
        o.addProperty("RETURN_CODE", ended ? "07" : "04");
        if (ended) {
            BigDecimal cost = PayKit.money(Beans.str(use, "TOTAL_COST"));
            o.addProperty("TOTAL_COST", cost.movePointRight(2).toBigInteger().toString());
            o.addProperty("TOTAL_ELECTRIC", kwh(use, o).toPlainString());
            o.addProperty("POWERCUT_TIME", BillRoutes.shown(Beans.str(use, "POWERCUT_TIME")));
            o.addProperty("REPLY_TIME", BillRoutes.shown(Beans.str(use, "POWERCUT_TIME")));
        }
        return o;
    }

    /** Henan check: "03" (may use; BALANCE is the well's) while idle, "07" while in use. */
    static JsonElement wellHN(Call call) throws ApiError {
        call.user();
        JsonObject w = wellOf(call);
        JsonObject o = Beans.pick(w, "ELECTRIC_METER_ID", "PROV_CODE", "WELLS_TXN_ID");
        boolean idle = "0".equals(Beans.str(w, "ELECTRIC_STATUS"));
        o.addProperty("RETURN_STATUS", idle ? "03" : "07");
        o.addProperty("RETURN_MESSAGE", idle ? "" : "机井正在使用中");
        o.addProperty("BALANCE", Beans.str(w, "SURPLUS_MONEY"));
        o.addProperty("TYPE_FLAG", call.field("TYPE_FLAG"));
        return o;
    }

    /** Henan use: an order for ESTIMATE_COST (fen) to pay with the pay password (RETURN_CODE 02; 01: set one first). */
    static JsonElement startHN(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject w = wellOf(call);
        if (!"0".equals(Beans.str(w, "ELECTRIC_STATUS"))) {
            throw new ApiError("MCA07002", "机井正在使用中");
        }
        BigDecimal cost = PayKit.money(call.field("ESTIMATE_COST").isEmpty() ? "0" : call.field("ESTIMATE_COST")).movePointLeft(2);
        JsonObject order = PayKit.order(call, "WELL", cost, Beans.str(w, "ELECTRIC_METER_ID"), "机井用电");
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "01");
        o.addProperty("RETURN_CODE", Beans.str(user, "PAY_PWD").isEmpty() ? "01" : "02");
        o.addProperty("PAY_MARK", "1");
        o.addProperty("WELLS_TXN_ID", Beans.str(order, "ORDNO"));
        o.addProperty("PROV_CODE", Beans.str(w, "PROV_CODE"));
        return o;
    }

    /** Pays the (Henan) use order WELLS_TXN_ID from the balance (PAY_PSW), as a record of the user's, and starts the well: RTN_PAY_RESULT 01. */
    static JsonElement payHN(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject order = call.store.find("bizOrders", "ORDNO", call.field("WELLS_TXN_ID"));
        if (order == null || !"00".equals(Beans.str(order, "STATUS"))) {
            throw new ApiError("MCA03003", "订单不存在");
        }
        if (Beans.str(user, "PAY_PWD").isEmpty() && call.field("SMSCD").equals(Beans.str(call.store.data, "SMS_CODE"))) {
            user.addProperty("PAY_PWD", call.field("NEW_PAY_PSW")); // 设置并支付: a user without one sets it with the SMS code (as PayKit.checkPayPwd)
        }
        if (!call.field("PAY_PSW").equals(Beans.str(user, "PAY_PWD"))) {
            throw new ApiError("MCA01006", "支付密码错误");
        }
        PayKit.settle(call, order, user, "DRW_BAL", "BALANCE"); // paid from the balance, listed in the user's records
        JsonObject w = call.store.find("wells", "ELECTRIC_METER_ID", Beans.str(order, "TARGET"));
        w.addProperty("ELECTRIC_STATUS", "1");
        w.addProperty("WELLS_TXN_ID", Beans.str(order, "ORDNO"));
        w.addProperty("ZC_TIME", PayKit.now());
        JsonObject use = Beans.pick(w, "ELECTRIC_METER_ID", "WELLS_CODE", "PROV_CODE", "ZC_TIME", "WELLS_TXN_ID");
        use.addProperty("USER_ID", Beans.str(user, "USER_ID"));
        use.addProperty("BEGIN_CODE", Beans.str(w, "CURRENT_CODE")); // the start reading (RecordsDetailResp's name)
        call.store.list("wellUses").add(use);
        JsonObject o = Beans.pick(w, "ELECTRIC_METER_ID", "WELLS_TXN_ID", "CONTACT_NAME", "CONTACT_MOBILE");
        o.addProperty("RTN_PAY_RESULT", "01");
        return o;
    }

    /** The session user's uses of well ELECTRIC_METER_ID that started between BEGIN_TIME and END_TIME (yyyy-MM-dd, when sent), as the records list reads them. */
    static JsonElement records(Call call) throws ApiError {
        com.google.gson.JsonArray rec = new com.google.gson.JsonArray();
        String from = call.field("BEGIN_TIME").replace("-", "");
        String to = call.field("END_TIME").replace("-", "");
        for (JsonElement e : PayKit.mine(call, "wellUses", "ELECTRIC_METER_ID")) {
            String began = Beans.str(e.getAsJsonObject(), "ZC_TIME");
            String day = began.substring(0, Math.min(8, began.length())); // yyyyMMdd
            if (day.compareTo(from) >= 0 && (to.isEmpty() || day.compareTo(to) <= 0)) {
                rec.add(record(call, e.getAsJsonObject()));
            }
        }
        return PayKit.rec(rec);
    }

    /** One use TXN_WELLS_ID of the session user's, as the record's detail reads it. */
    static JsonElement recordDetail(Call call) throws ApiError {
        return record(call, PayKit.entry(call, "wellUses", "TXN_WELLS_ID", "WELLS_TXN_ID"));
    }

    /** A use in the records' fields (QueryRecordsRespBean, RecordsDetailResp): its user's name and phone, its start (ZC_TIME) and start reading, once
     *  closed its end, end reading, energy and cost (fen); TXN_ORDER_STATUS and the detail's status words in words; the times as shown (yyyy-MM-dd HH:mm:ss). */
    private static JsonObject record(Call call, JsonObject use) throws ApiError {
        JsonObject user = call.store.find("users", "USER_ID", Beans.str(use, "USER_ID"));
        JsonObject w = call.store.find("wells", "ELECTRIC_METER_ID", Beans.str(use, "ELECTRIC_METER_ID"));
        boolean closed = use.has("TOTAL_COST");
        JsonObject r = Beans.pick(use, "ELECTRIC_METER_ID", "WELLS_TXN_ID", "BEGIN_CODE");
        r.addProperty("TXN_WELLS_ID", Beans.str(use, "WELLS_TXN_ID"));
        r.addProperty("TXN_ORDER_STATUS", closed ? "已结束" : "用电中");
        r.addProperty("USER_NAME", Beans.str(user, "USRCNM"));
        r.addProperty("USER_PHONE", Beans.str(user, "MBLNO"));
        r.addProperty("BEGIN_TIME", BillRoutes.shown(Beans.str(use, "ZC_TIME")));
        r.addProperty("END_TIME", BillRoutes.shown(Beans.str(use, "POWERCUT_TIME")));
        r.addProperty("END_CODE", closed ? new BigDecimal(Beans.str(use, "BEGIN_CODE")).add(kwh(use, w)).toPlainString() : "");
        r.addProperty("TOTAL_ELECTRIC", closed ? kwh(use, w).toPlainString() : "");
        r.addProperty("USED_COST", closed ? CashierRoutes.toFen(Beans.str(use, "TOTAL_COST")) : "");
        r.addProperty("ELEC_STATUS", closed ? "已断电" : "用电中");
        r.addProperty("CHARGE_STATUS", closed ? "已结算" : "计费中");
        r.addProperty("PAY_STATUS", "支付成功");
        return r;
    }

    private static final String[] EXCEPTION_KEYS = {"CONTACT_NAME", "CONTACT_MOBILE", "WELLS_TXN_ID", "ELECTRIC_METER_ID", "USER_ID",
            "BEGIN_TIME", "ELECTRIC_ADDRESS", "CALLGATE_STATUS", "METER_ENDCODE_STATUS", "END_TIME"};

    /** The session user's use records whose end reading is still to upload (METER_ENDCODE_STATUS 0 or 2), or `done` ones (1, 3). */
    private static JsonElement uses(Call call, boolean done) throws ApiError {
        com.google.gson.JsonArray rec = new com.google.gson.JsonArray();
        for (JsonElement e : PayKit.mine(call, "wellUses")) {
            JsonObject use = e.getAsJsonObject();
            String st = Beans.str(use, "METER_ENDCODE_STATUS");
            if (!st.isEmpty() && done == ("1".equals(st) || "3".equals(st))) {
                JsonObject w = call.store.find("wells", "ELECTRIC_METER_ID", Beans.str(use, "ELECTRIC_METER_ID"));
                JsonObject r = new JsonObject();
                for (String k : EXCEPTION_KEYS) {
                    r.addProperty(k, use.has(k) ? Beans.str(use, k) : w == null ? "" : Beans.str(w, k));
                }
                r.addProperty("END_TIME", BillRoutes.shown(Beans.str(r, "END_TIME")));
                rec.add(r);
            }
        }
        return PayKit.rec(rec);
    }

    /** Whether the well screen shows its exception-order entry for province PROV_CODE: STATUS 1 when the user has a use there whose end reading is still to upload, else 0. */
    static JsonElement readConsistent(Call call) throws ApiError {
        String prov = call.field("PROV_CODE");
        String status = "0";
        for (JsonElement e : uses(call, false).getAsJsonObject().getAsJsonArray("REC")) {
            JsonObject w = call.store.find("wells", "ELECTRIC_METER_ID", Beans.str(e.getAsJsonObject(), "ELECTRIC_METER_ID"));
            if (w != null && Beans.str(w, "PROV_CODE").regionMatches(0, prov, 0, 2)) {
                status = "1";
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", status);
        return o;
    }

    /** The well screen's province chooser (FEECONTROL_TYPE sent empty: all): each province (PROV_CODE, PROV_NAME) the store's wells name, once. */
    static JsonElement wellsArea(Call call) {
        com.google.gson.JsonArray rec = new com.google.gson.JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement e : call.store.list("wells")) {
            JsonObject w = e.getAsJsonObject();
            if (!Beans.str(w, "PROV_NAME").isEmpty() && seen.add(Beans.str(w, "PROV_CODE"))) {
                rec.add(Beans.pick(w, "PROV_CODE", "PROV_NAME"));
            }
        }
        return PayKit.rec(rec);
    }

    static JsonElement exceptionOrders(Call call) throws ApiError {
        return uses(call, false);
    }

    static JsonElement exceptionRecords(Call call) throws ApiError {
        return uses(call, true);
    }

    /** Uploads the end reading END_CODE of use WELLS_TXN_ID: the record is done (3); RETURN_CODE 1. */
    static JsonElement uploadEndCode(Call call) throws ApiError {
        JsonObject use = PayKit.entry(call, "wellUses", "WELLS_TXN_ID", "WELLS_TXN_ID");
        use.addProperty("END_CODE", call.field("END_CODE"));
        use.addProperty("END_TIME", PayKit.now());
        use.addProperty("METER_ENDCODE_STATUS", "3");
        JsonObject o = Beans.pick(use, "WELLS_TXN_ID", "ELECTRIC_METER_ID");
        o.addProperty("RETURN_CODE", "1");
        o.addProperty("RETURN_MESSAGE", "上传成功");
        return o;
    }

    /** Farmer-electrician fee: an order for CUSTOME_ID/ORDERAMOUNT, paid through the cashier. */
    static JsonElement feOrder(Call call) throws ApiError {
        JsonObject h = PayKit.household(call);
        JsonObject order = PayKit.order(call, "AGRI", PayKit.money(call.field("ORDERAMOUNT")), Beans.str(h, "POWER_USER_ID"), "农电工费用");
        return Beans.pick(order, "ORDNO", "ORDERAMOUNT", "SALE_ORDER_ID");
    }

    /** The farmer-electrician 收费记录 (FEChargeAnnalRec): the user's fee orders (AGRI) and, for a farmer electrician, the electricity orders
     *  it paid (ELEC, as its fee query pays), each with its AMOUNT in fen, its household's province and no refund (RTN_STS 03). */
    static JsonElement feRecords(Call call) throws ApiError {
        boolean fe = "1".equals(Beans.str(call.user(), "IS_AGRICULE_ELEC"));
        return PayKit.orderPage(call, o -> "AGRI".equals(Beans.str(o, "TYPE"))
                || fe && "ELEC".equals(Beans.str(o, "TYPE")) && "02".equals(Beans.str(o, "STATUS")), (order, r) -> {
            JsonObject h = call.store.find("households", "POWER_USER_ID", Beans.str(order, "TARGET"));
            r.addProperty("AMOUNT", CashierRoutes.toFen(Beans.str(order, "ORDERAMOUNT")));
            r.addProperty("PROVINCE_CODE", Beans.str(h, "AREA_CODE"));
            r.addProperty("RTN_STS", "03");
        });
    }

    /** The Jiangxi bill of the user's fee order PAY_ORDER for household CUSTOME_ID (JXndgPrintBillModel): RETURN_CODE 1 once paid, with the
     *  household, its last bill (RENDER_DATE, RCVBL_AMT), what it owes (CURRENT_AMT) and holds, the amount paid, when, and by whom; in fen. */
    static JsonElement feBill(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject h = PayKit.household(call);
        JsonObject order = call.store.find("bizOrders", "ORDNO", call.field("PAY_ORDER"));
        if (order == null || !Beans.str(user, "USER_ID").equals(Beans.str(order, "USER_ID")) || !Beans.str(h, "POWER_USER_ID").equals(Beans.str(order, "TARGET"))) {
            throw new ApiError("MCA03003", "订单不存在");
        }
        boolean paid = "02".equals(Beans.str(order, "STATUS"));
        JsonObject o = Beans.pick(h, "RCVBL_PQ", "LADDER_FALG", "CUST_MANAGER", "MANAGER_PHONE");
        o.addProperty("RETURN_CODE", paid ? "1" : "0");
        o.addProperty("RETURN_MESSAGE", paid ? "" : "订单未支付");
        o.addProperty("CUSTOME_ID", Beans.str(h, "POWER_USER_ID"));
        o.addProperty("CUSTOME_NAME", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("USE_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
        for (JsonElement e : h.has("bills") ? h.getAsJsonArray("bills") : new com.google.gson.JsonArray()) {
            o.addProperty("RENDER_DATE", Beans.str(e.getAsJsonObject(), "BILL_MONTH"));
            o.addProperty("RCVBL_AMT", CashierRoutes.toFen(Beans.str(e.getAsJsonObject(), "AMOUNT")));
        }
        o.addProperty("ENTI_DATE", Beans.str(order, "PAYTIME"));
        o.addProperty("CURRENT_AMT", CashierRoutes.toFen(Beans.str(h, "OWED")));
        for (String k : new String[]{"ACCT_BAL", "CURRENT_BAL", "BALANCE"}) {
            o.addProperty(k, CashierRoutes.toFen(Beans.str(h, "BALANCE")));
        }
        o.addProperty("PAY_AMOUNT", CashierRoutes.toFen(Beans.str(order, "ORDERAMOUNT")));
        o.addProperty("PAYMENT_TIME", Beans.str(order, "PAYTIME"));
        o.addProperty("OPERATION", Beans.str(user, "USRCNM"));
        o.add("REC", new com.google.gson.JsonArray()); // no meter readings in the store
        return o;
    }

    /** The user's bound households under REC_NUM, with their heating state (POWER_STATUS 1: applied, as the list hides 去申请 for it). */
    static JsonElement heatingHouseholds(Call call) throws ApiError {
        com.google.gson.JsonArray rec = new com.google.gson.JsonArray();
        for (JsonObject h : AccountRoutes.bound(call.store, call.user())) {
            String id = Beans.str(h, "POWER_USER_ID");
            JsonObject r = Beans.pick(h, "POWER_USER_ID", "POWER_USER_NAME");
            r.addProperty("POWER_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
            r.addProperty("POWER_PROVCODE", Beans.str(h, "AREA_CODE"));
            r.addProperty("POWER_STATUS", call.store.find("heatingApplies", "CUSTOMER_CODE", id) == null ? "0" : "1");
            rec.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("REC_NUM", rec);
        return o;
    }

    /** One use record (WELLS_TXN_ID) with its well's fields (Hunan exception orders). */
    static JsonElement wellUse(Call call) throws ApiError {
        call.user();
        JsonObject use = call.store.find("wellUses", "WELLS_TXN_ID", call.field("WELLS_TXN_ID"));
        if (use == null) {
            throw new ApiError("MCA07005", "用电记录不存在");
        }
        JsonObject o = call.store.find("wells", "ELECTRIC_METER_ID", Beans.str(use, "ELECTRIC_METER_ID")).deepCopy();
        for (String k : use.keySet()) {
            o.add(k, use.get(k));
        }
        return o;
    }

    /** A household's heating state: "0000" may apply, "0001" has applied already. */
    static JsonElement heatingHousehold(Call call) throws ApiError {
        call.user();
        JsonObject h = PayKit.household(call);
        String id = Beans.str(h, "POWER_USER_ID");
        JsonObject o = new JsonObject();
        o.addProperty("RETURN_CODE", call.store.find("heatingApplies", "CUSTOMER_CODE", id) == null ? "0000" : "0001");
        o.addProperty("CONS_NO", id);
        o.addProperty("CUSTOMER_CODE", id);
        o.addProperty("CUSTOMER_NAME", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("ELEC_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
        o.addProperty("CUSTOMER_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
        return o;
    }

    /** Winter heating application for CUSTOMER_CODE (SMS code SMSCODE), once per household. */
    static JsonElement heatingApply(Call call) throws ApiError {
        call.user();
        PayKit.checkSms(call, "SMSCODE");
        JsonObject h = PayKit.household(call);
        if (call.store.find("heatingApplies", "CUSTOMER_CODE", Beans.str(h, "POWER_USER_ID")) != null) {
            throw new ApiError("MCA07004", "该户号已申请");
        }
        JsonObject apply = PayKit.add(call, "heatingApplies", "APPLY_ID", "CUSTOMER_CODE", "CUSTOMER_NAME", "CUSTOMER_ADDR", "MOBILE", "CERT_NO");
        JsonObject o = Beans.pick(apply, "CUSTOMER_CODE", "CUSTOMER_NAME", "CUSTOMER_ADDR"); // what the success page shows, and when
        o.addProperty("TOAPPLY_TIME", Beans.str(apply, "CREATE_TIME"));
        o.addProperty("CONS_NO", Beans.str(apply, "CUSTOMER_CODE"));
        o.addProperty("CONS_NAME", Beans.str(apply, "CUSTOMER_NAME"));
        o.addProperty("ELEC_ADDR", Beans.str(apply, "CUSTOMER_ADDR"));
        o.addProperty("RETURN_CODE", "0000");
        o.addProperty("RETURN_MSG", "申请已提交");
        return o;
    }
}
