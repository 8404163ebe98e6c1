package com.telrivik.readermnh;

import java.util.Vector;

/**
 * Category class implements the methods which return the title and the sub-categories of a category.
 */
public class Category {
	private String title;
	/**
	 * Holds SubCategory elements; the parser keeps adding to this same vector after it is handed
	 * in.
	 */
	private Vector subCategoryList;

	/* Creates a Category object by passing the title and its list of sub-categories. */
	Category(String title, Vector subCategoryList) {
		this.title = title;
		this.subCategoryList = subCategoryList;
	}

	/* Returns the title. */
	String getTitle() {
		return title;
	}

	/* Returns the list of sub-categories. */
	Vector getSubCategoryList() {
		return subCategoryList;
	}
}
