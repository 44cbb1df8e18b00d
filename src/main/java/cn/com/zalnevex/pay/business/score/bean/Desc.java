/*
 * Declares an empty public class in the bean package, with no members.
 */
package cn.com.zalnevex.pay.business.score.bean;

public class Desc {
}
