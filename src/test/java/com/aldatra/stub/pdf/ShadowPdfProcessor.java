/*
 * Stand-in for the device's PDF renderer: on Android 15 PdfRenderer draws through PdfProcessor and
 * the native pdfium library, which Robolectric (the host here) does not have. This shadow reads the
 * document's pages and their sizes (each page's /MediaBox), so PdfRenderer and its pages work as on
 * a device; a page is rendered as the blank sheet its caller prepared, with no content drawn.
 */
package com.aldatra.stub.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PdfProcessor.class, isInAndroidSdk = false)
public class ShadowPdfProcessor {
    /**
     * Matches a /Type /Page dictionary and its own /MediaBox found before any '>', capturing the
     * box's four corner numbers. The \b keeps out /Pages. A box inherited from a parent node is
     * not matched.
     */
    private static final Pattern PAGE = Pattern.compile(
            "/Type\\s*/Page\\b[^>]*?/MediaBox\\s*\\[\\s*(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s*\\]");
    /** Each page's width and height, in points. */
    private final List<int[]> pages = new ArrayList<>();

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            bytes = in.readAllBytes();
        }
        // ISO-8859-1 turns each byte into one char, so binary streams in the file can't break
        // decoding.
        Matcher page = PAGE.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        while (page.find()) {
            // Width is upper-right x minus lower-left x, and height is the same for y, truncated
            // to int: [0 0 595.5 842] gives 595 by 842.
            pages.add(new int[] {
                    (int) (Double.parseDouble(page.group(3)) - Double.parseDouble(page.group(1))),
                    (int) (Double.parseDouble(page.group(4)) - Double.parseDouble(page.group(2)))});
        }
        // A file with no matched page makes create throw, so opening it fails.
        if (pages.isEmpty()) throw new IOException("file not in a supported document format");
    }

    @Implementation
    protected int getNumPages() {
        return pages.size();
    }

    @Implementation
    protected int getPageWidth(int index) {
        // An index outside the parsed pages throws from the list.
        return pages.get(index)[0];
    }

    @Implementation
    protected int getPageHeight(int index) {
        return pages.get(index)[1];
    }

    @Implementation
    protected void renderPage(int index, Bitmap destination, Rect clip, Matrix transform, RenderParams params, boolean renderFormFields) {
    }

    /**
     * Retaining, releasing and destroying have nothing to do here: the only state kept is the list
     * of page sizes, which needs no freeing.
     */
    @Implementation
    protected void retainPage(int index) {
    }

    @Implementation
    protected void releasePage(int index) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
    }
}
