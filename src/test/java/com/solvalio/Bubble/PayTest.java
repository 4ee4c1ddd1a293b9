/*
 * Calls Bubble's static pay entry points as the native game would and checks the toasts shown and
 * the values passed to payCallBack, which ShadowBubble records instead of calling native code.
 * Without ShadowEgamePay, the stub SDK answers every payment as failed. Tests that add it choose
 * success or cancel through its static fields.
 */
package com.solvalio.Bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Buying an item, and the answers that reach the native side through payCallBack. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBubble.class)
public class PayTest {
	@Before
	public void startGame() throws Exception {
		// The shadows' fields are static, so each test clears what an earlier test left.
		ShadowBubble.paid.clear();
		ShadowEgamePay.cancel = false;
		ShadowEgamePay.asked = null;
		StartTest.start();
	}

	@Test
	public void billingStandInAnswersUnpaid() {
		Bubble.payOffLine3();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("道具别名：TOOL3"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败："));
		assertEquals(Collections.singletonList(0), ShadowBubble.paid);
	}

	@Test
	@Config(shadows = ShadowEgamePay.class)
	public void eachPayOffLineAsksForItsItemAndPaidGivesOne() throws Exception {
		// Item n is expected to be requested under alias TOOLn, and each success to pass 1 to
		// payCallBack.
		for (int n = 1; n <= 8; n++) {
			Bubble.class.getMethod("payOffLine" + n).invoke(null);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("TOOL" + n, ShadowEgamePay.asked.get("toolsAlias"));
		}
		assertEquals(Collections.nCopies(8, 1), ShadowBubble.paid);
	}

	@Test
	@Config(shadows = ShadowEgamePay.class)
	public void cancelledGivesZeroAndSaysSo() {
		ShadowEgamePay.cancel = true;
		Bubble.payOffLine1();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList(0), ShadowBubble.paid);
	}

	@Test
	public void payCodeCallbackAnswersOnlyTool1AndTool2() {
		// There is no looper idle here, so these answers must reach payCallBack on the calling
		// thread: TOOL1 gives 0, TOOL2 gives 1, TOOL3 nothing.
		Bubble.payCodeCallback("TOOL1");
		Bubble.payCodeCallback("TOOL2");
		Bubble.payCodeCallback("TOOL3");
		assertEquals(Arrays.asList(0, 1), ShadowBubble.paid);
	}
}
