package com.aldatra.android.app.pdf;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a PDF document as a string of single-byte characters (one char per byte, ISO-8859-1):
 * pages of text, lines and RGB images in the standard Type1 fonts, coordinates in points with y
 * growing upward.
 */
public class PDFWriter {

	private final int width;
	private final int height;
	private final List<Stream> pages = new ArrayList<>();
	/** base font name to resource name (F1, F2, ...), with its subtype */
	private final Map<String, String> fonts = new LinkedHashMap<>();
	private final Map<String, String> fontSubtypes = new LinkedHashMap<>();
	/** image resource name to its image object (dictionary and stream) */
	private final Map<String, String> images = new LinkedHashMap<>();
	private String currentFont;
	private Stream page;

	public PDFWriter(int width, int height) {
		this.width = width;
		this.height = height;
		setFont("Type1", "Helvetica");
		newPage();
	}

	public void newPage() {
		page = new Stream();
		pages.add(page);
	}

	public void setFont(String subtype, String baseFont) {
		String name = fonts.get(baseFont);
		if (name == null) {
			name = "F" + (fonts.size() + 1);
			fonts.put(baseFont, name);
			fontSubtypes.put(baseFont, subtype);
		}
		currentFont = name;
	}

	public void addText(int left, int bottom, int fontSize, String text) {
		addTextOperand(left, bottom, fontSize, "(" + escape(text) + ")");
	}

	public void addTextAsHex(int left, int bottom, int fontSize, String hex) {
		addTextOperand(left, bottom, fontSize, "<" + hex + ">");
	}

	private void addTextOperand(int left, int bottom, int fontSize, String operand) {
		page.addContent("BT /" + currentFont + " " + fontSize + " Tf " + left + " " + bottom
				+ " Td " + operand + " Tj ET\n");
	}

	public void addLine(int fromLeft, int fromBottom, int toLeft, int toBottom) {
		page.addContent(fromLeft + " " + fromBottom + " m " + toLeft + " " + toBottom + " l S\n");
	}

	public void addImage(int left, int bottom, int width, int height, Bitmap bitmap) {
		String name = "Im" + (images.size() + 1);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		StringBuilder data = new StringBuilder(pixels.length * 3);
		for (int pixel : pixels) {
			data.append((char) ((pixel >> 16) & 0xff)).append((char) ((pixel >> 8) & 0xff))
					.append((char) (pixel & 0xff));
		}
		Stream stream = new Stream();
		stream.addContent(data.toString());
		images.put(name, "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
				+ " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Length " + stream.length()
				+ " >>\n" + stream.toPDFString());
		page.addContent("q " + width + " 0 0 " + height + " " + left + " " + bottom + " cm /"
				+ name + " Do Q\n");
	}

	private static String escape(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c == '(' || c == ')' || c == '\\') {
				out.append('\\');
			}
			out.append(c < 256 ? c : '?');
		}
		return out.toString();
	}

	/** The whole document: header, numbered objects, cross-reference table and trailer. */
	public String asString() {
		List<String> objects = new ArrayList<>();
		// 1: catalog, 2: page tree, 3: resources, then fonts, images, and a content + page pair
		// per page.
		int firstFont = 4;
		int firstImage = firstFont + fonts.size();
		int firstPage = firstImage + images.size();
		StringBuilder kids = new StringBuilder();
		for (int i = 0; i < pages.size(); i++) {
			kids.append(firstPage + 2 * i + 1).append(" 0 R ");
		}
		objects.add("<< /Type /Catalog /Pages 2 0 R >>");
		objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
		StringBuilder resources = new StringBuilder("<< /Font <<");
		int n = firstFont;
		for (Map.Entry<String, String> font : fonts.entrySet()) {
			resources.append(" /").append(font.getValue()).append(' ').append(n++).append(" 0 R");
		}
		resources.append(" >> /XObject <<");
		for (String image : images.keySet()) {
			resources.append(" /").append(image).append(' ').append(n++).append(" 0 R");
		}
		objects.add(resources.append(" >> >>").toString());
		for (String baseFont : fonts.keySet()) {
			objects.add("<< /Type /Font /Subtype /" + fontSubtypes.get(baseFont) + " /BaseFont /"
					+ baseFont + " /Encoding /WinAnsiEncoding >>");
		}
		objects.addAll(images.values());
		for (int i = 0; i < pages.size(); i++) {
			Stream content = pages.get(i);
			objects.add("<< /Length " + content.length() + " >>\n" + content.toPDFString());
			objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height
					+ "] /Resources 3 0 R /Contents " + (firstPage + 2 * i) + " 0 R >>");
		}
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1)
				+ "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.size(); i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
		}
		int xrefOffset = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1)
				.append(" /Root 1 0 R >>\nstartxref\n").append(xrefOffset).append("\n%%EOF\n");
		return pdf.toString();
	}
}
