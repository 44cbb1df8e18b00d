/*
 * Declares an empty class in the business package, with no members.
 */
package cn.com.zalnevex.pay.business;

public class ReadMe {
}
