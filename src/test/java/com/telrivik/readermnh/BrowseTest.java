/*
 * Checks Home's category and subcategory lists and TextScreen's stepping through a subcategory's
 * remedies by buttons and horizontal flings, with App following each screen that is started. The
 * second test also reads MNH_UserPosition.xml and starts a fresh App. This checks that the kept
 * reading position carries over to the next visit, kept separately for each subcategory.
 */
package com.telrivik.readermnh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browsing the categories and reading a subcategory's remedies. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	private final App app = new App();

	@Test
	public void categoriesOpenTheirSubcategoriesAndEachWayBackReturnsToThem() throws Exception {
		app.toHome();
		assertEquals("  * Colds and Flu\n  * Digestion\n  * Sleep\n", App.shown(list(R.id.CategoriesList)));

		// Each way out of the subcategory list is tried in turn; the Back key is a key code, not a
		// view id, so it is told apart and sent with pressBack instead of click.
		int[] ways = { R.id.HeaderBackButton, R.id.FooterHomeButton, KeyEvent.KEYCODE_BACK };
		for (int way : ways) {
			app.openRemedies("Colds and Flu", null);
			assertEquals("Colds and Flu", app.text(R.id.HeaderText));
			assertEquals(View.VISIBLE, app.current().findViewById(R.id.HeaderBackButton).getVisibility());
			assertEquals(View.INVISIBLE, list(R.id.CategoriesList).getVisibility());
			assertEquals("  * Cough\n  * Sore Throat\n", App.shown(list(R.id.SubCategoriesList)));

			if (way == KeyEvent.KEYCODE_BACK) {
				app.pressBack();
			} else {
				app.click(way);
			}
			// Every way out starts a new Home, so next must open it before the lists are checked.
			app.next();
			assertEquals(View.VISIBLE, list(R.id.CategoriesList).getVisibility());
			assertEquals(View.INVISIBLE, list(R.id.SubCategoriesList).getVisibility());
		}

		// The only subcategory of Sleep ends in "Default": its first remedy opens at once.
		assertTrue(app.openRemedies("Sleep", null) instanceof TextScreen);
		assertEquals("Sleep", app.text(R.id.TextScreenHeaderTitle));
		assertEquals("Valerian Root", app.text(R.id.remedyText));
	}

	@Test
	public void remediesStepAndWrapByButtonsAndFlingsAndTheVisitGoesOnFromTheKeptPosition() throws Exception {
		app.toHome();
		app.openRemedies("Colds and Flu", "Cough");
		assertEquals("Cough", app.text(R.id.TextScreenHeaderTitle));
		assertEquals("Thyme", app.text(R.id.remedyText));
		assertEquals("Type: Herb", app.text(R.id.typeText));
		assertEquals("Form: Tea", app.text(R.id.formText));
		assertTrue(app.text(R.id.descText).startsWith("Steep a teaspoon of dried thyme"));
		// A drawable is set, so the image named by the remedy's macfilename was loaded.
		assertNotNull(((ImageView) app.current().findViewById(R.id.imageView)).getDrawable());

		app.click(R.id.TextScreenNextButton);
		assertEquals("Honey and Lemon", app.text(R.id.remedyText));
		// Cough holds three remedies, so two steps on from Honey and Lemon pass Licorice Root and
		// wrap to Thyme.
		app.click(R.id.TextScreenNextButton);
		app.click(R.id.TextScreenNextButton);
		assertEquals("wraps to the first", "Thyme", app.text(R.id.remedyText));
		app.click(R.id.TextScreenPreviousButton);
		// Previous from index 0 wraps to endTextIndex, 2, which is Licorice Root.
		assertEquals("wraps to the last", "Licorice Root", app.text(R.id.remedyText));
		// A leftward fling, 400 to 100, acts as Next and wraps Licorice Root to Thyme; a rightward
		// one acts as Previous.
		fling(400, 100);
		assertEquals("Thyme", app.text(R.id.remedyText));
		fling(100, 400);
		assertEquals("Licorice Root", app.text(R.id.remedyText));
		fling(400, 100);
		fling(400, 100);
		assertEquals("Honey and Lemon", app.text(R.id.remedyText));

		app.click(R.id.TextScreenBackButton);
		app.next();
		assertEquals("back to the subcategories", View.VISIBLE, list(R.id.SubCategoriesList).getVisibility());
		String kept = new String(Files.readAllBytes(new File(app.current().getFilesDir(), "MNH_UserPosition.xml").toPath()));
		// The kept position is the index of the last remedy shown in its subcategory: Honey and
		// Lemon is 1.
		assertTrue(kept, kept.contains("<SubCategory title=\"Cough\">1</SubCategory>"));

		App restarted = new App();
		restarted.toHome();
		restarted.openRemedies("Colds and Flu", "Cough");
		// The new visit starts one after the kept index, 1, so it opens Licorice Root at 2.
		assertEquals("goes on after the kept remedy", "Licorice Root", restarted.text(R.id.remedyText));
		restarted.click(R.id.TextScreenBackButton);
		restarted.next();
		restarted.tapRow(R.id.SubCategoriesList, "Sore Throat");
		restarted.next();
		// Sore Throat was never opened, so Cough's kept index does not move it off Sage.
		assertEquals("each subcategory keeps its own", "Sage", restarted.text(R.id.remedyText));
	}

	private ListView list(int id) {
		return (ListView) app.current().findViewById(id);
	}

	/* A quick horizontal swipe over the remedy's description. */
	private void fling(float fromX, float toX) {
		View desc = app.current().findViewById(R.id.descText);
		long down = SystemClock.uptimeMillis();
		// Three events 20 ms apart at the same height make a 300 pixel move within 40 ms, a fast
		// horizontal swipe over the description.
		desc.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		desc.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		desc.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, 50, 0));
	}
}
