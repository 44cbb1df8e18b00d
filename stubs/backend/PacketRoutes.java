// Stand-in for the app's servers (see Backend): electricity cards and red packets —
// buying a card (order paid through the cashier), using it on a household, giving it; red packets bought
// (from the balance or a card), sent to a phone or shared to WeChat, received.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

final class PacketRoutes implements Backend.Routes {
    private static final String ECARD_PREFIX = "/ecard/czkApp/";
    private static final String RED_PACKAGE_PREFIX = "/redpackage/rest/yhq/";

    @Override
    public void register(Backend b) {
        b.on(ECARD_PREFIX + "productQuery", PacketRoutes::products);
        b.on(ECARD_PREFIX + "provQuery", PacketRoutes::issuers);
        b.on(ECARD_PREFIX + "saleProvQuery", PacketRoutes::issuers);
        b.on(ECARD_PREFIX + "orderSubmit", PacketRoutes::cardOrder);
        b.on(ECARD_PREFIX + "cardQuery", PacketRoutes::cards);
        b.on(ECARD_PREFIX + "cardListQuery", PacketRoutes::cards);
        b.on(ECARD_PREFIX + "cardQueryByProv", PacketRoutes::cards);
        b.on(ECARD_PREFIX + "cardQueryByCardNo", PacketRoutes::cardByNo);
        b.on(ECARD_PREFIX + "recharge", PacketRoutes::useCard);
        b.on(ECARD_PREFIX + "rechargeByPwd", PacketRoutes::useCard);
        b.on(ECARD_PREFIX + "rechargeHisQuery", PacketRoutes::uses);
        b.on(ECARD_PREFIX + "rechargeHisDel", PacketRoutes::deleteUse);
        b.on(ECARD_PREFIX + "giveSubmit", PacketRoutes::giveCard);
        b.on(ECARD_PREFIX + "paySuccess", PacketRoutes::cardOrderPaid);
        b.on(ECARD_PREFIX + "eleMsgQuery", PacketRoutes::customer);
        b.on("/shopmobilepay/rest/consumemob/tovehiclepayorder", PacketRoutes::vehicleOrder);
        b.on(RED_PACKAGE_PREFIX + "queryuseryhq", PacketRoutes::packets);
        b.on(RED_PACKAGE_PREFIX + "giftyhq", PacketRoutes::givePacket);
        b.on(RED_PACKAGE_PREFIX + "ticketrecord", PacketRoutes::packetRecords);
        b.on(RED_PACKAGE_PREFIX + "recorddetail", PacketRoutes::packetGiftDetail);
        b.on(RED_PACKAGE_PREFIX + "qisregistered", PacketRoutes::isRegistered);
        b.on("/redpackage/rest/hbReceivedHis/getReceivedHis", PacketRoutes::receivedPackets);
        b.on(RED_PACKAGE_PREFIX + "getToken", c -> {
            c.user();
            return new JsonObject();
        });
        b.on(RED_PACKAGE_PREFIX + "placeorder", PacketRoutes::packetOrder);
        b.on(RED_PACKAGE_PREFIX + "accountpaying", c -> packetPay(c, false));
        b.on(RED_PACKAGE_PREFIX + "quickpaying", c -> packetPay(c, true));
        b.on("/mobilepay/rest/phonecodemob/sendphonecodehb", AccountRoutes::sendCode); // the packet pay sheets' SMS code
        b.on(RED_PACKAGE_PREFIX + "yhqrecordnew", PacketRoutes::shareToWeChat);
        b.on(RED_PACKAGE_PREFIX + "undoredenvelope", PacketRoutes::undoShare);
        b.on("/debapi/redenvelopes2", PacketRoutes::exchangePoints);
        b.on("/mobilepay/rest/wallet/redenvelopes", PacketRoutes::exchangePoints);
        b.on(RED_PACKAGE_PREFIX + "queryintegral", PacketRoutes::exchangePoints); // the packet screen's points query
        b.on("/debapi/queryAssertInfo2", PacketRoutes::asset);
        b.on("/mobilepay/rest/consumeunionmob/queryAssetInfo", PacketRoutes::asset);
    }

