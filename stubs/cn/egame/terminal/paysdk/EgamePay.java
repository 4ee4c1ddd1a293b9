// Stand-in for China Telecom's billing SDK, which is not rebuilt: every payment answers unpaid.
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
	/** No billing service is reached here, so a payment fails with this code. */
	private static final int ERROR_NO_SERVICE = -1;

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		listener.payFailed(params, ERROR_NO_SERVICE);
	}
}
