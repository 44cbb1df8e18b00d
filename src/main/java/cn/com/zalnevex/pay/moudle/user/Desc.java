/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package cn.com.zalnevex.pay.moudle.user;

public class Desc {}
