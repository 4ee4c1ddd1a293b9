/*
 * Replaces Bubble's static payCallBack so native code is never reached. Tests read each value
 * passed, in call order, from paid, and clear it themselves.
 */
package com.solvalio.Bubble;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Records what reaches the native side through payCallBack. */
@Implements(Bubble.class)
public class ShadowBubble extends ShadowActivity {
	static final List<Integer> paid = new ArrayList<>();

	@Implementation
	protected static void payCallBack(int iAlias) {
		paid.add(iAlias);
	}
}
