/*
 * Parses a JSON reply string into KeyBoardBeanRespond with a new Gson instance, matching the
 * SYS_DATA and PUB_KEY field names.
 */
package cn.com.zalnevex.pay.keyboard.biz;

import cn.com.zalnevex.pay.keyboard.bean.KeyBoardBeanRespond;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class KeyBoardRequest {

    public KeyBoardBeanRespond getPublicKey(String response) {
        KeyBoardBeanRespond data = new Gson().fromJson(response, KeyBoardBeanRespond.class);

        return data;
    }
}
