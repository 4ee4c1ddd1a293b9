/*
 * Drives the exit prompt as the native game would: a separate thread calls Bubble.showExitDialog,
 * the test joins it and then drains the main looper before reading the latest dialog. Cancelling
 * must close the dialog and leave the activity running, while confirming must finish it and call
 * System.exit(0). ExitGuard is installed only around the confirm click and removed after every
 * test, so the JVM survives that exit.
 */
package com.solvalio.Bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowAlertDialog;

/** The exit: the native game asks from its own thread, the player confirms or cancels. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	/** Sees System.exit without ending the test JVM. */
	@DoNotInstrument
	static class ExitGuard extends SecurityManager {
		/**
		 * Stays null until checkExit runs, which tells no exit at all apart from exit(0).
		 */
		Integer status;

		/**
		 * Grants every other permission, so installing and later removing this guard is not
		 * refused.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			this.status = status;
			// Throwing stops Runtime.exit before it halts the JVM.
			throw new SecurityException("exit " + status);
		}
	}

	@After
	public void restore() {
		System.setSecurityManager(null);
	}

	private static AlertDialog askFromGameThread() throws Exception {
		// Joining before idling makes sure whatever the call queued for the main thread is already
		// waiting on the looper.
		Thread game = new Thread(Bubble::showExitDialog);
		game.start();
		game.join();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("系统提示", shadowOf(dialog).getTitle().toString());
		assertEquals("确定要退出吗", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void cancelClosesTheDialogAndTheGameGoesOn() throws Exception {
		Activity game = StartTest.start();
		AlertDialog dialog = askFromGameThread();
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void confirmFinishesAndExitsWithZero() throws Exception {
		Activity game = StartTest.start();
		AlertDialog dialog = askFromGameThread();
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		ExitGuard guard = new ExitGuard();
		System.setSecurityManager(guard);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button's listener runs from a message on the main looper, so the exit and its
		// SecurityException surface while idling.
		try {
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException expected) {
		}
		assertEquals(Integer.valueOf(0), guard.status);
		assertTrue(game.isFinishing());
	}
}
