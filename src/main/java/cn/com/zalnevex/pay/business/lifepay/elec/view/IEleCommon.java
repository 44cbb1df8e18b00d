/*
 * Contract for handling an amount input: registering and removing a text watcher, setting amounts
 * and reacting after they change.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.view;

import android.widget.EditText;

public interface IEleCommon {
	void regeistTextWatcher();

	void removeTextWatcher();

	void setInputMoneyAndTemp(double money);

	void dealAfterChangedAmount();

	void setInputMoney(EditText ed);
}
