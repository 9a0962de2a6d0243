/*
 * Main screen tab 0: the image albums. Every resume scans external storage for image files,
 * groups them by folder and shows one album per folder with ImageAlbumAdapter; the totals are
 * stored for the drawer. A tap opens AllImageActivity with the album's files and any pending move.
 */
package talsavel.photovideogallery.technology.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import talsavel.photovideogallery.technology.Activity.AllImageActivity;
import talsavel.photovideogallery.technology.Activity.MainActivity;
import talsavel.photovideogallery.technology.Adapter.ImageAlbumAdapter;
import talsavel.photovideogallery.technology.Models.AllImageDataModel;
import talsavel.photovideogallery.technology.R;
import talsavel.photovideogallery.technology.Utils.AppGlobal;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoAlbumFragment extends Fragment implements View.OnClickListener {

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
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
        // Rescanned on every resume, so hides, moves and deletes made in an album are shown.
        HashMap<File, List<File>> hashMap = scanAlbums(IMAGE_EXTENSIONS);
        ArrayList<AllImageDataModel> albumData = new ArrayList<>();
        int total = 0;
        for (Map.Entry<File, List<File>> entry : hashMap.entrySet()) {
            AllImageDataModel dataModel = new AllImageDataModel();
            dataModel.setFile(entry.getKey());
            dataModel.setFolderImage(entry.getValue().get(0).getPath());
            albumData.add(dataModel);
            total += entry.getValue().size();
        }
        AppGlobal.setIntPreferences(getActivity(), "total_photos", total);
        AppGlobal.setIntPreferences(getActivity(), "total_image_albums", albumData.size());

        if (albumData.size() > 0) {
            rvAlbum.setVisibility(View.VISIBLE);
            llAlbumEmpty.setVisibility(View.GONE);
            rvAlbum.setAdapter(new ImageAlbumAdapter(getActivity(), albumData, hashMap, this));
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
        Intent intent = new Intent(getActivity(), AllImageActivity.class);
        intent.putExtra("albumData", (Serializable) v.getTag());
        intent.putExtra("strPath", MainActivity.selectedPathsForMove);
        startActivity(intent);
    }

    /**
     * Maps each folder of external storage that holds files with one of the given lower-case
     * extensions to those files, in name order. Folders whose name starts with "." are skipped,
     * the locker's hidden folder among them.
     */
    public static HashMap<File, List<File>> scanAlbums(List<String> extensions) {
        HashMap<File, List<File>> hashMap = new LinkedHashMap<>();
        scanFolder(Environment.getExternalStorageDirectory(), extensions, hashMap);
        return hashMap;
    }

    private static void scanFolder(File folder, List<String> extensions, HashMap<File, List<File>> hashMap) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                if (!name.startsWith(".")) {
                    scanFolder(file, extensions, hashMap);
                }
            } else if (extensions.contains(name.substring(name.lastIndexOf(".") + 1))) {
                if (!hashMap.containsKey(folder)) {
                    hashMap.put(folder, new ArrayList<File>());
                }
                hashMap.get(folder).add(file);
            }
        }
    }
}
