/*
 * Maps integer order-status codes 0 through 8 to display texts, with a reverse lookup from code to
 * text.
 */
package com.quameza.android.jxt.moneycenter.model;

public enum OrderState
{
 unpaid(0, "未付款"),
 paid(1, "已付款"),
 sended(2, "已发货"),
 succeed(3, "交易完成"),
 cancel(4, "取消支付"),
  closed(5, "交易关闭"),
  apply(6, "银行处理中"),
  paidfail(7, "银行扣款失败"),
  dealing(8, "银行处理中");
  
  final String value;
  private final int type;
  
  private OrderState(int type, String value) {
	  this.type = type;
	  this.value = value;
  }
  
 public final int getType() {
        return this.type;
    }
 
 public final String getValue() {
        return this.value;
 }

 /**
  * Returns the text of the first constant whose type matches, or an empty string for an unknown
  * code; codes 6 and 8 give the same text.
  */
 public static String typeOfValue(int type) {
     for (OrderState _enum : values()) {
         if (_enum.getType() == type) {
             return _enum.getValue();
         }
     }
     return "";
 }
}
