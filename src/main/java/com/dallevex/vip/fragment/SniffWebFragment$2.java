/*
 * Adds nothing to AgentWeb's WebChromeClient; SniffWebFragment installs one instance as its chrome
 * client.
 */
package com.dallevex.vip.fragment;

import com.just.agentweb.WebChromeClient;

public final class SniffWebFragment$2 extends WebChromeClient {}
