/*
 * Shows one album's images as a grid and runs actions on a selection: share, hide, set as
 * wallpaper, move, paste and delete. init reads the album's files from the launching intent and
 * wraps each in an AllImageDataModel kept in the static myImageData list. It then builds the
 * ImageAdapter and applies the sort stored in preferences. Lock, move, paste and delete go through
 * OperationAsync, which shows a progress dialog and refreshes the grid afterwards. A move marks
 * the selection as pending and closes this album; an instance opened later shows a paste bar that
 * moves the paths in its strPath extra into its own folder.
 */
package talsavel.photovideogallery.technology.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import talsavel.photovideogallery.technology.Adapter.ImageAdapter;
import talsavel.photovideogallery.technology.Models.AllImageDataModel;
import talsavel.photovideogallery.technology.R;
import talsavel.photovideogallery.technology.Utils.AppConstant;
import talsavel.photovideogallery.technology.Utils.AppGlobal;
import talsavel.photovideogallery.technology.Utils.AppGlobalBus;
import talsavel.photovideogallery.technology.Utils.Popup;
import talsavel.photovideogallery.technology.deleteoperation.CallBackDeleteEvent;
import talsavel.photovideogallery.technology.deleteoperation.DeleteFileAsynchTask;
import talsavel.photovideogallery.technology.deleteoperation.SharedMediaActivity;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements OnClickListener for the action bar, paste bar and column-picker views; all of their
 * clicks meet in onClick, switched on view id.
 */
public class AllImageActivity extends SharedMediaActivity implements View.OnClickListener {

    private TextView tvName, tvSize, tvModifyDate, tvTakenDate, tvColumnDone;
    private TextView tvSortCancel, tvSortDone, tvAsc, tvDesc;
    private Toolbar toolbar1;
    private TextView txtColumn1, txtColumn2, txtColumn3, txtColumn4;
    private Popup popupGrid, popupSort;
    private GridLayoutManager manager;
    /**
     * Static so that the static setAdapterNew can reach it; it holds the view bound by the most
     * recent init.
     */
    private static RecyclerView rvImages;
    private static LinearLayout llPhotoEmpty;
    /**
     * column is the span used when the adapter is built; col is the raw stored preference, where 0
     * means no choice was saved yet.
     */
    private int column, col;
    /**
     * Backs the grid. Each entry has item type 2 and stores size and last-modified as decimal
     * strings. Delete, lock and paste edit this list, and setAdapter then rebuilds the adapter
     * from it.
     */
    public static ArrayList<AllImageDataModel> myImageData;
    /**
     * Static like rvImages; setAdapter only creates it when the list is non-empty, so it stays
     * null for an album that opens empty.
     */
    private static ImageAdapter adapter;
    private List<File> albumData;
    /**
     * Paths reported as deleted by DeleteFileAsynchTask during one getDelete run.
     */
    private ArrayList<String> arrDeletedPath;
    /**
     * strFilter and strSort hold the sort key and direction last read from preferences; strPath is
     * the comma-separated list of source paths from the launching intent that pasteImages moves
     * into this album.
     */
    private String strFilter = "", strSort = "", strPath;
    private LinearLayout llCancel, llPaste, llActions, llShare, llLock, llDelete;
    private FrameLayout frame_bannerAd;
    private LinearLayout llMove, llWallpaper, llPasteMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window; the flag is set before the content view is
        // inflated.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_image);
        // init looks up views in the inflated layout, so it must follow setContentView.
        init();
    }

/**
 * Titles the toolbar with the album's folder name, taken from the first file's parent path:
 * /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera and then Camera. An empty album falls back
 * to the app name. It also hides llActions, so init must bind that view before calling this.
 */
