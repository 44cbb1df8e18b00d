package cn.com.zalnevex.pay.sdk;

/**
 * toString() values are compared with the sdk_type field, so renaming a constant changes routing.
 */
public enum SdkType {
    CHE_LIAN_WANG,//车联网
    GUO_WANG_SHANG_CHENG, //国网商城
    SHANG_LV,// 商旅
    ZHANG_SHANG_DIAN_LI//掌上电力
}
