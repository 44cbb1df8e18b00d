/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package cn.com.zalnevex.pay.sdk;

public class Desc {
}
