/*
 * Key strings shared by the code that puts extras into an Intent and the code that reads them
 * back, so both sides use the same names.
 */
package cn.com.zalnevex.pay.utils;

/**
 * @Description: 跳转传值Key的相关定义
 */
public class IntentExtraConstants {
    public static final String INTENT_EXTRA_SERIALIZABLE = "extra_serializable";     //序列化对象的key
    public static final String INTENT_EXTRA_PARCELABLE = "extra_parcelable";        //Parcelable对象的key
    public static final String INTENT_EXTRA_ID = "extra_id";                        //ID的key
    public static final String INTENT_EXTRA_ARRAY = "extra_array";                  //集合的key

    public static final String INTENT_EXTRA_TITLE = "extra_title";                   //标题的key
    /**
     * Its value is "extra_url", so readers must use this constant rather than a literal based on
     * its name.
     */
    public static final String INTENT_EXTRA_URI = "extra_url";                      //uri的key
}
