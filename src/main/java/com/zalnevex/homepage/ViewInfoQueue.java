/*
 * Keeps the ten most recent function numbers, newest first, in one shared instance, and saves them
 * as JSON in ACache under TWOLEVELKEY plus the user id. initGloable must run before saveInfo,
 * initData, or getInfo on an empty queue, since it sets mAcache. addInfo removes an entry with the
 * same stripped number, then puts the new string at the front, where the queue's cap drops the
 * oldest at the tail.
 */
package com.zalnevex.homepage;

import android.content.Context;
import android.text.TextUtils;

import com.zalnevex.core.utils.cache.ACache;
import com.zalnevex.core.utils.java.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewInfoQueue {

	private volatile static  ViewInfoQueue instance;
	private LimitedQueue<String> queue;
	private ACache mAcache;
	/**
	 * Part of the cache key, so each user id reads and writes its own stored list.
	 */
	private String USERID = "";


	public final static String TWOLEVELKEY = "two_levle";

	private ViewInfoQueue(){
		// Holds at most ten entries.
		queue = new LimitedQueue<>(10);
	}

	public static ViewInfoQueue getInstance() {
		if (instance == null) {
			synchronized (ViewInfoQueue.class) {
				if (instance == null) {
					instance = new ViewInfoQueue();
				}
			}
		}
		return instance;
	}

	public synchronized void addInfo(String newString,boolean isCash){
		if(TextUtils.isEmpty(newString))return;
		for(int i = 0;i<instance.queue.size();i++) {
			String entry = instance.queue.get(i);
			if(TextUtils.isEmpty(newString)|| TextUtils.isEmpty(entry)){
				continue;
			}else{
				// "AB12" and "12" count as the same entry; the old one is removed and the new
				// string, with its own prefix, goes to the front.
				String stripped = newString.replaceAll("^[A-Za-z]+(\\d+)$", "$1");
				if(stripped.equals(entry.replaceAll("^[A-Za-z]+(\\d+)$", "$1"))){
					instance.queue.remove(i);
					break;
				}
			}
		}
		// LinkedList.offerFirst returns true, so isCash alone decides whether to save.
		if(instance.queue.offerFirst(newString)&&isCash){
			saveInfo();
		}
	}

	public void  saveInfo(){
		List<String> list =  getInfo();
		// An empty list is never written, so an empty queue leaves the stored copy as it was.
		if(null != list&&list.size()>0){
			String jsonString = GsonUtils.toJsonString(list);
			mAcache.put(TWOLEVELKEY+USERID,jsonString);
		}
	}

	public void initGloable(Context context,String userid){
		mAcache = ACache.get(context);
		USERID = userid;
	}

	/**
	 * Restores from the oldest stored entry to the newest through offerFirst with saving off, so
	 * the stored newest-first order comes back as it was.
	 */
	public void initData(){
		String jsonString = mAcache.getAsString(TWOLEVELKEY+USERID);
		if(!TextUtils.isEmpty(jsonString)) {
			List<String> list = GsonUtils.jsonToList(jsonString, String.class);
			if (list.size() > 0) {
				for (int i = list.size() - 1; i >= 0; i--) {
					addInfo(list.get(i),false);
				}
			}
		}
	}

	public List<String> getInfo(){
		List<String> list = new ArrayList<>();
		int size = instance.queue.size();
		// When the queue is empty, for example before initData, the stored list is returned
		// instead.
		if(size<=0){
			String jsonString = mAcache.getAsString(TWOLEVELKEY+USERID);
			if(!TextUtils.isEmpty(jsonString)) {
				list =   GsonUtils.jsonToList(jsonString,String.class);
			}
		}else{
			for(int i = 0;i<size;i++) {
				String entry  = instance.queue.get(i);
				list.add(entry);
			}
		}
		return list;
	}

	public void setUserId(String userid){
		// Changes the cache key only; the queue in memory is not reloaded.
		USERID = userid ;
	}

	public void clearQueue(){
		// Clears memory only; the stored copy stays.
		instance.queue.clear();
	}
}
