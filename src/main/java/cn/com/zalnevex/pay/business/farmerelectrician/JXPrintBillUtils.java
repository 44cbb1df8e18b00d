/*
 * Turns a JXndgPrintBillModel into a plain-text receipt and opens BluetoothPrintActivity with it.
 * showDetailBill first requests the Bluetooth permission. Only the no-argument onPermissionGranted
 * callback goes on: it builds the text with jxPrintBillInfo and passes it under the
 * "BluetoothPrint" extra. jxPrintBillInfo appends sections in a fixed order: header, last
 * settlement, current balances, meter readings from getListInfoShow, then footer.
 */
package cn.com.zalnevex.pay.business.farmerelectrician;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import cn.com.zalnevex.pay.business.farmerelectrician.bean.BillDetailBean;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.JXndgPrintBillModel;
import cn.com.zalnevex.pay.utils.MoneyUtil;

import htjc.pay.base.core.utils.CollectionUtils;
import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import java.util.List;

public class JXPrintBillUtils {

    /**
     * 打印账单
     */
    public static void showDetailBill(Activity context, JXndgPrintBillModel jXndgPrintBillModel) {

        String[] permission = {Manifest.permission.BLUETOOTH};

        // The other three callbacks are empty. A grant reported through the varargs overload, a
        // denial or a rationale prompt all leave the user on the current screen with nothing
        // printed.
        PermissionResultCallBack permissionResultCallBack = new PermissionResultCallBack() {

            @Override
            public void onPermissionGranted(String... permissions) {

            }

            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(context, BluetoothPrintActivity.class);
                // The text is built inside the callback, so it shows the model's fields as they
                // are when the permission result arrives, not when showDetailBill was called.
                intent.putExtra("BluetoothPrint", jxPrintBillInfo(jXndgPrintBillModel));
                context.startActivity(intent);
            }

            @Override
            public void onPermissionDenied(String... permissions) {

            }

            @Override
            public void onRationalShow(String... permissions) {

            }
        };

        PermissionUtil.getInstance().request(context, permission, permissionResultCallBack);
    }


    /**
     * Values are joined with string concatenation, so a null field prints as "null". Amounts go
     * through MoneyUtil.getBalanceDisplay with argument 2 and get "元" appended. The name and
     * customer id are read straight from public fields; the rest use getters.
     */
    private static String jxPrintBillInfo(JXndgPrintBillModel jXndgPrintBillModel) {

        List<BillDetailBean> rec = jXndgPrintBillModel.getREC();
        StringBuffer buffer = new StringBuffer();
        buffer.append("  示范能源集团\n\n");
        buffer.append("客 户 名:" + jXndgPrintBillModel.CUSTOME_NAME + "\n");
        buffer.append("用电户号:" + jXndgPrintBillModel.CUSTOME_ID + "\n");
        buffer.append("用电地址:" + jXndgPrintBillModel.getUSE_ADDR() + "\n\n");

        buffer.append("上月电费结算信息(截至" + (jXndgPrintBillModel.getRENDER_DATE()) + ")\n");
        buffer.append("———————————\n");
        buffer.append("用 电 量:" + jXndgPrintBillModel.getRCVBL_PQ() + "千瓦时\n");
        buffer.append("电    费:" + MoneyUtil.getBalanceDisplay(jXndgPrintBillModel.getRCVBL_AMT(), 2) + "元\n");
        buffer.append("阶梯档位:" + jXndgPrintBillModel.getLADDER_FALG() + "\n");
        buffer.append("———————————\n");
        buffer.append("当前电费信息(截至" + jXndgPrintBillModel.getENTI_DATE() + ")\n");
        buffer.append("———————————\n");
        buffer.append("结算余额:" + MoneyUtil.getBalanceDisplay(jXndgPrintBillModel.getACCT_BAL(), 2) + "元\n");
        buffer.append("当前电费:" + MoneyUtil.getBalanceDisplay(jXndgPrintBillModel.getCURRENT_AMT(), 2) + "元\n");
        buffer.append("当前结余:" + MoneyUtil.getBalanceDisplay(jXndgPrintBillModel.getCURRENT_BAL(), 2) + "元\n");
        buffer.append("本次实收:" + MoneyUtil.getBalanceDisplay(jXndgPrintBillModel.getPAY_AMOUNT(), 2) + "元\n");
        buffer.append("本次余额:" + MoneyUtil.getBalanceDisplay(jXndgPrintBillModel.getBALANCE(), 2) + "元\n");
        buffer.append("———————————\n");

        // When there are no meter records the helper returns "", but the "\n" is still appended,
        // which leaves a blank line before the manager lines.
        buffer.append(getListInfoShow(rec, jXndgPrintBillModel.getRENDER_DATE(), jXndgPrintBillModel.getENTI_DATE()) + "\n");

        buffer.append("客户经理:" + jXndgPrintBillModel.getCUST_MANAGER() + "\n");
        buffer.append("联系电话:" + jXndgPrintBillModel.getMANAGER_PHONE() + "\n\n");

        buffer.append("下载电e宝，可随时随地掌握您的用电情况，详情请咨询您的客户经理。\n\n");
        buffer.append("交费时间:" + jXndgPrintBillModel.getPAYMENT_TIME() + "\n");
        buffer.append("操作人员:" + jXndgPrintBillModel.getOPERATION() + "\n");
        buffer.append("谢谢使用\n");

        return buffer.toString();
    }

    /**
     * Each record adds three lines: its 1-based index with meter number and MR_DIGIT, then
     * renderDate with THIS_READ, then entiDate with CURRENT_READ. Two records give a heading, a
     * rule, six lines and a closing rule with no trailing newline; the caller adds that newline.
     */
    private static String getListInfoShow(List<BillDetailBean> listData, String renderDate, String entiDate) {
        StringBuffer billInfoSB = new StringBuffer();
        // size is worked out null-safely before the emptiness check, so a null list returns "" and
        // never reaches the loop.
        int size = listData == null ? 0 : listData.size();
        if (CollectionUtils.isEmpty(listData) || size == 0) {
            return "";
        } else {
            billInfoSB.append("电表底码信息:\n");
            billInfoSB.append("———————————\n");
            for (int i = 0; i < size; i++) {
                BillDetailBean detailBean = listData.get(i);
                billInfoSB.append("表号" + (i + 1) + ":" + detailBean.getMETER_NO() + " " + "倍率:" + detailBean.getMR_DIGIT() + "\n");
                billInfoSB.append(renderDate + ":" + detailBean.getTHIS_READ() + "\n");
                billInfoSB.append(entiDate + ":" + detailBean.getCURRENT_READ() + "\n");
            }
            billInfoSB.append("———————————");

            return billInfoSB.toString();
        }
    }

}
