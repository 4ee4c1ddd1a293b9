/*
 * Replaces EgamePay.pay in tests that list it in @Config, answering on the caller's thread before
 * pay returns.
 */
package com.solvalio.Bubble;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test only: answers a payment as paid, or as cancelled when cancel is set, and keeps what was asked. */
@Implements(EgamePay.class)
public class ShadowEgamePay {
	static boolean cancel;
	static Map<String, String> asked;

	@Implementation
	protected static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		// The map itself is kept, so after several pays it holds only the last request.
		asked = params;
		if (cancel) {
			listener.payCancel(params);
		} else {
			listener.paySuccess(params);
		}
	}
}
