/*
 * Sets, checks and resets the pattern lock through the real PatternLockView, using synthetic touch
 * drags. The pattern lives in the "patternPSW" preferences under "password". With no valid stored
 * pattern the view is in setting mode, which needs two matching draws of at least four points.
 * With a stored pattern a correct draw opens LockscreenActivity, and Fpassword asks for the
 * security answer before letting the user set a new pattern.
 */
package talsavel.photovideogallery.technology;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import talsavel.photovideogallery.technology.Activity.Fpassword;
import talsavel.photovideogallery.technology.Activity.LockscreenActivity;
import talsavel.photovideogallery.technology.Activity.MainActivity;
import talsavel.photovideogallery.technology.Fragments.Pattern_LockFragment;
import talsavel.photovideogallery.technology.Utils.AppGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pattern set, verify and forgot, drawn on the real PatternLockView of the Locker tab and of Fpassword.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The answer keeps MainActivity out of the first-run screen, and it is what Fpassword
        // checks against.
        AppGlobal.setTagAns(ctx, "ANS", "blue");
    }

    @Test
    public void setPatternOnLockerTab() {
        Activity main = openLockerTab();
        TextView tip = main.findViewById(R.id.tv_tip);

        // A three-point draw is rejected, and the view keeps asking for the first pattern.
        draw(main, "123");
        assertEquals("Connect at least four points", ShadowToast.getTextOfLatestToast());
        assertEquals("Please enter your pattern", tip.getText().toString().trim());

        draw(main, "1235");
        draw(main, "1236");
        // Two different draws reset setting mode without storing anything.
        assertEquals("Two patterns are inconsistant", tip.getText().toString().trim());
        assertEquals("", storedPattern());
        // The first pattern was dropped, so this draw starts over instead of mismatching "1235".
        draw(main, "1236");
        assertEquals("Enter pattern again", tip.getText().toString().trim());
        // The second matching draw stores the pattern, starts the locker and finishes
        // MainActivity.
        draw(main, "1236");

        assertEquals("1236", storedPattern());
        assertStarted(main, LockscreenActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void verifyStoredPatternAndForgotLink() {
        // A stored four-point pattern puts the tab into verify mode.
        ctx.getSharedPreferences("patternPSW", Context.MODE_PRIVATE).edit().putString("password", "1236").commit();
        Activity main = openLockerTab();

        draw(main, "1235");
        // A wrong draw only shows a toast; no activity is started.
        assertEquals("Wrong pattern, please try again...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        draw(main, "1236");
        assertStarted(main, LockscreenActivity.class);

        View forgot = main.findViewById(R.id.fpassword);
        assertEquals(View.VISIBLE, forgot.getVisibility());
        forgot.performClick();
        assertStarted(main, Fpassword.class);
    }

    @Test
    public void storedPatternOfThreePointsMeansSettingMode() {
        // A stored pattern shorter than four points counts as unset: the forgot link is hidden and
        // drawing goes back to setting mode.
        ctx.getSharedPreferences("patternPSW", Context.MODE_PRIVATE).edit().putString("password", "123").commit();
        Activity main = openLockerTab();

        assertEquals(View.GONE, main.findViewById(R.id.fpassword).getVisibility());
        draw(main, "123");
        assertEquals("Connect at least four points", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void forgotPatternWithSecurityAnswer() {
        ctx.getSharedPreferences("patternPSW", Context.MODE_PRIVATE).edit().putString("password", "1236").commit();
        Fpassword fpass = Robolectric.buildActivity(Fpassword.class).setup().get();
        EditText answer = fpass.findViewById(R.id.etAnswer);
        View submit = fpass.findViewById(R.id.btnSubmit);

        answer.setText("red");
        submit.performClick();
        assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fpass.findViewById(R.id.llAnswer).getVisibility());

        // The trailing space is ignored, so "blue " matches the stored "blue".
        answer.setText("blue ");
        submit.performClick();
        idle();
        assertEquals(View.GONE, fpass.findViewById(R.id.llAnswer).getVisibility());
        Fragment shown = fpass.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        assertTrue(shown instanceof Pattern_LockFragment);
        // Fpassword hides the answer form and shows the pattern fragment with type "fpass", which
        // stores a new pattern once it is drawn twice.
        assertEquals("fpass", shown.getArguments().getString("type"));

        draw(fpass, "14789");
        draw(fpass, "14789");
        assertEquals("14789", storedPattern());
        assertStarted(fpass, LockscreenActivity.class);
    }

    private Activity openLockerTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        return main;
    }

    private String storedPattern() {
        // "" means no pattern has been stored.
        return ctx.getSharedPreferences("patternPSW", Context.MODE_PRIVATE).getString("password", "");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    /** Drags over the points of pattern (digits 1-9, row by row), at centres placed as the view places them. */
    private static void draw(Activity activity, String pattern) {
        View v = activity.findViewById(R.id.patternlockview);
        // The 3x3 grid uses a third of the shorter side per cell and is centred in the view. For
        // example, with w=300 and h=400 the cell is 100 and the grid starts 50 down, so point 5
        // (i=4) is at x=150, y=200.
        float w = v.getWidth(), h = v.getHeight(), cell = Math.min(w, h) / 3f;
        // A zero size would mean the view was never laid out, and every touch would miss.
        assertTrue(cell > 0);
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int k = 0; k < pattern.length(); k++) {
            // Digit '1' maps to 0 and '9' to 8; i%3 gives the column and i/3 the row.
            int i = pattern.charAt(k) - '1';
            x = (w - 3 * cell) / 2 + (i % 3 + 0.5f) * cell;
            y = (h - 3 * cell) / 2 + (i / 3 + 0.5f) * cell;
            // The first point is the press and every later point a move; all events share one
            // timestamp.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at the last point ends the pattern; idling then runs whatever the view posted in
        // response.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
