package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.activity.outlink.CommonOutLinkActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.coalmodification.CoalModificationActivity;
import cn.com.zalnevex.pay.business.elewithhold.AutoPaySignListActivity;
import cn.com.zalnevex.pay.business.fjbusinesspay.view.QueryBusinessActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.IntelligentCommonSignActivity;
import cn.com.zalnevex.pay.business.jsbilling.JsYearBillingWebActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity;
import cn.com.zalnevex.pay.business.packet.PacketActivity;
import cn.com.zalnevex.pay.business.wellelectricity.WellElectricityActivity;
import cn.com.zalnevex.pay.moudle.numbercacert.NumberCacertActivity;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;

import java.util.Iterator;

/**
 * @Description: 跳转工具类
 */
public class JumperUtils {

    /**
     * Matching is exact and case-sensitive on the whole tag, and null, empty and unmatched tags
     * all fall through to Main2Activity, so a launchable class is always returned; e.g. "pocket"
     * gives PacketActivity but "Pocket" gives Main2Activity.
     */
    public static Class convert(String tag) {
        if (!StringUtils.isEmpty(tag)) {
            if (tag.equals("home")) {
                //TODO 首页
                return Main2Activity.class;
            } else if (tag.equals("pocket")) {
                return PacketActivity.class;
            } else if (tag.equals("wallet")) {
                //TODO 钱包
                return Main2Activity.class;
            } else if (tag.equals("message")) {
                //TODO 消息中心
                return Main2Activity.class;
            } else if (tag.equals("login")) {
                //TODO 登录
                return LoginActivity.class;
            } else if (tag.equals("3gift")) {
                //TODO 跳转三喜临门活动H5页面
                return ThreeGiftsWebActivity.class;
            } else if (tag.equals("gdh")) {
                //TODO 我的钱包
                return Main2Activity.class;
            } else if (tag.equals("charge")) {
                //TODO 充值界面
                return EleFirstActivity.class;
            } else if (tag.equals("yearBillNew")) {
                //TODO 年度账单
                return JsYearBillingWebActivity.class;
            } else if (tag.equals("withhold")) {
                //TODO 自动交费
                return AutoPaySignListActivity.class;
            } else if (tag.equals("feecontrolled")) {
                //TODO 智能购电
                return IntelligentCommonSignActivity.class;
            } else if (tag.equals("internetfinance")) {
                //TODO 国网商城-股票理财
                return AllH5Activity.class;
            } else if (tag.equals("numbercacert")) {
                //TODO 数字证书
                return NumberCacertActivity.class;
            } else if (tag.equals("wellelectricity")) {
                //TODO 福电生态圈
                return WellElectricityActivity.class;
            } else if (tag.equals("coalmodificationele")) {
                //TODO 煤改电
                return CoalModificationActivity.class;
            } else if (tag.equals("querybusiness")) {
                return QueryBusinessActivity.class;
            }
        }
        return Main2Activity.class;
    }

    public static boolean startWebActivityByDlbappTag(Context context, String dlbappTag) {
        if (!TextUtils.isEmpty(dlbappTag)) {
            if (dlbappTag.startsWith("dlbapp://")) {
                String tagString = dlbappTag.replace("dlbapp://", "");
                if (TextUtils.isEmpty(tagString)) {
                    return false;
                }
                // Each branch below launches one screen and reaches the shared return true. The
                // CommonOutLinkActivity.StartActivity calls pass a code string and a title string,
                // the same pair this first branch puts into the "type" and "title" extras by hand.
                if (tagString.equals("internetfinance")) {
                    //跳转到国网商城股票理财H5界面
                    Intent intent = new Intent(context, CommonOutLinkActivity.class);
                    //title
                    intent.putExtra("title", "国网电商理财");
                    //type: 0008-理财
                    intent.putExtra("type", "0008");
                    DispatchActivityUtils.launch(context, intent);
                } else if (tagString.equals("numbercacert")) {
                    //跳转到数字证书界面
                    DispatchActivityUtils.launch(context, NumberCacertActivity.class);
                } else if (tagString.equals("wellelectricity")) {
                    //跳转到福电生态圈主界面
                    DispatchActivityUtils.launch(context, WellElectricityActivity.class);
                } else if (tagString.equals("coalmodificationele")) {
                    //跳转到煤改电主页面
                    DispatchActivityUtils.launch(context, CoalModificationActivity.class);
                } else if (tagString.equals("querybusiness")) {
                    //跳转到办电进度查询主页面
                    DispatchActivityUtils.launch(context, QueryBusinessActivity.class);
                } else if (tagString.equals("photovoltaic")) {
                    //todo 跳转到光e宝,光e宝第一个界面应该是列表
                    CommonOutLinkActivity.StartActivity(context, "00011", "光e宝");
                } else if (tagString.equals("gwtrip")) {
                    // 国网商旅,gwtrip
                    CommonOutLinkActivity.StartActivity(context, "0009", "国网商旅");
                } else if (tagString.equals("integral")) {
                    //我的积分，integral
                    CommonOutLinkActivity.StartActivity(context, "0002", "我的积分");
                } else if (tagString.equals("supportingpoor")){
                    //电商扶贫，supportingpoor
                    if (TextUtils.isEmpty(SharePreStore.get(ElectricPayApplication.getContext(), "SERCOD"))) {
                        //todo toast提示没有信息
                        Toast.makeText(context, "平台信息有误", Toast.LENGTH_SHORT).show();
                        // With no SERCOD value stored, only the toast is shown, yet true is
                        // returned because the tag was recognised; the lookup uses the application
                        // context, not the one passed in.
                        return true;
                    }
                    CommonOutLinkActivity.StartActivity(context, "00010", "电商扶贫");
                } else if (tagString.startsWith("3gift")) {
                    //TODO 跳转三喜临门活动H5页面
                    if (tagString.equals("3gift")) {
                        //TODO 跳转到活动H5
                        DispatchActivityUtils.launch(context, ThreeGiftsWebActivity.class);
                        // A bare "3gift" launches the activity without extras and returns at once;
                        // only longer tags reach the URI parsing below.
                        return true;
                    }

                    Uri uri = Uri.parse(dlbappTag);
                    if (uri.getScheme().contains("dlbapp")) {
                        String atHostFlage = uri.getHost();
                        Iterator<String> iterator = uri.getQueryParameterNames().iterator();
                        Intent intent = new Intent(context, convert(atHostFlage));
                        while (iterator.hasNext()) {
                            String attrName = iterator.next();
                            if ("redirectUrl".equals(attrName)) {
                                Bundle bundle = new Bundle();
                                // A redirectUrl parameter is Base64-decoded and stored under
                                // EXTRA_URL instead of its own name, decoded with the platform
                                // default charset; every other parameter is copied as a string
                                // extra under its own name.
                                bundle.putString("EXTRA_URL", new String(Base64.decode(uri.getQueryParameter(attrName), Base64.DEFAULT)));
                                intent.putExtras(bundle);
                            } else {
                                intent.putExtra(attrName, uri.getQueryParameter(attrName));
                            }
                        }
                        // This branch starts the activity with context.startActivity directly
                        // rather than through DispatchActivityUtils.
                        context.startActivity(intent);
                    }
                } else {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
