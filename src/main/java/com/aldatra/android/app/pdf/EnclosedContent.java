package com.aldatra.android.app.pdf;

/**
 * Content written between a begin and an end keyword (for example "stream" ... "endstream"),
 * each keyword optionally on its own line.
 */
public class EnclosedContent {

	private String beginKeyword = "";
	private String endKeyword = "";
	protected final StringBuilder content = new StringBuilder();

	public EnclosedContent() {
	}

	public void setBeginKeyword(String keyword, boolean newLineBefore, boolean newLineAfter) {
		beginKeyword = (newLineBefore ? "\n" : "") + keyword + (newLineAfter ? "\n" : "");
	}

	public void setEndKeyword(String keyword, boolean newLineBefore, boolean newLineAfter) {
		endKeyword = (newLineBefore ? "\n" : "") + keyword + (newLineAfter ? "\n" : "");
	}

	public void addContent(String value) {
		content.append(value);
	}

	public int length() {
		return content.length();
	}

	public String toPDFString() {
		return beginKeyword + content + endKeyword;
	}
}
