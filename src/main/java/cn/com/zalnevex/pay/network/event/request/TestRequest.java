/*
 * Builds a sample request with two parameters via ApiRequest's one-argument constructor.
 */
package cn.com.zalnevex.pay.network.event.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class TestRequest extends ApiRequest {

    public TestRequest(Context context, String valueOne, String valueTwo) {
        super(context);
        //根据具体情况添加参数
        data.put("param1", valueOne);
        // Both values are put even when null or empty, unlike in SendCodeRequest.
        data.put("param2", valueTwo);
    }
}
