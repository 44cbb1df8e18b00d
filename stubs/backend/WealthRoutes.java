// Stand-in for the app's servers (see Backend): wealth — the treasure
// fund (buy through an order, trade list, auto transfer), photovoltaic (generation number) signing.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

final class WealthRoutes implements Backend.Routes {
    private static final String JFY_PREFIX = "/jfy/rest/";
    private static final String GENPOWER_PREFIX = "/mobilepay/rest/genpower/";

    @Override
    public void register(Backend b) {
        b.on(JFY_PREFIX + "elecfund/isFirstInto", WealthRoutes::firstInto);
        b.on(JFY_PREFIX + "fund/enterFund", WealthRoutes::enterFund);
        b.on(JFY_PREFIX + "elecfund/placeOrder", WealthRoutes::placeOrder);
        b.on(JFY_PREFIX + "fund/queryIdentity", WealthRoutes::identity);
        b.on("/redpackage/rest/gift/shareGift", WealthRoutes::shareGift);
        b.on("/redpackage/rest/newgift/shareGift", WealthRoutes::shareGift);
        b.on(JFY_PREFIX + "elecfund/queryPayResult", WealthRoutes::payResult);
        b.on(JFY_PREFIX + "transaction/queryTransList", WealthRoutes::transList);
        b.on(JFY_PREFIX + "transaction/queryTransDetail", WealthRoutes::transDetail);
        b.on(JFY_PREFIX + "fund/queryBankAndAmount", WealthRoutes::bankAndAmount);
        b.on(JFY_PREFIX + "fund/confirmTransferOut", WealthRoutes::transferOut);
        b.on(JFY_PREFIX + "fund/activate", WealthRoutes::activate);
        b.on(JFY_PREFIX + "transaction/queryTransBussType", c -> PayKit.rec(c.store.data.getAsJsonObject("fund").getAsJsonArray("BUSS_TYPES").deepCopy()));
        b.on("/debapi/openAutoPayQuery2", WealthRoutes::autoPayQuery);
        b.on("/debapi/listProvince2", WealthRoutes::provinceKeys);
        b.on("/debapi/getSDRInfo", WealthRoutes::sdrInfo);
        b.on("/mobilepay/rest/autopayfund/openAutoPayQuery", WealthRoutes::autoPayQuery);
        b.on("/mobilepay/rest/autopayfund/openAutoPay", WealthRoutes::openAutoPay);
        b.on("/mobilepay/rest/autopayfund/Termination", WealthRoutes::stopAutoPay);
        b.on("/debapi/queryRecord2", WealthRoutes::autoPayRecords);
        b.on("/mobilepay/rest/autopayfund/queryRecord", WealthRoutes::autoPayRecords);
        b.on("/mobilepay/rest/autopayfund/queryuser", PayKit.listOf("fundAutoPays"));
        b.on(GENPOWER_PREFIX + "qgenearea", WealthRoutes::genAreas);
        b.on(GENPOWER_PREFIX + "querypowerlist", PayKit.listOf("genPowers"));
        b.on(GENPOWER_PREFIX + "powernoauth", WealthRoutes::genAuth);
        b.on(GENPOWER_PREFIX + "signinfo", WealthRoutes::genSignInfo);
        b.on(GENPOWER_PREFIX + "powernosign", WealthRoutes::genSign);
        b.on(GENPOWER_PREFIX + "delgenpower", WealthRoutes::genDelete);
        b.on(GENPOWER_PREFIX + "querySettleList", WealthRoutes::genSettleList);
        b.on(GENPOWER_PREFIX + "getsmscode", WealthRoutes::genSmsCode);
        b.on(GENPOWER_PREFIX + "uppowerpd", WealthRoutes::genChangePwd);
        b.on(GENPOWER_PREFIX + "findpowerpd", WealthRoutes::genFindPwd);
        b.on(GENPOWER_PREFIX + "delcard", WealthRoutes::genDelCard);
        b.on("/debapi/deleteGenpowerCard", WealthRoutes::genDelCard);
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

    /** The user's fund as the pay screens read it (聚福源): DFB_FLAG 1 opened, 0 not; DFB_BLA its assets in fen. */
    static void dfb(Call call, JsonObject o) throws ApiError {
        JsonObject a = call.store.find("fundAccounts", "USER_ID", Beans.str(call.user(), "USER_ID"));
        boolean opened = a != null && "1".equals(Beans.str(a, "SIGN_OPEN_STATUS"));
        o.addProperty("DFB_FLAG", opened ? "1" : "0");
        o.addProperty("DFB_BLA", opened ? CashierRoutes.toFen(Beans.str(a, "TOTAL_ASSETS")) : "0");
    }

    static JsonElement firstInto(Call call) throws ApiError {
        JsonObject a = account(call);
        JsonObject o = new JsonObject();
        o.addProperty("IS_FIRST_INTO", a.has("ENTERED") ? "0" : "1"); // ENTERED once a fund order is paid (PayKit.apply)
        // the single limit in fen and the user's bound cards (TreasureIntoActivity)
        o.addProperty("SINGLE_QUOTA", Beans.str(call.store.data.getAsJsonObject("fund"), "SINGLE_QUOTA"));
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

    /** The fund page's data; the answer's SIGN_OPEN_STATUS 1 says the user has signed automatic transfer. */
    static JsonElement enterFund(Call call) throws ApiError {
        autoPay(call);
        JsonObject a = account(call);
        JsonObject o = Beans.pick(a, "TOTAL_ASSETS");
        o.addProperty("TOTALAMOUNT", Beans.str(a, "TOTAL_ASSETS")); // the fund page's figures (TreasureWebBean, yuan)
        o.addProperty("INCOME", Beans.str(a, "INCOME").isEmpty() ? "0.00" : Beans.str(a, "INCOME")); // yesterday's
        o.addProperty("ACCUMULATED_INCOME", Beans.str(a, "ACCUMULATED_INCOME").isEmpty() ? "0.00" : Beans.str(a, "ACCUMULATED_INCOME"));
        o.addProperty("SEVENTH_YEAR_YIELD", Beans.str(call.store.data.getAsJsonObject("fund"), "SEVENTH_YEAR_YIELD")); // %
        o.addProperty("SIGN_OPEN_STATUS", call.store.find("withholdSigns", "USER_ID", Beans.str(a, "USER_ID")) == null ? "0" : "1");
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

    /** 闪电融 on the company tab (CompanyServiceFragment): the cashier's flash-credit status, and SDR_NOTIFY_URL a page of this
     *  stand-in beside the tab's other entries (CONFIG_DEJF_*), whose [token] the app fills with a temporary token. */
    static JsonElement sdrInfo(Call call) {
        JsonObject o = Beans.pick(call.store.data.getAsJsonObject("payWays"), "SDR_STATUS", "SDR_AVAILABLE_AMT", "SDR_IMG");
        o.addProperty("SDR_NOTIFY_URL", "http://127.0.0.1:" + BackendConfig.load().port() + "/h5/dejf/sdr.html?token=[token]&navChannel=deb");
        return o;
    }

    /** Three gifts: shares the gift by SMS to MOBILE; the share is kept in giftShares. */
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

    /** The session user's real-name identity (TreasureIdentityResult); opening the fund needs it (RELFLG 2, 3 or 4, as the app reads it): else STATUS 0, the fund left unopened. */
    static JsonElement identity(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject o = new JsonObject();
        if (!Beans.str(user, "RELFLG").matches("[234]")) {
            o.addProperty("STATUS", "0"); // the fund page offers 去实名认证
            return o;
        }
        o.addProperty("STATUS", "1");
        o.addProperty("USER_NAME", Beans.str(user, "USRCNM"));
        o.addProperty("CERT_NO", Beans.str(user, "ID_NO").replaceAll("^(.{4}).*(.{4})$", "$1**********$2"));
        o.addProperty("QUICKFLAG", "1");
        account(call).addProperty("SIGN_OPEN_STATUS", "1"); // the account opens only now
        return o;
    }

    /** Buying ORDERAMOUNT into the fund: an order of type FUND, paid through the cashier (orderpay). */
    static JsonElement placeOrder(Call call) throws ApiError {
        if (!"1".equals(Beans.str(account(call), "SIGN_OPEN_STATUS"))) {
            throw Beans.str(call.user(), "RELFLG").matches("[234]") ? new ApiError("MCA04001", "请先开通电费小金库")
                    : new ApiError("MCA04003", "请先完成实名认证");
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
        o.addProperty("STATUS", "44".equals(Beans.str(order, "STATUS")) ? "44" : "02".equals(Beans.str(order, "STATUS")) ? "4" : "0"); // 4: paid, 44: refused by a dormant fund (PayKit.pay; TreasureIntoActivity)
        o.addProperty("EARNINGS_START_DATE", PayKit.now().substring(0, 8));
        o.addProperty("EARNINGS_ACCOUNT_DATE", PayKit.now().substring(0, 8));
        return o;
    }

    /** The session user's fund trades (records of type FUND), newest first, of BUSS_TYPE when not "00", ten a page. */
    static JsonElement transList(Call call) throws ApiError {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        String type = call.field("BUSS_TYPE");
        for (JsonElement e : PayKit.mine(call, "records")) {
            if ("FUND".equals(Beans.str(e.getAsJsonObject(), "TXNTYPE"))) {
                JsonObject t = trade(call, e.getAsJsonObject());
                if (type.isEmpty() || "00".equals(type) || type.equals(Beans.str(t, "BUSS_TYPE"))) {
                    all.add(t);
                }
            }
        }
        all.sort((a, b) -> Beans.str(b, "CREATE_TIME").compareTo(Beans.str(a, "CREATE_TIME")));
        int page = call.field("PAGE_NO").isEmpty() ? 1 : Integer.parseInt(call.field("PAGE_NO"));
        JsonArray rec = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            rec.add(all.get(i));
        }
        JsonObject o = PayKit.rec(rec);
        o.addProperty("SYS_DATE", PayKit.now());
        return o;
    }

    /** A fund record as the trade beans read it: BUSS_TYPE 01 in / 02 out, AMOUNT in fen without sign, GROUP_DATE yyyyMM. */
    static JsonObject trade(Call call, JsonObject r) {
        JsonObject t = new JsonObject();
        String type = Beans.str(r, "BUSS_TYPE").isEmpty() ? "01" : Beans.str(r, "BUSS_TYPE");
        t.addProperty("ORDER_ID", Beans.str(r, "ORDNO"));
        t.addProperty("BUSS_TYPE", type);
        for (JsonElement e : call.store.data.getAsJsonObject("fund").getAsJsonArray("BUSS_TYPES")) {
            if (type.equals(Beans.str(e.getAsJsonObject(), "BUSS_TYPE"))) {
                t.addProperty("BUSS_TYPE_NAME", Beans.str(e.getAsJsonObject(), "BUSS_TYPE_NAME"));
            }
        }
        t.addProperty("AMOUNT", CashierRoutes.toFen(Beans.str(r, "AMOUNT").replace("-", "")));
        t.addProperty("CREATE_TIME", Beans.str(r, "TXNTIME"));
        t.addProperty("GROUP_DATE", Beans.str(r, "TXNTIME").substring(0, 6));
        return t;
    }

    /** One fund trade ORDER_ID as {orderinfo} (TreasureTradeDetailActivity): in with its earning dates, out with its card. */
    static JsonElement transDetail(Call call) throws ApiError {
        JsonObject r = PayKit.entry(call, "records", "ORDER_ID", "ORDNO");
        JsonObject t = trade(call, r);
        t.addProperty("EARNINGS_START_DATE", Beans.str(r, "TXNTIME"));
        t.addProperty("EARNINGS_ACCOUNT_DATE", Beans.str(r, "TXNTIME"));
        t.addProperty("TIME_STATUE", "3");
        t.addProperty("SHORT_NAME", Beans.str(r, "BANK_NAME"));
        t.addProperty("OTHER_BANK_ACC_NO", Beans.str(r, "CARD_NO"));
        t.addProperty("ESTIMATED_TIME", Beans.str(r, "TXNTIME"));
        JsonObject o = new JsonObject();
        o.add("orderinfo", t);
        return o;
    }

    /** The fund card (the user's first card) and what can be taken out: the fund's assets in fen. */
    static JsonElement bankAndAmount(Call call) throws ApiError {
        JsonObject card = fundCard(call);
        JsonObject o = new JsonObject();
        o.addProperty("BNKNO", Beans.str(card, "BANK_NO"));
        o.addProperty("BNKNM", Beans.str(card, "BANK_NAME"));
        String no = Beans.str(card, "CARD_NO");
        o.addProperty("BNKCRDNO", no.length() > 4 ? "**** " + no.substring(no.length() - 4) : no);
        o.addProperty("CASH_AMOUNT", CashierRoutes.toFen(Beans.str(account(call), "TOTAL_ASSETS")));
        return o;
    }

    static JsonObject fundCard(Call call) throws ApiError {
        String userId = Beans.str(call.user(), "USER_ID");
        for (JsonElement e : call.store.list("cards")) {
            if (userId.equals(Beans.str(e.getAsJsonObject(), "USER_ID"))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError("MCA03005", "银行卡不存在");
    }

    /** A fund with no trade for six months (DORMANT 1): until activated (activate) a buy into it is refused with 44 (PayKit.pay) and nothing is transferred out. */
    static boolean dormant(Call call) throws ApiError {
        return "1".equals(Beans.str(account(call), "DORMANT"));
    }

    /** 激活账户's 提交: the ID card photos FRONTPIC and BACKPIC (multipart) wake the user's dormant fund, STATUS 2; without both STATUS 1 and MESSAGE. */
    static JsonElement activate(Call call) throws ApiError {
        JsonObject o = new JsonObject();
        if (!call.files.containsKey("FRONTPIC") || !call.files.containsKey("BACKPIC")) {
            o.addProperty("STATUS", "1");
            o.addProperty("MESSAGE", "请上传身份证正反面照片");
            return o;
        }
        account(call).remove("DORMANT");
        o.addProperty("STATUS", "2");
        return o;
    }

    /** Redeems TRANSFER_AMOUNT (fen) from the fund to the fund card after the pay password; a trade of BUSS_TYPE 02. A dormant fund: ORDERSTATUS 44. */
    static JsonElement transferOut(Call call) throws ApiError {
        JsonObject user = call.user();
        PayKit.checkPayPwd(call, user);
        JsonObject a = account(call);
        if (dormant(call)) {
            JsonObject o = new JsonObject();
            o.addProperty("ORDERSTATUS", "44");
            return o;
        }
        JsonObject card = fundCard(call);
        BigDecimal amt = PayKit.money(call.field("TRANSFER_AMOUNT")).movePointLeft(2).setScale(2, java.math.RoundingMode.HALF_UP); // sent in fen
        BigDecimal assets = PayKit.money(Beans.str(a, "TOTAL_ASSETS"));
        if (amt.signum() <= 0 || amt.compareTo(assets) > 0) {
            throw new ApiError("MCA04004", "转出金额不能大于可转出金额");
        }
        a.addProperty("TOTAL_ASSETS", assets.subtract(amt).toPlainString());
        card.addProperty("BALANCE", PayKit.money(Beans.str(card, "BALANCE")).add(amt).toPlainString());
        JsonObject r = new JsonObject();
        r.addProperty("USER_ID", Beans.str(user, "USER_ID"));
        r.addProperty("ORDNO", PayKit.newId("F"));
        r.addProperty("TXNTYPE", "FUND");
        r.addProperty("BUSS_TYPE", "02");
        r.addProperty("AMOUNT", amt.toPlainString());
        r.addProperty("REMARK", "电费小金库转出");
        r.addProperty("STATUS", "S");
        r.addProperty("TXNTIME", PayKit.now());
        r.addProperty("BANK_NAME", Beans.str(card, "BANK_NAME"));
        r.addProperty("CARD_NO", Beans.str(card, "CARD_NO"));
        call.store.list("records").add(r);
        JsonObject o = new JsonObject();
        o.addProperty("ORDERSTATUS", "02");
        o.addProperty("ORDERNO", Beans.str(r, "ORDNO"));
        o.addProperty("TRANSFER_AMOUNT", call.field("TRANSFER_AMOUNT"));
        o.addProperty("ESTIMATED_TIME", "2"); // hours (TreasureOutResultActivity)
        o.addProperty("SETTLE_DATE", Beans.str(r, "TXNTIME"));
        o.addProperty("TXNTIME", Beans.str(r, "TXNTIME"));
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
        JsonObject open = WithholdRoutes.signOf(call, h); // signed on the auto-payment page (TreasureAutoPaymentActivity)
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
        autoPay(call);
        JsonObject o = new JsonObject();
        o.add("AUTO_PAY_RECORD", PayKit.mine(call, "fundAutoPayRecords"));
        return o;
    }

    /**
     * Automatic payment from the fund: each household the user signed (withholdSigns) whose balance is below its
     * threshold MONEY_MIN is paid its amount PYA_MOENY (both fen) as the cashier pays; failed when the fund holds too little.
     * One attempt per sign-up a day (its record of today).
     */
    static void autoPay(Call call) throws ApiError {
        for (JsonElement e : PayKit.mine(call, "withholdSigns")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject h = call.store.find("households", "POWER_USER_ID", Beans.str(s, "POWER_USER_ID"));
            BigDecimal amount = CashierRoutes.yuan(Beans.str(s, "PYA_MOENY")).movePointLeft(2).setScale(2, java.math.RoundingMode.HALF_UP);
            boolean tried = false;
            for (JsonElement r : call.store.list("fundAutoPayRecords")) {
                tried |= Beans.str(s, "SIG_ID").equals(Beans.str(r.getAsJsonObject(), "SIG_ID"))
                        && Beans.str(r.getAsJsonObject(), "PAY_DATE").startsWith(PayKit.now().substring(0, 8));
            }
            if (tried || h == null || amount.signum() <= 0 || CashierRoutes.yuan(Beans.str(h, "BALANCE")).movePointRight(2).compareTo(CashierRoutes.yuan(Beans.str(s, "MONEY_MIN"))) >= 0) {
                continue;
            }
            JsonObject order = PayKit.order(call, "ELEC", amount, Beans.str(h, "POWER_USER_ID"), "电费小金库自动交费");
            boolean paid = true;
            try {
                PayKit.settle(call, order, account(call), "TOTAL_ASSETS", "FUND");
            } catch (ApiError fundShort) {
                paid = false;
            }
            JsonObject row = new JsonObject(); // TreasureTradeAutoListAdapter's fields: AMOUNT in fen, PAY_STATUS 01 paid / 02 failed
            row.addProperty("USER_ID", Beans.str(order, "USER_ID"));
            row.addProperty("SIG_ID", Beans.str(s, "SIG_ID"));
            row.addProperty("POWER_USER_ID", Beans.str(h, "POWER_USER_ID"));
            row.addProperty("MONTH", Beans.str(order, "ORDERTIME").substring(0, 6));
            row.addProperty("PAY_DATE", Beans.str(order, "ORDERTIME"));
            row.addProperty("AMOUNT", CashierRoutes.toFen(amount.toPlainString()));
            row.addProperty("PAY_STATUS", paid ? "01" : "02");
            row.addProperty("RETURN_STATUS", paid ? "" : "03");
            call.store.list("fundAutoPayRecords").add(row);
        }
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

    /** Binds the generation number to the session user after its password; answers its sign info. */
    static JsonElement genAuth(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject g = gen(call, true);
        JsonObject mine = call.store.find("genPowers", "GEN_POWER_NO", Beans.str(g, "GEN_POWER_NO"));
        if (mine == null) {
            mine = Beans.pick(g, "GEN_POWER_NO", "AREA_CODE", "USER_TYPE", "INNET_TYPE");
            // under the names of the list and sign beans (PhotovoltaicItemResponse, AddPowerGenNoResponse)
            mine.addProperty("PROVINCE_CODE", Beans.str(g, "AREA_CODE"));
            mine.addProperty("POWER_USER_NAME", Beans.str(g, "GEN_POWER_NAME"));
            mine.addProperty("MACHINE_ADDRESS", Beans.str(g, "GEN_POWER_ADDR"));
            mine.addProperty("USER_ID", Beans.str(user, "USER_ID"));
            mine.addProperty("SIGN_STATUS", "0");
            mine.addProperty("SETTLEMENT_TYPE", "0"); // online settlement
            mine.addProperty("SETTLE_FLAG", "0"); // 1 once signed
            call.store.list("genPowers").add(mine);
        }
        return signInfo(call, mine);
    }

    /**
     * A generation number as AddPowerGenNoResponse, with its settlement account once signed; it is the one the
     * session's next powernosign (which names no number) signs.
     */
    static JsonObject signInfo(Call call, JsonObject mine) throws ApiError {
        call.user().addProperty("GEN_POWER_SIGNING", Beans.str(mine, "GEN_POWER_NO"));
        JsonObject o = Beans.pick(mine, "GEN_POWER_NO", "AREA_CODE", "POWER_USER_NAME", "MACHINE_ADDRESS", "USER_TYPE", "INNET_TYPE", "SETTLE_FLAG");
        o.addProperty("CURR_SETTLE_TYPE", Beans.str(mine, "SETTLE_TYPE"));
        o.addProperty("CURR_CARDID", Beans.str(mine, "CARDID"));
        JsonObject card = call.store.find("cards", "CARDID", Beans.str(mine, "CARDID"));
        if ("1".equals(Beans.str(mine, "SETTLE_TYPE"))) {
            o.addProperty("BANK_NAME", "电e宝余额");
            o.addProperty("BANK_CODE", "deb");
        } else if (card != null) {
            String no = Beans.str(card, "CARD_NO");
            o.addProperty("BANK_NAME", Beans.str(card, "BANK_NAME"));
            o.addProperty("BANK_CODE", Beans.str(card, "BANK_NO"));
            o.addProperty("CRDNOLAST", no.substring(Math.max(0, no.length() - 4)));
        }
        return o;
    }

    static JsonElement genSignInfo(Call call) throws ApiError {
        return signInfo(call, PayKit.entry(call, "genPowers", "GEN_POWER_NO", "GEN_POWER_NO"));
    }

    /** The SMS code for signing, to MOBILE_PHONE (the stand-in's code is data SMS_CODE). */
    static JsonElement genSmsCode(Call call) throws ApiError {
        call.user();
        String mobile = AccountRoutes.phone(call, "MOBILE_PHONE");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("MCA01006", "手机号格式不正确");
        }
        JsonObject o = new JsonObject();
        o.addProperty("MOBILE_PHONE", mobile);
        return o;
    }

    /**
     * Signs settlement of the generation number last opened (signInfo) to the balance (SETTLE_TYPE 1) or the
     * user's card CARDID (SETTLE_TYPE 2), after the SMS code SMSCD; answers SignSuccessModel.
     */
    static JsonElement genSign(Call call) throws ApiError {
        JsonObject user = call.user();
        PayKit.checkSms(call, "SMSCD");
        JsonObject g = call.store.find("genPowers", "GEN_POWER_NO", Beans.str(user, "GEN_POWER_SIGNING"));
        if (g == null || !Beans.str(user, "USER_ID").equals(Beans.str(g, "USER_ID"))) {
            throw new ApiError("MCA01011", "发电户号不存在");
        }
        JsonObject card = call.store.find("cards", "CARDID", call.field("CARDID"));
        boolean balance = "1".equals(call.field("SETTLE_TYPE"));
        if (!balance && (card == null || !Beans.str(user, "USER_ID").equals(Beans.str(card, "USER_ID")))) {
            throw new ApiError("MCA03005", "银行卡不存在");
        }
        g.addProperty("SIGN_STATUS", "1");
        g.addProperty("SETTLE_FLAG", "1");
        g.addProperty("SETTLE_TYPE", balance ? "1" : "2");
        g.addProperty("CARDID", balance ? "" : call.field("CARDID"));
        g.addProperty("MOBILE_PHONE", AccountRoutes.phone(call, "MOBILE_PHONE"));
        JsonObject o = Beans.pick(g, "GEN_POWER_NO", "POWER_USER_NAME", "MACHINE_ADDRESS", "USER_TYPE", "INNET_TYPE");
        o.addProperty("SETTLE_ACC", Beans.str(signInfo(call, g), "BANK_NAME"));
        return o;
    }

    static JsonElement genDelete(Call call) throws ApiError {
        PayKit.remove(call, "genPowers", PayKit.entry(call, "genPowers", "GEN_POWER_NO", "GEN_POWER_NO"));
        return new JsonObject();
    }

    /** The accounts settlement can go to (PaymentMethodBean): the user's cards and the balance, the current one first. */
    static JsonElement genSettleList(Call call) throws ApiError {
        JsonObject g = PayKit.entry(call, "genPowers", "GEN_POWER_NO", "GEN_POWER_NO");
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : PayKit.mine(call, "cards")) {
            JsonObject c = e.getAsJsonObject();
            String no = Beans.str(c, "CARD_NO");
            JsonObject r = new JsonObject();
            r.addProperty("SETTLE_WAY_ID", Beans.str(c, "CARDID"));
            r.addProperty("BANK_ACC_NAME", Beans.str(c, "BANK_NAME"));
            r.addProperty("BANK_CODE", Beans.str(c, "BANK_NO"));
            r.addProperty("CRDNOLAST", no.substring(Math.max(0, no.length() - 4)));
            r.addProperty("MSG_FIGIN_ON", "尾号" + Beans.str(r, "CRDNOLAST"));
            r.addProperty("OPEN_STATUS", settlesTo(g, Beans.str(c, "CARDID")) ? "1" : "");
            all.add(r);
        }
        JsonObject bal = new JsonObject();
        bal.addProperty("SETTLE_WAY_ID", "02");
        bal.addProperty("BANK_ACC_NAME", "电e宝余额");
        bal.addProperty("BANK_CODE", "deb");
        bal.addProperty("MSG_FIGIN_ON", "结算至电e宝余额");
        bal.addProperty("OPEN_STATUS", "1".equals(Beans.str(g, "SETTLE_TYPE")) ? "1" : "");
        all.add(bal);
        all.sort((x, y) -> Beans.str(y, "OPEN_STATUS").compareTo(Beans.str(x, "OPEN_STATUS")));
        JsonArray rec = new JsonArray();
        for (JsonObject r : all) {
            r.addProperty("ORDER", String.valueOf(rec.size() + 1));
            rec.add(r);
        }
        return PayKit.rec(rec);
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
        o.addProperty("RESPCODE", "1");
        o.addProperty("RESPDESC", "修改成功");
        return o;
    }

    /** 找回密码: the generation number gets a new query password, sent to MOBILEPHONE, after the SMS code. */
    static JsonElement genFindPwd(Call call) throws ApiError {
        PayKit.checkSms(call, "SMSCD");
        JsonObject g = gen(call, false);
        call.user(); // a signed-in user's, bound or not: the sign screen's 忘记密码 comes before binding
        return AccountRoutes.sendNewQueryPwd(call, g);
    }

    /** Whether the generation number g is signed to settle to the user's card cardId (SETTLE_TYPE 2). */
    static boolean settlesTo(JsonObject g, String cardId) {
        return "2".equals(Beans.str(g, "SETTLE_TYPE")) && cardId.equals(Beans.str(g, "CARDID"));
    }

    /** 删除 on the settlement list: the user's card CARD_ID, unless a signed generation number settles to it (DelCardResp). */
    static JsonElement genDelCard(Call call) throws ApiError {
        for (JsonElement e : PayKit.mine(call, "genPowers")) {
            if (settlesTo(e.getAsJsonObject(), call.field("CARD_ID"))) {
                throw new ApiError("MCA03016", "该银行卡是发电户号" + Beans.str(e.getAsJsonObject(), "GEN_POWER_NO") + "的结算账户，不能删除");
            }
        }
        CashierRoutes.deleteCard(call);
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "1");
        return o;
    }
}