public void setToolbar() {
        toolbar1 = (Toolbar) findViewById(R.id.toolbar1);
        toolbar1.setVisibility(View.VISIBLE);
        llActions.setVisibility(View.GONE);
        TextView tvTitle = (TextView) toolbar1.findViewById(R.id.tvTitle);
        if (albumData.size() > 0) {
        String path = albumData.get(0).getPath().substring(0, albumData.get(0).getPath().lastIndexOf("/"));
        tvTitle.setText(path.substring(path.lastIndexOf("/")+1, path.length()));
        } else {
            tvTitle.setText(getResources().getString(R.string.app_name));
        }
        toolbar1.setTitleTextColor(Color.BLACK);
        // The toolbar becomes the action bar so the options menu and home arrow route through it;
        // the built-in title is switched off because tvTitle carries the name.
        setSupportActionBar(toolbar1);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so getMessage only receives bus posts while the
        // activity is visible.
        AppGlobalBus.getBus().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppGlobalBus.getBus().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs once after setContentView. It reads the extras, binds views, fills myImageData, sets up
     * the grid and adapter, then sorts.
     */
    public void init() {
        Intent intent = getIntent();
        // albumData is a serialized List<File> supplied by the caller; the loop below requires it
        // to be present.
        albumData = (List<File>) intent.getSerializableExtra("albumData");
        strPath = intent.getStringExtra("strPath");

        llPasteMain = (LinearLayout) findViewById(R.id.llPasteMain);
        llCancel = (LinearLayout) findViewById(R.id.llCancel);
        llPaste = (LinearLayout) findViewById(R.id.llPaste);
        llActions = (LinearLayout) findViewById(R.id.llActions);

        llShare = (LinearLayout) findViewById(R.id.llShare);
        llLock = (LinearLayout) findViewById(R.id.llLock);
        llWallpaper = (LinearLayout) findViewById(R.id.llWallpaper);
        llMove = (LinearLayout) findViewById(R.id.llMove);
        llDelete = (LinearLayout) findViewById(R.id.llDelete);

        myImageData = new ArrayList<>();
        myImageData.clear();

        // Size and last-modified are read once here and stored as strings; sorting later uses
        // these stored values rather than re-reading the files.
        for (File file : albumData) {
            AllImageDataModel dataModel = new AllImageDataModel();
            dataModel.setFile(file);
            dataModel.setItemType(2);
            dataModel.setSize(String.valueOf(file.length()));
            dataModel.setLastModified(String.valueOf(file.lastModified()));
            myImageData.add(dataModel);
        }
        // Placed after albumData and llActions are available, since setToolbar uses both.
        setToolbar();

        frame_bannerAd = (FrameLayout) findViewById(R.id.frame_bannerAd);

        // A move started in another album leaves this shared flag set, so the paste bar appears
        // when this album opens.
        if (AppGlobal.isImageReadyToMove) {
            llPasteMain.setVisibility(View.VISIBLE);
        } else {
            llPasteMain.setVisibility(View.GONE);
        }

        // Get RecyclerView
        rvImages = (RecyclerView) findViewById(R.id.rvImages);
        llPhotoEmpty = (LinearLayout) findViewById(R.id.llPhotoEmpty);

        // Manage Grid Layout
        col = AppGlobal.getIntPreferences(this, "grid_colomn_no");
        // A stored 0 means no choice yet, so the grid defaults to 2 columns and that value is
        // saved for setLayout to highlight. isOndemand is false in both branches because the
        // adapter does not exist yet.
        if (col != 0) {
            setGridLayoutManager(col, false);
            column = col;
        } else {
            column = 2;
            setGridLayoutManager(column, false);
            AppGlobal.setIntPreferences(this, "grid_colomn_no", column);
        }

        // The adapter is created before sortImageAlbum, which hands the sorted list to
        // adapter.filterNewData.
        setAdapter();
        sortImageAlbum();

        llShare.setOnClickListener(this);
        llLock.setOnClickListener(this);
        llWallpaper.setOnClickListener(this);
        llMove.setOnClickListener(this);
        llDelete.setOnClickListener(this);
        llCancel.setOnClickListener(this);
        llPaste.setOnClickListener(this);
    }

    /**
     * Builds a fresh adapter over myImageData with the current column count, or swaps the grid for
     * the empty-state view when the list is empty. In the empty case any earlier adapter is left
     * attached but the grid is hidden.
     */
    public void setAdapter() {
        if (myImageData.size() > 0) {
            rvImages.setVisibility(View.VISIBLE);
            llPhotoEmpty.setVisibility(View.GONE);
            adapter = new ImageAdapter(this, myImageData, column, AllImageActivity.this, "img");
            rvImages.setAdapter(adapter);
        } else {
            rvImages.setVisibility(View.GONE);
            llPhotoEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static entry point that shows a new list through the existing adapter. It depends on
     * rvImages, llPhotoEmpty and adapter having been set by an earlier init and setAdapter.
     */
    public static void setAdapterNew(ArrayList<AllImageDataModel> myData) {
        if (myData.size() > 0) {
            rvImages.setVisibility(View.VISIBLE);
            llPhotoEmpty.setVisibility(View.GONE);
            adapter.filterNewData(myData);
        } else {
            rvImages.setVisibility(View.GONE);
            llPhotoEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the layout manager with one spanning span columns, and column, which setAdapter
     * builds with, follows it. When isOndemand is true and images exist, the adapter is given the
     * new column count too.
     */
    public void setGridLayoutManager(int span, boolean isOndemand) {
        manager = new GridLayoutManager(this, span);
        rvImages.setLayoutManager(manager);
        column = span;
        if (isOndemand && myImageData.size()>0) {
            adapter.setColumn(span);
        }
    }

    /**
     * Otto delivers any String posted on the shared bus here: exactly "finish" hides the selection
     * action bar, and every other message shows it.
     */
    @Subscribe
    public void getMessage(String message) {
        if (message.equals("finish")) {
            llActions.setVisibility(View.GONE);
        } else {
            llActions.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Opens the column picker and highlights the stored choice. Values 3 and 4 highlight their own
     * button, any other nonzero value highlights 2, and 0 highlights none. The picker's buttons
     * are handled in onClick.
     */
    public void setLayout() {
        popupGrid = new Popup(this, R.layout.popup_grid, Popup.SM, Popup.WRAP_CONTENT, Popup.THEME_DEFAULT);
        txtColumn2 = (TextView) popupGrid.findViewById(R.id.txtColumn2);
        txtColumn3 = (TextView) popupGrid.findViewById(R.id.txtColumn3);
        txtColumn4 = (TextView) popupGrid.findViewById(R.id.txtColumn4);
        tvColumnDone = (TextView) popupGrid.findViewById(R.id.tvColumnDone);

        if (AppGlobal.getIntPreferences(this, "grid_colomn_no") == 0) {
            txtColumn2.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
            txtColumn2.setTextColor(Color.BLACK);
            txtColumn3.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
            txtColumn3.setTextColor(Color.BLACK);
            txtColumn4.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
            txtColumn4.setTextColor(Color.BLACK);
        } else {
            if (AppGlobal.getIntPreferences(this, "grid_colomn_no") == 3) {
                txtColumn3.setBackground(getResources().getDrawable(R.drawable.bg_colomn_select));
                txtColumn3.setTextColor(Color.WHITE);
            } else if (AppGlobal.getIntPreferences(this, "grid_colomn_no") == 4) {
                txtColumn4.setBackground(getResources().getDrawable(R.drawable.bg_colomn_select));
                txtColumn4.setTextColor(Color.WHITE);
            } else {
                txtColumn2.setBackground(getResources().getDrawable(R.drawable.bg_colomn_select));
                txtColumn2.setTextColor(Color.WHITE);
            }
        }

        txtColumn2.setOnClickListener(this);
        txtColumn3.setOnClickListener(this);
        txtColumn4.setOnClickListener(this);
        tvColumnDone.setOnClickListener(this);

        popupGrid.show();
    }

    /**
     * Opens the sort dialog with radio buttons preset from the stored filter_by and sort_by
     * values. Each radio change is written to preferences at once, and the select button applies
     * the choice through sortImageAlbum and closes the dialog.
     */
    public void getImageSortDialog() {

        popupSort = new Popup(this, R.layout.layout_sort, Popup.XS, Popup.WRAP_CONTENT, Popup.THEME_DEFAULT);
        RadioGroup rgFilter = (RadioGroup) popupSort.findViewById(R.id.rgFilter);
        RadioButton rbName = (RadioButton) popupSort.findViewById(R.id.rbName);
        RadioButton rbSize = (RadioButton) popupSort.findViewById(R.id.rbSize);
        RadioButton rbModifyDate = (RadioButton) popupSort.findViewById(R.id.rbModifyDate);
        RadioGroup rgSort = (RadioGroup) popupSort.findViewById(R.id.rgSort);
        RadioButton rbAsc = (RadioButton) popupSort.findViewById(R.id.rbAsc);
        RadioButton rbDesc = (RadioButton) popupSort.findViewById(R.id.rbDesc);
        TextView tvSelect = (TextView) popupSort.findViewById(R.id.tvSelect);


        String strFilterBy = AppGlobal.getStringPreferences(this, "filter_by");
        if (strFilterBy != null) {
            if (!strFilterBy.equals("")) {
                // An unrecognised stored string preselects no button.
                switch (strFilterBy) {
                    case "Name":
                        rbName.setChecked(true);
                        break;
                    case "Size":
                        rbSize.setChecked(true);
                        break;
                    case "Modified Date":
                        rbModifyDate.setChecked(true);
                        break;
                }
            }
        }

        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The checked id is resolved back to its RadioButton so its label can be matched;
                // only the three known labels are written to filter_by.
                RadioButton rb = (RadioButton) radioGroup.getChildAt(radioGroup.indexOfChild(radioGroup.findViewById(checkedId)));
                rb.setChecked(true);
                String radioText = rb.getText().toString();

                if (radioText.equals("Name")) {
                    AppGlobal.setStringPreferences(AllImageActivity.this, "filter_by", "Name");
                } else if (radioText.equals("Size")) {
                    AppGlobal.setStringPreferences(AllImageActivity.this, "filter_by", "Size");
                } else if (radioText.equals("Modified Date")) {
                    AppGlobal.setStringPreferences(AllImageActivity.this, "filter_by", "Modified Date");
                }
            }
        });

        String strSortBy = AppGlobal.getStringPreferences(this, "sort_by");
        if (strSortBy != null) {
            if (!strSortBy.equals("")) {
                switch (strSortBy) {
                    case "Ascending":
                        rbAsc.setChecked(true);
                        break;
                    case "Descending":
                        rbDesc.setChecked(true);
                        break;
                }
            }
        }

        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.getChildAt(group.indexOfChild(group.findViewById(checkedId)));
                rb.setChecked(true);
                String radioText = rb.getText().toString();

                // Only the Ascending and Descending labels are stored; any other label leaves
                // sort_by unchanged.
                if (radioText.equals("Ascending")) {
                    AppGlobal.setStringPreferences(AllImageActivity.this, "sort_by", "Ascending");
                } else if (radioText.equals("Descending")) {
                    AppGlobal.setStringPreferences(AllImageActivity.this, "sort_by", "Descending");
                }
            }
        });

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The radio listeners have already saved the choice, so sortImageAlbum picks it up
                // from preferences.
                sortImageAlbum();
                popupSort.cancel();
            }
        });

        popupSort.show();
    }

    /**
     * Sorts myImageData in place by the stored key and pushes the result to the adapter. Name
     * compares file names ignoring case; Size and Modified Date compare the numbers stored as
     * strings in init. With no stored key, or no images, the list keeps its albumData order and
     * the adapter, which setAdapter creates only for a non-empty album, is not touched.
     */
    public void sortImageAlbum() {
        strFilter = AppGlobal.getStringPreferences(this, "filter_by");
        strSort = AppGlobal.getStringPreferences(this, "sort_by");
        if (!strFilter.equals("") && myImageData.size() > 0) {
                Collections.sort(myImageData, new Comparator<AllImageDataModel>() {
                    @Override
                    public int compare(AllImageDataModel o1, AllImageDataModel o2) {
                        if (strFilter.equals("Name")) {
                            return o1.getFile().getName().compareToIgnoreCase(o2.getFile().getName());
                        } else if (strFilter.equals("Size")) {
                            return Long.compare(Long.parseLong(o1.getSize()), Long.parseLong(o2.getSize()));
                        } else if (strFilter.equals("Modified Date")) {
                            return Long.compare(Long.parseLong(o1.getLastModified()), Long.parseLong(o2.getLastModified()));
                        }
                        // A stored key other than the three known ones makes every pair compare
                        // equal, and Collections.sort is stable, so the order stays as it was.
                        return 0;
                    }
                });

                // Descending is produced by sorting ascending and then reversing the whole list.
                if (strSort.equals("Descending")) {
                    Collections.reverse(myImageData);
                }
            Log.e("TAG SORT", new Gson().toJson(myImageData));
                adapter.filterNewData(myImageData);
        }
    }

    /**
     * Records the first half of a move. The comma-joined selection is copied to
     * MainActivity.selectedPathsForMove and the ready flag is set, which makes another album show
     * its paste bar. This runs on OperationAsync's worker thread, hence runOnUiThread for the
     * toast; onPostExecute then finishes this activity.
     */
    public void getMove() {
        AppGlobal.isImageReadyToMove = true;
        MainActivity.selectedPathsForMove = adapter.str;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AllImageActivity.this, "Please select other photo albums and Paste to move image", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void getDelete() {
        try {
            // Runs 100 ms later on a Handler created here. OperationAsync posts getDelete to the
            // UI thread, so this Handler uses the main looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    arrDeletedPath = new ArrayList<>();
                    // AskPermission moves to the UI thread to request SD-card access,
                    // DeleteSuccessfully collects each removed path, and DeleteComplete prunes
                    // myImageData and rebuilds the grid.
                    DeleteFileAsynchTask deleteFileAsynchTask = new DeleteFileAsynchTask(AllImageActivity.this, new CallBackDeleteEvent() {
                        @Override
                        public void AskPermission() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    requestSdCardPermission();
                                }
                            });

                        }

                        @Override
                        public void DeleteSuccessfully(String path) {
                            arrDeletedPath.add(path);
                        }

                        @Override
                        public void DeleteComplete() {
                            // When no path was reported as deleted, nothing is refreshed, and the
                            // selection and action bar stay as they were.
                            if (arrDeletedPath.size() > 0) {
                                for (int i = 0; i<arrDeletedPath.size(); i++) {
                                    // Each deleted path is compared by full path against the
                                    // models, and matching models are removed from the list.
                                    for (int j=0; j<myImageData.size(); j++) {
                                        if (myImageData.get(j).getFile().getPath().equals(arrDeletedPath.get(i))) {
                                            myImageData.remove(j);
                                        }
                                    }
                                }

                                // Clears the adapter's selection string and select mode before the
                                // grid is rebuilt.
                                adapter.str = "";
                                adapter.isSelect = false;
                                if (adapter.getSelectedCount() > 1) {
                                    Toast.makeText(AllImageActivity.this, adapter.getSelectedCount() + " images's deleted successfully", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(AllImageActivity.this, adapter.getSelectedCount() + " image deleted successfully", Toast.LENGTH_SHORT).show();
                                }
                                setAdapter();
                                llActions.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void DeleteFailed() {

                        }
                    });
                    // adapter.arrPath supplies the selected paths to delete.
                    deleteFileAsynchTask.DeletePhotos(adapter.arrPath);
                }
            }, 100);
        } catch (Exception e) {
            Log.e("TAG", "Delete Issue => " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Second half of a move, run in the destination album. The target is the first image's folder
     * with its trailing slash, and strPath lists the sources. For example, /sdcard/DCIM/a.jpg
     * gives /sdcard/DCIM/, and a source /x/b.jpg is then expected at /sdcard/DCIM/b.jpg. The album
     * must hold at least one image for get(0).
     */
    public void pasteImages() {
        String path = myImageData.get(0).getFile().getPath();
        String targetDir = path.substring(0, path.lastIndexOf("/")+1);
        AppGlobal.moveFile(AllImageActivity.this, targetDir, strPath, "moveImage");
        // Only when AppGlobal.isImageMovePathDiffer is set after moveFile does the code clear the
        // pending-move state and add models for the moved files; onPostExecute rebuilds the grid.
        if (AppGlobal.isImageMovePathDiffer) {
            AppGlobal.isImageReadyToMove = false;
            MainActivity.selectedPathsForMove = "";
            String[] splitStr = strPath.split(",");
            for (int i = 0; i < splitStr.length; i++) {
                final String newName = splitStr[i].substring(splitStr[i].lastIndexOf("/") + 1, splitStr[i].length());
                File file = new File(targetDir +newName);

                AllImageDataModel dataModel = new AllImageDataModel();
                dataModel.setFile(file);
                dataModel.setItemType(2);
                // Length and last-modified are read after moveFile, from the file's path in this
                // album.
                dataModel.setSize(String.valueOf(file.length()));
                dataModel.setLastModified(String.valueOf(file.lastModified()));
                myImageData.add(dataModel);
            }
        }
    }

    /**
     * Moves the comma-joined selection into the folder given as outputPath (called with
     * AppConstant.HIDDEN_DIR_PATH) and drops each moved path's model from myImageData. The break
     * removes at most one model per path. It runs on OperationAsync's worker thread, and
     * onPostExecute rebuilds the grid; exceptions are only printed.
     */
    private void lockImages(String outputPath) {
        try {
            String selectedPaths = adapter.str;

            AppGlobal.moveFile(AllImageActivity.this, outputPath, selectedPaths, "image");
            String[] splitStr = selectedPaths.split(",");
            for (int i = 0; i < splitStr.length; i++) {
                final String newName = splitStr[i].substring(splitStr[i].lastIndexOf("/") + 1, splitStr[i].length());

                for (int j=0; j<myImageData.size(); j++) {
                    if (myImageData.get(j).getFile().getPath().equals(splitStr[i])) {
                        Log.e("~~~~~~~TAG~~~~~~~", "path of pos = " + splitStr[i] + "\n" + "path of myImageData = " + myImageData.get(j).getFile().getPath());
                        myImageData.remove(j);
                        break;
                    }
                }
            }
            Log.e("----tag----", "" + myImageData.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);

        // Shows the grid action from the shared menu resource; returning true makes the menu
        // display.
        menu.findItem(R.id.actionGrid).setVisible(true);
        menu.findItem(R.id.actionSort).setVisible(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and the grid item opens the column picker; every item is
        // reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.actionGrid:
                setLayout();
                break;

            case R.id.actionSort:
                getImageSortDialog();
                break;

        }
        return true;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Each column button highlights itself and resets the other two. It then saves the
            // count and rebuilds the layout manager with isOndemand true, so the adapter gets the
            // new column count as well.
            case R.id.txtColumn2:
                txtColumn2.setBackground(getResources().getDrawable(R.drawable.bg_colomn_select));
                txtColumn2.setTextColor(Color.WHITE);
                txtColumn3.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
                txtColumn3.setTextColor(Color.BLACK);
                txtColumn4.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
                txtColumn4.setTextColor(Color.BLACK);
                AppGlobal.setIntPreferences(AllImageActivity.this, "grid_colomn_no", 2);
                setGridLayoutManager(2, true);
                break;

            case R.id.txtColumn3:
                txtColumn2.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
                txtColumn2.setTextColor(Color.BLACK);
                txtColumn3.setBackground(getResources().getDrawable(R.drawable.bg_colomn_select));
                txtColumn3.setTextColor(Color.WHITE);
                txtColumn4.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
                txtColumn4.setTextColor(Color.BLACK);
                AppGlobal.setIntPreferences(AllImageActivity.this, "grid_colomn_no", 3);
                setGridLayoutManager(3, true);
                break;

            case R.id.txtColumn4:
                txtColumn2.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
                txtColumn2.setTextColor(Color.BLACK);
                txtColumn3.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
                txtColumn3.setTextColor(Color.BLACK);
                txtColumn4.setBackground(getResources().getDrawable(R.drawable.bg_colomn_select));
                txtColumn4.setTextColor(Color.WHITE);
                AppGlobal.setIntPreferences(AllImageActivity.this, "grid_colomn_no", 4);
                setGridLayoutManager(4, true);
                break;

            case R.id.tvSortCancel:
                popupSort.cancel();
                break;

            case R.id.tvSortDone:
                popupSort.cancel();
                break;

            case R.id.tvColumnDone:
                popupGrid.cancel();
                break;

            // The label cases set strFilter or strSort to the tapped view's text and write no
            // preferences.
            case R.id.tvName:
                strFilter = "";
                tvName.setBackground(getResources().getDrawable(R.drawable.bg_colomn_select));
                tvName.setTextColor(Color.WHITE);
                tvSize.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
                tvSize.setTextColor(Color.BLACK);
                tvModifyDate.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
                tvModifyDate.setTextColor(Color.BLACK);
                strFilter = tvName.getText().toString();
                break;

            case R.id.tvSize:
                strFilter = "";
                tvName.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
                tvName.setTextColor(Color.BLACK);
                tvSize.setBackground(getResources().getDrawable(R.drawable.bg_colomn_select));
                tvSize.setTextColor(Color.WHITE);
                tvModifyDate.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
                tvModifyDate.setTextColor(Color.BLACK);
                strFilter = tvSize.getText().toString();
                break;

            case R.id.tvModifyDate:
                strFilter = "";
                tvName.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
                tvName.setTextColor(Color.BLACK);
                tvSize.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
                tvSize.setTextColor(Color.BLACK);
                tvModifyDate.setBackground(getResources().getDrawable(R.drawable.bg_colomn_select));
                tvModifyDate.setTextColor(Color.WHITE);
                strFilter = tvModifyDate.getText().toString();
                break;

            case R.id.tvAsc:
                strSort = "";
                tvAsc.setBackground(getResources().getDrawable(R.drawable.bg_colomn_select));
                tvAsc.setTextColor(Color.WHITE);
                tvDesc.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
                tvDesc.setTextColor(Color.BLACK);
                strSort = tvAsc.getText().toString();
                break;

            case R.id.tvDesc:
                strSort = "";
                tvAsc.setBackground(getResources().getDrawable(R.drawable.bg_colomn));
                tvAsc.setTextColor(Color.BLACK);
                tvDesc.setBackground(getResources().getDrawable(R.drawable.bg_colomn_select));
                tvDesc.setTextColor(Color.WHITE);
                strSort = tvDesc.getText().toString();
                break;

            // Abandons a pending move by hiding the paste bar and clearing the shared move state.
            case R.id.llCancel:
                llPasteMain.setVisibility(View.GONE);
                AppGlobal.isImageReadyToMove = false;
                MainActivity.selectedPathsForMove = "";
                break;

            case R.id.llShare:
                try {
                    // The comma-joined selection is split into paths. Each path becomes a
                    // FileProvider content URI on Android M and later, or a file URI before. Read
                    // permission is granted to the receiving app.
                    String strSendPath = adapter.str;
                    String[] splitStr = strSendPath.split(",");

                    final Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    shareIntent.setType("image/jpeg");

                    ArrayList uris = new ArrayList();
                    for (String sharePath : splitStr) {
                        File fileIn = new File(sharePath);
                        Uri u = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(this, "talsavel.photovideogallery.technology.provider", fileIn) : Uri.fromFile(fileIn);
                        uris.add(u);
                    }

                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivity(shareIntent);
                } catch (Exception e) {
                    Log.e("TAG", "Share issue => " + e.getMessage());
                    e.printStackTrace();
                }
                break;

            case R.id.llLock:
                // Hiding needs a non-empty selection; select mode is switched off before the
                // background move starts.
                if (adapter.str != null && !adapter.str.equals("")) {
                    adapter.isSelect = false;
                    new OperationAsync(AppConstant.HIDDEN_DIR_PATH, "lock").execute();
                } else {
                    Toast.makeText(this, "Please select at least one item", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.llWallpaper:
                try {
                    // When adapter.str does not name an existing file, the else branch checks for
                    // a comma to report a multi-selection rather than a missing image.
                    File file = new File(adapter.str);
                    if (file.exists()) {
                        String[] strWPPath = adapter.str.split(",");
                        // Only a single path goes on to the Set As chooser.
                        if (strWPPath.length == 1) {
                            Bitmap bitmap = BitmapFactory.decodeFile(adapter.str);
                            Drawable d = new BitmapDrawable(bitmap);
                            try {
                                File file1 = new File(strWPPath[0]);
                                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(this, "talsavel.photovideogallery.technology.provider", file1) : Uri.fromFile(file1);

                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                intent.setDataAndType(uri, "image/*");
                                intent.putExtra("mimeType", "image/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // Opens a chooser for ACTION_ATTACH_DATA with request code 200,
                                // then clears the selection and finishes this activity.
                                startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
                                adapter.str = "";
                                finish();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            Toast.makeText(this, "Please select only one image", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (adapter.str.contains(",")) {
                            Toast.makeText(this, "Please select only one image", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "Media not exist. please check and try again...!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                    Toast.makeText(this, "Fail to set wallpaper, please try again...!", Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }

                break;

            case R.id.llMove:
                // move runs getMove, and onPostExecute then finishes this activity.
                new OperationAsync("move").execute();
                break;

            case R.id.llPaste:
                // paste runs pasteImages, and onPostExecute then refreshes the paste bar and the
                // grid.
                new OperationAsync("paste").execute();
                break;

            case R.id.llDelete:
                try {
                new OperationAsync("delete").execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Runs one operation, chosen by flag, between a progress dialog shown in onPreExecute and
     * hidden in onPostExecute. lock and move run on the worker thread, while delete and paste are
     * posted to the UI thread. onPostExecute then does the UI follow-up for each flag.
     */
    public class OperationAsync extends AsyncTask<Void, Void, Void> {

        String flag, outputPath;

        /**
         * Used for move, paste and delete; outputPath stays null.
         */
        public OperationAsync(String flag) {
            this.flag = flag;
        }

        /**
         * Used for lock, where outputPath is the folder the selection is moved into.
         */
        public OperationAsync(String outputPath, String flag) {
            this.outputPath = outputPath;
            this.flag = flag;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppGlobal.showProgress(AllImageActivity.this, "Please wait...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            switch (flag) {
                case "delete":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getDelete();
                        }
                    });
                    break;

                case "lock":
                    lockImages(outputPath);
                    break;

                case "move":
                    getMove();
                    break;

                case "paste":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pasteImages();
                        }
                    });
                    break;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // After a lock, myImageData has lost the moved entries, so the action bar is hidden
            // and the adapter rebuilt.
            if (flag.equals("lock")) {
                llActions.setVisibility(View.GONE);
                setAdapter();
            }
            AppGlobal.hideProgress();

            // The paste bar stays visible only if pasteImages left the move pending; the grid is
            // rebuilt to include any added files.
            if (flag.equals("paste")) {
                if (AppGlobal.isImageReadyToMove) {
                    llPasteMain.setVisibility(View.VISIBLE);
                } else {
                    llPasteMain.setVisibility(View.GONE);
                }
                setAdapter();
            }

            // Closes this album once the move selection has been recorded by getMove.
            if (flag.equals("move")) {
                AllImageActivity.this.finish();
            }
        }
    }
}
