/*
 * Builds one PDF document, as a string, laying out a workout: a centered title and date, distance
 * and total time, an intensity key image, then each set of each set group, and a centered footer
 * with a logo. generatePDF drives the layout by passing a vertical cursor, currentTop, through the
 * add helpers. Each helper draws at that height and returns a new, lower cursor, since y values
 * shrink going down the page. A new page starts when the cursor nears the bottom margin, and
 * outputToFile writes the finished string to external storage.
 */
package com.aldatra.android.app.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;

import com.aldatra.android.app.R;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.Zone;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Utility to generate pdf file per workout record.
 * 
 */

public class PDFUtil {

	/**
	 * Layout sizes below are in PDF points, matching the 612 by 936 page created in generatePDF.
	 */
	private static final int MIN_MARGIN = 25;
	private static final int LEFT_MARGIN = 60;
	private static final int TOP_MARGIN = 100;
	private static final int WORKOUT_WIDTH = 350;
	private static final int SET_HEIGHT = 40;
	private static final int SET_HEIGHT_SMALL = 15;
	private static final int SET_GROUP_HEIGHT = SET_HEIGHT_SMALL;
	private static final int SET_MARGIN = 50;
	private static final int LINE_MARGIN = 25;
	private static final int COLUMN_WIDTH = 60;

	private static final int FONT_SIZE_LARGE = 18;
	private static final int FONT_SIZE_MEDIUM = 14;
	private static final int FONT_SIZE_SMALL = 12;

	private static final String TITLE = "AldaTra Workout";
	private static final int SPACING_MEDIUM = 25;

	/**
	 * Generate PDF per workout record.
	 * 
	 * @param workout
	 * @param context
	 * @return pdf content in string format.
	 */
	public static String generatePDF(Workout workout, Context context) {

		// Folio paper size in portrait, in points
		PDFWriter pdfWriter = new PDFWriter(612, 936);

		// Open the image as a bitmap
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// inScaled false keeps the bitmap at its resource pixel size instead of scaling it to the
		// screen density.
		opts.inScaled = false;
		Bitmap mspLogo = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.msp_black, opts);
		// The logo sits in the top-left corner, 40 by 30 points.
		pdfWriter.addImage(30, 871, 40, 30, mspLogo);

