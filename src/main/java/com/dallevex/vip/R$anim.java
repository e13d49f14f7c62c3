/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.dallevex.vip;

public final class R$anim {
}
