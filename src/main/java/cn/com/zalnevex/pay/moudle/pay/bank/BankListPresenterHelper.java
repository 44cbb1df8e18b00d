/*
 * Declares an empty class with no fields or methods, so it holds no state.
 */
package cn.com.zalnevex.pay.moudle.pay.bank;

public class BankListPresenterHelper {
}
