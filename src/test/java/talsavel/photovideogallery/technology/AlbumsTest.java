/*
 * Robolectric tests of the album tabs in MainActivity and of the file moves in AppGlobal. The tab
 * tests write PNG and MP4 files into folders, then check the folder labels with their counts and
 * the totals stored in preferences. They also check the Intent each album row sends and the video
 * lengths the video grid shows. A rescan test deletes a file and cycles the activity through pause
 * and resume. The move test hides a file and restores it, checking the record list each time, then
 * checks that a moveImage move only happens between different folders.
 */
package talsavel.photovideogallery.technology;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import talsavel.photovideogallery.technology.Activity.AllImageActivity;
import talsavel.photovideogallery.technology.Activity.AllVideoActivity;
import talsavel.photovideogallery.technology.Activity.MainActivity;
import talsavel.photovideogallery.technology.Fragments.PhotoAlbumFragment;
import talsavel.photovideogallery.technology.Fragments.VideoAlbumFragment;
import talsavel.photovideogallery.technology.Utils.AppConstant;
import talsavel.photovideogallery.technology.Utils.AppGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric denies runtime permissions unless they are granted, so both storage
        // permissions are granted before MainActivity is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppGlobal.setTagAns(app, "ANS", "x");
        AppGlobal.arrHashMap = new ArrayList<>();
        // Reset because the move test asserts that the flag starts false.
        AppGlobal.isImageMovePathDiffer = false;
        MainActivity.selectedPathsForMove = null;
    }

    @Test
    public void photoAndVideoTabsListFoldersAndOpenThem() throws Exception {
        File a = TestFiles.png("Camera/a.png", 20, 20);
        File b = TestFiles.png("Camera/b.png", 20, 20);
        TestFiles.png("Trip/c.png", 20, 20);
        // A dot-prefixed folder: the expected album list leaves it out, and the photo total of 3
        // does not count it.
        TestFiles.png(".secret/d.png", 20, 20);
        File v1 = TestFiles.write("Movies/v1.mp4", new byte[10]);
        File v2 = TestFiles.write("Movies/v2.mp4", new byte[10]);
        // Durations are in milliseconds: 65000 ms is 1 min 5 s and 125000 ms is 2 min 5 s, which
        // the grid must show as 01:05 and 02:05.
        ShadowMediaMetadataRetriever.addMetadata(v1.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ShadowMediaMetadataRetriever.addMetadata(v2.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        RecyclerView photos = albums(main, PhotoAlbumFragment.class);
        // Each label is the folder name followed by its file count in brackets.
        assertEquals(Arrays.asList("Camera (2)", "Trip (1)"), albumNames(photos));
        assertEquals(3, AppGlobal.getIntPreferences(app, "total_photos"));
        assertEquals(2, AppGlobal.getIntPreferences(app, "total_image_albums"));
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AllImageActivity.class.getName(), open.getComponent().getClassName());
        // The row's Intent carries the album's files in order as albumData.
        assertEquals(Arrays.asList(a, b), open.getSerializableExtra("albumData"));

        RecyclerView videos = albums(main, VideoAlbumFragment.class);
        assertEquals(Arrays.asList("Movies (2)"), albumNames(videos));
        assertEquals(2, AppGlobal.getIntPreferences(app, "total_videos"));
        assertEquals(1, AppGlobal.getIntPreferences(app, "total_video_albums"));
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        open = shadowOf(app).getNextStartedActivity();
        assertEquals(AllVideoActivity.class.getName(), open.getComponent().getClassName());

        // Builds the video album from the exact Intent that MainActivity sent.
        AllVideoActivity album = Robolectric.buildActivity(AllVideoActivity.class, open).setup().get();
        idle();
        RecyclerView grid = album.findViewById(R.id.rvVideos);
        assertEquals("01:05", time(grid, 0));
        assertEquals("02:05", time(grid, 1));
    }

    @Test
    public void albumsRescanOnResumeAndShowEmptyViewWhenNothingFound() throws Exception {
        File a = TestFiles.png("Camera/a.png", 20, 20);
        // The controller is kept so the test can drive the lifecycle again after the files change.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, albums(main, PhotoAlbumFragment.class).getVisibility());
        // With no videos on disk, the video tab shows its empty view instead of a list.
        assertEquals(View.VISIBLE, emptyView(main, VideoAlbumFragment.class).getVisibility());

        assertTrue(a.delete());
        // Pause then resume makes the tab rescan, so the deleted file vanishes without a restart.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, albums(main, PhotoAlbumFragment.class).getVisibility());
        assertEquals(View.VISIBLE, emptyView(main, PhotoAlbumFragment.class).getVisibility());
        // The stored total is rewritten by the rescan, not only the list.
        assertEquals(0, AppGlobal.getIntPreferences(app, "total_photos"));
    }

    @Test
    public void moveFileHidesWithRecordsAndPastesOnlyFromAnotherFolder() throws Exception {
        File a = TestFiles.png("Camera/a.png", 20, 20);
        File b = TestFiles.png("Trip/b.png", 20, 20);
        // An existing record is stored first, so the test shows that the new record is appended
        // and does not replace the list.
        HashMap<String, String> earlier = new HashMap<>();
        earlier.put("/old/x.png", AppConstant.HIDDEN_DIR_PATH + "x.png");
        AppGlobal.setHashMapArrayPreferences(app, AppConstant.LOCK_PATH_STRING, new ArrayList<>(Arrays.asList(earlier)));

        AppGlobal.moveFile(app, AppConstant.HIDDEN_DIR_PATH, a.getPath(), "image");
        File hidden = new File(AppConstant.HIDDEN_DIR_PATH, "a.png");
        assertTrue(hidden.exists() && !a.exists());
        HashMap<String, String> record = new HashMap<>();
        record.put(a.getPath(), hidden.getPath());
        // The old record comes first and the new one is appended after it.
        assertEquals(Arrays.asList(earlier, record), AppGlobal.getHashMapArrayPreferences(app, AppConstant.LOCK_PATH_STRING));

        // Looks up the hidden path, moves the file back to its original path and removes only that
        // file's record.
        AppGlobal.moveFileToOriginalLocation(app, hidden.getPath());
        assertTrue(a.exists() && !hidden.exists());
        assertEquals(Arrays.asList(earlier), AppGlobal.getHashMapArrayPreferences(app, AppConstant.LOCK_PATH_STRING));

        // Folders are passed with a trailing separator, since HIDDEN_DIR_PATH is joined directly
        // to a name above; a move into the file's own folder leaves the flag false and the file
        // where it is.
        AppGlobal.moveFile(app, b.getParent() + "/", b.getPath(), "moveImage");
        assertFalse(AppGlobal.isImageMovePathDiffer);
        assertTrue(b.exists());
        // A different folder sets the flag and moves the file.
        AppGlobal.moveFile(app, a.getParent() + "/", b.getPath(), "moveImage");
        assertTrue(AppGlobal.isImageMovePathDiffer);
        assertTrue(new File(a.getParentFile(), "b.png").exists() && !b.exists());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the attached fragment of the given type and returns its root view, failing the test if
     * that tab was never created.
     */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static RecyclerView albums(MainActivity main, Class<? extends Fragment> type) {
        return page(main, type).findViewById(R.id.rvAlbum);
    }

    private static View emptyView(MainActivity main, Class<? extends Fragment> type) {
        return page(main, type).findViewById(R.id.llAlbumEmpty);
    }

    /**
     * Reads the label of each row by adapter position, so every row must already be laid out.
     */
    private static List<String> albumNames(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(R.id.tvPhotoAlbumName2)).getText().toString());
        }
        return names;
    }

    private static String time(RecyclerView rv, int position) {
        // Returns null and throws if the cell is not laid out, so it only works after the grid has
        // been idled.
        View cell = rv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) cell.findViewById(R.id.tvTime2)).getText().toString();
    }
}
