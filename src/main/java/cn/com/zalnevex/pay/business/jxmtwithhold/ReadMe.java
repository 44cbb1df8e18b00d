/*
 * Declares an empty public class with no fields or methods.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold;

public class ReadMe {}
