/*
 * Shows one row per album folder, with a cover thumbnail, the folder name and its number of files.
 * Row order comes from albumData, while the counts and the file lists come from the static
 * hashMap, which maps a folder File to its files and is replaced by each constructor call. A tap
 * on a row goes to the listener passed in, with that folder's file list as the tapped view's tag.
 * setColumn and filterNewData change the layout or the list and then rebind every row.
 */
package talsavel.photovideogallery.technology.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import talsavel.photovideogallery.technology.Models.AllImageDataModel;
import talsavel.photovideogallery.technology.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageAlbumAdapter extends RecyclerView.Adapter<ImageAlbumAdapter.PhotosViewHolder> {
    private Activity mContext;
    private ArrayList<AllImageDataModel> albumData;
    private ArrayList<String> imageData;
    private View.OnClickListener listener;
    /**
     * Static and keyed by folder File; every instance reads the map from the latest constructor
     * call.
     */
    public static HashMap<File,List<File>> hashMap;

    /**
     * The constructor never sets it, so it starts at 0 and rows use the two-column layout in the
     * else branch until setColumn is called.
     */
    private int column;
    public ImageAlbumAdapter(@NonNull Activity context, @NonNull ArrayList<AllImageDataModel> Data, HashMap<File,List<File>> hashMap, View.OnClickListener listener) {
        mContext = context;
        albumData = Data;
        ImageAlbumAdapter.hashMap = hashMap;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PhotosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new PhotosViewHolder(inflater.inflate(R.layout.layout_photo_video_album_row, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull PhotosViewHolder holder, int position) {
        // Raw list looked up by this row's folder File; its size is the number shown after the
        // name, so a folder with 12 files reads "name (12)".
        List files = hashMap.get(albumData.get(position).getFile());
        Log.e("TAG", "Size => " + albumData.size() + "\nPosition => " + position +"\nimage name => " + albumData.get(position).getFile().getName() + "\nimage path => " + albumData.get(position).getFolderImage());
        // Columns 1, 3 and 4 each get their own layout; any other value, including the default 0,
        // falls to the two-column layout.
        if (column == 1) {
            holder.tvPhotoAlbumName1.setText(albumData.get(position).getFile().getName() + " (" + files.size() +")");
            // Glide decodes the cover at 100x100 and, with DiskCacheStrategy.ALL, keeps both the
            // source and the resized result in its disk cache.
            Glide.with(mContext).load(albumData.get(position).getFolderImage()).apply(new RequestOptions().override(100,100).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.ivAlbumColumn1);
            holder.rl1.setVisibility(View.VISIBLE);
            holder.rl2.setVisibility(View.GONE);
            holder.rl3.setVisibility(View.GONE);
            holder.rl4.setVisibility(View.GONE);
        }
        else if (column == 3) {
            holder.tvPhotoAlbumName3.setText(albumData.get(position).getFile().getName() + " (" + files.size() +")");
            Glide.with(mContext).load(albumData.get(position).getFolderImage()).apply(new RequestOptions().override(100,100).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.ivAlbumColumn3);
            holder.rl1.setVisibility(View.GONE);
            holder.rl2.setVisibility(View.GONE);
            holder.rl3.setVisibility(View.VISIBLE);
            holder.rl4.setVisibility(View.GONE);
        } else if (column == 4) {
            holder.tvPhotoAlbumName4.setText(albumData.get(position).getFile().getName() + " (" + files.size() +")");
            Glide.with(mContext).load(albumData.get(position).getFolderImage()).apply(new RequestOptions().override(100,100).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.ivAlbumColumn4);
            holder.rl1.setVisibility(View.GONE);
            holder.rl2.setVisibility(View.GONE);
            holder.rl3.setVisibility(View.GONE);
            holder.rl4.setVisibility(View.VISIBLE);
        }  else {
            holder.tvPhotoAlbumName2.setText(albumData.get(position).getFile().getName() + " (" + files.size() +")");
            Glide.with(mContext).load(albumData.get(position).getFolderImage()).apply(new RequestOptions().override(100,100).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.ivAlbumColumn2);
            holder.rl1.setVisibility(View.GONE);
            holder.rl2.setVisibility(View.VISIBLE);
            holder.rl3.setVisibility(View.GONE);
            holder.rl4.setVisibility(View.GONE);
        }

        // The tag carries the folder's file list, so the single shared listener can tell which
        // album was tapped through view.getTag().
        holder.llAlbum.setTag(hashMap.get(albumData.get(position).getFile()));
        holder.llAlbum.setOnClickListener(listener);
    }

    /**
     * Only the list is replaced and hashMap is kept, so every folder in filterData must still be a
     * key there for the counts and tags to resolve.
     */
    public void filterNewData(ArrayList<AllImageDataModel> filterData) {
        this.albumData = filterData;
        notifyDataSetChanged();
    }

    public void setColumn(int column) {
        this.column = column;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albumData.size();
    }


    public class PhotosViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAlbumColumn1,ivAlbumColumn2, ivAlbumColumn3, ivAlbumColumn4;
        private TextView tvPhotoAlbumName1,tvPhotoAlbumName2, tvPhotoAlbumName3, tvPhotoAlbumName4;
        private LinearLayout llAlbum;
        private RelativeLayout rl1,rl2,rl3,rl4;

        /**
         * Finds the views of all four layouts once per holder, so binds only switch visibility and
         * set content.
         */
        public PhotosViewHolder(View v) {
            super(v);
            ivAlbumColumn1 = (ImageView)v.findViewById(R.id.ivAlbumColumn1);
            ivAlbumColumn2 = (ImageView) v.findViewById(R.id.ivAlbumColumn2);
            ivAlbumColumn3 = (ImageView) v.findViewById(R.id.ivColumn3);
            ivAlbumColumn4 = (ImageView) v.findViewById(R.id.ivAlbumColumn4);
            llAlbum = (LinearLayout) v.findViewById(R.id.llAlbum);
            rl1 = (RelativeLayout) v.findViewById(R.id.rl1);
            rl2 = (RelativeLayout) v.findViewById(R.id.rl2);
            rl3 = (RelativeLayout) v.findViewById(R.id.rl3);
            rl4 = (RelativeLayout) v.findViewById(R.id.rl4);
            tvPhotoAlbumName1 = (TextView) v.findViewById(R.id.tvPhotoAlbumName1);
            tvPhotoAlbumName2 = (TextView) v.findViewById(R.id.tvPhotoAlbumName2);
            tvPhotoAlbumName3 = (TextView) v.findViewById(R.id.tvPhotoAlbumName3);
            tvPhotoAlbumName4 = (TextView) v.findViewById(R.id.tvPhotoAlbumName4);
        }
    }
}
