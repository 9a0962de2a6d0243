/*
 * Tests PreviewActivity under Robolectric by driving it the way a user would. Each test writes
 * real files under the run's external storage and builds a gallery screen: an image album, a video
 * album or the lock screen. It taps a grid cell, then builds the preview from the intent that tap
 * started. It then presses buttons and dialog options and checks toasts, pager state, files on
 * disk and stored preferences. The helpers drain the main looper after each action, so every
 * assertion sees the state once all queued work has run.
 */
package talsavel.photovideogallery.technology;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import talsavel.photovideogallery.technology.Activity.AllImageActivity;
import talsavel.photovideogallery.technology.Activity.AllVideoActivity;
import talsavel.photovideogallery.technology.Activity.LockscreenActivity;
import talsavel.photovideogallery.technology.Activity.PreviewActivity;
import talsavel.photovideogallery.technology.Utils.AppGlobal;
import talsavel.photovideogallery.technology.Utils.SlideTransitionEffects.CubePageTransformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * The Robolectric application, used to read and write preferences and to collect the
     * activities the screens start.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with empty favourite and record lists and the move flag off.
        AppGlobal.arrfavorite = new ArrayList<>();
        AppGlobal.arrHashMap = new ArrayList<>();
        AppGlobal.isImageReadyToMove = false;
        // AsyncTask work then runs inline on the calling thread, so its results are in place as
        // soon as the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps the first test's storage root; each test has its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Registers MediaProvider under the media-store authority, so a media-store delete by path
        // removes the file itself; the delete tests check that file.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @Test
    public void albumTapOpensThatImageAndDeleteRemovesIt() throws Exception {
        File b = png("b");
        // Tapping cell 1 of three opens the pager on item 1 of 3.
        PreviewActivity preview = fromAlbum(1, png("a"), b, png("c"));
        View overlay = preview.findViewById(R.id.ll_Ad_Progress);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(1, pager(preview).getCurrentItem());
        assertEquals(3, pager(preview).getAdapter().getCount());
        // The ad stand-in fails; the overlay goes 2 s later, before the 5 s timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, overlay.getVisibility());

        // Delete only asks first; yes() confirms it. The image list then drops b.png and keeps the
        // others in order.
        preview.findViewById(R.id.llDelete).performClick();
        yes();
        assertEquals(Arrays.asList("a.png", "c.png"), Arrays.asList(name(0), name(1)));
        assertEquals(2, pager(preview).getAdapter().getCount());
        assertFalse(b.exists());
    }

    @Test
    public void videoAlbumTapOpensThatVideoAndRefusesWallpaper() throws Exception {
        Intent intent = new Intent(app, AllVideoActivity.class);
        intent.putExtra("albumData", new ArrayList<>(Arrays.asList(
                TestFiles.write("Movies/v1.mp4", new byte[10]), TestFiles.write("Movies/v2.mp4", new byte[10]))));
        // The video grid opens the same preview, here on item 1 of 2.
        PreviewActivity preview = tap(Robolectric.buildActivity(AllVideoActivity.class, intent).setup().get(), R.id.rvVideos, 1);
        assertEquals(1, pager(preview).getCurrentItem());
        assertEquals(2, pager(preview).getAdapter().getCount());

        more(preview, R.id.llWallpaper);
        assertEquals("Unable to set wallpaper from video.", ShadowToast.getTextOfLatestToast());
        // No activity is started, so no chooser was opened for the video.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lockerTapOpensPreviewAndDeletingAMiddleItemDropsFileAndRecord() throws Exception {
        ArrayList<HashMap<String, String>> records = new ArrayList<>();
        File[] hidden = new File[3];
        for (int i = 0; i < 3; i++) {
            // Index 1 is a video and the others are PNGs, so the item deleted below is the only
            // video.
            hidden[i] = i == 1 ? TestFiles.write(".hidden/v1.mp4", new byte[10]) : TestFiles.png(".hidden/p" + i + ".png", 20, 20);
            // Each record maps a "/Camera/<name>" key to the hidden file's real path.
            records.add(new HashMap<>(Collections.singletonMap("/Camera/" + hidden[i].getName(), hidden[i].getPath())));
        }
        // Stored before the lock screen is built, because its setup reads these records.
        AppGlobal.setHashMapArrayPreferences(app, "lock_path_string", records);
        LockscreenActivity locker = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        PreviewActivity preview = tap(locker, R.id.rvPrivate, 1);
        assertEquals(1, pager(preview).getCurrentItem());

        preview.findViewById(R.id.llDelete).performClick();
        yes();
        assertFalse(hidden[1].exists());
        // Removing index 1 from the local copy gives the list the preview should have saved.
        records.remove(1);
        assertEquals(records, AppGlobal.getHashMapArrayPreferences(app, "lock_path_string"));
        assertEquals(2, pager(preview).getAdapter().getCount());
        // The later item moved down to key 1, and its row shows no video strip.
        more(preview, R.id.llDetails);
        assertEquals("Name : p2.png", text(preview, R.id.tvName));
        RecyclerView grid = locker.findViewById(R.id.rvPrivate);
        // Row 1 now holds p2.png, an image, so its play-time strip is hidden.
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llPlayTime2).getVisibility());

        // A rename that fails leaves the record as it was.
        hidden[2].delete();
        // The current item is p2.png, whose file was just removed, so the rename cannot succeed.
        rename(preview, "q.png");
        assertEquals("Media file failed to rename.", ShadowToast.getTextOfLatestToast());
        assertEquals(records, AppGlobal.getHashMapArrayPreferences(app, "lock_path_string"));
    }

    @Test
    public void renameRenamesTheFileAndRefusesTheSameName() throws Exception {
        File a = png("a");
        PreviewActivity preview = fromAlbum(0, a);
        // Giving the current name is refused with a toast and leaves the file alone.
        rename(preview, "a.png");
        assertEquals("Name already setted, please change the name and try again.", ShadowToast.getTextOfLatestToast());

        // A new name moves the file on disk and updates the album's shared list, which name()
        // reads.
        rename(preview, "b.png");
        assertFalse(a.exists());
        assertTrue(new File(a.getParent(), "b.png").exists());
        assertEquals("b.png", name(0));
    }

    @Test
    public void favouriteAddsOnceAndRefusesAnyPathOfTheSameName() throws Exception {
        File a = png("a");
        // A favourite with a different folder but the same file name as c.png.
        AppGlobal.setArrayPreferences(app, "favorite_data", new ArrayList<>(Collections.singletonList("/Other/c.png")));
        PreviewActivity preview = fromAlbum(0, a, png("c"));
        more(preview, R.id.llfavorite);
        assertEquals("Media add as favorite.", ShadowToast.getTextOfLatestToast());
        // A second tap on the same image is refused.
        more(preview, R.id.llfavorite);
        assertEquals("Media already available on favorite.", ShadowToast.getTextOfLatestToast());
        pager(preview).setCurrentItem(1);
        // c.png is refused because a stored entry has its name, so the list holds only the stored
        // entry and a.png, in that order.
        more(preview, R.id.llfavorite);
        assertEquals(Arrays.asList("/Other/c.png", a.getPath()), AppGlobal.getArrayPreferences(app, "favorite_data"));
    }

    @Test
    public void detailsShowNamePathDateAndSizeInKbOrMb() throws Exception {
        File small = TestFiles.write("Docs/s.png", new byte[512]);
        // A fixed modified time, formatted below in the run's default time zone so the expected
        // date matches the app's.
        small.setLastModified(1600000000000L);
        PreviewActivity preview = fromAlbum(0, small, TestFiles.write("Docs/m.png", new byte[3145728]));
        more(preview, R.id.llDetails);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.llDetailView).getVisibility());
        assertEquals("Name : s.png", text(preview, R.id.tvName));
        assertEquals("Path : " + small.getPath(), text(preview, R.id.tvPath));
        assertEquals("Last modified on : " + new SimpleDateFormat("dd-MM-yyyy").format(new Date(1600000000000L)),
                text(preview, R.id.tvCreatedOn));
        // 512 bytes / 1024 = 0.50 KB.
        assertEquals("Size : 0.50 KB", text(preview, R.id.tvSize));

        pager(preview).setCurrentItem(1);
        more(preview, R.id.llDetails);
        // 3145728 bytes = 3 × 1024 × 1024, shown as 3.00 MB.
        assertEquals("Size : 3.00 MB", text(preview, R.id.tvSize));
    }

    @Test
    public void slidingEffectIsAppliedStoredAndUsedByTheNextPreview() throws Exception {
        File a = png("a"), b = png("b");
        PreviewActivity preview = fromAlbum(0, a, b);
        more(preview, R.id.llSliderEffects);
        // Picks the third entry of the effects list, stored as index 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(2, AppGlobal.getIntPreferences(app, "slide_effect"));
        assertTrue(transformer(preview) instanceof CubePageTransformer);
        // A preview opened afterwards reads the stored index and gets the same transformer.
        assertTrue(transformer(fromAlbum(1, a, b)) instanceof CubePageTransformer);
    }

    @Test
    public void slideShowAdvancesEachTickToTheLastItemAndEnds() throws Exception {
        PreviewActivity preview = fromAlbum(0, png("a"), png("b"), png("c"));
        preview.findViewById(R.id.llSlideShow).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        // The 2 s option plus Apply stores 2000 ms as the slide time.
        times.findViewById(R.id.rd2s).performClick();
        times.findViewById(R.id.tvApply).performClick();
        assertEquals(2000, AppGlobal.getIntPreferences(app, "slide_transform_time"));

        ViewPager pager = pager(preview);
        ArrayList<Integer> shown = new ArrayList<>();
        // A short wait lets the show start before the first sample.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Sampling once per 2 s tick sees items 0, 1 and 2 in turn.
        for (int i = 0; i < 3; i++) {
            shown.add(pager.getCurrentItem());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertEquals(Arrays.asList(0, 1, 2), shown);
        // The show has ended: back at the opened item, the fake drag over.
        assertEquals(0, pager.getCurrentItem());
        assertFalse(pager.isFakeDragging());

        // A tap on a running show stops it and ends its fake drag.
        preview.findViewById(R.id.llSlideShow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvApply).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The second show, with the stored 2 s, is running its fake drag.
        assertTrue(pager.isFakeDragging());
        // An ACTION_UP with zero times and coordinates is enough to count as a tap on the image.
        preview.findViewById(R.id.imageview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(pager.isFakeDragging());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropWritesASquareJpegAndReportsAnUnreadableFile() throws Exception {
        PreviewActivity preview = fromAlbum(0, TestFiles.png("Camera/wide.png", 300, 200),
                TestFiles.write("Camera/bad.png", "not an image".getBytes()));
        crop(preview);
        assertEquals("Image edited and store in \"Photo Gallery\" folder.", ShadowToast.getTextOfLatestToast());
        // The cropped copy is written to the "Photo Gallery" folder in external storage, and only
        // one file is expected there.
        File[] out = new File(Environment.getExternalStorageDirectory(), "Photo Gallery").listFiles();
        assertEquals(1, out.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out[0].getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        // The centred square of 300 × 200 has side min(300, 200) = 200 and starts at x = (300 −
        // 200) / 2 = 50.
        assertEquals(200, bounds.outWidth);
        assertEquals(200, bounds.outHeight);

        pager(preview).setCurrentItem(1);
        crop(preview);
        // The unreadable source makes the crop screen finish with an error, which the preview
        // reports with this toast.
        assertEquals("Image edit fail, please try again...!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperAndShareStartTheirChoosers() throws Exception {
        File a = png("a");
        PreviewActivity preview = fromAlbum(0, a);
        more(preview, R.id.llWallpaper);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real request in EXTRA_INTENT.
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The image goes out as a FileProvider uri under the app's provider authority, not as a
        // file path.
        assertEquals(FileProvider.getUriForFile(app, "talsavel.photovideogallery.technology.provider", a), attach.getData());
        assertEquals("image/*", attach.getType());

        more(preview, R.id.llShareApp);
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends in a store link built from the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app.getPackageName()));
    }

    private static File png(String name) throws Exception {
        return TestFiles.png("Camera/" + name + ".png", 20, 20);
    }

    /**
     * Opens the album screen with these files as its album and taps the given cell.
     */
    private PreviewActivity fromAlbum(int position, File... files) {
        Intent intent = new Intent(app, AllImageActivity.class);
        intent.putExtra("albumData", new ArrayList<>(Arrays.asList(files)));
        return tap(Robolectric.buildActivity(AllImageActivity.class, intent).setup().get(), R.id.rvImages, position);
    }

    /** Taps a cell of the screen's grid and opens the preview it starts. */
    static PreviewActivity tap(Activity screen, int grid, int position) {
        // Idling first lets the grid lay out and bind; an unbound position has no view holder.
        idle();
        ((RecyclerView) screen.findViewById(grid)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click only records the intent; the preview is built from it by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, started).setup().get();
        idle();
        return preview;
    }

    /** More, then an option of the options dialog. */
    static void more(PreviewActivity preview, int option) {
        preview.findViewById(R.id.llMore).performClick();
        // The latest dialog is the options dialog the More button just opened.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle();
    }

    /**
     * Opens Rename, types the new name and confirms.
     */
    static void rename(PreviewActivity preview, String name) {
        more(preview, R.id.llRename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etRename)).setText(name);
        dialog.findViewById(R.id.tvRename).performClick();
        idle();
    }

    private void crop(PreviewActivity preview) {
        preview.findViewById(R.id.llCrop).performClick();
        // The request UCrop.start just sent.
        Intent request = shadowOf(app).getNextStartedActivity();
        // UCropActivity crops and finishes in onCreate, so its result is ready once it is set up.
        Activity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        // Passes the crop result to the preview by hand, as the call path to onActivityResult.
        shadowOf(preview).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
    }

    static void yes() {
        // Presses the positive button of the latest confirmation dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String name(int index) {
        // Reads the album's static list, which the preview's delete and rename change.
        return AllImageActivity.myImageData.get(index).getFile().getName();
    }

    private static ViewPager pager(PreviewActivity preview) {
        return preview.findViewById(R.id.viewPager);
    }

    private static Object transformer(PreviewActivity preview) {
        // ViewPager keeps its transformer in a private field with no getter, so it is read by
        // reflection.
        return ReflectionHelpers.getField(pager(preview), "mPageTransformer");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
