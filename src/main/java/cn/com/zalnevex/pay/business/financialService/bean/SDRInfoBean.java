/*
 * Holds a status, an available amount, a notification address and an image as four mutable text
 * values, read and written only through matching getter and setter pairs.
 */
package cn.com.zalnevex.pay.business.financialService.bean;

public class SDRInfoBean {
	private String SDR_STATUS;//状态
	/**
	 * The amount is kept as a String, and nothing here parses or checks its format, so callers
	 * convert it themselves.
	 */
	private String SDR_AVAILABLE_AMT;//可用金额
	private String SDR_NOTIFY_URL;//通知地址
	private String SDR_IMG;//图片

	public String getSDR_STATUS() {
		return SDR_STATUS;
	}

	/**
	 * Setters store the given value as is, null included, with no validation.
	 */
	public void setSDR_STATUS(String SDR_STATUS) {
		this.SDR_STATUS = SDR_STATUS;
	}

	public String getSDR_AVAILABLE_AMT() {
		return SDR_AVAILABLE_AMT;
	}

	public void setSDR_AVAILABLE_AMT(String SDR_AVAILABLE_AMT) {
		this.SDR_AVAILABLE_AMT = SDR_AVAILABLE_AMT;
	}

	public String getSDR_NOTIFY_URL() {
		return SDR_NOTIFY_URL;
	}

	public void setSDR_NOTIFY_URL(String SDR_NOTIFY_URL) {
		this.SDR_NOTIFY_URL = SDR_NOTIFY_URL;
	}

	public String getSDR_IMG() {
		return SDR_IMG;
	}

	public void setSDR_IMG(String SDR_IMG) {
		this.SDR_IMG = SDR_IMG;
	}
}
