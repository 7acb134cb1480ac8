/*
 * Checks that PullApp.pullApp reads an update description from XML, where the version, description
 * and url elements under info fill the matching AppInfo fields, and an element left out of the XML
 * leaves its field null.
 */
package com.kk.beautifulgirl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.kk.beautifulgirl.domain.AppInfo;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullAppTest {
	private static AppInfo pull(String xml) throws Exception {
		// Encoded as UTF-8, so the Chinese description survives the trip through bytes.
		return PullApp.pullApp(new ByteArrayInputStream(xml.getBytes("utf-8")));
	}

	@Test
	public void fillsAppInfoAndLeavesMissingElementsNull() throws Exception {
		AppInfo app = pull("<info><version>1.2</version><description>新版</description><url>http://x/a.apk</url></info>");
		assertEquals("1.2", app.getVersion());
		assertEquals("新版", app.getDescription());
		assertEquals("http://x/a.apk", app.getUrl());
		assertNull(pull("<info><version>2</version></info>").getUrl());
	}
}
