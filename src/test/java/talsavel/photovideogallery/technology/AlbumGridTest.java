/*
 * Robolectric tests that drive AllImageActivity the way a user would: they open it with an
 * albumData Intent, then tap the toolbar menu, the dialogs and the grid cells. They check the
 * files on disk, the preference values, the static myImageData list and the cell views. The tests
 * rely on static state that outlives one activity, such as the move flag and path that carry over
 * from one album to the next. setUp resets that state, makes AsyncTask work run synchronously and
 * writes two fresh PNGs before each test.
 */
package talsavel.photovideogallery.technology;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import org.robolectric.util.ReflectionHelpers;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import talsavel.photovideogallery.technology.Activity.AllImageActivity;
import talsavel.photovideogallery.technology.Activity.MainActivity;
import talsavel.photovideogallery.technology.Adapter.ImageAdapter;
import talsavel.photovideogallery.technology.Models.AllImageDataModel;
import talsavel.photovideogallery.technology.Utils.AppConstant;
import talsavel.photovideogallery.technology.Utils.AppGlobal;
import talsavel.photovideogallery.technology.Utils.AppGlobalBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumGridTest {

    /**
     * uri() builds the expected Uris with this authority, and the share and wallpaper tests
     * compare them with the Uris the activity sends.
     */
    private static final String AUTHORITY = "talsavel.photovideogallery.technology.provider";
    private Application app;
    /**
     * Two PNGs in one Camera folder, recreated before each test; most tests open them as one
     * album.
     */
    private File a, b;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Statics live on across tests in the same JVM, so any pending move is cleared; otherwise
        // open() would forward a leftover path as strPath.
        AppGlobal.isImageReadyToMove = false;
        AppGlobal.arrHashMap = new ArrayList<>();
        MainActivity.selectedPathsForMove = null;
        // AsyncTask work runs on the calling thread; its onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider caches its roots, which name an earlier test's storage folder.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        a = TestFiles.png("Camera/a.png", 20, 20);
        b = TestFiles.png("Camera/b.png", 20, 20);
    }

    @Test
    public void columnsAndSortChangeTheGrid() throws Exception {
        // Each file has a different size, so the size-descending sort has one answer: d (300
        // bytes), e (200 bytes), c (100 bytes).
        File c = TestFiles.write("Sort/c.png", new byte[100]);
        File d = TestFiles.write("Sort/d.png", new byte[300]);
        File e = TestFiles.write("Sort/e.png", new byte[200]);
        AllImageActivity album = open(c, d, e);
        Menu menu = ((Toolbar) album.findViewById(R.id.toolbar1)).getMenu();

        // performIdentifierAction runs the toolbar's item handler as a tap would, and the column
        // dialog it opens is then the latest dialog.
        menu.performIdentifierAction(R.id.actionGrid, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtColumn3).performClick();
        idle();
        RecyclerView grid = album.findViewById(R.id.rvImages);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The column choice is applied to the layout manager and also stored in preferences.
        assertEquals(3, AppGlobal.getIntPreferences(app, "grid_colomn_no"));
        // The cell shows the layout that matches the three-column count.
        assertEquals(View.VISIBLE, cell(album, 0).findViewById(R.id.rlGrid3).getVisibility());

        menu.performIdentifierAction(R.id.actionSort, 0);
        Dialog sort = ShadowDialog.getLatestDialog();
        // Picks size and descending in the sort dialog, then confirms with tvSelect.
        sort.findViewById(R.id.rbSize).performClick();
        sort.findViewById(R.id.rbDesc).performClick();
        sort.findViewById(R.id.tvSelect).performClick();
        idle();
        assertEquals(Arrays.asList("d.png", "e.png", "c.png"), names());

        // A delete rebuilds the grid with the column count picked above.
        longPress(cell(album, 0));
        album.findViewById(R.id.llDelete).performClick();
        // Advances the main looper's clock 200 ms so that delayed posted work runs, then drains
        // whatever that work queues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        idle();
        assertEquals(View.VISIBLE, cell(album, 0).findViewById(R.id.rlGrid3).getVisibility());
    }

    @Test
    public void sortKeysAndDirections() throws Exception {
        File upper = TestFiles.write("Sort/B.png", new byte[100]);
        File lower = TestFiles.write("Sort/a.png", new byte[20]);
        File last = TestFiles.write("Sort/c.png", new byte[3]);
        // Times are in milliseconds. B is the oldest, c is in the middle and a is the newest,
        // which is the reverse of their size order.
        upper.setLastModified(900000000000L);
        lower.setLastModified(3000000000000L);
        last.setLastModified(2000000000000L);
        AllImageActivity album = open(upper, lower, last);
        // Before any sort, the list keeps the order of the albumData extra.
        assertEquals(Arrays.asList("B.png", "a.png", "c.png"), names());

        // a before B shows that names are compared without case, because a plain String compare
        // would put 'B' (66) before 'a' (97).
        assertEquals(Arrays.asList("a.png", "B.png", "c.png"), sorted(album, "Name", "Ascending"));
        assertEquals(Arrays.asList("c.png", "B.png", "a.png"), sorted(album, "Name", "Descending"));
        // Sizes and dates are compared as numbers: 3 < 20 < 100.
        assertEquals(Arrays.asList("c.png", "a.png", "B.png"), sorted(album, "Size", "Ascending"));
        // An empty direction sorts ascending, oldest first: B (900000000000), then c
        // (2000000000000), then a (3000000000000).
        assertEquals(Arrays.asList("B.png", "c.png", "a.png"), sorted(album, "Modified Date", ""));
        assertEquals(Arrays.asList("a.png", "c.png", "B.png"), sorted(album, "Modified Date", "Descending"));

        // An empty album opened first, with a sort key stored, shows its empty view.
        ReflectionHelpers.setStaticField(AllImageActivity.class, "adapter", null);
        // open() with no files passes an empty albumData list.
        assertEquals(View.VISIBLE, open().findViewById(R.id.llPhotoEmpty).getVisibility());
    }

    @Test
    public void longPressSelectsAndShowsActionsUntilLastIsDeselected() throws Exception {
        AllImageActivity album = open(a, b);
        View actions = album.findViewById(R.id.llActions);
        longPress(cell(album, 0));
        assertEquals(View.VISIBLE, actions.getVisibility());
        // While a selection is open, a plain click toggles: cell 1 is added and cell 0 removed, so
        // one item stays selected and the bar stays visible.
        cell(album, 1).performClick();
        cell(album, 0).performClick();
        assertEquals(View.VISIBLE, actions.getVisibility());
        cell(album, 1).performClick();
        assertEquals(View.GONE, actions.getVisibility());

        // A sort while a selection is open keeps the badge on the same picture.
        longPress(cell(album, 0));
        // Descending name order puts b.png first, so the selected a.png moves from cell 0 to cell
        // 1.
        sorted(album, "Name", "Descending");
        idle();
        assertEquals(View.GONE, cell(album, 0).findViewById(R.id.rlSelect2).getVisibility());
        assertEquals(View.VISIBLE, cell(album, 1).findViewById(R.id.rlSelect2).getVisibility());
        // Deselecting a.png, the last selected item, closes the action bar.
        cell(album, 1).performClick();
        assertEquals(View.GONE, actions.getVisibility());
    }

    @Test
    public void shareSendsTheSelectedUris() throws Exception {
        AllImageActivity album = open(a, b);
        longPress(cell(album, 0));
        cell(album, 1).performClick();
        album.findViewById(R.id.llShare).performClick();
        Intent sent = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        // The Uris arrive in selection order.
        assertEquals(Arrays.asList(uri(a), uri(b)), sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void hideMovesTheFileToTheHiddenFolderAndRecordsIt() throws Exception {
        AllImageActivity album = open(a, b);
        longPress(cell(album, 0));
        album.findViewById(R.id.llLock).performClick();
        idle();
        File hidden = new File(AppConstant.HIDDEN_DIR_PATH, "a.png");
        assertTrue(hidden.exists() && !a.exists());
        assertEquals(Arrays.asList("b.png"), names());
        assertEquals(1, grid(album).getAdapter().getItemCount());
        // Each hidden file is recorded as a single-entry map from its old path to its hidden path,
        // in a list stored under LOCK_PATH_STRING.
        HashMap<String, String> record = new HashMap<>();
        record.put(a.getPath(), hidden.getPath());
        assertEquals(Arrays.asList(record), AppGlobal.getHashMapArrayPreferences(app, AppConstant.LOCK_PATH_STRING));
    }

    @Test
    public void wallpaperSendsTheSetAsChooser() throws Exception {
        AllImageActivity album = open(a, b);
        // Selects cell 1 (b.png), so the chooser must carry b's Uri rather than a's.
        longPress(cell(album, 1));
        album.findViewById(R.id.llWallpaper).performClick();
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Set As", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(uri(b), attach.getData());
        assertTrue(album.isFinishing());
    }

    @Test
    public void moveThenPasteInAnotherAlbum() throws Exception {
        File c = TestFiles.png("Trip/c.png", 20, 20);
        AllImageActivity camera = open(a, b);
        longPress(cell(camera, 0));
        camera.findViewById(R.id.llMove).performClick();
        idle();
        assertTrue(AppGlobal.isImageReadyToMove);
        // With one file selected, the stored move path is that single path, with no separator.
        assertEquals(a.getPath(), MainActivity.selectedPathsForMove);
        assertTrue(camera.isFinishing());

        // open() forwards MainActivity.selectedPathsForMove as strPath, which is how the second
        // album receives the path to paste.
        AllImageActivity trip = open(c);
        assertEquals(View.VISIBLE, trip.findViewById(R.id.llPasteMain).getVisibility());
        trip.findViewById(R.id.llPaste).performClick();
        idle();
        assertTrue(new File(c.getParentFile(), "a.png").exists() && !a.exists());
        // The pasted file is appended after the album's own files.
        assertEquals(Arrays.asList("c.png", "a.png"), names());
        assertEquals(2, grid(trip).getAdapter().getItemCount());
        assertEquals(View.GONE, trip.findViewById(R.id.llPasteMain).getVisibility());
    }

    @Test
    public void deleteRemovesTheFileFromDiskAndGrid() throws Exception {
        AllImageActivity album = open(a, b);
        longPress(cell(album, 1));
        album.findViewById(R.id.llDelete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        idle();
        assertFalse(b.exists());
        assertEquals(Arrays.asList("a.png"), names());
        assertEquals(1, grid(album).getAdapter().getItemCount());
        assertEquals(View.GONE, album.findViewById(R.id.llActions).getVisibility());
    }

    @Test
    public void selectionKeepsACommaListAndEndsWhenEmpty() throws Exception {
        // The adapter is built with no rows and driven directly, so only its selection bookkeeping
        // runs.
        ImageAdapter adapter = new ImageAdapter(open(a), new ArrayList<AllImageDataModel>(), 2, null, "img");
        Messages messages = new Messages();
        // The bus is a process-wide singleton, so the subscriber is removed in finally to keep it
        // from collecting other tests' messages.
        AppGlobalBus.getBus().register(messages);
        try {
            adapter.isSelect = true;
            // addRemoveSelection1 returns true when it adds a path and false when it removes one.
            assertTrue(adapter.addRemoveSelection1(0, "/p/0"));
            adapter.addRemoveSelection1(1, "/p/1");
            adapter.addRemoveSelection1(2, "/p/2");
            adapter.addRemoveSelection1(3, "/p/3");
            // str joins the paths with commas in the order they were selected.
            assertEquals("/p/0,/p/1,/p/2,/p/3", adapter.str);
            assertFalse(adapter.addRemoveSelection1(1, "/p/1"));
            assertEquals("/p/0,/p/2,/p/3", adapter.str);
            adapter.addRemoveSelection1(0, "/p/0");
            assertEquals("/p/2,/p/3", adapter.str);
            adapter.addRemoveSelection1(3, "/p/3");
            assertEquals("/p/2", adapter.str);
            assertEquals(Arrays.asList("/p/2"), adapter.arrPath);
            assertTrue(adapter.isSelect);
            // No finish message is sent while any path is still selected.
            assertFalse(messages.received.contains("finish"));
            adapter.addRemoveSelection1(2, "/p/2");
            assertEquals("", adapter.str);
            assertFalse(adapter.isSelect);
            assertEquals("finish", messages.received.get(messages.received.size() - 1));

            // A path inside another selected path is a selection of its own.
            adapter.addRemoveSelection1(4, "/x/p/2");
            // /p/2 counts as its own entry even though /x/p/2 contains it as a substring.
            assertTrue(adapter.addRemoveSelection1(2, "/p/2"));
            assertEquals("/x/p/2,/p/2", adapter.str);
            assertFalse(adapter.addRemoveSelection1(2, "/p/2"));
            assertEquals("/x/p/2", adapter.str);
        } finally {
            AppGlobalBus.getBus().unregister(messages);
        }
    }

    /**
     * Collects, in order, every String event posted on the app bus; Otto routes each event by its
     * parameter type.
     */
    public static class Messages {
        final List<String> received = new ArrayList<>();

        @Subscribe
        public void on(String message) {
            received.add(message);
        }
    }

    private AllImageActivity open(File... files) {
        Intent intent = new Intent(app, AllImageActivity.class);
        // albumData is an ArrayList of File, which can go into the Intent as a Serializable extra.
        intent.putExtra("albumData", new ArrayList<>(Arrays.asList(files)));
        intent.putExtra("strPath", MainActivity.selectedPathsForMove);
        // setup() takes the activity through create, start and resume and makes it visible, and
        // idle() then runs the work it posted.
        AllImageActivity album = Robolectric.buildActivity(AllImageActivity.class, intent).setup().get();
        idle();
        return album;
    }

    /**
     * Writes the sort key and the direction under the two preference keys, then calls
     * sortImageAlbum directly instead of going through the dialog.
     */
    private List<String> sorted(AllImageActivity album, String key, String direction) {
        AppGlobal.setStringPreferences(app, "filter_by", key);
        AppGlobal.setStringPreferences(app, "sort_by", direction);
        album.sortImageAlbum();
        return names();
    }

    /**
     * Reads the activity's static list, not the views, so the result reflects the data order.
     */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (AllImageDataModel model : AllImageActivity.myImageData) {
            names.add(model.getFile().getName());
        }
        return names;
    }

    private Uri uri(File file) {
        return FileProvider.getUriForFile(app, AUTHORITY, file);
    }

    private static RecyclerView grid(AllImageActivity album) {
        return album.findViewById(R.id.rvImages);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * only works after the grid has been laid out and idled.
     */
    private static View cell(AllImageActivity album, int position) {
        return grid(album).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A long press: the long click, then the click its release sends (the listener returns false). */
    private static void longPress(View cell) {
        cell.performLongClick();
        cell.performClick();
    }

    /**
     * Runs only the tasks that are already due; delayed tasks need idleFor, as in the delete
     * steps.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
