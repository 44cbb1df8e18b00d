/*
 * Shows phone contacts as name and number rows from a static list of maps shared by every
 * instance. Rows are added without duplicates, removed by a matching value or cleared all at once.
 * setIndex hides whole five-entry pages from the front, and getCount and getItem use the same
 * offset.
 */
package cn.com.zalnevex.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactsAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * Static, so contacts added through one instance appear in every other until removed.
	 */
	private static List<Map<String, String>> contactList = new ArrayList<Map<String, String>>();
	private int index = 0;
	
	public ContactsAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void addObject(Map<String, String> object) {
		// Map equality decides duplicates, so a contact with the same name and number is not added
		// twice; the view refreshes either way.
		if (!contactList.contains(object)) {
			contactList.add(object);
		}
		notifyDataSetChanged();
	}

	/**
	 * Removes the first contact whose name or number equals the given string.
	 */
	public void removeObject(String str) {
		for (int i = 0; i < contactList.size(); i++) {
			// containsValue checks every field of the row; the break ends the loop after the first
			// removal, so a second contact with the same value stays in the list.
			if (contactList.get(i).containsValue(str)) {
				contactList.remove(i);
				break;
			}
		}
		notifyDataSetChanged();
	}

	public void removeAllObject() {
		if(!contactList.isEmpty()){
			contactList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Example: 13 contacts with index 2 give 3 rows, backed by list entries 10 to 12.
		return Math.max(0, contactList.size() - index * 5);
	}

	@Override
	public Object getItem(int position) {
		// Offsets by pages of 5; getCount is reduced by the same offset.
		return contactList.get(position + index * 5);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHold = null;
		Map<String, String> itemMap = (Map<String, String>) getItem(position);
		if (convertView == null) {
			viewHold = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_contacts, null);
			viewHold.name = (TextView) convertView.findViewById(R.id.contacts_title);
			viewHold.num = (TextView) convertView.findViewById(R.id.contacts_text);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHolder) convertView.getTag();
		}
		// Both "phoneNumber" and "contactName" are read with toString, so each row map needs both
		// keys.
		viewHold.num.setText(itemMap.get("phoneNumber").toString());
		viewHold.name.setText(itemMap.get("contactName").toString());
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView num;
	}
}
