/*
 * Normalises a typed packet count. It strips leading zeros from texts of up to three characters,
 * turns empty or null text into null, and returns longer texts unchanged.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit;

import android.text.TextUtils;

public class RedPackageInputNumberUtils {


    public static String rightInputNumber(String string) {
          if(!TextUtils.isEmpty(string)){
              if(string.length()==1&&string.contains("0")){
                  string = "0";
              }
              if(string.length()==2){
                  if("0".equals(String.valueOf(string.charAt(0)))){
                      string = string.substring(1,2);

                  }
              }
              // Each length check sees the result of the one before, so "00" becomes "0" at the
              // two-character step and skips this one. Here "012" gives "12", while "005" and
              // "000" both take the startsWith branch and give "5" and "0".
              if(string.length()==3) {

                  if("0".equals(String.valueOf(string.charAt(0)))&&!"0".equals(String.valueOf(string.charAt(1)))){
                      string = string.substring(1,3);
                  }else if(string.contains("00")&&string.startsWith("00")){

                      string = string.substring(2,3);
                  }else if(string.contains("000")){
                      string = "0";
                  }


              }
          }else{
              string =null;
          }
        return string;
    }
}
