/*
 * Holds top bar options that BaseActivity reads after a subclass fills them.
 */
package cn.com.zalnevex.pay.moudle.base.helper.view;

public class TopBarSettingModel {
	public String title;
	public boolean hideLeftBtn = false;
	public boolean defineClickLeftBtn = false;

	public boolean showRightBtn = false;
}
