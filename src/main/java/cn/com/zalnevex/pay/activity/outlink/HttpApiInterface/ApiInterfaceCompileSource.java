/*
 * Turns a JSON string into an OutLinkResponse with a new Gson instance; the class carries the
 * ParseClass annotation from the network compiler package.
 */
package cn.com.zalnevex.pay.activity.outlink.HttpApiInterface;

import cn.com.zalnevex.pay.activity.outlink.OutLinkResponse;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

/**
 * 编译时生成工具，本类的所有接口和默认实现都将在编译器生成
 */
@ParseClass
public class ApiInterfaceCompileSource {

    public OutLinkResponse queryByType2(String string) {
        return new Gson().fromJson(string, OutLinkResponse.class);
    }
}
