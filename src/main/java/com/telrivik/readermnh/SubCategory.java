package com.telrivik.readermnh;

import java.util.Vector;

/**
 * SubCategory class implements the methods which passes the sub categories and returns the index, text and title of the sub-categories.
 */
public class SubCategory {
	private String title;
	private Vector textList;
	private int index;

	/* Creates a SubCategory object by passing the title, textList and index. */
	SubCategory(String title, Vector textlst, int aIndex) {
		this.title = title;
		textList = textlst;
		index = aIndex;
	}

	SubCategory() {
	}

	/* Returns the list of text. */
	Vector getTextList() {
		return textList;
	}

	/* Returns the title. */
	String getTitle() {
		return title;
	}

	/* Returns the index of the sub-category. */
	int getIndex() {
		return index;
	}

	/* Sets the textList object. */
	void setTextList(Vector textList) {
		this.textList = textList;
	}

	/* Sets the title. */
	void setTitle(String title) {
		this.title = title;
	}

	/* Sets the index. */
	void setIndex(int index) {
		this.index = index;
	}
}
