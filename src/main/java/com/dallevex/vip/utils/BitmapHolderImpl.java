/*
 * A concrete subclass with no members of its own, so BitmapHolder's inherited fields can be used
 * through an instance.
 */
package com.dallevex.vip.utils;

public final class BitmapHolderImpl extends BitmapHolder {
}
