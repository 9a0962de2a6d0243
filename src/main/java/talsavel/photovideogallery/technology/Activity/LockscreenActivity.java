/*
 * The private locker, opened once the pattern is drawn. On every resume it reloads
 * AppGlobal.arrHashMap from the "lock_path_string" preference (one {original path: hidden path}
 * map per hidden file) and shows the hidden files with PrivateDataAdapter, keyed 0 to n-1, or the
 * empty layout. The unhide item moves the adapter's selection back to its original folders. The
 * RecyclerView, adapter and empty layout are static so that PreviewActivity can refresh them
 * through setAdapterNew.
 */
package talsavel.photovideogallery.technology.Activity;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import talsavel.photovideogallery.technology.Adapter.PrivateDataAdapter;
import talsavel.photovideogallery.technology.Models.ImageVideoPrivateModel;
import talsavel.photovideogallery.technology.R;
import talsavel.photovideogallery.technology.Utils.AppConstant;
import talsavel.photovideogallery.technology.Utils.AppGlobal;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LockscreenActivity extends AppCompatActivity {
    private static RecyclerView rvPrivate;
    private static LinearLayout llPrivateEmpty;
    private static PrivateDataAdapter adapter;
    private HashMap<Integer, ImageVideoPrivateModel> privateData;
    private int column;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockscreen);

        Toolbar toolbar1 = (Toolbar) findViewById(R.id.toolbar1);
        TextView tvTitle = (TextView) toolbar1.findViewById(R.id.tvTitle);
        tvTitle.setText("Locker");
        setSupportActionBar(toolbar1);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);

        rvPrivate = (RecyclerView) findViewById(R.id.rvPrivate);
        llPrivateEmpty = (LinearLayout) findViewById(R.id.llPrivateEmpty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so deletes and renames made in the preview are shown.
        loadData();
    }

    public void loadData() {
        // 0 means no column count stored yet; 2 is saved because the adapter's selection reads
        // the stored value.
        column = AppGlobal.getIntPreferences(this, "grid_colomn_no");
        if (column == 0) {
            column = 2;
            AppGlobal.setIntPreferences(this, "grid_colomn_no", column);
        }
        rvPrivate.setLayoutManager(new GridLayoutManager(this, column));

        // PreviewActivity edits this same list when it deletes or renames a hidden file.
        AppGlobal.arrHashMap = AppGlobal.getHashMapArrayPreferences(this, AppConstant.LOCK_PATH_STRING);
        privateData = new HashMap<>();
        for (HashMap<String, String> map : AppGlobal.arrHashMap) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                privateData.put(privateData.size(), getModel(entry.getValue()));
            }
        }

        // A new adapter on each load, which also drops the previous selection.
        adapter = new PrivateDataAdapter(this, privateData, column);
        rvPrivate.setAdapter(adapter);
        if (privateData.size() > 0) {
            llPrivateEmpty.setVisibility(View.GONE);
            rvPrivate.setVisibility(View.VISIBLE);
        } else {
            llPrivateEmpty.setVisibility(View.VISIBLE);
            rvPrivate.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the model as Favourite_fragment.getFavoriteData does: "img" for an image extension,
     * otherwise "vid" with its duration in milliseconds.
     */
    private ImageVideoPrivateModel getModel(String path) {
        File file = new File(path);
        String ext = path.substring(path.lastIndexOf(".") + 1);
        ImageVideoPrivateModel model = new ImageVideoPrivateModel();
        model.path = file.getAbsolutePath();
        model.name = file.getName();
        model.size = String.valueOf(file.length());
        model.dateModified = String.valueOf(file.lastModified());
        if (ext.toLowerCase().matches("png|jpg|jpeg|webp|heic|heif|gif")) {
            model.flagStr = "img";
            model.type = "image/" + ext;
        } else {
            model.flagStr = "vid";
            model.type = "video/" + ext;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            model.duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                // Declared to throw IOException from API 29 on.
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    /**
     * Keeps the existing adapter and only swaps its data, as Favourite_fragment.setAdapterNew
     * does.
     */
    public static void setAdapterNew(HashMap<Integer, ImageVideoPrivateModel> arrData) {
        if (arrData.size() > 0) {
            llPrivateEmpty.setVisibility(View.GONE);
            rvPrivate.setVisibility(View.VISIBLE);
            adapter.filterNewData(arrData);
        } else {
            llPrivateEmpty.setVisibility(View.VISIBLE);
            rvPrivate.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        menu.findItem(R.id.actionUnhide).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.actionUnhide:
                // adapter.str holds the selected hidden paths joined by commas.
                if (!adapter.str.equals("")) {
                    AppGlobal.moveFileToOriginalLocation(this, adapter.str);
                    loadData();
                } else {
                    Toast.makeText(this, "Please select atleast 1 media.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return true;
    }
}
