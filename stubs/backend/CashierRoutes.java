// Stand-in for the app's servers (see Backend): banks and bound cards (bind, query, delete,
// upgrade), recharge and withdraw, the cashier (pay ways, balance/card payment with the pay password, result,
// cancel), partner-app (SDK) orders and their payment, pay on behalf, coupons. Orders are the "bizOrders" of
// the other Routes' answers, paid through PayKit (pay password, balance or card, the order's effect, a record);
// recharge and withdraw add to "records" too.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

final class CashierRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
        b.on("/debapi/queryBankList", CashierRoutes::banks);
        b.on("/mobilepay/rest/cardlistmob/querybanklist", CashierRoutes::banks);
        b.on("/debapi/bindCardList", CashierRoutes::cardList);
        b.on("/mobilepay/rest/cardlistmob/showallbankcards", CashierRoutes::cardList);
        b.on("/debapi/qBindedCard", CashierRoutes::cardList);
        b.on("/mobilepay/rest/cardlistmob/qurypaycardlist", CashierRoutes::cardList);
        b.on("/debapi/qBindedCardList", CashierRoutes::cardList);
        b.on("/mobilepay/rest/cardlistmob/qbindedcard", CashierRoutes::cardList);
        b.on("/mobilepay/rest/cardlistmob/querywithdrawcard", c -> cardList(c, true));
        b.on("/debapi/bindQuickCardQuery", CashierRoutes::cardBin);
        b.on("/mobilepay/rest/cardlistmob/bindquickcardquery", CashierRoutes::cardBin);
        b.on("/debapi/bindQuickCard", CashierRoutes::bindCard);
        b.on("/mobilepay/rest/cardlistmob/bindquickcard", CashierRoutes::bindCard);
        b.on("/debapi/deleteBindQuickCard", CashierRoutes::deleteCard);
        b.on("/mobilepay/rest/othermob/delboundcard", CashierRoutes::deleteCard);
        b.on("/debapi/checkQuickUpdate", CashierRoutes::cardInfo);
        b.on("/mobilepay/rest/cardlistmob/isupgrade", CashierRoutes::cardInfo);
        b.on("/mobilepay/rest/cardlistmob/querynewcard", CashierRoutes::newestCard);
        b.on("/mobilepay/rest/cardlistmob/checkusernameSignInfo", CashierRoutes::signInfo);
        b.on("/mobilepay/rest/cardlistmob/checkSignInfo", CashierRoutes::signInfo);
        b.on("/debapi/checkSignInfo", CashierRoutes::signInfo);
        b.on("/mobilepay/rest/identity/querycertnoforidentity", CashierRoutes::certNoUsed);
        b.on("/debapi/identityQuerycertnoforidentity", CashierRoutes::certNoUsed);
        b.on("/debapi/sendMsgAutoPay2", AccountRoutes::sendCode);
        b.on("/mobilepay/rest/cardlistmob/dealupdate", CashierRoutes::updateCard);
        b.on("/jfy/rest/autoTransfer/onCard", CashierRoutes::jfyCard);
        b.on("/debapi/getEncyList", CashierRoutes::dcWallets);
        for (String p : new String[]{"consumemob/transferordersforcd", "consumemob/towebpayorder"}) {
            b.on("/mobilepay/shopmobilepay/rest/" + p, CashierRoutes::sdkOrder);
        }
        String sdk = "/mobilepay/shopmobilepay/rest/";
        b.on(sdk + "powerinfo/queryispwd", CashierRoutes::sdkPwdFlag);
        b.on(sdk + "cardlistmob/qbindedcard", CashierRoutes::cardList);
        b.on(sdk + "cardlistmob/isupgrade", CashierRoutes::cardInfo);
        b.on(sdk + "phonecodemob/sendphonecode", AccountRoutes::sendCode);
        b.on(sdk + "consumemob/orderpay", c -> sdkPay(c, false));
        b.on(sdk + "consumemob/quickpay", c -> sdkPay(c, true));
        b.on("/shopmobilepay/rest/powerinfo/queryispwd", CashierRoutes::sdkPwdFlag); // the card cashier's root
        b.on("/shopmobilepay/rest/phonecodemob/sendphonecode", AccountRoutes::sendCode);
        b.on("/debapi/getPayDCSubwalletpay", CashierRoutes::dcWalletPay);
        b.on("/debapi/getPreorderBean", CashierRoutes::dcPreorder);
        b.on("/debapi/addGenpowerCard", CashierRoutes::addGenpowerCard);
        b.on("/mobilepay/rest/genpower/addCard", CashierRoutes::addGenpowerCard);
        b.on("/mobilepay/rest/phonecodemob/sendrechargephonecode", AccountRoutes::sendCode);
        b.on("/mobilepay/rest/rechargemob/rechargepay", CashierRoutes::recharge);
        b.on("/mobilepay/rest/cardlistmob/withdrawal", CashierRoutes::withdraw);
        b.on("/debapi/getPayWay", CashierRoutes::payWay);
        b.on("/mobilepay/rest/orderpay/paywaylist", CashierRoutes::payWay); // the business-fee chooser (BuniessPayChooseActivity)
        b.on("/debapi/unPWDPayMark2", CashierRoutes::payMark);
        b.on("/mobilepay/rest/consumeunionmob/unpwdpaymark", CashierRoutes::payMark);
        b.on("/debapi/accountPay2", c -> pay(c, false));
        b.on("/debapi/shopPayByAccount", c -> pay(c, false));
        b.on("/mobilepay/rest/consumeunionmob/orderpay", c -> pay(c, false));
        b.on("/debapi/onSure4", c -> pay(c, true));
        b.on("/debapi/shopPayByQuick", c -> pay(c, true));
        b.on("/mobilepay/rest/consumeunionmob/quickpay", c -> pay(c, true));
        b.on("/debapi/queryPayResult", CashierRoutes::payResult);
        b.on("/debapi/cancelSaleOrder2", CashierRoutes::cancelOrder);
        b.on("/mobilepay/rest/consumeunionmob/cancelSaleOrder", CashierRoutes::cancelOrder);
        b.on("/debapi/payForMeQuery", CashierRoutes::payForMeQuery);
        b.on("/debapi/payForMeShare", CashierRoutes::payForMeShare);
        b.on("/debapi/queryAllCouponInfo", CashierRoutes::coupons);
        b.on("/debapi/queryAvailableCouponInfo", CashierRoutes::usableCoupons);
    }

    static BigDecimal yuan(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    /** An amount the app sends in fen (MoneyUtil.str2long) as yuan. */
    static BigDecimal fen(String s) throws ApiError {
        BigDecimal v = yuan(s).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (v.signum() <= 0) {
            throw new ApiError("MCA03002", "金额格式不正确");
        }
        return v;
    }

    /** A stored yuan amount as the screens read it, in fen. */
    static String toFen(String yuan) {
        return yuan(yuan.isEmpty() ? "0" : yuan).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    static JsonArray cards(Store store, JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonElement e : store.list("cards")) {
            if (Beans.str(e.getAsJsonObject(), "USER_ID").equals(Beans.str(user, "USER_ID"))) {
                a.add(e);
            }
        }
        return a;
    }

    static JsonObject cardByNo(Store store, JsonObject user, String cardNo) {
        for (JsonElement e : cards(store, user)) {
            if (Beans.str(e.getAsJsonObject(), "CARD_NO").equals(cardNo)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's card CARDID (or BIND_CRD_ID / BNKCRDNO as the screens name it); unknown -> MCA03002. */
    static JsonObject card(Call call, JsonObject user) throws ApiError {
        String id = PayKit.first(call, "CARDID", "BIND_CRD_ID", "BNKCRDNO", "CARD_ID"); // CARD_ID: the station settlement list's 删除
        for (JsonElement e : cards(call.store, user)) {
            if (Beans.str(e.getAsJsonObject(), "CARDID").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError("MCA03005", "银行卡不存在");
    }

    /** A card as the app's card beans read it (QuickCardRECBean, BindCardBean, BankInfoModel). */
    static JsonObject cardBean(JsonObject c, JsonObject user) {
        JsonObject o = new JsonObject();
        String no = Beans.str(c, "CARD_NO");
        o.addProperty("BIND_CRD_ID", Beans.str(c, "CARDID"));
        o.addProperty("CARDID", Beans.str(c, "CARDID"));
        o.addProperty("BNKNO", Beans.str(c, "BANK_NO"));
        o.addProperty("BNKNM", Beans.str(c, "BANK_NAME"));
        o.addProperty("BANKNAME", Beans.str(c, "BANK_NAME"));
        o.addProperty("OPNBNKCNM", Beans.str(c, "BANK_NAME"));
        o.addProperty("CRDNOLAST", no.substring(Math.max(0, no.length() - 4)));
        o.addProperty("BNKCRDNO", no);
        o.addProperty("CRDTYP", Beans.str(c, "CARD_TYPE"));
        o.addProperty("BNKPHONE", c.has("PHONE") ? Beans.str(c, "PHONE") : Beans.str(user, "MBLNO"));
        o.addProperty("BNKCRDNAME", Beans.str(user, "USRCNM"));
        o.addProperty("ISQUICK", "1");
        // 0: card usable; 1: needs its details upgraded (CardUpdateActivity) until updateCard clears it
        o.addProperty("ISNEWOPEN", c.has("ISNEWOPEN") ? Beans.str(c, "ISNEWOPEN") : "0");
        o.addProperty("ISPERFECT", "1");
        o.addProperty("ISWITHDRAWDEPOSIT", "01".equals(Beans.str(c, "CARD_TYPE")) ? "N" : "Y"); // Y credit, N debit
        o.addProperty("ISCASH", "01".equals(Beans.str(c, "CARD_TYPE")) ? "1" : "0");
        o.addProperty("CASHSINGSHOWFLAG", "01".equals(Beans.str(c, "CARD_TYPE")) ? "0" : "1"); // 0 withdrawable (a debit card, as ISCASH); 1 shows 去开通 in the withdraw list
        o.addProperty("QUICKSIGNSHOWFLAG", "1"); // bound as a quick card (ISQUICK 1): opened, so the choosers' card rows pay; "0" would ask to open it again
        return o;
    }

    /** The banks of the card type asked (CRDTYP 01/130001 debit, 02/130002 credit); every bank when none is asked. */
    static JsonElement banks(Call call) {
        String t = call.field("CRDTYP");
        return HomeRoutes.filtered(call.store.list("banks"), "CRDTYP",
                t.isEmpty() ? "" : "02".equals(t) || "130002".equals(t) ? "02" : "01", "BNKNO", "BNKNM");
    }

    static JsonElement cardList(Call call) throws ApiError {
        return cardList(call, false);
    }

    /** The user's cards; withdrawOnly: just those a withdraw can go to (ISWITHDRAWDEPOSIT N). */
    static JsonElement cardList(Call call, boolean withdrawOnly) throws ApiError {
        JsonObject user = call.user();
        JsonArray rec = new JsonArray();
        int debit = 0;
        for (JsonElement e : cards(call.store, user)) {
            JsonObject c = cardBean(e.getAsJsonObject(), user);
            if (!withdrawOnly || "N".equals(Beans.str(c, "ISWITHDRAWDEPOSIT"))) {
                rec.add(c);
                debit += "N".equals(Beans.str(c, "ISWITHDRAWDEPOSIT")) ? 1 : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("RECNUM", String.valueOf(rec.size()));
        o.addProperty("REC1_NUM", String.valueOf(rec.size()));
        o.addProperty("REC2_NUM", String.valueOf(debit)); // the debit cards answered (the recharge's list reads it)
        o.add("REC", rec);
        return o;
    }

    /** The bank of a card number, by the store's banks' BIN prefixes. */
    static JsonObject bankOf(Call call, String cardNo) throws ApiError {
        for (JsonElement e : call.store.list("banks")) {
            JsonObject bk = e.getAsJsonObject();
            if (!Beans.str(bk, "BIN").isEmpty() && cardNo.startsWith(Beans.str(bk, "BIN"))) {
                return bk;
            }
        }
        throw new ApiError("MCA03013", "暂不支持该银行卡");
    }

    static JsonElement cardBin(Call call) throws ApiError {
        JsonObject user = call.user();
        String no = call.field("BNKCRDNO").replace(" ", "");
        if (!no.matches("\\d+")) {
            no = call.obfuscatedField("BNKCRDNO").replace(" ", ""); // the new card screen sends it obfuscated
        }
        JsonObject bk = bankOf(call, no);
        JsonObject o = Beans.pick(bk, "BNKNO", "BNKNM");
        // the card-bin answer names the kind as 130001 debit / 130002 credit
        o.addProperty("CRDTYP", "02".equals(Beans.str(bk, "CRDTYP")) ? "130002" : "130001");
        o.addProperty("BNKCRDNO", no);
        o.addProperty("BNKPHONE", Beans.str(user, "MBLNO"));
        return o;
    }

    /** Binds card BNKCRDNO (SMS code SMSCD when sent); the card joins the user's cards. */
    static JsonElement bindCard(Call call) throws ApiError {
        String no = call.field("BNKCRDNO").replace(" ", "");
        return bind(call, no.matches("\\d+") ? no : call.obfuscatedField("BNKCRDNO").replace(" ", ""));
    }

    static JsonObject bind(Call call, String no) throws ApiError {
        JsonObject user = call.user();
        JsonObject bk = bankOf(call, no);
        if (!call.field("SMSCD").isEmpty()) {
            PayKit.checkSms(call, "SMSCD");
        }
        if (cardByNo(call.store, user, no) != null) {
            throw new ApiError("MCA03014", "该银行卡已绑定");
        }
        JsonObject c = new JsonObject();
        c.addProperty("USER_ID", Beans.str(user, "USER_ID"));
        c.addProperty("CARDID", "C" + System.nanoTime());
        c.addProperty("BANK_NO", Beans.str(bk, "BNKNO"));
        c.addProperty("BANK_NAME", Beans.str(bk, "BNKNM"));
        c.addProperty("CARD_NO", no);
        c.addProperty("CARD_TYPE", Beans.str(bk, "CRDTYP"));
        c.addProperty("BALANCE", "10000.00");
        call.store.list("cards").add(c);
        user.addProperty("CARD_NUM", String.valueOf(cards(call.store, user).size()));
        JsonObject o = cardBean(c, user);
        o.addProperty("BINDCARD_ID", Beans.str(c, "CARDID"));
        o.addProperty("REALNAME", Beans.str(user, "USRCNM"));
        o.addProperty("CERTNO", Beans.str(user, "ID_NO"));
        o.addProperty("STATUS", "1");
        return o;
    }

    /**
     * The card form's signing: card BANK_CARD_NO (as sent, or obfuscated) with SMS code SMSCD. A user without
     * an ID on record keeps the holder NAME and ID_NO of this first binding.
     */
    static JsonElement signCard(Call call) throws ApiError {
        String no = call.field("BANK_CARD_NO").replace(" ", "");
        if (!no.matches("\\d+")) {
            no = call.obfuscatedField("BANK_CARD_NO").replace(" ", "");
        }
        PayKit.checkSms(call, "SMSCD");
        JsonObject o = bind(call, no), user = call.user();
        if (Beans.str(user, "ID_NO").isEmpty()) {
            user.addProperty("USRCNM", call.field("NAME"));
            user.addProperty("ID_NO", call.field("ID_NO"));
        }
        return o;
    }

    /** FLAG 2 when another user is certified with ID number CERTNO, else 1. */
    static JsonElement certNoUsed(Call call) throws ApiError {
        JsonObject user = call.user();
        String flag = "1";
        for (JsonElement e : call.store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u != user && !call.field("CERTNO").isEmpty() && call.field("CERTNO").equals(Beans.str(u, "ID_NO"))) {
                flag = "2";
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("FLAG", flag);
        return o;
    }

    /** Upgrades card CARDID's details: its reserved phone BNKPHONE, with SMS code SMSCD; it is then no longer asked for (ISNEWOPEN 0). */
    static JsonElement updateCard(Call call) throws ApiError {
        JsonObject c = card(call, call.user());
        PayKit.checkSms(call, "SMSCD");
        c.addProperty("PHONE", call.field("BNKPHONE"));
        c.addProperty("ISNEWOPEN", "0");
        JsonObject o = new JsonObject();
        o.addProperty("CARDID", Beans.str(c, "CARDID"));
        return o;
    }

    /** The card of the user's JFY account (JFY_CARD), which forced binding makes a quick-pay card. */
    static JsonElement jfyCard(Call call) throws ApiError {
        JsonObject user = call.user();
        String no = Beans.str(user, "JFY_CARD");
        JsonObject bk = bankOf(call, no);
        JsonObject o = new JsonObject();
        o.addProperty("ID_NO", Beans.str(user, "ID_NO"));
        o.addProperty("USER_NAME", Beans.str(user, "USRCNM"));
        o.addProperty("BANK_CODE", Beans.str(bk, "BNKNO"));
        o.addProperty("BANK_ACC_NAME", Beans.str(bk, "BNKNM"));
        o.addProperty("BANK_ACC", no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4));
        o.addProperty("BANK_ACC_ENC", AppCodec.encode(no));
        return o;
    }

    /** The card whose sub-wallet is bank `bank`'s: the user's first card there (null when none). */
    static JsonObject dcCard(Store store, JsonObject user, String bank) {
        for (JsonElement e : cards(store, user)) {
            if (Beans.str(e.getAsJsonObject(), "BANK_NO").equals(bank)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Digital-currency pay ways: the "subwallet" group, one sub-wallet per bank of the user's cards, and the "dc" group
     *  of the user's digital-currency wallets (paid on the bank's page, dcPreorder). */
    static JsonElement dcWallets(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : cards(call.store, user)) {
            JsonObject c = e.getAsJsonObject(), w = new JsonObject();
            if (c != dcCard(call.store, user, Beans.str(c, "BANK_NO"))) {
                continue;
            }
            w.addProperty("CARD_ID", Beans.str(c, "CARDID"));
            w.addProperty("BANK_CODE", Beans.str(c, "BANK_NO"));
            w.addProperty("PAYMENT_NAME", Beans.str(c, "BANK_NAME") + "数字钱包");
            w.addProperty("PAYMENT_CODE", "SUBWALLET");
            list.add(w);
        }
        JsonObject g = new JsonObject();
        g.addProperty("GROUP_ID", "subwallet");
        g.addProperty("GROUP_NAME", "数字人民币子钱包");
        g.addProperty("GROUP_DESC", "银行卡关联的子钱包");
        g.add("PAYMENT_LIST", list);
        JsonArray rec = new JsonArray();
        if (list.size() > 0) {
            rec.add(g);
        }
        JsonArray dc = new JsonArray();
        for (JsonElement e : PayKit.mine(call, "dcWallets")) {
            JsonObject w = new JsonObject();
            w.addProperty("BANK_CODE", Beans.str(e.getAsJsonObject(), "DC_CODE"));
            w.addProperty("PAYMENT_NAME", Beans.str(e.getAsJsonObject(), "WALLET_NAME"));
            w.addProperty("PAYMENT_CODE", "DC");
            dc.add(w);
        }
        if (dc.size() > 0) {
            JsonObject d = new JsonObject();
            d.addProperty("GROUP_ID", "dc");
            d.addProperty("GROUP_NAME", "数字人民币钱包");
            d.addProperty("GROUP_DESC", "在银行页面完成支付");
            d.add("PAYMENT_LIST", dc);
            rec.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("REC", rec);
        return o;
    }

    static final String DC_PAGE = "/h5/dcpay/index.html";

    /** The bank's page (DC_TOKEN, STATUS 1) for paying the unpaid order ORDER_ID from the user's digital-currency wallet
     *  DC_CODE: its address, or for the banks whose page PayDCListActivity hands over as HTML (102, 301, 403) HTML that opens it. */
    static JsonElement dcPreorder(Call call) throws ApiError {
        JsonObject ord = PayKit.findOrder(call);
        if (call.field("DC_CODE").isEmpty() || PayKit.mine(call, "dcWallets", "DC_CODE").size() == 0) {
            throw new ApiError("MCA03005", "未开通该数字人民币钱包");
        }
        if (!"00".equals(Beans.str(ord, "STATUS"))) {
            throw new ApiError("MCA03004", "订单已支付或已取消");
        }
        String url = "http://127.0.0.1:" + BackendConfig.load().port() + DC_PAGE + "?ORDER_ID=" + Beans.str(ord, "ORDNO");
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "1");
        o.addProperty("DC_TOKEN", java.util.Arrays.asList("102", "301", "403").contains(call.field("DC_CODE"))
                ? "<html><body><script>location.href='" + url + "';</script></body></html>" : url);
        return o;
    }

    /** Pays order ORDER_ID from the sub-wallet of bank BANK_CODE (its card, as listed) with the pay password. */
    static JsonElement dcWalletPay(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject ord = PayKit.findOrder(call);
        JsonObject c = dcCard(call.store, user, call.field("BANK_CODE"));
        if (c == null) {
            throw new ApiError("MCA03005", "银行卡不存在");
        }
        call.body.addProperty("CARDID", Beans.str(c, "CARDID"));
        PayKit.pay(call, ord);
        JsonObject o = new JsonObject();
        o.addProperty("ORDER_ID", Beans.str(ord, "ORDNO"));
        o.addProperty("AMOUNT", Beans.str(ord, "ORDERAMOUNT"));
        o.addProperty("TRADE_STATUS", "02");
        o.addProperty("MESSAGE", "支付成功");
        return o;
    }

    /** A partner app's order (ORDERXML names the unpaid order) taken over for payment; PAYAMOUNT in fen. */
    static JsonElement sdkOrder(Call call) throws ApiError {
        JsonObject ord = call.store.find("bizOrders", "ORDNO", call.field("ORDERXML"));
        if (ord == null || !Beans.str(ord, "USER_ID").equals(Beans.str(call.user(), "USER_ID"))) {
            throw new ApiError("MCA03003", "订单不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("ORDNO", Beans.str(ord, "ORDNO"));
        o.addProperty("PAYAMOUNT", toFen(Beans.str(ord, "ORDERAMOUNT")));
        o.addProperty("ACCESSMERCHANTNO", "M0001");
        o.addProperty("PAY_TXN_NO", Beans.str(ord, "ORDNO"));
        return o;
    }

    /** PAY_PWD_FLAG as the SDK cashier reads it: 0 the user has a pay password, 1 none yet. */
    static JsonElement sdkPwdFlag(Call call) throws ApiError {
        JsonObject o = new JsonObject();
        o.addProperty("PAY_PWD_FLAG", Beans.str(call.user(), "PAY_PWD").isEmpty() ? "1" : "0");
        return o;
    }

    /**
     * Pays a partner app's order ORDNO: from the balance (CARDID absent or "0") or card CARDID, with the pay
     * password and the SMS code MSGPSW when sent; ORDERAMOUNT (fen), when sent, must be the order's.
     */
    static JsonElement sdkPay(Call call, boolean byCard) throws ApiError {
        JsonObject ord = PayKit.findOrder(call);
        if (!call.field("ORDERAMOUNT").isEmpty()
                && fen(call.field("ORDERAMOUNT")).compareTo(yuan(Beans.str(ord, "ORDERAMOUNT"))) != 0) {
            throw new ApiError("MCA03002", "金额格式不正确");
        }
        if ("0".equals(call.field("CARDID"))) {
            call.body.remove("CARDID");
        }
        if (byCard) {
            card(call, call.user());
        }
        if (!call.field("MSGPSW").isEmpty()) {
            PayKit.checkSms(call, "MSGPSW");
        }
        return PayKit.pay(call, ord);
    }

    static JsonElement deleteCard(Call call) throws ApiError {
        JsonObject user = call.user();
        call.store.list("cards").remove(card(call, user));
        user.addProperty("CARD_NUM", String.valueOf(cards(call.store, user).size()));
        return new JsonObject();
    }

    static JsonElement cardInfo(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject c = card(call, user), o = cardBean(c, user);
        // the upgrade answer names the kind as the card-bin answer does: 130001 debit / 130002 credit (CardUpdateActivity)
        o.addProperty("CRDTYP", "02".equals(Beans.str(c, "CARD_TYPE")) ? "130002" : "130001");
        o.addProperty("MBL_NO", Beans.str(user, "MBLNO"));
        o.addProperty("ID_NO", Beans.str(user, "ID_NO"));
        o.addProperty("CRDHOLDERNM", Beans.str(user, "USRCNM"));
        return o;
    }

    /** The newest bound card (QueryBankModel); empty when there is none. */
    static JsonElement newestCard(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonArray all = cards(call.store, user);
        return all.size() == 0 ? new JsonObject() : cardBean(all.get(all.size() - 1).getAsJsonObject(), user);
    }

    static JsonElement signInfo(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject o = new JsonObject();
        o.addProperty("CRDHOLDERNM", Beans.str(user, "USRCNM"));
        o.addProperty("ID_NO", Beans.str(user, "ID_NO"));
        o.addProperty("MODIFY_FLAG", Beans.str(user, "ID_NO").isEmpty() ? "1" : "0");
        return o;
    }

    static JsonElement addGenpowerCard(Call call) throws ApiError {
        JsonObject user = call.user();
        bankOf(call, call.field("BANK_ACC_NO"));
        user.addProperty("GENPOWER_CARD", call.field("BANK_ACC_NO"));
        JsonObject o = new JsonObject();
        o.addProperty("RESPONSEFLAG", "1");
        return o;
    }

    static void checkPayPwd(Call call, JsonObject user, String field) throws ApiError {
        if (!call.field(field).equals(Beans.str(user, "PAY_PWD"))) {
            throw new ApiError("MCA01006", "支付密码错误");
        }
    }

    static void record(Call call, JsonObject user, String type, BigDecimal amount, String ordNo, String way) {
        JsonObject r = new JsonObject();
        r.addProperty("USER_ID", Beans.str(user, "USER_ID"));
        r.addProperty("ORDNO", ordNo);
        r.addProperty("TXNTYPE", type);
        r.addProperty("AMOUNT", ("WITHDRAW".equals(type) ? amount.negate() : amount).toPlainString());
        r.addProperty("REMARK", "RECHARGE".equals(type) ? "余额充值" : "余额提现");
        r.addProperty("STATUS", "S");
        r.addProperty("TXNTIME", now());
        r.addProperty("PAYWAY", way);
        call.store.list("records").add(r);
    }

    /** Recharge RECHARGE_AMT (fen) from card BNKCRDNO (its id) to the balance; AMOUNT answered in fen. */
    static JsonElement recharge(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject c = card(call, user);
        checkPayPwd(call, user, "PAY_PWD");
        PayKit.checkSms(call, "MSGPSW");
        BigDecimal amt = fen(call.field("RECHARGE_AMT"));
        move(c, user, amt);
        record(call, user, "RECHARGE", amt, "R" + System.nanoTime(), Beans.str(c, "CARDID"));
        JsonObject o = new JsonObject();
        o.addProperty("AMOUNT", toFen(amt.toPlainString()));
        o.addProperty("ORDTM", now());
        o.addProperty("TXNID", call.field("TXNID"));
        return o;
    }

    /** Moves amt from `from`'s BALANCE/DRW_BAL to `to`'s; MCA03006 when it is short. */
    static void move(JsonObject from, JsonObject to, BigDecimal amt) throws ApiError {
        String fk = from.has("DRW_BAL") ? "DRW_BAL" : "BALANCE";
        String tk = to.has("DRW_BAL") ? "DRW_BAL" : "BALANCE";
        BigDecimal have = yuan(Beans.str(from, fk));
        if (have.compareTo(amt) < 0) {
            throw new ApiError("MCA03006", "余额不足");
        }
        from.addProperty(fk, have.subtract(amt).toPlainString());
        to.addProperty(tk, yuan(Beans.str(to, tk)).add(amt).toPlainString());
    }

    /** Withdraw TXNAMT (fen) from the balance to card CARDID with the pay password PAYPSW; a refusal carries the attempted order. */
    static JsonElement withdraw(Call call) throws ApiError {
        JsonObject user = call.user();
        BigDecimal amt = fen(call.field("TXNAMT"));
        JsonObject o = new JsonObject();
        o.addProperty("TXNAMT", toFen(amt.toPlainString())); // fen, as WithdrawDialog reads it
        o.addProperty("ORDTM", now());
        o.addProperty("TXNID", "T" + System.nanoTime());
        try {
            JsonObject c = card(call, user);
            checkPayPwd(call, user, "PAYPSW");
            if (!call.field("MSGPSW").isEmpty()) {
                PayKit.checkSms(call, "MSGPSW");
            }
            move(user, c, amt);
            record(call, user, "WITHDRAW", amt, "W" + System.nanoTime(), Beans.str(c, "CARDID"));
        } catch (ApiError e) {
            e.data = o; // WithdrawDialog's failure page reads its ORDTM
            throw e;
        }
        return o;
    }

    static JsonElement payWay(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject o = call.store.data.getAsJsonObject("payWays").deepCopy();
        o.addProperty("BALANCE", toFen(Beans.str(user, "DRW_BAL")));
        WealthRoutes.dfb(call, o);
        return o;
    }

    /** PAY_MARK as the cashier reads it: 0 password-free (opened), 1 pay password, 3 no pay password set yet,
     *  4 fingerprint (FINGER_PAY_CONFIG 1): order ORDER_ID is then marked to be paid without the password. */
    static JsonElement payMark(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject o = new JsonObject();
        o.addProperty("PAY_MARK", "1".equals(Beans.str(user, "PWD_FREE")) ? "0"
                : Beans.str(user, "PAY_PWD").isEmpty() ? "3"
                : "1".equals(call.field("FINGER_PAY_CONFIG")) && !call.field("ORDER_ID").isEmpty() ? "4" : "1");
        if ("4".equals(Beans.str(o, "PAY_MARK"))) {
            user.addProperty("FINGER_ORDNO", call.field("ORDER_ID")); // PayKit.checkPayPwd
        }
        o.addProperty("TXNID", "T" + System.nanoTime());
        o.addProperty("FINGER_WARN", "0");
        return o;
    }

    /** Pays the order from the balance, the fund or card CARDID (SMS code MSGPSW checked when sent with a card). */
    static JsonElement pay(Call call, boolean byCard) throws ApiError {
        JsonObject ord = PayKit.findOrder(call);
        if (byCard) {
            if (!"1".equals(call.field("CARDID"))) { // "1": the fund (PayKit.pay)
                card(call, call.user());
            }
            if (!call.field("MSGPSW").isEmpty()) {
                PayKit.checkSms(call, "MSGPSW");
            }
        } else if (!call.field("CARDID").isEmpty()) {
            throw new ApiError("MCA03015", "请选择余额支付");
        }
        return PayKit.pay(call, ord);
    }

    static JsonElement payResult(Call call) throws ApiError {
        JsonObject ord = PayKit.findOrder(call);
        JsonObject o = PayKit.payResult(ord);
        o.addProperty("STATUS", Beans.str(ord, "STATUS"));
        o.addProperty("PAY_AMOUNT", Beans.str(o, "ORDERAMOUNT")); // fen, as PayChooseActivity and PayDCListActivity hand it to the result screens
        o.addProperty("MINUS_AMOUNT", "0.00");
        o.addProperty("WALDUC_AMOUNT", "0.00");
        o.addProperty("TITLE_TIME", Beans.str(ord, "PAYTIME"));
        o.addProperty("POWER_USER_ID", Beans.str(ord, "TARGET"));
        return o;
    }

    static JsonElement cancelOrder(Call call) throws ApiError {
        JsonObject ord = PayKit.findOrder(call);
        if ("00".equals(Beans.str(ord, "STATUS"))) {
            ord.addProperty("STATUS", "05");
        }
        return new JsonObject();
    }

    /** Pay on behalf: the unpaid order PAY_ORDER_ID and what it is for. */
    static JsonElement payForMeQuery(Call call) throws ApiError {
        JsonObject ord = PayKit.findOrder(call);
        if (!"00".equals(Beans.str(ord, "STATUS"))) {
            throw new ApiError("MCA03004", "订单已支付或已取消");
        }
        JsonObject o = new JsonObject();
        o.addProperty("PAY_AMOUNT", toFen(Beans.str(ord, "ORDERAMOUNT")));
        // yyyyMMddHHmmssSSS as the screen parses them; an order closes 30 minutes after it was made
        SimpleDateFormat ms = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        o.addProperty("SERVER_TIME", ms.format(new Date()));
        o.addProperty("CLOSE_TIME", !Beans.str(ord, "CLOSE_TIME").isEmpty() ? Beans.str(ord, "CLOSE_TIME")
                : ms.format(new Date(System.currentTimeMillis() + 30 * 60 * 1000L)));
        JsonArray goods = new JsonArray();
        JsonObject g = new JsonObject();
        g.addProperty("CODE", Beans.str(ord, "TYPE"));
        g.addProperty("LABEL", Beans.str(ord, "NAME"));
        g.addProperty("VALUE", Beans.str(ord, "TARGET"));
        goods.add(g);
        o.add("GOODS_INFO", goods);
        return o;
    }

    static JsonElement payForMeShare(Call call) throws ApiError {
        payForMeQuery(call);
        JsonObject o = call.store.data.getAsJsonObject("payForMeShare").deepCopy();
        o.addProperty("WECHAT_APPLET_PATH", Beans.str(o, "WECHAT_APPLET_PATH") + call.field("PAY_ORDER_ID"));
        return o;
    }

    static final String[] COUPON = {"KQ_NO", "CREATE_TIME", "STATUS", "END_DATE", "USE_STRATEGY", "REMARK",
            "PROV_CODE", "AMOUNT", "FULL_REDUCTION", "PRODUCT_NAME", "START_DATE", "USE_REMARK"};

    /** A stored coupon as the coupon screens read it: its amount and threshold in fen. */
    static JsonObject coupon(JsonObject k) {
        JsonObject c = Beans.pick(k, COUPON);
        c.addProperty("AMOUNT", toFen(Beans.str(k, "AMOUNT")));
        c.addProperty("FULL_REDUCTION", toFen(Beans.str(k, "FULL_REDUCTION")));
        return c;
    }

    /** The user's coupons of QUERY_KQ_TYPE (01 usable, 02 used, 04 expired), page PAGE_INDEX, with counts. */
    static JsonElement coupons(Call call) throws ApiError {
        JsonObject user = call.user();
        int[] count = new int[5];
        JsonArray all = new JsonArray();
        for (JsonElement e : call.store.list("coupons")) {
            JsonObject k = e.getAsJsonObject();
            if (Beans.str(k, "USER_ID").equals(Beans.str(user, "USER_ID"))) {
                count[HomeRoutes.intOr(Beans.str(k, "STATUS"), 0) % 5]++;
                if (Beans.str(k, "STATUS").equals(call.field("QUERY_KQ_TYPE"))) {
                    all.add(coupon(k));
                }
            }
        }
        int size = HomeRoutes.intOr(call.field("PAGE_SIZE"), 10);
        int page = Math.max(1, HomeRoutes.intOr(call.field("PAGE_INDEX"), 1));
        JsonArray rec = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            rec.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("NOT_USE_COUNT", String.valueOf(count[1]));
        o.addProperty("USED_COUNT", String.valueOf(count[2]));
        o.addProperty("OVER_DUE_COUNT", String.valueOf(count[4]));
        o.addProperty("TOTAL_COUNT", String.valueOf(all.size()));
        o.addProperty("PAGE_COUNT", String.valueOf((all.size() + size - 1) / size));
        o.add("KQ_DETAIL_LIST", rec);
        return o;
    }

    /** Usable coupons for PROVINCE_CODE (two- or five-digit); usable ones of other provinces apart. */
    static JsonElement usableCoupons(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonArray here = new JsonArray();
        JsonArray other = new JsonArray();
        for (JsonElement e : call.store.list("coupons")) {
            JsonObject k = e.getAsJsonObject();
            if (Beans.str(k, "USER_ID").equals(Beans.str(user, "USER_ID")) && "01".equals(Beans.str(k, "STATUS"))) {
                JsonObject c = coupon(k);
                c.addProperty("CONS_SORT_CODE", Beans.str(k, "CONS_SORT_CODE"));
                // the pay pages send the five-digit code (35 -> 35101)
                (call.field("PROVINCE_CODE").startsWith(Beans.str(k, "PROV_CODE")) ? here : other).add(c);
            }
        }
        JsonObject o = new JsonObject();
        o.add("USABLE_DETAIL_LIST", here);
        o.add("OTHER_PROV_DETAIL_LIST", other);
        return o;
    }
}
