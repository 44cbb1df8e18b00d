/*
 * A deprecated pass-through that forwards the delegate unchanged to
 * TKOpenPluginManager.setDelegate.
 */
package com.jalvirex.account.support.v3.account.base;

@Deprecated
public class TKOpenDelegateHelper {

	@Deprecated
	public static void setDelegate(TKOpenDelegate delegate) {
		TKOpenPluginManager.setDelegate(delegate);		
	}
	
	

}
