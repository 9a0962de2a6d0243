/*
 * Hides a photo and a video through AppGlobal.moveFile, then drives LockscreenActivity over them.
 * The tests check the list and its empty view, the preview intents with their extras, and unhiding
 * a selected item, which restores the file and drops its record. A second test covers the locker
 * with nothing hidden.
 */
package talsavel.photovideogallery.technology;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import talsavel.photovideogallery.technology.Activity.LockscreenActivity;
import talsavel.photovideogallery.technology.Activity.PreviewActivity;
import talsavel.photovideogallery.technology.Utils.AppConstant;
import talsavel.photovideogallery.technology.Utils.AppGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The private locker: lists the hidden files, opens each in the preview and unhides a selected one.
 */
@RunWith(RobolectricTestRunner.class)
public class LockerTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
    }

    @Test
    public void listsPreviewsAndUnhides() throws Exception {
        File photo = TestFiles.png("Camera/a.png", 40, 30);
        File video = TestFiles.write("Movies/b.mp4", new byte[]{1, 2, 3});
        AppGlobal.moveFile(ctx, AppConstant.HIDDEN_DIR_PATH, photo.getPath() + "," + video.getPath(), "image");
        File hiddenPhoto = new File(AppConstant.HIDDEN_DIR_PATH, "a.png");

        LockscreenActivity locker = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        idle();
        RecyclerView rv = locker.findViewById(R.id.rvPrivate);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, locker.findViewById(R.id.llPrivateEmpty).getVisibility());

        // The click listener sits on the llImageVideo child inside each row, not on the row
        // itself.
        item(rv, 0).performClick();
        Intent preview = shadowOf(locker).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("privateImage", preview.getStringExtra("from"));
        // The preview gets every hidden item, not just the tapped one, so the map holds 2 entries.
        assertEquals(2, ((HashMap<?, ?>) preview.getSerializableExtra("privateData")).size());
        item(rv, 1).performClick();
        preview = shadowOf(locker).getNextStartedActivity();
        // The video row gives privateVideo, and "position" is the index that was tapped.
        assertEquals("privateVideo", preview.getStringExtra("from"));
        assertEquals(1, preview.getIntExtra("position", -1));

        // A long press selects the row, and Unhide then moves the photo back to its original path.
        item(rv, 0).performLongClick();
        shadowOf(locker).clickMenuItem(R.id.actionUnhide);
        idle();
        assertTrue(photo.exists());
        assertFalse(hiddenPhoto.exists());
        ArrayList<HashMap<String, String>> records = AppGlobal.getHashMapArrayPreferences(ctx, AppConstant.LOCK_PATH_STRING);
        assertEquals(1, records.size());
        // Only the video's record is left, still keyed by its original path.
        assertTrue(records.get(0).containsKey(video.getPath()));
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void emptyLockerShowsEmptyViewAndUnhidesNothing() {
        // Nothing was hidden in this test, so the list view is hidden and the empty view shows.
        LockscreenActivity locker = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        assertEquals(View.VISIBLE, locker.findViewById(R.id.llPrivateEmpty).getVisibility());
        assertEquals(View.GONE, locker.findViewById(R.id.rvPrivate).getVisibility());

        shadowOf(locker).clickMenuItem(R.id.actionUnhide);
        // Unhide with no selection only shows a toast.
        assertEquals("Please select atleast 1 media.", ShadowToast.getTextOfLatestToast());
    }

    private static View item(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llImageVideo);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
