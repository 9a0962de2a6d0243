/*
 * Binds folder models to a grid of album tiles, each showing the folder's cover image and its name
 * with the number of videos the folder holds. The counts come from a map from each folder File to
 * its file list, looked up with the model's getFile(). A row layout carries four containers, and
 * the column value set through setColumn decides which single container is visible. Tapping a tile
 * hands that folder's file list to the shared click listener through the view's tag.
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

import talsavel.photovideogallery.technology.Models.AllVideoDataModel;
import talsavel.photovideogallery.technology.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoAlbumAdapter extends RecyclerView.Adapter<VideoAlbumAdapter.VideoAlbumViewHolder> {

    private Activity mContext;
    private ArrayList<AllVideoDataModel> vidAlbumData;
    private ArrayList<String> imageData;
    /**
     * Not set by the constructor, so it stays 0 until setColumn is called, and 0 falls into the
     * final two-column branch.
     */
    private int column;
    private View.OnClickListener listener;
    /**
     * Maps each folder to its files; its keys must be the same File values that the models return
     * from getFile().
     */
    private HashMap<File, List<File>> vidHashMap;

    public VideoAlbumAdapter(@NonNull Activity mContext, @NonNull ArrayList<AllVideoDataModel> vidAlbumData, HashMap<File, List<File>> vidHashMap, View.OnClickListener listener) {
        this.mContext = mContext;
        this.vidAlbumData = vidAlbumData;
        this.vidHashMap = vidHashMap;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoAlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_photo_video_album_row, parent, false);
        return new VideoAlbumViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoAlbumViewHolder holder, final int position) {

        // Looked up by the model's folder, and its size becomes the label count, so a folder
        // "Camera" holding 12 files reads "Camera (12)".
        List<File> arrVideo = vidHashMap.get(vidAlbumData.get(position).getFile());

        Log.e("TAG", "Size => " + vidAlbumData.size() + "\nPosition => " + position + "\nvideo name => " + vidAlbumData.get(position).getFile().getName() + "\nvideo path => " + vidAlbumData.get(position).getFolderImage());
        // Columns 1, 3 and 4 have branches and every other value uses the two-column layout; each
        // branch shows one container and hides the other three because holders are recycled.
        if (column == 1) {
            holder.tvPhotoAlbumName1.setText(vidAlbumData.get(position).getFile().getName() + " (" + arrVideo.size() + ")");
            Glide.with(mContext).load(vidAlbumData.get(position).getFolderImage()).into(holder.ivAlbumColumn1);
            // CENTER_CROP fills the tile with the cover image and trims the overflow instead of
            // letterboxing it.
            holder.ivAlbumColumn1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.rl1.setVisibility(View.VISIBLE);
            holder.rl2.setVisibility(View.GONE);
            holder.rl3.setVisibility(View.GONE);
            holder.rl4.setVisibility(View.GONE);

        } else if (column == 3) {
            holder.tvPhotoAlbumName3.setText(vidAlbumData.get(position).getFile().getName() + " (" + arrVideo.size() + ")");
            Glide.with(mContext).load(vidAlbumData.get(position).getFolderImage()).into(holder.ivAlbumColumn3);
            holder.ivAlbumColumn3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.rl1.setVisibility(View.GONE);
            holder.rl2.setVisibility(View.GONE);
            holder.rl3.setVisibility(View.VISIBLE);
            holder.rl4.setVisibility(View.GONE);

        } else if (column == 4) {
            holder.tvPhotoAlbumName4.setText(vidAlbumData.get(position).getFile().getName() + " (" + arrVideo.size() + ")");
            Glide.with(mContext).load(vidAlbumData.get(position).getFolderImage()).into(holder.ivAlbumColumn4);
            holder.ivAlbumColumn4.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.rl1.setVisibility(View.GONE);
            holder.rl2.setVisibility(View.GONE);
            holder.rl3.setVisibility(View.GONE);
            holder.rl4.setVisibility(View.VISIBLE);

        } else {
            holder.tvPhotoAlbumName2.setText(vidAlbumData.get(position).getFile().getName() + " (" + arrVideo.size() + ")");
            Glide.with(mContext).load(vidAlbumData.get(position).getFolderImage()).into(holder.ivAlbumColumn2);
            holder.ivAlbumColumn2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.rl1.setVisibility(View.GONE);
            holder.rl2.setVisibility(View.VISIBLE);
            holder.rl3.setVisibility(View.GONE);
            holder.rl4.setVisibility(View.GONE);

        }

        // The tag carries the folder's file list, so the one shared listener can read which album
        // was tapped through getTag.
        holder.llAlbum.setTag(vidHashMap.get(vidAlbumData.get(position).getFile()));
        holder.llAlbum.setOnClickListener(listener);

    }

    /**
     * Swaps in the new list reference and rebinds every tile.
     */
    public void filterNewData(ArrayList<AllVideoDataModel> vidAlbumData) {
        this.vidAlbumData = vidAlbumData;
        notifyDataSetChanged();
    }

    /**
     * Changes the span and rebinds every tile, so each holder switches to the matching container.
     */
    public void setColumn(int column) {

        this.column = column;

        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return vidAlbumData.size();
    }

    public class VideoAlbumViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAlbumColumn1, ivAlbumColumn2, ivAlbumColumn3, ivAlbumColumn4;
        private TextView tvPhotoAlbumName1, tvPhotoAlbumName2, tvPhotoAlbumName3, tvPhotoAlbumName4;
        private RelativeLayout rl1, rl2, rl3, rl4;
        private LinearLayout llAlbum, llPlayTime1,
                llPlayTime2,
                llPlayTime3,
                llPlayTime4;

        /**
         * Finds the views once per inflated row, so bind only sets content and visibility.
         */
        public VideoAlbumViewHolder(View v) {
            super(v);
            ivAlbumColumn1 = v.findViewById(R.id.ivAlbumColumn1);
            ivAlbumColumn2 = v.findViewById(R.id.ivAlbumColumn2);
            ivAlbumColumn3 = v.findViewById(R.id.ivColumn3);
            ivAlbumColumn4 = v.findViewById(R.id.ivAlbumColumn4);
            llAlbum = v.findViewById(R.id.llAlbum);
            rl1 = v.findViewById(R.id.rl1);
            rl2 = v.findViewById(R.id.rl2);
            rl3 = v.findViewById(R.id.rl3);
            rl4 = v.findViewById(R.id.rl4);
            tvPhotoAlbumName1 = v.findViewById(R.id.tvPhotoAlbumName1);
            tvPhotoAlbumName2 = v.findViewById(R.id.tvPhotoAlbumName2);
            tvPhotoAlbumName3 = v.findViewById(R.id.tvPhotoAlbumName3);
            tvPhotoAlbumName4 = v.findViewById(R.id.tvPhotoAlbumName4);

        }
    }
}
