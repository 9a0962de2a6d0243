/*
 * Shows one video album as a grid, the video counterpart of AllImageActivity's list. onCreate
 * reads the album's files from the launching intent and wraps each in an AllVideoDataModel kept
 * in the static myVideoData list, with its duration and frame size read by
 * MediaMetadataRetriever. A tap on a video opens PreviewActivity, which reads and edits that
 * same list.
 */
package talsavel.photovideogallery.technology.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import talsavel.photovideogallery.technology.Adapter.VideoAdapter;
import talsavel.photovideogallery.technology.Models.AllVideoDataModel;
import talsavel.photovideogallery.technology.R;
import talsavel.photovideogallery.technology.Utils.AppGlobal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllVideoActivity extends AppCompatActivity {

    /**
     * Static so that the static setAdapterNew can reach them; they hold the views and adapter of
     * the most recent onCreate.
     */
    private static RecyclerView rvVideos;
    private static LinearLayout llVideoEmpty;
    private static VideoAdapter adapter;
    /**
     * Backs the grid; PreviewActivity reads and edits this same list.
     */
    public static ArrayList<AllVideoDataModel> myVideoData;
    private List<File> albumData;
    private int column;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        Intent intent = getIntent();
        albumData = (List<File>) intent.getSerializableExtra("albumData");

        myVideoData = new ArrayList<>();
        for (File file : albumData) {
            AllVideoDataModel dataModel = new AllVideoDataModel();
            dataModel.setFile(file);
            dataModel.setItemType(2);
            dataModel.setSize(String.valueOf(file.length()));
            dataModel.setLastModified(String.valueOf(file.lastModified()));
            // A file the retriever can't read is still listed, without duration or frame size.
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(file.getPath());
                dataModel.setVid_Duration(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                dataModel.setVid_Width(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                dataModel.setVid_Height(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            myVideoData.add(dataModel);
        }
        setToolbar();

        rvVideos = (RecyclerView) findViewById(R.id.rvVideos);
        llVideoEmpty = (LinearLayout) findViewById(R.id.llVideoEmpty);

        // A stored 0 means no choice yet: 2 columns, saved because the adapter's selection reads
        // the stored value.
        column = AppGlobal.getIntPreferences(this, "grid_colomn_no");
        if (column == 0) {
            column = 2;
            AppGlobal.setIntPreferences(this, "grid_colomn_no", column);
        }
        rvVideos.setLayoutManager(new GridLayoutManager(this, column));
        setAdapter();
    }

    /**
     * Titles the toolbar with the album's folder name, as AllImageActivity.setToolbar does.
     */
    public void setToolbar() {
        Toolbar toolbar1 = (Toolbar) findViewById(R.id.toolbar1);
        TextView tvTitle = (TextView) toolbar1.findViewById(R.id.tvTitle);
        if (albumData.size() > 0) {
            tvTitle.setText(albumData.get(0).getParentFile().getName());
        } else {
            tvTitle.setText(getResources().getString(R.string.app_name));
        }
        toolbar1.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar1);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back));
    }

    public void setAdapter() {
        if (myVideoData.size() > 0) {
            rvVideos.setVisibility(View.VISIBLE);
            llVideoEmpty.setVisibility(View.GONE);
            adapter = new VideoAdapter(this, myVideoData, column, null, "vid");
            rvVideos.setAdapter(adapter);
        } else {
            rvVideos.setVisibility(View.GONE);
            llVideoEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a new list through the existing adapter, as AllImageActivity.setAdapterNew does.
     */
    public static void setAdapterNew(ArrayList<AllVideoDataModel> myData) {
        if (myData.size() > 0) {
            rvVideos.setVisibility(View.VISIBLE);
            llVideoEmpty.setVisibility(View.GONE);
            adapter.filterNewData(myData);
        } else {
            rvVideos.setVisibility(View.GONE);
            llVideoEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
