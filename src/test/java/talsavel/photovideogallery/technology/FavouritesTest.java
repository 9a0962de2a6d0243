/*
 * Drives the Favourite tab of MainActivity on real files whose paths are stored in the
 * "favorite_data" preference. The tests cover the list, the video length label, opening each
 * favourite in PreviewActivity, and delete, rename and unfavourite, checking both the files and
 * the stored list afterwards. setUp resets the shared state the screens read and makes AsyncTasks
 * run inline, so every load has finished when an assert runs. The helpers open tab 3 and fetch
 * cells only after idling the main looper.
 */
package talsavel.photovideogallery.technology;

import android.Manifest;
import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import talsavel.photovideogallery.technology.Activity.MainActivity;
import talsavel.photovideogallery.technology.Activity.PreviewActivity;
import talsavel.photovideogallery.technology.Utils.AppGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no stored answer, MainActivity starts FirstActivity instead of its own screen, as
        // MainScreenTest shows.
        AppGlobal.setTagAns(app, "ANS", "x");
        // arrfavorite is static and would otherwise carry entries from one test into the next.
        AppGlobal.arrfavorite = new ArrayList<>();
        // AsyncTasks run on the calling thread as soon as they execute, so the lists are filled
        // before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps the first test's storage root; each test has its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Delete and rename also act on media store rows, which need a provider registered under
        // the "media" authority.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @Test
    public void listsFavouritesSplitByExtensionAndOpensEachInThePreview() throws Exception {
        File image = TestFiles.png("Camera/a.JPG", 20, 20);
        File video = TestFiles.write("Movies/v.mp4", new byte[10]);
        File noDuration = TestFiles.write("Movies/w.mp4", new byte[10]);
        // The duration is keyed by the video's FileProvider URI, so the app's lookup has to go
        // through that URI. 65000 ms is 65 s, shown as "01:05"; w.mp4 gets no duration.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app,
                FileProvider.getUriForFile(app, "talsavel.photovideogallery.technology.provider", video)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        favourites(image.getPath(), video.getPath(), noDuration.getPath());
        MainActivity main = openTab();
        // Cells follow the order of the stored list, so position 1 is v.mp4.
        View videoCell = cell(main, 1);
        assertEquals(3, list(main).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, videoCell.findViewById(R.id.llPlayTime2).getVisibility());
        assertEquals("01:05", ((TextView) videoCell.findViewById(R.id.tvTime2)).getText().toString());

        // Tapping the .mp4 sets "from" to favoriteVideo. The pager holds all three favourites and
        // opens on the tapped position.
        PreviewActivity preview = PreviewTest.tap(main, R.id.rvFavMedia, 1);
        assertEquals("favoriteVideo", preview.getIntent().getStringExtra("from"));
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        PreviewActivity fromImage = PreviewTest.tap(main, R.id.rvFavMedia, 0);
        assertEquals("favoriteImage", fromImage.getIntent().getStringExtra("from"));
        // Its video page plays that video.
        fromImage.findViewById(R.id.viewPager).findViewWithTag(1).performClick();
        assertEquals(FileProvider.getUriForFile(app, "talsavel.photovideogallery.technology.provider", video),
                shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void deleteInAFavouritePreviewDropsTheFileAndItsRow() throws Exception {
        File video = TestFiles.write("Movies/v.mp4", new byte[10]);
        File image = TestFiles.png("Camera/a.png", 20, 20);
        favourites(video.getPath(), image.getPath());
        MainActivity main = openTab();
        PreviewActivity preview = PreviewTest.tap(main, R.id.rvFavMedia, 0);
        preview.findViewById(R.id.llDelete).performClick();
        // Confirms the delete dialog; nothing is removed before this.
        PreviewTest.yes();
        assertFalse(video.exists());
        assertEquals(Collections.singletonList(image.getPath()), AppGlobal.getArrayPreferences(app, "favorite_data"));
        // After the delete the image moves to position 0, so that cell shows no play-time row.
        assertEquals(View.GONE, cell(main, 0).findViewById(R.id.llPlayTime2).getVisibility());
    }

    @Test
    public void renameInAFavouritePreviewRenamesTheFileAndItsEntry() throws Exception {
        File a = TestFiles.png("Camera/a.png", 20, 20);
        favourites(a.getPath());
        PreviewActivity preview = PreviewTest.tap(openTab(), R.id.rvFavMedia, 0);
        PreviewTest.rename(preview, "a.png");
        // Renaming to the current name only toasts, and the file and its entry stay as they were.
        assertEquals("Name looking same, please change the name and try again.", ShadowToast.getTextOfLatestToast());

        PreviewTest.rename(preview, "b.png");
        File b = new File(a.getParent(), "b.png");
        assertFalse(a.exists());
        assertTrue(b.exists());
        // The stored favourite path follows the file to its new name.
        assertEquals(Collections.singletonList(b.getPath()), AppGlobal.getArrayPreferences(app, "favorite_data"));
    }

    @Test
    public void removeUnfavouritesTheSelectionUntilTheListIsEmpty() throws Exception {
        String a = TestFiles.png("Camera/a.png", 20, 20).getPath();
        String b = TestFiles.png("Camera/b.png", 20, 20).getPath();
        favourites(a, b);
        MainActivity main = openTab();
        View empty = main.findViewById(R.id.llFavEmpty);
        assertEquals(View.GONE, empty.getVisibility());

        remove(main, 0);
        // Removing a shifts b up to position 0, so the next remove at 0 takes b.
        assertEquals(Collections.singletonList(b), AppGlobal.getArrayPreferences(app, "favorite_data"));
        assertEquals(1, list(main).getAdapter().getItemCount());
        remove(main, 0);
        assertTrue(AppGlobal.getArrayPreferences(app, "favorite_data").isEmpty());
        // The empty view returns once the last favourite is gone.
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    private void favourites(String... paths) {
        AppGlobal.setArrayPreferences(app, "favorite_data", new ArrayList<>(Arrays.asList(paths)));
    }

    private static MainActivity openTab() {
        // A stored answer and granted storage let MainActivity build its tabs straight away;
        // idling before selecting lets the pager finish its setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        idle();
        return main;
    }

    /** A long press selects the cell (its release is the click that follows), then Remove. */
    private static void remove(MainActivity main, int position) {
        View cell = cell(main, position);
        cell.performLongClick();
        cell.performClick();
        shadowOf(main).clickMenuItem(R.id.actionRemoveFav);
        idle();
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.rvFavMedia);
    }

    private static View cell(MainActivity main, int position) {
        idle();
        // Idling first lets pending adapter updates bind, so a holder exists at that position.
        return list(main).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
