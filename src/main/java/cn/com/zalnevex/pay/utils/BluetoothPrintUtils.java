/*
 * Turns a multi-account bill model into plain receipt text and opens BluetoothPrintActivity with
 * it once Bluetooth permission is granted. MultiTablePrint requests the permission,
 * MultiTablePrintStrings builds the header, body and total, and creatContent renders one block per
 * bill detail.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.content.Intent;

import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.farmerelectrician.BluetoothPrintActivity;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTablePrintBillDetailModel;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTablePrintBillModel;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import java.util.List;

public class BluetoothPrintUtils {
    public static void MultiTablePrint(final Context context, final MultiTablePrintBillModel model) {
        // The cast requires the context to be a BaseActivity; any other Context throws
        // ClassCastException before the permission request.
        BaseActivity activity = (BaseActivity) context;
        PermissionUtil.getInstance().request(activity, new String[]{"android.permission.BLUETOOTH"}, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(context, BluetoothPrintActivity.class);
                intent.putExtra("BluetoothPrint", MultiTablePrintStrings(model));
                context.startActivity(intent);
            }

            @Override
            public void onPermissionDenied(String... permission) {

            }

            @Override
            public void onRationalShow(String... permission) {

            }

            @Override
            public void onPermissionGranted(String... permission) {

            }
        });

    }

    public static String MultiTablePrintStrings(MultiTablePrintBillModel model) {
        String ACC_DATE = model.getACC_DATE();
        String ADDRESS = model.getADDRESS();
        String SUM_AMOUNT = model.getSUM_AMOUNT();
        // Layout is a title, the ACC_DATE value followed by the month suffix, the address, the
        // detail blocks, the total formatted by MoneyUtil with 2 as its second argument, a
        // thank-you line and three blank lines.
        return "      公用事业联合缴费凭证\n" +
                "\t      " + ACC_DATE + "月份" + "\n" +
                "客户地址:" + ADDRESS + "\n" + "\n" +
                creatContent(model.getLIST()) +
                "合计金额:" + MoneyUtil.getBalanceDisplay(SUM_AMOUNT, 2) + "\n" +
                "\n" +
                "\t谢谢使用！" +
                "\n" +
                "\n" +
                "\n";
    }

    public static String creatContent(List<MultiTablePrintBillDetailModel> list) {
        String content = "";
        String UNIT_NAMES = "";
        String USER_IDS = "";
        String USER_NAMES = "";
        String USER_AMOUNTS = "";
        String PAYMENT_AMOUNTS = "";
        String STATUS = "";
        String USES = "";
        String FEE_TYPE_TEXT = "";
        // A null list throws here; an empty list returns an empty body.
        for (int i = 0; i < list.size(); i++) {
            STATUS = list.get(i).getSTATUS();
            USER_AMOUNTS = list.get(i).getBILL_AMOUNT();
            String FEE_TYPE = list.get(i).getFEE_TYPE();
            PAYMENT_AMOUNTS = list.get(i).getPAY_AMOUNT();
            UNIT_NAMES = list.get(i).getPOWER_UNIT();
            USER_IDS = list.get(i).getPOWER_USER_ID();
            USES = list.get(i).getUSE_COUNT();
            USER_NAMES = list.get(i).getUSER_NAME();

            // The FEE_TYPE code picks the usage label: 01 electricity, 02 water, 03 gas, 04
            // heating; any other code leaves only the raw USE_COUNT. For example 02 with a count
            // of 15 prints the water label followed by 15.
            if ("01".equals(FEE_TYPE)) {
                FEE_TYPE_TEXT = "用电量:";
            } else if ("02".equals(FEE_TYPE)) {
                FEE_TYPE_TEXT = "用水量:";
            } else if ("03".equals(FEE_TYPE)) {
                FEE_TYPE_TEXT = "用燃气量:";
            } else if ("04".equals(FEE_TYPE)) {
                FEE_TYPE_TEXT = "用暖量:";
            } else {
                FEE_TYPE_TEXT = "";
            }

            // STATUS is overwritten with its text: 01 unpaid, 02 paid, anything else blank.
            if ("01".equals(STATUS)) {
                STATUS = "未交费";
            } else if ("02".equals(STATUS)) {
                STATUS = "已交费";
            } else {
                STATUS = "";
            }
            // Each block is the power unit, account number and name, usage with bill amount, then
            // the payment amount directly followed by the status, ending in a blank line.
            content +=
                    "\t" + UNIT_NAMES + "\n" + "\n" +
                            "户号:" + USER_IDS + "\t" +
                            "姓名:" + USER_NAMES + "\n" +
                            FEE_TYPE_TEXT + USES + "\t" + "账单金额:" + MoneyUtil.getBalanceDisplay(USER_AMOUNTS, 2) + "\n" +
                            "" + "本次交费金额:" + MoneyUtil.getBalanceDisplay(PAYMENT_AMOUNTS, 2) + "" +
                            "状态:" + STATUS + "\n" + "\n";
        }

        return content;
    }

}
