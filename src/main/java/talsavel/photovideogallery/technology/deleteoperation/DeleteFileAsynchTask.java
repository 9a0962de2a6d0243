package talsavel.photovideogallery.technology.deleteoperation;

import android.app.Activity;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes files off the main thread and reports each result, then the end, to a
 * CallBackDeleteEvent on the main thread.
 */
public class DeleteFileAsynchTask {

    private static final int DELETED = 0, NO_PERMISSION = 1, FAILED = 2;
    private Activity activity;
    private CallBackDeleteEvent callBack;

    public DeleteFileAsynchTask(Activity activity, CallBackDeleteEvent callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /**
     * Deletes each path and its MediaStore row. The list is copied first, because the caller's
     * selection list may change while the task runs.
     */
    public void DeletePhotos(ArrayList<String> paths) {
        final ArrayList<String> arrPath = new ArrayList<>(paths);
        new AsyncTask<Void, Void, int[]>() {
            @Override
            protected int[] doInBackground(Void... voids) {
                int[] results = new int[arrPath.size()];
                for (int i = 0; i < arrPath.size(); i++) {
                    File file = new File(arrPath.get(i));
                    if (file.delete()) {
                        try {
                            activity.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                                    MediaStore.MediaColumns.DATA + "=?", new String[]{arrPath.get(i)});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        results[i] = DELETED;
                    } else if (file.exists() && !file.getParentFile().canWrite()) {
                        results[i] = NO_PERMISSION;
                    } else {
                        results[i] = FAILED;
                    }
                }
                return results;
            }

            @Override
            protected void onPostExecute(int[] results) {
                // Permission is asked once however many files it kept.
                boolean isAsked = false;
                for (int i = 0; i < results.length; i++) {
                    if (results[i] == DELETED) {
                        callBack.DeleteSuccessfully(arrPath.get(i));
                    } else if (results[i] == NO_PERMISSION) {
                        if (!isAsked) {
                            callBack.AskPermission();
                            isAsked = true;
                        }
                    } else {
                        callBack.DeleteFailed();
                    }
                }
                callBack.DeleteComplete();
            }
        }.execute();
    }
}
