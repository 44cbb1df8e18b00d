// Stand-in for the app's servers (see Backend): the start chain and main screen — user info,
// mobile token, version check, touch id, festival/skin/theme, QR codes, protocols, logout.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;


final class StartRoutes implements Backend.Routes {

    static final String[] USER_FIELDS = {"USER_ID", "USRCNM", "ALSNM", "ID_NO", "DRW_BAL", "CARD_NUM", "FACE_ON",
            "FORCEFLAG", "IS_AGRICULE_ELEC", "IS_ELE_FAMILY", "IS_PRO_STAFF", "LOGIN_ORDER", "PAY_PWD_LV",
            "PROMOTION_POLITENESS", "PROVINCE_CODE", "RELFLG", "SERCOD", "DISABLEDDATE", "IS_CACERT_USER", "EMAIL"};

    @Override
    public void register(Backend b) {
        b.on("/debapi/queryUserInfo2", StartRoutes::userInfo);
        b.on("/mobilepay/rest/hxuserinfomob/queryuserinfo", StartRoutes::userInfo);
        b.on("/debapi/obtainMobileToken2", StartRoutes::mobileToken);
        b.on("/mobilepay/rest/consumeunionmob/obtainMobileToken", StartRoutes::mobileToken);
        b.on("/debapi/checkVersion2", StartRoutes::checkVersion);
        b.on("/debapi/bindTouchId2", StartRoutes::bindTouchId);
        b.on("/debapi/getFestivalActivity", StartRoutes::festival);
        b.on("/debapi/queryAppSkinSource", StartRoutes::skins);
        b.on("/debapi/queryTheme", StartRoutes::theme);
        b.on("/debapi/analysisQrCodeNet", StartRoutes::qrCode);
        b.on("/mobilepay/rest/scan/qrcode", StartRoutes::qrCode);
        b.on("/debapi/scanqrcodeNet", StartRoutes::promotion);
        b.on("/mobilepay/rest/promotion/scanqrcode", StartRoutes::promotion);
        b.on("/debapi/queryModifyProtocols", StartRoutes::queryProtocols);
        b.on("/debapi/modifyProtocols", StartRoutes::agreeProtocols);
        b.on("/debapi/loginOut2", StartRoutes::logout);
        b.on("/adsiteinterface/ad/query", StartRoutes::ads);
        b.on("/debapi/oatuhLogin2", StartRoutes::weChatLogin);
        b.on("/debapi/oatuhSendSms2", StartRoutes::weChatSms);
        b.on("/debapi/oatuhloginBindAccount2", StartRoutes::weChatBindAccount);
        b.on("/debapi/oauthbingingWX", StartRoutes::weChatBind);
    }

    /** WeChat login: the code stands for the WeChat account; STATUS 1 signs its bound user in, 2 asks to bind. */
    static JsonElement weChatLogin(Call call) {
        for (JsonElement e : call.store.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!call.field("CODE").isEmpty() && call.field("CODE").equals(Beans.str(user, "WX_CODE"))) {
                JsonObject o = LoginRoutes.loginBean(call, user);
                o.addProperty("MBLNO", Beans.str(user, "MBLNO")); // plain: WXLoginActivity.loginSuccess stores it as read
                o.addProperty("STATUS", "1");
                return o;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "2");
        return o;
    }

    /** The SMS of the WeChat phone binding (OatuhLoginSendSmsModel): ACC_EXIST 1 when MBL_NO has an account, 2 when not. */
    static JsonElement weChatSms(Call call) throws ApiError {
        String mbl = AccountRoutes.phone(call, "MBL_NO");
        if (!mbl.matches("1\\d{10}")) {
            throw new ApiError("MCA01006", "手机号格式不正确");
        }
        JsonObject o = new JsonObject();
        o.addProperty("MBL_NO", mbl);
        o.addProperty("ACC_EXIST", call.store.user(mbl) == null ? "2" : "1");
        return o;
    }

    /** Binds the WeChat CODE to MOBILE_PHONE after SMS_CODE: its account (LOG_PWD checked) or a new one; signs it in (STATUS 1). */
    static JsonElement weChatBindAccount(Call call) throws ApiError {
        PayKit.checkSms(call, "SMS_CODE");
        String mbl = AccountRoutes.phone(call, "MOBILE_PHONE");
        JsonObject user = call.store.user(mbl);
        if (user == null) {
            user = AccountRoutes.newUser(call, mbl, call.field("LOG_PWD"));
        } else if (!call.field("LOG_PWD").equals(Beans.str(user, "LOGIN_PWD"))) {
            throw new ApiError("MCA01002", "登录密码错误");
        }
        user.addProperty("WX_CODE", call.field("CODE"));
        JsonObject o = LoginRoutes.loginBean(call, user);
        o.addProperty("MBLNO", Beans.str(user, "MBLNO")); // plain: BindPhoneActivity.bindOrBindLogin stores it as read
        o.addProperty("STATUS", "1");
        return o;
    }

