/*
 * Covers MainActivity's start-up paths and its navigation. Without a stored security answer it
 * sends the user to FirstActivity, and without storage permission it asks for it and builds no
 * tabs until the result arrives. Once both are in place, the test checks the tab labels, the
 * drawer totals, each drawer row and shortcut moving the pager, and the share row. It also checks
 * that SettingActivity is declared in the manifest and shows its layout.
 */
package talsavel.photovideogallery.technology;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import talsavel.photovideogallery.technology.Activity.FirstActivity;
import talsavel.photovideogallery.technology.Activity.MainActivity;
import talsavel.photovideogallery.technology.Activity.SettingActivity;
import talsavel.photovideogallery.technology.Utils.AppGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Both permissions are granted together and passed back together in the permission result.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunAsksSecurityAnswerThenShowsMainScreenOnceStorageIsGranted() {
        // No answer is stored yet, so MainActivity starts FirstActivity.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, next).setup().get();
        // An empty answer shows a toast, stores nothing and starts nothing.
        first.findViewById(R.id.set_security).performClick();
        assertEquals("Please enter security answer", ShadowToast.getTextOfLatestToast());
        assertNull(AppGlobal.getTagAns(app, "ANS"));
        assertNull(shadowOf(app).getNextStartedActivity());

        ((TextView) first.findViewById(R.id.security_ans)).setText(" blue ");
        // Surrounding spaces are trimmed before the answer is stored.
        first.findViewById(R.id.set_security).performClick();
        assertEquals("blue", AppGlobal.getTagAns(app, "ANS"));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Storage not granted yet: the request goes out and the screen is not built until the answer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The storage request uses request code 100, which the result call below has to repeat.
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        // No tabs yet, because the screen is only built once the permission result arrives.
        assertEquals(0, tabs.getTabCount());
        // Back leaves a screen that was never built.
        MainActivity denied = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        denied.onBackPressed();
        assertTrue(denied.isFinishing());
        shadowOf(app).grantPermissions(STORAGE);
        // 0 is PERMISSION_GRANTED for both entries, so the screen is built and gets its four tabs.
        main.onRequestPermissionsResult(100, STORAGE, new int[]{0, 0});
        assertEquals(4, tabs.getTabCount());
    }

    @Test
    public void tabsDrawerCountsRowsAndShortcutsMoveThePager() throws Exception {
        // Four images in two folders and one video; these give the drawer totals checked below.
        TestFiles.png("Camera/a.png", 4, 4);
        TestFiles.png("Camera/b.png", 4, 4);
        TestFiles.png("Camera/c.png", 4, 4);
        TestFiles.png("Pictures/d.png", 4, 4);
        TestFiles.write("Movies/v.mp4", new byte[]{1, 2, 3});
        AppGlobal.setTagAns(app, "ANS", "blue");
        shadowOf(app).grantPermissions(STORAGE);
        // With an answer stored and storage granted, MainActivity builds its screen straight away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        String[] labels = {"Photos", "Videos", "Locker", "Favourite"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);

        // The toolbar's navigation button opens the drawer with the stored totals (albums: 2 image + 1 video).
        navigationButton((Toolbar) main.findViewById(R.id.toolbar1)).performClick();
        assertEquals("4", text(main, R.id.tvPhotoCount));
        assertEquals("1", text(main, R.id.tvVideoCount));
        assertEquals("3", text(main, R.id.tvAlbumCount));

        ListView rows = (ListView) main.findViewById(R.id.navdrawerlist);
        // Drawer rows map to pager pages as follows: row 1 goes to 3 (Favourite), row 2 to 2
        // (Locker) and row 0 to 0. The Photo and Video shortcuts go to pages 0 and 1.
        rows.performItemClick(null, 1, 1);
        assertEquals(3, pager.getCurrentItem());
        rows.performItemClick(null, 2, 2);
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.llPhoto_layout).performClick();
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.llVideo_layout).performClick();
        assertEquals(1, pager.getCurrentItem());
        rows.performItemClick(null, 0, 0);
        assertEquals(0, pager.getCurrentItem());

        rows.performItemClick(null, 3, 3);
        // Row 3 opens a share chooser, whose text ends with this package's id.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
    }

    @Test
    public void settingsScreenIsRegisteredAndShowsItsLayout() {
        Intent intent = new Intent(app, SettingActivity.class);
        // A non-null result means the manifest declares the activity.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the content layout is its title.
        assertEquals("Settings", ((TextView) root.getChildAt(0)).getText().toString());
    }

    private static View navigationButton(Toolbar toolbar) {
        // The navigation button is taken to be the toolbar's first ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
