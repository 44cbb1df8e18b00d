/*
 * Returns an empty string; the class carries the ParseClass annotation.
 */
package cn.com.zalnevex.pay.activity.register;

import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class RegisterSetRequest {
    public String resettingCommonPwd(String param) {
        return "";
    }
}
