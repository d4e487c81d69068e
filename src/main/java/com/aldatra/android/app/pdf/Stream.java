/*
 * Encloses content between the PDF keywords stream and endstream.
 */
package com.aldatra.android.app.pdf;

public class Stream extends EnclosedContent {

	public Stream() {
		super();
		setBeginKeyword("stream", false, true);
		setEndKeyword("endstream", false, true);
	}
}
