/*
 * Binds a list of payment-method beans to item_payment_method rows and turns a tap on a row's
 * action label into a call on the host screen. getView reuses rows through a ViewHolder kept in
 * the view's tag. It then sets the name, bank icon, detail message and either a status label or an
 * icon, chosen from OPEN_STATUS. The click listener is rebuilt on every bind and captures that
 * row's bean fields. It picks an action from SIGN_ID and a status, finds the host's class through
 * instanceof checks on mActivity, and calls that class's method with a URL or the row's fields.
 */
package cn.com.zalnevex.pay.business.elewithhold.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.TressureWebActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureAutoPaymentActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.elewithhold.AddPaymentStyleActivity;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentRuleSetActivity;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdManageActivity;
import cn.com.zalnevex.pay.business.elewithhold.AdvancePaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentRuleSetActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentWithholdManageActivity;
import cn.com.zalnevex.pay.business.elewithhold.PostPaymentWithholdNewActivity;
import cn.com.zalnevex.pay.business.elewithhold.bean.PaymentMethodBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.ElectricityWithHoldMangerActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk.IntelligentPaymentServiceForZJ;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MyListViewAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's argument, so the adapter reads the caller's own list object. A
     * null argument makes getCount throw, and later changes to that list show only after
     * notifyDataSetChanged is called, since this class has no method that changes it.
     */
    private List<PaymentMethodBean> mList = new ArrayList<PaymentMethodBean>();
    /**
     * Used to inflate rows and read colors. In the SIGN_ID "01" click path it also starts
     * TressureWebActivity and then finishes itself.
     */
    private BaseActivity context;
    private LayoutInflater inflater;
    /**
     * The host screen whose class decides which callback a click reaches. If it is none of the
     * classes tested in the click listener, a tap calls nothing but the tracking helper.
     */
    private BaseActivity mActivity;

    public MyListViewAdapter(List<PaymentMethodBean> mList, BaseActivity context, BaseActivity mActivity) {
        this.mList = mList;
        this.context = context;
        this.mActivity = mActivity;
        // Fetched once from context and reused for every row this adapter inflates.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row's position serves as its id, so ids shift when items are inserted into or
        // removed from the list.
        return i;
    }

    /**
     * Builds or reuses the row for position i. Most checks below set a view on both branches,
     * because a recycled row arrives still holding its previous item's texts, visibility and
     * listener.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to reuse, so a new one is inflated and its holder
        // stored in the tag. Otherwise the holder cached in that tag is read back, which avoids
        // repeated findViewById lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_payment_method, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both text colors are reset on every bind, and nothing later in this method changes them.
        holder.tv_payment_name.setTextColor(context.getResources().getColor(R.color.unpoen_paymethod_color));
        holder.tv_payment_detail.setTextColor(context.getResources().getColor(R.color.unpoen_paymethod_color));

        // The bean fields are copied into locals here. Those declared final are captured by the
        // click listener created below and keep this row's values.
        final PaymentMethodBean paymentMethodBean = mList.get(i);

        String bank_ACC_NAME = paymentMethodBean.getBANK_ACC_NAME();

        String msg_FIGIN_ON = paymentMethodBean.getMSG_FIGIN_ON();

        String open_STATUS = paymentMethodBean.getOPEN_STATUS();
        String open_STATUS_NEW = paymentMethodBean.getOPEN_STATUS_NEW();

        final String open_URL = paymentMethodBean.getOPEN_URL();
        final String sign_URL = paymentMethodBean.getSIGN_URL();
        final String sign_STATUS = paymentMethodBean.getSIGN_STATUS();

        final String bank_CODE = paymentMethodBean.getBANK_CODE();

        final String sign_ID = paymentMethodBean.getSIGN_ID();

        // An empty account name clears the text, so a recycled row never shows another item's
        // name.
        if (!TextUtils.isEmpty(bank_ACC_NAME)) {
            holder.tv_payment_name.setText(bank_ACC_NAME);
        } else {
            holder.tv_payment_name.setText("");
        }

        // Without a bank code the image view shows R.drawable.bank2_ic.
        // R.drawable.bank2_ic is also passed as the fallback for the async load.
        if (!TextUtils.isEmpty(bank_CODE)) {
            AsynImageLoader.getInstance().showBankImageAsyn(holder.img_payment, bank_CODE,
                    R.drawable.bank2_ic);
        } else {
            holder.img_payment.setImageResource(R.drawable.bank2_ic);
        }

        // The message goes to tv_payment_detail in most cases. Only SIGN_ID "04" with OPEN_STATUS
        // "3" moves it into tv_payment_detail_3 and empties tv_payment_detail.
        if (!TextUtils.isEmpty(msg_FIGIN_ON)) {
            if ("04".equals(sign_ID)) {
                if ("3".equals(open_STATUS)) {
                    holder.tv_payment_detail_3.setVisibility(View.VISIBLE);
                    holder.tv_payment_detail.setText("");
                    holder.tv_payment_detail_3.setText(msg_FIGIN_ON);
                } else {
                    holder.tv_payment_detail.setText(msg_FIGIN_ON);
                    holder.tv_payment_detail_3.setText("");
                    holder.tv_payment_detail.setVisibility(View.VISIBLE);
                    holder.tv_payment_detail_3.setVisibility(View.GONE);
                }
            } else {
                holder.tv_payment_detail.setText(msg_FIGIN_ON);
                holder.tv_payment_detail_3.setText("");
                holder.tv_payment_detail.setVisibility(View.VISIBLE);
                holder.tv_payment_detail_3.setVisibility(View.GONE);
            }
        } else {
            // With no message, the main detail line stays visible but empty, and the second detail
            // line is hidden.
            holder.tv_payment_detail.setText("");
            holder.tv_payment_detail.setVisibility(View.VISIBLE);
            holder.tv_payment_detail_3.setVisibility(View.GONE);
        }


        // When OPEN_STATUS is empty the button and im_open are both hidden.
        if (!TextUtils.isEmpty(open_STATUS)) {
            // A non-empty status starts with the label visible and the icon hidden. The checks
            // below then set the label's text and color, or swap the label for the icon.
            holder.tv_not_open.setVisibility(View.VISIBLE);
            holder.im_open.setVisibility(View.GONE);
            // Statuses "2" and "3" each set a literal label in a fixed grey. Every shown label
            // gets its text and color set here, since a recycled row still holds the label of the
            // item it showed before.
            if ("2".equals(open_STATUS)) {
                holder.tv_not_open.setText("签约");
                holder.tv_not_open.setTextColor(Color.parseColor("#9E9E9E"));
            }
            // Status "0" shows "not open" in orange, except for SIGN_ID "01", where the button is
            // hidden. An open status other than 0, 2 or 3 hides the button and shows im_open.
            if ("0".equals(open_STATUS)) {//01 支付宝，微信   02 银行卡  03代缴费 04交通

                // For example, OPEN_STATUS "0" with SIGN_ID "02" shows treasure_not_open in
                // new_orange1. With SIGN_ID "01" the label is hidden, and since im_open was
                // already hidden above, the row shows neither.
                if ("01".equals(sign_ID)) {
                    holder.tv_not_open.setVisibility(View.GONE);
                } else {
                    holder.tv_not_open.setText(R.string.treasure_not_open);
                    holder.tv_not_open.setTextColor(context.getResources().getColor(R.color.new_orange1));
                }
            }
            if ("3".equals(open_STATUS)) {
                holder.tv_not_open.setText("设置为支付方式");
                holder.tv_not_open.setTextColor(Color.parseColor("#9E9E9E"));
            }
            if (!"0".equals(open_STATUS) && !"2".equals(open_STATUS) && !"3".equals(open_STATUS)) {
                holder.tv_not_open.setVisibility(View.GONE);
                holder.im_open.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_not_open.setVisibility(View.GONE);
            holder.im_open.setVisibility(View.GONE);
        }

        // A new listener replaces the row's previous one on each bind, so a tap acts on this
        // position's bean values rather than on those of an item the row showed earlier.
        holder.tv_not_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SIGN_ID "01" ignores the host's class: it opens TressureWebActivity from context
                // and then finishes context, closing the current screen.
                if ("01".equals(sign_ID)) {//支付宝，微信
                    Intent intent = new Intent(context, TressureWebActivity.class);
                    context.startActivity(intent);
                    context.finish();
                } else if ("03".equals(sign_ID)) {//03代缴费
                    // For SIGN_ID "03" the branch follows OPEN_STATUS_NEW, not the OPEN_STATUS
                    // that drew the label. "0" passes OPEN_URL to the host's gotodredge, "1" may
                    // pass SIGN_URL to sign, and any other value does nothing.
                    if ("0".equals(open_STATUS_NEW)) {//未开通
                        // Each chain tests the host's class in order and calls the method on the
                        // first match. A host that matches none gets no call, so a new host screen
                        // has to be added to every chain it should take part in.
                        if (mActivity instanceof AddPaymentStyleActivity) {//添加支付方式
                            ((AddPaymentStyleActivity) mActivity).gotodredge(open_URL);
                        } else if (mActivity instanceof AdvancePaymentRuleSetActivity) {//预付费规则设置
                            ((AdvancePaymentRuleSetActivity) mActivity).gotodredge(open_URL);
                        } else if (mActivity instanceof AdvancePaymentWithholdManageActivity) {//预付费代扣设置
                            ((AdvancePaymentWithholdManageActivity) mActivity).gotodredge(open_URL);
                        } else if (mActivity instanceof PostPaymentRuleSetActivity) {//后付费规则设置
                            ((PostPaymentRuleSetActivity) mActivity).gotodredge(open_URL);
                        } else if (mActivity instanceof PostPaymentWithholdManageActivity) {//后付费代扣设置
                            ((PostPaymentWithholdManageActivity) mActivity).gotodredge(open_URL);
                        } else if (mActivity instanceof TreasureAutoPaymentActivity) {//支付宝自动支付设置
                            ((TreasureAutoPaymentActivity) mActivity).gotodredge(open_URL);
                        } else if (mActivity instanceof ElectricityWithHoldMangerActivity) {//银行卡代扣
                            ((ElectricityWithHoldMangerActivity) mActivity).gotodredge(open_URL);
                        } else if (mActivity instanceof IntelligentPaymentServiceForZJ) {//智能缴费
                            ((IntelligentPaymentServiceForZJ) mActivity).gotodredge(open_URL);
                        } else if (mActivity instanceof AdvancePaymentWithholdNewActivity) {//新版预付费代扣设置
                            ((AdvancePaymentWithholdNewActivity) mActivity).gotodredge(open_URL);
                        } else if (mActivity instanceof PostPaymentWithholdNewActivity) {//新版后付费代扣设置
                            ((PostPaymentWithholdNewActivity) mActivity).gotodredge(open_URL);
                        }
                    } else if ("1".equals(open_STATUS_NEW)) {//已开通，未签约
                        // With OPEN_STATUS_NEW "1", sign is called only when SIGN_STATUS is "0".
                        // Any other sign status makes the tap do nothing beyond tracking.
                        if ("0".equals(sign_STATUS)) {
                            if (mActivity instanceof AddPaymentStyleActivity) {
                                ((AddPaymentStyleActivity) mActivity).sign(sign_URL);
                            } else if (mActivity instanceof AdvancePaymentRuleSetActivity) {
                                ((AdvancePaymentRuleSetActivity) mActivity).sign(sign_URL);
                            } else if (mActivity instanceof AdvancePaymentWithholdManageActivity) {
                                ((AdvancePaymentWithholdManageActivity) mActivity).sign(sign_URL);
                            } else if (mActivity instanceof PostPaymentRuleSetActivity) {
                                ((PostPaymentRuleSetActivity) mActivity).sign(sign_URL);
                            } else if (mActivity instanceof PostPaymentWithholdManageActivity) {
                                ((PostPaymentWithholdManageActivity) mActivity).sign(sign_URL);
                            } else if (mActivity instanceof TreasureAutoPaymentActivity) {
                                ((TreasureAutoPaymentActivity) mActivity).sign(sign_URL);
                            } else if (mActivity instanceof ElectricityWithHoldMangerActivity) {
                                ((ElectricityWithHoldMangerActivity) mActivity).sign(sign_URL);
                            } else if (mActivity instanceof IntelligentPaymentServiceForZJ) {
                                ((IntelligentPaymentServiceForZJ) mActivity).sign(sign_URL);
                            } else if (mActivity instanceof AdvancePaymentWithholdNewActivity) {
                                ((AdvancePaymentWithholdNewActivity) mActivity).sign(sign_URL);
                            } else if (mActivity instanceof PostPaymentWithholdNewActivity) {
                                ((PostPaymentWithholdNewActivity) mActivity).sign(sign_URL);
                            }
                        }
                    }
                } else if ("04".equals(sign_ID)) {//04交通电子卡
                    // SIGN_ID "04" follows OPEN_STATUS: "0" calls the host's open3Fee with no
                    // arguments, "3" calls setPayWay with the bean's SIGN_ID, and other statuses
                    // do nothing.
                    if ("0".equals(open_STATUS)) {
                        if (mActivity instanceof AddPaymentStyleActivity) {
                            ((AddPaymentStyleActivity) mActivity).open3Fee();
                        } else if (mActivity instanceof AdvancePaymentRuleSetActivity) {//预付费规则设置
                            ((AdvancePaymentRuleSetActivity) mActivity).open3Fee();
                        } else if (mActivity instanceof AdvancePaymentWithholdManageActivity) {//预付费代扣设置
                            ((AdvancePaymentWithholdManageActivity) mActivity).open3Fee();
                        } else if (mActivity instanceof PostPaymentRuleSetActivity) {//后付费规则设置
                            ((PostPaymentRuleSetActivity) mActivity).open3Fee();
                        } else if (mActivity instanceof PostPaymentWithholdManageActivity) {//后付费代扣设置
                            ((PostPaymentWithholdManageActivity) mActivity).open3Fee();
                        } else if (mActivity instanceof TreasureAutoPaymentActivity) {//支付宝自动支付设置
                            ((TreasureAutoPaymentActivity) mActivity).open3Fee();
                        } else if (mActivity instanceof ElectricityWithHoldMangerActivity) {//银行卡代扣
                            ((ElectricityWithHoldMangerActivity) mActivity).open3Fee();
                        } else if (mActivity instanceof IntelligentPaymentServiceForZJ) {//智能缴费
                            ((IntelligentPaymentServiceForZJ) mActivity).open3Fee();
                        } else if (mActivity instanceof AdvancePaymentWithholdNewActivity) {//新版预付费代扣设置
                            ((AdvancePaymentWithholdNewActivity) mActivity).open3Fee();
                        } else if (mActivity instanceof PostPaymentWithholdNewActivity) {//新版后付费代扣设置
                            ((PostPaymentWithholdNewActivity) mActivity).open3Fee();
                        }
                    } else if ("3".equals(open_STATUS)) {
                        if (mActivity instanceof AddPaymentStyleActivity) {
                            ((AddPaymentStyleActivity) mActivity).setPayWay(paymentMethodBean.getSIGN_ID());
                        } else if (mActivity instanceof AdvancePaymentRuleSetActivity) {//预付费规则设置
                            ((AdvancePaymentRuleSetActivity) mActivity).setPayWay(paymentMethodBean.getSIGN_ID());
                        } else if (mActivity instanceof AdvancePaymentWithholdManageActivity) {//预付费代扣设置
                            ((AdvancePaymentWithholdManageActivity) mActivity).setPayWay(paymentMethodBean.getSIGN_ID());
                        } else if (mActivity instanceof PostPaymentRuleSetActivity) {//后付费规则设置
                            ((PostPaymentRuleSetActivity) mActivity).setPayWay(paymentMethodBean.getSIGN_ID());
                        } else if (mActivity instanceof PostPaymentWithholdManageActivity) {//后付费代扣设置
                            ((PostPaymentWithholdManageActivity) mActivity).setPayWay(paymentMethodBean.getSIGN_ID());
                        } else if (mActivity instanceof TreasureAutoPaymentActivity) {//支付宝自动支付设置
                            ((TreasureAutoPaymentActivity) mActivity).setPayWay(paymentMethodBean.getSIGN_ID());
                        } else if (mActivity instanceof ElectricityWithHoldMangerActivity) {//银行卡代扣
                            ((ElectricityWithHoldMangerActivity) mActivity).setPayWay(paymentMethodBean.getSIGN_ID());
                        } else if (mActivity instanceof IntelligentPaymentServiceForZJ) {//智能缴费
                            ((IntelligentPaymentServiceForZJ) mActivity).setPayWay(paymentMethodBean.getSIGN_ID());
                        } else if (mActivity instanceof AdvancePaymentWithholdNewActivity) {//新版预付费代扣设置
                            ((AdvancePaymentWithholdNewActivity) mActivity).setPayWay(paymentMethodBean.getSIGN_ID());
                        } else if (mActivity instanceof PostPaymentWithholdNewActivity) {//新版后付费代扣设置
                            ((PostPaymentWithholdNewActivity) mActivity).setPayWay(paymentMethodBean.getSIGN_ID());
                        }
                    }
                }else {//02 银行卡
                    // Every other SIGN_ID, including "02" and a null one, reaches upGradeBankCard
                    // with the id, bank code and account name. This chain tests nine host classes
                    // and has no IntelligentPaymentServiceForZJ case, so that host gets no call
                    // here.
                    if (mActivity instanceof AddPaymentStyleActivity) {
                        ((AddPaymentStyleActivity) mActivity).upGradeBankCard(sign_ID, bank_CODE, paymentMethodBean.getBANK_ACC_NAME());
                    } else if (mActivity instanceof AdvancePaymentRuleSetActivity) {//预付费规则设置
                        ((AdvancePaymentRuleSetActivity) mActivity).upGradeBankCard(sign_ID, bank_CODE, paymentMethodBean.getBANK_ACC_NAME());
                    } else if (mActivity instanceof AdvancePaymentWithholdManageActivity) {//预付费代扣设置
                        ((AdvancePaymentWithholdManageActivity) mActivity).upGradeBankCard(sign_ID, bank_CODE, paymentMethodBean.getBANK_ACC_NAME());
                    } else if (mActivity instanceof PostPaymentRuleSetActivity) {//后付费规则设置
                        ((PostPaymentRuleSetActivity) mActivity).upGradeBankCard(sign_ID, bank_CODE, paymentMethodBean.getBANK_ACC_NAME());
                    } else if (mActivity instanceof PostPaymentWithholdManageActivity) {//后付费代扣设置
                        ((PostPaymentWithholdManageActivity) mActivity).upGradeBankCard(sign_ID, bank_CODE, paymentMethodBean.getBANK_ACC_NAME());
                    } else if (mActivity instanceof TreasureAutoPaymentActivity) {//支付宝自动支付设置
                        ((TreasureAutoPaymentActivity) mActivity).upGradeBankCard(sign_ID, bank_CODE, paymentMethodBean.getBANK_ACC_NAME());
                    } else if (mActivity instanceof ElectricityWithHoldMangerActivity) {//银行卡代扣
                        ((ElectricityWithHoldMangerActivity) mActivity).upGradeBankCard(sign_ID, bank_CODE, paymentMethodBean.getBANK_ACC_NAME());
                    } else if (mActivity instanceof AdvancePaymentWithholdNewActivity) {//新版预付费代扣设置
                        ((AdvancePaymentWithholdNewActivity) mActivity).upGradeBankCard(sign_ID, bank_CODE, paymentMethodBean.getBANK_ACC_NAME());
                    } else if (mActivity instanceof PostPaymentWithholdNewActivity) {//新版后付费代扣设置
                        ((PostPaymentWithholdNewActivity) mActivity).upGradeBankCard(sign_ID, bank_CODE, paymentMethodBean.getBANK_ACC_NAME());
                    }
                }
                // Tracking runs after whichever branch ran. That includes the "01" branch, which
                // has already finished the activity, and taps where no host method was called.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return view;
    }

    /**
     * Holds the six child views of one inflated row. They are looked up once in the constructor
     * and reused each time the row is recycled.
     */
    class ViewHolder {
        public ImageView img_payment;
        public TextView tv_payment_name;
        public TextView tv_payment_detail;
        public ImageView im_open;
        public TextView tv_not_open;
        public TextView tv_payment_detail_3;

        public ViewHolder(View view) {
            img_payment = (ImageView) view.findViewById(R.id.img_payment);
            tv_payment_name = (TextView) view.findViewById(R.id.tv_payment_name);
            tv_payment_detail = (TextView) view.findViewById(R.id.tv_payment_detail);
            im_open = (ImageView) view.findViewById(R.id.im_open);
            tv_not_open = (TextView) view.findViewById(R.id.tv_not_open);
            tv_payment_detail_3 = (TextView) view.findViewById(R.id.tv_payment_detail_3);
        }
    }
}