    /** Binds the WeChat CODE to the signed-in user (OauthbingingResp): BIND_STATUS 0 when another account holds it. */
    static JsonElement weChatBind(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject holder = call.store.find("users", "WX_CODE", call.field("CODE"));
        JsonObject o = new JsonObject();
        if (call.field("CODE").isEmpty() || holder != null && holder != user) {
            o.addProperty("BIND_STATUS", "0");
            o.addProperty("BIND_MSG", "该微信已绑定其他账户");
            return o;
        }
        user.addProperty("WX_CODE", call.field("CODE"));
        user.addProperty("WX_NAME", "微信用户");
        o.addProperty("BIND_STATUS", "1");
        o.addProperty("BIND_NKNAME", Beans.str(user, "WX_NAME"));
        o.addProperty("OAUTH_ID", call.field("CODE"));
        return o;
    }

    static final String QR_SCAN_PREFIX = "/oauth/sdk/scan/";

    /**
     * The QR-login library (qrscanoauth, GET, signed as apiSignUtils): scan/notify marks the web page's code uuid
     * scanned; scan/confirm signs it in for the user whose SERCOD is the token, or cancels it when the token is empty.
     * Kept in qrScans; answered {code (0 = success), msg} as its entities read them.
     */
    static JsonObject qrScan(String path, Map<String, String> q, Store store) {
        JsonObject o = new JsonObject();
        String uuid = q.getOrDefault("uuid", "");
        if (!HomeRoutes.oauthSign(q).equals(q.get("sign")) || uuid.isEmpty()) {
            return HomeRoutes.oauthReply(o, -1, "签名错误");
        }
        JsonObject scan = store.find("qrScans", "UUID", uuid);
        if (scan == null) {
            scan = new JsonObject();
            scan.addProperty("UUID", uuid);
            store.list("qrScans").add(scan);
        }
        if (path.endsWith("/notify")) {
            scan.addProperty("STATUS", "SCANNED");
        } else if (path.endsWith("/confirm") && q.getOrDefault("token", "").isEmpty()) {
            scan.addProperty("STATUS", "CANCELLED");
        } else if (path.endsWith("/confirm")) {
            JsonObject user = store.find("users", "SERCOD", q.get("token"));
            if (user == null) {
                return HomeRoutes.oauthReply(o, -1001, "token已过期");
            }
            scan.addProperty("STATUS", "CONFIRMED");
            scan.addProperty("USER_ID", Beans.str(user, "USER_ID"));
            scan.addProperty("RANDOM", q.getOrDefault("random", ""));
        } else {
            return HomeRoutes.oauthReply(o, 404, "no such path: " + path);
        }
        return HomeRoutes.oauthReply(o, 0, "success");
    }

    /** Ad server (htjcadsdk): the stored ads of the asked place ({data:{REC}}), none when there are none. */
    static JsonElement ads(Call call) {
        JsonArray rec = new JsonArray();
        for (JsonElement e : call.store.list("ads")) {
            String place = Beans.str(e.getAsJsonObject(), "AD_PLACE_CODE");
            if (place.isEmpty() || place.equals(call.field("AD_PLACE_CODE"))) {
                rec.add(e);
            }
        }
        JsonObject o = new JsonObject();
        o.add("REC", rec);
        return o;
    }

