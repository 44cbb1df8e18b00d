/*
 * Listens for keyboard broadcasts from the input plugin. For the LoginPass or plugin-named
 * keyboard, it calls the EditTextInterface callback with the keyboard name, but only when the
 * CKbdInfo extra is not OpenInfo and the CKbdFlag extra equals "2".
 */
package cn.com.zalnevex.pay.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zalreria.iprotect.plugin.CEditText;

/**
 * @desc 用于EditText改造
 */
public class EditTextReceiver extends BroadcastReceiver
{
	private CEditText		ect;
	private EditTextInterface	inter;

	public EditTextReceiver(CEditText ect, EditTextInterface inter)
	{
		super();
		this.ect = ect;
		this.inter = inter;
	}

	int kbdHandle;
	String cKbdInfo;

	String updateInfo = "UpdateInfo";
	String closeInfo = "CloseInfo";

	@Override
	public void onReceive(Context context, Intent intent)
	{ // 接收广播：ckbd
		if (intent.getAction().equals("cn.zalreria.iprotect.plugin.ckbd"))
		{// filter:接收过滤action为"cn.zalreria.iprotect.plugin.ckbd"
			String kbdName = intent.getStringExtra("CKbdName");
			// The CKbdName and CKbdInfo extras must both be present. A null name in the string
			// switch, or a null info before equals, throws NullPointerException.
			switch (kbdName)
			{
			/**
			 * LoginPass为输入框创建键盘创建者——对应键盘登录密码Edittext.<br>
			 * 在程序代码中调用该Edittext，其对应创建键盘会被放置于这里.<br>
			 * 每种输入框密码键盘需定义唯一CKbdName
			 */
			case "LoginPass":
			case "CC-iProtect  Plugin":

				if (!(intent.getStringExtra("CKbdInfo")).equals("OpenInfo"))
				{// 键盘打开时不做任何动作
					String flag = intent.getStringExtra("CKbdFlag");
					if ("2".equals(flag))
					{
						inter.callBack(kbdName);
					}
				}
				break;

			default:
				break;
			}
		}
	}
}
