package com.telrivik.readermnh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;

/**
 * Shows the application's name and the date the disclaimer was accepted. Its footer works as
 * Home's, and it returns to Home with the state Home handed in.
 */
public class AboutScreen extends Activity {
	Button homeBtn;
	Button favBtn;
	Button aboutBtn;
	Bundle stateInformation;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must be called before setContentView adds content, so the window
		// setup comes first.
		setFullscreen();
		setContentView(R.layout.aboutscreen);
		// Kept unchanged so that Back and the footer Home button hand Home back the category and
		// list it showed.
		stateInformation = getIntent().getExtras();

		RelativeLayout aboutBkgd = (RelativeLayout) findViewById(R.id.AboutBackground);
		aboutBkgd.setBackgroundDrawable(getResources().getDrawable(R.drawable.mnhbkg));

		TextView disclaimerDate = (TextView) findViewById(R.id.DisclaimerDate);
		disclaimerDate.setText("Disclaimer accepted on "
				+ DateFormat.getDateInstance().format(SplashScreen.acceptedDate));

		homeBtn = (Button) findViewById(R.id.AboutFooterHomeButton);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				returnToHome();
			}
		});

		favBtn = (Button) findViewById(R.id.AboutFavoritesButton);
		favBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(AboutScreen.this, TextScreen.class);
				// A copy, so favoritesClicked is added only to what TextScreen gets and never to
				// the state returned to Home.
				Bundle favoritesState = new Bundle(stateInformation);
				// Tells TextScreen to open the favorites; AboutTest sees a starred remedy open
				// from here.
				favoritesState.putInt("favoritesClicked", 1);
				intent.putExtras(favoritesState);
				startActivity(intent);
				finish();
			}
		});

		// About is the current screen.
		aboutBtn = (Button) findViewById(R.id.AboutAboutButton);
		// Marked as the current screen with the custom drawable; it gets no click listener.
		aboutBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom));
	}

	public void setFullscreen() {
		// Requests a window without title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sets full screen mode
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/* Opens Home with the category and list state it handed in, in place of this screen. */
	void returnToHome() {
		// Started by action name, which the manifest resolves to Home.
		Intent intent = new Intent("com.telrivik.readermnh.Home");
		intent.putExtras(stateInformation);
		// finish() only marks this screen for closing; the start below still runs, and About is
		// not left under Home.
		finish();
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and works like the footer Home button, so the default Back handling
		// never runs here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToHome();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
