// Stand-in for the app's servers (see Backend): part P13 electricity cards and red packets (jobs J95-J99) —
// buying a card (order paid through the cashier), using it on a household, giving it; red packets bought,
// sent to a phone, received.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

final class PacketRoutes implements Backend.Routes {
    private static final String E = "/ecard/czkApp/";
    private static final String R = "/redpackage/rest/yhq/";

    @Override
    public void register(Backend b) {
        b.on(E + "productQuery", c -> PayKit.rec(c.store.list("ecardProducts").deepCopy()));
        b.on(E + "provQuery", c -> PayKit.rec(c.store.data.getAsJsonObject("ecard").getAsJsonArray("ISSUERS").deepCopy()));
        b.on(E + "saleProvQuery", c -> PayKit.rec(c.store.data.getAsJsonObject("ecard").getAsJsonArray("ISSUERS").deepCopy()));
        b.on(E + "orderSubmit", PacketRoutes::cardOrder);
        b.on(E + "cardQuery", PacketRoutes::cards);
        b.on(E + "cardListQuery", PacketRoutes::cards);
        b.on(E + "cardQueryByProv", PacketRoutes::cards);
        b.on(E + "cardQueryByCardNo", PayKit.detail("ecards", "CARD_NO", "CARD_NO"));
        b.on(E + "recharge", PacketRoutes::useCard);
        b.on(E + "rechargeByPwd", PacketRoutes::useCard);
        b.on(E + "rechargeHisQuery", PayKit.listOf("ecardUses"));
        b.on(E + "giveSubmit", PacketRoutes::giveCard);
        b.on(R + "queryuseryhq", PacketRoutes::packets);
        b.on(R + "giftyhq", PacketRoutes::givePacket);
        b.on(R + "qisregistered", PacketRoutes::isRegistered);
        b.on("/debapi/redenvelopes2", PacketRoutes::packets);
        b.on("/mobilepay/rest/wallet/redenvelopes", PacketRoutes::packets);
        b.on("/debapi/queryAssertInfo2", PacketRoutes::asset);
        b.on("/mobilepay/rest/consumeunionmob/queryAssetInfo", PacketRoutes::asset);
    }

    /** Orders the product of `list` (PRODUCT_ID/DENOMINATION/NUM); the card is issued when the order is paid. */
    static JsonElement cardOrder(Call call) throws ApiError {
        JsonObject p = call.store.find("ecardProducts", "PRODUCT_ID", PayKit.first(call, "PRODUCT_ID", "list"));
        if (p == null) {
            throw new ApiError("MCA06001", "电费卡商品不存在");
        }
        BigDecimal each = PayKit.money(Beans.str(p, "DENOMINATION"));
        JsonObject order = PayKit.order(call, "ECARD", each, Beans.str(p, "PRODUCT_ID"), "电费卡购买");
        JsonObject card = Beans.pick(p, "DENOMINATION", "PROV_NAME", "ISSUERS_CODE");
        card.addProperty("USER_ID", Beans.str(call.user(), "USER_ID"));
        card.addProperty("CARD_NO", PayKit.newId("C"));
        card.addProperty("CARD_PWD", Long.toString(System.nanoTime() % 100000000L));
        card.addProperty("STATUS", "0");
        card.addProperty("ITEM_ID", Beans.str(order, "ORDNO"));
        card.addProperty("BUY_TIME", PayKit.now());
        card.addProperty("VALIDITY", "20301231");
        call.store.list("ecardsPending").add(card);
        call.store.list("bizItems").add(card);
        order.addProperty("TARGET", Beans.str(order, "ORDNO"));
        JsonObject o = new JsonObject();
        o.addProperty("ORDER_ID", Beans.str(order, "ORDNO"));
        o.addProperty("PAYMENT_PARAM", Beans.str(order, "ORDNO"));
        return o;
    }

    /** The session user's cards: issued ones (their orders paid) are moved to ecards first. */
    static JsonElement cards(Call call) throws ApiError {
        JsonArray pending = call.store.list("ecardsPending");
        for (int i = pending.size() - 1; i >= 0; i--) {
            JsonObject c = pending.get(i).getAsJsonObject();
            if ("1".equals(Beans.str(c, "STATUS"))) {
                c.addProperty("STATUS", "0");
                pending.remove(i);
                call.store.list("ecards").add(c);
            }
        }
        JsonArray rec = PayKit.mine(call, "ecards", "ISSUERS_CODE");
        JsonObject o = PayKit.rec(rec);
        o.add("resInfoList", rec);
        return o;
    }

