/*
 * Drives the About screen from a Home that still lists Colds and Flu's subcategories, with Thyme
 * starred so the favorites button has something to open. It checks the name, the acceptance date
 * formatted as AboutScreen formats it and the highlighted About button, then that the Home button,
 * Back and the favorites button each leave About.
 */
package com.telrivik.readermnh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.text.DateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The About screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	private final App app = new App();

	@Test
	public void aboutShowsTheAcceptanceDateAndItsFooterAndBackWorkAsHomes() {
		app.toHome();
		app.openRemedies("Colds and Flu", "Cough");
		// Starring Thyme and backing out leaves Home on the subcategory list, the state that About
		// must hand back.
		app.click(R.id.TextScreenFavButton);
		app.click(R.id.TextScreenBackButton);
		app.next();

		app.click(R.id.AboutButton);
		assertTrue(app.next() instanceof AboutScreen);
		assertEquals("My Natural Healer", app.text(R.id.AboutApplicationName));
		assertEquals("Disclaimer accepted on " + DateFormat.getDateInstance().format(SplashScreen.acceptedDate),
				app.text(R.id.DisclaimerDate));
		assertEquals(R.drawable.custom,
				shadowOf(app.current().findViewById(R.id.AboutAboutButton).getBackground()).getCreatedFromResId());

		app.click(R.id.AboutFooterHomeButton);
		app.next();
		// Home reopens on its subcategories because AboutScreen passes on the extras Home gave it.
		assertEquals("Home's list as it was", View.VISIBLE, app.current().findViewById(R.id.SubCategoriesList).getVisibility());
		assertEquals("Colds and Flu", app.text(R.id.HeaderText));

		app.click(R.id.AboutButton);
		app.next();
		app.pressBack();
		app.next();
		assertEquals(View.VISIBLE, app.current().findViewById(R.id.SubCategoriesList).getVisibility());

		app.click(R.id.AboutButton);
		app.next();
		app.click(R.id.AboutFavoritesButton);
		assertTrue(app.next() instanceof TextScreen);
		// Thyme is the only starred remedy, so favorites opens on it.
		assertEquals("Thyme", app.text(R.id.remedyText));
	}
}
