// Stand-in for the app's servers (see Backend): withholding and smart power use —
// signing a household for automatic payment and cancelling it, payment methods, cost-control sign-up.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class WithholdRoutes implements Backend.Routes {
    private static final String MOBILEPAY_PREFIX = "/mobilepay/rest/";

    @Override
    public void register(Backend b) {
        b.on("/debapi/queryEntrance2", WithholdRoutes::entrance);
        b.on(MOBILEPAY_PREFIX + "withhold/queryEntrance", WithholdRoutes::entrance);
        b.on("/debapi/queryAutoListNet", WithholdRoutes::signList);
        b.on(MOBILEPAY_PREFIX + "paymentRe/queryAutoList", WithholdRoutes::signList);
        b.on("/debapi/autoPyament2", WithholdRoutes::sign);
        b.on(MOBILEPAY_PREFIX + "withhold/autoPyament", WithholdRoutes::sign);
        for (String p : new String[]{"/debapi/autoPaymentCancelSign2", MOBILEPAY_PREFIX + "withhold/autoPaymentCancelSign",
                "/debapi/surrenderPyament2", MOBILEPAY_PREFIX + "withhold/surrenderPyament", "/debapi/termination2"}) {
            b.on(p, WithholdRoutes::unsign);
        }
        b.on("/debapi/queryPaymentMethod2", WithholdRoutes::paymentMethods);
        b.on(MOBILEPAY_PREFIX + "withhold/queryPaymentMethod", WithholdRoutes::paymentMethods);
        b.on("/debapi/updatePaymentMethod2", WithholdRoutes::updateMethods);
        b.on(MOBILEPAY_PREFIX + "withhold/updatePaymentMethod", WithholdRoutes::updateMethods);
        b.on("/debapi/setPayWayMethod2", WithholdRoutes::setPayWay);
        b.on(MOBILEPAY_PREFIX + "withhold/setPayWay", WithholdRoutes::setPayWay);
        b.on("/debapi/queryDkPowerHistroyUsersNet", ElecPayRoutes::userList);
        b.on(MOBILEPAY_PREFIX + "paymentRe/queryDkPowerHistroyUsers", ElecPayRoutes::userList);
        b.on("/debapi/bankCradSign2", WithholdRoutes::signCard);
        b.on(MOBILEPAY_PREFIX + "withholdBank/gotoPayment", WithholdRoutes::gotoPayment);
        b.on("/debapi/queryPowerInfo", WithholdRoutes::zjInfo);
        b.on("/debapi/querypowerinfo2", WithholdRoutes::zjInfo);
        b.on("/debapi/vaildateIdCardInfo2", WithholdRoutes::zjOwner);
        b.on(MOBILEPAY_PREFIX + "zjcostcontrol/validateIdCardInfo", WithholdRoutes::zjOwner);
        for (String p : new String[]{"/debapi/addpowerinfo1", "/debapi/querypowerinfoShNet2",
                "/debapi/querypowerinfofj2", "/debapi/fkaddpowerinfo2", MOBILEPAY_PREFIX + "costcontrolunion/addpowerinfo"}) {
            b.on(p, WithholdRoutes::powerInfo);
        }
        b.on("/debapi/unauditdetails", WithholdRoutes::costControl);
        b.on("/debapi/unauditdetailsforSH2", WithholdRoutes::costControl);
        b.on(MOBILEPAY_PREFIX + "shcostcontrol/unauditdetails", WithholdRoutes::costControl);
        for (String p : new String[]{"/debapi/signapply2", "/debapi/shsignapply", MOBILEPAY_PREFIX + "shcostcontrol/signapply",
                "/debapi/costcontrolinfo", MOBILEPAY_PREFIX + "costcontrolunion/costcontrolinfo", "/debapi/addorupdpowerinfo2",
                MOBILEPAY_PREFIX + "zjcostcontrol/addorupdpowerinfo"}) {
            b.on(p, WithholdRoutes::costSign);
        }
        b.on(MOBILEPAY_PREFIX + "zjcostcontrol/cancelcontract", WithholdRoutes::costCancel);
        b.on("/debapi/querypowerlist", PayKit.listOf("costControls"));
        b.on(MOBILEPAY_PREFIX + "costcontrolunion/querypowerlist", PayKit.listOf("costControls"));
        b.on("/wisdom/rest/costcontrolunion/querypowerlist", PayKit.listOf("costControls"));
        b.on("/debapi/restorpowerself", WithholdRoutes::restorePower);
        b.on(MOBILEPAY_PREFIX + "costcontrolunion/restorpowerself", WithholdRoutes::restorePower);
        b.on("/debapi/qfeeControleAreaNet", WithholdRoutes::controlAreas);
    }

    /** The area chooser of the smart-power and cost-control (FEECONTROL_TYPE 0) and restore (1) forms: one entry (PROV_CODE, PROV_NAME) per province whose FEECONTROL_TYPES offer that service, with the area of its first household in the store. */
    static JsonElement controlAreas(Call call) {
        java.util.Map<String, String> areas = new java.util.LinkedHashMap<>(); // province -> its first household's area
        for (JsonElement e : call.store.list("households")) {
            String area = Beans.str(e.getAsJsonObject(), "AREA_CODE");
            JsonObject p = area.length() < 2 ? null : call.store.find("provinces", "AREA_CODE", area.substring(0, 2));
            if (p != null && p.has("FEECONTROL_TYPES") && p.getAsJsonArray("FEECONTROL_TYPES").contains(new com.google.gson.JsonPrimitive(call.field("FEECONTROL_TYPE")))) {
                areas.putIfAbsent(area.substring(0, 2), area);
            }
        }
        return PayKit.rec(PayKit.areaRows(call, areas.values()));
    }

    static JsonObject signOf(Call call, JsonObject h) {
        return call.store.find("withholdSigns", "POWER_USER_ID", Beans.str(h, "POWER_USER_ID"));
    }

    /** Whether the household can be signed (STATUS 5) or already is (3, with its sign-up); PURCHASE_TYPE 01 prepaid, 02 postpaid. */
    static JsonElement entrance(Call call) throws ApiError {
        call.user();
        JsonObject h = PayKit.household(call);
        JsonObject o = new JsonObject();
        o.addProperty("POWER_USER_ID", Beans.str(h, "POWER_USER_ID"));
        o.addProperty("POWER_USER_NAME", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("POWER_USER_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
        o.addProperty("MERCHANT_NAME", Beans.str(call.store.data.getAsJsonObject("elecPay"), "POWERCOMPANYNM")); // 供电单位, 收款单位
        JsonObject options = call.store.data.getAsJsonObject("withholdOptions"); // thresholds and amounts in fen
        o.add("TRACTIC_LIST", options.get("TRACTIC_LIST").deepCopy());
        o.add("MONEY_LIST", options.get("MONEY_LIST").deepCopy());
        o.addProperty("PROVINCE_CODE", Beans.str(h, "AREA_CODE"));
        o.addProperty("SHORT_PROVINCE_CODE", Beans.str(h, "AREA_CODE"));
        JsonObject s = signOf(call, h);
        o.addProperty("STATUS", s == null ? "5" : "3"); // 5 may open, 3 signed (manage)
        if (s != null) { // the manage screen shows the sign-up: threshold and amount in fen, the opening date as yyyyMMddHHmmssSSS
            o.addProperty("SIGN_ID", Beans.str(s, "SIG_ID"));
            o.addProperty("MONEY_MIN", Beans.str(s, "MONEY_MIN"));
            o.addProperty("PYA_MOENY", Beans.str(s, "PYA_MOENY"));
            o.addProperty("OPEN_DATE", Beans.str(s, "CREATE_TIME") + "000");
        }
        o.addProperty("PURCHASE_TYPE", Beans.str(h, "PURCHASE_TYPE").isEmpty() ? "01" : Beans.str(h, "PURCHASE_TYPE"));
        o.addProperty("SUPPORT_NEW_DK", Beans.str(h, "AREA_CODE"));
        o.addProperty("MSG_TIP", "");
        return o;
    }

    static JsonElement signList(Call call) throws ApiError {
        JsonObject o = new JsonObject();
        o.add("AUTO_LIST", PayKit.mine(call, "withholdSigns"));
        return o;
    }

    /** Signs the household for withholding (pay password checked): MONEY_MIN is the threshold, PYA_MOENY the amount; OPER_TYPE 02 changes the user's sign-up to the fields sent. */
    static JsonElement sign(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject h = PayKit.household(call);
        if ("02".equals(call.field("OPER_TYPE"))) {
            JsonObject s = signOf(call, h);
            if (s == null || !Beans.str(user, "USER_ID").equals(Beans.str(s, "USER_ID"))) {
                throw new ApiError("MCA05002", "该户号未签约代扣");
            }
            for (String k : new String[]{"MONEY_MIN", "PYA_MOENY", "TRACTICCODE"}) {
                if (!call.field(k).isEmpty()) {
                    s.addProperty(k, call.field(k));
                }
            }
            return s.deepCopy();
        }
        PayKit.checkPayPwd(call, user);
        if (signOf(call, h) != null) {
            throw new ApiError("MCA05001", "该户号已签约代扣");
        }
        JsonObject s = PayKit.add(call, "withholdSigns", "SIG_ID", "POWER_USER_ID", "PROVINCE_CODE", "MONEY_MIN", "PYA_MOENY", "OPER_TYPE");
        s.addProperty("POWER_USER_NAME", Beans.str(h, "POWER_USER_NAME"));
        s.addProperty("SHORT_PROVINCE_CODE", Beans.str(h, "AREA_CODE")); // as the entrance answers it
        s.addProperty("SIG_TYPE", "1"); // signed with the pay password: the sign list's 解约 asks it (AutoPaySignListActivity.doSurrender)
        s.addProperty("SIGNED_TIME", PayKit.now().substring(0, 8)); // yyyyMMdd
        s.addProperty("STATUS", "1");
        return s.deepCopy();
    }

    static JsonElement unsign(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject s = call.field("SIG_ID").isEmpty() ? signOf(call, PayKit.household(call))
                : call.store.find("withholdSigns", "SIG_ID", call.field("SIG_ID"));
        if (s == null || !Beans.str(user, "USER_ID").equals(Beans.str(s, "USER_ID"))) {
            throw new ApiError("MCA05002", "该户号未签约代扣");
        }
        if (!call.field("PAY_PWD").isEmpty()) {
            PayKit.checkPayPwd(call, user);
        }
        PayKit.remove(call, "withholdSigns", s);
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "1");
        o.addProperty("IS_FLAG", "1");
        return o;
    }

    /** The withholding order of payment: the user's cards in their chosen order (PAYMENT_ORDER). */
    static JsonElement paymentMethods(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : CashierRoutes.cards(call.store, user)) {
            JsonObject c = e.getAsJsonObject();
            String no = Beans.str(c, "CARD_NO");
            JsonObject m = new JsonObject();
            m.addProperty("SIGN_ID", Beans.str(c, "CARDID"));
            m.addProperty("BANK_CODE", Beans.str(c, "BANK_NO"));
            m.addProperty("BANK_ACC_NAME", Beans.str(c, "BANK_NAME") + "(" + no.substring(Math.max(0, no.length() - 4)) + ")");
            m.addProperty("OPEN_STATUS", "1".equals(Beans.str(c, "WITHHOLD")) ? "1" : "0"); // 0: needs signing for withholding
            m.addProperty("MSG_FIGIN_ON", "");
            list.add(m);
        }
        String order = Beans.str(user, "WITHHOLD_ORDER");
        JsonObject o = new JsonObject();
        o.add("PAYMENT_LIST", list);
        o.addProperty("SIGN_ID", Beans.str(user, "USER_ID"));
        o.addProperty("SIGN_STATUS", list.size() > 0 ? "1" : "0");
        o.addProperty("OPEN_STATUS", order.isEmpty() ? "0" : "1");
        o.addProperty("OPEN_STATUS_NEW", o.get("OPEN_STATUS").getAsString());
        o.addProperty("PAYMENT_ORDER", order);
        return o;
    }

    static JsonElement updateMethods(Call call) throws ApiError {
        call.user().addProperty("WITHHOLD_ORDER", call.field("ORDER_STR"));
        return new JsonObject();
    }

    static JsonElement setPayWay(Call call) throws ApiError {
        JsonObject user = call.user();
        user.addProperty("WITHHOLD_ORDER", call.field("ORDER_STR").isEmpty() ? "BALANCE" : call.field("ORDER_STR"));
        JsonObject o = new JsonObject();
        o.addProperty("RTN_CODE", "0000");
        return o;
    }

    /** Signs a card for withholding: the user's card SIGN_ID (upgrade), else a new card bound with its SMS code. */
    static JsonElement signCard(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject c = null;
        for (JsonElement e : CashierRoutes.cards(call.store, user)) {
            if (!call.field("SIGN_ID").isEmpty() && call.field("SIGN_ID").equals(Beans.str(e.getAsJsonObject(), "CARDID"))) {
                c = e.getAsJsonObject();
            }
        }
        JsonObject o;
        if (c != null) {
            PayKit.checkSms(call, "SMSCD");
            o = new JsonObject();
            o.addProperty("STATUS", "1");
        } else {
            o = CashierRoutes.signCard(call).getAsJsonObject();
            c = call.store.find("cards", "CARDID", Beans.str(o, "BINDCARD_ID"));
        }
        c.addProperty("WITHHOLD", "1");
        return o;
    }

    /** The details of card SIGN_ID that its signing screen shows (CARD_TYPE 130001 debit, 130002 credit). */
    static JsonElement gotoPayment(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject c = call.store.find("cards", "CARDID", call.field("SIGN_ID"));
        if (c == null || !Beans.str(user, "USER_ID").equals(Beans.str(c, "USER_ID"))) {
            throw new ApiError("MCA03005", "银行卡不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("CARD_TYPE", "02".equals(Beans.str(c, "CARD_TYPE")) ? "130002" : "130001");
        o.addProperty("BANK_NAME", Beans.str(c, "BANK_NAME"));
        o.addProperty("BANK_CODE", Beans.str(c, "BANK_NO"));
        o.addProperty("NAME", Beans.str(user, "USRCNM"));
        o.addProperty("BANK_CARD_NO", Beans.str(c, "CARD_NO"));
        o.addProperty("ID_NO", Beans.str(user, "ID_NO"));
        o.addProperty("BNKPHONE", c.has("PHONE") ? Beans.str(c, "PHONE") : Beans.str(user, "MBLNO"));
        o.addProperty("SIGN_ID", Beans.str(c, "CARDID"));
        return o;
    }

    /** Zhejiang cost control: 04 signed, 20 the owner's identity must be checked first (zjOwner), else 01 may sign. */
    static JsonElement zjInfo(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject h = PayKit.household(call);
        JsonObject c = call.store.find("costControls", "POWER_USER_ID", Beans.str(h, "POWER_USER_ID"));
        JsonObject o = Beans.pick(h, "POWER_USER_ID", "POWER_USER_NAME", "POWER_USER_ADDRESS", "AREA_CODE");
        boolean owner = Beans.str(user, "USER_ID").equals(Beans.str(h, "OWNER_USER_ID"))
                || Beans.str(user, "USER_ID").equals(Beans.str(h, "OWNER_CHECKED_BY"));
        o.addProperty("RETURN_CODE", c != null ? "04" : owner ? "01" : "20");
        o.addProperty("FAILE_REASON", "");
        o.addProperty("PROVIDE_ELECTRIC_NAME", "示例供电公司");
        o.addProperty("RECHARGE_TYPE", c == null ? "02" : Beans.str(c, "RECHARGE_TYPE"));
        o.addProperty("WARNING_BALANCE", c == null ? "5000" : Beans.str(c, "WARNING_BALANCE"));
        o.addProperty("WITHHOLD_AMT", c == null ? "10000" : Beans.str(c, "WITHHOLD_AMT"));
        o.addProperty("SIGN_DATE", c == null ? "" : Beans.str(c, "SIGN_DATE"));
        return o;
    }

    /** The household owner's check: ID_CARD_NO (cardInfo) is the last six characters of the owner's ID number. */
    static JsonElement zjOwner(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject h = PayKit.household(call);
        String id = Beans.str(h, "OWNER_ID_NO");
        String six = call.obfuscatedField(call.field("cardInfo").isEmpty() ? "ID_CARD_NO" : "cardInfo");
        boolean ok = !id.isEmpty() && six.length() == 6 && id.endsWith(six);
        if (ok) {
            h.addProperty("OWNER_CHECKED_BY", Beans.str(user, "USER_ID"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("RETURN_CODE", ok ? "0000" : "9999");
        o.addProperty("FAILE_REASON", "");
        return o;
    }

    /** Smart power: the household after its query password (or SMS code). */
    static JsonElement powerInfo(Call call) throws ApiError {
        call.user();
        JsonObject h = PayKit.householdByPwd(call);
        JsonObject o = Beans.pick(h, "POWER_USER_ID", "POWER_USER_NAME", "POWER_USER_ADDRESS", "AREA_CODE");
        JsonObject c = call.store.find("costControls", "POWER_USER_ID", Beans.str(h, "POWER_USER_ID"));
        o.addProperty("SIGN_FLAG", c == null ? "01" : "02"); // 01 may sign, 02 signed (modify)
        o.addProperty("RETURN_CODE", "0000");
        o.addProperty("FAILE_REASON", "");
        o.addProperty("AUTH_URL", "");
        o.addProperty("SIGN_APPLY_FLAG", c == null ? "0" : "1");
        // the sign-up form: alert threshold by amount (fen) from the tactic list, no ID photos, no withholding picker
        o.addProperty("WARN_TYPE", "01");
        o.addProperty("WARNING_BALANCE", c == null ? "5000" : Beans.str(c, "WARNING_BALANCE"));
        o.addProperty("BASE_TACTIC_NO", "T50");
        JsonArray rec = new JsonArray();
        for (String v : new String[]{"2000", "5000", "10000"}) {
            JsonObject t = new JsonObject();
            t.addProperty("WARNING_BALANCE_REC", v);
            t.addProperty("BASE_TACTIC_NO_REC", "T" + Integer.parseInt(v) / 100);
            rec.add(t);
        }
        o.add("REC", rec);
        o.add("REC_DAY", new JsonArray());
        o.addProperty("ATTACHMENT_SET", "0");
        o.addProperty("IS_UPLOAD", "02");
        o.addProperty("WARNING_MODE_SET", "0");
        return o;
    }

    /** The sign-up application: its stored state (the list's 1 signed, 3 processing, 4 paused, 5 in review) as the details' 02, 04, 05, 08. */
    static JsonElement costControl(Call call) throws ApiError {
        call.user();
        JsonObject h = PayKit.household(call);
        JsonObject c = call.store.find("costControls", "POWER_USER_ID", Beans.str(h, "POWER_USER_ID"));
        JsonObject o = c == null ? new JsonObject() : c.deepCopy();
        if (o.has("WITHHOLD_AMT")) { // kept in fen; the Shanghai status page reads yuan
            o.addProperty("WITHHOLD_AMT", CashierRoutes.yuan(Beans.str(o, "WITHHOLD_AMT")).movePointLeft(2).stripTrailingZeros().toPlainString());
        }
        o.addProperty("POWER_USER_ID", Beans.str(h, "POWER_USER_ID"));
        o.addProperty("POWER_USER_NAME", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("POWER_USER_ADDRESS", Beans.str(h, "POWER_USER_ADDRESS"));
        String state = c == null ? "" : Beans.str(c, "SIGN_APPLY_FLAG");
        o.addProperty("SIGN_APPLY_FLAG", c == null ? "0" : "3".equals(state) ? "04" : "4".equals(state) ? "05" : "5".equals(state) ? "08" : "02");
        o.addProperty("APPLY_TIME", c == null ? "" : Beans.str(c, "CREATE_TIME"));
        JsonArray nodes = new JsonArray();
        if (c != null) {
            JsonObject n = new JsonObject();
            n.addProperty("NODE_ORDER", "1");
            n.addProperty("NODE_NAME", "提交申请");
            n.addProperty("NODE_BEGIN_TIME", Beans.str(c, "CREATE_TIME"));
            nodes.add(n);
        }
        o.add("REC_NODE", nodes);
        return o;
    }

    /** Signs the household up for cost control (SMS code when sent). */
    static JsonElement costSign(Call call) throws ApiError {
        call.user();
        JsonObject h = PayKit.household(call);
        if (!call.field("SMS_CODE").isEmpty()) {
            PayKit.checkSms(call, "SMS_CODE");
        }
        JsonObject c = call.store.find("costControls", "POWER_USER_ID", Beans.str(h, "POWER_USER_ID"));
        if (c == null) {
            c = PayKit.add(call, "costControls", "SIGN_ID", "POWER_USER_ID", "AREA_CODE", "MOBILE_PHONE", "WARNING_BALANCE", "BASE_TACTIC_NO");
            c.addProperty("POWER_USER_ID", Beans.str(h, "POWER_USER_ID"));
            c.addProperty("SIGN_DATE", new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS").format(new java.util.Date()));
        }
        for (String k : new String[]{"WARNING_BALANCE", "WITHHOLD_AMT", "RECHARGE_TYPE", "POWER_CONTACTS1", "MOBILE_PHONE1"}) {
            if (!call.field(k).isEmpty()) {
                c.addProperty(k, call.field(k));
            }
        }
        c.addProperty("SIGN_STATUS", "1");
        c.addProperty("POWER_STATUS", "1");
        c.addProperty("SIGN_APPLY_FLAG", "1");
        JsonObject o = c.deepCopy();
        o.addProperty("QUERY_SIGN_STATUS", "00"); // 00 signed; WITHHOLD_STATUS 5 may open withholding, 3 opened
        o.addProperty("WITHHOLD_STATUS", signOf(call, h) == null ? "5" : "3");
        o.addProperty("RETURN_CODE", "01"); // Zhejiang: 01 done
        o.addProperty("WITHHOLD_TYPE", "01".equals(Beans.str(c, "RECHARGE_TYPE")) ? "01" : "02");
        o.addProperty("POWER_USER_NAME", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("POWER_USER_ADDRESS", Beans.str(h, "POWER_USER_ADDRESS"));
        o.addProperty("PROVIDE_ELECTRIC_NAME", "示例供电公司");
        o.addProperty("SHORT_PRO_CODE", Beans.str(h, "AREA_CODE"));
        o.addProperty("MSG_TIP", "签约成功");
        o.addProperty("FAILE_REASON", "");
        return o;
    }

    static JsonElement costCancel(Call call) throws ApiError {
        JsonObject c = PayKit.entry(call, "costControls", "POWER_USER_ID", "POWER_USER_ID");
        PayKit.remove(call, "costControls", c);
        JsonObject o = new JsonObject();
        o.addProperty("RETURN_CODE", "0000");
        o.addProperty("FAILE_REASON", "");
        return o;
    }

    /** Power restored by phone reply: only when nothing is owed any more. */
    static JsonElement restorePower(Call call) throws ApiError {
        JsonObject h = PayKit.household(call);
        if (PayKit.money(Beans.str(h, "OWED")).signum() > 0) {
            JsonObject o = new JsonObject(); // ARREARS_FLAG 2: owes; the screen offers to pay first (electricity pay)
            o.addProperty("ARREARS_FLAG", "2");
            return o;
        }
        JsonObject c = PayKit.entry(call, "costControls", "POWER_USER_ID", "POWER_USER_ID");
        c.addProperty("POWER_STATUS", "1");
        JsonObject o = new JsonObject();
        o.addProperty("RETURN_CODE", "0000");
        o.addProperty("ARREARS_FLAG", "1"); // 1: nothing owed
        o.addProperty("RESPCODE", "1"); // 1 restored, 2 refused (RESPDESC says why)
        o.addProperty("RESPDESC", "复电申请已受理，请稍后查看用电状态");
        return o;
    }
}
