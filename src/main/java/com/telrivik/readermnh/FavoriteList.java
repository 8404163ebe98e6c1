/*
 * Holds one saved favorite: category and subcategory titles plus its Text entry, matched in
 * FavoritesScreen by trimmed subcategory title and remedy.
 */
package com.telrivik.readermnh;

public class FavoriteList {
	 
	 String catTitle;
	 Text favText;
	 String subCatTitle;
	 
	public String getCatTitle() {
		return catTitle;
	}
	public void setCatTitle(String catTitle) {
		this.catTitle = catTitle;
	}
	public Text getFavText() {
		return favText;
	}
	public void setFavText(Text favText) {
		this.favText = favText;
	}
	public String getSubCatTitle() {
		return subCatTitle;
	}
	public void setSubCatTitle(String subCatTitle) {
		this.subCatTitle = subCatTitle;
	}
	 
	 
}
