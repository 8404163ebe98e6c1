/*
 * Stores a user's favorites as XML in app-private storage, using the TextScreen from the
 * constructor as the Android context. loadFavoriteList parses the file into UserFavList.
 * designateFavorite goes the other way: it builds a new kdom Document from a whole list through
 * addNewFavorite and passes it to writeFavorites, which replaces the file.
 */
package com.telrivik.readermnh;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

import android.content.Context;

public class UserFavorites {

    /**
     * Cleared only after the file parses, so a failed load leaves the previous contents in place.
     */
    Vector UserFavList = new Vector();

    TextScreen parent;

    UserFavorites(TextScreen txtscreen) {
        parent = txtscreen;
    }

    /**
     * Returns 0 once any category element has been added and -1 otherwise, including when the file
     * is missing or unparsable; exceptions are printed, not thrown.
     */
    public int loadFavoriteList() {

        int count = 0;
        int tempFavLocation = -1;
        Document doc = new Document();
        KXmlParser parser = new KXmlParser();

        try (InputStream in = parent.openFileInput("MNH_UserFavorites.xml");
                InputStreamReader isr = new InputStreamReader(in)) {

            parser.setInput(isr);
            doc.parse(parser);

            if (UserFavList != null) {
                UserFavList.clear();
            }

            count = doc.getChildCount();
            // Elements are read by position, not by name: attributes 0 and 1 give the two titles,
            // and children 0 to 4 give remedy, type, form, desc and macfilename, the order
            // addNewFavorite writes.
            for (int elementIndex = 0; elementIndex < count; elementIndex++) {
                Element textElement = doc.getElement(elementIndex);
                FavoriteList favList = new FavoriteList();
                favList.setCatTitle(textElement.getAttributeValue(0));
                favList.setSubCatTitle(textElement.getAttributeValue(1));
                Text tempFavText = new Text(textElement
                        .getElement(0).getText(0), textElement
                        .getElement(1).getText(0), textElement
                        .getElement(2).getText(0), textElement
                        .getElement(3).getText(0), textElement
                        .getElement(4).getText(0), 0);
                favList.setFavText(tempFavText);
                UserFavList.addElement(favList);

                tempFavLocation = 0;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempFavLocation;

    }

    /**
     * Adds one category element to favDocument and writes nothing to disk.
     */
    public void addNewFavorite(Document favDocument, String catTitle, String subCategoryTitle,
            Text favText) {


        // loadFavoriteList relies on this attribute order and child order, so reordering either
        // one breaks loading.
        Element text = favDocument.createElement("", "category");
        text.setAttribute(null, "cattitle", catTitle);
        text.setAttribute(null, "subtitle", subCategoryTitle);
        Element remedyText = favDocument.createElement("", "remedy");
        Element typeText = favDocument.createElement("", "type");
        Element formText = favDocument.createElement("", "form");
        Element descText = favDocument.createElement("", "desc");
        Element macfilenameText = favDocument.createElement("", "macfilename");

        remedyText.addChild(Node.TEXT, "" + favText.getRemedy());
        typeText.addChild(Node.TEXT, "" + favText.getType());
        formText.addChild(Node.TEXT, "" + favText.getForm());
        descText.addChild(Node.TEXT, "" + favText.getDesc());
        macfilenameText.addChild(Node.TEXT, "" + favText.getMacfilename());

        text.addChild(Node.ELEMENT, remedyText);
        text.addChild(Node.ELEMENT, typeText);
        text.addChild(Node.ELEMENT, formText);
        text.addChild(Node.ELEMENT, descText);
        text.addChild(Node.ELEMENT, macfilenameText);

        favDocument.addChild(Node.ELEMENT, text);


    }

    public void writeFavorites(Document favDocument) {

        KXmlSerializer serializer = new KXmlSerializer();

        // MODE_PRIVATE replaces the whole file, so the document must hold every favorite to keep.
        // Closing the writer at the end of the try flushes the XML, and write errors are ignored.
        try (FileOutputStream fOut = parent.openFileOutput("MNH_UserFavorites.xml",
                    Context.MODE_PRIVATE);
                OutputStreamWriter osw = new OutputStreamWriter(fOut)) {
            serializer.setOutput(osw);
            favDocument.write(serializer);
        } catch (Exception e) {
        }


    }

    public void designateFavorite(Vector NewUserFavList) {


        // A null list leaves the file untouched, while an empty list still truncates it.
        if (NewUserFavList != null) {
            Document favDocument = new Document();

            int count = NewUserFavList.size();
            for (int elementIndex = 0; elementIndex < count; elementIndex++) {
                FavoriteList fav = (FavoriteList) NewUserFavList.elementAt(elementIndex);
                addNewFavorite(favDocument, fav.getCatTitle(), fav.getSubCatTitle(), fav.getFavText());
            }
            writeFavorites(favDocument);
        }

    }
}
