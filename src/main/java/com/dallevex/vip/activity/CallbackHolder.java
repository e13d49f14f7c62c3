package com.dallevex.vip.activity;

/**
 * Holders of the names that callbacks are passed around under.
 */
public final class CallbackHolder {

    /** A response callback that belongs to a screen (the text-fill click listener's owner). */
    public interface ActivityHolder {
    }
}
