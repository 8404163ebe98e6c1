/*
 * Opens Thyme in Cough before each test and clears the posts recorded by the Facebook class. It
 * then checks what the three share options hand on: a chooser wrapping an ACTION_SEND mail, an SMS
 * intent, and ShareOnFacebook, whose buttons post or only close. The second test removes the
 * active network and checks that a notice shows and nothing is started.
 */
package com.telrivik.readermnh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.facebook.android.Facebook;
import com.facebook.android.ShareOnFacebook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sharing the remedy shown by Email, Facebook or SMS. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Email and SMS texts both begin with this: category, remedy, type, form and description, each
	 * line ending in a space before its newline.
	 */
	private static final String SHARED = "Category: Cough \nRemedy: Thyme \nType: Herb \nForm: Tea \n \n"
			+ "Steep a teaspoon of dried thyme in hot water for ten minutes and sip it warm. \n \n";

	private final App app = new App();
	private TextScreen screen;

	@Before
	public void showThyme() {
		app.toHome();
		screen = (TextScreen) app.openRemedies("Colds and Flu", "Cough");
		// Facebook.posts is reached through the class, so it is cleared before each test to keep
		// another test's posts out of the count.
		Facebook.posts.clear();
	}

	@Test
	public void emailAndSmsHandTheRemedyOnAndFacebookPostsItOrCloses() {
		share(0);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith(SHARED));
		// The chooser covers TextScreen and closes; stepping must still work after that pause and
		// resume.
		app.coverWithDialog();
		app.click(R.id.TextScreenNextButton);
		assertEquals("next after the chooser", "Honey and Lemon", app.text(R.id.remedyText));
		// Back on Thyme, so the next shares carry the same text as SHARED.
		app.click(R.id.TextScreenPreviousButton);

		share(2);
		Intent sms = shadowOf(screen).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body").startsWith(SHARED));

		share(1);
		assertTrue(app.next() instanceof ShareOnFacebook);
		app.click(R.id.FacebookShareButton);
		assertTrue(app.current().isFinishing());
		assertEquals(1, Facebook.posts.size());
		assertEquals("Enter your thoughts", Facebook.posts.get(0).getString("user_message_prompt"));
		String attachment = Facebook.posts.get(0).getString("attachment");
		// The attachment is JSON text, so its newlines appear as escaped backslash n sequences.
		assertTrue(attachment, attachment.contains("\"caption\":\"Category: Cough\\nRemedy: Thyme\""));
		assertTrue(attachment, attachment.contains("Type: Herb\\nForm: Tea\\n\\nDesc: Steep a teaspoon"));
		// ShareOnFacebook has finished, so back destroys it and resumes TextScreen, left paused
		// below it.
		app.back();
		assertEquals("the remedy stays", "Thyme", app.text(R.id.remedyText));

		share(1);
		app.next();
		app.click(R.id.FacebookShareNotButton);
		assertTrue(app.current().isFinishing());
		// The decline button closes the screen without posting, so the count stays at the one
		// earlier post.
		assertEquals(1, Facebook.posts.size());
	}

	@Test
	public void withNoNetworkANoticeShowsAndNothingIsHandedOn() {
		ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		share(0);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Attention", shadowOf(notice).getTitle().toString());
		assertTrue(notice.isShowing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/* Share, then the option: 0 Email, 1 Facebook, 2 SMS. */
	private void share(int option) {
		app.click(R.id.TextScreenShareButton);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
	}
}
