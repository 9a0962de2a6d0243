/*
 * Main screen tab 1: the video albums, as PhotoAlbumFragment does for images. Every resume
 * scans external storage for video files by folder, shows them with VideoAlbumAdapter and stores
 * the totals for the drawer. A tap opens AllVideoActivity with the album's files.
 */
package talsavel.photovideogallery.technology.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import talsavel.photovideogallery.technology.Activity.AllVideoActivity;
import talsavel.photovideogallery.technology.Adapter.VideoAlbumAdapter;
import talsavel.photovideogallery.technology.Models.AllVideoDataModel;
import talsavel.photovideogallery.technology.R;
import talsavel.photovideogallery.technology.Utils.AppGlobal;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAlbumFragment extends Fragment implements View.OnClickListener {

    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");
    private RecyclerView rvAlbum;
    private LinearLayout llAlbumEmpty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_album, container, false);
        rvAlbum = (RecyclerView) v.findViewById(R.id.rvAlbum);
        llAlbumEmpty = (LinearLayout) v.findViewById(R.id.llAlbumEmpty);
        // The album adapter binds its 2-column row until setColumn is called, so the grid has 2.
        rvAlbum.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<File, List<File>> vidHashMap = PhotoAlbumFragment.scanAlbums(VIDEO_EXTENSIONS);
        ArrayList<AllVideoDataModel> vidAlbumData = new ArrayList<>();
        int total = 0;
        for (Map.Entry<File, List<File>> entry : vidHashMap.entrySet()) {
            AllVideoDataModel dataModel = new AllVideoDataModel();
            dataModel.setFile(entry.getKey());
            // Glide draws a frame of the first video as the cover.
            dataModel.setFolderImage(entry.getValue().get(0).getPath());
            vidAlbumData.add(dataModel);
            total += entry.getValue().size();
        }
        AppGlobal.setIntPreferences(getActivity(), "total_videos", total);
        AppGlobal.setIntPreferences(getActivity(), "total_video_albums", vidAlbumData.size());

        if (vidAlbumData.size() > 0) {
            rvAlbum.setVisibility(View.VISIBLE);
            llAlbumEmpty.setVisibility(View.GONE);
            rvAlbum.setAdapter(new VideoAlbumAdapter(getActivity(), vidAlbumData, vidHashMap, this));
        } else {
            rvAlbum.setVisibility(View.GONE);
            llAlbumEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter tags each album with its file list (an ArrayList, so Serializable).
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), AllVideoActivity.class);
        intent.putExtra("albumData", (Serializable) v.getTag());
        startActivity(intent);
    }
}
