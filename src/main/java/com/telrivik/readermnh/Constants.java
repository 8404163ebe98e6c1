package com.telrivik.readermnh;

/**
 * Sizes shared by every subcategory of res/raw/mnh_data: each one holds the same number of texts.
 */
public class Constants {
	/* Number of texts in a subcategory; stepping back from the first text wraps to this less one. */
	public static final int backwardTextIndex = 3;
	/* Index of the last text in a subcategory; stepping on from it wraps to the first. */
	public static final int endTextIndex = backwardTextIndex - 1;
}
