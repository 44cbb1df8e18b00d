package cn.com.zalnevex.pay.sdk;

/**
 * 支付状态信息
 */
public enum PayStatus {
    //支付成功
  SUCCESS,
    //支付失败
  FAILED,
    //非法安装,无快e付
  UNINSTALL,
    //用户取消
  CANCEL
}
