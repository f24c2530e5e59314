/*
 * Replaces the media store with Album, a content provider under the "media" authority that numbers
 * inserted images and maps each number to a file in a temporary directory, and sends writes to the
 * image URI ending in 1 into that directory's file "1". The test calls previewImage on a volunteer
 * page's bridge, builds the GalleryJSActivity the bridge starts, and checks the opening page and a
 * swipe by their "n/total" labels. It then saves the shown image through the confirm dialog and
 * expects the success toast and a non-empty file.
 */
package com.belbevik.xtjs_android.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.component_volunteer.VolunteerWebTest;
import com.belbevik.component_volunteer.web.MyXtJsInterface;
import com.belbevik.component_volunteer.web.WebFrgAty;
import com.belbevik.sd.LocalServer;
import com.belbevik.xtjs_android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * A page's image preview (previewImage): it opens at the page's current image, swipes through
 * the others, and saves the shown image to the album.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryJSActivityTest {

    /** The device's album as the platform's media store keeps it: each image a file. */
    public static class Album extends ContentProvider {
        /**
         * A temporary directory whose name carries the nano time, so files from earlier runs are
         * not picked up.
         */
        static final File DIR = new File(System.getProperty("java.io.tmpdir"), "album-" + System.nanoTime());
        /**
         * Counts inserts; the first insert returns the URI ending in 1, the one whose writes are
         * routed to a file.
         */
        static int count;

        @Override
        public boolean onCreate() {
            return DIR.mkdirs();
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the running count, e.g. the first insert into the external images URI
            // returns that URI plus /1.
            return Uri.withAppendedPath(uri, String.valueOf(++count));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            // Any query answers with one _data row holding the path of the file named by the URI's
            // last segment.
            cursor.addRow(new Object[]{new File(DIR, uri.getLastPathSegment()).getAbsolutePath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row updated, whatever the values.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }
    }

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /**
     * Text of the gallery_tv label on the page at the position; this throws if that page is not
     * laid out.
     */
    private static String page(RecyclerView pages, int position) {
        return ((TextView) pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gallery_tv)).getText().toString();
    }

    @Test
    public void previewOpensAtTheCurrentImageSwipesAndSaves() throws Exception {
        // Album is registered under "media", the authority of the MediaStore image URIs.
        Robolectric.setupContentProvider(Album.class, "media");
        // Both external and internal image URIs get a writer, so the save reaches Album.DIR/1
        // whichever collection it inserts into.
        for (Uri album : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.INTERNAL_CONTENT_URI}) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(
                    Uri.withAppendedPath(album, "1"), () -> {
                        try {
                            return new FileOutputStream(new File(Album.DIR, "1"));
                        } catch (FileNotFoundException e) {
                            // The supplier cannot throw checked exceptions, so a missing file path
                            // becomes an unchecked failure.
                            throw new IllegalStateException(e);
                        }
                    });
        }
        // The save needs write access to external storage, granted here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String photo = LocalServer.start() + "files/volunteer_photo.png";
        WebFrgAty screen = VolunteerWebTest.open(LocalServer.start() + "files/volunteer.html");
        ShadowWebView web = shadowOf(VolunteerWebTest.webView(screen));
        MyXtJsInterface bridge = (MyXtJsInterface) web.getJavascriptInterface("_xt_js_bridge_");
        // current is zero-based: 1 opens the second of three URLs, labelled 2/3; the query
        // suffixes make three distinct URLs for the same file.
        bridge.previewImage("{\"name\":\"previewImage\",\"params\":{\"current\":1,\"showMenu\":true,\"urls\":[\""
                + photo + "?a\",\"" + photo + "?b\",\"" + photo + "?c\"]}}");
        // The bridge starts the preview from queued main-looper work.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GalleryJSActivity preview = Robolectric.buildActivity(GalleryJSActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager2 pager = preview.findViewById(R.id.gallery_viewpager);
        // ViewPager2's first child is the RecyclerView holding its pages.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", page(pages, 1));
        // Jumps without smooth scrolling, so one idle is enough to lay out page 2.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", page(pages, 2));

        // Saving asks for confirmation first; the dialog's positive button carries out the save.
        pages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.gallery_down).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        LocalServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The bytes reached Album.DIR/1 through the registered output stream.
        assertTrue(new File(Album.DIR, "1").length() > 0);
    }
}
