// Stand-in for the app's servers (see Backend): enterprise and life payments —
// group customers, enterprise pay accounts, Fujian business fees, water/gas orders, multi-table records and tickets.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class EnterpriseRoutes implements Backend.Routes {
    private static final String MOBILEPAY_PREFIX = "/mobilepay/rest/";

    @Override
    public void register(Backend b) {
        b.on("/debapi/queryGroupUserInfo2", EnterpriseRoutes::groups);
        b.on(MOBILEPAY_PREFIX + "grouppowerpay/querygroupuserinfo", EnterpriseRoutes::groups);
        b.on("/debapi/bindGroupUser2", EnterpriseRoutes::bindGroup);
        b.on(MOBILEPAY_PREFIX + "grouppowerpay/bindgroupuser", EnterpriseRoutes::bindGroup);
        b.on("/debapi/queryGroupUserDetail2", EnterpriseRoutes::groupDetail);
        b.on(MOBILEPAY_PREFIX + "grouppowerpay/querygroupuserdetail", EnterpriseRoutes::groupDetail);
        b.on(MOBILEPAY_PREFIX + "grouppowerpay/querygroupuserarea", EnterpriseRoutes::groupAreas);
        b.on("/debapi/queryEntAccountListHistory", EnterpriseRoutes::accounts);
        b.on(MOBILEPAY_PREFIX + "icbcpayment/queryentaccountlisthistory", EnterpriseRoutes::accounts);
        b.on("/debapi/deleteAccountListHistory", EnterpriseRoutes::deleteAccount);
        b.on(MOBILEPAY_PREFIX + "icbcpayment/delentaccountlisthistory", EnterpriseRoutes::deleteAccount);
        b.on("/debapi/frozeAccount", EnterpriseRoutes::froze);
        b.on(MOBILEPAY_PREFIX + "icbcpayment/frozeaccount", EnterpriseRoutes::froze);
        b.on("/wisdom/rest/busifee/querybusifee", EnterpriseRoutes::busiFees);
        b.on("/debapi/queryBusifee2", EnterpriseRoutes::busiFees);
        b.on("/wisdom/rest/busifee/createorder", EnterpriseRoutes::busiOrder);
        b.on("/debapi/bussinessOrder", EnterpriseRoutes::busiOrder);
        b.on("/debapi/busniessPayArea2", EnterpriseRoutes::busiFeeAreas);
        b.on("/wisdom/rest/busifee/queryprovlist", EnterpriseRoutes::busiFeeAreas);
        b.on("/wisdom/rest/busifee/querypowerlist", ElecPayRoutes::userList); // as /debapi/electricity/history: the bound households
        b.on("/wisdom/rest/busifee/orderpay", EnterpriseRoutes::busiPay);
        b.on("/wisdom/rest/busifee/quickpay", EnterpriseRoutes::busiPay);
        b.on("/debapi/querycity", c -> PayKit.rec(c.store.list("lifeCities").deepCopy()));
        b.on(MOBILEPAY_PREFIX + "publicutility/querycity", c -> PayKit.rec(c.store.list("lifeCities").deepCopy()));
        b.on("/debapi/queryArtno", PayKit.listOf("lifeArts", "CITY_CODE", "GOODS_TYPE"));
        b.on(MOBILEPAY_PREFIX + "publicutility/queryartno", PayKit.listOf("lifeArts", "CITY_CODE", "GOODS_TYPE"));
        b.on("/debapi/queryinputfield", EnterpriseRoutes::lifeFields);
        b.on(MOBILEPAY_PREFIX + "publicutility/queryinputfield", EnterpriseRoutes::lifeFields);
        b.on("/debapi/querycityhistory", c -> PayKit.rec(new com.google.gson.JsonArray()));
        b.on(MOBILEPAY_PREFIX + "publicutility/querycityhistory", c -> PayKit.rec(new com.google.gson.JsonArray()));
        b.on("/debapi/queryPaymentOrderNet", EnterpriseRoutes::lifeBill);
        b.on("/debapi/payTypeListNet", EnterpriseRoutes::lifePayWays);
        b.on(MOBILEPAY_PREFIX + "orderpay/payTypeList", EnterpriseRoutes::lifePayWays);
        b.on(MOBILEPAY_PREFIX + "publicutility/queryPaymentOrder", EnterpriseRoutes::lifeBill);
        b.on("/debapi/livesChargeOrder", EnterpriseRoutes::lifeOrder);
        b.on(MOBILEPAY_PREFIX + "publicutility/order", EnterpriseRoutes::lifeOrder);
        b.on("/debapi/multiRecordSelect", EnterpriseRoutes::multiRecords);
        b.on(MOBILEPAY_PREFIX + "transfermob/ndgdb/record", EnterpriseRoutes::multiRecords);
        b.on("/mobilepay//rest/bill/ticketprint", EnterpriseRoutes::multiTicket); // Config.url (ending in "/") + "/rest/bill/ticketprint", as MultiTablePresenter.printBill asks it
        b.on("/debapi/eCompanyQueryEntrance", EnterpriseRoutes::companyState);
        b.on("/debapi/identity/faceCompare", EnterpriseRoutes::faceCompare);
        b.on("/debapi/eCompanyQueryPayInfo", EnterpriseRoutes::companyPayments);
        b.on("/debapi/eCompanyQuery/addCompany", EnterpriseRoutes::addCompany);
        b.on("/debapi/delEnterpriseInfo", EnterpriseRoutes::unbindCompany);
        b.on("/debapi/invoiceQuerypowerlist", EnterpriseRoutes::invoiceHouseholds);
        b.on(MOBILEPAY_PREFIX + "invoicecontrol/querypowerlist", EnterpriseRoutes::invoiceHouseholds);
        b.on("/debapi/addPowerInfoh5Net", EnterpriseRoutes::invoiceBind);
        b.on(MOBILEPAY_PREFIX + "invoicecontrol/addpowerinfo", EnterpriseRoutes::invoiceBind);
        b.on("/debapi/qearea", ElecPayRoutes::provinces);
        b.on(MOBILEPAY_PREFIX + "invoicecontrol/qearea", ElecPayRoutes::provinces);
        b.on("/debapi/queryMinusAmount2", EnterpriseRoutes::minusAmount);
        b.on(MOBILEPAY_PREFIX + "consumeunionmob/queryminusamount", EnterpriseRoutes::minusAmount);
        b.on("/debapi/electricity/history", ElecPayRoutes::userList); // the business-fee history lists the bound households
    }

    static JsonElement groups(Call call) throws ApiError {
        JsonObject o = new JsonObject();
        o.add("USER_LIST", PayKit.mine(call, "groupUsers", "AREA_CODE"));
        return o;
    }

    /** The group-binding area chooser (AREA_LIST): the areas of the store's group customers. */
    static JsonElement groupAreas(Call call) {
        java.util.List<String> codes = new java.util.ArrayList<>();
        for (JsonElement e : call.store.list("groupCustomers")) {
            codes.add(Beans.str(e.getAsJsonObject(), "AREA_CODE"));
        }
        JsonObject o = new JsonObject();
        o.add("AREA_LIST", PayKit.areaRows(call, codes));
        return o;
    }

    /** The business-fee area chooser (REC): the areas of the households that have business-fee items. */
    static JsonElement busiFeeAreas(Call call) {
        java.util.List<String> codes = new java.util.ArrayList<>();
        for (JsonElement e : call.store.list("bizItems")) {
            JsonObject h = call.store.find("households", "POWER_USER_ID", Beans.str(e.getAsJsonObject(), "POWER_USER_ID"));
            codes.add(h == null ? "" : Beans.str(h, "AREA_CODE"));
        }
        return PayKit.rec(PayKit.areaRows(call, codes));
    }

    /** Binds group customer GROUP_USER_ID of AREA_CODE (query password QUERY_PWD; both sent encoded) to the session user: RETURN_CODE 01. */
    static JsonElement bindGroup(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject g = call.store.find("groupCustomers", "GROUP_USER_ID", call.obfuscatedField("GROUP_USER_ID"));
        if (g == null || !Beans.str(g, "AREA_CODE").equals(call.field("AREA_CODE"))) {
            throw new ApiError("MCA01011", "集团户号不存在");
        }
        if (!call.obfuscatedField("QUERY_PWD").equals(Beans.str(g, "QUERY_PWD"))) {
            throw new ApiError("MCA01012", "查询密码错误");
        }
        JsonObject mine = Beans.pick(g, "GROUP_USER_ID", "GROUP_USER_NAME", "AREA_CODE", "GROUP_ADDR", "SUBACCOUNT_COUNT", "BANK_NAME", "BANK_ACCOUNT_ID");
        mine.addProperty("GROUP_USER_ID_ORIGIN", Beans.str(g, "GROUP_USER_ID"));
        mine.addProperty("GROUP_COMPANY", Beans.str(g, "GROUP_USER_NAME"));
        mine.addProperty("USER_ID", Beans.str(user, "USER_ID"));
        call.store.list("groupUsers").add(mine);
        JsonObject o = new JsonObject();
        o.addProperty("RETURN_CODE", "01");
        o.addProperty("FAIL_REASON", "");
        return o;
    }

    static JsonElement groupDetail(Call call) throws ApiError {
        JsonObject o = PayKit.entry(call, "groupUsers", "GROUP_USER_ID", "GROUP_USER_ID").deepCopy();
        o.addProperty("RETURN_CODE", "01");
        o.addProperty("FAIL_REASON", "");
        return o;
    }

    static JsonElement deleteAccount(Call call) throws ApiError {
        PayKit.remove(call, "entAccounts", PayKit.entry(call, "entAccounts", "A_ID", "A_ID"));
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "1");
        return o;
    }

    /** Freezes unpaid order ORDNO's amount against enterprise account ACC_NO (sent encoded; kept plain in entAccounts):
     *  STATUS 0, the order then in process (01) until the enterprise pays it at the bank; 1 with RESULT_MSG when refused. */
    static JsonElement froze(Call call) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        JsonObject o = new JsonObject();
        o.addProperty("PAY_FORM", "http://127.0.0.1:" + BackendConfig.load().port() + "/h5/entpay/form.html?ORDNO=" + Beans.str(order, "ORDNO")); // the bank's form, a page of this stand-in
        if (!"00".equals(Beans.str(order, "STATUS"))) {
            o.addProperty("STATUS", "1");
            o.addProperty("RESULT_MSG", "订单已支付或已取消");
            return o;
        }
        String accNo = call.obfuscatedField("ACC_NO");
        JsonObject a = null;
        for (JsonElement e : PayKit.mine(call, "entAccounts")) {
            if (accNo.equals(Beans.str(e.getAsJsonObject(), "ACC_NO"))) {
                a = call.store.find("entAccounts", "A_ID", Beans.str(e.getAsJsonObject(), "A_ID"));
            }
        }
        if (a == null) {
            a = PayKit.add(call, "entAccounts", "A_ID", "ACC_NAME");
            a.addProperty("ACC_NO", accNo);
        }
        a.addProperty("FROZEN_ORDNO", Beans.str(order, "ORDNO"));
        order.addProperty("STATUS", "01");
        o.addProperty("STATUS", "0");
        o.addProperty("RESULT_MSG", "冻结成功");
        return o;
    }

    /** The user's enterprise accounts: ACC_NO encoded as the app sends it back, ACC_NO_VIEW its last four digits. */
    static JsonElement accounts(Call call) throws ApiError {
        com.google.gson.JsonArray rec = PayKit.mine(call, "entAccounts");
        for (JsonElement e : rec) {
            JsonObject a = e.getAsJsonObject();
            String no = Beans.str(a, "ACC_NO");
            a.addProperty("ACC_NO_VIEW", no.substring(Math.max(0, no.length() - 4)));
            a.addProperty("ACC_NO", AppCodec.encode(no));
        }
        return PayKit.rec(rec);
    }

    /** The user's enterprise-query state: real name (RELFLG 2, 3 or 4 -> "3"), face check and company audit from the user;
     *  the user is the one the company authorizes (phone and ID masked), the authorization's template a page of this stand-in. */
    static JsonElement companyState(Call call) throws ApiError {
        JsonObject u = call.user();
        JsonObject o = Beans.pick(u, "FACE_COMPARE_STATUS", "AUDIT_STATUS", "FAIL_REASON", "COMPANY_ID", "COMPANY_NAME", "ENT_SOCIAL_CODE", "PROVINCE_CODE");
        o.addProperty("IDENTITY_STATUS", Beans.str(u, "RELFLG").matches("[234]") ? "3" : "0");
        o.addProperty("AUTHORIZED_DEB_ACCOUNT", Beans.str(u, "MBLNO").replaceAll("^(.{3}).*(.{4})$", "$1****$2"));
        o.addProperty("AUTHORIZED_USER_NAME", Beans.str(u, "USRCNM"));
        o.addProperty("AUTHORIZED_USER_ID_NUM", Beans.str(u, "ID_NO").replaceAll("^(.{3}).*(.{4})$", "$1****$2"));
        o.addProperty("AUTH_DELEGATION_TEMPLATE", "http://127.0.0.1:" + BackendConfig.load().port() + "/h5/entquery/authtemplate.html");
        return o;
    }

    /** The enterprise query's 刷脸 (BUSINESS_FLAG ENT_QUERY): the face images IMAGE_BEST and IMAGE_ENV (multipart) check the user's face,
     *  kept as FACE_COMPARE_STATUS 02 (companyState); without the face 人脸识别未通过, as the face login's. */
    static JsonElement faceCompare(Call call) throws ApiError {
        if (!call.files.containsKey("IMAGE_BEST")) {
            throw new ApiError("MCA01005", "人脸识别未通过");
        }
        call.user().addProperty("FACE_COMPARE_STATUS", "02");
        return new JsonObject();
    }

    /** 立即认证's 提交: company ENT_NAME with its unified social credit code ENT_SOCIAL_CODE, licence BUSINESS_LICENCE and authorization ENT_BAILMENT
     *  (multipart) for the user; audited at once: an 18-character code passes (AUDIT_STATUS 10), another is refused (99 with FAIL_REASON). */
    static JsonElement addCompany(Call call) throws ApiError {
        JsonObject u = call.user();
        if (!call.files.containsKey("BUSINESS_LICENCE") || !call.files.containsKey("ENT_BAILMENT")) {
            throw new ApiError("MCA01019", "请上传营业执照和授权书");
        }
        boolean valid = call.field("ENT_SOCIAL_CODE").matches("[0-9A-Z]{18}");
        u.addProperty("COMPANY_ID", PayKit.newId("E"));
        u.addProperty("COMPANY_NAME", call.field("ENT_NAME"));
        u.addProperty("ENT_SOCIAL_CODE", call.field("ENT_SOCIAL_CODE"));
        u.addProperty("AUDIT_STATUS", valid ? "10" : "99");
        u.addProperty("FAIL_REASON", valid ? "" : "统一社会信用代码有误");
        return Beans.pick(u, "COMPANY_ID");
    }

    /** 解绑: the user's company ID leaves the user, whose query asks for a company again. */
    static JsonElement unbindCompany(Call call) throws ApiError {
        JsonObject u = call.user();
        if (call.field("ID").isEmpty() || !call.field("ID").equals(Beans.str(u, "COMPANY_ID"))) {
            throw new ApiError("MCA03001", "企业信息不存在");
        }
        for (String k : new String[]{"COMPANY_ID", "COMPANY_NAME", "ENT_SOCIAL_CODE", "AUDIT_STATUS", "FAIL_REASON"}) {
            u.remove(k);
        }
        return new JsonObject();
    }

    /** Payments to the company PAYEE_NAME (account PAYEE_ACCOUNT) paid from BEGIN_DATE to END_DATE (yyyy-MM-dd), page PAGE_INDEX of PAGE_SIZE. */
    static JsonElement companyPayments(Call call) throws ApiError {
        call.user();
        String from = call.field("BEGIN_DATE").replaceAll("\\D", "");
        String to = call.field("END_DATE").replaceAll("\\D", "");
        com.google.gson.JsonArray all = new com.google.gson.JsonArray();
        for (JsonElement e : call.store.list("companyPayments")) {
            JsonObject p = e.getAsJsonObject();
            String day = Beans.str(p, "PAY_DATE").replaceAll("\\D", "");
            day = day.substring(0, Math.min(8, day.length()));
            if (call.field("PAYEE_NAME").equals(Beans.str(p, "PAYEE_NAME")) && call.field("PAYEE_ACCOUNT").equals(Beans.str(p, "PAYEE_ACCOUNT"))
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                all.add(p.deepCopy());
            }
        }
        int size = call.field("PAGE_SIZE").isEmpty() ? 10 : Integer.parseInt(call.field("PAGE_SIZE"));
        int page = call.field("PAGE_INDEX").isEmpty() ? 1 : Integer.parseInt(call.field("PAGE_INDEX"));
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("PAYINFO_LIST", list);
        return o;
    }

    /** The households the user took for e-invoices (REC: POWER_USER_ID, AREA_CODE, name, address). */
    static JsonElement invoiceHouseholds(Call call) throws ApiError {
        com.google.gson.JsonArray rec = new com.google.gson.JsonArray();
        for (JsonElement e : PayKit.mine(call, "invoiceHouseholds")) {
            JsonObject h = call.store.find("households", "POWER_USER_ID", Beans.str(e.getAsJsonObject(), "POWER_USER_ID"));
            JsonObject r = Beans.pick(h, "POWER_USER_ID", "AREA_CODE", "POWER_USER_NAME", "POWER_USER_ADDRESS");
            rec.add(r);
        }
        return PayKit.rec(rec);
    }

    /** Takes household POWER_USER_ID of AREA_CODE for e-invoices: its query password QUERY_PWD and the SMS code SMSCD checked. */
    static JsonElement invoiceBind(Call call) throws ApiError {
        JsonObject user = call.user();
        PayKit.checkSms(call, "SMSCD");
        JsonObject h = PayKit.household(call);
        if (!call.field("QUERY_PWD").equals(Beans.str(h, "QUERY_PWD")) || !Beans.str(h, "AREA_CODE").startsWith(call.field("AREA_CODE"))) {
            throw new ApiError("MCA01012", "户号或查询密码错误");
        }
        boolean had = false;
        for (JsonElement e : PayKit.mine(call, "invoiceHouseholds")) {
            had |= Beans.str(h, "POWER_USER_ID").equals(Beans.str(e.getAsJsonObject(), "POWER_USER_ID"));
        }
        if (!had) {
            JsonObject mine = Beans.pick(h, "POWER_USER_ID", "AREA_CODE");
            mine.addProperty("USER_ID", Beans.str(user, "USER_ID"));
            call.store.list("invoiceHouseholds").add(mine);
        }
        JsonObject o = Beans.pick(h, "POWER_USER_ID", "AREA_CODE", "POWER_USER_NAME", "POWER_USER_ADDRESS");
        o.addProperty("POWER_CONTACTS", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("MOBILE_PHONE", Beans.str(user, "MBLNO"));
        return o;
    }

    /** The reduction of order ORDNO (MINUS_AMOUNT, yuan) in fen; "0" when it had none. */
    static JsonElement minusAmount(Call call) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        JsonObject o = new JsonObject();
        o.addProperty("MINUS_TOTAL_AMOUNT", CashierRoutes.toFen(Beans.str(order, "MINUS_AMOUNT")));
        return o;
    }

    /** Business fees still unpaid: of household QUERY_VALUE (QUERY_NUMBER from the /debapi screens; QUERY_TYPE 02) or of application APP_NO (01);
     *  STATUS 00 some due, 02 none (QueryBusinessActivity, amounts in fen). The query is kept on the user for the createorder that names no fees. */
    static JsonElement busiFees(Call call) throws ApiError {
        JsonObject user = call.user();
        String number = PayKit.first(call, "QUERY_VALUE", "QUERY_NUMBER");
        boolean byApp = "01".equals(call.field("QUERY_TYPE"));
        JsonObject app = byApp ? call.store.find("bizItems", "APP_NO", number) : null;
        JsonObject h = call.store.find("households", "POWER_USER_ID", app != null ? Beans.str(app, "POWER_USER_ID") : number);
        if (h == null) {
            throw new ApiError("MCA01011", byApp ? "申请编号不存在" : "户号不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("CONS_NAME", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("ELEC_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
        o.addProperty("AGREEMENT_CODE", Beans.str(h, "AGREEMENT_CODE"));
        o.addProperty("AGREEMENT_NAME", Beans.str(h, "AGREEMENT_NAME"));
        o.addProperty("ACCT_ORG_NO", Beans.str(h, "AREA_CODE"));
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        com.google.gson.JsonArray asked = new com.google.gson.JsonArray(); // as a createorder's BUSS_FEE_LIST: rcvblId, oweAmt in fen
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        for (JsonElement e : feesOf(call, Beans.str(h, "POWER_USER_ID"))) {
            JsonObject fee = e.getAsJsonObject();
            if (byApp && !number.equals(Beans.str(fee, "APP_NO"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("rcvblId", Beans.str(fee, "ITEM_ID"));
            item.addProperty("oweAmt", CashierRoutes.toFen(Beans.str(fee, "AMOUNT")));
            asked.add(item);
            total = total.add(PayKit.money(Beans.str(fee, "AMOUNT")));
            JsonObject f = new JsonObject();
            f.addProperty("chargeType", Beans.str(fee, "KIND"));
            f.addProperty("chargeTypeName", Beans.str(fee, "NAME"));
            f.addProperty("oweAmt", Beans.str(fee, "AMOUNT")); // yuan: the screen totals it as typed
            f.addProperty("rcvblId", Beans.str(fee, "ITEM_ID"));
            f.addProperty("appNo", Beans.str(fee, "APP_NO"));
            f.addProperty("isAblePay", "1");
            f.addProperty("acctOrgNo", Beans.str(h, "AREA_CODE"));
            f.addProperty("agreementCode", Beans.str(h, "AGREEMENT_CODE"));
            f.addProperty("consName", Beans.str(h, "POWER_USER_NAME"));
            f.addProperty("consNo", Beans.str(h, "POWER_USER_ID"));
            f.addProperty("elecAddr", Beans.str(h, "POWER_USER_ADDRESS"));
            f.addProperty("powerCompanyName", Beans.str(fee, "COMPANY_NAME"));
            f.addProperty("rcvblYm", Beans.str(fee, "RCVBL_YM"));
            list.add(f);
        }
        o.add("BUSS_FEE_LIST", list);
        o.addProperty("QUERY_TYPE", call.field("QUERY_TYPE"));
        o.addProperty("QUERY_VALUE", number);
        o.addProperty("CUSTOME_NAME", Beans.str(h, "POWER_USER_NAME"));
        o.addProperty("USER_ADDR", Beans.str(h, "POWER_USER_ADDRESS"));
        o.addProperty("AMOUNT", CashierRoutes.toFen(total.toPlainString()));
        o.addProperty("PAY_AMOUNT", Beans.str(o, "AMOUNT")); // all of it
        o.addProperty("STATUS", list.size() > 0 ? "00" : "02");
        JsonObject query = Beans.pick(o, "QUERY_TYPE", "QUERY_VALUE", "CUSTOME_NAME", "PAY_AMOUNT");
        query.add("BUSS_FEE_LIST", asked);
        user.add("BUSIFEE_QUERY", query);
        return o;
    }

    private static com.google.gson.JsonArray feesOf(Call call, String powerUserId) {
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        for (JsonElement e : call.store.list("bizItems")) {
            if (powerUserId.equals(Beans.str(e.getAsJsonObject(), "POWER_USER_ID")) && "0".equals(Beans.str(e.getAsJsonObject(), "STATUS"))) {
                a.add(e.deepCopy());
            }
        }
        return a;
    }

    /** An order of ORDER_AMOUNT (fen) for the fees of BUSS_FEE_LIST (rcvblId, oweAmt in fen); paying it takes each amount off its fee.
     *  QueryBusinessActivity's createorder sends neither: the order is then of the fees of the user's last query (SATAUS 01, ORDERNO). */
    static JsonElement busiOrder(Call call) throws ApiError {
        JsonObject query = call.field("BUSS_FEE_LIST").isEmpty() && call.user().has("BUSIFEE_QUERY") ? call.user().getAsJsonObject("BUSIFEE_QUERY") : null;
        com.google.gson.JsonArray fees = new com.google.gson.JsonArray();
        String names = "";
        for (JsonElement e : query != null ? query.getAsJsonArray("BUSS_FEE_LIST")
                : com.google.gson.JsonParser.parseString(call.field("BUSS_FEE_LIST").isEmpty() ? "[]" : call.field("BUSS_FEE_LIST")).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject fee = call.store.find("bizItems", "ITEM_ID", Beans.str(item, "rcvblId"));
            if (fee == null || !"0".equals(Beans.str(fee, "STATUS"))) {
                throw new ApiError("MCA03003", "费用不存在或已缴");
            }
            JsonObject paid = new JsonObject();
            paid.addProperty("ITEM_ID", Beans.str(fee, "ITEM_ID"));
            paid.addProperty("AMOUNT", PayKit.money(Beans.str(item, "oweAmt")).movePointLeft(2).toPlainString());
            fees.add(paid);
            names += (names.isEmpty() ? "" : "、") + Beans.str(fee, "NAME");
        }
        if (fees.size() == 0) {
            throw new ApiError("MCA03003", "请选择交费项目");
        }
        JsonObject order = PayKit.order(call, "BUSIFEE", PayKit.money(query != null ? Beans.str(query, "PAY_AMOUNT") : call.field("ORDER_AMOUNT")).movePointLeft(2),
                Beans.str(fees.get(0).getAsJsonObject(), "ITEM_ID"), names);
        order.add("FEES", fees);
        for (String k : new String[]{"QUERY_TYPE", "QUERY_VALUE", "CUSTOME_NAME"}) {
            order.addProperty(k, query == null ? "" : Beans.str(query, k));
        }
        JsonObject o = new JsonObject();
        o.addProperty("SATAUS", "01"); // CreateOrderBean's spelling
        o.addProperty("ORDERNO", Beans.str(order, "ORDNO"));
        o.addProperty("SALE_ORDER_ID", Beans.str(order, "ORDNO"));
        o.addProperty("PAY_ORDER_ID", Beans.str(order, "ORDNO"));
        o.addProperty("ORDER_AMOUNT", CashierRoutes.toFen(Beans.str(order, "ORDERAMOUNT")));
        return o;
    }

    /** QueryBusinessActivity's pay (orderpay, quickpay): the pay result with the query it paid for (OrderPayBean, PAY_AMOUNT in fen). */
    static JsonElement busiPay(Call call) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        JsonObject o = PayKit.pay(call, order);
        for (String k : new String[]{"QUERY_TYPE", "QUERY_VALUE", "CUSTOME_NAME"}) {
            o.addProperty(k, Beans.str(order, k));
        }
        o.addProperty("PAY_AMOUNT", CashierRoutes.toFen(Beans.str(order, "ORDERAMOUNT")));
        return o;
    }

    /** Paying a business-fee order: each fee less its amount paid, paid ("1") when nothing is left. */
    static void payFees(Call call, JsonObject order) throws ApiError {
        for (JsonElement e : order.getAsJsonArray("FEES")) {
            JsonObject fee = call.store.find("bizItems", "ITEM_ID", Beans.str(e.getAsJsonObject(), "ITEM_ID"));
            java.math.BigDecimal rest = PayKit.money(Beans.str(fee, "AMOUNT")).subtract(PayKit.money(Beans.str(e.getAsJsonObject(), "AMOUNT")));
            fee.addProperty("AMOUNT", rest.max(java.math.BigDecimal.ZERO).toPlainString());
            if (rest.signum() <= 0) {
                fee.addProperty("STATUS", "1");
            }
        }
    }

    /** Water/gas/TV: an order for ART_NO and AMOUNT (fen) of the account CUMSTER_NO. */
    static JsonElement lifeOrder(Call call) throws ApiError {
        JsonObject art = call.store.find("lifeArts", "ART_NO", call.field("ART_NO"));
        if (art == null) {
            throw new ApiError("MCA08001", "缴费单位不存在");
        }
        JsonObject order = PayKit.order(call, "LIFE", PayKit.money(PayKit.first(call, "AMOUNT", "ORDERAMOUNT")).movePointLeft(2),
                PayKit.first(call, "CUMSTER_NO", "CUMSTER_ID"), Beans.str(art, "ART_NAME"));
        order.addProperty("SEC_RCVBL_ID", call.field("SEC_RCVBL_ID")); // the period it pays, if one
        return Beans.pick(order, "ORDNO", "ORDERAMOUNT");
    }
    /** The input fields of payment unit ART_NO: the account number CONS_NO; query before paying (OPERATION_FLOW 1). */
    static JsonElement lifeFields(Call call) throws ApiError {
        if (call.store.find("lifeArts", "ART_NO", call.field("ART_NO")) == null) {
            throw new ApiError("MCA08001", "缴费单位不存在");
        }
        JsonObject f = new JsonObject();
        f.addProperty("INPUT_NAME", "CONS_NO");
        f.addProperty("INPUT_ORDER", "1");
        f.addProperty("INPUT_FIELD_TYPE", "1");
        f.addProperty("KEYBOARD_PROPERTIES", "2");
        f.addProperty("INPUT_FIELD_NAME", "户号");
        f.addProperty("INPUT_FIELD_EXPLAIN", "请输入户号");
        f.addProperty("IS_DISPLAY", "1");
        f.addProperty("DEFAULT_VALUE", "");
        com.google.gson.JsonArray rec = new com.google.gson.JsonArray();
        rec.add(f);
        JsonObject o = PayKit.rec(rec);
        o.addProperty("COVER_AREA_DESCRIPTION", "全市");
        o.addProperty("START_TIME", "00:00");
        o.addProperty("END_TIME", "23:59");
        o.addProperty("OPERATION_FLOW", "1");
        o.addProperty("INPUT_FIELD_NUMBER", "1");
        return o;
    }

    /** The bill of account CONS_NO or billKey (sent in RECINFO) at unit ART_NO, from lifeAccounts: OVERDUE is what it owes, ACC_PER_LIST its periods
     *  less those a paid order (SEC_RCVBL_ID) cleared; several periods show as a choice (IS_EXHIBITION 2). */
    static JsonElement lifeBill(Call call) throws ApiError {
        call.user();
        JsonObject art = call.store.find("lifeArts", "ART_NO", call.field("ART_NO"));
        String consNo = "";
        for (JsonElement e : com.google.gson.JsonParser.parseString(call.field("RECINFO").isEmpty() ? "[]" : call.field("RECINFO")).getAsJsonArray()) {
            if ("CONS_NO".equals(Beans.str(e.getAsJsonObject(), "INPUT_NAME")) || "billKey".equals(Beans.str(e.getAsJsonObject(), "INPUT_NAME"))) { // billKey: the H5 pages' goLifePay
                consNo = Beans.str(e.getAsJsonObject(), "INPUT_VAL");
            }
        }
        JsonObject acc = null;
        for (JsonElement e : call.store.list("lifeAccounts")) {
            if (consNo.equals(Beans.str(e.getAsJsonObject(), "CUMSTER_NO")) && call.field("ART_NO").equals(Beans.str(e.getAsJsonObject(), "ART_NO"))) {
                acc = e.getAsJsonObject();
            }
        }
        if (art == null || acc == null) {
            throw new ApiError("MCA08002", "未查询到该户号信息");
        }
        JsonObject o = Beans.pick(acc, "ART_NO", "CUMSTER_NO", "CUMSTER_NAME", "CUMSTER_ADDR", "OVERDUE");
        o.addProperty("CHARGE_UNIT", Beans.str(art, "ART_NAME"));
        for (String k : new String[]{"IS_SHOW_ADDR", "IS_EXHIBITION", "IS_QUERY", "IS_PAY"}) {
            o.addProperty(k, "1");
        }
        o.addProperty("UP_LIMIT", "5000");
        o.addProperty("DOWN_LIMIT", "0.01");
        o.addProperty("PAY_RULE", "1");
        o.addProperty("BAL", "0");
        com.google.gson.JsonArray periods = new com.google.gson.JsonArray();
        for (JsonElement p : acc.has("ACC_PER_LIST") ? acc.getAsJsonArray("ACC_PER_LIST") : new com.google.gson.JsonArray()) {
            boolean paid = false;
            for (JsonElement e : call.store.list("bizOrders")) {
                paid |= "02".equals(Beans.str(e.getAsJsonObject(), "STATUS"))
                        && Beans.str(p.getAsJsonObject(), "SEC_RCVBL_ID").equals(Beans.str(e.getAsJsonObject(), "SEC_RCVBL_ID"));
            }
            if (paid) { // OVERDUE and AMT_PER are fen
                o.addProperty("OVERDUE", new java.math.BigDecimal(Beans.str(o, "OVERDUE")).subtract(new java.math.BigDecimal(Beans.str(p.getAsJsonObject(), "AMT_PER"))).toPlainString());
            } else {
                periods.add(p.deepCopy());
            }
        }
        o.addProperty("IS_EXHIBITION", periods.size() > 1 ? "2" : "1");
        o.add("ACC_PER_LIST", periods);
        return o;
    }
    /** The pay ways of a life-payment order: the balance and quick pay ("1" open). */
    static JsonElement lifePayWays(Call call) throws ApiError {
        call.user();
        JsonObject o = new JsonObject();
        o.addProperty("ROUTE_BANKSERV_BALANCE", "1");
        o.addProperty("ROUTE_BANKSERV_QUICK", "1");
        o.addProperty("ROUTE_BANKSERV_DFB", "0");
        o.addProperty("ROUTE_BANKSERV_HQB", "0");
        o.addProperty("ROUTE_BANKSERV_BANK_QUICK_AUTH", "0");
        return o;
    }

    /** The multi-table 收费记录: the user's orders of the multi-table bill page (SOURCE_CODE 06, ElecPayRoutes.billOrder), each with
     *  TXNTIME to the millisecond, SUM_AMOUNT and a line (DB_DETAIL) per bill it pays, in fen. */
    static JsonElement multiRecords(Call call) throws ApiError {
        return PayKit.orderPage(call, o -> "06".equals(Beans.str(o, "SOURCE_CODE")), (order, r) -> {
            r.addProperty("TXNTIME", Beans.str(order, "ORDERTIME") + "000");
            r.addProperty("SUM_AMOUNT", CashierRoutes.toFen(Beans.str(order, "ORDERAMOUNT")));
            com.google.gson.JsonArray lines = new com.google.gson.JsonArray();
            for (JsonObject[] b : PayKit.bills(call, order)) {
                JsonObject l = new JsonObject();
                l.addProperty("FEE_TYPE", "01"); // electricity
                l.addProperty("STATUS", "02".equals(Beans.str(r, "STATUS")) ? "02" : "01");
                l.addProperty("AMOUNT", CashierRoutes.toFen(Beans.str(b[1], "AMOUNT")));
                lines.add(l);
            }
            r.add("DB_DETAIL", lines);
        });
    }

    /** The ticket of multi-table order ORDNO (MultiTablePrintBillModel): IS_DATA 1 once it is paid (else 0), the months it paid, its
     *  household's address, a line per bill (LIST) and the sum, in fen. */
    static JsonElement multiTicket(Call call) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        JsonObject h = call.store.find("households", "POWER_USER_ID", Beans.str(order, "TARGET"));
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        java.util.Set<String> months = new java.util.LinkedHashSet<>();
        for (JsonObject[] b : PayKit.bills(call, order)) {
            JsonObject l = Beans.pick(b[0], "POWER_USER_ID");
            l.addProperty("POWER_UNIT", Beans.str(call.store.data.getAsJsonObject("elecPay"), "POWERCOMPANYNM"));
            l.addProperty("USER_NAME", Beans.str(b[0], "POWER_USER_NAME"));
            l.addProperty("USE_COUNT", Beans.str(b[1], "USE_COUNT"));
            l.addProperty("FEE_TYPE", "01");
            l.addProperty("BILL_AMOUNT", CashierRoutes.toFen(Beans.str(b[1], "AMOUNT")));
            l.addProperty("PAY_AMOUNT", CashierRoutes.toFen(Beans.str(b[1], "AMOUNT")));
            l.addProperty("STATUS", "02");
            list.add(l);
            months.add(Beans.str(b[1], "BILL_MONTH"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("IS_DATA", "02".equals(Beans.str(order, "STATUS")) ? "1" : "0");
        o.addProperty("ACC_DATE", String.join("、", months));
        o.addProperty("ADDRESS", h == null ? "" : Beans.str(h, "POWER_USER_ADDRESS"));
        o.addProperty("SUM_AMOUNT", CashierRoutes.toFen(Beans.str(order, "ORDERAMOUNT")));
        o.add("LIST", list);
        return o;
    }
}
