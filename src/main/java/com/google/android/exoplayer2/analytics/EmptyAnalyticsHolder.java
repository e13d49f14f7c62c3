/*
 * Declares a final class with no fields or methods of its own.
 */
package com.google.android.exoplayer2.analytics;

public final class EmptyAnalyticsHolder {
}
