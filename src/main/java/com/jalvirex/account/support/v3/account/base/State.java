/*
 * Process-wide holder: a singleton maps string keys to JSONObjects, and a static byte array holds
 * an image. setByteImage writes that static field, so every caller sees the same bytes.
 */
package com.jalvirex.account.support.v3.account.base;

import java.util.HashMap;

import org.json.JSONObject;

public class State {

	
	private HashMap<String,JSONObject> states ;
	private static State state = new State();
	public static byte[] byteImage;
	private State(){
		states = new HashMap<String,JSONObject>();
	}

	public byte[] getByteImage() {
		return byteImage;
	}

	public void setByteImage(byte[] byteImage) {
		State.byteImage = byteImage;
	}

	public static State getState(){

		return state;
	}
	public JSONObject get(String key){
		return states.get(key);
	}
	public void put(String key,JSONObject json){
		states.put(key,json);
	}
}
