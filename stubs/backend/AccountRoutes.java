// Stand-in for the app's servers (see Backend): SMS codes, registration, login password reset,
// phone certification, log-off, household binding (bind, verify, unbind), query-password forget/revise,
// balance-change subscription, unified (centre) login.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AccountRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
        b.on("/mobilepay/rest/phonecodemob/sendphonecode", AccountRoutes::sendCode);
        b.on("/debapi/checkphonecode2", AccountRoutes::checkCode);
        b.on("/debapi/checkphoneNet", AccountRoutes::checkPhone);
        b.on("/debapi/checkLoginId", AccountRoutes::checkPhone);
        b.on("/mobilepay/rest/hxuserinfomob/checkLoginId", AccountRoutes::checkPhone);
        b.on("/debapi/getRandomDigitalImage", AccountRoutes::randomImage);
        b.on("/debapi/doRegiste2", AccountRoutes::register);
        b.on("/mobilepay/rest/hxuserinfomobunify/register", AccountRoutes::register);
        b.on("/mobilepay/rest/hxuserinfomob/register", AccountRoutes::register);
        b.on("/debapi/resettingCommonPwd", AccountRoutes::resetLoginPwd);
        b.on("/debapi/verifyMobileMessage", AccountRoutes::verifyMobileMessage);
        b.on("/debapi/verifyMobile", AccountRoutes::verifyMobile);
        b.on("/debapi/queryLogOffStatus", AccountRoutes::logOffStatus);
        b.on("/mobilepay/rest/hxuserinfomob/logout", StartRoutes::logout);
        b.on("/debapi/useDEBlogin2", AccountRoutes::unifyLogin);
        b.on("/mobilepay/rest/hxuserinfomobunify/unifylogin", AccountRoutes::unifyLogin);
        b.on("/debapi/queryPowerUserList2", AccountRoutes::powerUsers);
        b.on("/debapi/addElecCustom", AccountRoutes::addElecCustom);
        b.on("/debapi/bindQueryPlus", AccountRoutes::bindQuery);
        b.on("/debapi/bindUserPlus", AccountRoutes::bindUserPlus);
        b.on("/debapi/getCustomerIdentity", AccountRoutes::customerIdentity);
        b.on("/debapi/addElecCustomQuick", AccountRoutes::addElecCustomQuick);
        b.on("/debapi/toUpdatePersonInfo2", AccountRoutes::boundInfo);
        b.on("/mobilepay/rest/powerinfo/updatePowerUser", AccountRoutes::boundInfo);
        b.on("/debapi/updatePowerUserNologin2", AccountRoutes::loginHouseholdInfo);
        b.on("/debapi/commit", AccountRoutes::verifyAndBind);
        b.on("/debapi/bindCommit", AccountRoutes::verifyAndBind);
        b.on("/mobilepay/rest/powerinfo/addElecCustomVerify", AccountRoutes::verifyAndBind);
        b.on("/debapi/delPowerUser2", AccountRoutes::unbind);
        b.on("/mobilepay/rest/powerinfo/powerLoginBindPhone", AccountRoutes::powerLoginBindPhone);
        b.on("/debapi/updateData2", AccountRoutes::reviseQueryPwd);
        b.on("/mobilepay/rest/powerinfo/uppowerpd", AccountRoutes::reviseQueryPwd);
        b.on("/debapi/findpowerpd", AccountRoutes::findQueryPwd);
        b.on("/mobilepay/rest/powerinfo/findpowerpd", AccountRoutes::findQueryPwd);
        b.on("/debapi/commit2", AccountRoutes::newQueryPwd);
        b.on("/mobilepay/rest/powerinfo/powerModiyword", AccountRoutes::newQueryPwd);
        b.on("/debapi/getSubscribeInfoList", AccountRoutes::subscriptions);
        b.on("/debapi/updateSubscribeInfo", AccountRoutes::updateSubscriptions);
        b.on("/debapi/subChange", AccountRoutes::subChange);
        b.on("/mobilepay/rest/powerinfo/qprovince", LoginRoutes::provinces);
        b.on("/debapi/supportAreas", LoginRoutes::provinces);
        b.on("/mobilepay/rest/powerinfo/checkloginpower", LoginRoutes::whetherYouCanLogin);
        b.on("/mobilepay/rest/powerinfo/powerLogin", LoginRoutes::powerLogin);
        b.on("/mobilepay/rest/powerinfo/sendpowersms", LoginRoutes::sendPowerSms);
    }

    /** A phone field as the app sends it: plain, or obfuscated (AtbashAndBas64cryptor). */
    static String phone(Call call, String key) {
        String v = call.field(key);
        if (v.matches("1\\d{10}")) {
            return v;
        }
        try {
            return call.obfuscatedField(key);
        } catch (RuntimeException e) {
            return v;
        }
    }

    /** The households that the user has bound (OWNER_USER_ID). */
    static List<JsonObject> bound(Store store, JsonObject user) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : store.list("households")) {
            if (Beans.str(e.getAsJsonObject(), "OWNER_USER_ID").equals(Beans.str(user, "USER_ID"))) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    /** Sends a code to MBL_NO (or the session user's phone); answers its transaction id. */
    static JsonElement sendCode(Call call) throws ApiError {
        String mbl = phone(call, "MBL_NO");
        if (mbl.isEmpty()) {
            mbl = Beans.str(call.user(), "MBLNO");
        }
        if (mbl.matches("[\\d*]+") && mbl.contains("*") && Beans.str(call.user(), "MBLNO").matches(mbl.replace("*", "\\d"))) {
            mbl = Beans.str(call.user(), "MBLNO"); // the signed-in user's phone as a screen shows it masked (StringUtils.encryptShow)
        }
        if (!mbl.matches("1\\d{10}")) {
            throw new ApiError("MCA01006", "手机号格式不正确");
        }
        JsonObject o = new JsonObject();
        o.addProperty("MBL_NO", mbl);
        o.addProperty("TXNID", "T" + System.nanoTime());
        o.addProperty("TXN_ID", o.get("TXNID").getAsString());
        return o;
    }

    static JsonElement checkCode(Call call) throws ApiError {
        PayKit.checkSms(call, "MSGPSW");
        return new JsonObject();
    }

    static JsonElement checkPhone(Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("IS_REGISTER", call.store.user(phone(call, "MBL_NO")) == null ? "0" : "1");
        return o;
    }

    static JsonElement randomImage(Call call) {
        JsonObject o = new JsonObject();
        // the app reads RANDOM Atbash- and Base64-encoded (Atbash.decrypt, StringBase64.decrypt)
        o.addProperty("RANDOM", AppCodec.encode(String.valueOf(1000 + new java.util.Random().nextInt(9000))));
        return o;
    }

    /** A new user USRID with login password LOG_PSWD (and PAY_PSWD), after the SMS code when one is sent. */
    static JsonElement register(Call call) throws ApiError {
        String mbl = phone(call, "USRID");
        if (call.store.user(mbl) != null) {
            throw new ApiError("MCA01007", "该手机号已注册");
        }
        if (!call.field("MSGPSW").isEmpty()) {
            PayKit.checkSms(call, "MSGPSW");
        }
        JsonObject u = newUser(call, mbl, SettingsRoutes.pwd(call, "LOG_PSWD"));
        u.addProperty("PAY_PWD", call.field("PAY_PSWD"));
        return LoginRoutes.loginBean(call, u);
    }

    /** A new stored user of phone mbl with login password loginPwd: no balance, cards or real name yet. */
    static JsonObject newUser(Call call, String mbl, String loginPwd) {
        JsonObject u = new JsonObject();
        u.addProperty("USER_ID", "U" + System.nanoTime());
        u.addProperty("MBLNO", mbl);
        u.addProperty("LOGIN_PWD", loginPwd);
        u.addProperty("DRW_BAL", "0.00");
        u.addProperty("CARD_NUM", "0");
        u.addProperty("RELFLG", "0");
        call.store.list("users").add(u);
        return u;
    }

    static JsonElement resetLoginPwd(Call call) throws ApiError {
        JsonObject u = call.store.user(phone(call, "MBL_NO"));
        if (u == null) {
            throw new ApiError("MCA01001", "账户不存在");
        }
        u.addProperty("LOGIN_PWD", SettingsRoutes.pwd(call, "NEWLOGPSW"));
        return new JsonObject();
    }

    static JsonElement verifyMobileMessage(Call call) throws ApiError {
        if (call.store.user(phone(call, "MOBILE")) == null) {
            throw new ApiError("MCA01001", "账户不存在");
        }
        return new JsonObject();
    }

    static JsonElement verifyMobile(Call call) throws ApiError {
        JsonObject u = call.store.user(phone(call, "MOBILE"));
        if (u == null) {
            throw new ApiError("MCA01001", "账户不存在");
        }
        PayKit.checkSms(call, "SMS_CODE");
        u.addProperty("MBL_AUTH_FLG", "1");
        JsonObject o = new JsonObject();
        o.addProperty("MBLNO", Beans.str(u, "MBLNO"));
        return o;
    }

    /** The user's log-off application: its status and its check rows (LOG_OFF_ITEMS, in the fields the status screen reads). */
    static JsonElement logOffStatus(Call call) throws ApiError {
        JsonObject o = new JsonObject();
        o.addProperty("status", Beans.str(call.user(), "LOG_OFF_STATUS").isEmpty() ? "0" : Beans.str(call.user(), "LOG_OFF_STATUS"));
        o.add("userCancelRecordDetailDtos", call.user().has("LOG_OFF_ITEMS") ? call.user().get("LOG_OFF_ITEMS") : new JsonArray());
        return o;
    }

    /**
     * Centre login (the post-login guide): UNIFY_FLAG 0 merges, as it is, the account that the login sent to the
     * guide (ACCESS_UNIFY_FLAG); else USERID with LOGINPWD, or with SMSCODE and the new LOGINPWD the reset screen sets.
     */
    static JsonElement unifyLogin(Call call) throws ApiError {
        JsonObject u = call.store.user(phone(call, "USERID"));
        if (u == null) {
            throw new ApiError("MCA01001", "账户不存在");
        }
        if ("0".equals(call.field("UNIFY_FLAG")) && u.has("ACCESS_UNIFY_FLAG")) {
            u.remove("ACCESS_UNIFY_FLAG");
        } else if (call.field("SMSCODE").isEmpty()) {
            if (!call.field("LOGINPWD").equals(Beans.str(u, "LOGIN_PWD"))) {
                throw new ApiError("MCA01002", "登录密码错误");
            }
        } else {
            PayKit.checkSms(call, "SMSCODE");
            if (!call.field("LOGINPWD").isEmpty()) {
                u.addProperty("LOGIN_PWD", call.field("LOGINPWD"));
                u.remove("ACCESS_UNIFY_FLAG");
            }
        }
        JsonObject o = LoginRoutes.loginBean(call, u);
        o.add("RELFLG", u.get("RELFLG"));
        o.addProperty("ACCESS_UNIFY_FLAG", "1");
        return o;
    }

    static JsonObject powerUser(JsonObject h) {
        JsonObject r = Beans.pick(h, "POWER_USER_ID", "POWER_USER_NAME", "POWER_USER_ADDRESS", "AREA_CODE");
        r.addProperty("AREA_CODE_FIVE", Beans.str(h, "AREA_CODE") + "101");
        r.addProperty("LOGIN_OPEN_FLAG", "1");
        r.addProperty("IS_GROUP", "0");
        return r;
    }

    static JsonElement powerUsers(Call call) throws ApiError {
        JsonArray rec = new JsonArray();
        for (JsonObject h : bound(call.store, call.user())) {
            JsonObject r = powerUser(h);
            // TYPE 01: the user's own household (its row offers "户号授权" with the count of accesses granted)
            r.addProperty("TYPE", "01");
            r.addProperty("SHARE_COUNT", String.valueOf(SettingsRoutes.shares(call.store, Beans.str(h, "POWER_USER_ID"))));
            // the e-bill subscription (订阅): 1 not applied, 2 applying, 3 applied, 4 cancelled; an applied one can be cancelled
            String sub = h.has("SUB_STATUS") ? Beans.str(h, "SUB_STATUS") : "1";
            r.addProperty("SUB_STATUS", sub);
            r.addProperty("CAN_SUB_CANCLE", "3".equals(sub) ? "1" : "0");
            rec.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("BIND_POWER_USER_NUM", String.valueOf(rec.size()));
        o.add("REC", rec);
        return o;
    }

    /** The household POWER_USER_ID; unknown -> MCA01011. */
    static JsonObject household(Call call) throws ApiError {
        JsonObject h = call.store.find("households", "POWER_USER_ID", call.field("POWER_USER_ID"));
        if (h == null) {
            throw new ApiError("MCA01011", "户号不存在");
        }
        return h;
    }

    /** Binds the household to the user; refused when another user holds it. */
    static void bind(JsonObject h, JsonObject user) throws ApiError {
        String owner = Beans.str(h, "OWNER_USER_ID");
        if (!owner.isEmpty() && !owner.equals(Beans.str(user, "USER_ID"))) {
            throw new ApiError("MCA01013", "该户号已被其他用户绑定");
        }
        h.addProperty("OWNER_USER_ID", Beans.str(user, "USER_ID"));
    }

    /**
     * Query-password check before binding (POWER_USER_ID, QUERY_PWD obfuscated as BindingAddAccountActivity sends
     * them). The binding follows: BIND_OR_IDENTITY 0 by SMS (bindCommit), 1 by the real-name screens (commit).
     * RET_CODE 01 when another user holds the household.
     */
    static JsonElement addElecCustom(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject h = call.store.find("households", "POWER_USER_ID", plainOrDecoded(call, "POWER_USER_ID"));
        if (h == null) {
            throw new ApiError("MCA01011", "户号不存在");
        }
        if (!plainOrDecoded(call, "QUERY_PWD").equals(Beans.str(h, "QUERY_PWD"))) {
            throw new ApiError("MCA01012", "查询密码错误");
        }
        JsonObject o = powerUser(h);
        o.addProperty("BIND_OR_IDENTITY", call.field("BIND_OR_IDENTITY"));
        o.addProperty("IDENTITY_STATUS", Beans.str(user, "ID_NO").isEmpty() ? "0" : "1");
        o.addProperty("MOBILE_PHONE", Beans.str(user, "MBLNO"));
        o.addProperty("REAL_NAME", Beans.str(user, "USRCNM"));
        o.addProperty("CERT_NO", Beans.str(user, "ID_NO"));
        String owner = Beans.str(h, "OWNER_USER_ID");
        boolean other = !owner.isEmpty() && !owner.equals(Beans.str(user, "USER_ID"));
        o.addProperty("RET_CODE", other ? "01" : "00");
        o.addProperty("RET_MSG", other ? "该户号已被其他账号绑定，如有疑问请致电" : "");
        o.addProperty("RET_MSG_PHONE", other ? "95598" : "");
        return o;
    }

    /** A field the app may send obfuscated (AtbashAndBas64cryptor); digits only are plain. */
    static String plainOrDecoded(Call call, String key) {
        String v = call.field(key);
        return v.isEmpty() || v.matches("\\d+") ? v : call.obfuscatedField(key);
    }

    /** Jiangxi quick bind: the province's unbound households registered to the user's ID number (OWNER_ID_NO). */
    static JsonElement customerIdentity(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonArray cons = new JsonArray();
        for (JsonElement e : call.store.list("households")) {
            JsonObject h = e.getAsJsonObject();
            if (Beans.str(h, "AREA_CODE").startsWith("36") && Beans.str(h, "OWNER_USER_ID").isEmpty()
                    && !Beans.str(user, "ID_NO").isEmpty() && Beans.str(h, "OWNER_ID_NO").equals(Beans.str(user, "ID_NO"))) {
                JsonObject c = Beans.pick(h, "POWER_USER_NAME", "POWER_USER_ADDRESS");
                String id = Beans.str(h, "POWER_USER_ID");
                c.addProperty("POWER_USER_ID", id.substring(0, 3) + "****" + id.substring(id.length() - 3));
                c.addProperty("POWER_USER_ID_ORIGIN", id);
                cons.add(c);
            }
        }
        String mbl = Beans.str(user, "MBLNO");
        JsonObject o = new JsonObject();
        o.addProperty("MOBILE_PHONE", mbl.substring(0, 3) + "****" + mbl.substring(7));
        o.addProperty("MAX_BIND_NUM", String.valueOf(Math.max(0, 5 - bound(call.store, user).size())));
        o.addProperty("MSG", cons.size() == 0 ? "未查询到您名下的户号" : "");
        o.add("CONS_LIST", cons);
        return o;
    }

    /** Binds the chosen households (POWER_USER_ID: a list); RTNCODE 01 when all are bound, else their FAIL_LIST. */
    static JsonElement addElecCustomQuick(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonArray fails = new JsonArray();
        JsonElement ids = call.body.get("POWER_USER_ID");
        for (JsonElement e : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject h = call.store.find("households", "POWER_USER_ID", e.getAsString());
            try {
                if (h == null || !Beans.str(h, "OWNER_ID_NO").equals(Beans.str(user, "ID_NO"))) {
                    throw new ApiError("MCA01011", "户号不存在");
                }
                bind(h, user);
            } catch (ApiError err) {
                JsonObject f = new JsonObject();
                f.addProperty("POWER_USER_ID", e.getAsString());
                fails.add(f);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("RTNCODE", fails.size() == 0 && ids != null ? "01" : "02");
        o.addProperty("RTNMSG", fails.size() == 0 && ids != null ? "绑定成功" : "部分户号绑定失败");
        o.add("FAIL_LIST", fails);
        return o;
    }

    /** The household's binding details for BindAccountSureActivity: its contacts (CUST_LIST), one of whom gets the SMS code, and the BIND_TOKEN that bindUserPlus confirms (kept with the household). */
    static JsonElement bindQuery(Call call) throws ApiError {
        call.user();
        JsonObject h = household(call);
        JsonObject o = new JsonObject();
        o.addProperty("POWER_USER_ID", Beans.str(h, "POWER_USER_ID"));
        o.addProperty("PROVINCE_CODE", Beans.str(h, "AREA_CODE"));
        o.addProperty("CONS_NAME", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("ELEC_ADDRESS", Beans.str(h, "POWER_USER_ADDRESS"));
        o.addProperty("CONS_SORT_CODE", "01");
        o.addProperty("IS_AUTO_COMPARE", "0");
        o.add("CUST_LIST", h.has("CUST_LIST") ? h.get("CUST_LIST") : new JsonArray());
        o.addProperty("BIND_TOKEN", "B" + System.nanoTime());
        h.add("BIND_TOKEN", o.get("BIND_TOKEN"));
        return o;
    }

    /** 确认绑定 on BindAccountSureActivity: with the SMS code sent to MOBILE, one of its contacts, binds the household whose bindQueryPlus issued BIND_TOKEN to the user; RESULT_MSG. */
    static JsonElement bindUserPlus(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject h = call.field("BIND_TOKEN").isEmpty() ? null : call.store.find("households", "BIND_TOKEN", call.field("BIND_TOKEN"));
        if (h == null) {
            throw new ApiError("MCA01011", "户号不存在");
        }
        PayKit.checkSms(call, "SMS_CODE");
        boolean contact = false;
        for (JsonElement c : h.has("CUST_LIST") ? h.getAsJsonArray("CUST_LIST") : new JsonArray()) {
            contact |= Beans.str(c.getAsJsonObject(), "MOBILE").equals(call.field("MOBILE"));
        }
        if (!contact) {
            throw new ApiError("MCA01013", "该手机号不是户号联系人");
        }
        bind(h, user);
        h.remove("BIND_TOKEN");
        JsonObject o = new JsonObject();
        o.addProperty("RESULT_MSG", "绑定成功");
        return o;
    }

    static JsonElement boundInfo(Call call) throws ApiError {
        call.user();
        JsonObject o = Beans.pick(household(call), "POWER_USER_ID", "POWER_USER_NAME", "POWER_USER_ADDRESS");
        o.addProperty("POWER_USER_NAME_SUB", Beans.str(o, "POWER_USER_NAME"));
        return o;
    }

    /** 刷新 on the household login's relate screen (no session yet): the household whose login issued RADOMSEQ, as stored. */
    static JsonElement loginHouseholdInfo(Call call) throws ApiError {
        JsonObject h = LoginRoutes.loginHousehold(call);
        if (h == null || !call.field("POWER_USER_ID").equals(Beans.str(h, "POWER_USER_ID"))) {
            throw new ApiError("MCA01011", "户号登录已失效，请重新登录");
        }
        return Beans.pick(h, "POWER_USER_ID", "POWER_USER_NAME", "POWER_USER_ADDRESS");
    }

    /** Identification by SMS code and, when sent, the ID number ID_NO (the real-name kind, commit: else the user's stored one) as the household owner's, then bind. */
    static JsonElement verifyAndBind(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject h = household(call);
        PayKit.checkSms(call, "SMSCD");
        String id = call.field("ID_NO").isEmpty() && "/debapi/commit".equals(call.path) ? Beans.str(user, "ID_NO") : call.field("ID_NO");
        if (!id.isEmpty() && !id.equals(Beans.str(h, "OWNER_ID_NO"))) {
            throw new ApiError("MCA01013", "身份信息验证不通过");
        }
        bind(h, user);
        return new JsonObject();
    }

    /** Household login, unbound household: the phone MOBILEPHONE (SMS code SMSCD) binds it and is signed in. */
    static JsonElement powerLoginBindPhone(Call call) throws ApiError {
        JsonObject h = household(call);
        PayKit.checkSms(call, "SMSCD");
        JsonObject user = call.store.user(phone(call, "MOBILEPHONE"));
        if (user == null) {
            throw new ApiError("MCA01001", "账户不存在");
        }
        bind(h, user);
        JsonObject login = LoginRoutes.loginBean(call, user);
        JsonObject o = Beans.pick(login, "SESSIONID", "USERID", "USERIDMD5");
        o.addProperty("MOBILEPHONE", Beans.str(user, "MBLNO"));
        o.addProperty("DEFAULT_PW_FLAG", Beans.str(h, "DEFAULT_PW_FLAG"));
        o.addProperty("LOGPWD_FLAG", Beans.str(user, "LOGIN_PWD").isEmpty() ? "0" : "1");
        return o;
    }

    static JsonElement unbind(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject h = household(call);
        if (!Beans.str(h, "OWNER_USER_ID").equals(Beans.str(user, "USER_ID"))) {
            throw new ApiError("MCA01014", "未绑定该户号");
        }
        h.addProperty("OWNER_USER_ID", "");
        JsonObject o = new JsonObject();
        o.addProperty("RESULT_MSG", "解绑成功");
        return o;
    }

    /** 订阅 on the household list: BUS_TYPE 1 subscribes the user's own household to the e-bill, 2 cancels it; CANCLE_STA 1 done. */
    static JsonElement subChange(Call call) throws ApiError {
        JsonObject h = household(call);
        if (!Beans.str(h, "OWNER_USER_ID").equals(Beans.str(call.user(), "USER_ID"))) {
            throw new ApiError("MCA01014", "未绑定该户号");
        }
        h.addProperty("SUB_STATUS", "1".equals(call.field("BUS_TYPE")) ? "3" : "4");
        JsonObject o = new JsonObject();
        o.addProperty("CANCLE_STA", "1");
        o.addProperty("FAILE_REASON", "");
        return o;
    }

    static JsonObject resp(String code, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("RESPCODE", code);
        o.addProperty("RESPDESC", desc);
        return o;
    }

    /** Old query password + SMS -> new one; RESPCODE 1 on success, 0 with the reason otherwise. */
    static JsonElement reviseQueryPwd(Call call) throws ApiError {
        JsonObject h = household(call);
        PayKit.checkSms(call, "SMSCD");
        if (!call.field("OLD_QUERY_PW").equals(Beans.str(h, "QUERY_PWD"))) {
            return resp("0", "原查询密码错误");
        }
        h.addProperty("QUERY_PWD", call.field("NEW_QUERY_PW"));
        h.addProperty("DEFAULT_PW_FLAG", "0");
        return resp("1", "查询密码修改成功");
    }

    /** Forgotten query password: the SMS code to the household's phone resets it to a new one. */
    static JsonElement findQueryPwd(Call call) throws ApiError {
        JsonObject h = household(call);
        PayKit.checkSms(call, "SMSCD");
        h.addProperty("DEFAULT_PW_FLAG", "1");
        return sendNewQueryPwd(call, h);
    }

    /** A new six-digit query password on the household or generation number, said sent to MOBILEPHONE (找回密码). */
    static JsonObject sendNewQueryPwd(Call call, JsonObject holder) {
        holder.addProperty("QUERY_PWD", String.format("%06d", new java.util.Random().nextInt(1000000)));
        return resp("1", "新查询密码已发送至手机" + phone(call, "MOBILEPHONE"));
    }

    /** A new query password: with the SMS code when one is sent, else for the signed-in owner of the household. */
    static JsonElement newQueryPwd(Call call) throws ApiError {
        JsonObject h = household(call);
        if (!call.field("SMSCD").isEmpty()) {
            PayKit.checkSms(call, "SMSCD");
        } else if (!Beans.str(h, "OWNER_USER_ID").equals(Beans.str(call.user(), "USER_ID"))) {
            throw new ApiError("MCA01014", "未绑定该户号");
        }
        h.addProperty("QUERY_PWD", call.field("NEW_QUERY_PW"));
        h.addProperty("DEFAULT_PW_FLAG", "0");
        return new JsonObject();
    }

    static JsonElement subscriptions(Call call) throws ApiError {
        call.user();
        JsonObject h = household(call);
        JsonArray infos = new JsonArray();
        if (h.has("SUBSCRIBE_INFOS")) {
            infos = h.get("SUBSCRIBE_INFOS").getAsJsonArray();
        } else {
            // none saved yet: the three kinds (10 balance, 20 bill, 30 payment done), all off
            for (String type : new String[]{"10", "20", "30"}) {
                JsonObject i = new JsonObject();
                i.addProperty("subType", type);
                i.addProperty("status", "99");
                i.addProperty("mobilePhone", "");
                i.addProperty("warnAmount", "1000");
                infos.add(i);
            }
        }
        // the app reads SUBSCRIBE_INFOS as a string holding the list
        JsonObject o = new JsonObject();
        o.addProperty("SUBSCRIBE_INFOS", infos.toString());
        return o;
    }

    static JsonElement updateSubscriptions(Call call) throws ApiError {
        call.user();
        JsonObject h = household(call);
        JsonElement infos = call.body.get("SUBSCRIBE_INFOS");
        if (infos != null && infos.isJsonPrimitive()) {
            infos = com.google.gson.JsonParser.parseString(infos.getAsString());
        }
        if (infos != null && infos.isJsonArray()) {
            // the screen sends an enabled balance reminder's amount in yuan and reads it back in fen (BalanceRemind
            // divides by 100); the rows that are off and kinds 20/30 come back as stored
            for (JsonElement i : infos.getAsJsonArray()) {
                JsonObject info = i.getAsJsonObject();
                if ("10".equals(Beans.str(info, "subType")) && "10".equals(Beans.str(info, "status"))
                        && !Beans.str(info, "warnAmount").isEmpty()) {
                    info.addProperty("warnAmount", CashierRoutes.toFen(Beans.str(info, "warnAmount")));
                }
            }
        }
        h.add("SUBSCRIBE_INFOS", infos == null ? new JsonArray() : infos);
        JsonObject o = new JsonObject();
        o.addProperty("MESSAGE", "订阅设置成功");
        return o;
    }
}
