package com.telrivik.readermnh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Localytics.android.LocalyticsSession;
import com.facebook.android.ShareOnFacebook;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * This class loads data from each remedy and presents it to view.
 */

public class TextScreen extends Activity {

	private LocalyticsSession localyticsSession;
	private static final int START_TEXT_INDEX = 0;
	private final int RESTART_TEXT_INDEX = -1;
	private static final int DIALOG_ID = 1;
	private static final int EMPTY_FAV_LIST = 2;
	int orientation;

	Text text;
	Vector categories = new Vector();
	Vector subCategories = new Vector();
	Vector UserFavList;
	Vector userLocationVector = new Vector();
	private ApplicationData myNaturalHealer;
	FavoritesScreen displayFavorite = new FavoritesScreen(this);
	UserLocation userPositionLocator = new UserLocation(this);
	UserFavorites writer = new UserFavorites(this);

	LinearLayout txtScrnLinearBkgd;
	RelativeLayout txtScrnRelativeBkgd;
	RelativeLayout txtScrnScrollBkgd;
	TextView typeText, formText, descText, TextScreenHeaderTitle, txtScrnHdrTitle,
			remedyText, extraViewForScroll;
	Button backBtn, shareBtn;
	ImageButton favBtn, prevBtn, nextBtn;
	ImageView image;
	ScrollView txtScrnText;

	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;

	int catIndex;
	int subCatIndex;
	int favBtnCliked;
	int selectedSubCatIndex;
	private int backwardTextIndex;
	private int endTextIndex;
	private int catListVisibility = View.VISIBLE;
	private int subCatListVisibility = View.INVISIBLE;
	boolean normalExecution = true;
	boolean favoriteFlag = false;
	boolean networkAvail = false;
	/* Set when onPause steps back one remedy; cleared once onStart or onResume steps forward. */
	private boolean steppedBack = false;
	private static String tempCategory;
	private static String tempRemedy;
	private static String tempType;
	private static String tempForm;
	private static String tempDesc;
	private static String tempImage;
	private static final String GET_SESSION_PROXY = null;

	AlertDialog.Builder builder;
	AlertDialog alertDialog;
	Animation slideFromLeft, slideFromRight;

	/**
	 * The static variable isFacebook is used by TextScreen to determine if the
	 * user left for the Facebook screen, so that onPause keeps the current
	 * remedy.
	 */
	private static boolean isFacebook = false;

