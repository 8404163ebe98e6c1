/*
 * Shows the home screen. It first lists the categories parsed from a bundled raw resource.
 * Choosing one either shows that category's subcategory list or opens a text screen directly when
 * the first subcategory's title ends with "Default". The parsed data sits in the static healer,
 * and categories, subCategories, textScreenTitle and imageNumber are static as well, so they
 * outlive any one instance. Moving from one list to the other restarts this activity with the
 * extras "cat", "subCat", "catListVisibility" and "subCatListVisibility". onCreate reads those
 * extras into fields, and onStart uses them to decide which list to fill.
 */
package com.telrivik.readermnh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Localytics.android.LocalyticsSession;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class Home extends Activity {
	ArrayList<String> listOfCategories;
	static ArrayAdapter<String> catListAdapter;
	/**
	 * Assigned in readApplicationData before parsing starts, so after a failed parse it is not
	 * null, but isApplicationDataAlreadyRead stays false and onStart parses again.
	 */
	public static ApplicationData healer;
	ListView catListView;
	ListView subCatListView;

	Button homeBtn;
	Button favBtn;
	Button aboutBtn;
	Button backBtn;

	/**
	 * Index of the chosen category in categories, or -1 when none is chosen; it travels to other
	 * screens and back inside the intent extras.
	 */
	private int selectedCatIndex;
	private int selectedSubCatIndex;
	/**
	 * Holds View.VISIBLE or View.INVISIBLE for each list, taken from saved state or extras in
	 * onCreate; onStart tests subCatListVisibility to pick which list to build.
	 */
	private int catListVisibility;
	private int subCatListVisibility;
	LinearLayout homeMainBkgd;
	RelativeLayout ListBkgd;

	Boolean isHome;
	Boolean exitApp;
	Database db;
	Dialog dialog;
	Boolean status;
	TextView headerText;

	private static int DIALOG_ID = 1;

	/**
	 * Becomes true only when a parse finishes without throwing; while it is false, onStart parses
	 * again.
	 */
	private static boolean isApplicationDataAlreadyRead = false;

	private LocalyticsSession localyticsSession;

	/**
	 * Stepped by changeImage, which keeps it within 0 to 9.
	 */
	public static int imageNumber = 0;
	public static String textScreenTitle = "";
	/**
	 * While true, onStart reparses the raw data on every start; nothing in this class sets it back
	 * to false.
	 */
	public static boolean settingsChanged = false;
	/**
	 * Category titles in the same order as categories, so a list position maps straight to a
	 * category index.
	 */
	static Vector<String> categoryTitleVector = new Vector<String>();
	static String selectedCategory = null;
	/**
	 * Holds Category objects; subCategories holds the list of the category last passed to
	 * displaySubcategory, and the subcategory click listener indexes into it.
	 */
	static Vector<?> categories = new Vector<Object>();
	static Vector<?> subCategories = new Vector<Object>();
	/**
	 * Set to -1 when a "Default" category went straight to text, and 0 otherwise; onStart shows
	 * the category list whenever it is -1.
	 */
	public static int subCategoryIndexDefault = 0;

	/**
	 * Parses lazily on first use; it returns null only if opening the resource throws before
	 * healer is assigned.
	 */
	public static ApplicationData getHealer(Context ctx) {
		if (healer == null) {
			Home.readApplicationData(ctx);
		}
		return healer;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults are -1 for no selection, the category list shown and the subcategory list hidden.
		selectedCatIndex = -1;
		selectedSubCatIndex = -1;
		catListVisibility = View.VISIBLE;
		subCatListVisibility = View.INVISIBLE;

		isHome = false;
		exitApp = false;
		status = false;

		setFullscreen();
		setContentView(R.layout.homescreen);
		db = new Database(this);
		// Start the Localytics session.
		localyticsSession = new LocalyticsSession(getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY"); // Context used to access device resources.
		localyticsSession.open(); // open the session.
		localyticsSession.upload(); // upload any data.

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The rotation constant, compared with Surface.ROTATION_0 below to choose which view gets
		// the background.
		int orientation = display.getOrientation();

		// State saved during recreation takes priority over the launching intent; each default
		// applies when its key is missing.
		if (savedInstanceState != null) {
			selectedCatIndex = savedInstanceState.getInt("cat", -1);
			selectedSubCatIndex = savedInstanceState.getInt("subCat", -1);
			catListVisibility = savedInstanceState.getInt("catListVisibility", View.VISIBLE);
			subCatListVisibility = savedInstanceState.getInt("subCatListVisibility", View.INVISIBLE);
		} else {
			// Precondition: the launching intent carries extras, as every launcher shown here
			// provides.
			Bundle stateInformation = this.getIntent().getExtras();
			selectedCatIndex = stateInformation.getInt("cat", -1);
			selectedSubCatIndex = stateInformation.getInt("subCat", -1);
			catListVisibility = stateInformation.getInt("catListVisibility", View.VISIBLE);
			subCatListVisibility = stateInformation.getInt("subCatListVisibility", View.INVISIBLE);
			status = stateInformation.getBoolean("status", false);
		}

		// Rate my App
		ArrayList<String> appViews;
		// Element 0 is the launch count as a decimal string, and element 1 is "true" or "false"
		// for whether the rating question is settled.
		appViews = db.getAppViewCount();

		// SplashScreen increments the count before this screen opens, so the dialog appears on the
		// fifth and tenth counted launches while the flag is still "false".
		if (((Integer.parseInt(appViews.get(0)) == 5) || (Integer.parseInt(appViews.get(0)) == 10)) && (appViews.get(1).equals("false"))) {

			dialog = new Dialog(this);
			dialog.setContentView(R.layout.alertdialog);
			dialog.setTitle("Rate My Natural Healer.");
			dialog.setCancelable(true);
			TextView text = (TextView) dialog.findViewById(R.id.textView1);

			text.setText("If you enjoy using My Natural Healer, would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!");
			Button rateApp = (Button) dialog.findViewById(R.id.rateApp);

			rateApp.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					ArrayList<String> data = db.getAppViewCount();
					// Keeps the count and sets the flag to "true", which stops both the splash
					// counter and this check.
					db.updateAppViewCount(data.get(0), "true"); // Update flag
																// for Rate My
																// App

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telrivik.reader"));
					startActivity(intent);
					localyticsSession.tagEvent("Rate the App: Write review.");
					dialog.cancel();
				}
			});

			Button remindLater = (Button) dialog.findViewById(R.id.remind);

			// At the final prompt, count 10, only rating or declining are offered.
			if (Integer.parseInt(appViews.get(0)) == 10) {
				remindLater.setVisibility(View.GONE);
			}

			remindLater.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ArrayList<String> data = db.getAppViewCount();
					// The flag stays "false", so the splash screen keeps counting and the dialog
					// comes back at 10.
					db.updateAppViewCount(data.get(0), "false"); // Update flag
																	// for Rate
																	// My App
					localyticsSession.tagEvent("Rate the App: Remind me later.");
					dialog.cancel();
				}
			});

			Button exit = (Button) dialog.findViewById(R.id.noThanks);
			exit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					db.getAppViewCount();
					// A count of 12 with flag "true" matches neither 5 nor 10 and is above the
					// splash screen's limit of 10, so counting ends.
					db.updateAppViewCount("12", "true");
					localyticsSession.tagEvent("Rate the App: No Thanks.");
					dialog.cancel();
				}
			});

			dialog.show();

		}

		headerText = (TextView) findViewById(R.id.HeaderText);
		headerText.setText("How Are You Feeling Today?");

		catListView = (ListView) findViewById(R.id.CategoriesList);
		catListView.setVisibility(catListVisibility);

		subCatListView = (ListView) findViewById(R.id.SubCategoriesList);
		subCatListView.setVisibility(subCatListVisibility);

		homeBtn = (Button) findViewById(R.id.FooterHomeButton);
		homeBtn.setOnClickListener(new HomeButtonClickListener());
		homeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom));

		favBtn = (Button) findViewById(R.id.FavoritesButton);
		favBtn.setBackgroundDrawable(null);
		favBtn.setOnClickListener(new FavoritesButtonClickListener());

		aboutBtn = (Button) findViewById(R.id.AboutButton);
		aboutBtn.setOnClickListener(new AboutButtonClickListener());

		backBtn = (Button) findViewById(R.id.HeaderBackButton);
		backBtn.setOnClickListener(new BackButtonClickListener());

		homeMainBkgd = (LinearLayout) findViewById(R.id.HomeBackground);
		ListBkgd = (RelativeLayout) findViewById(R.id.ListLayout);

		// In the natural portrait rotation the background goes on the whole screen; in other
		// rotations it goes only on the list area.
		if (orientation == Surface.ROTATION_0) {
			// Screen has width less than 300
			if (display.getWidth() < 300)
				headerText.setTextSize(15f);
			homeMainBkgd.setBackgroundDrawable(getResources().getDrawable(R.drawable.mnhbkg));
		} else {
			ListBkgd.setBackgroundDrawable(getResources().getDrawable(R.drawable.mnhbkg));
		}
	}

	/**
	 * Must run before setContentView, because window features have to be requested before content
	 * is added.
	 */
	public void setFullscreen() {
		// Requests a window without title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sets full screen mode
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	protected void onPause() {
		// The session is closed on every pause and reopened in onResume.
		localyticsSession.close();
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		localyticsSession.open();
	}

	public class HomeButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			isHome = true;
			onloadHomeWithCatList();

		}

	}

	public class FavoritesButtonClickListener implements View.OnClickListener {

		/**
		 * Hands the current selection and list visibilities to the text screen with
		 * favoritesClicked set to 1, then finishes, so coming back builds a fresh Home.
		 */
		public void onClick(View v) {
			homeBtn.setBackgroundDrawable(null);
			favBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom));

			Intent intent = new Intent(Home.this, TextScreen.class);
			Bundle stateInformation = new Bundle();
			stateInformation.putInt("cat", selectedCatIndex);
			stateInformation.putInt("subCat", selectedSubCatIndex);
			stateInformation.putInt("favoritesClicked", 1);
			stateInformation.putInt("catListVisibility", catListView.getVisibility());
			stateInformation.putInt("subCatListVisibility", subCatListView.getVisibility());
			intent.putExtras(stateInformation);
			startActivity(intent);
			finish();
		}

	}

	public class AboutButtonClickListener implements View.OnClickListener {

		public void onClick(View v) {
			Bundle stateInformation = new Bundle();
			stateInformation.putInt("cat", selectedCatIndex);
			stateInformation.putInt("subCat", selectedSubCatIndex);
			stateInformation.putInt("catListVisibility", catListView.getVisibility());
			stateInformation.putInt("subCatListVisibility", subCatListView.getVisibility());

			Intent intent = new Intent(Home.this, AboutScreen.class);
			intent.putExtras(stateInformation);

			startActivity(intent);
			finish();
		}

	}

	public class BackButtonClickListener implements View.OnClickListener {

		public void onClick(View v) {
			isHome = false;
			onloadHomeWithCatList();
		}

	}

	/**
	 * Records the category first so that any extras built in displaySubcategory carry it;
	 * subcategory 0 is always the starting point.
	 */
	void callSubcategoryScrn(int categoryIndex) {
		int subCategoryIndex = 0;
		selectedCatIndex = categoryIndex;
		displaySubcategory(categoryIndex, subCategoryIndex);
	}

	/**
	 * Cycles imageNumber through 0 to 9: 8 becomes 9, and 9 is reset to -1 and then incremented to
	 * 0.
	 */
	void changeImage() {
		if (imageNumber >= 9)
			imageNumber = -1;
		imageNumber++;
	}

	/**
	 * Chooses one of three outcomes. A "Default" category goes straight to text. If the category
	 * list is already hidden, the subcategory list is filled. Otherwise Home restarts with the
	 * lists swapped, and the new instance's onStart calls back here.
	 */
	void displaySubcategory(int categoryIndex, int subCategoryIndex) {
		Vector<String> subCategoryTitleVector;

		Category cat = (Category) categories.get(categoryIndex);
		// Replaces the static subCategories; SubcategoryListActionListener later resolves
		// positions against it.
		subCategories = cat.getSubCategoryList();

		// there is a 'Default' Subcategory, which is to be skipped and the
		// first text is to be shown directly

		SubCategory subcategory = (SubCategory) subCategories.elementAt(0);

		// Precondition: the category has at least one subcategory, since elementAt(0) above reads
		// the first one.
		if (subcategory.getTitle().endsWith("Default")) {
			// -1 makes onStart show the category list when this screen is next started.
			subCategoryIndexDefault = -1;
			textScreenTitle = cat.getTitle();

			// The text screen opens at subcategory 0, and its extras ask for the category list to
			// be visible when it returns here.
			Intent intent = new Intent("com.telrivik.readermnh.TextScreen");
			changeImage();

			Bundle stateInformation = new Bundle();
			stateInformation.putInt("cat", categoryIndex);
			stateInformation.putInt("subCat", 0);
			stateInformation.putInt("favoritesClicked", 0);
			stateInformation.putInt("catListVisibility", View.VISIBLE);
			stateInformation.putInt("subCatListVisibility", View.INVISIBLE);
			intent.putExtras(stateInformation);
			startActivity(intent);
			finish();
			localyticsSession.tagEvent("FavoritesScreen Launched");
		}

		else if (catListView.getVisibility() != View.VISIBLE) {
			// Reached on the second pass, after the restart below made onCreate hide the category
			// list.
			backBtn.setVisibility(View.VISIBLE);
			headerText.setText(cat.getTitle().toString());
			subCategoryIndexDefault = 0;

			subCategoryTitleVector = new Vector<String>();
			for (int i = 0; i < subCategories.size(); i++) {
				SubCategory subCat = (SubCategory) subCategories.elementAt(i);
				subCategoryTitleVector.addElement(subCat.getTitle().toString());
			}
			onLoadSubCategories(subCategoryTitleVector);

		} else {
			// First pass: relaunch Home with the subcategory list marked visible;
			// subCategoryIndexDefault is 0, so the new onStart takes its else branch.
			Intent intent = new Intent(Home.this, Home.class);
			Bundle stateInformation = new Bundle();
			stateInformation.putInt("cat", selectedCatIndex);
			stateInformation.putInt("subCat", -1);
			stateInformation.putInt("catListVisibility", View.INVISIBLE);
			stateInformation.putInt("subCatListVisibility", View.VISIBLE);
			intent.putExtras(stateInformation);

			subCategoryIndexDefault = 0;
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Copies the titles into a new list that backs the adapter, attaches the subcategory click
	 * handler, and swaps which list is visible.
	 */
	public void onLoadSubCategories(Vector<String> subCategoryTitleVector) {

		String[] stringArrayOfSubCategories = new String[subCategoryTitleVector.size()];
		int i = 0;
		for (String str : subCategoryTitleVector) {
			stringArrayOfSubCategories[i++] = str;
		}

		ArrayList<String> listOfSubCategories = new ArrayList<String>(Arrays.asList(stringArrayOfSubCategories));

		ArrayAdapter<String> subCatListAdapter = new ArrayAdapter<String>(this, R.layout.listitem, listOfSubCategories);
		subCatListView.setOnItemClickListener(new SubcategoryListActionListener());
		subCatListView.setAdapter(subCatListAdapter);
		subCatListView.setVisibility(View.VISIBLE);
		catListView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reads the raw resource into a fresh ApplicationDataParser. Any exception is swallowed, which
	 * leaves isApplicationDataAlreadyRead false so the next onStart tries again.
	 */
	public static void readApplicationData(Context ctx) {

		try {
			InputStream in = ctx.getResources().openRawResource(R.raw.mnh_data);
			healer = new ApplicationDataParser();
			Log.d("In home", "healer=" + healer);
			healer.parse(in);
			in.close();
			isApplicationDataAlreadyRead = true;
		} catch (Exception ex) {
		}
	}

	public void onStart() {
		int i;
		String[] stringArrayOfCategories;
		try {
			// Reparses when nothing is loaded, when an earlier parse failed, or when
			// settingsChanged is set.
			if (healer == null || isApplicationDataAlreadyRead == false || settingsChanged == true) {
				Home.readApplicationData(this);
			}
			categories = healer.getCategories();
			// The static vector persists across instances, so it is emptied before it is refilled
			// to avoid duplicate titles.
			if (!categoryTitleVector.isEmpty())
				categoryTitleVector.removeAllElements();

			for (i = 0; i < categories.size(); i++) {
				Category cat = (Category) categories.elementAt(i);
				categoryTitleVector.addElement(cat.getTitle());
			}

			// The category list is shown unless state says the subcategory list was open and the
			// category was not a "Default" one.
			if ((subCatListVisibility == View.INVISIBLE) || (subCategoryIndexDefault == -1)) {
				stringArrayOfCategories = new String[categoryTitleVector.size()];
				catListView.setVisibility(View.VISIBLE);
				subCatListView.setVisibility(View.INVISIBLE);

				i = 0;
				for (String str : categoryTitleVector) {
					stringArrayOfCategories[i++] = str;
				}

				listOfCategories = new ArrayList<String>(Arrays.asList(stringArrayOfCategories));
				catListAdapter = new ArrayAdapter<String>(this, R.layout.listitem, listOfCategories);
				catListView.setOnItemClickListener(new ItemClickedListener());
				catListView.setAdapter(catListAdapter);
				// Restores the highlighted row from selectedCatIndex, which is -1 when nothing was
				// chosen.
				catListView.setSelection(selectedCatIndex);
				catListView.requestFocus(selectedCatIndex);
			}

			else {
				// Subcategory path: onCreate already hid the category list from the extras, so
				// callSubcategoryScrn reaches the branch that fills the subcategory list.
				catListView.setSelection(selectedCatIndex);
				callSubcategoryScrn(selectedCatIndex);
				subCatListView.setSelection(selectedSubCatIndex);
			}
			super.onStart();
		} catch (Exception ex) {

		}
	}

	private class ItemClickedListener implements AdapterView.OnItemClickListener {
		/**
		 * The position equals the index in categories, because the adapter was built from
		 * categoryTitleVector in the same order; the category title is also tagged as an analytics
		 * event.
		 */
		public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long aId) {
			callSubcategoryScrn(aPosition);

			localyticsSession.tagEvent(listOfCategories.get(aPosition));

		}
	}

	private class SubcategoryListActionListener implements AdapterView.OnItemClickListener {

		/**
		 * The position indexes subCategories, which displaySubcategory set for selectedCatIndex.
		 */
		public void onItemClick(AdapterView<?> aParent, View aView, int slctdSubcatIndex, long aId) {
			selectedSubCatIndex = slctdSubcatIndex;
			Intent intent = new Intent("com.telrivik.readermnh.TextScreen");
			Bundle stateInformation = new Bundle();
			stateInformation.putInt("cat", selectedCatIndex);
			stateInformation.putInt("subCat", selectedSubCatIndex);
			stateInformation.putInt("favoritesClicked", 0);
			stateInformation.putInt("catListVisibility", View.INVISIBLE);
			stateInformation.putInt("subCatListVisibility", View.VISIBLE);
			// Stored in a static field just before the text screen starts.
			textScreenTitle = ((SubCategory) subCategories.elementAt(selectedSubCatIndex)).getTitle().toString();
			intent.putExtras(stateInformation);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("cat", selectedCatIndex);
		outState.putInt("subCat", selectedSubCatIndex);
		outState.putInt("catListVisibility", catListView.getVisibility());
		outState.putInt("subCatListVisibility", subCatListView.getVisibility());
	}

	/**
	 * Restarts Home with the category list visible, keeping both indexes so the category row is
	 * selected again.
	 */
	public void onloadHomeWithCatList() {
		Intent intent = new Intent("com.telrivik.readermnh.Home");
		Bundle stateInformation = new Bundle();
		stateInformation.putInt("cat", selectedCatIndex);
		stateInformation.putInt("subCat", selectedSubCatIndex);
		stateInformation.putInt("catListVisibility", View.VISIBLE);
		stateInformation.putInt("subCatListVisibility", View.INVISIBLE);
		intent.putExtras(stateInformation);
		finish();
		startActivity(intent);
		homeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom));

	}

	protected void onDestroy() {

		localyticsSession.upload();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (subCatListView.getVisibility() == View.VISIBLE) {
				onloadHomeWithCatList();
				result = false;
			} else {
				finish();
				localyticsSession.upload();
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
