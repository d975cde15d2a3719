/*
 * Plain Serializable record of one bill (order): its id, title and body text, int codes for order
 * type, status and pay mode, two amounts in fen, creation and modify times in milliseconds, and an
 * optional nested ExtendAttr holding a lesson or a student. The nested type is Serializable as
 * well, so a BillItem with its attributes attached can be written out whole. Getters and setters
 * do no checks.
 */
package com.android.http.sdk.bean.moneycenter;

import java.io.Serializable;

/**
 * 账单(订单)
 */
public class BillItem implements Serializable {

    /**
     * Fixed at 1; changing it makes previously serialized bills unreadable, so change it only when
     * the fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /** 订单ID */
    private long orderId;

    /** 订单标题 */
    private String orderTitle;

    /** 订单描述 */
    private String orderBody;

    /** 订单类型, 见 RechargeType */
    private int orderType;

    /** 订单状态, 见 OrderState */
    private int orderStatus;

    /** 支付方式, 见 PayMode */
    private int payType;

    /** 订单金额(分) */
    private long totalAmount;

    /** 实付金额(分) */
    private long payAmount;

    /** 创建时间(毫秒) */
    private long createTime;

    /** 修改(支付)时间(毫秒) */
    private long modifyTime;

    /** 扩展属性 */
    private ExtendAttr extendAttr;

    /**
     * 订单扩展属性: 课程订单的课程, 缴费订单的学生
     */
    public static class ExtendAttr implements Serializable {

        /**
         * ExtendAttr must stay Serializable, or serializing a BillItem whose extendAttr is
         * non-null throws NotSerializableException.
         */
        private static final long serialVersionUID = 1L;

        /**
         * A primitive long, so an order without a lesson reads as 0 here rather than null.
         */
        private long lessonId;

        private String lessonName;

        /**
         * Also 0 when never set, which a reader cannot tell apart from a real id of 0.
         */
        private long studentId;

        public long getLessonId() {
            return lessonId;
        }

        public void setLessonId(long lessonId) {
            this.lessonId = lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public long getStudentId() {
            return studentId;
        }

        public void setStudentId(long studentId) {
            this.studentId = studentId;
        }
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderBody() {
        return orderBody;
    }

    public void setOrderBody(String orderBody) {
        this.orderBody = orderBody;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Whole fen; divide by 100 to show yuan, for example 1999 becomes 19.99.
     */
    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Milliseconds, so new Date(createTime) can go straight into Util.DateToString with type 4 for
     * a yyyy-MM-dd HH:mm label.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Null unless setExtendAttr was called, so check it before reading the lesson or student.
     */
    public ExtendAttr getExtendAttr() {
        return extendAttr;
    }

    public void setExtendAttr(ExtendAttr extendAttr) {
        this.extendAttr = extendAttr;
    }
}