	/* To make the screen full screen */
	public void setFullscreen() {
		// requestWindowFeature must run before setContentView, so onCreate calls this first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/* Method called when activity is created for the first time */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setFullscreen();
		setContentView(R.layout.textscreen);

		// Start analytics session
		localyticsSession = new LocalyticsSession(getApplicationContext(),
				"YOUR_LOCALYTICS_APP_KEY");

		localyticsSession.open();
		localyticsSession.upload();

		// Get screen orientation

		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		// The natural rotation is taken as portrait when choosing which layout gets the background
		// in the empty-favorites dialog.
		orientation = display.getOrientation();

		// Retrieve category and subcategory index
		Bundle stateInformation = getIntent().getExtras();

		// The defaults apply when an extra is missing: -1 for "cat" and "subCat", 0 for categories
		// mode, and the category list shown and the subcategory list hidden.
		catIndex = stateInformation.getInt("cat", -1);
		subCatIndex = stateInformation.getInt("subCat", -1);
		favBtnCliked = stateInformation.getInt("favoritesClicked", 0);
		catListVisibility = stateInformation.getInt("catListVisibility", View.VISIBLE);
		subCatListVisibility = stateInformation.getInt("subCatListVisibility",
				View.INVISIBLE);

		// Set backward counter to last remedy
		backwardTextIndex = Constants.backwardTextIndex;
		endTextIndex = Constants.endTextIndex;

		// Detect User Gesture
		gestureDetector = new GestureDetector(new MyGestureDetector());

		// Listener for touch and gestures
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (gestureDetector.onTouchEvent(event))
					return true;
				else
					return false;
			}
		};

		// Find views and attach the gesture listener
		txtScrnText = (ScrollView) findViewById(R.id.TextScreenScroll);
		txtScrnText.setOnTouchListener(gestureListener);
		txtScrnRelativeBkgd = (RelativeLayout) findViewById(R.id.TextScreenTextBackground);
		txtScrnRelativeBkgd.setOnTouchListener(gestureListener);
		txtScrnScrollBkgd = (RelativeLayout) findViewById(R.id.TextScreenScrollBkgd);
		txtScrnScrollBkgd.setOnTouchListener(gestureListener);
		txtScrnLinearBkgd = (LinearLayout) findViewById(R.id.TextScreenLinearLayout);

		txtScrnHdrTitle = (TextView) findViewById(R.id.TextScreenHeaderTitle);
		txtScrnHdrTitle.setText("");

		prevBtn = (ImageButton) findViewById(R.id.TextScreenPreviousButton);
		prevBtn.setOnClickListener(new PreviousButtonClickListener());
		favBtn = (ImageButton) findViewById(R.id.TextScreenFavButton);
		favBtn.setOnClickListener(new FavoritesButtonClickListener());
		nextBtn = (ImageButton) findViewById(R.id.TextScreenNextButton);
		nextBtn.setOnClickListener(new NextButtonClickListener());
		backBtn = (Button) findViewById(R.id.TextScreenBackButton);
		backBtn.setOnClickListener(new BackButtonClickListener());
		shareBtn = (Button) findViewById(R.id.TextScreenShareButton);
		shareBtn.setOnClickListener(new ShareButtonClickListener());
		remedyText = (TextView) findViewById(R.id.remedyText);
		remedyText.setText("");
		remedyText.setOnTouchListener(gestureListener);
		typeText = (TextView) findViewById(R.id.typeText);
		typeText.setText("");
		typeText.setOnTouchListener(gestureListener);
		formText = (TextView) findViewById(R.id.formText);
		formText.setText("");
		formText.setOnTouchListener(gestureListener);
		image = (ImageView) findViewById(R.id.imageView);
		image.setImageResource(R.drawable.appicon);
		image.setOnTouchListener(gestureListener);
		descText = (TextView) findViewById(R.id.descText);
		descText.setText("");
		descText.setOnTouchListener(gestureListener);
		normalExecution = true;

		// Slide animation
		slideFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		slideFromRight = AnimationUtils
				.loadAnimation(this, R.anim.slide_in_right);
		txtScrnScrollBkgd.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.mnhbkg));
	}

	public boolean IsNetworkAvailable() {
		Log.d("In network check", "network check");
		Context con = getApplicationContext();
		Log.d("In network check", "Context" + con);
		ConnectivityManager connMgr = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean bconnect;

		try {
			if (connMgr != null) {
				// With no active network, netInfo is null. The resulting exception is caught
				// below, and the method returns false.
				NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
				if ((netInfo.isAvailable()) && (netInfo.isConnected()))
					bconnect = true;
				else
					bconnect = false;
				Log.d("In network check", "Conn Manager= true" + bconnect);
			} else {
				Log.d("In network check", "Conn Manager=null" + connMgr);
				return false;
			}
		} catch (Exception e) {
			return false;
		}

		Log.d("In network check", "network check" + bconnect);
		return bconnect;
	}

	/**
	 * This method presents the current remedy to the user.
	 */
	public void getTextScreen() {

		String tempstr;

		tempstr = text.getRemedy();
		remedyText.setText(tempstr);
		tempstr = text.getType();
		typeText.setText("Type: " + tempstr);
		tempstr = text.getForm();
		formText.setText("Form: " + tempstr);
		tempstr = text.getDesc();
		descText.setText(tempstr);

		/* Display image */

		tempstr = text.getMacfilename();
		tempstr = tempstr.replace(".jpg", ""); // Remove "jpg" from image
												// filename.

		Bitmap bMapScaled = null;

		try {

			// The drawable is looked up by field name, which is the image file name without
			// ".jpg". If the lookup or decoding fails, bMapScaled stays null and the image view is
			// cleared.
			Field f = R.drawable.class.getField(tempstr);
			int id = f.getInt(null);
			Bitmap bMap = BitmapFactory
					.decodeResource(this.getResources(), id);

			// Every remedy image is scaled to a fixed 307 x 183 pixels, whatever its source size.
			bMapScaled = Bitmap.createScaledBitmap(bMap, 307, 183, true);

		} catch (Exception e) {
		}
		image.setImageBitmap(bMapScaled);
		image.setVisibility(View.VISIBLE);
		image.refreshDrawableState();

		if (favoriteFlag == false) // Not a favorite

			favBtn.setImageResource(R.drawable.starhollow);

		else

			favBtn.setImageResource(R.drawable.starsolid);

		// Set title of remedy screen the same as the related subcategory.
		txtScrnHdrTitle.setText(Home.textScreenTitle);

	}

	public void displayTxt(int CategoryIndex, int SubCategoryIndex,
			boolean isPreviousOption, boolean isFavUnfavSelected) {

		// A negative index, including the -1 default for a missing "subCat" extra, falls back to
		// the first subcategory.
		if (SubCategoryIndex < 0)
			SubCategoryIndex = 0; 

		SubCategory subCategory = (SubCategory) subCategories
				.elementAt(SubCategoryIndex);
		selectedSubCatIndex = SubCategoryIndex;
		Vector textList = subCategory.getTextList();
		int currentIndex = 0;

		text = null;
		// If the stored position cannot be read, the walk starts from index 0, so the first step
		// forward shows element 1.
		try {
			currentIndex = userPositionLocator.getUserLocation(subCategory
					.getTitle());
		} catch (Exception e) {
		}

		if (isFavUnfavSelected == true) {
			// Toggling a favorite calls this with isPreviousOption false, so stepping back one
			// here and forward one below shows the same remedy again instead of advancing.
			currentIndex = currentIndex - 1;
		}
		if (isPreviousOption == true) {
			// Going back from the first remedy wraps around: currentIndex becomes
			// backwardTextIndex, and the remedy at backwardTextIndex - 1 is shown.
			if (currentIndex == 0) {
				currentIndex = backwardTextIndex;
			}
			text = (Text) textList.elementAt(currentIndex - 1);
		} else {
			// Going forward from endTextIndex or past it wraps around: RESTART_TEXT_INDEX (-1)
			// plus one selects element 0.
			if (currentIndex >= endTextIndex) {
				currentIndex = RESTART_TEXT_INDEX;
			}
			text = (Text) textList.elementAt(currentIndex + 1);
		}
		// The stored position becomes the index of the remedy now shown, so the next call steps
		// from it.
		userPositionLocator.updateUserLocationVector(text.getIndex(),
				subCategory.getTitle());

		// A remedy counts as a favorite only when both the trimmed subcategory title and the
		// remedy text match a stored entry.
		favoriteFlag = false;
		if (UserFavList != null) {
			for (int i = 0; i < UserFavList.size(); i++) {
				FavoriteList fav = (FavoriteList) UserFavList.elementAt(i);
				if ((fav.getSubCatTitle()
						.trim()
						.toString()
						.equals(subCategory.getTitle().trim().toString()))
						&& (fav.getFavText().getRemedy().toString()
								.equals(text.getRemedy().toString()))) {
					favoriteFlag = true;
					break;
				}
			}

		}
		// onPause sets normalExecution to false so the position moves without redrawing the views.
		if (normalExecution == true) {

			getTextScreen();

		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		AlertDialog ad = null;

		// onCreateDialog runs once per id, and the built dialog is reused by later showDialog
		// calls.
		if (id == DIALOG_ID) { // sharing option was selected
			Log.d("In share", "share");
			final CharSequence[] items = { "Email", "Facebook", "SMS" };

			ad = new AlertDialog.Builder(this)
					.setTitle("Select an option")
					.setItems(items,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int item) {

									// Connectivity is checked when an option is picked, not when
									// the menu opens.
									networkAvail = IsNetworkAvailable();
									if (networkAvail != true) {
										AlertDialog.Builder alertDialog = new AlertDialog.Builder(
												TextScreen.this);

										// Setting Dialog Title
										alertDialog.setTitle("Attention");

										// Setting Dialog Message
										alertDialog
												.setMessage("There is no network connection rightnow.Please check your network settings");

										// On pressing OK button
										alertDialog
												.setNegativeButton(
														"OK",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.cancel();
															}
														});

										AlertDialog alert = alertDialog
												.create();
										alert.show();
										Log.d("In network check",
												"no network available"
														+ networkAvail);
									}

									else {

										switch (item) {

										case 0: // Email Option was selected.

											final Intent emailIntent = new Intent(
													Intent.ACTION_SEND);

											emailIntent.setType("plain/text");

											String subject = "A Natural Cure for you!";
											// Each field collapses all whitespace, newlines
											// included, to single spaces, so the only line breaks
											// are the ones added between fields.
											String emailText = "Category: "
													+ txtScrnHdrTitle

															.getText()
															.toString()
															.replaceAll("\\s+",
																	" ")
															.replaceAll("\\n",
																	"")
													+ " \nRemedy: "
													+ remedyText.getText()
															.toString()
															.replaceAll("\\s+",
																	" ")
															.replaceAll("\\n",
																	"")
													+ " \n"

													+ typeText.getText()
															.toString()
															.replaceAll("\\s+",
																	" ")
															.replaceAll("\\n",
																	"")

													+ " \n"

													+ formText.getText()
															.toString()
															.replaceAll("\\s+",
																	" ")
															.replaceAll("\\n",
																	"")

													+ " \n \n"

													+ descText.getText()
															.toString()
															.replaceAll("\\s+",
																	" ")
															.replaceAll("\\n",
																	"")

													+ " \n \n"

													+ "Sent using \"My Natural Healer\" application for iPhone, iPod Touch and Android.\n http://apps.example/apps/mynaturalhealer/index.shtml\n\n";

											emailIntent
													.putExtra(
															Intent.EXTRA_SUBJECT,
															subject);
											emailIntent
													.putExtra(
															Intent.EXTRA_TEXT,
															emailText);

											startActivity(Intent.createChooser(
													emailIntent, "Send mail..."));

											// must move forward in unfavorite
											if ((displayFavorite.deleteFav) &&
												 (favBtnCliked == 1)) {												
												moveNext();
											}

											// Record the email share with Localytics
											Map<String, String> values = new HashMap<String, String>();
											values.put("Email Subject", "apps@company.example");
											values.put("Email Content", emailText);
											localyticsSession.tagEvent(
													"Share:Email.", values);
											// Favorites and position are saved right after an
											// email share.
											writer
													.designateFavorite(UserFavList);
											userPositionLocator
													.setUserLocation();
											break;

										case 1: // Facebook option was selected
											// These values are kept in static fields so they
											// survive while the Facebook screen is in front.
											isFacebook = true;
											tempCategory = txtScrnHdrTitle
													.getText().toString().replace("\"", "");
											tempRemedy = remedyText.getText()
													.toString().replace("\"", "");
											tempType = typeText.getText()
													.toString().replace("\"", "");
											tempForm = formText.getText()
													.toString().replace("\"", "");
											tempDesc = descText.getText()
													.toString();
											final Intent postOnFacebookWallIntent = new Intent(
													"com.facebook.android.ShareOnFacebook.class");
											Bundle bun = new Bundle();
											bun
													.putString(
															"userMessagePrompt",
															"Enter your thoughts");
											// The attachment is a JSON string. Double quotes are
											// stripped from each field so they cannot end a value
											// early.
											bun
													.putString(
															"attachment",
															"{"
																	+ "\"name\":\"\","
																	+ "\"href\":\"\","
																	+ "\"caption\":\"Category: "
																	+ tempCategory
																	+ "\\nRemedy: "
																	+ tempRemedy
																	+ "\","
																	+ "\"description\":\""
																	+ tempType
																	+ "\\n"
																	+ tempForm
																	+ "\\n\\nDesc: "
																	+ tempDesc
																			.replace(
																					"\"",
																					"")
																	+ "\","
																	+ "\"media\":[{\"type\":\"image\","
																	+ "\"src\":\"http://apps.example/apps/images/italktogod_android.png\","
																	+ "\"href\":\"http://apps.example/apps/mynaturalhealer/index.shtml\"}],"
																	+ "\"properties\":{\"Link\":{\"text\":\"Available now on Android Market and iTunes App Store\","
																	+ "\"href\":\"http://apps.example/apps/mynaturalhealer/index.shtml\"}}}");
											postOnFacebookWallIntent
													.setClass(TextScreen.this,
															ShareOnFacebook.class);
											postOnFacebookWallIntent
													.putExtras(bun);
											startActivity(postOnFacebookWallIntent);
											localyticsSession
													.tagEvent("Share:FB.");
											break;

										case 2: // SMS option was selected.
											final Intent sendIntent = new Intent(
													Intent.ACTION_VIEW);
											String msg = "Category: "

											+ txtScrnHdrTitle
													.getText()
													.toString()
													.replaceAll("\\s+", " ")
													.replaceAll("\\n", "")
													+ " \nRemedy: "

													+ remedyText
															.getText()
															.toString()
															.replaceAll(
																	"\\s+", " ")
															.replaceAll("\\n",
																	"")
													+ " \n"

													+ typeText
															.getText()
															.toString()
															.replaceAll(
																	"\\s+", " ")
															.replaceAll("\\n",
																	"")

													+ " \n"

													+ formText
															.getText()
															.toString()
															.replaceAll(
																	"\\s+", " ")
															.replaceAll("\\n",
																	"")

													+ " \n \n"

													+ descText
															.getText()
															.toString()
															.replaceAll(
																	"\\s+", " ")
															.replaceAll("\\n",
																	"")

													+ " \n \n"

													+ "Sent using \"My Natural Healer\" application for iPhone, iPod Touch and Android.\n http://apps.example/apps/mynaturalhealer/index.shtml\n\n";
											sendIntent.putExtra("sms_body", msg);
											sendIntent
													.setType("vnd.android-dir/mms-sms");
											startActivity(sendIntent);
											break;

										default: // Any other option closes
													// the screen.

											finish(); // Close activity and
														// Localytics session.
											localyticsSession.close();
											localyticsSession.upload();

										}
									}
								}
							}).create();
		} else {

			// Any id other than DIALOG_ID is the empty-favorites case. The remedy views are
			// cleared before the notice is shown.
			txtScrnScrollBkgd.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.mnhbkg));
			image.setVisibility(View.INVISIBLE);

			remedyText.setText("");
			typeText.setText("");
			formText.setText("");
			descText.setText("");

			if (orientation == Surface.ROTATION_0) // portriat view
				txtScrnLinearBkgd.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.mnhbkg));
			else
				txtScrnScrollBkgd.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.mnhbkg));

			ad = new AlertDialog.Builder(this)
					.setMessage(
							"Currently, you have no favorites assigned. To designate a favorite remedy, select the star while viewing the remedy.")
					.setCancelable(true)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									// OK returns to Home with the same position extras that the
									// back handling passes.
									Intent intent = new Intent(
											"com.telrivik.readermnh.Home");
									Bundle b = new Bundle();
									b.putInt("cat", catIndex); // Your position
																// data
									b.putInt("subCat", subCatIndex);
									b.putInt("catListVisibility",
											catListVisibility);
									b.putInt("subCatListVisibility",
											subCatListVisibility);
									intent.putExtras(b); // Put your bundle to
															// your intent
									finish();
									startActivity(intent);
								}
							}).create();
		}
		return ad;
	}

	/**
	 * This method loads the favorite list in order to have the favorite
	 * check-box present properly and handle favorite designation. It updates
	 * the favEmptyFlag in case is in the favorites screen and updates the
	 * userLocation vector with the appropriate index.
	 */
	public void loadFavorites() {
		displayFavorite.favEmptyFlag = writer.loadFavoriteList();
		UserFavList = writer.UserFavList;

		// A flag of -1 means the favorites list is empty. In favorites mode the empty-list dialog
		// opens, and the flag is also stored as the "favorite" position.
		if (displayFavorite.favEmptyFlag == -1) {
			/*
			 * if favorite button is clicked, empty favorites list will be
			 * displayed
			 */
			if (favBtnCliked == 1)
				showDialog(EMPTY_FAV_LIST);
			userPositionLocator.updateUserLocationVector(
					displayFavorite.favEmptyFlag, "favorite");

		}

		else if (favBtnCliked == 1) {
			favoriteFlag = true;
			// In favorites mode, remedies come from FavoritesScreen, not from a subcategory walk.
			// A result of -1 means nothing is left to show.
			if (displayFavorite.displayFavorites(false, false, false) == -1) {
				showDialog(EMPTY_FAV_LIST);
			}
		}
	}

	public void onStart() {
		super.onStart();
		steppedBack = false;

		// Any failure while reading the stored location or favorites is ignored, and the screen
		// continues with defaults.
		try {
			userPositionLocator.readStoredLocation();
			loadFavorites();
		} catch (Exception e) {
		}

		// Only the category walk loads subcategories here. In favorites mode, loadFavorites has
		// already drawn the screen.
		if (favBtnCliked == 0) {
			Log.d("In TextScreen", "healer=" + Home.healer);
			myNaturalHealer = Home.getHealer(this);
			categories = myNaturalHealer.getCategories();
			// catIndex comes from the "cat" extra with a default of -1. The category walk needs a
			// valid index here.
			Category cat = (Category) categories.elementAt(catIndex);
			subCategories = cat.getSubCategoryList();
			displayTxt(catIndex, subCatIndex, false, false);

		}

	}

	public void moveNext() {

		if (favBtnCliked == 1) {
			remedyText.setText("");
			typeText.setText("");
			formText.setText("");
			descText.setText("");
			// A remedy marked for deletion is removed only when the user moves on, so it stays
			// visible until then.
			if (displayFavorite.deleteFav == true) {
				displayFavorite.unmarkFavorite();
			}
			if (displayFavorite.displayFavorites(false, false, false) == -1)
				showDialog(EMPTY_FAV_LIST);
		} else {
			displayTxt(catIndex, subCatIndex, false, false);
		}
		// Scrolling and animation run only when the screen is drawn. When onPause steps back,
		// nothing moves on screen.
		if (normalExecution) {
			txtScrnText.fullScroll(ScrollView.FOCUS_UP);
			txtScrnText.startAnimation(slideFromRight);
			Log.i("", "Move, Next,In normal excecution");
		}

	}

	public void movePrev() {
		if (favBtnCliked == 1) {
			if (displayFavorite.deleteFav == true) {
				displayFavorite.unmarkFavorite();
				// unmarkFavorite leaves the position for a step forward; a step back from the
				// removed favorite's place lands on its predecessor, or wraps to the last.
				userPositionLocator.updateUserLocationVector(
						displayFavorite.FavoriteLoc < UserFavList.size() ? displayFavorite.FavoriteLoc : 0,
						"favorite");
			}
			if (displayFavorite.displayFavorites(true, false, false) == -1)
				showDialog(EMPTY_FAV_LIST);
		} else {
			displayTxt(catIndex, subCatIndex, true, false);
		}
		if (normalExecution) {
			txtScrnText.fullScroll(ScrollView.FOCUS_UP);
			txtScrnText.startAnimation(slideFromLeft);
			Log.i("", "In normal excecution");
		}
	}

	public void onPause() {
		super.onPause();
		// When the activity is only paused, the position steps back one without redrawing. On the
		// next onStart, or on onResume when the activity was not stopped, the position steps
		// forward one, so the same remedy comes back. Leaving for Facebook skips this step, and the
		// remedy is kept as it was.
		if (!isFinishing()) {
			if (isFacebook != true) {
				normalExecution = false;
				movePrev();
				steppedBack = true;
			}
		}
		// Favorites and position are saved on every pause, whether the activity is finishing or
		// not.
		writer.designateFavorite(UserFavList);
		userPositionLocator.setUserLocation();
		localyticsSession.close();

	}

	public void onResume() {
		super.onResume();
		// A dialog-like screen, such as the email chooser, pauses without stopping, so no onStart
		// stepped forward again.
		if (steppedBack) {
			if (favBtnCliked == 1)
				displayFavorite.displayFavorites(false, false, false);
			else
				displayTxt(catIndex, subCatIndex, false, false);
			steppedBack = false;
		}
		normalExecution = true;
		isFacebook = false;
		localyticsSession.open();

	}

	/* handle back and home buttons clicked on phone */
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		boolean ret = false;
		// Back and Home both return to Home with the current list positions and visibilities. The
		// key is reported as unhandled (false).
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

			// Only Back in favorites mode applies a pending unfavorite before leaving.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (favBtnCliked == 1)) {
				displayFavorite.unmarkFavorite();
			}

			Intent intent = new Intent("com.telrivik.readermnh.Home");
			Bundle b = new Bundle();
			b.putInt("cat", catIndex); // Your position data
			b.putInt("subCat", subCatIndex);
			b.putInt("catListVisibility", catListVisibility);
			b.putInt("subCatListVisibility", subCatListVisibility);
			intent.putExtras(b); // Put your bundle to your intent
			finish();
			startActivity(intent);

		} else
			ret = super.onKeyDown(keyCode, e);
		return ret;
	}

	/**
	 * Handles horizontal flings: moves to the next remedy on a right-to-left
	 * fling and to the previous remedy on a left-to-right fling.
	 */

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// Exceptions from a fling, such as a null start event, are swallowed, so a bad fling
			// does nothing.
			try {
				Log.d("TextScreen", "onFling called: velocityX:" + velocityX
						+ "velocityY:" + velocityY);
				// This branch only logs. Vertical movement does not block a fling.
				if (Math.abs(e1.getY() - e2.getY()) > 200) {
					Log.d("TextScreen", "onFling called");
				}
				// A fling counts when it spans more than 120 pixels horizontally at more than 200
				// pixels per second. The method always returns true, so the fling is consumed
				// either way.
				if ((e1.getX() - e2.getX()) > 120
						&& (Math.abs(velocityX) > 200)) { // Right to left
					// scrolling.
					moveNext();
				} else if ((e2.getX() - e1.getX()) > 120
						&& (Math.abs(velocityX) > 200)) { // Left to Right
					// scrolling
					movePrev();
				}
			} catch (Exception e) {
			}

			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			// A nearly vertical drag (under 20 pixels sideways, over 200 pixels down or up)
			// scrolls the text by a fixed 40 pixels per callback, following the drag.
			if ((Math.abs(e1.getX() - e2.getX()) < 20)
					&& (Math.abs(e1.getY() - e2.getY()) > 200)) {
				txtScrnText.scrollBy(0, e1.getY() > e2.getY() ? 40 : -40);
				Log.d("TextScreen", "onScroll called:distanceX :" + distanceX
						+ "distanceY:" + distanceY);
			}
			return true;
		}

	}

	/* Handle Next button clicked */
	public class NextButtonClickListener implements View.OnClickListener {

		public void onClick(View v) {
			moveNext();

		}
	}

	/* handle previous button clicked */
	public class PreviousButtonClickListener implements View.OnClickListener {

		public void onClick(View v) {
			movePrev();

		}
	}

	/*
	 * Handle favorite button clicked. It toggles between favorite and
	 * unfavorite.
	 */
	public class FavoritesButtonClickListener implements View.OnClickListener {

		public void onClick(View v) {

			// In category mode, the toggle updates the stored favorites and redraws the same
			// remedy. displayTxt with isFavUnfavSelected true keeps the position.
			if (favBtnCliked == 0) {

				if (favoriteFlag == false) {
					displayFavorite.updateUserFav(false);
					favoriteFlag = true;

					// Record the event with Localytics
					localyticsSession.tagEvent("Marked as Favorite");
				} else {
					displayFavorite.updateUserFav(true);
					favoriteFlag = false;
				}
				displayTxt(catIndex, selectedSubCatIndex, false, true);

			}

			else {
				// In favorites mode, unfavoriting only sets deleteFav. The entry is removed when
				// the user navigates away, and pressing the star again cancels the deletion.
				if (displayFavorite.deleteFav == true) {
					favoriteFlag = true;
					displayFavorite.deleteFav = false;
					if (displayFavorite.displayFavorites(false, false, true) == -1)
						showDialog(EMPTY_FAV_LIST);
					// Record the event with Localytics
					localyticsSession.tagEvent("Marked as Favorite");

				} else {
					favoriteFlag = false;
					displayFavorite.deleteFav = true;
					if (displayFavorite.displayFavorites(false, true, false) == -1)
						showDialog(EMPTY_FAV_LIST);
				}

			}

		}
	}

	/*
	 * Handle Share button click event. Display menu offering user to share
	 * information by either email, facebook or SMS.
	 */
	public class ShareButtonClickListener implements View.OnClickListener {

		public void onClick(View v) {

			showDialog(DIALOG_ID);

		}
	}

	public class BackButtonClickListener implements View.OnClickListener {

		public void onClick(View v) {

			// Any pending unfavorite is applied before returning to Home.
			if (displayFavorite.deleteFav == true) {
				displayFavorite.unmarkFavorite();
			}
			Intent intent = new Intent("com.telrivik.readermnh.Home");
			Bundle b = new Bundle();
			b.putInt("cat", catIndex); // Your position data
			b.putInt("subCat", subCatIndex);
			b.putInt("catListVisibility", catListVisibility);
			b.putInt("subCatListVisibility", subCatListVisibility);
			intent.putExtras(b); // Put your bundle to your intent
			finish();
			startActivity(intent);
		}
	}

}
