/*
 * Wraps a VolleyError in a subclass that keeps the original in mVolleyError, so callers handle one
 * type from this library and can still reach the wrapped error through getOriginalVolleyError.
 */
package com.android.jalvirex.framework.network.http;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 *此类为了避免可以控制在使用Volley的第三方库中调用者对Volley的依赖
 */
public class TKVolleyError extends VolleyError {
	public VolleyError mVolleyError;

	/**
	 * There is no super call here, so VolleyError's no-argument constructor runs and this wrapper
	 * carries no message or cause of its own.
	 */
	public TKVolleyError(VolleyError error) {
		mVolleyError = error;
	}
  
    public TKVolleyError(final String exceptionMessage,VolleyError error) {
		super(exceptionMessage);
		mVolleyError = error;
	}
    
    public TKVolleyError(NetworkResponse response,VolleyError error){
    	super(response);
    	mVolleyError = error;
    }
    
    public TKVolleyError(String msg, Throwable cause,VolleyError error){
    	super(msg, cause);
    	mVolleyError = error;
    }
    
    public TKVolleyError(Throwable cause,VolleyError error) {
        super(cause);
        mVolleyError = error;
    }
    
    public VolleyError getOriginalVolleyError(){
    	return mVolleyError;
    }
}
