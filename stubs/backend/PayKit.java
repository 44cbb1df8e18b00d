// Stand-in for the app's servers (see Backend): shared steps of the Routes' answers — households,
// the user's lists, orders and their payment (a payment checks the pay password, takes the money from the
// balance or a card, marks the order paid, applies it and adds a record).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

final class PayKit {
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private PayKit() {
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    static String newId(String prefix) {
        return prefix + now() + SEQ.incrementAndGet();
    }

    static BigDecimal money(String s) throws ApiError {
        try {
            return new BigDecimal(s.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (RuntimeException e) {
            throw new ApiError("MCA03002", "金额格式不正确");
        }
    }

    /** The first non-empty request field of keys. */
    static String first(Call call, String... keys) {
        for (String k : keys) {
            if (!call.field(k).isEmpty()) {
                return call.field(k);
            }
        }
        return "";
    }

    /** The household the request names (POWER_USER_ID, CUSTOME_ID, ...); MCA01011 when unknown. */
    static JsonObject household(Call call) throws ApiError {
        String id = first(call, "POWER_USER_ID", "CUSTOME_ID", "CUSTOMER_CODE", "POWERUSERID", "CUSTOMER_NUMBER",
                "CONS_NO", "powerUserId");
        JsonObject h = call.store.find("households", "POWER_USER_ID", id);
        if (h == null && !id.isEmpty()) {
            try {
                h = call.store.find("households", "POWER_USER_ID", AppCodec.decode(id));
            } catch (RuntimeException ignored) {
                h = null;
            }
        }
        if (h == null) {
            throw new ApiError("MCA01011", "户号不存在");
        }
        return h;
    }

    /** A household with its query password checked (QUERY_PWD, as the app obfuscates it, when sent; else the SMS code SMSCD). */
    static JsonObject householdByPwd(Call call) throws ApiError {
        JsonObject h = household(call);
        String pwd = call.obfuscatedField("QUERY_PWD");
        boolean sms = !call.field("SMSCD").isEmpty() && call.field("SMSCD").equals(Beans.str(call.store.data, "SMS_CODE"));
        if (pwd.isEmpty() ? !sms : !pwd.equals(Beans.str(h, "QUERY_PWD"))) {
            throw new ApiError("MCA01012", "查询密码错误");
        }
        return h;
    }

    static void checkSms(Call call, String... keys) throws ApiError {
        if (!first(call, keys).equals(Beans.str(call.store.data, "SMS_CODE"))) {
            throw new ApiError("MCA01004", "短信验证码错误");
        }
    }

    /** {REC, REC_NUM, RECNUM, TOTRECNUM, PAGCNT} of the given entries. */
    static JsonObject rec(JsonArray rec) {
        JsonObject o = new JsonObject();
        o.add("REC", rec);
        o.addProperty("REC_NUM", String.valueOf(rec.size()));
        o.addProperty("RECNUM", String.valueOf(rec.size()));
        o.addProperty("TOTRECNUM", String.valueOf(rec.size()));
        o.addProperty("PAGCNT", "1");
        return o;
    }

    /** One row (PROV_CODE, PROV_NAME) per area code, named by its province: the area choosers' entries. */
    static JsonArray areaRows(Call call, java.util.Collection<String> codes) {
        JsonArray rec = new JsonArray();
        for (String area : new java.util.LinkedHashSet<>(codes)) {
            if (area.length() >= 2) {
                JsonObject p = call.store.find("provinces", "AREA_CODE", area.substring(0, 2));
                JsonObject r = new JsonObject();
                r.addProperty("PROV_CODE", area);
                r.addProperty("PROV_NAME", p == null ? area : Beans.str(p, "AREA_NAME"));
                rec.add(r);
            }
        }
        return rec;
    }

    /** Copies of the entries of list `name` of the session's user whose `keys` equal the request's (when sent). */
    static JsonArray mine(Call call, String name, String... keys) throws ApiError {
        String userId = Beans.str(call.user(), "USER_ID");
        JsonArray out = new JsonArray();
        for (JsonElement e : call.store.list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("USER_ID") && !userId.equals(Beans.str(o, "USER_ID"))) {
                continue;
            }
            boolean ok = true;
            for (String k : keys) {
                ok &= call.field(k).isEmpty() || call.field(k).equals(Beans.str(o, k));
            }
            if (ok) {
                out.add(o.deepCopy());
            }
        }
        return out;
    }

    /** The entry of list `name` whose `key` equals the request field `field`, of the session's user; else MCA03001. */
    static JsonObject entry(Call call, String name, String field, String key) throws ApiError {
        String userId = Beans.str(call.user(), "USER_ID");
        JsonObject o = call.store.find(name, key, call.field(field));
        if (o == null || (o.has("USER_ID") && !userId.equals(Beans.str(o, "USER_ID")))) {
            throw new ApiError("MCA03001", "记录不存在");
        }
        return o;
    }

    /** A new entry of list `name` for the session's user, with the request's `keys`. */
    static JsonObject add(Call call, String name, String idKey, String... keys) throws ApiError {
        JsonObject o = new JsonObject();
        o.addProperty("USER_ID", Beans.str(call.user(), "USER_ID"));
        o.addProperty(idKey, newId(idKey.substring(0, 1)));
        for (String k : keys) {
            o.addProperty(k, call.field(k));
        }
        o.addProperty("CREATE_TIME", now());
        call.store.list(name).add(o);
        return o;
    }

    static void remove(Call call, String name, JsonObject o) {
        call.store.list(name).remove(o);
    }

    /** An unpaid order of the session's user: TYPE says what paying it does (ELEC lowers the household's owed). */
    static JsonObject order(Call call, String type, BigDecimal amount, String target, String name) throws ApiError {
        if (amount.signum() <= 0) {
            throw new ApiError("MCA03002", "金额格式不正确");
        }
        JsonObject o = new JsonObject();
        String ordno = newId("O");
        o.addProperty("ORDNO", ordno);
        o.addProperty("SALE_ORDER_ID", ordno);
        o.addProperty("USER_ID", Beans.str(call.user(), "USER_ID"));
        o.addProperty("TYPE", type);
        o.addProperty("TARGET", target);
        o.addProperty("NAME", name);
        o.addProperty("ORDERAMOUNT", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("ORDERTIME", now());
        o.addProperty("STATUS", "00");
        call.store.list("bizOrders").add(o);
        return o;
    }

    /** The order number a request names, under whichever name its screen sends it. */
    static String orderNo(Call call) {
        return first(call, "ORDNO", "ORDERNO", "ORDER_ID", "PAY_ORDER_ID", "SALENO", "SALE_ORDER_ID");
    }

    /** The session user's order ORDNO (or ORDER_ID/PAY_ORDER_ID/SALENO); MCA03003 when unknown. */
    static JsonObject findOrder(Call call) throws ApiError {
        JsonObject o = call.store.find("bizOrders", "ORDNO", orderNo(call));
        if (o == null || !Beans.str(o, "USER_ID").equals(Beans.str(call.user(), "USER_ID"))) {
            throw new ApiError("MCA03003", "订单不存在");
        }
        return o;
    }

    /** PAY_PWD must be the user's pay password; without one the SMS code MSGPSW must be right, the user have
     *  password-free pay open (PWD_FREE, CashierRoutes.payMark's "0"), or the order be the one fingerprint pay was
     *  offered for (CashierRoutes.payMark). */
    static void checkPayPwd(Call call, JsonObject user) throws ApiError {
        String pwd = first(call, "PAY_PWD", "PAYPSW");
        if (!pwd.isEmpty()) {
            if (Beans.str(user, "PAY_PWD").isEmpty() && first(call, "SMSCODE", "MSGPSW").equals(Beans.str(call.store.data, "SMS_CODE"))) {
                user.addProperty("PAY_PWD", pwd); // the set-and-pay sheet: a user without one sets it with the SMS code
                if (!call.field("PAY_PWD_LV").isEmpty()) {
                    user.addProperty("PAY_PWD_LV", call.field("PAY_PWD_LV")); // and the kind it chose (1 six digits, 2 mixed)
                }
            }
            if (!pwd.equals(Beans.str(user, "PAY_PWD"))) {
                throw new ApiError("MCA01006", "支付密码错误");
            }
        } else if (!call.field("MSGPSW").equals(Beans.str(call.store.data, "SMS_CODE"))
                && !"1".equals(Beans.str(user, "PWD_FREE"))
                && (Beans.str(user, "FINGER_ORDNO").isEmpty() || !Beans.str(user, "FINGER_ORDNO")
                        .equals(orderNo(call)))) {
            throw new ApiError("MCA01006", "请输入支付密码");
        }
    }

    /** Pays the order from the balance (no CARDID), the user's fund (CARDID 1) or card CARDID; returns the PayResult bean. */
    static JsonObject pay(Call call, JsonObject order) throws ApiError {
        JsonObject user = call.user();
        if (!"00".equals(Beans.str(order, "STATUS"))) {
            throw new ApiError("MCA03004", "订单已支付或已取消");
        }
        checkPayPwd(call, user);
        if ("FUND".equals(Beans.str(order, "TYPE")) && WealthRoutes.dormant(call)) { // a dormant fund takes no buy: nothing moves, the order is refused (44);
            order.addProperty("STATUS", "44"); // the buy sheets go on to the pay result only on 02, and TreasureIntoActivity reads the 44 there
            JsonObject r = payResult(order);
            r.addProperty("ORDERSTATUS", "02");
            return r;
        }
        String cardId = call.field("CARDID");
        JsonObject from = user;
        String balKey = "DRW_BAL";
        boolean fund = "1".equals(cardId); // the fund (电费小金库), as the terminal chooser's fund row sends it: its assets
        if (fund) {
            from = call.store.find("fundAccounts", "USER_ID", Beans.str(user, "USER_ID"));
            if (from == null || !"1".equals(Beans.str(from, "SIGN_OPEN_STATUS"))) {
                throw new ApiError("MCA04001", "请先开通电费小金库");
            }
            balKey = "TOTAL_ASSETS";
        } else if (!cardId.isEmpty()) {
            from = call.store.find("cards", "CARDID", cardId);
            if (from == null || !Beans.str(from, "USER_ID").equals(Beans.str(user, "USER_ID"))) {
                throw new ApiError("MCA03005", "银行卡不存在");
            }
            balKey = "BALANCE";
        }
        settle(call, order, from, balKey, cardId.isEmpty() ? "BALANCE" : fund ? "FUND" : cardId);
        return payResult(order);
    }

    /** Takes the order's amount from `from`'s balKey (MCA03006 when short), applies it, marks it paid and adds its record, paid by payway. */
    static void settle(Call call, JsonObject order, JsonObject from, String balKey, String payway) throws ApiError {
        BigDecimal amount = money(Beans.str(order, "ORDERAMOUNT"));
        BigDecimal bal = money(Beans.str(from, balKey).isEmpty() ? "0" : Beans.str(from, balKey));
        if (bal.compareTo(amount) < 0) {
            throw new ApiError("MCA03006", "余额不足");
        }
        from.addProperty(balKey, bal.subtract(amount).toPlainString());
        apply(call, order, amount);
        order.addProperty("STATUS", "02");
        order.addProperty("PAYTIME", now());
        order.addProperty("PAYORDERID", newId("P"));
        JsonObject r = new JsonObject();
        r.addProperty("USER_ID", Beans.str(order, "USER_ID"));
        r.addProperty("ORDNO", Beans.str(order, "ORDNO"));
        r.addProperty("TXNTYPE", Beans.str(order, "TYPE"));
        r.addProperty("AMOUNT", amount.negate().toPlainString());
        r.addProperty("REMARK", Beans.str(order, "NAME"));
        r.addProperty("STATUS", "S");
        r.addProperty("TXNTIME", Beans.str(order, "PAYTIME"));
        r.addProperty("TARGET", Beans.str(order, "TARGET"));
        r.addProperty("PAYWAY", payway);
        call.store.list("records").add(r);
    }

    /** What paying does to the store, by order TYPE. */
    static void apply(Call call, JsonObject order, BigDecimal amount) throws ApiError {
        String target = Beans.str(order, "TARGET");
        switch (Beans.str(order, "TYPE")) {
            case "ELEC": {
                if (order.has("BILL_DETAIL")) { // chosen bills: exactly those are paid
                    for (JsonObject[] hb : bills(call, order)) {
                        JsonObject owner = hb[0], b = hb[1];
                        if (!"1".equals(Beans.str(b, "PAID"))) {
                            b.addProperty("PAID", "1");
                            BigDecimal rest = money(Beans.str(owner, "OWED")).subtract(money(Beans.str(b, "AMOUNT")));
                            owner.addProperty("OWED", rest.signum() > 0 ? rest.toPlainString() : "0.00");
                        }
                    }
                    break;
                }
                JsonObject h = call.store.find("households", "POWER_USER_ID", target);
                if (order.has("TOTAL_AMOUNT")) { // the sum chosen: what coupons took off it is credited too
                    amount = money(Beans.str(order, "TOTAL_AMOUNT"));
                }
                BigDecimal owed = money(Beans.str(h, "OWED"));
                BigDecimal rest = owed.subtract(amount);
                h.addProperty("OWED", rest.signum() > 0 ? rest.toPlainString() : "0.00");
                if (rest.signum() < 0) {
                    h.addProperty("BALANCE", money(Beans.str(h, "BALANCE")).subtract(rest).toPlainString());
                }
                BigDecimal left = amount;
                String month = Beans.str(order, "PAYABLE_DATE"); // the month the order pays (只交当月), else bills oldest first
                for (JsonElement e : h.has("bills") ? h.getAsJsonArray("bills") : new JsonArray()) {
                    JsonObject b = e.getAsJsonObject();
                    BigDecimal due = money(Beans.str(b, "AMOUNT"));
                    if (!"1".equals(Beans.str(b, "PAID")) && left.compareTo(due) >= 0
                            && (month.isEmpty() || month.equals(Beans.str(b, "BILL_MONTH")))) {
                        b.addProperty("PAID", "1");
                        left = left.subtract(due);
                    }
                }
                break;
            }
            case "WELL": {
                JsonObject w = call.store.find("wells", "ELECTRIC_METER_ID", target);
                w.addProperty("SURPLUS_MONEY", money(Beans.str(w, "SURPLUS_MONEY")).add(amount).toPlainString());
                break;
            }
            case "FUND": {
                JsonObject f = call.store.find("fundAccounts", "USER_ID", Beans.str(order, "USER_ID"));
                f.addProperty("TOTAL_ASSETS", money(Beans.str(f, "TOTAL_ASSETS")).add(amount).toPlainString());
                f.addProperty("ENTERED", "1"); // the first buy opened it: the next is no first (isFirstInto)
                break;
            }
            case "BUSIFEE":
                EnterpriseRoutes.payFees(call, order);
                break;
            default: // every item of the order (a card order issues all its cards)
                for (JsonElement e : call.store.list("bizItems")) {
                    if (target.equals(Beans.str(e.getAsJsonObject(), "ITEM_ID"))) {
                        e.getAsJsonObject().addProperty("STATUS", "1");
                    }
                }
        }
    }

    static JsonObject payResult(JsonObject order) {
        JsonObject r = new JsonObject();
        String paid = "02".equals(Beans.str(order, "STATUS")) ? "02" : "01";
        r.addProperty("ORDERNO", Beans.str(order, "ORDNO"));
        r.addProperty("ORDNO", Beans.str(order, "ORDNO"));
        r.addProperty("ORDERSTATUS", paid);
        r.addProperty("PAY_STATUS", paid);
        r.addProperty("ORDERAMOUNT", CashierRoutes.toFen(Beans.str(order, "ORDERAMOUNT"))); // fen, as the result screens read it
        r.addProperty("PAYAMOUNT", CashierRoutes.toFen(Beans.str(order, "ORDERAMOUNT"))); // fen, as its readers show it (MoneyUtil.getBalanceDisplay)
        r.addProperty("TOTAL_AMOUNT", CashierRoutes.toFen(Beans.str(order, order.has("TOTAL_AMOUNT") ? "TOTAL_AMOUNT" : "ORDERAMOUNT"))); // fen, the sum chosen
        r.addProperty("PAYTIME", Beans.str(order, "PAYTIME"));
        r.addProperty("COMP_DATE", Beans.str(order, "PAYTIME"));
        r.addProperty("PAYORDERID", Beans.str(order, "PAYORDERID"));
        r.addProperty("SALE_ORDER_ID", Beans.str(order, "SALE_ORDER_ID"));
        r.addProperty("CHANNELSYSNO", Beans.str(order, "TARGET"));
        r.addProperty("WALLET_ACCDUC_AMOUNT", "0.00");
        r.addProperty("POWER_WALDUC_AMOUNT", "0.00");
        r.addProperty("ERRORMESSAGE", "");
        return r;
    }

    /** Handler: the session user's entries of list `name` matching the request's `keys`, as {REC, ...}. */
    static Handler listOf(String name, String... keys) {
        return call -> rec(mine(call, name, keys));
    }

    /** Handler: a copy of the entry of list `name` whose `key` equals the request field `field`. */
    static Handler detail(String name, String field, String key) {
        return call -> entry(call, name, field, key).deepCopy();
    }

    /** Handler: a record of the session user's transactions (an order or a record) by ORDNO. */
    static JsonElement txnDetail(Call call) throws ApiError {
        String ordno = first(call, "ORDNO", "ORDERID", "ORDER_ID", "CONSUME_ORDER_NO", "GF_DET_ID");
        String userId = Beans.str(call.user(), "USER_ID");
        JsonObject r = null; // the user's own side of the order (a transfer keeps one record a side)
        for (JsonElement e : mine(call, "records")) {
            r = ordno.equals(Beans.str(e.getAsJsonObject(), "ORDNO")) ? e.getAsJsonObject() : r;
        }
        JsonObject o = call.store.find("bizOrders", "ORDNO", ordno);
        if (o == null || !userId.equals(Beans.str(o, "USER_ID"))) {
            if (r == null || !userId.equals(Beans.str(r, "USER_ID"))) {
                throw new ApiError("MCA03003", "订单不存在");
            }
            return r.deepCopy();
        }
        JsonObject d = payResult(o);
        d.addProperty("TXNTYPE", Beans.str(o, "TYPE"));
        d.addProperty("TXNTIME", Beans.str(o, "ORDERTIME"));
        d.addProperty("REMARK", Beans.str(o, "NAME"));
        d.addProperty("AMOUNT", Beans.str(o, "ORDERAMOUNT"));
        d.addProperty("STATUS", Beans.str(o, "STATUS"));
        d.addProperty("CUSTOME_ID", Beans.str(o, "TARGET"));
        d.addProperty("PAYWAY", r == null ? "" : Beans.str(r, "PAYWAY"));
        d.addProperty("PAY_POWER_TYPE", Beans.str(o, "PAY_POWER_TYPE"));
        d.addProperty("BILL_MKUP_FLAG", "ELEC".equals(Beans.str(o, "TYPE")) ? "1" : "0"); // 账单补办, for a recharge (PAY_POWER_TYPE 2)
        return d;
    }

    /** A record screen's row of order `order` (the multi-table and farmer-electrician 收费记录): its household (CUSTOME_ID, CUSTOME_NAME,
     *  USE_ADDR), when it was made (TXNTIME) and STATUS 01 unpaid, 02 paid, 99 closed. */
    static JsonObject orderRow(Call call, JsonObject order) {
        JsonObject h = call.store.find("households", "POWER_USER_ID", Beans.str(order, "TARGET"));
        JsonObject r = Beans.pick(order, "ORDNO", "SALE_ORDER_ID");
        r.addProperty("CUSTOME_ID", Beans.str(order, "TARGET"));
        r.addProperty("CUSTOME_NAME", h == null ? "" : Beans.str(h, "POWER_USER_NAME"));
        r.addProperty("USE_ADDR", h == null ? "" : Beans.str(h, "POWER_USER_ADDRESS"));
        r.addProperty("TXNTIME", Beans.str(order, "ORDERTIME"));
        String st = Beans.str(order, "STATUS");
        r.addProperty("STATUS", "02".equals(st) ? "02" : "03".equals(st) ? "99" : "01");
        return r;
    }

    /** A record screen's page: the session user's orders that `kind` takes, newest first, as orderRow makes them and `more` completes them;
     *  those of household CUSTOME_ID, made from START_DATE to END_DATE (yyyy-MM-dd) and in STATUS (each when sent); page PAGENO of 10,
     *  with TOTRECNUM, PAGCNT and TOTAMOUNT (fen) over all of them. */
    static JsonObject orderPage(Call call, java.util.function.Predicate<JsonObject> kind, java.util.function.BiConsumer<JsonObject, JsonObject> more)
            throws ApiError {
        String from = call.field("START_DATE").replace("-", "");
        String to = call.field("END_DATE").replace("-", "");
        JsonArray orders = mine(call, "bizOrders");
        JsonArray all = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (!kind.test(order)) {
                continue;
            }
            String day = Beans.str(order, "ORDERTIME").substring(0, 8);
            JsonObject r = orderRow(call, order);
            if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                    && (call.field("CUSTOME_ID").isEmpty() || call.field("CUSTOME_ID").equals(Beans.str(r, "CUSTOME_ID")))
                    && (call.field("STATUS").isEmpty() || call.field("STATUS").equals(Beans.str(r, "STATUS")))) {
                more.accept(order, r);
                all.add(r);
                sum = sum.add(money(Beans.str(order, "ORDERAMOUNT")));
            }
        }
        int page = call.field("PAGENO").isEmpty() ? 1 : Integer.parseInt(call.field("PAGENO"));
        JsonArray rec = new JsonArray();
        for (int i = (page - 1) * 10; i < all.size() && i < page * 10; i++) {
            rec.add(all.get(i));
        }
        JsonObject o = rec(rec);
        o.addProperty("TOTRECNUM", String.valueOf(all.size()));
        o.addProperty("PAGCNT", String.valueOf((all.size() + 9) / 10));
        o.addProperty("TOTAMOUNT", CashierRoutes.toFen(sum.toPlainString()));
        return o;
    }

    /** The bills an order pays: its BILL_DETAIL items "household-month_fen~...", each as {household, bill}. */
    static java.util.List<JsonObject[]> bills(Call call, JsonObject order) {
        java.util.List<JsonObject[]> out = new java.util.ArrayList<>();
        for (String item : Beans.str(order, "BILL_DETAIL").split("~")) {
            String[] id = item.split("_")[0].split("-");
            JsonObject h = call.store.find("households", "POWER_USER_ID", id[0]);
            for (JsonElement e : h != null && h.has("bills") && id.length > 1 ? h.getAsJsonArray("bills") : new JsonArray()) {
                if (id[1].equals(Beans.str(e.getAsJsonObject(), "BILL_MONTH"))) {
                    out.add(new JsonObject[]{h, e.getAsJsonObject()});
                }
            }
        }
        return out;
    }
}
