/*
 * Serializable system account type that declares no fields.
 */
package com.android.http.sdk.face.userServer.bean;

import java.io.Serializable;

/**
 * 系统账号
 */
public class SystemUser implements Serializable {

    private static final long serialVersionUID = 1L;
}
