// Stand-in for the app's servers (see Backend): login — password, household, SMS, face, fingerprint.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


final class LoginRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
        b.on("/debapi/commLogin2", LoginRoutes::commLogin);
        b.on("/mobilepay/rest/hxuserinfomobunify/logpwdlogin", LoginRoutes::commLogin);
        b.on("/debapi/whetherYouCanLogin", LoginRoutes::whetherYouCanLogin);
        b.on("/debapi/powerLogin2", LoginRoutes::powerLogin);
        b.on("/debapi/sendpowersms2", LoginRoutes::sendPowerSms);
        b.on("/debapi/qprovince2", LoginRoutes::provinces);
        b.on("/debapi/listEleProvince2", LoginRoutes::eleProvinces);
        b.on("/debapi/sendMessageForLogin2", LoginRoutes::sendMessageForLogin);
        b.on("/debapi/loginByMessage2", LoginRoutes::loginByMessage);
        b.on("/debapi/login/facelogin", LoginRoutes::faceLogin);
        b.on("/mobilepay/rest/hxuserinfomobunify/logfacelogin", LoginRoutes::faceLogin);
        b.on("/debapi/getPublicKey", Pin::publicKey);
        b.on("/debapi/checkAndLogin2", LoginRoutes::checkAndLogin);
    }

    /** The login bean (CommonLoginResponse / LoginByMessageResponse): MBLNO and USRCNM obfuscated as the app reads them. */
    static JsonObject loginBean(Call call, JsonObject user) {
        JsonObject o = Beans.pick(user, "USRCNM", "ALSNM", "CARD_NUM", "LOG_ACC_STS", "PAY_ACC_STS", "RELFLG", "EMAIL",
                "ACCESS_UNIFY_FLAG", "ACCESS_CODE_LIST", "DISABLEDDATE");
        o.addProperty("MBL_AUTH_FLG", user.has("MBL_AUTH_FLG") ? Beans.str(user, "MBL_AUTH_FLG") : "1");
        o.addProperty("DRW_BAL", new java.math.BigDecimal(Beans.str(user, "DRW_BAL").isEmpty() ? "0" : Beans.str(user, "DRW_BAL"))
                .movePointRight(2).toBigInteger().toString());
        String mblno = Beans.str(user, "MBLNO");
        o.addProperty("MBLNO", AppCodec.encode(mblno));
        o.addProperty("USRCNM", AppCodec.encode(Beans.str(user, "USRCNM")));
        o.addProperty("LOGNM", mblno);
        o.addProperty("USERID", Beans.str(user, "USER_ID"));
        o.addProperty("USERIDMD5", Beans.md5(Beans.str(user, "USER_ID")));
        o.addProperty("SESSIONID", call.store.openSession(user));
        return o;
    }

    /** LOGINTYPE 1 = fingerprint (TOUCHID bound before), else password LOGPSW (+ CHECKCODE when the user must give one). */
    static JsonElement commLogin(Call call) throws ApiError {
        String account = call.field("USRID").isEmpty() ? call.field("MOBILE") : call.field("USRID");
        JsonObject user = call.store.user(account);
        if (user == null) {
            throw new ApiError("MCA01001", "账户不存在");
        }
        if ("1".equals(call.field("LOGINTYPE"))) {
            if (call.field("TOUCHID").isEmpty() || !call.field("TOUCHID").equals(Beans.str(user, "TOUCHID"))) {
                throw new ApiError("MCA01003", "指纹登录未开通，请使用密码登录");
            }
        } else if (!call.field("LOGPSW").equals(Beans.str(user, "LOGIN_PWD"))) {
            throw new ApiError("MCA01002", "登录密码错误");
        }
        return loginBean(call, user);
    }

    static JsonObject household(Call call) throws ApiError {
        JsonObject h = call.store.find("households", "POWER_USER_ID", call.field("POWER_USER_ID"));
        if (h == null || (!call.field("AREA_CODE").isEmpty() && !call.field("AREA_CODE").equals(Beans.str(h, "AREA_CODE")))) {
            throw new ApiError("MCA01011", "户号不存在");
        }
        return h;
    }

    static JsonElement whetherYouCanLogin(Call call) throws ApiError {
        JsonObject h = household(call);
        JsonObject o = new JsonObject();
        o.addProperty("LOGINFLAG", Beans.str(h, "OWNER_USER_ID").isEmpty() ? "0" : "1");
        return o;
    }

    /**
     * Household-number login with the query password QUERY_PWD, and the SMS code SMSCD when the household has an owner;
     * MCA00006 while the household is marked for its owner's identity check (IDENTITY_CHECK 1, cleared by checkAndLogin).
     */
    static JsonElement powerLogin(Call call) throws ApiError {
        JsonObject h = household(call);
        if (!call.field("QUERY_PWD").equals(Beans.str(h, "QUERY_PWD"))) {
            throw new ApiError("MCA01012", "查询密码错误");
        }
        JsonObject o = Beans.pick(h, "POWER_USER_ID", "AREA_CODE", "POWER_USER_NAME", "POWER_USER_ADDRESS", "DEFAULT_PW_FLAG");
        JsonObject owner = call.store.find("users", "USER_ID", Beans.str(h, "OWNER_USER_ID"));
        if (owner != null) {
            PayKit.checkSms(call, "SMSCD"); // LOGINFLAG 1: the login screen asks for the code too
        }
        o.addProperty("POWER_BIND_FLAG", owner == null ? "0" : "1");
        String seq = Long.toString(System.nanoTime());
        h.addProperty("RADOMSEQ", seq);
        o.addProperty("RADOMSEQ", seq);
        if ("1".equals(Beans.str(h, "IDENTITY_CHECK"))) {
            ApiError check = new ApiError("MCA00006", "需要身份验证");
            check.data = o; // the plain reply carries the household for the identity screen
            throw check;
        }
        if (owner != null) {
            JsonObject login = loginBean(call, owner);
            o.addProperty("LOGPWD_FLAG", Beans.str(owner, "LOGIN_PWD").isEmpty() ? "0" : "1");
            o.addProperty("SESSIONID", Beans.str(login, "SESSIONID"));
            o.addProperty("MBLNO", Beans.str(owner, "MBLNO"));
            o.addProperty("USERID", Beans.str(login, "USERID"));
            o.addProperty("USERIDMD5", Beans.str(login, "USERIDMD5"));
        }
        return o;
    }

    /** The household whose household login issued the request's RADOMSEQ (a later login replaces it), or null. */
    static JsonObject loginHousehold(Call call) {
        return call.field("RADOMSEQ").isEmpty() ? null : call.store.find("households", "RADOMSEQ", call.field("RADOMSEQ"));
    }

    /**
     * Identity check of a household login on a new device: the household whose login issued RADOMSEQ,
     * its name on the bank card, its owner's ID number CERTNO and the SMS code; clears its identity mark and signs the owner in.
     */
    static JsonElement checkAndLogin(Call call) throws ApiError {
        JsonObject h = loginHousehold(call);
        if (h == null) {
            throw new ApiError("MCA01011", "户号不存在");
        }
        PayKit.checkSms(call, "SMSCD");
        JsonObject owner = call.store.find("users", "USER_ID", Beans.str(h, "OWNER_USER_ID"));
        if (owner == null || !call.field("CERTNO").equals(Beans.str(owner, "ID_NO"))
                || !call.field("BNKCRDNAME").equals(Beans.str(h, "POWER_USER_NAME"))) {
            throw new ApiError("MCA01013", "身份信息验证不通过");
        }
        h.remove("IDENTITY_CHECK");
        JsonObject login = loginBean(call, owner);
        JsonObject o = Beans.pick(login, "SESSIONID", "USERID", "USERIDMD5");
        o.addProperty("MBLNO", Beans.str(owner, "MBLNO"));
        o.addProperty("LOGPWD_FLAG", Beans.str(owner, "LOGIN_PWD").isEmpty() ? "0" : "1");
        o.addProperty("REALNAME", Beans.str(owner, "USRCNM"));
        o.addProperty("CERTNO", Beans.str(owner, "ID_NO"));
        return o;
    }

    static JsonElement sendPowerSms(Call call) throws ApiError {
        household(call);
        return new JsonObject();
    }

    static JsonElement provinces(Call call) {
        JsonObject o = new JsonObject();
        JsonArray rec = new JsonArray();
        for (JsonElement p : call.store.list("provinces")) {
            JsonObject r = Beans.pick(p.getAsJsonObject(), "AREA_CODE", "AREA_NAME");
            // supportAreas (the household-binding picker) reads the five-digit code and the e-invoice flag
            r.addProperty("AREA_CODE_FIVE", Beans.str(r, "AREA_CODE") + "101");
            r.addProperty("IS_YX2", "0");
            rec.add(r);
        }
        o.add("REC", rec);
        return o;
    }

    /** The household login's province picker (Province5Digital): NAME and the five-digit CODE, whose first two digits the login sends as AREA_CODE. */
    static JsonElement eleProvinces(Call call) {
        JsonArray rec = new JsonArray();
        for (JsonElement p : call.store.list("provinces")) {
            JsonObject r = new JsonObject();
            r.addProperty("NAME", Beans.str(p.getAsJsonObject(), "AREA_NAME"));
            r.addProperty("CODE", Beans.str(p.getAsJsonObject(), "AREA_CODE") + "101");
            rec.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("REC", rec);
        return o;
    }

    static JsonElement sendMessageForLogin(Call call) throws ApiError {
        if (call.store.user(call.obfuscatedField("MOBILE")) == null) {
            throw new ApiError("MCA01001", "账户不存在");
        }
        return new JsonObject();
    }

    static JsonElement loginByMessage(Call call) throws ApiError {
        JsonObject user = call.store.user(call.field("MOBILE"));
        if (user == null) {
            user = call.store.user(call.obfuscatedField("MOBILE"));
        }
        if (user == null) {
            throw new ApiError("MCA01001", "账户不存在");
        }
        if (!call.field("MSGCODE").equals(Beans.str(call.store.data, "SMS_CODE"))) {
            throw new ApiError("MCA01004", "短信验证码错误");
        }
        JsonObject o = loginBean(call, user);
        o.addProperty("PHONE", Beans.str(user, "MBLNO"));
        return o;
    }

    /**
     * Face login: needs both face images; the stand-in has no face check beyond that. FACE_AUTH_FLAG as the login screens read it:
     * 02 signed in, 01 not recognised (they show repmsg), 03 face login not on (they go to the password login).
     */
    static JsonElement faceLogin(Call call) throws ApiError {
        String account = call.field("MOBILE").isEmpty() ? call.field("USRID") : call.field("MOBILE");
        JsonObject user = call.store.user(account);
        if (user == null) {
            throw new ApiError("MCA01001", "账户不存在");
        }
        JsonObject o = new JsonObject();
        if (!"02".equals(Beans.str(user, "FACE_ON"))) {
            o.addProperty("FACE_AUTH_FLAG", "03");
        } else if (!call.files.containsKey("IMAGE_BEST")) {
            o.addProperty("FACE_AUTH_FLAG", "01");
            o.addProperty("repmsg", "人脸识别未通过");
        } else {
            o = loginBean(call, user);
            o.addProperty("MBLNO", Beans.str(user, "MBLNO")); // the face login answers it plain: its screens store it as read
            o.addProperty("FACE_AUTH_FLAG", "02");
        }
        return o;
    }
}
