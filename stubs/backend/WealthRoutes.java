// Stand-in for the app's servers (see Backend): part P10 wealth (jobs J51-J53, J55, J57) — the treasure
// fund (buy through an order, trade list, auto transfer), photovoltaic (generation number) signing.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class WealthRoutes implements Backend.Routes {
    private static final String J = "/jfy/rest/";
    private static final String G = "/mobilepay/rest/genpower/";

    @Override
    public void register(Backend b) {
        b.on(J + "elecfund/isFirstInto", WealthRoutes::firstInto);
        b.on(J + "fund/enterFund", WealthRoutes::enterFund);
        b.on(J + "elecfund/placeOrder", WealthRoutes::placeOrder);
        b.on(J + "fund/queryIdentity", WealthRoutes::identity);
        b.on("/redpackage/rest/gift/shareGift", WealthRoutes::shareGift);
        b.on("/redpackage/rest/newgift/shareGift", WealthRoutes::shareGift);
        b.on(J + "elecfund/queryPayResult", WealthRoutes::payResult);
        b.on(J + "transaction/queryTransList", WealthRoutes::transList);
        b.on(J + "transaction/queryTransDetail", PayKit::txnDetail);
        b.on(J + "transaction/queryTransBussType", c -> PayKit.rec(c.store.data.getAsJsonObject("fund").getAsJsonArray("BUSS_TYPES").deepCopy()));
        b.on("/debapi/openAutoPayQuery2", WealthRoutes::autoPayQuery);
        b.on("/debapi/listProvince2", WealthRoutes::provinceKeys);
        b.on("/mobilepay/rest/autopayfund/openAutoPayQuery", WealthRoutes::autoPayQuery);
        b.on("/mobilepay/rest/autopayfund/openAutoPay", WealthRoutes::openAutoPay);
        b.on("/mobilepay/rest/autopayfund/Termination", WealthRoutes::stopAutoPay);
        b.on("/debapi/queryRecord2", WealthRoutes::autoPayRecords);
        b.on("/mobilepay/rest/autopayfund/queryRecord", WealthRoutes::autoPayRecords);
        b.on("/mobilepay/rest/autopayfund/queryuser", PayKit.listOf("fundAutoPays"));
        b.on(G + "qgenearea", WealthRoutes::genAreas);
        b.on(G + "querypowerlist", PayKit.listOf("genPowers"));
        b.on(G + "powernoauth", WealthRoutes::genAuth);
        b.on(G + "signinfo", WealthRoutes::genSignInfo);
        b.on(G + "powernosign", WealthRoutes::genSign);
        b.on(G + "delgenpower", WealthRoutes::genDelete);
        b.on(G + "querySettleList", WealthRoutes::genSettleList);
        b.on(G + "uppowerpd", WealthRoutes::genChangePwd);
    }

    static JsonObject account(Call call) throws ApiError {
        JsonObject a = call.store.find("fundAccounts", "USER_ID", Beans.str(call.user(), "USER_ID"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("USER_ID", Beans.str(call.user(), "USER_ID"));
            a.addProperty("TOTAL_ASSETS", "0.00");
            a.addProperty("SIGN_OPEN_STATUS", "0");
            call.store.list("fundAccounts").add(a);
        }
        return a;
    }

    static JsonElement firstInto(Call call) throws ApiError {
        JsonObject a = account(call);
        JsonObject o = new JsonObject();
        o.addProperty("IS_FIRST_INTO", a.has("ENTERED") ? "0" : "1");
        a.addProperty("ENTERED", "1");
        // the single limit in fen and the user's bound cards (TreasureIntoActivity)
        o.addProperty("SINGLE_QUOTA", "5000000");
        o.addProperty("DRW_BAL", Beans.str(call.user(), "DRW_BAL"));
        JsonArray rec = new JsonArray();
        for (JsonElement e : PayKit.mine(call, "cards")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("BIND_CRD_ID", Beans.str(c, "CARDID"));
            r.addProperty("BNKNO", Beans.str(c, "BANK_NO"));
            r.addProperty("BNKNM", Beans.str(c, "BANK_NAME"));
            String no = Beans.str(c, "CARD_NO");
            r.addProperty("CRDNOLAST", no.length() > 4 ? no.substring(no.length() - 4) : no);
            r.addProperty("IS_FUND_CARD", rec.size() == 0 ? "1" : "0");
            r.addProperty("ISNEWOPEN", "0");
            rec.add(r);
        }
        o.add("REC", rec);
        o.addProperty("REC2_NUM", String.valueOf(rec.size()));
        return o;
    }

    /** Entering the fund opens the account (SIGN_OPEN_STATUS 1). */
    static JsonElement enterFund(Call call) throws ApiError {
        JsonObject a = account(call);
        a.addProperty("SIGN_OPEN_STATUS", "1");
        JsonObject o = Beans.pick(a, "SIGN_OPEN_STATUS", "TOTAL_ASSETS");
        o.addProperty("STATUS", "1");
        return o;
    }

    /** The provinces as KEY/VALUE rows (Province/Rec beans: the province pickers). */
    static JsonElement provinceKeys(Call call) {
        JsonArray rec = new JsonArray();
        for (JsonElement e : call.store.list("provinces")) {
            JsonObject r = new JsonObject();
            r.addProperty("KEY", Beans.str(e.getAsJsonObject(), "AREA_CODE"));
            r.addProperty("VALUE", Beans.str(e.getAsJsonObject(), "AREA_NAME"));
            r.addProperty("SIZE", "10");
            rec.add(r);
        }
        return PayKit.rec(rec);
    }

    /** Three gifts: shares the gift by SMS to MOBILE (J56); the share is kept in giftShares. */
    static JsonElement shareGift(Call call) throws ApiError {
        String mobile = AccountRoutes.phone(call, "MOBILE").replaceAll("[\\s-]", "");
        JsonObject o = new JsonObject();
        if (!mobile.matches("1\\d{10}")) {
            o.addProperty("RETURN_CODE", "FAIL");
            o.addProperty("ERROR_MESSAGE", "手机号码格式不正确");
            return o;
        }
        JsonObject share = PayKit.add(call, "giftShares", "SHARE_ID", "ACTIVITY_SHARE_TYPE", "ACTIVITY_AREA");
        share.addProperty("MOBILE", mobile);
        o.addProperty("RETURN_CODE", "SMS_SUCCESS");
        o.addProperty("SMS_SUCCESS", "1");
        return o;
    }

    /** The session user's real-name identity (TreasureIdentityResult); opening the fund needs it. */
    static JsonElement identity(Call call) throws ApiError {
        JsonObject user = call.user();
        if (!"1".equals(Beans.str(user, "RELFLG"))) {
            throw new ApiError("MCA04003", "请先完成实名认证");
        }
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "1");
        o.addProperty("USER_NAME", Beans.str(user, "USRCNM"));
        o.addProperty("CERT_NO", Beans.str(user, "ID_NO").replaceAll("^(.{4}).*(.{4})$", "$1**********$2"));
        o.addProperty("QUICKFLAG", "1");
        account(call).addProperty("SIGN_OPEN_STATUS", "1");
        return o;
    }

    /** Buying ORDERAMOUNT into the fund: an order of type FUND, paid through the cashier (orderpay). */
    static JsonElement placeOrder(Call call) throws ApiError {
        if (!"1".equals(Beans.str(account(call), "SIGN_OPEN_STATUS"))) {
            throw new ApiError("MCA04001", "请先开通电费小金库");
        }
        JsonObject order = PayKit.order(call, "FUND", PayKit.money(call.field("ORDERAMOUNT")).movePointLeft(2), // fen
                Beans.str(call.user(), "USER_ID"), "电费小金库转入");
        JsonObject o = new JsonObject();
        o.addProperty("ORDNO", Beans.str(order, "ORDNO"));
        // 1: pay with the password; 3: no pay password set yet (TreasureIntoActivity)
        o.addProperty("PAY_MARK", Beans.str(call.user(), "PAY_PWD").isEmpty() ? "3" : "1");
        o.addProperty("MOBILETOKEN", "");
        return o;
    }

    static JsonElement payResult(Call call) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        JsonObject o = new JsonObject();
        o.addProperty("ORDNO", Beans.str(order, "ORDNO"));
        o.addProperty("AMOUNT", PayKit.money(Beans.str(order, "ORDERAMOUNT")).movePointRight(2).toPlainString()); // fen
        o.addProperty("STATUS", "02".equals(Beans.str(order, "STATUS")) ? "4" : "0"); // 4: paid (TreasureIntoActivity)
        o.addProperty("EARNINGS_START_DATE", PayKit.now().substring(0, 8));
        o.addProperty("EARNINGS_ACCOUNT_DATE", PayKit.now().substring(0, 8));
        return o;
    }

    /** The session user's fund trades (records of type FUND). */
    static JsonElement transList(Call call) throws ApiError {
        JsonArray rec = new JsonArray();
        for (JsonElement e : PayKit.mine(call, "records")) {
            if ("FUND".equals(Beans.str(e.getAsJsonObject(), "TXNTYPE"))) {
                JsonObject r = e.getAsJsonObject();
                r.addProperty("ORDER_ID", Beans.str(r, "ORDNO"));
                r.addProperty("BUSS_TYPE", "01");
                rec.add(r);
            }
        }
        JsonObject o = PayKit.rec(rec);
        o.addProperty("SYS_DATE", PayKit.now());
        return o;
    }

    /** The household CUSTOMER_NUMBER and whether automatic transfer to it is open. */
    static JsonElement autoPayQuery(Call call) throws ApiError {
        call.user();
        JsonObject h = PayKit.household(call);
        JsonObject o = new JsonObject();
        o.addProperty("CUSTOMER_NUMBER", Beans.str(h, "POWER_USER_ID"));
        o.addProperty("CUSTOMER_NAME", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("POWER_ADDRESS", Beans.str(h, "POWER_USER_ADDRESS"));
        o.addProperty("ACCT_ORG_NO", Beans.str(h, "AREA_CODE"));
        o.addProperty("POWER_SUPPLY_UNIT", Beans.str(call.store.data.getAsJsonObject("elecPay"), "POWERCOMPANYNM"));
        // IS_OPEN 1: can be opened; 2: already opened, by the account PHONE_NO (AutomaticBindingActivity)
        JsonObject open = call.store.find("fundAutoPays", "CUSTOMER_NUMBER", Beans.str(h, "POWER_USER_ID"));
        JsonObject owner = open == null ? call.user() : call.store.user(Beans.str(open, "USER_ID"));
        o.addProperty("PHONE_NO", Beans.str(owner, "MBLNO"));
        o.addProperty("IS_OPEN", open == null ? "1" : "2");
        return o;
    }

    static JsonElement openAutoPay(Call call) throws ApiError {
        PayKit.household(call);
        if (call.store.find("fundAutoPays", "CUSTOMER_NUMBER", call.field("CUSTOMER_NUMBER")) != null) {
            throw new ApiError("MCA04002", "该户号已开通自动转出");
        }
        return PayKit.add(call, "fundAutoPays", "SIG_ID", "CUSTOMER_NUMBER", "PROVINCE_CODE", "AMOUNT").deepCopy();
    }

    static JsonElement stopAutoPay(Call call) throws ApiError {
        JsonObject s = PayKit.entry(call, "fundAutoPays", "SIG_ID", "SIG_ID");
        PayKit.remove(call, "fundAutoPays", s);
        JsonObject o = new JsonObject();
        o.addProperty("IS_FLAG", "1");
        return o;
    }

    static JsonElement autoPayRecords(Call call) throws ApiError {
        JsonObject o = new JsonObject();
        JsonArray rec = new JsonArray();
        for (JsonElement e : PayKit.mine(call, "records")) {
            if ("ELEC".equals(Beans.str(e.getAsJsonObject(), "TXNTYPE")) && "FUND".equals(Beans.str(e.getAsJsonObject(), "PAYWAY"))) {
                rec.add(e);
            }
        }
        o.add("AUTO_PAY_RECORD", rec);
        return o;
    }

    static JsonElement genAreas(Call call) {
        JsonArray rec = new JsonArray();
        for (JsonElement p : call.store.list("provinces")) {
            JsonObject r = Beans.pick(p.getAsJsonObject(), "AREA_CODE", "AREA_NAME");
            r.addProperty("PROV_CODE", Beans.str(r, "AREA_CODE")); // ProvinceResponse.Entity
            r.addProperty("PROV_NAME", Beans.str(r, "AREA_NAME"));
            rec.add(r);
        }
        return PayKit.rec(rec);
    }

    /** A generation number GEN_POWER_NO with its query password (not bound to anyone yet). */
    /** A field sent plain or obfuscated (SignPhotovoltaicActivity encrypts the number and password). */
    static String clear(Call call, String key) {
        String v = call.field(key);
        if (v.matches("\\d+")) {
            return v;
        }
        try {
            return call.obfuscatedField(key);
        } catch (RuntimeException e) {
            return v;
        }
    }

    static JsonObject gen(Call call, boolean checkPwd) throws ApiError {
        JsonObject g = call.store.find("genPowerStations", "GEN_POWER_NO", clear(call, "GEN_POWER_NO"));
        if (g == null || (!call.field("AREA_CODE").isEmpty() && !call.field("AREA_CODE").equals(Beans.str(g, "AREA_CODE")))) {
            throw new ApiError("MCA01011", "发电户号不存在");
        }
        if (checkPwd && !clear(call, "QUERY_PWD").equals(Beans.str(g, "QUERY_PWD"))) {
            throw new ApiError("MCA01012", "查询密码错误");
        }
        return g;
    }

    /** Binds the generation number to the session user after its password. */
    static JsonElement genAuth(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject g = gen(call, true);
        JsonObject mine = call.store.find("genPowers", "GEN_POWER_NO", Beans.str(g, "GEN_POWER_NO"));
        if (mine == null) {
            mine = Beans.pick(g, "GEN_POWER_NO", "AREA_CODE", "GEN_POWER_NAME", "GEN_POWER_ADDR");
            mine.addProperty("USER_ID", Beans.str(user, "USER_ID"));
            mine.addProperty("SIGN_STATUS", "0");
            call.store.list("genPowers").add(mine);
        }
        JsonArray rec = new JsonArray();
        rec.add(mine.deepCopy());
        return PayKit.rec(rec);
    }

    static JsonElement genSignInfo(Call call) throws ApiError {
        JsonArray rec = new JsonArray();
        rec.add(PayKit.entry(call, "genPowers", "GEN_POWER_NO", "GEN_POWER_NO").deepCopy());
        return PayKit.rec(rec);
    }

    /** Signs settlement of the session user's generation stations to the card CARDID (SMS code SMSCD). */
    static JsonElement genSign(Call call) throws ApiError {
        JsonObject user = call.user();
        PayKit.checkSms(call, "SMSCD");
        if (call.store.find("cards", "CARDID", call.field("CARDID")) == null) {
            throw new ApiError("MCA03005", "银行卡不存在");
        }
        JsonArray mine = PayKit.mine(call, "genPowers");
        for (JsonElement e : call.store.list("genPowers")) {
            JsonObject g = e.getAsJsonObject();
            if (Beans.str(user, "USER_ID").equals(Beans.str(g, "USER_ID"))) {
                g.addProperty("SIGN_STATUS", "1");
                g.addProperty("CARDID", call.field("CARDID"));
                g.addProperty("SETTLE_TYPE", call.field("SETTLE_TYPE"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("SIGN_COUNT", String.valueOf(mine.size()));
        return o;
    }

    static JsonElement genDelete(Call call) throws ApiError {
        PayKit.remove(call, "genPowers", PayKit.entry(call, "genPowers", "GEN_POWER_NO", "GEN_POWER_NO"));
        return new JsonObject();
    }

    static JsonElement genSettleList(Call call) throws ApiError {
        JsonObject g = PayKit.entry(call, "genPowers", "GEN_POWER_NO", "GEN_POWER_NO");
        JsonObject o = PayKit.rec(PayKit.mine(call, "cards"));
        o.addProperty("SETTLE_WAY_ID", Beans.str(g, "CARDID"));
        return o;
    }

    static JsonElement genChangePwd(Call call) throws ApiError {
        call.user();
        PayKit.checkSms(call, "SMSCD");
        JsonObject g = gen(call, false);
        if (!call.field("OLD_QUERY_PW").equals(Beans.str(g, "QUERY_PWD"))) {
            throw new ApiError("MCA01012", "原查询密码错误");
        }
        g.addProperty("QUERY_PWD", call.field("NEW_QUERY_PW"));
        JsonObject o = new JsonObject();
        o.addProperty("RESPCODE", "0000");
        o.addProperty("RESPDESC", "修改成功");
        return o;
    }
}
