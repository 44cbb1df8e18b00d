/*
 * Declares an empty class with no fields or methods.
 */
package cn.com.zalnevex.pay.moudle.base.helper.view;

public class Desc {
}
