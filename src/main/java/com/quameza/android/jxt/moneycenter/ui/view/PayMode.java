/*
 * Lists four payment methods, each with a numeric value and a display name, and maps a value back
 * to its name.
 */
package com.quameza.android.jxt.moneycenter.ui.view;

/**
 * 支付方式
 * 
 */
public enum PayMode
{
	BalancePay(0,"余额支付"),
	AliPay(1,"支付宝"),
	WechatPay(2,"微信"),
	UrcbPay(3,"银行卡");
	
	private int value;
	private String name;
	
	public final int getValue() {
		return value;
	}
	
	public final String getPayName() {
		return name;
	}
	
	private PayMode(int ordinal,String name)
	{
		this.value = ordinal;
		this.name = name;
	}
	
	
	/**
	 * 根据value，返回相应的名称。
	 * @param type
	 * @return
	 */
	public static String typeOfValue(int type)
	{
		// Linear scan over all constants; a value with no match, such as 7, returns an empty
		// string.
		for (PayMode c : PayMode.values())
		{
			if (c.getValue() == type)
			{
				return c.getPayName();
			}
		}
		return "";
	}
}
