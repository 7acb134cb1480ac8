/*
 * Parses an app-info XML stream with Android's pull parser into one AppInfo, filling version,
 * description and url from the text of matching elements.
 */
package com.kk.beautifulgirl.util;

import android.util.Xml;

import com.kk.beautifulgirl.domain.AppInfo;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class PullApp {
	
	private static final String TAG = "PullApp";
	
	/** Reads the version, description and url elements of the app info XML. */
	public static AppInfo pullApp(InputStream in) throws Exception {
		AppInfo app = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "utf-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The first event after setInput is START_DOCUMENT, so the AppInfo exists before
				// any START_TAG uses it.
				app = new AppInfo();
				break;
			case XmlPullParser.START_TAG:
				if (parser.getName().equals("version")) {
					// nextText leaves the parser on the end tag. A repeated element overwrites the
					// earlier value, and other tags are skipped.
					app.setVersion(parser.nextText());
				} else if (parser.getName().equals("description")) {
					app.setDescription(parser.nextText());
				} else if (parser.getName().equals("url")) {
					app.setUrl(parser.nextText());
				}
				break;
			}
			eventType = parser.next();
		}
		return app;
	}
}
