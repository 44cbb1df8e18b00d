/*
 * Plain mutable holder for an int tag, a one-byte kind and flag, a byte array and an int length.
 * Setters store values without checks, and setData keeps the caller's array rather than copying
 * it.
 */
package com.jalvirex.account.v4.mobile.account.certificate.sign;

public class EncodedRecord {
	private int tag;
	private byte kind;
	private byte[] data;
	private int length;
	private byte flag;
	
	public int getTag() {
		return tag;
	}
	public void setTag(int tag) {
		this.tag = tag;
	}
	public byte getKind() {
		return kind;
	}
	public void setKind(byte kind) {
		this.kind = kind;
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public byte getFlag() {
		return flag;
	}
	public void setFlag(byte flag) {
		this.flag = flag;
	}
}
