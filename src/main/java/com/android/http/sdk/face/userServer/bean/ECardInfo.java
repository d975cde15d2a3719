/*
 * Serializable holder for a card lookup result: a query result code, the balance as a long, and
 * the student's id, code and card number, exposed through plain getters and setters.
 */
package com.android.http.sdk.face.userServer.bean;

import java.io.Serializable;

/**
 * 一卡通信息<br>
 */
public class ECardInfo implements Serializable {
	private static final long serialVersionUID = 5196121593289244003L;
	// 查询结果
	private int qryResult;

	/**
	 * Stored as a long with no scaling, so any fractional unit must already be folded in by
	 * whoever sets it.
	 */
	private long cardBalance;
	private long studentId;
	private String studentCode;
	private String ecardNo;

	public int getQryResult() {
		return qryResult;
	}

	public void setQryResult(int qryResult) {
		this.qryResult = qryResult;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public long getStudentId() {
		return studentId;
	}

	public void setStudentId(long studentId) {
		this.studentId = studentId;
	}

	public long getCardBalance() {
		return cardBalance;
	}

	public void setCardBalance(long cardBalance) {
		this.cardBalance = cardBalance;
	}

	public String getEcardNo() {
		return ecardNo;
	}

	public void setEcardNo(String ecardNo) {
		this.ecardNo = ecardNo;
	}

}
