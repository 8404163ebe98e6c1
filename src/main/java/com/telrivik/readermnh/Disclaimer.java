/*
 * Shows a fullscreen disclaimer and waits for the user to agree. On agreement the click listener
 * deletes and recreates an empty marker file in the app's private files directory and copies that
 * file's modification time into SplashScreen.acceptedDate. It then starts Home with a bundle of
 * starting list state and finishes itself. Window flags are set before the layout is inflated, and
 * the background is set after it, because findViewById only finds the background view once
 * setContentView has run.
 */
package com.telrivik.readermnh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class Disclaimer extends Activity {
	Button AgreeButton;
	TextView disclaimerText;
	RelativeLayout disclaimerBkgd;
	
	   @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        // Gather device information
	        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	        Display display = windowManager.getDefaultDisplay();
			// Display.getOrientation returns a Surface rotation constant, which is compared with
			// Surface.ROTATION_0 further down.
			int orientation = display.getOrientation(); // 0 in the natural orientation
			
			// Set the screen to fullscreen - no status bar
			this.setFullscreen();
			
	        // Load the disclaimer
	        setContentView(R.layout.disclaimerscreen);
	        
	        // Set the Agree Button listener to process the agree action with user
	        AgreeButton = (Button) findViewById(R.id.AgreeButton);
	        // Clicks go to the inner listener, which reaches this activity's files directory and
	        // lifecycle through its enclosing instance.
	        AgreeButton.setOnClickListener(new AgreeButtonClickListener());
	        
	        disclaimerText = (TextView) findViewById(R.id.DisclaimerText);
	        disclaimerText.setText("The content and materials in My Natural Healer are for informational " +
	        		"purposes only and should not be construed as medical advice.  My Natural Healer does " +
	         		"not provide medical advice; users of this guide should seek the advice of their " +
	         		"own medical provider before undertaking any healing regimen.  The remedies " +
	        		"contained herein are not FDA approved.  Do not disregard professional advice or delay " +
	        		"in seeking medical treatment because of anything you read in this guide.\n\n" +
	         		"By your use of this product, you agree to be bound by the following conditions " +
	        		"of purchase:  ACME HOLDINGS LTD. AND THE AUTHORS OF MY NATURAL HEALER WILL NOT BE " +
	        		"LIABLE FOR INDIRECT, INCIDENTAL, SPECIAL, CONSEQUENTIAL, OR PUNITIVE DAMAGES RESULTING " +
	        		"IN WHOLE OR IN PART FROM ANY USER\u00edS USE OF OR RELIANCE ON THIS GUIDE. " +
	        		"Additionally, to the fullest extent permitted by law, the total liability of " +
	        		"Acme Holdings Ltd., its owners, officers, directors, partners, employees " +
	        		"and subconsultants to the purchaser for any and all claims, losses, costs " +
	        		"or damages, including attorneys\u00ed fees, resulting from or in any way " +
	        		"related to purchaser\u00eds use of My Natural Healer shall not exceed the " +
	        		"total amount paid by purchaser for My Natural Healer. This limitation is " +
	        		"intended to apply to any and all liability or cause of action however alleged " +
	        		"or arising, unless prohibited by law.\n\n" +
	        		"Acme Holdings Ltd. makes no representation or warranty, and expressly disclaims " +
	        		"any liability with respect to the content of my Natural Healer, including " +
	        		"but not limited to any errors or omissions contained therein.\n\n" +
	         		"If you do not agree with any of the terms of this disclaimer, you must " +
	        		"discontinue use of this application immediately.");
	        
			// Set the background image according to the orientation of the screen
	        disclaimerBkgd = (RelativeLayout) findViewById(R.id.DisclaimerBackground);
	        if (orientation == Surface.ROTATION_0) 
			{
	            disclaimerBkgd.setBackgroundDrawable(getResources().getDrawable(R.drawable.mnhbkg));
			}
			else 
			{
				disclaimerBkgd.setBackgroundDrawable(getResources().getDrawable(R.drawable.mnhbkg));
			}
	   } // end onCreate
	   
	   public void setFullscreen() {
			// Must run before setContentView, because Android throws if a window feature is
			// requested after content has been added; that is why onCreate calls this first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	   
	   /**
	    * Non-static so that it can call getFilesDir, openFileOutput, startActivity and finish on
	    * the enclosing activity.
	    */
	   public class AgreeButtonClickListener implements View.OnClickListener {

			public void onClick(View v) {
				// Any exception while creating the file or starting Home is caught and ignored,
				// which leaves the disclaimer on screen.
				try {
					// Record the acceptance by recreating the disclaimer file
					
				File fileConn = new File(getFilesDir(), "MNH_Disclaimer.txt");
				// Deleting an existing file first gives the recreated file a fresh modification
				// time, so the recorded acceptance date is the moment of this tap.
				if (fileConn.exists()) {
					try {
						fileConn.delete();
					} catch (Exception err) {};
				}
				// openFileOutput writes into the same directory that getFilesDir returns, so
				// fileConn names the file just created. Nothing is written to it; only its
				// existence and its timestamp matter.
				FileOutputStream fOut = openFileOutput("MNH_Disclaimer.txt", MODE_WORLD_READABLE);
				
				fOut.close();
				
				// Get the file creation or last update date (the acceptance date)
				SplashScreen.acceptedDate = new Date(fileConn.lastModified());

					  Intent intent = new Intent(Disclaimer.this, Home.class );
					  
						Bundle stateInformation = new Bundle();

						
						// Both indices are -1, a value outside any valid list position. The
						// visibility flags below pair with this and show only the category list.
						stateInformation.putInt("cat", -1);
						stateInformation.putInt("subCat", -1);	      		        		
						// The category list is shown and the subcategory list is hidden.
						stateInformation.putInt("catListVisibility", View.VISIBLE);
						stateInformation.putInt("subCatListVisibility", View.INVISIBLE);
						
					  intent.putExtras(stateInformation);

					  startActivity(intent);
					  // Finishing removes the disclaimer from the back stack, so pressing Back
					  // from Home does not return here.
					  Disclaimer.this.finish();
				} catch (Exception err) {};
			}
					
	   }
	   
}
