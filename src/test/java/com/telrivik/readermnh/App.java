package com.telrivik.readermnh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as Android would in Robolectric: starts SplashScreen from the launcher and follows
 * each screen that the current one starts, resolved through the manifest, pausing the screen it
 * leaves and destroying it when it finished.
 */
class App {
	/**
	 * This is the screen on top.
	 */
	private ActivityController<? extends Activity> controller;
	/* The screen left paused under the current one, which a dialog-like screen returns to. */
	private ActivityController<? extends Activity> below;

	Activity launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		return open(launcher);
	}

	Activity current() {
		return controller.get();
	}

	/* Lets time pass on the main looper, e.g. the 3 s splash. */
	void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/* Opens the screen that the current one started last. */
	Activity next() {
		// The intent is taken off the queue, so each started screen is opened once.
		Intent started = shadowOf(current()).getNextStartedActivity();
		if (started == null) {
			throw new AssertionError(current().getClass().getSimpleName() + " started no screen");
		}
		return open(started);
	}

	/* The device is rotated: the current screen is recreated from its saved state. */
	Activity rotate() {
		// recreate saves the state, destroys the screen and builds a new instance; current() then
		// returns that new one.
		controller.recreate();
		return current();
	}

	/* A dialog-like screen of another app, such as the mail chooser, covers the current one and closes. */
	void coverWithDialog() {
		// The screen is only paused and resumed, never stopped, because a dialog-like screen
		// leaves it partly visible.
		controller.pause().resume();
	}

	/* Closes the current screen, which has finished, and resumes the one under it. */
	Activity back() {
		// This assumes the current screen was opened over below.
		controller.pause().stop().destroy();
		controller = below.resume();
		return current();
	}

	/* From the launcher to Home, accepting the disclaimer if it shows. */
	Home toHome() {
		launch();
		// 3 s is the splash delay; StartTest checks that nothing opens at 2 s.
		idle(3);
		if (next() instanceof Disclaimer) {
			click(R.id.AgreeButton);
			next();
		}
		return (Home) current();
	}

	/* From Home's categories: the category, then its subcategory unless it opens a remedy itself. */
	Activity openRemedies(String category, String subCategory) {
		tapRow(R.id.CategoriesList, category);
		next();
		if (subCategory != null) {
			tapRow(R.id.SubCategoriesList, subCategory);
			next();
		}
		return current();
	}

	void click(int id) {
		current().findViewById(id).performClick();
	}

	/* The phone's Back key. */
	void pressBack() {
		current().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/* Taps the list row that shows the title. */
	void tapRow(int listId, String title) {
		ListView list = (ListView) current().findViewById(listId);
		for (int i = 0; i < list.getCount(); i++) {
			if (title.equals(list.getItemAtPosition(i))) {
				// The view is null and the position doubles as the row id.
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(title + " is not listed");
	}

	String text(int id) {
		return ((TextView) current().findViewById(id)).getText().toString();
	}

	private Activity open(Intent intent) {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		if (info == null) {
			throw new AssertionError("no screen answers " + intent);
		}
		// The screen left behind is paused first. One that called finish is destroyed; one still
		// open becomes below for back(). Only the latest is kept as below.
		if (controller != null) {
			controller.pause();
			if (current().isFinishing()) {
				controller.stop().destroy();
			} else {
				below = controller;
			}
		}
		try {
			// The class named in the manifest is built, so an intent by action name opens the same
			// class Android would.
			Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			// setup runs create, start, postCreate, resume and visible, so the screen is fully
			// shown.
			controller = Robolectric.buildActivity(screen, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		return current();
	}

	/* The texts that the screen shows, one line each, lists and visible views only. */
	static String shown(View view) {
		StringBuilder out = new StringBuilder();
		// An invisible view hides its whole subtree, lists included.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Checked before ViewGroup because a ListView is also one; its items come from the
		// adapter, so rows not laid out still count.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getCount(); i++) {
				out.append("  * ").append(list.getItemAtPosition(i)).append('\n');
			}
		} else if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				out.append(text).append('\n');
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.append(shown(group.getChildAt(i)));
			}
		}
		return out.toString();
	}
}