    /** Uses card CARD_NO (or its password CARD_PWD) on household ELE_CUSTOMER_NO: what it owes goes down. */
    static JsonElement useCard(Call call) throws ApiError {
        JsonObject user = call.user();
        String key = call.field("CARD_NO").isEmpty() ? "CARD_PWD" : "CARD_NO";
        JsonObject card = call.store.find("ecards", key, call.field(key));
        if (card == null || ("CARD_NO".equals(key) && !Beans.str(user, "USER_ID").equals(Beans.str(card, "USER_ID")))
                || !"0".equals(Beans.str(card, "STATUS"))) {
            throw new ApiError("MCA06002", "电费卡不存在或已使用");
        }
        JsonObject h = call.store.find("households", "POWER_USER_ID", call.field("ELE_CUSTOMER_NO"));
        if (h == null) {
            throw new ApiError("MCA01011", "户号不存在");
        }
        BigDecimal rest = PayKit.money(Beans.str(h, "OWED")).subtract(PayKit.money(Beans.str(card, "DENOMINATION")));
        h.addProperty("OWED", rest.max(BigDecimal.ZERO).toPlainString());
        if (rest.signum() < 0) {
            h.addProperty("BALANCE", PayKit.money(Beans.str(h, "BALANCE")).subtract(rest).toPlainString());
        }
        card.addProperty("STATUS", "2");
        JsonObject use = Beans.pick(card, "CARD_NO", "DENOMINATION", "PROV_NAME");
        use.addProperty("ID", PayKit.newId("U"));
        use.addProperty("USER_ID", Beans.str(user, "USER_ID"));
        use.addProperty("ELE_CUSTOMER_NO", Beans.str(h, "POWER_USER_ID"));
        use.addProperty("RECHARGE_TIME", PayKit.now());
        call.store.list("ecardUses").add(use);
        return use.deepCopy();
    }

    /** Gives card CARD_NO to the user of PHONE. */
    static JsonElement giveCard(Call call) throws ApiError {
        JsonObject card = PayKit.entry(call, "ecards", "CARD_NO", "CARD_NO");
        JsonObject to = call.store.user(call.field("PHONE"));
        if (to == null) {
            throw new ApiError("MCA01001", "账户不存在");
        }
        card.addProperty("USER_ID", Beans.str(to, "USER_ID"));
        JsonObject o = new JsonObject();
        o.addProperty("RECEIVE_URL", "/h5/ecard/receive.html?card=" + Beans.str(card, "CARD_NO"));
        return o;
    }

    static JsonElement packets(Call call) throws ApiError {
        JsonObject o = PayKit.rec(PayKit.mine(call, "packets", "STATUS"));
        o.addProperty("MAX_GIVE_NUM", String.valueOf(o.getAsJsonArray("REC").size()));
        o.addProperty("RED_ENVELOPES_COUNT", o.get("REC_NUM").getAsString());
        return o;
    }

    /** Sends REGIFT_AMOUNT of the session user's unused packets to the user of MOBILE. */
    static JsonElement givePacket(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject to = call.store.user(call.field("MOBILE"));
        if (to == null) {
            throw new ApiError("MCA01001", "对方未注册");
        }
        BigDecimal want = PayKit.money(call.field("REGIFT_AMOUNT"));
        for (JsonElement e : call.store.list("packets")) {
            JsonObject p = e.getAsJsonObject();
            if (Beans.str(user, "USER_ID").equals(Beans.str(p, "USER_ID")) && "0".equals(Beans.str(p, "STATUS"))
                    && PayKit.money(Beans.str(p, "AMOUNT")).compareTo(want) == 0) {
                p.addProperty("USER_ID", Beans.str(to, "USER_ID"));
                p.addProperty("FROM_USER_ID", Beans.str(user, "USER_ID"));
                JsonObject o = new JsonObject();
                o.addProperty("IS_REGIFT", "1");
                return o;
            }
        }
        throw new ApiError("MCA06003", "没有可转赠的红包");
    }

    static JsonElement isRegistered(Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("IS_REGISTER", call.store.user(call.field("MOBILE")) == null ? "0" : "1");
        return o;
    }

    /** The wallet balance: the session user's unused packets. */
    static JsonElement asset(Call call) throws ApiError {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : PayKit.mine(call, "packets")) {
            if ("0".equals(Beans.str(e.getAsJsonObject(), "STATUS"))) {
                sum = sum.add(PayKit.money(Beans.str(e.getAsJsonObject(), "AMOUNT")));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("WALLET_BALANCE", sum.setScale(2).toPlainString());
        return o;
    }
}
