/*
 * Within one test the App objects share the app's files and database, so each new App stands for
 * the next start. The tests check the 3 s splash and the disclaimer asked only on the first start,
 * along with the recorded acceptance date and a splash rotated while waiting. They also check the
 * rating prompt, which follows the start count and flag kept in Database.
 */
package com.telrivik.readermnh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start, the disclaimer and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartAsksForTheDisclaimerAndTheNextGoesStraightHome() {
		App app = new App();
		SplashScreen splash = (SplashScreen) app.launch();
		assertEquals(R.drawable.mnhsplashdefault,
				shadowOf(splash.findViewById(R.id.SplashImageView).getBackground()).getCreatedFromResId());
		app.idle(2);
		// After 2 s nothing has been started; the third second brings the next screen.
		assertNull("nothing opens before 3 s", shadowOf(splash).peekNextStartedActivity());
		app.idle(1);
		assertTrue(app.next() instanceof Disclaimer);
		assertTrue(app.text(R.id.DisclaimerText).startsWith("The content and materials in My Natural Healer"));

		app.click(R.id.AgreeButton);
		File accepted = new File(app.current().getFilesDir(), "MNH_Disclaimer.txt");
		assertTrue(accepted.exists());
		// The acceptance date shown on About is the disclaimer file's modification time.
		assertEquals(accepted.lastModified(), SplashScreen.acceptedDate.getTime());
		assertTrue(app.current().isFinishing());
		assertTrue(app.next() instanceof Home);

		App again = new App();
		again.launch();
		again.idle(3);
		assertTrue(again.next() instanceof Home);
		// Two starts give a count of "2"; the flag stays "false" while the user has neither rated
		// nor declined.
		assertEquals(Arrays.asList("2", "false"), new Database(again.current()).getAppViewCount());
	}

	@Test
	public void aSplashRotatedWhileItShowsOpensTheNextScreenAndCloses() {
		App app = new App();
		app.launch();
		app.idle(1);
		SplashScreen rotated = (SplashScreen) app.rotate();
		app.idle(3);
		// The recreated splash still opens the next screen after the full wait and finishes
		// itself.
		assertTrue(rotated.isFinishing());
		assertTrue(app.next() instanceof Disclaimer);
	}

	@Test
	public void fifthStartAsksForARatingRemindMeLaterAsksOnTheTenthAndRateOpensTheStore() {
		startTimes(5);
		Dialog prompt = prompt();
		// On the fifth start the prompt offers Remind me later.
		assertEquals(View.VISIBLE, prompt.findViewById(R.id.remind).getVisibility());
		prompt.findViewById(R.id.remind).performClick();
		assertNull(prompt());

		for (int start = 6; start < 10; start++) {
			startTimes(1);
			assertNull(prompt());
		}
		App tenth = startTimes(1);
		prompt = prompt();
		// On the tenth start the prompt returns without the remind option.
		assertEquals(View.GONE, prompt.findViewById(R.id.remind).getVisibility());
		prompt.findViewById(R.id.rateApp).performClick();
		Intent store = shadowOf(tenth.current()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.telrivik.reader", store.getDataString());

		startTimes(1);
		assertNull(prompt());
		// After Rate the flag is "true", the count stays at "10" through the eleventh start, and
		// no prompt shows.
		assertEquals(Arrays.asList("10", "true"), new Database(tenth.current()).getAppViewCount());
	}

	@Test
	public void noThanksNeverAsksAgain() {
		startTimes(5);
		prompt().findViewById(R.id.noThanks).performClick();
		// After No thanks, starts six to ten show no prompt, the tenth included.
		for (int start = 6; start <= 10; start++) {
			startTimes(1);
			assertNull(prompt());
		}
	}

	/* Starts the app that many times to Home and returns the last start. */
	private App startTimes(int times) {
		App app = null;
		for (int i = 0; i < times; i++) {
			app = new App();
			app.toHome();
		}
		return app;
	}

	/* The rating prompt, while it shows. */
	private Dialog prompt() {
		Dialog prompt = ShadowDialog.getLatestDialog();
		// Gives null both when no dialog was made and when the latest one has closed, so a
		// dismissed prompt counts as absent.
		return prompt != null && prompt.isShowing() ? prompt : null;
	}
}
