/*
 * Drives MainActivity's save, share and home buttons and checks what each click leaves behind: a
 * JPEG the gallery then lists, a MediaStore insert wrapped in a share chooser, or a return to
 * CameraActivity. Every test starts from the fresh MainActivity that showPicture builds, and the
 * last one tests FileFinder alone on a temporary folder.
 */
package com.mw.hd.mirror.effect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureAndGalleryTest {
    /**
     * JUnit creates this folder fresh before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void showPicture() {
        // Static and set before buildActivity, so MainActivity already has a picture when it is
        // created.
        CameraActivity.sharedImage = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void saveWritesJpegAndGalleryListsIt() {
        activity.findViewById(R.id.btn_save).performClick();

        File[] saved = activity.getExternalFilesDir("MirrorEffects").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // getNextStartedActivity pops the oldest recorded intent, and the gallery is then built
        // from that same intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayImage.class.getName(), next.getComponent().getClassName());
        DisplayImage gallery = Robolectric.buildActivity(DisplayImage.class, next).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void shareInsertsMediaStoreEntryAndOpensChooser() {
        activity.findViewById(R.id.btn_share).performClick();

        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT; only the stream's prefix is checked,
        // so whatever follows the images collection URI may vary.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void homeReturnsToMirrorScreen() {
        activity.findViewById(R.id.home).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        // The mask tests this one flag, so others may be set too; isFinishing shows that finish
        // was called.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileFinderMatchesExtensionWithDotInNestedFolders() throws Exception {
        // Only a.jpg and sub/deeper/c.png match: b.JPG shows that matching is case sensitive, cjpg
        // that the dot is needed, and c.png that nested folders are searched.
        folder.newFile("a.jpg");
        folder.newFile("b.JPG");
        folder.newFile("cjpg");
        folder.newFolder("sub", "deeper");
        folder.newFile("sub/deeper/c.png");
        List<String> found = FileFinder.listFilesWithExtensions(folder.getRoot().getPath(), new String[]{"png", "jpg"});
        Collections.sort(found);

        assertEquals(Arrays.asList(new File(folder.getRoot(), "a.jpg").getAbsolutePath(),
                new File(folder.getRoot(), "sub/deeper/c.png").getAbsolutePath()), found);
        // A folder that doesn't exist yields an empty list rather than null or an exception.
        assertTrue(FileFinder.listFilesWithExtensions(new File(folder.getRoot(), "missing").getPath(), new String[]{"jpg"}).isEmpty());
    }
}
