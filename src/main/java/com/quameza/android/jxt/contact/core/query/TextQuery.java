package com.quameza.android.jxt.contact.core.query;

/**
 * The text typed into a contact search.
 */
public class TextQuery {

    public final String text;

    public TextQuery(String text) {
        this.text = text;
    }
}
