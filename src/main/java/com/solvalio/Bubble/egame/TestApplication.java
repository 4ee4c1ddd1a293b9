/*
 * Runs the wrapper's startup first, then loads the native library megjb.
 */
package com.solvalio.Bubble.egame;

import com.unicom.shield.UnicomApplicationWrapper;

public class TestApplication extends UnicomApplicationWrapper {	
	@Override
    public void onCreate() {
        super.onCreate();
        System.loadLibrary("megjb");
    }
}
