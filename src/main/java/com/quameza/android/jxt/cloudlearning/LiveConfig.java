/*
 * Constant connection settings: a password, an IPv4 address and a port.
 */
package com.quameza.android.jxt.cloudlearning;

public class LiveConfig {

    public static final String PASSWORD = "YOUR_PASSWORD";

    public static final String IP = "203.0.113.10";

    public static final int PORT = 5123;
}
