/*
 * Declares an empty public class with no fields, methods or state.
 */
package cn.com.zalnevex.pay.business.common;

public class Test {
}
