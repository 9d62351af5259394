/*
 * Walks an XML resource with a pull parser and returns one QuizAsset for each asset element, with
 * ids 0, 1, 2 and so on in document order. Text inside path and name tags fills the asset
 * currently open. Any other non-root start tag with a non-empty value attribute pushes onto one
 * shared DataIdentity. End tags seen outside an asset pop it, so each asset is built with the
 * identity stack as it stands when its tag opens. The parser is closed in a finally block.
 */
package com.telvano.soccerlogoquiz.database;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.telvano.soccerlogoquiz.object.BaseObject;
import com.telvano.soccerlogoquiz.object.QuizAsset;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser {
	
	public static ArrayList<BaseObject> parseGames(Activity _activity, int _xml) throws XmlPullParserException, IOException {

		boolean inAsset = false;
		int id = 0;
		
		QuizAsset asset = null;
		
		DataIdentity dataIdentity = new DataIdentity();
		ArrayList<BaseObject> arr = new ArrayList<BaseObject>();
		
		Resources res = _activity.getResources();
		XmlResourceParser parser = res.getXml(_xml);
		
		try {
			int event = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != event) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase("asset")) {
						inAsset = true;
						// The shared DataIdentity is passed in its state at this start tag, and
						// the id counter advances once per asset.
						asset = new QuizAsset(id++, dataIdentity);
			        } else if (parser.getName().equalsIgnoreCase("path")) {
			        	// nextText() consumes the element's text and stops on its end tag.
			        	// parser.next() below then moves past that end tag, so the END_TAG case
			        	// never sees path or name tags.
			        	asset.path(parser.nextText().trim());
			        } else if (parser.getName().equalsIgnoreCase("name")) {
			        	asset.name(parser.nextText().trim());
			        } else if (!parser.getName().equalsIgnoreCase("root")) {
			        	String identityString = parser.getAttributeValue(null, "value");
			        	if (null != identityString && !identityString.isEmpty()) {
			        		dataIdentity.add(identityString);
			        	}
			        }
					break;
				case XmlPullParser.END_TAG:
					// Inside an asset, only the asset's own end tag matters. Other end tags there
					// are ignored, so the identity stack is not popped within an asset.
					if (inAsset) {
			        	if (parser.getName().equalsIgnoreCase("asset")) {
			        		arr.add(asset);
			        		inAsset = false;
			        	}
					} else {
			        	//up identifier (hash)
			        	dataIdentity.up();
					}				
					break;
			    }
			
				event = parser.next();
			}
		} finally {
			// Releases the resource parser, also when parsing throws.
			parser.close();
		}
		
		return arr;
	}
}
