/*
 * An IllegalStateException subtype with no added state, so it can be caught separately from its
 * parent.
 */
package com.google.android.exoplayer2;

public final class PlayerStateException extends IllegalStateException {
}
