// Stand-in for the app's servers (see Backend): part P15 enterprise and life payments (jobs J80-J86, J94) —
// group customers, enterprise pay accounts, Fujian business fees, water/gas orders, multi-table records.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class EnterpriseRoutes implements Backend.Routes {
    private static final String M = "/mobilepay/rest/";

    @Override
    public void register(Backend b) {
        b.on("/debapi/queryGroupUserInfo2", EnterpriseRoutes::groups);
        b.on(M + "grouppowerpay/querygroupuserinfo", EnterpriseRoutes::groups);
        b.on("/debapi/bindGroupUser2", EnterpriseRoutes::bindGroup);
        b.on(M + "grouppowerpay/bindgroupuser", EnterpriseRoutes::bindGroup);
        b.on("/debapi/queryGroupUserDetail2", EnterpriseRoutes::groupDetail);
        b.on(M + "grouppowerpay/querygroupuserdetail", EnterpriseRoutes::groupDetail);
        b.on("/debapi/queryEntAccountListHistory", PayKit.listOf("entAccounts"));
        b.on(M + "icbcpayment/queryentaccountlisthistory", PayKit.listOf("entAccounts"));
        b.on("/debapi/deleteAccountListHistory", EnterpriseRoutes::deleteAccount);
        b.on(M + "icbcpayment/delentaccountlisthistory", EnterpriseRoutes::deleteAccount);
        b.on("/debapi/frozeAccount", EnterpriseRoutes::froze);
        b.on(M + "icbcpayment/frozeaccount", EnterpriseRoutes::froze);
        b.on("/wisdom/rest/busifee/querybusifee", EnterpriseRoutes::busiFees);
        b.on("/debapi/queryBusifee2", EnterpriseRoutes::busiFees);
        b.on("/wisdom/rest/busifee/createorder", EnterpriseRoutes::busiOrder);
        b.on("/debapi/bussinessOrder", EnterpriseRoutes::busiOrder);
        b.on("/wisdom/rest/busifee/orderpay", ElecPayRoutes::orderPay);
        b.on("/wisdom/rest/busifee/quickpay", ElecPayRoutes::orderPay);
        b.on("/debapi/querycity", c -> PayKit.rec(c.store.list("lifeCities").deepCopy()));
        b.on(M + "publicutility/querycity", c -> PayKit.rec(c.store.list("lifeCities").deepCopy()));
        b.on("/debapi/queryArtno", PayKit.listOf("lifeArts", "CITY_CODE", "GOODS_TYPE"));
        b.on("/debapi/livesChargeOrder", EnterpriseRoutes::lifeOrder);
        b.on(M + "publicutility/order", EnterpriseRoutes::lifeOrder);
        b.on("/debapi/multiRecordSelect", BillRoutes::records);
        b.on("/debapi/eCompanyQueryEntrance", EnterpriseRoutes::companyState);
        b.on("/debapi/electricity/history", ElecPayRoutes::userList); // the business-fee history lists the bound households
    }

    static JsonElement groups(Call call) throws ApiError {
        JsonObject o = new JsonObject();
        o.add("USER_LIST", PayKit.mine(call, "groupUsers", "AREA_CODE"));
        return o;
    }

    /** Binds group customer GROUP_USER_ID (query password QUERY_PWD) to the session user. */
    static JsonElement bindGroup(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject g = call.store.find("groupCustomers", "GROUP_USER_ID", call.field("GROUP_USER_ID"));
        if (g == null) {
            throw new ApiError("MCA01011", "集团户号不存在");
        }
        if (!call.field("QUERY_PWD").equals(Beans.str(g, "QUERY_PWD"))) {
            throw new ApiError("MCA01012", "查询密码错误");
        }
        JsonObject mine = Beans.pick(g, "GROUP_USER_ID", "GROUP_USER_NAME", "AREA_CODE");
        mine.addProperty("USER_ID", Beans.str(user, "USER_ID"));
        call.store.list("groupUsers").add(mine);
        JsonObject o = new JsonObject();
        o.addProperty("RETURN_CODE", "0000");
        o.addProperty("FAIL_REASON", "");
        return o;
    }

    static JsonElement groupDetail(Call call) throws ApiError {
        JsonObject o = PayKit.entry(call, "groupUsers", "GROUP_USER_ID", "GROUP_USER_ID").deepCopy();
        o.addProperty("RETURN_CODE", "0000");
        o.addProperty("FAIL_REASON", "");
        return o;
    }

    static JsonElement deleteAccount(Call call) throws ApiError {
        PayKit.remove(call, "entAccounts", PayKit.entry(call, "entAccounts", "A_ID", "A_ID"));
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "1");
        return o;
    }

    /** Freezes ORDNO's amount against enterprise account ACC_NO (kept in entAccounts). */
    static JsonElement froze(Call call) throws ApiError {
        JsonObject order = PayKit.findOrder(call);
        JsonObject a = call.store.find("entAccounts", "ACC_NO", call.field("ACC_NO"));
        if (a == null) {
            a = PayKit.add(call, "entAccounts", "A_ID", "ACC_NO", "ACC_NAME");
        }
        a.addProperty("FROZEN_ORDNO", Beans.str(order, "ORDNO"));
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", "1");
        o.addProperty("RESULT_MSG", "冻结成功");
        o.addProperty("PAY_FORM", "");
        return o;
    }

    /** The user's enterprise-query state: real name (RELFLG 1 -> "3"), face check and company audit from the user. */
    static JsonElement companyState(Call call) throws ApiError {
        JsonObject u = call.user();
        JsonObject o = Beans.pick(u, "FACE_COMPARE_STATUS", "AUDIT_STATUS", "COMPANY_ID", "COMPANY_NAME", "PROVINCE_CODE");
        o.addProperty("IDENTITY_STATUS", "1".equals(Beans.str(u, "RELFLG")) ? "3" : "0");
        return o;
    }

    /** Business fees still unpaid for the household. */
    static JsonElement busiFees(Call call) throws ApiError {
        call.user();
        JsonObject h = PayKit.household(call);
        return PayKit.rec(feesOf(call, Beans.str(h, "POWER_USER_ID")));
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

    /** An order for the business fee ITEM_ID (marked paid when the order is paid). */
    static JsonElement busiOrder(Call call) throws ApiError {
        JsonObject fee = call.store.find("bizItems", "ITEM_ID", call.field("ITEM_ID"));
        if (fee == null || !"0".equals(Beans.str(fee, "STATUS"))) {
            throw new ApiError("MCA03003", "费用不存在或已缴");
        }
        JsonObject order = PayKit.order(call, "BUSIFEE", PayKit.money(Beans.str(fee, "AMOUNT")), Beans.str(fee, "ITEM_ID"), Beans.str(fee, "NAME"));
        return Beans.pick(order, "ORDNO", "ORDERAMOUNT");
    }

    /** Water/gas/TV: an order for ART_NO and AMOUNT of the account CUMSTER_NO. */
    static JsonElement lifeOrder(Call call) throws ApiError {
        JsonObject art = call.store.find("lifeArts", "ART_NO", call.field("ART_NO"));
        if (art == null) {
            throw new ApiError("MCA08001", "缴费单位不存在");
        }
        JsonObject order = PayKit.order(call, "LIFE", PayKit.money(PayKit.first(call, "AMOUNT", "ORDERAMOUNT")),
                PayKit.first(call, "CUMSTER_NO", "CUMSTER_ID"), Beans.str(art, "ART_NAME"));
        return Beans.pick(order, "ORDNO", "ORDERAMOUNT");
    }
}
