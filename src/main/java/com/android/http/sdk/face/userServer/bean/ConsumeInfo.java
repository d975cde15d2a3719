/*
 * Serializable holder for one card consumption record: record id, deal time, fee number, amount
 * and fee name, all kept as unparsed strings behind plain getters and setters.
 */
package com.android.http.sdk.face.userServer.bean;

import java.io.Serializable;

/**
 * 一卡通卡消费记录查询<br>
 */
public class ConsumeInfo implements Serializable {
	/**
	 * Fixed so that Java deserialization still accepts instances written before compatible edits
	 * to this class.
	 */
	private static final long serialVersionUID = 4255662812443481174L;

	private String rECID;

	private String dEALTIME;

	private String fEENUM;

	private String mONDEAL;

	private String fEENAME;

	public String getRECID() {
		return rECID;
	}

	public void setRECID(String rECID) {
		this.rECID = rECID;
	}

	public String getMONDEAL() {
		return mONDEAL;
	}

	public void setMONDEAL(String mONDEAL) {
		this.mONDEAL = mONDEAL;
	}

	public String getDEALTIME() {
		return dEALTIME;
	}

	public void setDEALTIME(String dEALTIME) {
		this.dEALTIME = dEALTIME;
	}

	public String getFEENAME() {
		return fEENAME;
	}

	public void setFEENAME(String fEENAME) {
		this.fEENAME = fEENAME;
	}

	public String getFEENUM() {
		return fEENUM;
	}

	public void setFEENUM(String fEENUM) {
		this.fEENUM = fEENUM;
	}

}
