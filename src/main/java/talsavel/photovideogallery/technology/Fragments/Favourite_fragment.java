/*
 * Shows the user's favourite images and videos in a grid and lets them remove entries from the
 * favourites. On every resume, initView reads the stored column count (saving 2 when none is
 * stored), getFavoriteData rebuilds the model list from the "favorite_data" preference array, and
 * setAdapter either attaches a new adapter or shows the empty layout. The RecyclerView, adapter
 * and empty layout are static, so the static setAdapterNew can refresh the latest instance, but
 * only after initView has run at least once. Removal goes from the options menu through
 * UnfavoriteAsync to getUnFavorite, which edits AppGlobal.arrfavorite, saves it back and reloads
 * the list.
 */
package talsavel.photovideogallery.technology.Fragments;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import talsavel.photovideogallery.technology.Adapter.FavoriteDataAdapter;
import talsavel.photovideogallery.technology.Models.ImageVideoPrivateModel;
import talsavel.photovideogallery.technology.R;
import talsavel.photovideogallery.technology.Utils.AppGlobal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

public class Favourite_fragment extends Fragment {
    /**
     * col holds the raw preference value; column is the count actually used for the grid and
     * passed to the adapter.
     */
    private int column, col;
    /**
     * Static so that setAdapterNew, which has no instance, can reach the view; it points at the
     * view bound by the most recent initView call.
     */
    private static RecyclerView rvFavMedia;
    private GridLayoutManager manager;
    /**
     * Static for the same reason as rvFavMedia; setAdapterNew calls filterNewData on it, so
     * setAdapter must have created it first.
     */
    private static FavoriteDataAdapter adapter;
    private ArrayList<String> arrData;
    private String extension, selectedName, favouriteName;
    private Uri uri;
    private File file;
    private ArrayList<ImageVideoPrivateModel> arrMediaData;
    private static LinearLayout llFavEmpty;
    /**
     * Reset in getUnFavorite for each selected entry, and true when that entry matches a stored
     * favourite, either by full path or by file name.
     */
    private boolean isRemoveFromFav = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the remove-favourite item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are looked up and the list is reloaded on every resume, so favourites changed
        // elsewhere while this fragment was paused are shown; getView is non-null here because
        // onCreateView returned the inflated layout.
        initView(getView());
    }

    public void initView(View v) {
        rvFavMedia = (RecyclerView) v.findViewById(R.id.rvFavMedia);
        llFavEmpty = (LinearLayout) v.findViewById(R.id.llFavEmpty);

        // A result of 0 is treated as "no column count stored yet".
        col = AppGlobal.getIntPreferences(getActivity(), "grid_colomn_no");

        if (col != 0) {
            setGridLayoutManager(col, false);
            column = col;
        } else {
            column = 2;
            setGridLayoutManager(column, false);
            // Saving the default means the next initView takes the first branch.
            AppGlobal.setIntPreferences(getActivity(), "grid_colomn_no", column);
        }

        // Must run before setAdapter, which reads arrMediaData to decide between the grid and the
        // empty layout.
        getFavoriteData();

        setAdapter();
    }

    /**
     * <p>getFavoriteData.</p>
     * <p>This method is used for getting favorite image and video data from the SharedPreference and
     * store it in the ArrayList(Image and Video)</p>
     */
    public void getFavoriteData() {
        // New lists on each call, so reloading after an unfavourite does not append duplicates to
        // the previous items.
        arrMediaData = new ArrayList<>();
        arrData = AppGlobal.getArrayPreferences(getActivity(), "favorite_data");
        // Shares this list with AppGlobal; getUnFavorite later removes paths from this same list
        // and writes it back to the preference.
        AppGlobal.arrfavorite = arrData;

        if (arrData.size() > 0) {
            for (String path : arrData) {

                // The extension runs from the last dot, e.g. "/DCIM/b.JPG" gives ".JPG"; a path
                // with no dot makes lastIndexOf return -1 and substring throw.
                extension = path.substring(path.lastIndexOf("."), path.length());
                file = new File(path);

                // Image and Video Model is used for media data like path, name, size and all other data's
                ImageVideoPrivateModel model = new ImageVideoPrivateModel();

                // Lower-casing lets ".JPG" and ".jpg" both match; a path whose extension is in
                // neither list still adds a model, with none of its fields set.
                if (extension.toLowerCase().endsWith(".png") || extension.toLowerCase().endsWith(".jpg") ||
                        extension.toLowerCase().endsWith(".jpeg") || extension.toLowerCase().endsWith(".webp") ||
                        extension.toLowerCase().endsWith(".heic") || extension.toLowerCase().endsWith(".heif") ||
                        extension.toLowerCase().endsWith(".gif")) {
                    // Image Data
                    model.path = file.getAbsolutePath();
                    model.name = file.getName();
                    model.size = String.valueOf(file.length());
                    model.dateModified = String.valueOf(file.lastModified());
                    model.flagStr = "img";
                    // The MIME type keeps the original case of the extension, e.g. "b.JPG" gives
                    // "image/JPG".
                    model.type = "image/" + path.substring(path.lastIndexOf(".") + 1, path.length());

                } else if (extension.toLowerCase().endsWith(".mp4") || extension.toLowerCase().endsWith(".3gp") || extension.toLowerCase().endsWith(".mkv") || extension.toLowerCase().endsWith(".webm")) {

                    // Video Data
                    model.path = file.getAbsolutePath();
                    model.name = file.getName();
                    model.size = String.valueOf(file.length());
                    model.dateModified = String.valueOf(file.lastModified());
                    model.flagStr = "vid";
                    model.type = "video/" + path.substring(path.lastIndexOf(".") + 1, path.length());

                    //********for getting duration for video************
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From Android M onwards a content URI is built through FileProvider under
                        // this authority; older versions use a plain file URI.
                        uri = FileProvider.getUriForFile(getActivity(), "talsavel.photovideogallery.technology.provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }

                    if (uri != null) {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            mmr.setDataSource(getActivity(), uri);

                            // METADATA_KEY_DURATION gives the length in milliseconds as a string.
                            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            long durationMs = Long.parseLong(durationStr);
                            model.duration = String.valueOf(durationMs);
                        } catch (RuntimeException e) {
                            // A missing file or one with no duration is listed without one.
                            e.printStackTrace();
                        } finally {
                            // Releases the retriever's native resources; one retriever is created
                            // and released per video.
                            try {
                                mmr.release();
                            } catch (java.io.IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // After all this work add every data to Array List which is used for showing in List
                arrMediaData.add(model);
            }
        }
    }

    /**
     * <p>setAdapter.</p>
     * <p>This method is used for set the RecyclerView Adapter with image and data.</p>
     */
    public void setAdapter() {
        // A new adapter is built on every call using the current column count, which also drops
        // any selection held by the previous adapter.
        if (arrMediaData.size() > 0) {
            llFavEmpty.setVisibility(View.GONE);
            rvFavMedia.setVisibility(View.VISIBLE);
            adapter = new FavoriteDataAdapter(getActivity(), arrMediaData, column);
            rvFavMedia.setAdapter(adapter);
        } else {
            llFavEmpty.setVisibility(View.VISIBLE);
            rvFavMedia.setVisibility(View.GONE);
        }

    }

    /**
     * <p>setAdapterNew.</p>
     * <p>This method is used for updating the RecyclerView Adapter with the given image and video data.</p>
     *
     * @param arrData ArrayList of the data to show
     */
    public static void setAdapterNew(ArrayList<ImageVideoPrivateModel> arrData) {
        // Unlike setAdapter, this keeps the existing adapter and only swaps its data through
        // filterNewData.
        if (arrData.size() > 0) {
            llFavEmpty.setVisibility(View.GONE);
            rvFavMedia.setVisibility(View.VISIBLE);
            adapter.filterNewData(arrData);
        } else {
            llFavEmpty.setVisibility(View.VISIBLE);
            rvFavMedia.setVisibility(View.GONE);
        }
    }

    /**
     * <p>setGridLayoutManager.</p>
     *
     * @param column  This is the value for RecyclerView grid to show.
     * @param isMedia Not used.
     */
    public void setGridLayoutManager(int column, boolean isMedia) {
        manager = new GridLayoutManager(getActivity(), column);
        rvFavMedia.setLayoutManager(manager);
    }

    /**
     * <p>This method is used for unfavorite image and video file
     * and remove their file path from the SharedPreference.</p>
     */
    public void getUnFavorite() {
        try {
            int i;
            // adapter.str holds the selected paths joined by commas, e.g. "/a/x.jpg,/b/y.mp4"
            // splits into two entries handled one by one.
            String[] str = adapter.str.split(",");
            if (str.length > 0) {
                for (i = 0; i < str.length; i++) {

                    // Get the media file name
                    selectedName = str[i].substring(str[i].lastIndexOf("/") + 1, str[i].length());
                    isRemoveFromFav = false;

                    for (String media : AppGlobal.arrfavorite) {

                        favouriteName = media.substring(media.lastIndexOf("/") + 1, media.length());

                        // If the selected path or file name exists in the favorites then mark it for removal.
                        if (media.equals(str[i]) || selectedName.equals(favouriteName)) {
                            isRemoveFromFav = true;

                        }

                    }

                    // Here we are check that 'isRemoveFromFav' is true or not.
                    // If it is true then unfavorite the media file.
                    if (isRemoveFromFav) {

                        // remove matches the exact path string, so when the match was by name
                        // only, the list is left unchanged before it is saved.
                        AppGlobal.arrfavorite.remove(str[i]);
                        // The preference is rewritten after each selected entry, not once at the
                        // end.
                        AppGlobal.setArrayPreferences(getActivity(), "favorite_data", AppGlobal.arrfavorite);

                        adapter.isSelect = false;

                        Log.e("TAG", "Favorite Data => " + new Gson().toJson(AppGlobal.arrfavorite, new TypeToken<ArrayList<String>>() {
                        }.getType()));

                        // Here again we call the getFavoriteData() method for updating the data.
                        getFavoriteData();

                        // After getting the data, again we set the data to the adapter for updating the view.
                        setAdapter();
                    } else {

                        // The toast is shown once for each selected entry that did not lead to a
                        // removal.
                        Toast.makeText(getActivity(), "Please select atleast 1 media.", Toast.LENGTH_SHORT).show();

                    }

                }
            }

        } catch (Exception e) {
            // Any exception stops the loop, so the remaining selected entries are not processed.
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, runs getUnFavorite and hides the dialog when the task finishes.
     */
    public class UnfavoriteAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppGlobal.showProgress(getActivity(), "Please wait...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // getUnFavorite touches views, so it is posted to the main thread; the background
            // thread only queues this work and returns at once.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getUnFavorite();
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            AppGlobal.hideProgress();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu, menu);
        // Forces the remove-favourite item to be visible while this fragment supplies the menu.
        menu.findItem(R.id.actionRemoveFav).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionRemoveFav:
                // Checks the list from the last load; with no favourites a toast is shown instead
                // of starting the task.
                if (arrMediaData.size() > 0) {
                    new UnfavoriteAsync().execute();
                } else {
                    Toast.makeText(getActivity(), "No favorite media found.", Toast.LENGTH_SHORT).show();
                }

                return true;
        }

        return false;
    }

}
