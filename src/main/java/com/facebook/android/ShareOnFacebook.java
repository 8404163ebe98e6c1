package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telrivik.readermnh.R;

/**
 * Asks the user to share the remedy handed in by TextScreen ("attachment", with the prompt
 * "userMessagePrompt") and posts it to the user's wall; either button closes the screen.
 */
public class ShareOnFacebook extends Activity {
	/**
	 * The share screen posts through this Facebook object, which is built with APP_ID.
	 */
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	Facebook facebook = new Facebook(APP_ID);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fb_dialoge);

		Button shareButton = (Button) findViewById(R.id.FacebookShareButton);
		shareButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The extras are read at click time from the Intent that opened this screen.
				Bundle extras = getIntent().getExtras();
				Bundle parameters = new Bundle();
				parameters.putString("user_message_prompt", extras.getString("userMessagePrompt"));
				parameters.putString("attachment", extras.getString("attachment"));
				facebook.request("me/feed", parameters, "POST");
				// The screen closes right after the post is handed off, so the user lands back on
				// the remedy under it.
				finish();
			}
		});

		// Declining posts nothing and only closes this screen.
		Button notShareButton = (Button) findViewById(R.id.FacebookShareNotButton);
		notShareButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
