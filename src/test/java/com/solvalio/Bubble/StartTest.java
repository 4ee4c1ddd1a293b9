/*
 * Starts the app as the launcher would: it asks the package manager for this package's launch
 * intent, loads the activity class the intent names and runs it through setup(). The other tests
 * share start(), so they all begin from the same entry activity. startsTheGame checks that the
 * Application is TestApplication and that the first content view is the engine's GL view.
 */
package com.solvalio.Bubble;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: launches the app as Android does, from the package's launch intent. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static Activity start() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// Null when the manifest declares no launcher activity, which then fails at
		// getComponent().
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launched = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(launched, intent).setup().get();
	}

	@Test
	public void startsTheGame() throws Exception {
		Activity activity = start();
		Application app = activity.getApplication();
		ViewGroup content = activity.findViewById(android.R.id.content);
		System.out.println("Started " + app.getClass().getName() + " and " + activity.getClass().getName()
				+ " showing " + content.getChildAt(0).getClass().getName());
		assertTrue(app instanceof TestApplication);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
	}
}
