/*
 * Declares an empty public class with no fields or methods.
 */
package htjc.pay.base;

public class Demo {
}
