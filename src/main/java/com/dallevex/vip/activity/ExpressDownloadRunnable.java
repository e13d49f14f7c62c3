/*
 * Runnable with two paths. Case 0 builds a URL from a decoded prefix and the payload string, then
 * issues an HTTP HEAD request whose result goes to an ExpressResultCallback. Any other caseId
 * reports a fragment strict-mode Violation to the policy's listener.
 */
package com.dallevex.vip.activity;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.dallevex.vip.utils.HttpHelper;

import java.io.Serializable;

public final class ExpressDownloadRunnable implements Runnable {
	public final Object target;
	public final Serializable payload;
	public final int caseId;

	public ExpressDownloadRunnable(Object target, Serializable payload, int caseId) {
		this.caseId = caseId;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void run() {
		switch (caseId) {
			case 0: {
		ExpressActivity$5 callback = (ExpressActivity$5)this.target;

		// Every occurrence of a decoded substring is removed from the payload, the rest is joined
		// to the prefix, and the result is passed through UrlTextOutlines.trimmed. The callback
		// below still receives the original, unmodified payload.
		String url = UrlTextOutlines.trimmed(ExpressActivity$5.decodeText("4d6e7276") + ((String)this.payload).replace(ExpressActivity$5.decodeText("79"), ""));
		HttpHelper.head(url, new ExpressResultCallback(callback, (String)this.payload));
				break;
			}
	
			default: {
				((FragmentStrictMode.Policy) this.target).getListener$fragment_release().onViolation((Violation) this.payload);
			}
		}
	}

}
