/*
 * Declares an empty public class with no declared members.
 */
package htjc.pay.base.appupdate;

public class Update {
}
