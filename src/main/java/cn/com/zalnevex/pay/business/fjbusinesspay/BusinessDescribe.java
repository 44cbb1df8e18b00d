/*
 * Empty class with no fields or methods.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay;

public class BusinessDescribe {
}
