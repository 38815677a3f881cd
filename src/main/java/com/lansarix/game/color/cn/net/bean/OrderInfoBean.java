/*
 * The server's answer to a payment order: sign, prepayid, noncestr, timestamp and outTradeNo, each
 * a string, plus the stat code. Of these, only prepayid can be changed after the answer is parsed.
 */
package com.lansarix.game.color.cn.net.bean;

public class OrderInfoBean extends BaseResponse {

	private String sign;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String outTradeNo;

	public String getSign() {
		return sign;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}
}
