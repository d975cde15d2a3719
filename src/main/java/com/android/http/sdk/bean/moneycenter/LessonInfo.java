/*
 * Serializable result of creating a lesson order; it declares no fields.
 */
package com.android.http.sdk.bean.moneycenter;

import java.io.Serializable;

/**
 * 创建课程订单的结果
 */
public class LessonInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
