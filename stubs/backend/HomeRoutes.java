// Stand-in for the app's servers (see Backend): home menus and power cards, home user/fund/points
// data, discovery news, message centre, feedback, QR-scan login, the OAuth SDK (third-party app authorization).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.zalnevex.authorizationLogin.networkData.apiSignUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class HomeRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
        b.on("/debapi/fragment/homeMenusAndPowerCards", HomeRoutes::homeMenus);
        b.on("/debapi/reqHomePowerUserList2", HomeRoutes::powerUserList);
        b.on("/debapi/reqHomePowerDetaiData2", HomeRoutes::powerDetail);
        b.on("/debapi/electricity/poweruserdetailmsg", HomeRoutes::powerDetail);
        b.on("/mobilepay/rest/consumeelectricity/poweruserdetailmsg", HomeRoutes::powerDetail);
        b.on("/debapi/reqHomeUserInfoData2", HomeRoutes::homeUserInfo);
        b.on("/debapi/getUserIconUrl", HomeRoutes::userIcon);
        b.on("/mobilepay/rest/hxuserinfomob/getUserIconUrl", HomeRoutes::userIcon);
        b.on("/debapi/queryPromotionPlanNet", HomeRoutes::promotionPlan);
        b.on("/mobilepay/rest/promotion/querypromotionplan", HomeRoutes::promotionPlan);
        b.on("/debapi/reqHomeFundSummaryData2", c -> holdings(c.user()));
        b.on("/debapi/reqHomeFinance2", HomeRoutes::finance);
        b.on("/debapi/reHomePoints", HomeRoutes::points);
        b.on("/debapi/getTempToken", HomeRoutes::tempToken);
        b.on("/debapi/queryBusinessConfig", HomeRoutes::businessConfig);
        b.on("/debapi/useCheck2", c -> Beans.pick(c.user(), "IS_PERMISSIONS", "ACTIVITY_URL", "FLAG"));
        b.on("/debapi/reqDiscoveryCategoryListData2", HomeRoutes::categories);
        b.on("/debapi/reqDiscoveryNewsListData2", HomeRoutes::news);
        b.on("/debapi/onlineArticle/queryArticleListByType", HomeRoutes::news);
        b.on("/debapi/onlineArticle", HomeRoutes::news);
        b.on("/debapi/onlineArticle/hots", HomeRoutes::news);
        b.on("/debapi/requestArticleDetails2", HomeRoutes::article);
        b.on("/debapi/reqHomeIndexArticleListData2", HomeRoutes::indexArticles);
        b.on("/debapi/queryMyMessageNet", HomeRoutes::myMessages);
        b.on("/debapi/querMsgListNet", HomeRoutes::messageList);
        b.on("/debapi/deletMessageNet", HomeRoutes::deleteMessage);
        b.on("/debapi/updataAllMessageStatusNet", HomeRoutes::readAll);
        b.on("/debapi/getRandom", HomeRoutes::random);
        b.on("/mobilepay/rest/othermob/fbinfo", HomeRoutes::feedback);
        b.on("/debapi/QRScanLogin", HomeRoutes::qrScanLogin);
    }

    /** The OAuth SDK's GET API (com.zalnevex.authorizationLogin), answered with its own {code (0 = success), msg, data}. */
    static final String OAUTH_PREFIX = "/oauth/sdk/";

    static JsonObject oauth(String path, Map<String, String> q, Store store) {
        JsonObject o = new JsonObject();
        JsonObject app = store.find("oauthApps", "APP_ID", q.getOrDefault("app_id", ""));
        if (!oauthSign(q).equals(q.get("sign"))) {
            return oauthReply(o, -1, "签名错误");
        }
        if (app == null || !Beans.str(app, "APP_SIGN").equals(q.get("app_sign"))
                || !Beans.str(app, "APP_PACKAGE_NAME").equals(q.get("app_package_name"))) {
            return oauthReply(o, -1010, "应用未授权");
        }
        JsonObject data = new JsonObject();
        if (path.endsWith("/validate/app")) {
            data.addProperty("logo", Beans.str(app, "LOGO"));
        } else if (path.endsWith("/oauth/code")) {
            // the token is the user's SERCOD (what the app sends)
            JsonObject user = q.getOrDefault("token", "").isEmpty() ? null : store.find("users", "SERCOD", q.get("token"));
            if (user == null) {
                return oauthReply(o, -1001, "token已过期");
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            JsonObject issued = new JsonObject();
            issued.addProperty("CODE", code);
            issued.addProperty("APP_ID", Beans.str(app, "APP_ID"));
            issued.addProperty("USER_ID", Beans.str(user, "USER_ID"));
            issued.addProperty("STATE", q.getOrDefault("state", ""));
            store.list("oauthCodes").add(issued);
            data.addProperty("code", code);
        } else {
            return oauthReply(o, 404, "no such path: " + path);
        }
        o.add("data", data);
        return oauthReply(o, 0, "success");
    }

    static JsonObject oauthReply(JsonObject o, int code, String msg) {
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** The sign of the SDKs' GET parameters (apiSignUtils), without sign and timestamp (added after signing). */
    static String oauthSign(Map<String, String> q) {
        Map<String, String> signed = new HashMap<>(q);
        signed.remove("sign");
        signed.remove("timestamp");
        return apiSignUtils.getSignContent(signed);
    }

    /** A household as the home power card (HomePowerUserDetailData). */
    static JsonObject card(JsonObject h) {
        JsonObject o = Beans.pick(h, "POWER_USER_ID", "POWER_USER_NAME", "POWER_USER_ADDRESS", "AREA_CODE", "BALANCE");
        o.addProperty("PROVINCE_CODE", Beans.str(h, "AREA_CODE"));
        o.addProperty("AREA_CODE_FIVE", Beans.str(h, "AREA_CODE") + "101");
        o.addProperty("CUSTOME_ID", Beans.str(h, "POWER_USER_ID"));
        o.addProperty("CUSTOME_NAME", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("USE_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
        o.addProperty("TOTAL_ARREARAGE", Beans.str(h, "OWED"));
        o.addProperty("PAYABLE_AMT", Beans.str(h, "OWED"));
        o.addProperty("AVAILABLE_BALANCE", Beans.str(h, "BALANCE"));
        o.addProperty("IS_NEW_INTERFACE", "1");
        // the card's row (FORM row of EleNewUserInfoResponseBean): 01 what is owed, 00 the balance
        boolean owes = CashierRoutes.yuan(Beans.str(h, "OWED")).signum() > 0;
        o.addProperty("ROW_TYPE", owes ? "01" : "00");
        o.addProperty("NAME", owes ? "应交金额" : "电费余额");
        JsonArray values = new JsonArray();
        values.add(CashierRoutes.yuan(Beans.str(h, owes ? "OWED" : "BALANCE")).toPlainString());
        o.add("VALUES", values);
        o.addProperty("TIPS", owes ? "已欠费，请及时交费" : "");
        return o;
    }

    /** LOGIN_STATUS 00 without a session; else the menus and the user's household cards. */
    static JsonElement homeMenus(Call call) {
        JsonObject o = new JsonObject();
        JsonObject user = call.store.userBySession(call.sessionId());
        o.addProperty("LOGIN_STATUS", user == null ? "00" : "02");
        JsonArray all = call.store.list("homeMenus");
        o.add("ALL_MENUS", all.deepCopy());
        // the home grid: the first classify's functions are the recommended row, the next one's the normal row
        // and the other menus (the points tab opens the Q1000 one)
        if (all.size() > 0) {
            o.add("RECOMMED_MENUS", all.get(0).getAsJsonObject().getAsJsonArray("FUNCTION_LIST").deepCopy());
        }
        if (all.size() > 1) {
            o.add("NORMAL_MENUS", all.get(1).getAsJsonObject().getAsJsonArray("FUNCTION_LIST").deepCopy());
            o.add("OTHER_MENUS", all.get(1).getAsJsonObject().getAsJsonArray("FUNCTION_LIST").deepCopy());
        }
        JsonArray cards = new JsonArray();
        if (user != null) {
            for (JsonObject h : AccountRoutes.bound(call.store, user)) {
                cards.add(card(h));
            }
        }
        o.add("POWER_CARDS", cards);
        return o;
    }

    static JsonElement powerUserList(Call call) throws ApiError {
        JsonArray rec = new JsonArray();
        for (JsonObject h : AccountRoutes.bound(call.store, call.user())) {
            JsonObject r = Beans.pick(h, "POWER_USER_ID", "POWER_USER_NAME", "POWER_USER_ADDRESS", "AREA_CODE", "CONS_CODE");
            r.addProperty("AREA_CODE_FIVE", Beans.str(h, "AREA_CODE") + "101");
            r.addProperty("IS_NEW_INTERFACE", "1");
            rec.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("BIND_FLAG", rec.size() > 0 ? "1" : "0");
        o.add("REC", rec);
        return o;
    }

    static JsonElement powerDetail(Call call) throws ApiError {
        call.user();
        JsonObject h = call.store.find("households", "POWER_USER_ID", call.field("CUSTOME_ID"));
        if (h == null) {
            throw new ApiError("MCA01011", "户号不存在");
        }
        return card(h);
    }

    static JsonElement homeUserInfo(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject o = Beans.pick(user, "CARD_NUM", "POINTS", "PAY_PWD_LV", "RELFLG");
        o.addProperty("DRW_BAL", CashierRoutes.toFen(Beans.str(user, "DRW_BAL"))); // in fen, as the screens read it
        o.add("WALLET_BALANCE", ((JsonObject) PacketRoutes.asset(call)).get("WALLET_BALANCE")); // the unused packets, in fen
        o.addProperty("IMAGEBASE", Beans.str(user, "USER_ICON_URL"));
        int unused = 0;
        for (JsonElement e : call.store.list("coupons")) {
            JsonObject k = e.getAsJsonObject();
            if (Beans.str(k, "USER_ID").equals(Beans.str(user, "USER_ID")) && "01".equals(Beans.str(k, "STATUS"))) {
                unused++;
            }
        }
        o.addProperty("COUPON_NOT_USE_COUNT", String.valueOf(unused));
        return o;
    }

    /** The user's fund holdings and income (stored in yuan), in fen as the screens read them. */
    static JsonObject holdings(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("HOLD_ASSET", CashierRoutes.toFen(Beans.str(user, "HOLD_ASSET")));
        o.addProperty("INCOME_ASSET", CashierRoutes.toFen(Beans.str(user, "INCOME_ASSET")));
        return o;
    }

    /** The home finance block: the products on sale and, when signed in, the user's own holdings. */
    static JsonElement finance(Call call) {
        JsonObject user = call.store.userBySession(call.sessionId());
        JsonObject o = user == null ? new JsonObject() : holdings(user);
        o.add("SELL_LIST", call.store.data.getAsJsonObject("homeFinance").get("SELL_LIST").deepCopy());
        return o;
    }

    static JsonElement userIcon(Call call) throws ApiError {
        return Beans.pick(call.user(), "USER_ICON_URL");
    }

    static JsonElement promotionPlan(Call call) throws ApiError {
        call.user();
        return Beans.pick(call.store.data.getAsJsonObject("promotionPlan"), "PROMOTION_PLAN", "PLAN_URL");
    }

    /** The points mall's goods and the user's points; a guest (no session sent, as the home page asks after 退出登录) has none. */
    static JsonElement points(Call call) throws ApiError {
        JsonObject o = new JsonObject();
        if (!call.sessionId().isEmpty()) {
            o.addProperty("BALANCE", Beans.str(call.user(), "POINTS"));
        }
        o.add("GOODS_LIST", call.store.list("pointGoods").deepCopy());
        return o;
    }

    /** A one-time code for the H5 service ACCESS_NO, kept so the page can redeem it. */
    static JsonElement tempToken(Call call) throws ApiError {
        JsonObject t = new JsonObject();
        t.addProperty("TEMP_CODE", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("ACCESS_NO", call.field("ACCESS_NO"));
        t.addProperty("USER_ID", Beans.str(call.user(), "USER_ID"));
        call.store.list("tempTokens").add(t);
        return Beans.pick(t, "TEMP_CODE");
    }

    static JsonElement businessConfig(Call call) {
        return filtered(call.store.list("businessConfig"), "PROVINCE_CODE", call.field("PROVINCE_CODE"), "BUSINESS_NAME", "BUSINESS_NUM");
    }

    /** {REC_NUM, REC} of the items whose key equals value, each with the listed fields. */
    static JsonObject filtered(JsonArray items, String key, String value, String... fields) {
        JsonArray rec = new JsonArray();
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            if (value.isEmpty() || value.equals(Beans.str(i, key))) {
                rec.add(Beans.pick(i, fields));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("REC_NUM", String.valueOf(rec.size()));
        o.addProperty("RECNUM", String.valueOf(rec.size()));
        o.add("REC", rec);
        return o;
    }

    static JsonElement categories(Call call) {
        return filtered(call.store.list("newsCategories"), "", "", "CATEGORY_ID", "CATEGORY_NAME", "CATEGORY_CODE");
    }

    static final String[] ARTICLE = {"ID", "ARTICLE_ID", "ARTICLE_TYPE", "ARTICLE_SRC", "ARTICLE_TITLE", "STATUS",
            "IS_ACTIVITY", "ARTICLE_CONTENT", "ARTICLE_STYLE", "UPDATE_TIME_STRING", "ARTICLE_CATEGORY", "ARTICLE_HTML",
            "PIC_URL", "ARTICLE_LABEL"};

    /** News of CATEGORY_ID (or ARTICLE_STYLE), page PAGENO of PAGESIZE. */
    static JsonElement news(Call call) {
        JsonObject all = filtered(call.store.list("articles"), "ARTICLE_CATEGORY", call.field("CATEGORY_ID"), ARTICLE);
        if (!call.field("ARTICLE_STYLE").isEmpty()) {
            all = filtered(all.getAsJsonArray("REC"), "ARTICLE_STYLE", call.field("ARTICLE_STYLE"), ARTICLE);
        }
        JsonArray list = all.getAsJsonArray("REC");
        int size = intOr(call.field("PAGESIZE"), 10);
        int page = Math.max(1, intOr(call.field("PAGENO"), 1));
        JsonArray rec = new JsonArray();
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
            rec.add(list.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("RECNUM", String.valueOf(rec.size()));
        o.addProperty("TOTRECNUM", String.valueOf(list.size()));
        o.addProperty("PAGCNT", String.valueOf((list.size() + size - 1) / size));
        o.add("REC", rec);
        return o;
    }

    static int intOr(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static JsonElement article(Call call) throws ApiError {
        JsonObject a = call.store.find("articles", "ID", call.field("ARTICLE_CATEGORY_ID")); // the list row's ID
        if (a == null) {
            throw new ApiError("MCA05001", "文章不存在");
        }
        JsonObject o = Beans.pick(a, "ARTICLE_ID", "ARTICLE_LABEL", "ARTICLE_TITLE", "IS_ACTIVITY", "ARTICLE_SRC",
                "ARTICLE_CONTENT", "STATUS", "ARTICLE_TYPE");
        o.addProperty("SHARE_ICON", Beans.str(a, "PIC_URL"));
        o.addProperty("SHARE_LINK", Beans.str(a, "ARTICLE_SRC"));
        return o;
    }

    static JsonElement indexArticles(Call call) {
        JsonArray rec = new JsonArray();
        JsonArray list = call.store.list("articles");
        for (int i = 0; i < list.size(); i += 2) {
            JsonObject r = new JsonObject();
            r.addProperty("ARTICLE_TITLE1", Beans.str(list.get(i).getAsJsonObject(), "ARTICLE_TITLE"));
            r.addProperty("ARTICLE_TITLE2", i + 1 < list.size() ? Beans.str(list.get(i + 1).getAsJsonObject(), "ARTICLE_TITLE") : "");
            rec.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("REC", rec);
        return o;
    }

    /** The user's messages (list "messages", by USER_ID). */
    static java.util.List<JsonObject> messages(Call call) throws ApiError {
        String uid = Beans.str(call.user(), "USER_ID");
        java.util.List<JsonObject> l = new java.util.ArrayList<>();
        for (JsonElement e : call.store.list("messages")) {
            if (uid.equals(Beans.str(e.getAsJsonObject(), "USER_ID"))) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    /** One row per message type: its newest message and FLAG 1 when any is unread (MessageFragment reads 0 as read). */
    static JsonElement myMessages(Call call) throws ApiError {
        java.util.Map<String, JsonObject> byType = new java.util.LinkedHashMap<>();
        boolean unread = false;
        for (JsonObject m : messages(call)) {
            String type = Beans.str(m, "TYPE_CODE");
            JsonObject row = byType.get(type);
            if (row == null || Beans.str(m, "SEND_TIME").compareTo(Beans.str(row, "SEND_TIME")) > 0) {
                String flag = row == null ? "0" : Beans.str(row, "FLAG");
                row = Beans.pick(m, "TYPE_CODE", "TYPE_NAME", "SEND_TIME", "MSG_TITLE");
                row.addProperty("FLAG", flag);
                byType.put(type, row);
            }
            if ("0".equals(Beans.str(m, "READ_STATUS"))) {
                row.addProperty("FLAG", "1");
                unread = true;
            }
        }
        JsonArray rec = new JsonArray();
        byType.values().forEach(rec::add);
        JsonObject o = new JsonObject();
        o.addProperty("EXIST_UNREAD_MSG", unread ? "1" : "0");
        o.add("REC", rec);
        return o;
    }

    static JsonElement messageList(Call call) throws ApiError {
        JsonArray rec = new JsonArray();
        for (JsonObject m : messages(call)) {
            if (call.field("TYPE_CODE").isEmpty() || call.field("TYPE_CODE").equals(Beans.str(m, "TYPE_CODE"))) {
                rec.add(Beans.pick(m, "MSG_ID", "TYPE_CODE", "MSG_TITLE", "MSG_CONTENT", "SEND_TIME", "CREATE_TIME",
                        "READ_STATUS", "MSG_TYPE", "TURN_TYPE", "LINK_CONTENT", "SHOW_TYPE", "AMOUNT", "TXN_ID"));
            }
        }
        JsonObject o = new JsonObject();
        o.add("REC", rec);
        return o;
    }

    static JsonElement deleteMessage(Call call) throws ApiError {
        for (JsonObject m : messages(call)) {
            if (call.field("MSG_ID").equals(Beans.str(m, "MSG_ID"))) {
                call.store.list("messages").remove(m);
                JsonObject o = new JsonObject();
                o.addProperty("FLAG", "1");
                return o;
            }
        }
        throw new ApiError("MCA05002", "消息不存在");
    }

    static JsonElement readAll(Call call) throws ApiError {
        for (JsonObject m : messages(call)) {
            if (call.field("TYPE_CODE").isEmpty() || call.field("TYPE_CODE").equals(Beans.str(m, "TYPE_CODE"))) {
                m.addProperty("READ_STATUS", "1");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("FLAG", "1");
        return o;
    }

    /** A picture-code for the feedback form; the store keeps the last one per session. */
    static JsonElement random(Call call) {
        String code = String.valueOf(1000 + new java.util.Random().nextInt(9000));
        call.store.data.addProperty("FEEDBACK_CODE", code);
        JsonObject o = new JsonObject();
        o.addProperty("VALIDATECODE", AppCodec.encode(code)); // the app reads it through its own field codec
        return o;
    }

    /** Stores the feedback text with who sent it. */
    static JsonElement feedback(Call call) throws ApiError {
        JsonObject f = call.body.deepCopy();
        f.addProperty("USER_ID", Beans.str(call.user(), "USER_ID"));
        call.store.list("feedbacks").add(f);
        return new JsonObject();
    }

    /** Records the scan of a login QR code (UUID) by the session's user. */
    static JsonElement qrScanLogin(Call call) throws ApiError {
        if (call.field("UUID").isEmpty()) {
            throw new ApiError("MCA05003", "二维码已失效");
        }
        JsonObject r = call.body.deepCopy();
        r.addProperty("USER_ID", Beans.str(call.user(), "USER_ID"));
        call.store.list("qrLogins").add(r);
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "1");
        o.addProperty("status", "0000"); // QRScanLoginEntity reads status/message
        o.addProperty("message", "登录成功");
        return o;
    }
}
