/*
 * Turns the compact date, time and amount strings used by the treasure screens into display text,
 * and converts amounts between whole units and hundredths as digit strings. It also holds the
 * action, request-code and extra-key constants those screens share. The date helpers cut digit
 * strings such as yyyyMMddHHmm at fixed positions, so they throw on input shorter than the
 * position they cut to. Clickable is a text span that paints itself underlined in a given colour
 * and passes taps to a listener.
 */
package cn.com.zalnevex.pay.activity.treasure.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /**
     * TreasureBroadCastUtils.onReceive compares the intent action against this string; a sender
     * must use this exact value for the refresh listener to run.
     */
    public static final String BACK_FINISH_REFRESH_H5 = "backFinishRefresh";//finish返回刷新

    public static final int ACT_BACK_FINASH = 20160831;//点击回退退出宝箱

    public static final int ACT_FALSE_FINISH = 20160902;//一些触发宝箱关闭，宝箱已经打卡，H5页面再进入时执行webview.goBack返回上一页，重新进入宝箱

    public static final int ACT_FIELD_SHOW = 20160905;//领投资金不能操作弹窗

    public static final int ACT_TURN_OUT_DIALOG_SURE = 2016090716;//转出确认弹窗确认按钮

    public static final int ACT_SUCCESS_BACK = 2016090614;//放入转出成功H5返回H5点击transferSuccessBack2BuyOrRegain方法 刷新资金

    public static final int ACT_TURN_INTO = 2016090613;//点击放入执行turnIntoMethod方法点击的放入

    public static final int ACT_TURN_OUT_FIELD =2016090617 ;//领投委员会点击放入

    public static final int PAY_UNKNOWN =2016090914 ;//点击前往提交成功H5返回H5传递scanBack方法



    /**
     * These strings are keys passed between screens, and the string value, not the constant name,
     * is what gets matched. TURN_INTO_FLAG and TURN_INTO_FIRST must keep their present spellings
     * for both sides of an exchange to agree.
     */
    public static final String TURN_OUT_FLAG ="turnOutFlag" ;//转出
    public static final String TURN_INTO_FLAG ="trunIntoFlag" ;//放入
    public static final String TURN_FLAG ="turnFlag" ;//交易类型
    public static final String TURN_OUT_STATUS ="turnOutStatus" ;//转出状态 "0":"转出失败","1":"转出成功"
    public static final String TURN_INTO_FIRST ="turnInfoFirst" ;//第几次放入
    public static final String INTO_MONEY ="intoMoney" ;//是否需要转入零钱
    public static final String INTO_NO ="intoNo" ;//转入金额
    public static final String INTO_EARN_TO_ACCOUNT_TIME ="intoEarnToAccountTime" ;//转入赚益到账时间
    public static final String INTO_START_EARN_TIME ="startEarnTime" ;//转入赚益计息时间
    public static final String INTO_FIELD_TYPE ="intoFieldType" ;//转入领投状态:null转入失败,"3"在领投期，"4"已领投
    public static final String ACT_SUCCESS_TURN ="actSuccessTurnInto" ;//转入成功
    public static final String FIELD_DIALOG_TITLE ="fieldDialogTitle" ;//领投弹窗标题
    public static final String FIELD_DIALOG_CONTENT ="fieldDialogContent" ;//领投弹窗内容

    /**
     * Turns a yyyyMMddHHmm digit string into yyyy-MM-dd HH:mm and an eight-digit yyyyMMdd into
     * yyyy-MM-dd; null, empty or shorter input gives "". Any length from 9 to 11 reaches the first
     * branch and throws when it cuts to index 12, and characters after the twelfth are dropped.
     */
    public static String subStringTime(String updateTime) {

        if(!cn.com.zalnevex.pay.utils.StringUtils.isEmpty(updateTime)){

            if(updateTime.length()>8){
                return
                        updateTime.substring(0,4)+"-"
                                +updateTime.substring(4,6)+"-"
                                +updateTime.substring(6,8)+" "
                                +updateTime.substring(8,10)+":"
                                +updateTime.substring(10,12);
            }else if(updateTime.length()==8){

                return
                        updateTime.substring(0,4)+"-"
                                +updateTime.substring(4,6)+"-"
                                +updateTime.substring(6,8);
            }else{
                return "";
            }
        }else{
            return "";
        }

    }

    /**
     * Renders the first six digits as year and month with the 年 and 月 markers. Both non-empty
     * branches build the same text, so any input of six or more characters works and extra
     * characters are ignored.
     */
    public static String subTimeToYear(String date){
        if(!cn.com.zalnevex.pay.utils.StringUtils.isEmpty(date)){
            if(date.length()>6){
                return date.substring(0,4)+"年"+date.substring(4,6)+"月";
            }else if(date.length()==6){
                return date.substring(0,4)+"年"+date.substring(4,6)+"月";
            }else{
                return "";
            }

        }else{
            return "";
        }
    }

    /**
     * Returns the last four characters, and null or empty gives null. A string of one to three
     * characters makes substring throw because the start index goes negative.
     */
    public static String subStringBackNo(String subNo) {

        if(!cn.com.zalnevex.pay.utils.StringUtils.isEmpty(subNo)){
           return subNo.substring(subNo.length()-4,subNo.length());
        }
        return null;
    }

    /**
     * Returns the last two characters, so a yyyyMM string yields its month digits; null or empty
     * gives "". A one-character string throws because the start index becomes -1.
     */
    public static String subStringMouth(String mouth){
        if(!cn.com.zalnevex.pay.utils.StringUtils.isEmpty(mouth)){
            return mouth.substring(mouth.length()-2,mouth.length());
        }
        return "";
    }

    /**
     * Formats epoch milliseconds as yyyyMM in the device's default time zone, so near a month
     * boundary the same stamp can give different months on devices in different zones.
     */
    public static String getNowMouth(long stamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        return sdf.format(new java.util.Date(stamp));
    }

    /**
     * Keeps the first six characters, the year and month of a yyyyMMdd-style value; input of one
     * to five characters throws.
     */
    public static String getYearMouth(String date){
        if(cn.com.zalnevex.pay.utils.StringUtils.isEmpty(date)){
            return "";
        }
        return date.substring(0,6);
    }

    /**
     * Parses the first 14 characters as yyyyMMddHHmmss in the default time zone, then cuts the
     * millisecond string to its first 10 digits; for a 13-digit millisecond value that equals
     * whole seconds. Input shorter than 14 throws StringIndexOutOfBoundsException, and unparsable
     * text throws ParseException.
     */
    public static String dateToStamp(String s) throws ParseException {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = simpleDateFormat.parse(s.substring(0,14));
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res.substring(0,10);
    }

    /**
     * Reads year, month and day from fixed positions of a yyyyMMdd-style string; non-digit
     * characters there throw NumberFormatException.
     */
    public static String getWeek(String date){
        int year =Integer.parseInt(date.substring(0,4));
        int mouth =Integer.parseInt(date.substring(4,6));
        int day = Integer.parseInt(date.substring(6,8));
        return getWeek(year,mouth,day);
    }

    /**
     * Calendar months count from zero, hence month - 1, and DAY_OF_WEEK runs from 1 for Sunday to
     * 7 for Saturday, so subtracting 1 indexes the array that starts with 星期日. The calendar is
     * lenient, so day 32 rolls into the next month instead of failing.
     */
    public static String getWeek(int year, int month, int day) {

        String[] weeks = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar c = Calendar.getInstance();
        c.set(year, month -1, day);
       return weeks[c.get(Calendar.DAY_OF_WEEK) - 1];

    }

    /**
     * Span that draws its text in the given colour with an underline; when tapped it calls the
     * wrapped listener first and then reports the click to the analytics helper.
     */
    public static class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;
        /**
         * The constructor always replaces this black default. Color.parseColor must accept the
         * given value, for example "#RRGGBB", or drawing throws IllegalArgumentException.
         */
        private String color = "#000000";
        public Clickable(View.OnClickListener l, String string) {
            mListener = l ;
            color = string;
        }
        @Override
        public void onClick(View v) {
            // A null listener makes this line throw, so the tracking call never runs.
            mListener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        @Override
        public void updateDrawState(TextPaint ds) {//重写父类方法
            ds.setColor(Color.parseColor(color)); //设置颜色
            ds.setUnderlineText(true); //设置下划线
        }
    }

    /**
     * Appends six zeros, so "12" becomes 12000000, one million times the input; a decimal point
     * makes parseLong throw.
     */
    public static long expandMoneyForYuan(String content){

        return Long.parseLong(content+"000000");
    }

    /**
     * Treats the input as hundredths but drops them instead of dividing: "1234" gives 12.0, "05"
     * gives 0.05, "5" gives 0.05 through "0.05", and "" gives 0.0 through "0.0".
     */
    public static double subMoneyForYuanUnit(String content){
        double res = 0.0;
        if(content.length() > 2){
            res = Double.parseDouble(content.substring(0,content.length()-2));
        }else if(content.length() == 2){
            res = Double.parseDouble("0."+content);
        }else{
            res = Double.parseDouble("0.0"+content);
        }

        return res;
    }


    /**
     * 将元转化为分
     * @param content 元字符串
     * @return 分字符串
     * @throws Exception
     */
    public static String changeMoneyFormYuanToFen(String content)throws Exception{

        String res;

        long tempVar;

        // Pads the fraction to exactly two digits before removing the point: "12." becomes 1200,
        // "12.5" becomes 1250, "12.34" becomes 1234. A fraction longer than two digits is cut to
        // two, so "1.234" gives 123. Only the first point decides the padding, while replace
        // removes every point.
        if(content.contains(".")){
            if(content.indexOf(".") == content.length() - 1){
                tempVar = Long.parseLong(content.replace(".","")+"00");
            }else if(content.indexOf(".") == content.length() - 2){
                tempVar = Long.parseLong(content.replace(".","")+"0");
            }else{
                tempVar = Long.parseLong(content.substring(0,content.indexOf(".")+3).replace(".",""));
            }

        }else{
            // Whole amounts just gain two zeros, so "12" becomes 1200; a leading point such as
            // ".5" falls in the second branch above and gives 50.
            tempVar = Long.parseLong(content+"00");
        }

        res= String.valueOf(tempVar);

        return res;
    }


    /**
     * 将分转化为元
     * @param content 分字符串
     * @return 元字符串
     * @throws Exception
     */
    public static String changeMoneyFormFenToYuan(String content)throws Exception{

        String res ="";

        // Reads the input as hundredths and places the point two digits from the right: "1234"
        // gives "12.34" and "05" gives "0.05". Single digits take the else branch, so "5" gives
        // "0.05" and "0" gives "0.00". An empty string only logs and returns "".
        if(content.length() != 1 && !"0".equals(content)){
            if(content.length() == 2){
                res = "0." + content;
            }else if(content.length() > 2){
                res = content.substring(0,content.length()-2) + "."
                        + content.substring(content.length()-2,content.length());
            }else{
                Log.e("TAG","StringUtils->传入数值不正确");
            }
        }else{
            res = "0.0" + content;
        }

        return res;
    }


    /**
     * 金额转换
     * @param num 被转换的原值
     * @param demicalNum 保留的小数点位数
     * @return 加入千分位逗号后的字符串
     */
    public static String insertComma(String num,int demicalNum) {

        if(num != null && num.length() >= 1){

            // Non-numeric text throws NumberFormatException here, including a value that already
            // has commas.
            double doubleNum = Double.parseDouble(num); // 将字符串转成double类型

            DecimalFormat df = null; // 定义转换格式

            if(demicalNum == 0){

                // Locale.US symbols keep a comma for grouping and a point for decimals whatever
                // the device language. "1234567" gives "1,234,567", with any fraction rounded
                // half-even to a whole number.
                df = new DecimalFormat("###,###", DecimalFormatSymbols.getInstance(Locale.US)); // 实例化转换格式类

            }else{

                // Each "#" allows one optional fraction digit, so trailing zeros are dropped:
                // "1234.50" with 2 gives "1,234.5" and "1234.00" gives "1,234".
                StringBuffer buff = new StringBuffer();
                buff.append("###,###.");
                for(int i=0;i<demicalNum;i++){
                    buff.append("#");
                }
                df = new DecimalFormat(buff.toString(), DecimalFormatSymbols.getInstance(Locale.US));

            }

            return df.format(doubleNum);

        }

        return "";
    }




}
