// Stand-in for the app's servers (see Backend): login/pay password check, change, set and reset,
// real name, nickname and avatar, face binding, mobile number change, protocols, authorization management.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class SettingsRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
        b.on("/debapi/checkLoginPWD", c -> checkPwd(c, "LOGPSW", "LOGIN_PWD"));
        b.on("/debapi/checkPaymentPWD", c -> checkPwd(c, "PAYPSW", "PAY_PWD"));
        b.on("/mobilepay/rest/hxuserinfomob/checkaccpwd", c -> checkPwd(c, "PAYPSW", "PAY_PWD"));
        b.on("/debapi/updateLoginPwd", c -> changePwd(c, "OLDLOGPSW", "NEWLOGPSW", "LOGIN_PWD"));
        b.on("/debapi/updatePaymentPwd", c -> changePwd(c, "OLDPAYPSW", "NEWPAYPSW", "PAY_PWD"));
        b.on("/debapi/queryIsPwd", SettingsRoutes::pwdFlags);
        b.on("/debapi/payPasswordChecker2", SettingsRoutes::pwdFlags);
        b.on("/debapi/setPayPwd2", SettingsRoutes::setPayPwd);
        b.on("/mobilepay/rest/hxuserinfomob/setpaypwd", SettingsRoutes::setPayPwd);
        b.on("/debapi/setPoweruserLogin2", SettingsRoutes::setLoginPwd);
        b.on("/mobilepay/rest/phonecodemob/checkphonecode", SettingsRoutes::checkCodeToken);
        b.on("/debapi/bindedlist", SettingsRoutes::oauthList);
        b.on("/debapi/oatuhUnbind", SettingsRoutes::oauthUnbind);
        b.on("/debapi/resetPayPwdVerify2", SettingsRoutes::resetVerify);
        b.on("/mobilepay/rest/hxuserinfomob/resetaccpwdverify", SettingsRoutes::resetVerify);
        b.on("/debapi/resetPaymentPwd2", SettingsRoutes::resetPayPwd);
        b.on("/mobilepay/rest/hxuserinfomob/resetaccpwd", SettingsRoutes::resetPayPwd);
        b.on("/debapi/identityQuery2", SettingsRoutes::identity);
        b.on("/mobilepay/rest/hxuserinfomob/identityQuery", SettingsRoutes::identity);
        b.on("/debapi/identityQuery", SettingsRoutes::nickname);
        b.on("/debapi/identityIdentityForceApply", SettingsRoutes::realName);
        b.on("/mobilepay/rest/identity/identityForceApply", SettingsRoutes::realName);
        b.on("/mobilepay/rest/uploaderidentity/uploadidentityBatch", SettingsRoutes::idCardImages);
        b.on("/debapi/updateImage", SettingsRoutes::avatar);
        b.on("/mobilepay/rest/hxuserinfomobunify/facebind", SettingsRoutes::faceBind);
        b.on("/mobilepay/rest/hxuserinfomobunify/faceunbind", SettingsRoutes::faceUnbind);
        b.on("/debapi/faceLogin2", SettingsRoutes::faceOff);
        b.on("/debapi/updatePhone2", SettingsRoutes::updatePhone);
        b.on("/mobilepay/rest/hxuserinfomobunify/updatePhone", SettingsRoutes::updatePhone);
        b.on("/debapi/identityVeri", SettingsRoutes::caIdentity);
        b.on("/debapi/applyquery", SettingsRoutes::caApplyQuery);
        b.on("/debapi/getConfiguredAgreementUrl2", SettingsRoutes::agreements);
        b.on("/mobilepay/rest/ywpageprotocol/getList", SettingsRoutes::agreements);
        b.on("/debapi/tenancyQueryNet", SettingsRoutes::tenancy);
        b.on("/mobilepay/rest/rentermanage/tenancyquery", SettingsRoutes::tenancy);
        b.on("/debapi/shareDetailNet", SettingsRoutes::shareDetail);
        b.on("/mobilepay/rest/rentermanage/sharedetail", SettingsRoutes::shareDetail);
        b.on("/debapi/shareManagingNet", SettingsRoutes::shareManaging);
        b.on("/mobilepay/rest/rentermanage/sharemanaging", SettingsRoutes::shareManaging);
        b.on("/mobilepay/rest/rentermanage/encryptshareinviting", SettingsRoutes::shareInviting);
    }

    /** RESULT true/false; on true a TOKEN that the following change must bring. */
    static JsonElement checkPwd(Call call, String field, String stored) throws ApiError {
        JsonObject user = call.user();
        JsonObject o = new JsonObject();
        boolean ok = pwd(call, field).equals(Beans.str(user, stored));
        o.addProperty("RESULT", String.valueOf(ok));
        if (ok) {
            String token = UUID.randomUUID().toString().replace("-", "");
            user.addProperty("PWD_TOKEN", token);
            o.addProperty("TOKEN", token);
        }
        return o;
    }

    /** ENCRPY_TYPE 1: the app sent the password through AtbashAndBas64cryptor. */
    static String pwd(Call call, String field) {
        return "1".equals(call.field("ENCRPY_TYPE")) ? call.obfuscatedField(field) : call.field(field);
    }

    /** The TOKEN of the last check (or the old password) allows the new password. */
    static JsonElement changePwd(Call call, String oldField, String newField, String stored) throws ApiError {
        JsonObject user = call.user();
        boolean byToken = !call.field("TOKEN").isEmpty() && call.field("TOKEN").equals(Beans.str(user, "PWD_TOKEN"));
        if (!byToken && !pwd(call, oldField).equals(Beans.str(user, stored))) {
            throw new ApiError("MCA01002", "原密码错误");
        }
        if (pwd(call, newField).isEmpty()) {
            throw new ApiError("MCA01008", "新密码不能为空");
        }
        user.addProperty(stored, pwd(call, newField));
        user.remove("PWD_TOKEN");
        if (!call.field("PAY_PWD_LV").isEmpty() && "PAY_PWD".equals(stored)) {
            user.addProperty("PAY_PWD_LV", call.field("PAY_PWD_LV"));
        }
        return Beans.pick(user, "PAY_PWD_LV");
    }

    static JsonElement pwdFlags(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject o = new JsonObject();
        // The app reads "0" as set, "1" as not set (PwdManageActivity, PayPassChecker).
        o.addProperty("PAY_PWD_FLAG", Beans.str(user, "PAY_PWD").isEmpty() ? "1" : "0");
        o.addProperty("LOG_PWD_FLAG", Beans.str(user, "LOGIN_PWD").isEmpty() ? "1" : "0");
        return o;
    }

    static JsonElement setPayPwd(Call call) throws ApiError {
        JsonObject user = call.user();
        PayKit.checkSms(call, "SMSCD");
        user.addProperty("PAY_PWD", call.field("PAYPSW"));
        user.addProperty("PAY_PWD_LV", call.field("PAY_PWD_LV"));
        return Beans.pick(user, "PAY_PWD_LV");
    }

    /**
     * The session user's new login password LOGPSW with the SMS code MSGPSW: set on the password screen
     * (PwdSetActivity) and by the new-device guide (GuideSetLoginPasswordActivity).
     */
    static JsonElement setLoginPwd(Call call) throws ApiError {
        JsonObject user = call.user();
        PayKit.checkSms(call, "MSGPSW");
        if (call.field("LOGPSW").isEmpty()) {
            throw new ApiError("MCA01008", "新密码不能为空");
        }
        user.addProperty("LOGIN_PWD", call.field("LOGPSW"));
        return new JsonObject();
    }

    /** Real name + ID number (+ a bound card) prove the user; answers a reset token. */
    static JsonElement resetVerify(Call call) throws ApiError {
        JsonObject user = call.user();
        // the reset screen sends name and ID number through AtbashAndBas64cryptor
        String cert = call.field("CERTNO").matches("\\d{17}[\\dXx]") ? call.field("CERTNO") : call.obfuscatedField("CERTNO");
        String name = call.field("USERNAME").equals(Beans.str(user, "USRCNM")) ? call.field("USERNAME") : call.obfuscatedField("USERNAME");
        if (!cert.equalsIgnoreCase(Beans.str(user, "ID_NO"))
                || (!name.isEmpty() && !name.equals(Beans.str(user, "USRCNM")))) {
            throw new ApiError("MCA01009", "身份信息不一致");
        }
        String card = call.obfuscatedField("BNKCRDNO");
        if (!card.isEmpty() && CashierRoutes.cardByNo(call.store, user, card) == null) {
            throw new ApiError("MCA01010", "银行卡信息不一致");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("PWD_TOKEN", token);
        JsonObject o = new JsonObject();
        o.addProperty("MBLNO", Beans.str(user, "MBLNO"));
        o.addProperty("SMSTOKEN", token);
        return o;
    }

    static JsonElement resetPayPwd(Call call) throws ApiError {
        JsonObject user = call.user();
        if (call.field("TOKEN").isEmpty() || !call.field("TOKEN").equals(Beans.str(user, "PWD_TOKEN"))) {
            throw new ApiError("MCA01015", "验证已失效，请重新验证");
        }
        user.addProperty("PAY_PWD", call.field("NEWPAYPSW"));
        if (!call.field("PAY_PWD_LV").isEmpty()) {
            user.addProperty("PAY_PWD_LV", call.field("PAY_PWD_LV"));
        }
        user.remove("PWD_TOKEN");
        return Beans.pick(user, "PAY_PWD_LV");
    }

    /** IdentityQuery: STATUS 3 = real name verified (the user has ID_NO; the screens read 2/3/4 so), 0 = not. */
    static JsonElement identity(Call call) throws ApiError {
        JsonObject user = call.user();
        boolean verified = !Beans.str(user, "ID_NO").isEmpty();
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", verified ? "3" : "0");
        // the screens read both through AtbashAndBas64cryptor.decrypt
        o.addProperty("USER_NAME", AppCodec.encode(Beans.str(user, "USRCNM")));
        o.addProperty("CERT_NO", AppCodec.encode(Beans.str(user, "ID_NO")));
        o.addProperty("USER_ID", Beans.str(user, "USER_ID"));
        o.addProperty("FORCEFLAG", Beans.str(user, "FORCEFLAG"));
        o.addProperty("QUICKFLAG", Beans.str(user, "CARD_NUM").equals("0") ? "0" : "1");
        o.addProperty("IDENTITY_TIME", BillRoutes.shown(Beans.str(user, "IDENTITY_TIME")));
        // a refused ID card (FORCEFLAG 3): the tries left today and the refusal's reason, as the user's record keeps them
        o.addProperty("IDENTITY_COUNT", Beans.str(user, "IDENTITY_COUNT"));
        o.addProperty("RETURN_INFO", Beans.str(user, "RETURN_INFO"));
        return o;
    }

    /** NickNameActivity sends the new nickname ALSNM here. */
    static JsonElement nickname(Call call) throws ApiError {
        JsonObject user = call.user();
        if (call.field("ALSNM").trim().isEmpty()) {
            throw new ApiError("MCA01016", "昵称不能为空");
        }
        user.addProperty("ALSNM", call.field("ALSNM"));
        return identity(call);
    }

    static JsonElement realName(Call call) throws ApiError {
        JsonObject user = call.user();
        if (call.field("REALNAME").isEmpty() || !call.field("CERTNO").matches("\\d{17}[\\dXx]")) {
            throw new ApiError("MCA01017", "姓名或身份证号不正确");
        }
        user.addProperty("USRCNM", call.field("REALNAME"));
        user.addProperty("ID_NO", call.field("CERTNO"));
        user.addProperty("RELFLG", "3"); // verified, as the identity query then answers (STATUS 3)
        user.addProperty("FORCEFLAG", "1"); // ID card verified (RealNameMainActivity)
        user.addProperty("IDENTITY_TIME", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "2"); // AuthRealNameInActivity: "2" passed
        return o;
    }

    /** The ID card photos FRONTPIC and BACKPIC (multipart); FILE_IDn as "id_side", the card's name and number. */
    static JsonElement idCardImages(Call call) throws ApiError {
        JsonObject user = call.user();
        if (!call.files.containsKey("FRONTPIC") || !call.files.containsKey("BACKPIC")) {
            throw new ApiError("MCA01019", "请上传身份证正反面照片");
        }
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "2");
        o.addProperty("FILE_ID1", PayKit.newId("F") + "_frontPic");
        o.addProperty("FILE_ID2", PayKit.newId("B") + "_backPic");
        o.addProperty("CERTNO", Beans.str(user, "ID_NO"));
        o.addProperty("USER_NAME", Beans.str(user, "USRCNM"));
        return o;
    }

    static JsonElement avatar(Call call) throws ApiError {
        JsonObject user = call.user();
        if (call.field("IMAGEBASE").isEmpty()) {
            throw new ApiError("MCA01018", "图片为空");
        }
        user.addProperty("IMAGEBASE", call.field("IMAGEBASE"));
        user.addProperty("USER_ICON_URL", "/mobresource/usericon/" + Beans.str(user, "USER_ID") + ".png");
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "1");
        o.addProperty("MESSAGE", "修改成功");
        return o;
    }

    static JsonElement faceBind(Call call) throws ApiError {
        JsonObject user = call.user();
        if (!call.files.containsKey("IMAGE_BEST")) {
            throw new ApiError("MCA01005", "人脸识别未通过");
        }
        user.addProperty("FACE_ON", "02"); // the codes the app reads: 02 on, 01 off
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("msg", "刷脸登录开通成功");
        return o;
    }

    static JsonElement faceUnbind(Call call) throws ApiError {
        call.user().addProperty("FACE_ON", "01");
        return new JsonObject();
    }

    /** SwipFaceSettingActivity switches face login off (SwipFaceModel): STATUS 0 unbound now, 02 already unbound. */
    static JsonElement faceOff(Call call) throws ApiError {
        JsonObject user = call.user();
        boolean on = "02".equals(Beans.str(user, "FACE_ON"));
        user.addProperty("FACE_ON", "01");
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", on ? "0" : "02");
        o.addProperty("MSG", on ? "解绑人脸成功" : "当前账户为解绑状态");
        return o;
    }

    /** New phone PHONE with the SMS code MSGCODE; refused when another user has it. */
    static JsonElement updatePhone(Call call) throws ApiError {
        JsonObject user = call.user();
        String phone = AccountRoutes.phone(call, "PHONE");
        PayKit.checkSms(call, "MSGCODE");
        JsonObject o = new JsonObject();
        if (call.store.user(phone) != null) {
            o.addProperty("CODE", "0");
            o.addProperty("MSG", "该手机号已被注册");
            o.addProperty("MSG_ONE", "");
            return o;
        }
        user.addProperty("MBLNO", phone);
        o.addProperty("CODE", "1");
        o.addProperty("MSG", "手机号修改成功");
        o.addProperty("MSG_ONE", phone);
        return o;
    }

    static JsonElement caIdentity(Call call) throws ApiError {
        JsonObject user = call.user();
        if (!call.obfuscatedField("CERTNO").equalsIgnoreCase(Beans.str(user, "ID_NO"))) {
            throw new ApiError("MCA01009", "身份信息不一致");
        }
        JsonObject o = new JsonObject();
        o.addProperty("PHONE", Beans.str(user, "MBLNO"));
        o.addProperty("USER_ID", Beans.str(user, "USER_ID"));
        return o;
    }

    /** The certificate screen's apply button (CaQueryRModel): the real name the ID step asks the number of. */
    static JsonElement caApplyQuery(Call call) throws ApiError {
        JsonObject o = new JsonObject();
        o.addProperty("USER_NAME", Beans.str(call.user(), "USRCNM"));
        return o;
    }

    static JsonElement agreements(Call call) {
        JsonObject o = new JsonObject();
        o.add("REC", call.store.list("agreements").deepCopy());
        return o;
    }

    static JsonElement tenancy(Call call) throws ApiError {
        call.user();
        JsonObject o = new JsonObject();
        o.add("REC", call.store.list("tenancyTips").deepCopy());
        return o;
    }

    static final String[] SHARE = {"SHARE_INFO_ID", "PROVINCE_CODE", "ROLE", "SHARED_NAME", "SHARED_MOBILE",
            "RENT_BEGIN_TIME", "RENT_END_TIME", "IS_AUTHORIZE_INVOICE", "IS_AUTHORIZE_BILL"};

    static int shares(Store store, String powerUserId) {
        int n = 0;
        for (JsonElement e : store.list("shares")) {
            n += Beans.str(e.getAsJsonObject(), "POWER_USER_ID").equals(powerUserId) ? 1 : 0;
        }
        return n;
    }

    /** The accesses the owner of POWER_USER_ID has granted. */
    static JsonElement shareDetail(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject h = AccountRoutes.household(call);
        JsonArray rec = new JsonArray();
        for (JsonElement e : call.store.list("shares")) {
            JsonObject s = e.getAsJsonObject();
            if (Beans.str(s, "POWER_USER_ID").equals(call.field("POWER_USER_ID"))) {
                rec.add(Beans.pick(s, SHARE));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("POWER_MARK", Beans.str(h, "OWNER_USER_ID").equals(Beans.str(user, "USER_ID")) ? "00" : "01"); // 00 the owner: the list offers a new grant
        o.add("SHARED_REC", rec);
        return o;
    }

    static JsonElement shareManaging(Call call) throws ApiError {
        call.user();
        JsonObject s = call.store.find("shares", "SHARE_INFO_ID", call.field("SHARE_INFO_ID"));
        if (s == null) {
            throw new ApiError("MCA01019", "授权记录不存在");
        }
        return Beans.pick(s, SHARE);
    }

    /** Grants (TYPE 1) or withdraws (TYPE 2) access to a household; only its owner may. */
    static JsonElement shareInviting(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject h = AccountRoutes.household(call);
        if (!Beans.str(h, "OWNER_USER_ID").equals(Beans.str(user, "USER_ID"))) {
            throw new ApiError("MCA01014", "未绑定该户号");
        }
        // a new grant brings the SMS code sent to the tenant's phone
        if ("01".equals(call.field("TYPE"))) {
            PayKit.checkSms(call, "CHECK_CODE");
        }
        JsonObject s = call.store.find("shares", "SHARE_INFO_ID", call.field("SHARE_INFO_ID"));
        // the authorization screen sends 01 new, 02 edit, 03 clear
        if (("2".equals(call.field("TYPE")) || "03".equals(call.field("TYPE"))) && s != null) {
            call.store.list("shares").remove(s);
        } else {
            if (s == null) {
                s = new JsonObject();
                s.addProperty("SHARE_INFO_ID", "S" + System.nanoTime());
                call.store.list("shares").add(s);
            }
            for (String k : SHARE) {
                if (!"SHARE_INFO_ID".equals(k) && !call.field(k).isEmpty()) {
                    // the screen sends name and phone through AtbashAndBas64cryptor
                    s.addProperty(k, k.startsWith("SHARED_") ? call.obfuscatedField(k) : call.field(k));
                }
            }
            s.addProperty("POWER_USER_ID", call.field("POWER_USER_ID"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("RTN_CODE", "00");
        o.addProperty("IS_SHARED", "1");
        return o;
    }

    /** SMS code check; a signed-in user gets the TOKEN that a password reset then brings (PWD_TOKEN). */
    static JsonElement checkCodeToken(Call call) throws ApiError {
        PayKit.checkSms(call, "MSGPSW");
        JsonObject user = call.store.userBySession(call.sessionId());
        JsonObject o = new JsonObject();
        if (user != null) {
            String token = Beans.str(user, "PWD_TOKEN").isEmpty()
                    ? UUID.randomUUID().toString().replace("-", "") : Beans.str(user, "PWD_TOKEN");
            user.addProperty("PWD_TOKEN", token);
            o.addProperty("TOKEN", token);
        }
        return o;
    }

    /** The user's bound third-party accounts: WeChat (OAUTH_TYPE 1) when WX_CODE is set. */
    static JsonElement oauthList(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonArray list = new JsonArray();
        if (!Beans.str(user, "WX_CODE").isEmpty()) {
            JsonObject wx = new JsonObject();
            wx.addProperty("OAUTH_TYPE", "1");
            wx.addProperty("BIND_STATUS", "1");
            wx.addProperty("OAUTH_ID", Beans.str(user, "WX_CODE"));
            wx.addProperty("USER_NAME", Beans.str(user, "WX_NAME"));
            list.add(wx);
        }
        JsonObject o = new JsonObject();
        o.add("OAUTH_ACC_LIST", list);
        return o;
    }

    /** Unbinds the WeChat account OAUTH_ID; STATUS 1 when it was bound. */
    static JsonElement oauthUnbind(Call call) throws ApiError {
        JsonObject user = call.user();
        boolean bound = !call.field("OAUTH_ID").isEmpty() && call.field("OAUTH_ID").equals(Beans.str(user, "WX_CODE"));
        if (bound) {
            user.remove("WX_CODE");
            user.remove("WX_NAME");
        }
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", bound ? "1" : "0");
        return o;
    }
}
