/*
 * Maps integer card codes to their bank display names, with a reverse lookup from code to name.
 */
package com.quameza.android.jxt.moneycenter.model;

public enum CardEnum{
	  urcb(1, "农村商业银行"),
	  psbc(2, "邮政储蓄银行");
	 
	  final String bankName;
	  private final int value;
	  
	  private CardEnum(int type, String bankname) {
		  this.value = type;
		  this.bankName = bankname;
	  }
	  
	 public final int getValue() {
	        return this.value;
	 }
	 
	 public final String getBankName() {
	        return this.bankName;
	 }
	 
	 /**
	  * Linear search over the constants; an unknown code such as 3 yields an empty string rather
	  * than null.
	  */
	 public static String typeOfValue(int type) {
	        for (CardEnum _enum : values()) {
	            if (_enum.getValue() == type) {
	                return _enum. getBankName();
	            }
	        }
	        return "";
	 }
}
