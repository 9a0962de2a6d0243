/*
 * Checks the AppGlobal preference helpers under Robolectric. It covers what each getter returns
 * for a key that was never written, round trips of a string list and of a list of string maps, and
 * removing a key. It also checks how convertToHashMap folds a JSON array of objects into one map.
 */
package talsavel.photovideogallery.technology;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talsavel.photovideogallery.technology.Utils.AppGlobal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppGlobalTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void absentKeysGiveNullEmptyTextOrEmptyLists() {
        // The getters differ on an absent key: the tag getter gives null, the string getter gives
        // "", and both list getters give an empty list rather than null.
        assertNull(AppGlobal.getTagValueStr(ctx, "k"));
        assertEquals("", AppGlobal.getStringPreferences(ctx, "k"));
        assertTrue(AppGlobal.getArrayPreferences(ctx, "k").isEmpty());
        assertTrue(AppGlobal.getHashMapArrayPreferences(ctx, "k").isEmpty());
    }

    @Test
    public void listsRoundTripAndClearPreferenceRemovesTheKey() {
        ArrayList<String> names = new ArrayList<>(Arrays.asList("/a/b.png", "/c.mp4"));
        AppGlobal.setArrayPreferences(ctx, "favorite", names);
        assertEquals(names, AppGlobal.getArrayPreferences(ctx, "favorite"));

        HashMap<String, String> record = new HashMap<>();
        record.put("/DCIM/a.png", "/.hidden/a.png");
        ArrayList<HashMap<String, String>> records = new ArrayList<>();
        records.add(record);
        AppGlobal.setHashMapArrayPreferences(ctx, "lock", records);
        assertEquals(records, AppGlobal.getHashMapArrayPreferences(ctx, "lock"));

        AppGlobal.clearPreference(ctx, "favorite");
        assertTrue(AppGlobal.getArrayPreferences(ctx, "favorite").isEmpty());
    }

    @Test
    public void convertToHashMapReadsFirstKeysLaterDuplicatesWinAndStopsAtAnError() {
        HashMap<String, String> expected = new HashMap<>();
        expected.put("a", "3");
        expected.put("b", "2");
        // Each object contributes only its first key, which is why "x" is missing. Traced:
        // {a:1,x:9} gives a=1, {b:2} adds b=2, then {a:3} replaces a with 3.
        assertEquals(expected, AppGlobal.convertToHashMap("[{\"a\":\"1\",\"x\":\"9\"},{\"b\":\"2\"},{\"a\":\"3\"}]"));

        HashMap<String, String> partial = new HashMap<>();
        partial.put("a", "1");
        // Parsing stops at the non-object element "oops". The a=1 read before it is kept, and
        // {b:2} after it is never read.
        assertEquals(partial, AppGlobal.convertToHashMap("[{\"a\":\"1\"},\"oops\",{\"b\":\"2\"}]"));
    }
}
