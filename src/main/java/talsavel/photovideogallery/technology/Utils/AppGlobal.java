/*
 * Static helpers around one SharedPreferences file: typed getters and setters, plus
 * Gson-serialised lists stored as JSON strings. A single shared ProgressDialog is shown and hidden
 * through static calls. File hiding moves files into a target folder and appends
 * original-to-hidden path pairs to the list under LOCK_PATH_STRING; restoring reads that list,
 * moves files back and drops their pairs. Both reload the list into the shared arrHashMap before
 * working and save it once at the end, so the stored list, not the field, is the source of truth
 * between calls.
 */
package talsavel.photovideogallery.technology.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppGlobal
{
    /**
     * Every accessor opens this one file, so renaming it makes all stored values unreachable.
     */
    public static final String mypreference = "GalleryAppPreferences";
    public static HashMap<String, String> mMap = null;

    public static boolean isVideoReadyToMove = false;
    public static boolean isImageReadyToMove = false;
    public static boolean isImageMovePathDiffer = false;
    public static boolean isMovePathDiffer = false;
    /**
     * Each element holds exactly one entry, original path to hidden path; it is reassigned from
     * preferences at the start of image hiding and restoring, discarding any in-memory changes
     * made elsewhere.
     */
    public static ArrayList<HashMap<String, String>> arrHashMap = new ArrayList<>();
    public static ArrayList<String> arrfavorite = new ArrayList<>();
    /**
     * Reassigned on every call below; it only ever holds the most recently opened preferences.
     */
    private static SharedPreferences sp;
    public static int imageCount = 0;
    public static int videoCount = 0;

    public static int photosTotalCount = 0;
    public static int albumTotalCount = 0;
    public static int videosTotalCount = 0;

    public static HashMap<String, String> mapData = null;

    public static String jsonStr = null;

    /**
     * Uses commit, which writes to disk before returning, unlike the apply-based setters further
     * down.
     */
    public static void setTagValueStr(final Context c, final String key, final String value) {
        SharedPreferences tagPrf = c.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor tagPrfEditor = tagPrf.edit();
        tagPrfEditor.putString(key, value);
        tagPrfEditor.commit();
    }

    /**
     * Returns null for a missing key, whereas getStringPreferences returns an empty string.
     */
    public static String getTagValueStr(final Context c, final String key) {
        SharedPreferences tagPrf = c.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        return tagPrf.getString(key, null);
    }

    /**
     * Writes to the same file and key space as setTagValueStr, so a key set through either pair
     * can be read through the other.
     */
    public static void setTagAns(final Context c, final String key,
                                 final String value) {
        SharedPreferences tagPrf = c.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor tagPrfEditor = tagPrf.edit();
        tagPrfEditor.putString(key, value);
        tagPrfEditor.commit();
    }

    public static String getTagAns(final Context c, final String key) {
        SharedPreferences tagPrf = c.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        return tagPrf.getString(key, null);
    }

    public static void clearPreference(Context mContext, String KEY_PREFERENCES) {
        sp = mContext.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(KEY_PREFERENCES);
        // apply makes the removal visible in memory at once and writes to disk in the background.
        editor.apply();
    }

    public static void setStringPreferences(Context mContext, String KEY_PREFERENCES, String value) {
        sp = mContext.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_PREFERENCES, value);
        editor.apply();
    }

    public static String getStringPreferences(Context mContext, String KEY_PREFERENCES) {
        sp = mContext.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        // A missing key yields an empty string here; the int and boolean getters below default to
        // 0 and false.
        return sp.getString(KEY_PREFERENCES, "");
    }

    public static void setIntPreferences(Context mContext, String KEY_PREFERENCES, int value) {
        sp = mContext.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_PREFERENCES, value);
        editor.apply();
    }

    public static int getIntPreferences(Context mContext, String KEY_PREFERENCES) {
        sp = mContext.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        return sp.getInt(KEY_PREFERENCES, 0);
    }

    public static void setBooleanPreferences(Context mContext, String KEY_PREFERENCES, boolean value) {
        sp = mContext.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_PREFERENCES, value);
        editor.apply();
    }

    public static boolean getBooleanPreferences(Context mContext, String KEY_PREFERENCES) {
        sp = mContext.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_PREFERENCES, false);
    }

    /**
     * If Gson throws, nothing is put, so apply leaves the previously stored value under the key.
     */
    public static void setObjectPreferences(Context mContext, String KEY_PREFERENCES, ArrayList<Object> arrayList) {
        sp = mContext.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            editor.putString(KEY_PREFERENCES, new Gson().toJson(arrayList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public static ArrayList<Object> getObjectPreferences(Context mContext, String KEY_PREFERENCES) {
        sp = mContext.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        // A missing key yields an empty string, for which Gson returns null, replaced below by an
        // empty list; being typed as Object, JSON numbers come back as Double and JSON objects as
        // Gson's map type.
        ArrayList<Object> arrayList = new Gson().fromJson(sp.getString(KEY_PREFERENCES, ""), new TypeToken<ArrayList<Object>>() {}.getType());
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    public static void setArrayPreferences(Context mContext, String KEY_PREFERENCES, ArrayList<String> arrayList) {
        sp = mContext.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            editor.putString(KEY_PREFERENCES, new Gson().toJson(arrayList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public static ArrayList<String> getArrayPreferences(Context mContext, String KEY_PREFERENCES) {
        sp = mContext.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        ArrayList<String> arrayList = new Gson().fromJson(sp.getString(KEY_PREFERENCES, ""), new TypeToken<ArrayList<String>>() {}.getType());
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    public static void setHashMapArrayPreferences(Context mContext, String KEY_PREFERENCES, ArrayList<HashMap<String, String>> arrayList) {
        sp = mContext.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            editor.putString(KEY_PREFERENCES, new Gson().toJson(arrayList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public static ArrayList<HashMap<String, String>> getHashMapArrayPreferences(Context mContext, String KEY_PREFERENCES) {
        sp = mContext.getSharedPreferences(AppGlobal.mypreference, Context.MODE_PRIVATE);
        // Each JSON object such as {"/a/x.jpg":"/h/x.jpg"} becomes a one-entry HashMap.
        ArrayList<HashMap<String, String>> arrayList = new Gson().fromJson(sp.getString(KEY_PREFERENCES, ""), new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType());
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    /**
     * Only the most recent dialog is kept; showing a second before hiding the first leaves the
     * first with no reference for hideProgress to close.
     */
    public static ProgressDialog pd;

    public static void showProgress(Context mContext, String message) {

        pd = new ProgressDialog(mContext);
        pd.setMessage(message);
        pd.setIndeterminate(true);

        pd.show();

    }

    /**
     * Does nothing when no dialog was ever created or it is already closed.
     */
    public static void hideProgress() {
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    /**
     * sourcePaths is a comma-separated list; mode "image" moves and records each file, "moveImage"
     * moves without recording, and any other mode only creates the folder. Example:
     * "/a/x.jpg,/b/y.jpg" into "/h" gives /h/x.jpg and /h/y.jpg, recorded as
     * {"/a/x.jpg":"/h/x.jpg"} and {"/b/y.jpg":"/h/y.jpg"}.
     */
    public static void moveFile(Context mContext, String targetFolder, String sourcePaths, String mode) {
        File folder = new File(targetFolder);
        // Result is not checked; an existing folder is fine and a failed creation shows up as
        // failed moves.
        folder.mkdirs();
        // Hiding appends to the stored records, so files hidden earlier stay listed.
        if (mode.equals("image")) {
            arrHashMap = getHashMapArrayPreferences(mContext, AppConstant.LOCK_PATH_STRING);
        }
        for (String path : sourcePaths.split(",")) {
            File source = new File(path);
            // The target keeps the source's file name.
            File target = new File(folder, source.getName());
            if (mode.equals("image")) {
                // Only files that actually moved are recorded, so every stored pair points to a
                // file that reached the hidden folder.
                if (move(source, target)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(source.getPath(), target.getPath());
                    arrHashMap.add(map);
                }
            } else if (mode.equals("moveImage")) {
                // A paste into the folder the files came from leaves them where they are.
                isImageMovePathDiffer = !folder.equals(source.getParentFile());
                if (isImageMovePathDiffer) {
                    move(source, target);
                }
            }
        }
        if (mode.equals("image")) {
            // Saved once after the loop, so a crash mid-loop leaves moved files without stored
            // records.
            setHashMapArrayPreferences(mContext, AppConstant.LOCK_PATH_STRING, arrHashMap);
        }
    }

    /**
     * Renames source to target, or copies and deletes it where a rename can't (another volume).
     */
    private static boolean move(File source, File target) {
        // Rename succeeds only within one file system; any failure falls through to copying.
        if (source.renameTo(target)) {
            return true;
        }
        // try-with-resources closes both streams before the source is deleted below.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The source stays in place; a partly written target may remain.
            return false;
        }
        // If the delete fails the file exists in both places and false is returned, so callers
        // neither record nor drop its pair.
        return source.delete();
    }

    /**
     * Parses the JSON array format written by setHashMapArrayPreferences back into one flat map:
     * [{"/a/x.jpg":"/h/x.jpg"},{"/b/y.jpg":"/h/y.jpg"}] gives two entries. Only each object's
     * first key is read, and a parse error returns whatever was added before it.
     */
    public static HashMap<String, String> convertToHashMap(String str) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo_inside = jsonArray.getJSONObject(i);
                String key = jo_inside.names().get(0).toString();
                String value = jo_inside.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * hiddenPaths is a comma-separated list of hidden paths; each one is matched against record
     * values, and the record's key is where it goes back to.
     */
    public static void moveFileToOriginalLocation(Context mContext, String hiddenPaths) {
        arrHashMap = getHashMapArrayPreferences(mContext, AppConstant.LOCK_PATH_STRING);
        for (String path : hiddenPaths.split(",")) {
            for (int i = 0; i < arrHashMap.size(); i++) {
                HashMap<String, String> map = arrHashMap.get(i);
                if (map.containsValue(path)) {
                    // Each record has one entry, so its first key is the original path.
                    File original = new File(map.keySet().iterator().next());
                    // Recreates the original folder in case it was removed while the file was
                    // hidden.
                    original.getParentFile().mkdirs();
                    // A file that can't be moved back keeps its record, so it stays in the locker.
                    if (move(new File(path), original)) {
                        // Removing by index is fine here only because the loop breaks right after.
                        arrHashMap.remove(i);
                    }
                    // Only the first record matching a path is used; a path with no record is left
                    // where it is.
                    break;
                }
            }
        }
        // Saved even when nothing matched, which rewrites the same list.
        setHashMapArrayPreferences(mContext, AppConstant.LOCK_PATH_STRING, arrHashMap);
    }
}
