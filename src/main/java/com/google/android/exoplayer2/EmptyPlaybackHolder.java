/*
 * Empty final class with no fields or methods; it holds no state.
 */
package com.google.android.exoplayer2;

public final class EmptyPlaybackHolder {
}
