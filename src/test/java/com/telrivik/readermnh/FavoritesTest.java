/*
 * Covers the favorites star on TextScreen and the walk through favorites opened from Home's
 * Favorites button. The helpers show, mark and leave reach a remedy, star it and return Home. The
 * tests check the star drawable, the saved MNH_UserFavorites.xml and its reload by a fresh App,
 * the order and wrapping of the walk, and the dropping of an unstarred favorite once the user
 * steps away or leaves. They also check where the next walk resumes and the notice when no
 * favorite is kept.
 */
package com.telrivik.readermnh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Marking favorites on TextScreen and browsing them from Home. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
	/**
	 * Not final, because the first test replaces it with a new App to stand for a restart.
	 */
	private App app = new App();

	@Test
	public void theStarMarksAndUnmarksTheRemedyAndFavoritesOutliveARestart() throws Exception {
		app.toHome();
		show("Colds and Flu", "Cough", "Thyme");
		assertEquals(R.drawable.starhollow, star());
		app.click(R.id.TextScreenFavButton);
		assertEquals("Thyme", app.text(R.id.remedyText));
		assertEquals(R.drawable.starsolid, star());
		app.click(R.id.TextScreenFavButton);
		assertEquals(R.drawable.starhollow, star());
		// The third tap leaves Thyme starred, so the favorites file is written when the screen is
		// left.
		app.click(R.id.TextScreenFavButton);
		leave();
		String kept = new String(Files.readAllBytes(new File(app.current().getFilesDir(), "MNH_UserFavorites.xml").toPath()));
		assertTrue(kept, kept.contains("<remedy>Thyme</remedy>"));

		app = new App();
		app.toHome();
		app.click(R.id.FavoritesButton);
		app.next();
		// A fresh App reads the saved file, so Favorites opens on Thyme with a solid star.
		assertEquals("Thyme", app.text(R.id.remedyText));
		assertEquals(R.drawable.starsolid, star());
	}

	@Test
	public void favoritesStepAndWrapAndAnUnstarredOneGoesWhenTheUserMovesOn() {
		app.toHome();
		mark("Colds and Flu", "Cough", "Thyme");
		mark("Sleep", null, "Lavender Oil");
		mark("Digestion", "Nausea", "Peppermint");
		app.click(R.id.FavoritesButton);
		app.next();
		assertEquals("Thyme", app.text(R.id.remedyText));
		assertEquals("Cough", app.text(R.id.TextScreenHeaderTitle));
		app.click(R.id.TextScreenNextButton);
		// The walk follows the order of marking, not of the categories: Sleep's Lavender Oil comes
		// before Digestion's Peppermint although Digestion is listed first.
		assertEquals("Lavender Oil", app.text(R.id.remedyText));
		// The header drops the Default ending of Sleep's only subcategory title.
		assertEquals("without Default", "Sleep", app.text(R.id.TextScreenHeaderTitle));
		app.click(R.id.TextScreenNextButton);
		app.click(R.id.TextScreenNextButton);
		assertEquals("wraps to the first", "Thyme", app.text(R.id.remedyText));
		app.click(R.id.TextScreenPreviousButton);
		assertEquals("wraps to the last", "Peppermint", app.text(R.id.remedyText));

		app.click(R.id.TextScreenPreviousButton);
		assertEquals("Lavender Oil", app.text(R.id.remedyText));
		// An unstarred favorite stays in the walk while it is shown, so a second tap can star it
		// again.
		app.click(R.id.TextScreenFavButton);
		assertEquals(R.drawable.starhollow, star());
		app.click(R.id.TextScreenFavButton);
		assertEquals("a second tap keeps it", R.drawable.starsolid, star());
		// This third tap unstars it once more, and it is dropped when the walk moves on.
		app.click(R.id.TextScreenFavButton);
		app.click(R.id.TextScreenPreviousButton);
		assertEquals("Thyme", app.text(R.id.remedyText));
		app.click(R.id.TextScreenPreviousButton);
		// Lavender Oil was dropped on stepping away, so Previous from Thyme wraps straight to
		// Peppermint.
		assertEquals("Lavender Oil is gone", "Peppermint", app.text(R.id.remedyText));

		app.click(R.id.TextScreenFavButton);
		app.click(R.id.TextScreenNextButton);
		assertEquals("Thyme", app.text(R.id.remedyText));
		app.click(R.id.TextScreenNextButton);
		// With Peppermint dropped only Thyme is left, so Next wraps onto Thyme itself.
		assertEquals("Peppermint is gone", "Thyme", app.text(R.id.remedyText));

		// Unstarred, then Back: it goes too, and no favorite is left.
		app.click(R.id.TextScreenFavButton);
		app.click(R.id.TextScreenBackButton);
		app.next();
		app.click(R.id.FavoritesButton);
		app.next();
		// Leaving with Back also drops the unstarred Thyme, so no favorite is left and Favorites
		// shows the notice.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void unmarkingAFavoriteBeforeTheKeptOneKeepsTheNextVisitOnItsNeighbour() {
		app.toHome();
		mark("Colds and Flu", "Cough", "Thyme");
		mark("Colds and Flu", "Cough", "Honey and Lemon");
		mark("Colds and Flu", "Cough", "Licorice Root");
		mark("Colds and Flu", "Sore Throat", "Sage");
		app.click(R.id.FavoritesButton);
		app.next();
		app.click(R.id.TextScreenNextButton);
		app.click(R.id.TextScreenNextButton);
		// Two steps from Thyme reach Licorice Root, index 2 of four favorites, which becomes the
		// kept position on leaving.
		assertEquals("Licorice Root", app.text(R.id.remedyText));
		leave();

		show("Colds and Flu", "Cough", "Thyme");
		app.click(R.id.TextScreenFavButton);
		leave();
		app.click(R.id.FavoritesButton);
		app.next();
		// Unstarring Thyme moves Licorice Root to index 1; the kept position follows it, so the
		// walk resumes after it at Sage.
		assertEquals("the one after Licorice Root", "Sage", app.text(R.id.remedyText));
	}

	@Test
	public void withNoFavoritesANoticeShowsAndItsOkReturnsHome() {
		app.toHome();
		app.click(R.id.FavoritesButton);
		app.next();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(notice).getMessage().toString().startsWith("Currently, you have no favorites"));
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper's pending work so that Home, started from the OK button, is there
		// for next.
		app.idle(0);
		assertTrue(app.next() instanceof Home);
		assertFalse(notice.isShowing());
	}

	/* Opens the subcategory (none for a Default category) from Home and steps to the remedy. */
	private void show(String category, String subCategory, String remedy) {
		// openRemedies taps the categories list, so a Home still showing subcategories is first
		// sent back to its categories.
		if (app.current().findViewById(R.id.SubCategoriesList).getVisibility() == View.VISIBLE) {
			app.click(R.id.HeaderBackButton);
			app.next();
		}
		app.openRemedies(category, subCategory);
		// Steps with Next until the remedy shows; the remedy must be in the subcategory for this
		// to end.
		while (!remedy.equals(app.text(R.id.remedyText))) {
			app.click(R.id.TextScreenNextButton);
		}
	}

	private void mark(String category, String subCategory, String remedy) {
		show(category, subCategory, remedy);
		app.click(R.id.TextScreenFavButton);
		leave();
	}

	private void leave() {
		// Back from TextScreen starts Home, which next opens; the favorites file is read after
		// this step.
		app.click(R.id.TextScreenBackButton);
		app.next();
	}

	private int star() {
		// Reads the resource the star's drawable came from: starsolid when the remedy is a
		// favorite, starhollow when not.
		return shadowOf(((ImageButton) app.current().findViewById(R.id.TextScreenFavButton)).getDrawable()).getCreatedFromResId();
	}
}