    /** UserInfoBean / QueryUserInfoBean of the session's user; MBLNO and USRCNM obfuscated as the app reads them. */
    static JsonElement userInfo(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject o = Beans.pick(user, USER_FIELDS);
        String mblno = Beans.str(user, "MBLNO");
        o.addProperty("MBLNO", AppCodec.encode(mblno));
        o.addProperty("MBLNO_CIPHER", AppCodec.encode(mblno));
        o.addProperty("USRCNM", AppCodec.encode(Beans.str(user, "USRCNM")));
        o.addProperty("DRW_BAL", CashierRoutes.toFen(Beans.str(user, "DRW_BAL"))); // in fen, as the screens read it
        o.addProperty("SESSIONID", call.sessionId());
        WealthRoutes.dfb(call, o);
        // account safety shows RELFLG_VIEW as its real-name label and the WeChat mark for OAUTH_BIND_TYPE 1
        o.addProperty("RELFLG_VIEW", Beans.str(user, "RELFLG").matches("[234]") ? "已实名" : "未实名");
        o.addProperty("OAUTH_BIND_TYPE", Beans.str(user, "WX_CODE").isEmpty() ? "0" : "1");
        o.addProperty("SERTM", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        return o;
    }

    static JsonElement mobileToken(Call call) throws ApiError {
        call.user();
        return new JsonObject();
    }

    /** Upgrade: the newest version when the app's APPVERSIONCODE is older, else APPSTATUS 0. */
    static JsonElement checkVersion(Call call) {
        JsonObject latest = call.store.data.getAsJsonObject("version");
        JsonObject o = Beans.pick(latest, "APPVERSION", "APPVERSIONCODE", "APPNAME", "APPCOMMENT", "FILEPATH",
                "FILESIZE", "APPMD5", "UPDATETYPE");
        long have;
        try {
            have = Long.parseLong(call.field("APPVERSIONCODE"));
        } catch (NumberFormatException e) {
            have = 0;
        }
        boolean newer = Long.parseLong(Beans.str(latest, "APPVERSIONCODE")) > have;
        o.addProperty("APPSTATUS", newer ? "1" : "0");
        return o;
    }

    static JsonElement bindTouchId(Call call) throws ApiError {
        JsonObject user = call.user();
        user.addProperty("TOUCHID", call.field("TOUCHID"));
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "0");
        o.addProperty("MSG", "指纹登录开启成功");
        return o;
    }

    static JsonElement festival(Call call) {
        return Beans.pick(call.store.data.getAsJsonObject("festival"), "TIP_STATUS", "ACTIVITY_URL");
    }

    /** Skins of the province PROVINCE_CODE (none by default). */
    static JsonElement skins(Call call) {
        JsonArray rec = new JsonArray();
        for (JsonElement e : call.store.list("skins")) {
            JsonObject s = e.getAsJsonObject();
            if (Beans.str(s, "PROVINCE_CODE").equals(call.field("PROVINCE_CODE"))) {
                rec.add(s.deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        o.add("REC", rec);
        return o;
    }

    static JsonElement theme(Call call) {
        return call.store.data.getAsJsonObject("theme").deepCopy();
    }

    /** A QR code of the store's qrcodes list (QRCODE_DATA), else refused. */
    static JsonElement qrCode(Call call) throws ApiError {
        JsonObject q = call.store.find("qrcodes", "QRCODE_DATA", call.field("QRCODE_DATA"));
        if (q == null) {
            throw new ApiError("MCA02001", "无法识别的二维码");
        }
        return Beans.pick(q, "BUSS_TYPE", "BUSS_DATA", "POWER_USER_ID", "PROVINCE_CODE");
    }

    /** Records who promoted whom; answers the promotion plan. */
    static JsonElement promotion(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject rec = new JsonObject();
        rec.addProperty("PROMOTION_USRID", call.field("PROMOTION_USRID"));
        rec.addProperty("BE_POPULARIZED_USRID", Beans.str(user, "USER_ID"));
        call.store.list("promotions").add(rec);
        return Beans.pick(call.store.data.getAsJsonObject("promotionPlan"), "PROMOTION_PLAN", "PLAN_URL");
    }

    /** The protocols the session's user has not agreed to yet. */
    static JsonElement queryProtocols(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonArray agreed = user.has("AGREED_PROTOCOLS") ? user.getAsJsonArray("AGREED_PROTOCOLS") : new JsonArray();
        JsonArray rec = new JsonArray();
        for (JsonElement e : call.store.list("protocols")) {
            JsonObject p = e.getAsJsonObject();
            if (!agreed.contains(p.get("PROTOCOL_ID"))) {
                rec.add(p.deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("REC_NUM", String.valueOf(rec.size()));
        o.add("REC", rec);
        return o;
    }

    /** Marks the protocols of REC (the PROTOCOL_IDs the consent dialog sends, as a JSON string) agreed by the session's user. */
    static JsonElement agreeProtocols(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonArray agreed = user.has("AGREED_PROTOCOLS") ? user.getAsJsonArray("AGREED_PROTOCOLS") : new JsonArray();
        for (JsonElement e : JsonParser.parseString(call.field("REC")).getAsJsonArray()) {
            agreed.add(e.getAsJsonObject().get("PROTOCOL_ID"));
        }
        user.add("AGREED_PROTOCOLS", agreed);
        return new JsonObject();
    }

    static JsonElement logout(Call call) throws ApiError {
        call.user();
        call.store.closeSession(call.sessionId());
        return new JsonObject();
    }
}
