// Stand-in for the app's servers (see Backend): part P14 regional power (jobs J87-J93) — pump wells and the
// night market (charge a well's balance through an order, start and finish use), farmer-electrician fee orders,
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
            b.on(m + "checkinfo", RegionalRoutes::well);
            b.on(m + "usingpowerinfo", RegionalRoutes::well);
            b.on(m + "queryInElectricity", RegionalRoutes::well);
            b.on(m + "makeusepower", RegionalRoutes::start);
            b.on(m + "makeusepowerquery", RegionalRoutes::well);
            b.on(m + "finishusepower", RegionalRoutes::finish);
            b.on(m + "finishusepowerquery", RegionalRoutes::well);
        }
        for (String p : new String[]{"checkinfo", "queryWellDetail", "queryWellDetailHN", "queryInElectricity",
                "makeUsePowerQueryHN", "finishUsePowerQuery", "finishUsePowerQueryHN"}) {
            b.on("/debapi/" + p, RegionalRoutes::well);
        }
        b.on("/debapi/makeUsePower2", RegionalRoutes::start);
        b.on("/debapi/makeUsePowerHN", RegionalRoutes::start);
        b.on("/debapi/finishUsePower", RegionalRoutes::finish);
        b.on("/debapi/finishUsePowerHN", RegionalRoutes::finish);
        b.on("/debapi/queryWellUsing2", PayKit.listOf("wells"));
        b.on("/mobilepay/rest/wells/wellmanage", PayKit.listOf("wells", "WELLS_CODE"));
        b.on("/debapi/queryrecords2", PayKit.listOf("wellUses", "ELECTRIC_METER_ID"));
        b.on("/mobilepay/rest/wells/queryrecords", PayKit.listOf("wellUses", "ELECTRIC_METER_ID"));
        b.on("/debapi/recordsdetail2", PayKit.detail("wellUses", "TXN_WELLS_ID", "WELLS_TXN_ID"));
        b.on("/mobilepay/rest/wells/recordsdetail", PayKit.detail("wellUses", "TXN_WELLS_ID", "WELLS_TXN_ID"));
        b.on("/mobilepay/rest/nwNdg/order", RegionalRoutes::feOrder);
        b.on("/debapi/feOrder", RegionalRoutes::feOrder);
        b.on("/debapi/queryPaymentInformation2", RegionalRoutes::feRecords);
        b.on("/mobilepay/rest/transfermob/elecagriculte", RegionalRoutes::feRecords);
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
        o.addProperty("RETURN_STATUS", "1");
        o.addProperty("RETURN_CODE", "0000");
        o.addProperty("BALANCE", Beans.str(o, "SURPLUS_MONEY"));
        return o;
    }

    /** Starts using the well: needs ESTIMATE_COST on its balance; a use record opens (WELLS_TXN_ID). */
    static JsonElement start(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject w = wellOf(call);
        if (!"0".equals(Beans.str(w, "ELECTRIC_STATUS"))) {
            throw new ApiError("MCA07002", "机井正在使用中");
        }
        BigDecimal cost = PayKit.money(call.field("ESTIMATE_COST").isEmpty() ? "0" : call.field("ESTIMATE_COST"));
        JsonObject o = new JsonObject();
        if (PayKit.money(Beans.str(w, "SURPLUS_MONEY")).compareTo(cost) < 0) {
            JsonObject order = PayKit.order(call, "WELL", cost.subtract(PayKit.money(Beans.str(w, "SURPLUS_MONEY"))),
                    Beans.str(w, "ELECTRIC_METER_ID"), "机井用电充值");
            o.addProperty("STATUS", "2");
            o.addProperty("PAYMENT_TYPE", "1");
            o.addProperty("PAY_ORDER_ID", Beans.str(order, "ORDNO"));
            o.addProperty("MESSAGE", "余额不足，请先充值");
            return o;
        }
        String txn = PayKit.newId("W");
        w.addProperty("ELECTRIC_STATUS", "1");
        w.addProperty("WELLS_TXN_ID", txn);
        w.addProperty("ZC_TIME", PayKit.now());
        JsonObject use = Beans.pick(w, "ELECTRIC_METER_ID", "WELLS_CODE", "PROV_CODE", "ZC_TIME");
        use.addProperty("USER_ID", Beans.str(user, "USER_ID"));
        use.addProperty("WELLS_TXN_ID", txn);
        call.store.list("wellUses").add(use);
        o.addProperty("STATUS", "1");
        o.addProperty("RETURN_CODE", "0000");
        o.addProperty("WELLS_TXN_ID", txn);
        o.addProperty("PROV_CODE", Beans.str(w, "PROV_CODE"));
        o.addProperty("MESSAGE", "开机成功");
        o.addProperty("CONTACT_NAME", Beans.str(w, "CONTACT_NAME"));
        o.addProperty("CONTACT_MOBILE", Beans.str(w, "CONTACT_MOBILE"));
        return o;
    }

    /** Finishes use: the used cost (HOURS_USED x HOUR_COST) leaves the well's balance and closes the record. */
    static JsonElement finish(Call call) throws ApiError {
        call.user();
        JsonObject w = wellOf(call);
        if (!"1".equals(Beans.str(w, "ELECTRIC_STATUS"))) {
            throw new ApiError("MCA07003", "机井未在使用");
        }
        BigDecimal used = PayKit.money(Beans.str(w, "HOUR_COST"));
        BigDecimal left = PayKit.money(Beans.str(w, "SURPLUS_MONEY")).subtract(used).max(BigDecimal.ZERO);
        w.addProperty("SURPLUS_MONEY", left.toPlainString());
        w.addProperty("ELECTRIC_STATUS", "0");
        JsonObject use = call.store.find("wellUses", "WELLS_TXN_ID", Beans.str(w, "WELLS_TXN_ID"));
        use.addProperty("TOTAL_COST", used.toPlainString());
        use.addProperty("POWERCUT_TIME", PayKit.now());
        JsonObject o = Beans.pick(w, "CONTACT_NAME", "CONTACT_MOBILE");
        o.addProperty("TERMINATE_FLAG", "1");
        return o;
    }

    /** Farmer-electrician fee: an order for CUSTOME_ID/ORDERAMOUNT, paid through the cashier. */
    static JsonElement feOrder(Call call) throws ApiError {
        JsonObject h = PayKit.household(call);
        JsonObject order = PayKit.order(call, "AGRI", PayKit.money(call.field("ORDERAMOUNT")), Beans.str(h, "POWER_USER_ID"), "农电工费用");
        return Beans.pick(order, "ORDNO", "ORDERAMOUNT", "SALE_ORDER_ID");
    }

    static JsonElement feRecords(Call call) throws ApiError {
        JsonObject o = PayKit.rec(PayKit.mine(call, "records", "TXNTYPE"));
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : o.getAsJsonArray("REC")) {
            sum = sum.add(PayKit.money(Beans.str(e.getAsJsonObject(), "AMOUNT")).abs());
        }
        o.addProperty("TOTAMOUNT", sum.toPlainString());
        return o;
    }

    /** The user's bound households under REC_NUM, with their heating state (POWER_STATUS 0: applied). */
    static JsonElement heatingHouseholds(Call call) throws ApiError {
        com.google.gson.JsonArray rec = new com.google.gson.JsonArray();
        for (JsonObject h : AccountRoutes.bound(call.store, call.user())) {
            String id = Beans.str(h, "POWER_USER_ID");
            JsonObject r = Beans.pick(h, "POWER_USER_ID", "POWER_USER_NAME");
            r.addProperty("POWER_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
            r.addProperty("POWER_PROVCODE", Beans.str(h, "AREA_CODE"));
            r.addProperty("POWER_STATUS", call.store.find("heatingApplies", "CUSTOMER_CODE", id) == null ? "1" : "0");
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
        JsonObject o = new JsonObject();
        if (call.store.find("heatingApplies", "CUSTOMER_CODE", Beans.str(h, "POWER_USER_ID")) != null) {
            throw new ApiError("MCA07004", "该户号已申请");
        }
        PayKit.add(call, "heatingApplies", "APPLY_ID", "CUSTOMER_CODE", "CUSTOMER_NAME", "CUSTOMER_ADDR", "MOBILE", "CERT_NO");
        o.addProperty("RETURN_CODE", "0000");
        o.addProperty("RETURN_MSG", "申请已提交");
        return o;
    }
}
