/*
 * Manages the user's favorites, a Vector owned by the parent TextScreen, along with a cursor into
 * it that the parent's position locator stores under the key "favorite". updateUserFav adds or
 * removes the text now shown and moves the cursor back for affected entries. unmarkFavorite
 * removes currentFavorite and steps the cursor back. displayFavorites moves the cursor one step
 * with wrap-around, records it, sets the header title, and calls getFavTextScreen to fill the
 * parent's views. FavoriteLoc and currentFavorite carry the cursor between calls, so
 * currentFavorite must be set before getFavTextScreen or unmarkFavorite runs.
 */
package com.telrivik.readermnh;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

public class FavoritesScreen extends Activity {
   public FavoritesScreen (TextScreen txtscreen){
	   parent = txtscreen;
   }

   TextScreen parent ;
   
   /**
    * unmarkFavorite acts only while this is true, and sets it back to false afterward.
    */
   public boolean deleteFav = false;
   /**
    * Holds -1 when the list was last seen empty and 0 otherwise; while it is -1, displayFavorites
    * returns -1 without moving.
    */
   public int favEmptyFlag;
   int FavoriteLoc;
   
   FavoriteList currentFavorite;

   /**
    * Only the first entry matching on trimmed subcategory title and exact remedy text is removed.
    * The cursor is then stored as FavoriteLoc-1, so with FavoriteLoc 2 the next forward step
    * returns to index 2, which now holds the entry that followed the removed one.
    */
   public void unmarkFavorite() {
	   if(deleteFav==true) {  
			for (int i = 0; i < parent.UserFavList.size(); i++) {
				FavoriteList fav = (FavoriteList)parent.UserFavList.elementAt(i);
				if ((fav.getSubCatTitle().trim().toString().equals(currentFavorite.getSubCatTitle().trim().toString()))
						&& (fav.getFavText().getRemedy().toString().equals(currentFavorite.getFavText().getRemedy().toString()))) {
					parent.UserFavList.removeElementAt(i);
					break;
				}
			}
			
			parent.userPositionLocator.updateUserLocationVector(FavoriteLoc-1,"favorite");
			deleteFav = false;
		}
	}
   
 public void updateUserFav(boolean unmark){
	 Category cat = (Category)parent.categories.elementAt(parent.catIndex);
		parent.subCategories = cat.getSubCategoryList();
		SubCategory subCategory = (SubCategory)parent.subCategories.elementAt(parent.selectedSubCatIndex);
		
	
	    FavoriteLoc = parent.userPositionLocator.getUserLocation("favorite");
	    
	      
	     // Skipped for -1 or for an index past the end; in that case currentFavorite keeps
	     // whatever it held before.
	     if (parent.UserFavList.size()>FavoriteLoc && FavoriteLoc != -1){
	      currentFavorite = (FavoriteList)parent.UserFavList.elementAt(FavoriteLoc);}

			
	     // Runs before the list changes, so the indexes it compares are those of the old list.
	     updateUserFavLocation(subCategory);
	   
		if (unmark){
		for (int i = 0; i < parent.UserFavList.size(); i++) {
			FavoriteList fav = (FavoriteList)parent.UserFavList.elementAt(i);
	
			if (fav.getSubCatTitle().trim().toString().equals(subCategory.getTitle().trim().toString())
					&& fav.getFavText().getRemedy().toString().equals(parent.text.getRemedy().toString())) {
			parent.UserFavList.removeElementAt(i);
			break;
			}
		}
		}else{
			
			FavoriteList fav = new FavoriteList();
			fav.setSubCatTitle(subCategory.getTitle());
			fav.setFavText(parent.text);
			fav.setCatTitle(cat.getTitle());
			parent.UserFavList.addElement(fav);
			
		}
		 if (parent.UserFavList.isEmpty())
				  favEmptyFlag = -1;
			  else
				  favEmptyFlag = 0;
		}
	
 public void updateUserFavLocation (SubCategory subCategory){
	boolean undesignateIndexFlag = false;
	 int undesignateIndex;
	 for (undesignateIndex = 0; undesignateIndex < parent.UserFavList.size(); undesignateIndex++) {
			FavoriteList fav = (FavoriteList)parent.UserFavList.elementAt(undesignateIndex);

			if (fav.getSubCatTitle().trim().toString().equals(subCategory.getTitle().trim().toString())
							&& fav.getFavText().getRemedy().toString().equals(parent.text.getRemedy().toString())) {				
				undesignateIndexFlag = true;
				break;
			}
		}

	if (undesignateIndexFlag == true){
		// When unmarking, an entry before the cursor shifts everything after it down by one. With
		// A, B, C and the cursor at 2, removing A moves C to index 1, so the stored cursor drops
		// to 1.
		if  (undesignateIndex < FavoriteLoc){		
		try {int favLoc = parent.userPositionLocator.getUserLocation("favorite");
		parent.userPositionLocator.updateUserLocationVector(favLoc - 1,"favorite");}
		 catch (Exception err) {};}
		  
		else if (currentFavorite!=null && currentFavorite.getSubCatTitle().trim().toString().equals(subCategory.getTitle().trim().toString())
				&& currentFavorite.getFavText().getRemedy().toString().equals(parent.text.getRemedy().toString())){
						
										
			try {int favLoc = parent.userPositionLocator.getUserLocation("favorite");
			parent.userPositionLocator.updateUserLocationVector(favLoc - 1,"favorite");}
			 catch (Exception err) {};}}
	}
	 
