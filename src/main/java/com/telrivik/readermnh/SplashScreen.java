/*
 * Shows a logo for three seconds, then opens Home or the disclaimer screen depending on whether a
 * disclaimer file exists in app storage. Before that, onCreate maintains the launch counter in
 * Database: it creates the row on first run, then increments the count while it is at most 10 and
 * the flag is "false". status is set at counts 5 and 10 and passed on to Home. A delayed message
 * to splashHandler drives the switch; onDestroy removes it, and onSaveInstanceState records
 * whether it already ran.
 */
package com.telrivik.readermnh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.Localytics.android.LocalyticsSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * The SplashScreen class displays the application logo before the disclaimer or home screen.
 */
public class SplashScreen extends Activity {
	ImageView splashImage;
	Database db;
	private LocalyticsSession localyticsSession;
	Boolean status = false;
	/**
	 * Last-modified time of the disclaimer file, set when the handler finds the file.
	 */
	public static Date acceptedDate;

	public void setFullscreen() {
		// Requests a window without title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sets full screen mode
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * True once this instance has queued the delayed message or, after recreation, once saved
	 * state shows the message was handled.
	 */
	private boolean splashAlreadyDisplayed = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setFullscreen();
		setContentView(R.layout.splashscreen);
		// Start the Localytics session.
		localyticsSession = new LocalyticsSession(getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY"); // Context used to access device resources.
		localyticsSession.open(); // open the session.
		localyticsSession.upload(); // upload any data.

		splashImage = (ImageView) findViewById(R.id.SplashImageView);

		db = new Database(this);
		// Rate My App
		if (db.getAppViewCountNoOfRows() == 0) {
			db.insertAppViewCount("0", "false");
		}

		if (db.getAppViewCountNoOfRows() > 0) {
			ArrayList<String> appViewCount = db.getAppViewCount();
			// A stored 10 still passes this test and becomes 11, after which counting stops; for
			// example, a stored 4 becomes 5 and sets status.
			if ((Integer.parseInt(appViewCount.get(0)) <= 10) && (appViewCount.get(1).equals("false"))) {
				int tempCount = Integer.parseInt(appViewCount.get(0));
				tempCount++;
				db.updateAppViewCount(tempCount + "", "false");
				System.out.println(" count: " + tempCount);
				if (tempCount == 5 || tempCount == 10) {
					status = true;
					System.out.println(" set status");
				}
			}
		}

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		int orientation = display.getOrientation();
		if (savedInstanceState != null) {
			// After a recreation such as rotation, the recreated splash queues its own delayed
			// message, since onDestroy removed the pending one; the saved flag stops it only once
			// the message was handled.
			splashAlreadyDisplayed = savedInstanceState.getBoolean("flag");
		}
		if (orientation == Surface.ROTATION_0) {
			splashImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.mnhsplashdefault));
		} else {
			splashImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.mnhsplashdefault));
		}

		if (splashAlreadyDisplayed == false) {
			splashAlreadyDisplayed = true;
			Message msg = new Message();
			msg.what = 0;
			// what = 0 matches removeMessages(0) in onDestroy and hasMessages(0) in
			// onSaveInstanceState.
			splashHandler.sendMessageDelayed(msg, 3000);
		}
	}

	protected void onPause() {
		localyticsSession.close();

		super.onPause();
	}

	protected void onDestroy() {
		// Drops the pending switch so a destroyed instance never launches the next screen.
		splashHandler.removeMessages(0);
		super.onDestroy();
	}

	/**
	 * Created with the no-argument constructor during construction, so it binds to the main
	 * thread's looper. A file error is treated as agreement, which leads to Home.
	 */
	private Handler splashHandler = new Handler() {
		public void handleMessage(Message msg) {
			boolean isDisclaimerAgreed;
			try {
				File fileConn = new File(getFilesDir(), "MNH_Disclaimer.txt");
				if (fileConn.exists() == false) {
					isDisclaimerAgreed = false;
				} else {
					isDisclaimerAgreed = true;
					acceptedDate = new Date(fileConn.lastModified());
				}
			} catch (Exception e) {
				isDisclaimerAgreed = true;
			}
			if (isDisclaimerAgreed) {
				Intent intent = new Intent("com.telrivik.readermnh.Home");
				Bundle stateInformation = new Bundle();
				stateInformation.putInt("cat", -1);
				stateInformation.putInt("subCat", -1);
				stateInformation.putInt("catListVisibility", View.VISIBLE);
				stateInformation.putInt("subCatListVisibility", View.INVISIBLE);
				// Forwards whether this launch reached count 5 or 10.
				stateInformation.putBoolean("status", status);
				intent.putExtras(stateInformation);
				startActivity(intent);
				finish();
			} else {
				startActivity(new Intent("com.telrivik.readermnh.Disclaimer"));
				finish();
			}
			super.handleMessage(msg);
		}
	};

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saves true once no message is pending, meaning the handler already ran; while the
		// message is pending it saves false, so the recreated splash queues a new one.
		outState.putBoolean("flag", !splashHandler.hasMessages(0));
	}
}
