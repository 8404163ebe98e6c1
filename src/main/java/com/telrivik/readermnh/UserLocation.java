/*
 * Remembers an integer index for each subcategory title in the TextScreen's shared
 * userLocationVector and saves it to an app-private XML file. readStoredLocation must run first,
 * because getUserLocation and updateUserLocationVector read that vector. updateUserLocationVector
 * changes memory only, and setUserLocation rewrites the whole file from the vector through
 * addNewSubcatetory.
 */
package com.telrivik.readermnh;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

public class UserLocation {

    public static final String FILE_LOCATION = "MNH_UserPosition.xml";

    TextScreen parent;

    UserLocation(TextScreen txtscreen) {

        parent = txtscreen;

    }

    public void readStoredLocation() throws Exception {

        KXmlParser parser = new KXmlParser();

        Vector locVector = new Vector();
        boolean userTextLocationFlag = false;

        // On a first run the missing file is created empty, so openFileInput has a file to open.
        File fileConn =  new File (parent.getFilesDir(), "MNH_UserPosition.xml");

        if(!fileConn.exists()){
            try{fileConn.createNewFile();}catch(Exception e){}
        }
        try (InputStream in = parent.openFileInput("MNH_UserPosition.xml");
                InputStreamReader isr = new InputStreamReader(in)) {

            parser.setInput(isr);

            int eventType = KXmlParser.START_TAG;
            while (eventType != KXmlParser.END_DOCUMENT && !userTextLocationFlag) {

                eventType = parser.next();
                // Every start tag counts as one entry: attribute 0 is its title, and the very next
                // event must be its text, parsed as the index. Non-numeric text makes parseInt
                // throw out of the method.
                if (eventType == KXmlParser.START_TAG) {
                    // each SubCategory element carries its title as attribute and the stored index as text
                    String title = parser.getAttributeValue(0);
                    parser.next();
                    int tempUserLocation = Integer.parseInt(parser.getText());

                    LocationVector tempLoc = new LocationVector();
                    tempLoc.setIndex(tempUserLocation);
                    tempLoc.setSubCategoryTitle(title);
                    locVector.addElement(tempLoc);

                }
            }
        }

        // The shared vector is replaced only after the whole file has been read. Any exception
        // above reaches the caller and keeps the previous vector.
        parent.userLocationVector=locVector;

    }

    /**
     * Linear search by exact title match; returns the first match's index, or -1 when no title
     * matches.
     */
    int getUserLocation(String subCategoryTitle) {
        int tempUserLocation = -1;
        for (int i = 0; i < parent.userLocationVector.size(); i++) {

            if (((LocationVector) parent.userLocationVector.elementAt(i)).getSubCategoryTitle().equals(subCategoryTitle)) {
                tempUserLocation = ((LocationVector) parent.userLocationVector.elementAt(i)).getIndex();
                break;
            }



        }
       
        return tempUserLocation;
    }

    public void updateUserLocationVector(int textIndex, String subCategoryTitle) {


        try {
            LocationVector LV;

            // An existing entry is removed and appended again with the new index, so the most
            // recently updated title moves to the end. Otherwise a new entry is appended.
            // Exceptions are swallowed.
            boolean flag = false;
            for (int i = 0; i < parent.userLocationVector.size(); i++) {

                LV = (LocationVector) parent.userLocationVector.elementAt(i);
                if (LV.getSubCategoryTitle().equals(subCategoryTitle)) {
                    parent.userLocationVector.removeElementAt(i);
                    LV.setIndex(textIndex);
                    parent.userLocationVector.addElement(LV);
                    flag = true;
                    break;

                }
            }



            if (!flag) {
                LV = new LocationVector();
                LV.setIndex(textIndex);
                LV.setSubCategoryTitle(subCategoryTitle);
                parent.userLocationVector.insertElementAt(LV, parent.userLocationVector.size());
            }
        } catch (Exception e) {
        }
    }

    public void setUserLocation() {

        try {


            // Opening the file empties it, and addNewSubcatetory writes every entry back and
            // closes the writer. Failures are ignored.
            FileOutputStream fOut = parent.openFileOutput(FILE_LOCATION,
                                                      Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);

            addNewSubcatetory(osw);

        } catch (Exception e) {
        }
        
    }

    void addNewSubcatetory(OutputStreamWriter out) {
        Document doc = new Document();
        Element subcategory;
        KXmlSerializer serializer = new KXmlSerializer();
        // Each entry becomes one SubCategory element. For example, title X with index 12 gives
        // attribute title X and text 12, the shape readStoredLocation parses.
        for (int i = 0; i < parent.userLocationVector.size(); i++) {
            
            LocationVector LV = (LocationVector) parent.userLocationVector.elementAt(i);
            subcategory = doc.createElement("", "SubCategory");
            subcategory.setAttribute(null, "title", LV.getSubCategoryTitle());
            subcategory.addChild(Node.TEXT, "" + LV.getIndex());
            doc.addChild(Node.ELEMENT, subcategory);
        }
        // The resource clause closes the writer passed in, after the flush, so the caller must not
        // use it again.
        try (out) {
            serializer.setOutput(out);
            doc.write(serializer);
            out.flush();
        } catch (IOException e) {
        }
        
    }
}