 int displayFavorites(boolean prevFlag, boolean showFav, boolean showUnfav){
		 
	int tempReturnValue =0;  
	int favLocation = 0;
	// flag the favorites list as empty if none found
  	if (parent.UserFavList.size() == 0)
  		favEmptyFlag = -1;
  	
	if (favEmptyFlag == -1) {
	  	tempReturnValue = -1;
	} else {
		FavoriteList fav;
		try {
		favLocation = parent.userPositionLocator.getUserLocation(
				"favorite");}
		 catch (Exception err) {};
		// if any changes to Favorites, then need to adjust back 1 spot
		if (showFav || showUnfav) {
			// Stepping back first means that a forward move after a change lands on the same
			// index: a stored 1 becomes 0, then 1 again.
			favLocation--;
		}
		
		// move to the previous or next favorite, wrapping around at the ends;
		// direction is defined by the backward flag
		if (prevFlag) {
			if (favLocation == 0)
				{favLocation = parent.UserFavList.size() - 1;}
			else if (favLocation >= parent.UserFavList.size())
				{favLocation = 0;}
			else if (favLocation < 0)
				{favLocation = 0;}
			else
				{favLocation--;}
		} else {
			if (favLocation >= parent.UserFavList.size() - 1)
				{favLocation = 0;}
			
			else if (favLocation < 0)
			{favLocation = 0;}
			
			else
			{favLocation++;}
		}
						
		// display the new text
		fav = (FavoriteList) parent.UserFavList.elementAt(
				favLocation);
		String subCatTitle = fav.getSubCatTitle ();
		
		// strip the trailing "Default" marker from the title
		if (subCatTitle.endsWith("Default")) {
			// Cuts at the first occurrence of "Default", so "HerbsDefault" becomes "Herbs".
			subCatTitle = subCatTitle.substring(0,subCatTitle.indexOf("Default"));
		}
		
		
					
			currentFavorite = (FavoriteList)parent.UserFavList.elementAt(favLocation);

			parent.userPositionLocator.updateUserLocationVector(favLocation,"favorite");
			FavoriteLoc = favLocation;	
        parent.  txtScrnHdrTitle.setText(subCatTitle);
	
			// When normalExecution is false, only the cursor and the header title change, and the
			// remedy views keep their old content.
			if (parent.normalExecution)
			
			getFavTextScreen(showFav);
			
			tempReturnValue =1;
		}
		return tempReturnValue;
	
			
	 }
	
public void getFavTextScreen (boolean showFav){
	
	int id;
	//Get remedy name
	String tempstr = currentFavorite.getFavText().getRemedy();
	parent.remedyText.setText(tempstr);
	//Get type
	tempstr = currentFavorite.getFavText().getType();
	parent.typeText.setText("Type: " + tempstr);
	//Get form	
	tempstr = currentFavorite.getFavText().getForm();
	parent.formText.setText("Form: " + tempstr);
	//Get description
	tempstr = currentFavorite.getFavText().getDesc();
	parent.descText.setText(tempstr);

	//Get the image resource name and load it as a scaled Bitmap
	tempstr = currentFavorite.getFavText().getMacfilename().trim().toString().replace(".jpg", "");
	Bitmap bMapScaled = null;

	try {
		// Looks up a drawable field named after the image file without ".jpg". If no such field
		// exists or decoding fails, bMapScaled stays null and the image view is cleared.
		id = R.drawable.class.getField(tempstr).getInt(null);
		Bitmap bMap = BitmapFactory.decodeResource(parent.getResources(), id);

		bMapScaled = Bitmap.createScaledBitmap(bMap, 307, 183, true);
	} catch (Exception err) {;
	}

	parent.image.setImageBitmap(bMapScaled);
	parent.image.setVisibility(View.VISIBLE);
	parent.image.refreshDrawableState();
	
	// Set favorite icon of star
	if (showFav) {
		// When showFav is true the hollow star is shown; otherwise the solid star is shown.
		parent.favBtn.setImageResource(R.drawable.starhollow);
	} else {
		parent.favBtn.setImageResource(R.drawable.starsolid);
	}
	
}
}
