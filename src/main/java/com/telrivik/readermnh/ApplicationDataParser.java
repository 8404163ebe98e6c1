package com.telrivik.readermnh;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.kxml2.io.KXmlParser;

/**
 * Reads res/raw/mnh_data: category elements holding subcategory elements holding text elements,
 * each text with its remedy, type, form and image file (macfilename) as attributes and its
 * description as content.
 */
public class ApplicationDataParser implements ApplicationData {

	private Vector<Category> categories = new Vector<Category>();

	public void parse(InputStream in) throws Exception {
		KXmlParser parser = new KXmlParser();
		parser.setInput(new InputStreamReader(in, "UTF-8"));

		// Raw vectors of the latest category's subcategories and the latest subcategory's texts.
		// Each element attaches to the most recent open parent, so a subcategory needs a category
		// before it, and a text needs a subcategory.
		Vector subCategories = null;
		Vector textList = null;
		int eventType = parser.next();
		while (eventType != KXmlParser.END_DOCUMENT) {
			if (eventType == KXmlParser.START_TAG) {
				String name = parser.getName();
				// Read for every start tag, and null where the element has no title, as for text.
				String title = parser.getAttributeValue(null, "title");
				if (name.equals("category")) {
					subCategories = new Vector();
					categories.addElement(new Category(title, subCategories));
				} else if (name.equals("subcategory")) {
					textList = new Vector();
					// The index is the position in its category, taken before adding, so the first
					// is 0.
					subCategories.addElement(new SubCategory(title, textList, subCategories.size()));
				} else if (name.equals("text")) {
					// Attributes are read before nextText moves past the element. The index is the
					// text's position in its subcategory, kept as the reading position.
					String remedy = parser.getAttributeValue(null, "remedy");
					String type = parser.getAttributeValue(null, "type");
					String form = parser.getAttributeValue(null, "form");
					String macfilename = parser.getAttributeValue(null, "macfilename");
					textList.addElement(new Text(remedy, type, form, parser.nextText().trim(), macfilename,
							textList.size()));
				}
			}
			// Tags other than these three, and non-tag events, are skipped.
			eventType = parser.next();
		}
	}

	public Vector<Category> getCategories() {
		return categories;
	}
}
