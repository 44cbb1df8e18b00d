/*
 * Holds one VALIDATECODE string, with no base class and no checks on its content.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

public class GetRandomResponse {
	private String VALIDATECODE;

	public String getVALIDATECODE() {
		return VALIDATECODE;
	}

	public void setVALIDATECODE(String VALIDATECODE) {
		this.VALIDATECODE = VALIDATECODE;
	}
}