    /** The card issuers (ISSUERS_CODE, ISSUERS_NAME), under "list" as ECIssuerList reads them. */
    static JsonElement issuers(Call call) {
        JsonObject o = PayKit.rec(call.store.data.getAsJsonObject("ecard").getAsJsonArray("ISSUERS").deepCopy());
        o.add("list", o.get("REC"));
        return o;
    }

    /** The products of issuer ISSUERS_CODE (DENOMINATION in fen), under "list". */
    static JsonElement products(Call call) {
        JsonObject o = PayKit.rec(call.store.list("ecardProducts").deepCopy());
        o.add("list", o.get("REC"));
        return o;
    }

    /** Orders the cards of `list` (PRODUCT_CODE, CARD_NUM each); they are issued when the order is paid. */
    static JsonElement cardOrder(Call call) throws ApiError {
        BigDecimal sum = BigDecimal.ZERO;
        JsonArray chosen = new JsonArray();
        for (JsonElement e : com.google.gson.JsonParser.parseString(call.field("list").isEmpty() ? "[]" : call.field("list")).getAsJsonArray()) {
            JsonObject p = call.store.find("ecardProducts", "PRODUCT_CODE", Beans.str(e.getAsJsonObject(), "PRODUCT_CODE"));
            int num = Integer.parseInt("0" + Beans.str(e.getAsJsonObject(), "CARD_NUM"));
            if (p != null && num > 0) {
                sum = sum.add(PayKit.money(Beans.str(p, "DENOMINATION")).multiply(BigDecimal.valueOf(num)));
                for (int i = 0; i < num; i++) {
                    chosen.add(p);
                }
            }
        }
        if (chosen.size() == 0) {
            throw new ApiError("MCA06001", "请选择电费卡");
        }
        JsonObject order = PayKit.order(call, "ECARD", sum.movePointLeft(2), Beans.str(chosen.get(0).getAsJsonObject(), "PRODUCT_ID"), "电费卡购买");
        for (JsonElement e : chosen) {
            JsonObject card = Beans.pick(e.getAsJsonObject(), "DENOMINATION", "PROV_NAME", "ISSUERS_CODE");
            card.addProperty("USER_ID", Beans.str(call.user(), "USER_ID"));
            card.addProperty("CARD_NO", PayKit.newId("C"));
            card.addProperty("CARD_PWD", Long.toString(System.nanoTime() % 100000000L));
            card.addProperty("STATUS", "0");
            card.addProperty("ITEM_ID", Beans.str(order, "ORDNO"));
            card.addProperty("BUY_TIME", PayKit.now());
            card.addProperty("VALIDITY", "20301231");
            call.store.list("ecardsPending").add(card);
            call.store.list("bizItems").add(card);
        }
        order.addProperty("TARGET", Beans.str(order, "ORDNO"));
        JsonObject o = new JsonObject();
        o.addProperty("ORDER_ID", Beans.str(order, "ORDNO"));
        o.addProperty("PAYMENT_PARAM", Beans.str(order, "ORDNO"));
        return o;
    }

    /** The session user's card CARD_NO, with its issuer's name as the area it is for (SHORT_PROV_NAME, ECardDetailActivity). */
    static JsonElement cardByNo(Call call) throws ApiError {
        JsonObject card = PayKit.entry(call, "ecards", "CARD_NO", "CARD_NO").deepCopy();
        for (JsonElement e : call.store.data.getAsJsonObject("ecard").getAsJsonArray("ISSUERS")) {
            if (Beans.str(card, "ISSUERS_CODE").equals(Beans.str(e.getAsJsonObject(), "ISSUERS_CODE"))) {
                card.addProperty("SHORT_PROV_NAME", Beans.str(e.getAsJsonObject(), "ISSUERS_NAME"));
            }
        }
        return card;
    }

