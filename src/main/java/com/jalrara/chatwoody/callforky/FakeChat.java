/*
 * Immutable pair of strings fixed in the constructor; the chat's suggestion list and its talk list
 * both hold these.
 */
package com.jalrara.chatwoody.callforky;

/**
 * One scripted exchange of the chat: the user's question and the character's answer.
 */
public class FakeChat {

    private final String from;
    private final String to;

    public FakeChat(String from, String to) {
        this.from = from;
        this.to = to;
    }

    /** The question: a suggestion button's text and the user's line. */
    public String getFrom() {
        return from;
    }

    /** The character's answer. */
    public String getTo() {
        return to;
    }
}
