package com.telrivik.readermnh;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does (mvn test -Dtest=LaunchApp): the splash, then the screen
 * that opens after 3 s, whose texts it prints. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void start() {
		App app = new App();
		Activity splash = app.launch();
		System.out.println("== " + splash.getClass().getSimpleName());
		// Three seconds is the splash's delay before it opens the next screen.
		app.idle(3);
		Activity screen = app.next();
		System.out.println("== " + screen.getClass().getSimpleName());
		System.out.println(App.shown(screen.getWindow().getDecorView()));
		// Only a start before the disclaimer was accepted shows it; later starts go straight to
		// Home.
		if (screen instanceof Disclaimer) {
			app.click(R.id.AgreeButton);
			screen = app.next();
			System.out.println("== Agree: " + screen.getClass().getSimpleName());
			System.out.println(App.shown(screen.getWindow().getDecorView()));
		}
	}
}