    /** The household ELE_CUSTOME_ID that a card is to be used on. */
    static JsonElement customer(Call call) throws ApiError {
        JsonObject h = call.store.find("households", "POWER_USER_ID", call.field("ELE_CUSTOME_ID"));
        if (h == null) {
            throw new ApiError("MCA01011", "户号不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("CUSTOME_ID", Beans.str(h, "POWER_USER_ID"));
        o.addProperty("CUSTOME_NAME", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("USE_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
        o.addProperty("POWERCOMPANYNM", "测试供电公司");
        return o;
    }

    /** The cashier order for a card order: ORDERXML is the PAYMENT_PARAM (= ORDNO) that orderSubmit gave; PAYAMOUNT in fen. */
    static JsonElement vehicleOrder(Call call) throws ApiError {
        JsonObject order = call.store.find("bizOrders", "ORDNO", call.field("ORDERXML"));
        if (order == null) {
            throw new ApiError("MCA03003", "订单不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("ORDNO", Beans.str(order, "ORDNO"));
        o.addProperty("PAYAMOUNT", CashierRoutes.toFen(Beans.str(order, "ORDERAMOUNT")));
        o.addProperty("ACCESSMERCHANTNO", "M0001");
        o.addProperty("PAY_TXN_NO", Beans.str(order, "ORDNO"));
        return o;
    }

    /** A paid card order ORDER_ID and the cards it issued (DENOMINATION and TOTAL_AMONT in fen). */
    static JsonElement cardOrderPaid(Call call) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        if (!"02".equals(Beans.str(order, "STATUS"))) {
            throw new ApiError("MCA03004", "订单未支付");
        }
        JsonArray list = new JsonArray();
        for (String name : new String[]{"ecardsPending", "ecards"}) {
            for (JsonElement e : call.store.list(name)) {
                if (Beans.str(order, "ORDNO").equals(Beans.str(e.getAsJsonObject(), "ITEM_ID"))) {
                    JsonObject c = Beans.pick(e.getAsJsonObject(), "DENOMINATION", "CARD_NO", "VALIDITY");
                    c.addProperty("STATE", "0");
                    list.add(c);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("ORDER_ID", Beans.str(order, "ORDNO"));
        o.addProperty("TOTAL_AMONT", CashierRoutes.toFen(Beans.str(order, "ORDERAMOUNT")));
        o.addProperty("STATUS", "02");
        o.add("list", list);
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
        if ("3".equals(call.field("TYPE"))) { // the gift screen: unused cards only
            for (int i = rec.size() - 1; i >= 0; i--) {
                if (!"0".equals(Beans.str(rec.get(i).getAsJsonObject(), "STATUS"))) {
                    rec.remove(i);
                }
            }
        }
        for (JsonElement e : rec) { // TYPE as the record list reads it: 1 used, 2 bought, 3 received; PROV_CODE its issuer
            JsonObject c = e.getAsJsonObject();
            c.addProperty("TYPE", "1".equals(Beans.str(c, "STATUS")) ? "1" : c.has("FROM_USER_ID") ? "3" : "2");
            c.addProperty("PROV_CODE", Beans.str(c, "ISSUERS_CODE"));
            c.addProperty("UPDATE_TIME", Beans.str(c, "BUY_TIME"));
        }
        JsonObject o = PayKit.rec(rec);
        o.add("resInfoList", rec);
        o.add("list", rec);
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
        BigDecimal rest = PayKit.money(Beans.str(h, "OWED")).subtract(PayKit.money(Beans.str(card, "DENOMINATION")).movePointLeft(2)).setScale(2, BigDecimal.ROUND_HALF_UP);
        h.addProperty("OWED", rest.max(BigDecimal.ZERO).toPlainString());
        if (rest.signum() < 0) {
            h.addProperty("BALANCE", PayKit.money(Beans.str(h, "BALANCE")).subtract(rest).toPlainString());
        }
        card.addProperty("STATUS", "1");
        JsonObject use = Beans.pick(card, "CARD_NO", "DENOMINATION", "PROV_NAME", "ISSUERS_CODE");
        use.addProperty("PROV_CODE", Beans.str(card, "ISSUERS_CODE"));
        use.addProperty("ID", PayKit.newId("U"));
        use.addProperty("USER_ID", Beans.str(user, "USER_ID"));
        use.addProperty("ELE_CUSTOMER_NO", Beans.str(h, "POWER_USER_ID"));
        use.addProperty("ELE_CUSTOMER_NAME", Beans.str(h, "POWER_USER_NAME"));
        use.addProperty("ELE_CUSTOMER_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
        use.addProperty("RECHARGE_TIME", PayKit.now());
        call.store.list("ecardUses").add(use);
        return use.deepCopy();
    }

    /** The session user's card uses (ECUseHistoryRec: the household, the card's issuer), under "list" as ECUseHistoryList reads them. */
    static JsonElement uses(Call call) throws ApiError {
        JsonObject o = PayKit.rec(PayKit.mine(call, "ecardUses"));
        o.add("list", o.get("REC"));
        return o;
    }

    /** Removes the session user's card use ID from that list (rechargeHisDel; historyDeleteNext reads no field). */
    static JsonElement deleteUse(Call call) throws ApiError {
        PayKit.remove(call, "ecardUses", PayKit.entry(call, "ecardUses", "ID", "ID"));
        return new JsonObject();
    }

    /** Gives card CARD_NO to the user of OTHER_USER_ID (the friend's phone; PHONE carries the giver's id). */
    static JsonElement giveCard(Call call) throws ApiError {
        JsonObject card = PayKit.entry(call, "ecards", "CARD_NO", "CARD_NO");
        if (!"0".equals(Beans.str(card, "STATUS"))) {
            throw new ApiError("MCA06002", "电费卡不存在或已使用");
        }
        JsonObject to = call.store.user(call.field("OTHER_USER_ID"));
        if (to == null) {
            throw new ApiError("MCA01001", "账户不存在");
        }
        card.addProperty("FROM_USER_ID", Beans.str(card, "USER_ID"));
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

    /**
     * Points for a red packet of RED_ENVELOPES_COUNT fen, at the asset's rate (100 points a fen); without a count
     * (the exchange page's first look, the packet screen's points query) nothing changes. Answers the user's packets, the points left (INTEGRAL_COUNT)
     * and, in fen, the whole yuan they still buy (RED_EXCHANGE_COUNT).
     */
    static JsonElement exchangePoints(Call call) throws ApiError {
        JsonObject user = call.user();
        BigDecimal points = new BigDecimal("0" + Beans.str(user, "POINTS"));
        if (!call.field("RED_ENVELOPES_COUNT").isEmpty()) {
            BigDecimal fen = PayKit.money(call.field("RED_ENVELOPES_COUNT"));
            BigDecimal cost = fen.multiply(BigDecimal.valueOf(100)).setScale(0);
            if (fen.signum() <= 0 || cost.compareTo(points) > 0) {
                throw new ApiError("MCA00001", "积分不足");
            }
            points = points.subtract(cost);
            user.addProperty("POINTS", points.toPlainString());
            String amount = fen.movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            addPacket(call, Beans.str(user, "USER_ID"), amount).addProperty("SOURCE", "积分兑换");
        }
        JsonObject o = (JsonObject) packets(call);
        o.addProperty("INTEGRAL_COUNT", points.toPlainString());
        o.addProperty("RED_EXCHANGE_COUNT", points.divideToIntegralValue(BigDecimal.valueOf(10000)).movePointRight(2).toBigInteger().toString());
        return o;
    }

    /** Buying NUM one-yuan packets: an order of ORDER_AMOUNT (in fen) answers its ORDERNO. */
    static JsonElement packetOrder(Call call) throws ApiError {
        BigDecimal amount = PayKit.money(call.field("ORDER_AMOUNT")).movePointLeft(2);
        JsonObject order = PayKit.order(call, "SMALLRED", amount, call.field("NUM"), "电费小红包");
        JsonObject o = new JsonObject();
        o.addProperty("ORDERNO", Beans.str(order, "ORDNO"));
        return o;
    }

    /** Pays a packet order from the balance or, byCard, from card CARDID (CashierRoutes.pay: pay password, SMS code); the user gets NUM packets of 1.00. */
    static JsonElement packetPay(Call call, boolean byCard) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        CashierRoutes.pay(call, byCard);
        int num = Integer.parseInt(Beans.str(order, "TARGET"));
        for (int i = 0; i < num; i++) {
            addPacket(call, Beans.str(order, "USER_ID"), "1.00");
        }
        JsonObject o = new JsonObject();
        o.addProperty("ORDERSTATUS", "02");
        return o;
    }

    /** A new unused packet of `amount` (yuan) for user `userId`, received now. */
    static JsonObject addPacket(Call call, String userId, String amount) {
        JsonObject p = new JsonObject();
        p.addProperty("USER_ID", userId);
        p.addProperty("PACKET_ID", PayKit.newId("P"));
        p.addProperty("AMOUNT", amount);
        p.addProperty("STATUS", "0");
        p.addProperty("EXPIRE", "20301231");
        p.addProperty("TIME", PayKit.now());
        call.store.list("packets").add(p);
        return p;
    }

    /**
     * The session user's records: its packets (RECEIVE_STATUS 1 bought, 4 given by a friend, 5 used) and the
     * gifts it sent (USE_RESOURCE 1, which open their details); AMOUNT in fen, REGITE_TIME yyyyMMddHHmmss.
     */
    static JsonElement packetRecords(Call call) throws ApiError {
        JsonArray rec = new JsonArray();
        for (JsonElement e : PayKit.mine(call, "packets")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("AMOUNT", CashierRoutes.toFen(Beans.str(p, "AMOUNT")));
            r.addProperty("RECORD_ID", Beans.str(p, "PACKET_ID"));
            r.addProperty("RECEIVE_STATUS", !"0".equals(Beans.str(p, "STATUS")) ? "5" : p.has("FROM_USER_ID") ? "4" : "1");
            r.addProperty("REGITE_TIME", Beans.str(p, "TIME"));
            r.addProperty("RECORD_MARK", p.has("FROM_USER_ID") ? "好友转赠" : p.has("SOURCE") ? Beans.str(p, "SOURCE") : "购买");
            rec.add(r);
        }
        for (JsonElement e : PayKit.mine(call, "packetGifts")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject r = Beans.pick(g, "RECORD_ID", "AMOUNT", "RECORD_MARK", "REGITE_TIME", "RECEIVE_STATUS");
            r.addProperty("USE_RESOURCE", "1");
            rec.add(r);
        }
        return PayKit.rec(rec);
    }

    /** A gift the session user sent (RECORD_ID): what it held and who took it, amounts in fen. */
    static JsonElement packetGiftDetail(Call call) throws ApiError {
        return PayKit.entry(call, "packetGifts", "RECORD_ID", "RECORD_ID").deepCopy();
    }

    /**
     * Sends REGIFT_AMOUNT (fen) of the session user's unused packets to the user of MOBILE (sent plain, or
     * obfuscated by the gift screen): whole packets move to the friend, a packet that holds more is split.
     */
    static JsonElement givePacket(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject to = call.store.user(AccountRoutes.plainOrDecoded(call, "MOBILE"));
        if (to == null) {
            throw new ApiError("MCA01001", "对方未注册");
        }
        BigDecimal want = PayKit.money(call.field("REGIFT_AMOUNT")).movePointLeft(2);
        JsonArray use = takePackets(call, user, want);
        String time = PayKit.now();
        JsonArray took = new JsonArray();
        for (JsonElement e : use) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("USER_ID", Beans.str(to, "USER_ID"));
            p.addProperty("FROM_USER_ID", Beans.str(user, "USER_ID"));
            p.addProperty("TIME", time); // received now
            JsonObject t = new JsonObject();
            t.addProperty("RECEIVE_TIME", time);
            t.addProperty("RECEIVE_NAME", Beans.str(to, "USRCNM"));
            t.addProperty("PER_VAL", CashierRoutes.toFen(Beans.str(p, "AMOUNT")));
            took.add(t);
        }
        JsonObject g = new JsonObject();
        g.addProperty("USER_ID", Beans.str(user, "USER_ID"));
        g.addProperty("RECORD_ID", PayKit.newId("G"));
        g.addProperty("RECORD_MARK", "转赠给" + Beans.str(to, "MBLNO"));
        g.addProperty("REGITE_TIME", time);
        g.addProperty("REGIFT_NAME", Beans.str(to, "USRCNM"));
        g.addProperty("AMOUNT", CashierRoutes.toFen(want.toPlainString()));
        g.addProperty("RECEIVED_AMT", CashierRoutes.toFen(want.toPlainString()));
        g.addProperty("TICKET_NUM", String.valueOf(use.size()));
        g.addProperty("RECEIVE_NUM", String.valueOf(use.size()));
        g.addProperty("RECEIVE_STATUS", "1"); // all taken: the friend has them
        g.addProperty("GIFT_RESOURCE", "10002");
        g.add("RECEIVE_REC", took);
        JsonArray tickets = new JsonArray();
        for (JsonElement t : took) {
            tickets.add(ticket(Beans.str(t.getAsJsonObject(), "PER_VAL")));
        }
        g.add("TICKET_REC", tickets);
        call.store.list("packetGifts").add(g);
        JsonObject o = new JsonObject();
        o.addProperty("IS_REGIFT", "1");
        return o;
    }

    /** A gift's ticket row (RedBagDetailActivity): one packet of fen. */
    static JsonObject ticket(String fen) {
        JsonObject k = new JsonObject();
        k.addProperty("PAY_VALUE", fen);
        k.addProperty("WALLET_COUNT", "1");
        return k;
    }

    /** The session user's unused packets that hold `want` (yuan), the last one split when they hold more; MCA06003 when they hold less. */
    static JsonArray takePackets(Call call, JsonObject user, BigDecimal want) throws ApiError {
        BigDecimal have = BigDecimal.ZERO;
        JsonArray use = new JsonArray();
        for (JsonElement e : call.store.list("packets")) {
            JsonObject p = e.getAsJsonObject();
            if (have.compareTo(want) < 0 && Beans.str(user, "USER_ID").equals(Beans.str(p, "USER_ID")) && "0".equals(Beans.str(p, "STATUS"))) {
                have = have.add(PayKit.money(Beans.str(p, "AMOUNT")));
                use.add(p);
            }
        }
        if (want.signum() <= 0 || have.compareTo(want) < 0) {
            throw new ApiError("MCA06003", "没有可转赠的红包");
        }
        if (have.compareTo(want) > 0) { // the sender keeps what the last packet holds beyond the gift
            JsonObject last = use.get(use.size() - 1).getAsJsonObject();
            JsonObject keep = last.deepCopy();
            BigDecimal over = have.subtract(want).setScale(2, BigDecimal.ROUND_HALF_UP); // in yuan and fen, as the packets' AMOUNT
            keep.addProperty("PACKET_ID", PayKit.newId("P"));
            keep.addProperty("AMOUNT", over.toPlainString());
            call.store.list("packets").add(keep);
            last.addProperty("AMOUNT", PayKit.money(Beans.str(last, "AMOUNT")).subtract(over).toPlainString());
        }
        return use;
    }

    /**
     * Shares REGIFT_AMOUNT (fen) of the session user's unused packets to WeChat as GOODS_NUM packets (REGIFT_MODE 1: of
     * PAR_VALUE fen each; 2: lucky, the whole yuan shared out alike and the last packet holding the rest): the gift
     * holds the sender's packets (STATUS 2, its RECORD_ID) until friends take them by its link YHQ_RECEIVE_LINK; the
     * sender's records list the gift, none taken yet, its TICKET_REC the packets shared (rows of one value, WALLET_COUNT each).
     */
    static JsonElement shareToWeChat(Call call) throws ApiError {
        JsonObject user = call.user();
        String id = PayKit.newId("G");
        for (JsonElement e : takePackets(call, user, PayKit.money(call.field("REGIFT_AMOUNT")).movePointLeft(2))) {
            e.getAsJsonObject().addProperty("STATUS", "2");
            e.getAsJsonObject().addProperty("RECORD_ID", id);
        }
        int n = Integer.parseInt(call.field("GOODS_NUM"));
        long sum = Long.parseLong(call.field("REGIFT_AMOUNT"));
        boolean alike = "1".equals(call.field("REGIFT_MODE"));
        long each = alike ? Long.parseLong(call.field("PAR_VALUE")) : sum / 100 / n * 100;
        JsonArray tickets = new JsonArray();
        for (int i = 0; i < n; i++) {
            String fen = String.valueOf(alike || i < n - 1 ? each : sum - each * (n - 1));
            JsonObject last = tickets.size() == 0 ? null : tickets.get(tickets.size() - 1).getAsJsonObject();
            if (last != null && fen.equals(Beans.str(last, "PAY_VALUE"))) {
                last.addProperty("WALLET_COUNT", String.valueOf(Integer.parseInt(Beans.str(last, "WALLET_COUNT")) + 1));
            } else {
                tickets.add(ticket(fen));
            }
        }
        JsonObject g = new JsonObject();
        g.addProperty("USER_ID", Beans.str(user, "USER_ID"));
        g.addProperty("RECORD_ID", id);
        g.addProperty("RECORD_MARK", "微信转赠");
        g.addProperty("REGITE_TIME", PayKit.now());
        g.addProperty("AMOUNT", call.field("REGIFT_AMOUNT"));
        g.addProperty("RECEIVED_AMT", "0");
        g.addProperty("TICKET_NUM", call.field("GOODS_NUM"));
        g.addProperty("RECEIVE_NUM", "0");
        g.addProperty("RECEIVE_STATUS", "0"); // none taken yet
        g.addProperty("REGIFT_MODE", call.field("REGIFT_MODE"));
        g.addProperty("PAR_VALUE", call.field("PAR_VALUE"));
        g.addProperty("GIFT_RESOURCE", "10002");
        g.add("RECEIVE_REC", new JsonArray());
        g.add("TICKET_REC", tickets);
        call.store.list("packetGifts").add(g);
        JsonObject o = Beans.pick(g, "RECORD_ID", "USER_ID");
        o.addProperty("REGIFT_AMOUNT", Beans.str(g, "AMOUNT"));
        o.addProperty("REGIFT_TIME", Beans.str(g, "REGITE_TIME"));
        o.addProperty("YHQ_RECEIVE_LINK", "http://127.0.0.1:" + BackendConfig.load().port() + "/h5/redpackage/receive.html?record=" + id);
        return o;
    }

    /**
     * Cancels the session user's WeChat gift RECORD_ID (RedBagDetailPre.revokeRedbag) while none of it is taken
     * (RECEIVE_STATUS 0): the packets it holds go back to the sender unused and the gift reads 3 (撤销), CANCEL_RESULT 1;
     * any other gift answers CANCEL_RESULT 0 with its FALE_REASON.
     */
    static JsonElement undoShare(Call call) throws ApiError {
        JsonObject g = PayKit.entry(call, "packetGifts", "RECORD_ID", "RECORD_ID");
        JsonObject o = new JsonObject();
        if (!"0".equals(Beans.str(g, "RECEIVE_STATUS"))) {
            o.addProperty("CANCEL_RESULT", "0");
            o.addProperty("FALE_REASON", "该红包不能撤销");
            return o;
        }
        for (JsonElement e : call.store.list("packets")) {
            JsonObject p = e.getAsJsonObject();
            if ("2".equals(Beans.str(p, "STATUS")) && Beans.str(g, "RECORD_ID").equals(Beans.str(p, "RECORD_ID"))) {
                p.addProperty("STATUS", "0");
                p.remove("RECORD_ID");
            }
        }
        g.addProperty("RECEIVE_STATUS", "3");
        o.addProperty("CANCEL_RESULT", "1");
        return o;
    }

    /**
     * The packets the session user received (bought, exchanged for points, given by a friend), newest first, ten to
     * page PAGENO; SINGLE_AMOUNT and SUMMONEY in fen, RECEIVE_TIME yyyyMMddHHmmss. REC_YEAR is not read: the
     * app always sends 2016.
     */
    static JsonElement receivedPackets(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonArray all = PayKit.mine(call, "packets");
        BigDecimal sum = BigDecimal.ZERO;
        JsonArray rows = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject p = all.get(i).getAsJsonObject();
            sum = sum.add(PayKit.money(Beans.str(p, "AMOUNT")));
            JsonObject from = p.has("FROM_USER_ID") ? call.store.user(Beans.str(p, "FROM_USER_ID")) : null;
            JsonObject r = new JsonObject();
            r.addProperty("RECEIVE_TIME", Beans.str(p, "TIME"));
            r.addProperty("SENDER", from != null ? Beans.str(from, "USRCNM") : p.has("SOURCE") ? Beans.str(p, "SOURCE") : "红包购买");
            r.addProperty("SINGLE_AMOUNT", CashierRoutes.toFen(Beans.str(p, "AMOUNT")));
            rows.add(r);
        }
        int page = Math.max(1, HomeRoutes.intOr(call.field("PAGENO"), 1));
        JsonArray rec = new JsonArray();
        for (int i = (page - 1) * 10; i < rows.size() && i < page * 10; i++) {
            rec.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("USERNM", Beans.str(user, "USRCNM"));
        o.addProperty("USERIMAFE", Beans.str(user, "USER_ICON_URL"));
        o.addProperty("TOTAL_NUM", String.valueOf(rows.size()));
        o.addProperty("SUMMONEY", sum.movePointRight(2).toBigInteger().toString());
        o.addProperty("PAGECOUNT", String.valueOf(Math.max(1, (rows.size() + 9) / 10)));
        o.addProperty("CURRENTCOUNT", String.valueOf(rec.size()));
        o.add("REC", rec);
        return o;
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
        o.addProperty("WALLET_BALANCE", sum.movePointRight(2).toBigInteger().toString()); // fen (RedPacketObserver: toLong)
        // what the pay page's discount observers read: points, their rate (points:fen), coupons
        o.addProperty("POINTS", Beans.str(call.user(), "POINTS"));
        o.addProperty("POINTS_EXCHANGE_RATIO", "100:1");
        o.addProperty("POINTS_USE_UPPER_LIMIT", "10000");
        o.addProperty("IS_SUPPORT_POINTS", "1");
        o.addProperty("ASSET_DEDUCT_RATIO", "100");
        int usable = 0;
        for (JsonElement e : PayKit.mine(call, "coupons")) {
            usable += "01".equals(Beans.str(e.getAsJsonObject(), "STATUS")) ? 1 : 0;
        }
        o.addProperty("COUPON_AVAILABLE_COUNT", String.valueOf(usable));
        o.addProperty("ELECTRICITY_YHQ_SWITCH", "1");
        return o;
    }
}
