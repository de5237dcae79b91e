/*
 * Renders each page of an in-memory PDF to bitmaps at caller-given horizontal and vertical DPI.
 * The bytes are written to a temporary file, which is opened read-only as a descriptor for the
 * platform PdfRenderer. Every page is drawn into its own ARGB bitmap, and an IOException returns
 * null instead of an array.
 */
package de.brivotec.brivotec2;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NativePdfRenderer
{

    public static Bitmap[] renderPdfData(byte[] pdfData, double dpi_x, double dpi_y)
    {

        try {
            ParcelFileDescriptor fd = getFileDescriptor(pdfData);

            PdfRenderer renderer = new PdfRenderer(fd);
            int page_count = renderer.getPageCount();
            Bitmap bmp[] = new Bitmap[page_count];
            for (int i = 0; i < page_count; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Android PDF pt is 1/72 inch, map pixel to pt at 72 DPI
                int w = (int) (page.getWidth() * dpi_x / 72);
                // A 612 pt wide page at 150 DPI gives 612 * 150 / 72 = 1275 px, and the int cast
                // drops any fraction.
                int h = (int) (page.getHeight() * dpi_y / 72);
                bmp[i] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                page.render(bmp[i], null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next openPage.
                page.close();
            }
            renderer.close();

            return bmp;
        } catch(IOException e) {}

        return null;
    }

    private static ParcelFileDescriptor getFileDescriptor(byte[] pdfData) throws IOException
    {
        //Create cache temp file
        File cache = File.createTempFile("temp", null);
        FileOutputStream fos = new FileOutputStream(cache);
        fos.write(pdfData);
        fos.close();
        //Open read-only
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(cache, ParcelFileDescriptor.MODE_READ_ONLY);
        cache.delete();
        return fd;
    }

}
