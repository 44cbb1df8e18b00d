/*
 * A single no-argument callback method that passes no data.
 */
package com.jalvirex.account.support.v3.account.base;

public interface IPluginCallback {


	/*authorize回调*/
	void onNeedCallbak();
}
