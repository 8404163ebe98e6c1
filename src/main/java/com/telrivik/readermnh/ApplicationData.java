package com.telrivik.readermnh;

import java.io.InputStream;
import java.util.Vector;

/**
 * The remedy data that Home reads once and TextScreen browses: categories holding subcategories
 * holding texts.
 */
public interface ApplicationData {

	/* Reads the whole data document from the stream. */
	void parse(InputStream in) throws Exception;

	/* Returns the categories in document order. */
	Vector<Category> getCategories();
}
