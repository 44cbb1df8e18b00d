/*
 * Turns a JSON string into a SpringFestivalActivity object with Gson, creating a fresh Gson
 * instance on every call.
 */
package cn.com.zalnevex.pay.activity.httpAPIInterface;

import cn.com.zalnevex.pay.activity.bean.SpringFestivalActivity;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class HomeFestivalActivity {

    public SpringFestivalActivity getFestivalActivity(String jsonElement){
        return new Gson().fromJson(jsonElement, SpringFestivalActivity.class);
    }
}
