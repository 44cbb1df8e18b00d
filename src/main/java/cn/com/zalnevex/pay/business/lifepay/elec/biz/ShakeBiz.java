/*
 * Declares an interface with no methods or constants.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.biz;

public interface ShakeBiz {
}
