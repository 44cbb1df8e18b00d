/*
 * Declares an empty public class in the verify package, with no members.
 */
package cn.com.zalnevex.pay.moudle.user.verify;

public class Desc {}
