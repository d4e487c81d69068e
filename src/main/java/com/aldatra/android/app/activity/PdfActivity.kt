/*
 * Renders every page of one cached PDF into a bitmap during onCreate and stacks the images in a
 * vertical list inside a ScrollView. The renderer and each page are closed by use blocks, so only
 * one page is open at a time, as PdfRenderer requires.
 */
package com.aldatra.android.app.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.aldatra.android.app.ImageUtils
import java.io.File

/**
 * Shows the workout PDF that the generators saved to cache/pdf/saved_pdf.pdf, one image a page.
 */
class PdfActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val pages = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(pages) })
        val file = File(File(cacheDir, ImageUtils.PDF_DIRECTORY), ImageUtils.PDF_NAME + ".pdf")
        PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
            for (i in 0 until renderer.pageCount) {
                renderer.openPage(i).use { page ->
                    val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                    // Pages can be transparent, so the bitmap is filled white first to keep empty
                    // areas from showing through.
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pages.addView(ImageView(this).apply {
                        adjustViewBounds = true
                        setImageBitmap(bitmap)
                    })
                }
            }
        }
    }

    /**
     * Up only finishes, returning to whichever screen opened this one.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
