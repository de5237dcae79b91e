/*
 * Robolectric tests that start Brivotec2Activity fresh before each test, then check its startup
 * effects and drive the static NativeUtils and NativePdfRenderer calls against Robolectric's audio
 * manager and recorded activity starts, using a PDF built in memory with PDFBox so page sizes and
 * filled areas are known.
 */
package de.brivotec.brivotec2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Brivotec2ActivityTest
{
    private Brivotec2Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Brivotec2Activity.class).setup().get();
    }

    @Test
    public void startSavesContextAndKeepsScreenOn() {
        assertSame(RuntimeEnvironment.getApplication(), Brivotec2Activity.appContext());
        // Masking checks only the keep-screen-on bit, so other window flags don't affect the
        // result.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void volumeStepsMusicStream() {
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // From 5, one step up must give 6 and one step down 5 again, so each call moves the music
        // stream by exactly one.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        NativeUtils.handleVolumeUp();
        assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        NativeUtils.handleVolumeDown();
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void installApkStartsInstallerOnlyForPackageArchive() throws Exception {
        File text = File.createTempFile("not", ".apk");
        Files.writeString(text.toPath(), "no package");
        // A text file with an .apk suffix must be refused and start nothing, so the name alone is
        // not enough.
        assertFalse(NativeUtils.installApk(text.getPath()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertTrue(NativeUtils.installApk(new File("target/resources.ap_").getAbsolutePath()));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, intent.getAction());
        // The APK goes out as a content URI of the app's provider, with exactly NEW_TASK plus a
        // read grant so the installer can open it.
        assertEquals("content", intent.getData().getScheme());
        assertEquals("de.brivotec.brivotec2.qtprovider", intent.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
    }

    @Test
    public void renderPdfDataDrawsEachPageAtGivenDpi() throws Exception {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        PDRectangle[] sizes = {new PDRectangle(200, 100), new PDRectangle(100, 300)};
        try (PDDocument document = new PDDocument()) {
            for (PDRectangle size : sizes) {
                PDPage page = new PDPage(size);
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.setNonStrokingColor(java.awt.Color.RED);
                    content.addRect(0, 0, size.getWidth() / 2, size.getHeight() / 2);
                    content.fill();
                }
            }
            document.save(pdf);
        }
        File tmp = new File(System.getProperty("java.io.tmpdir"));
        // Counting temp entries first lets the last assertion show that rendering, even the failed
        // call, leaves no temporary files.
        int files = tmp.list().length;
        Bitmap[] pages = NativePdfRenderer.renderPdfData(pdf.toByteArray(), 144, 36);
        assertEquals(2, pages.length);
        for (int i = 0; i < 2; i++) {
            // The first dpi scales width and the second height, at 72 points per inch: 200 by 100
            // points becomes 400 by 50 pixels, and 100 by 300 becomes 200 by 150.
            int w = (int) sizes[i].getWidth() * 144 / 72, h = (int) sizes[i].getHeight() * 36 / 72;
            assertEquals(w, pages[i].getWidth());
            assertEquals(h, pages[i].getHeight());
            // PDF y runs upward, so the filled quarter lands in the lower left: on page one (100,
            // 37) must be red and (300, 12) not.
            assertEquals(Color.RED, pages[i].getPixel(w / 4, h * 3 / 4));
            assertNotEquals(Color.RED, pages[i].getPixel(w * 3 / 4, h / 4));
        }
        assertNull(NativePdfRenderer.renderPdfData("no pdf".getBytes(), 144, 36));
        assertEquals(files, tmp.list().length);
    }
}
