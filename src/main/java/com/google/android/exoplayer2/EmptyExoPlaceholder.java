/*
 * Empty final class with no fields or methods; it holds no behavior.
 */
package com.google.android.exoplayer2;

public final class EmptyExoPlaceholder {
}