		opts = new BitmapFactory.Options();
		opts.inScaled = false;
		Bitmap mspIntensityKey = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.zone_arrow, opts);
		// The header starts at y 886 and addTitleHeader returns 644, so with the extra 5-point gap
		// the first group starts at 639.
		int currentTop = addTitleHeader(context, pdfWriter, workout, 886,
				mspIntensityKey) - 5;
		int index = 0;

		Set set;
		for (SetGroup setGroup : workout.getSetGroups()) {
			List<Set> sets = setGroup.getSets();
			currentTop -= 5;
			currentTop = addSetGroupHeader(pdfWriter, setGroup, currentTop);
			for (int i = 0; i < sets.size(); i++) {
				set = sets.get(i);
				// For font 12 in a 15-point row this is 15/2 + 12/2 = 7 + 6 = 13 for every set.
				int centerVertical = getCenterVertical(FONT_SIZE_SMALL,
						SET_HEIGHT_SMALL);
				// index numbers sets across all groups, starting at 1, and does not restart for
				// each group.
				index += 1;
				currentTop = addWorkoutSet(pdfWriter, context, set, index,
						currentTop, centerVertical, true);
				// Make sure it doesn't run out of a page.
				if (currentTop < TOP_MARGIN + SET_HEIGHT + 20) {
					pdfWriter.newPage();
					currentTop = 936 - MIN_MARGIN;
				}
			}
		}

		// The closing rule is drawn at the top margin, y 100, on whichever page is current.
		pdfWriter.addLine(LINE_MARGIN, TOP_MARGIN, 612 - LINE_MARGIN,
				TOP_MARGIN - 2);

		addCopyRight(pdfWriter, mspLogo);
		// The logo is recycled only after addCopyRight has drawn it a second time, in the footer.
		mspLogo.recycle();

		return pdfWriter.asString();
	}

	/**
	 * Workout copyright at the end of the page.
	 * 
	 * @param pdfWriter
	 * @param image
	 */
	private static void addCopyRight(PDFWriter pdfWriter, Bitmap image) {

		String streamable = "Official workout by AldaTra "
				+ TimeUtils.getCurrentDate();
		String copyright = "  AldaTra " + TimeUtils.getCurrentYear();
		Typeface typeface = Typeface.create("Helvetica", Typeface.NORMAL);
		int length = getTextLength(streamable, FONT_SIZE_MEDIUM, typeface);
		int copyrightLength = getTextLength(copyright, FONT_SIZE_MEDIUM,
				typeface);
		// Each footer line is centered on its own measured width; a 300-point line gives (612 -
		// 300) / 2 = 156.
		int marginToCenter = getMarginToCenter(length, 612);

		int copyRightMargin = getMarginToCenter(copyrightLength, 612);

		// Copyright sign (0xA9)
		pdfWriter.addTextAsHex(marginToCenter, 80, FONT_SIZE_MEDIUM, "a9");
		pdfWriter.addText(marginToCenter, 80, FONT_SIZE_MEDIUM, streamable);
		pdfWriter.addText(copyRightMargin, 62, FONT_SIZE_MEDIUM, copyright);

		// The footer logo is centered as if it were 32 wide, giving (612 - 32) / 2 = 290.
		pdfWriter.addImage(
				getMarginToCenter(32, 612), 26, 40, 30, image);
	}

	/**
	 * Each header row steps down 18 points: title at 886, date 868, rule 850, distance 832, total
	 * time 814, key image at 680, rule at 662, and the method returns 644.
	 */
	private static int addTitleHeader(Context context, PDFWriter pdfWriter,
			Workout workout, int currentTop, Bitmap image) {

		// Title
		pdfWriter.setFont("Type1", "Helvetica-Bold");
		String title = TITLE;
		Typeface typeface = Typeface.create("Helvetica", Typeface.BOLD);
		int length = getTextLength(title, FONT_SIZE_LARGE, typeface);
		int marginToCenter = getMarginToCenter(length, 612);
		pdfWriter.addText(marginToCenter, currentTop, FONT_SIZE_LARGE, title);

		currentTop = currentTop - FONT_SIZE_LARGE;
		pdfWriter.setFont("Type1", "Helvetica");
		// Date
		String strDate = TimeUtils.getCurrentDate();
		length = getTextLength(strDate, FONT_SIZE_MEDIUM,
				Typeface.create("Helvetica", Typeface.NORMAL));
		marginToCenter = getMarginToCenter(length, 612);
		pdfWriter.addText(marginToCenter, currentTop, FONT_SIZE_MEDIUM, strDate);

		// Horizontal Line
		currentTop = currentTop - FONT_SIZE_LARGE;
		pdfWriter.addLine(LINE_MARGIN, currentTop, 612
				- LINE_MARGIN, currentTop - 2);

		// Distance and Total time
		currentTop = currentTop - FONT_SIZE_LARGE;
		pdfWriter.setFont("Type1", "Helvetica-Bold");
		pdfWriter.addText(LEFT_MARGIN, currentTop, FONT_SIZE_MEDIUM, "Distance : ");
		pdfWriter.setFont("Type1", "Helvetica");
		// Values start at x 168, so they line up in one column after both bold labels.
		pdfWriter.addText(168, currentTop,
				FONT_SIZE_MEDIUM, "" + StringUtils.getWorkoutDistanceDisplay(workout.getTotalDistance()));
		currentTop = currentTop - FONT_SIZE_LARGE;
		pdfWriter.setFont("Type1", "Helvetica-Bold");
		pdfWriter
				.addText(LEFT_MARGIN, currentTop, FONT_SIZE_MEDIUM, "Total Time : ");
		pdfWriter.setFont("Type1", "Helvetica");
		pdfWriter.addText(168, currentTop,
				FONT_SIZE_MEDIUM, TimeUtils.getTimeDisplay(context, workout.getTotalTime(), true));

		// The extra 24 points leave a gap below the total time row before the key.
		currentTop = addZoneKey(pdfWriter, currentTop - 24, image);
		pdfWriter.addLine(LINE_MARGIN, currentTop, 612
				- LINE_MARGIN, currentTop);
		currentTop = currentTop - FONT_SIZE_LARGE;

		return currentTop;
	}

	/**
	 * @param pdfWriter
	 * @param currentTop
	 * @param image
	 * @return int
	 */
	private static int addZoneKey(PDFWriter pdfWriter, int currentTop,
			Bitmap image) {

		pdfWriter.setFont("Type1", "Helvetica-Bold");

		// Moving down 110 makes room for the 100-point-tall image plus a 10-point gap.
		currentTop = currentTop - 110;
		pdfWriter.addImage(50, currentTop, 562, 100, image);

		// Zone Color
		String intensity = "Intensity";
		int length2 = getTextLength(intensity, FONT_SIZE_MEDIUM,
				Typeface.create("Helvetica", Typeface.NORMAL));
		int marginToCenter = getMarginToCenter(length2, 612);
		// The label sits 90 points above the image's y coordinate.
		pdfWriter.addText(marginToCenter, currentTop + 90, FONT_SIZE_MEDIUM,
				intensity);

		currentTop = currentTop - FONT_SIZE_LARGE;
		return currentTop;
	}

	/**
	 * The width comes from Android text metrics at fontSize, truncated to an int, and is then used
	 * as PDF points.
	 */
	private static int getTextLength(String text, int fontSize,
			Typeface typeface) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		paint.setTypeface(typeface);
		return (int) paint.measureText(text);
	}

	private static int addSetGroupHeader(PDFWriter pdfWriter,
			SetGroup setGroup, int currentTop) {

		String display = setGroup.getDisplay();
		// The group title baseline is getCenterVertical(12, 15) = 13 points below the cursor.
		int setGroupMargin = currentTop - getCenterVertical(FONT_SIZE_SMALL,
				SET_GROUP_HEIGHT);
		// A group with null display text draws nothing and leaves the cursor unchanged; otherwise
		// the cursor moves down 20.
		if (display != null) {
			pdfWriter.setFont("Type1", "Helvetica-Bold");
			pdfWriter.addText(40, setGroupMargin, FONT_SIZE_LARGE,
					display);
			pdfWriter.setFont("Type1", "Helvetica");
			currentTop -= 20;
		}

		return currentTop;
	}

	private static int addWorkoutSet(PDFWriter pdfWriter, Context context, Set set, int index,
			int currentTop, int centerVertical, boolean fromLeft) {

		// The zone text, the set description and the note offsets all use this baseline.
		int lastTop = currentTop - centerVertical;

		String strDistance = String.valueOf(set.getReps());
		String strSetDistance = StringUtils.getWorkoutDistanceDisplay(set.getDistance());
		String strStroke = Set.getStrokeDisplay(set.getStroke());
		Zone zone = set.getZone();
		// A null zone draws an empty string in the zone column at x 70.
		String strZone = zone == null? "": StringUtils.getZoneDisplay(context, zone);
		String distanceString = strDistance + " X " + strSetDistance + " " + strStroke
				+ (set.getInterval() > 0? " @ " +
						TimeUtils.getTimeDisplay(context, set.getInterval(), false): "");
		pdfWriter.addText(70, lastTop, FONT_SIZE_LARGE, strZone);
		// With fromLeft true, the description goes at x 210, right of the zone column; with false
		// it is drawn at x 70, over the zone text.
		if (fromLeft) {
			pdfWriter.addText(210, lastTop, FONT_SIZE_LARGE, distanceString);
		} else {
			pdfWriter.addText(70, lastTop, FONT_SIZE_LARGE, distanceString);
		}

		String notes = set.getNotes();
		if (notes != null && !notes.isEmpty()) {
			// Notes wrap to the width between x 210 and the right margin: 612 - 210 - 25 = 377
			// points.
			String[] lines = getLines(notes, 612 - 210 - MIN_MARGIN, Typeface.create("Helvetica", Typeface.NORMAL),
					FONT_SIZE_LARGE);

			// Line i is drawn (i + 1) * 18 below the baseline, and each line after the first
			// lowers the returned cursor by 18.
			for (int i = 0; i < lines.length; i++) {
				if (i != 0) {
					currentTop -= FONT_SIZE_LARGE;
				}

				pdfWriter.addText(210, lastTop
						- (i + 1) * FONT_SIZE_LARGE, FONT_SIZE_LARGE,
						lines[i]);
			}
		}

		// A set with notes steps down another 40, so three note lines give 2 * 18 + 40 = 76; a set
		// without notes steps down 20.
		if (notes != null && !notes.isEmpty()) {
			currentTop -= SET_HEIGHT;
		} else {
			currentTop -= 20;
		}

		return currentTop;
	}

	// Splits the text into roughly equal chunks that each fit the column width.
	private static String[] getLines(String text, int columnLength,
			Typeface typeface, int size) {

		// The line count is the width divided by the column, rounded up: 900 / 377 is 2 remainder
		// 146, so 3 lines.
		int length = getTextLength(text, size, typeface);
		int set = length / columnLength;
		int modulus = length % columnLength;

		if (modulus > 0) {
			set = set + 1;
		}
		String[] lines = new String[set];

		int from = 0;
		int to = 0;
		for (int j = 0; j < set - 1; j++) {
			from = to;
			// Breaks are by character count, not measured width: 30 characters in 3 lines break at
			// 10 and 20, and the last line takes the rest.
			to = (text.length() * (j + 1)) / set;
			lines[j] = text.substring(from, to);
		}
		// When the text width is zero there are zero lines and no last slot to fill.
		if (lines.length > 0) {
			lines[lines.length - 1] = text.substring(to, text.length());
		}

		return lines;
	}

	/**
	 * For 100-wide text, (612 - 100) / 2 = 256; integer division drops any half point.
	 */
	private static int getMarginToCenter(int textWidth, int canvasWidth) {
		return (canvasWidth - textWidth) / 2;
	}

	/**
	 * For font 12 in a 15-point box the result is 7 + 6 = 13; a font size of 0 adds no padding.
	 */
	private static int getCenterVertical(int fontFontSize,
			int fontSize) {
		int padding = (fontFontSize == 0) ? 0 : (fontFontSize / 2);
		return fontSize / 2 + padding;
	}

	// Returns whether the file was written, false when it could not be created or written.
	public static boolean outputToFile(String fileName, String pdfString) {

		// The file name is joined to the external storage root, and FileOutputStream truncates any
		// existing file before writing.
		File file = new File(Environment.getExternalStorageDirectory() + "/"
				+ fileName);

		try {
			file.createNewFile();
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(file);
				// ISO-8859-1 turns each char into one byte, so chars 0 to 255 keep their values.
				fos.write(pdfString.getBytes("ISO-8859-1"));
				fos.close();
				return true;
			} catch (FileNotFoundException e1) {
			}
		} catch (IOException e) {
		}
		return false;
	}
}
