/*
 * Serializable bean for one entry of a record's JSON data array, filled by Gson by field name in
 * DynamicAdapter, which reads the subtitle, cover image and HTML URL from it.
 */
package com.quameza.android.jxt.dynamic.module;

import java.io.Serializable;

public class DynamicSub implements Serializable {
	
	private static final long serialVersionUID = -5368918302136363266L;
	private String htmlUrl;
	private String subTitle;
	private String shortintro;
	private String coverImg;
	public String getCoverImg() {
		return coverImg;
	}
	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}
	public String getHtmlUrl() {
		return htmlUrl;
	}
	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}
	public String getShortintro() {
		return shortintro;
	}
	public void setShortintro(String shortintro) {
		this.shortintro = shortintro;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
}
