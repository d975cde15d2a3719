package com.quameza.android.jxt.contact.protocol;

/**
 * The chat screens' client for the contact service; it holds the session token the service gave,
 * which sign-out drops.
 */
public class ContactHttpClient {

    private static final ContactHttpClient instance = new ContactHttpClient();

    private String token;

    public static ContactHttpClient getInstance() {
        return instance;
    }

    public void resetToken() {
        token = null;
    }
}
