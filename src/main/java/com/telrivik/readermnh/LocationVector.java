package com.telrivik.readermnh;

/**
 * LocationVector class implements the methods which return the title and index of the subcategory.  
 */
public class LocationVector {	
	
	private String subCategoriesTitle;
	private  int index;
	
	/* Creates an LocationVector object by passing subcategory and its index value. */
	LocationVector (String subCategory, int aIndex) {
		subCategoriesTitle = subCategory;
		index = aIndex;
	}
	
	LocationVector () {
		
	}
	
	/* Returns the subcategory title */
 
	String getSubCategoryTitle() {
		
		return subCategoriesTitle;
	}
	/* Returns the index value of the subcategory title */
	
	int getIndex() {
		
		return index;
	}
	
	/* Sets the subcategory title */
	
	void setSubCategoryTitle(String subCategoryTitle) {
		
		subCategoriesTitle = subCategoryTitle;
	}
	
	/* Sets the index value of the subcategory title */
	
	void setIndex(int index1) {
		
		index = index1;
	}
}
