package com.bribenex.kiosco2.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import stubs.KioskServer;

/** Points the app at the stand-in server in stubs/ and lets its background work finish. */
public class Host {
	public static int port;

	public static synchronized void start() throws Exception {
		if (port == 0) {
			port = KioskServer.start(0, new File("stubs/feed.xml")).getAddress().getPort();
			System.setProperty("kiosco.feedUrl", "http://127.0.0.1:" + port + "/settings_last.xml");
			System.setProperty("kiosco.imageUrl", "http://127.0.0.1:" + port + "/");
		}
	}

	/** Runs the UI thread's queue until done answers true, for at most ten seconds. */
	public static boolean await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
