/*
 * Declares the callback that receives ElecPay's payment result string.
 */
package com.example.elecpaysdk;

// 交易完成回调接口
public interface PaySuccessCallback {
    void onComplete(String result);
}
