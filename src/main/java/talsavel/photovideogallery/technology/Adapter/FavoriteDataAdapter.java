/*
 * Shows favourite images and videos in a grid whose row layout holds separate blocks for 2, 3 and
 * 4 columns, and onBindViewHolder reveals only the block matching column and loads the thumbnail
 * with Glide. A long press turns on selection mode and toggles that item. Later taps toggle more
 * items through addRemoveSelection1, which keeps the chosen paths in str and their positions in
 * arrPosition and ends selection mode once str is empty. Outside selection mode a tap opens
 * PreviewActivity with the tapped position and the whole list. filterNewData and setColumn change
 * the source list or column count and redraw every row.
 */
package talsavel.photovideogallery.technology.Adapter;

import android.content.Context;
import android.content.Intent;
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

import talsavel.photovideogallery.technology.Activity.PreviewActivity;
import talsavel.photovideogallery.technology.Models.ImageVideoPrivateModel;
import talsavel.photovideogallery.technology.R;
import talsavel.photovideogallery.technology.Utils.AppGlobal;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

public class FavoriteDataAdapter extends RecyclerView.Adapter<FavoriteDataAdapter.FavoriteViewHolder> {

    private Context mContext;
    private ArrayList<ImageVideoPrivateModel> data;
    /**
     * Only 2, 3 and 4 have layout blocks. Any other value leaves each block's visibility as the
     * recycled row had it.
     */
    private int column;
    private String mediaType;
    private ArrayList<String> selectedArr;
    /**
     * Adapter positions of selected items, kept in step with the paths in str. onBindViewHolder
     * uses it to redraw selection ticks on recycled rows. filterNewData and setColumn leave both
     * it and str as they are.
     */
    private ArrayList<Integer> arrPosition = new ArrayList<>();
    private boolean isAdded = false;
    private boolean isAlredySelected = false;
    /**
     * True from the moment a long press starts a selection until the next tap. That tap is the
     * release of the same long press and must not toggle the item a second time.
     */
    private boolean isFirstTime = true;
    /**
     * Set by a long press and cleared by addRemoveSelection1 once no path is left. While true,
     * taps toggle selection instead of opening a preview.
     */
    public boolean isSelect = false;
    // Comma-separated paths of the selected items
    public String str = "";

    public FavoriteDataAdapter(@NonNull Context mContext, ArrayList<ImageVideoPrivateModel> data, int column) {
        this.mContext = mContext;
        this.data = data;
        this.column = column;
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FavoriteViewHolder(((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_photo_video_row, parent, false));
    }

    /**
     * Only ever shows view. Callers hide it beforehand, so a row whose position is not in
     * arrPosition ends up hidden.
     */
    public void setLayoutSelection(View view, int position) {
        for (int selectedPosition : arrPosition) {
            if (selectedPosition == position) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final FavoriteViewHolder holder, int position) {
        Log.e("TAG", "Size => " + data.size() + "\nPosition => " + position + "\n image name => " + String.valueOf(data.get(position)));
        // Each branch shows one of the three grid blocks and hides the other two, so a row
        // recycled under another column count keeps no stale block.
        if (column == 3) {

            Glide.with(mContext).load(data.get(position).path).into(holder.ivColumn3);
            holder.rlGrid2.setVisibility(View.GONE);
            holder.rlGrid3.setVisibility(View.VISIBLE);
            holder.rlGrid4.setVisibility(View.GONE);

            // Play-time strip is shown for videos and hidden for other items, so a recycled row
            // keeps neither the strip nor an earlier duration.
            if (data.get(position).flagStr.equals("vid")) {
                holder.llPlayTime3.setVisibility(View.VISIBLE);
                if (data.get(position).duration != null) {
                    // A non-null duration must be a whole number of milliseconds written as
                    // digits. parseLong throws on anything else, and nothing here catches it
                    // during binding.
                    holder.tvTime3.setText(convertSecondsToHMmSs(Long.parseLong(data.get(position).duration)));
                } else {
                    holder.tvTime3.setText("");
                }
            } else {
                holder.llPlayTime3.setVisibility(View.GONE);
            }
            // Reset first because setLayoutSelection can only show the overlay. Otherwise a
            // recycled holder would keep another row's selection tick.
            holder.rlSelect3.setVisibility(View.GONE);
            setLayoutSelection(holder.rlSelect3, position);
        } else if (column == 4) {
            Glide.with(mContext).load(data.get(position).path).into(holder.ivColumn4);
            holder.rlGrid2.setVisibility(View.GONE);
            holder.rlGrid3.setVisibility(View.GONE);
            holder.rlGrid4.setVisibility(View.VISIBLE);
            if (data.get(position).flagStr.equals("vid")) {
                holder.llPlayTime4.setVisibility(View.VISIBLE);
                if (data.get(position).duration != null) {
                    holder.tvTime4.setText(convertSecondsToHMmSs(Long.parseLong(data.get(position).duration)));
                } else {
                    holder.tvTime4.setText("");
                }
            } else {
                holder.llPlayTime4.setVisibility(View.GONE);
            }
            holder.rlSelect4.setVisibility(View.GONE);
            setLayoutSelection(holder.rlSelect4, position);
        } else if (column == 2) {
            Glide.with(mContext).load(data.get(position).path).into(holder.ivColumn2);
            holder.rlGrid2.setVisibility(View.VISIBLE);
            holder.rlGrid3.setVisibility(View.GONE);
            holder.rlGrid4.setVisibility(View.GONE);
            if (data.get(position).flagStr.equals("vid")) {
                holder.llPlayTime2.setVisibility(View.VISIBLE);
                if (data.get(position).duration != null) {
                    holder.tvTime2.setText(convertSecondsToHMmSs(Long.parseLong(data.get(position).duration)));
                } else {
                    holder.tvTime2.setText("");
                }
            } else {
                holder.llPlayTime2.setVisibility(View.GONE);
            }
            holder.rlSelect2.setVisibility(View.GONE);
            setLayoutSelection(holder.rlSelect2, position);
        }
        // The position is stored on the view and read back inside the listeners, so they act on
        // the row the holder is bound to now.
        holder.llImageVideo.setTag(position);
        holder.llImageVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int position = (int) view.getTag();
                    if (isSelect) {
                        // Because onLongClick returns false, the long press also lets the click
                        // fire on release. isFirstTime is still true at that click, so it is
                        // skipped, and only later taps toggle.
                        if (!isFirstTime) {
                            // The overlay to toggle is chosen from the stored grid_colomn_no
                            // preference, not from column.
                            int spanCount = AppGlobal.getIntPreferences(mContext, "grid_colomn_no");

                            if (spanCount == 2) {
                                isAdded = addRemoveSelection1(position, data.get(position).path);
                                if (isAdded) {
                                    holder.rlSelect2.setVisibility(View.VISIBLE);
                                } else {
                                    holder.rlSelect2.setVisibility(View.GONE);
                                }

                            } else if (spanCount == 3) {
                                holder.rlSelect3.setVisibility(View.VISIBLE);
                                isAdded = addRemoveSelection1(position, data.get(position).path);
                                if (isAdded) {
                                    holder.rlSelect3.setVisibility(View.VISIBLE);
                                } else {
                                    holder.rlSelect3.setVisibility(View.GONE);
                                }

                            } else if (spanCount == 4) {
                                holder.rlSelect4.setVisibility(View.VISIBLE);
                                isAdded = addRemoveSelection1(position, data.get(position).path);
                                if (isAdded) {
                                    holder.rlSelect4.setVisibility(View.VISIBLE);
                                } else {
                                    holder.rlSelect4.setVisibility(View.GONE);
                                }
                            }
                        }
                        isFirstTime = false;
                    } else {

                        if (data.get(position).flagStr.equals("img")) {
                            // The whole list goes in as a Serializable extra together with the
                            // tapped position, so PreviewActivity can page through every
                            // favourite. Items flagged neither img nor vid open nothing.
                            Intent intent = new Intent(mContext, PreviewActivity.class);
                            intent.putExtra("from", "favoriteImage");
                            intent.putExtra("position", position);
                            intent.putExtra("favoriteData", data);
                            mContext.startActivity(intent);
                        } else if (data.get(position).flagStr.equals("vid")) {
                            Intent intent = new Intent(mContext, PreviewActivity.class);
                            intent.putExtra("from", "favoriteVideo");
                            intent.putExtra("position", position);
                            intent.putExtra("favoriteData", data);
                            mContext.startActivity(intent);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.llImageVideo.setTag(position);
        holder.llImageVideo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int position = (int) view.getTag();
                // A long press only starts a selection. Once isSelect is true it does nothing, and
                // further toggles come from taps.
                if (!isSelect) {
                    isSelect = true;
                    int spanCount = AppGlobal.getIntPreferences(mContext, "grid_colomn_no");

                    if (spanCount == 2) {
                        holder.rlSelect2.setVisibility(View.VISIBLE);
                        isAdded = addRemoveSelection1(position, data.get(position).path);
                        if (isAdded) {
                            holder.rlSelect2.setVisibility(View.VISIBLE);
                        } else {
                            holder.rlSelect2.setVisibility(View.GONE);
                        }

                    } else if (spanCount == 3) {
                        isAdded = addRemoveSelection1(position, data.get(position).path);
                        if (isAdded) {
                            holder.rlSelect3.setVisibility(View.VISIBLE);
                        } else {
                            holder.rlSelect3.setVisibility(View.GONE);
                        }

                    } else if (spanCount == 4) {
                        holder.rlSelect4.setVisibility(View.VISIBLE);
                        isAdded = addRemoveSelection1(position, data.get(position).path);
                        if (isAdded) {
                            holder.rlSelect4.setVisibility(View.VISIBLE);
                        } else {
                            holder.rlSelect4.setVisibility(View.GONE);
                        }
                    }
                }
                // Returning false leaves the press unconsumed, which is why onClick must skip the
                // click that follows it.
                return false;
            }
        });
    }

    /**
     * Toggles selectedPath in str and position in arrPosition, and returns whether the item is now
     * selected. With str a,b,c: toggling d gives a,b,c,d; a gives b,c; c gives a,b; b hits the
     * middle case and gives a,c. It relies on paths holding no comma.
     */
    public boolean addRemoveSelection1(int position, String selectedPath) {

        if (str != null && !str.equals("")) {

            // Whole-entry check, so a path that is part of another selected path is still new.
            if (!Arrays.asList(str.split(",")).contains(selectedPath)) {
                str = str + "," + selectedPath;
                isAdded = true;
                isFirstTime = false;
                arrPosition.add(position);
            } else if (str.contains(",")) {

                // With several entries, the path being removed may sit first, last or between
                // commas. Each case needs its own cut so that no stray comma is left.
                if (str.startsWith(selectedPath + ",")) {
                    str = str.substring(selectedPath.length() + 1);
                    isAdded = false;
                    isFirstTime = false;
                } else if (str.endsWith("," + selectedPath)) {
                    str = str.substring(0, str.length() - selectedPath.length() - 1);
                    isAdded = false;
                    isFirstTime = false;
                } else {
                    str = str.replace("," + selectedPath + ",", ",");
                    isAdded = false;
                    isFirstTime = false;
                }
                // indexOf turns the position into a list index, so remove(int) drops that stored
                // position rather than the element at index position.
                arrPosition.remove(arrPosition.indexOf(position));
            } else {
                // This is the only entry left, so replacing it empties str and the check below
                // ends selection mode.
                str = str.replace(selectedPath, "");
                isAdded = false;
                isFirstTime = false;
                arrPosition.remove(arrPosition.indexOf(position));
            }
        } else {
            // First selection. isFirstTime is set so that the click which follows the long press
            // is ignored.
            str = str + selectedPath;
            isAdded = true;
            isFirstTime = true;
            arrPosition.add(position);
        }

        if (str.equals("")) isSelect = false;
        return isAdded;
    }


    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivColumn2, ivColumn3, ivColumn4, ivColumn1;
        public LinearLayout llPlayTime1, llPlayTime2, llPlayTime3, llPlayTime4;
        private RelativeLayout rlGrid1, rlGrid2, rlGrid3, rlGrid4;
        private RelativeLayout rlSelect1, rlSelect2, rlSelect3, rlSelect4;
        private TextView tvTime2, tvTime3, tvTime4, tvTime1;
        public LinearLayout llImageVideo;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            ivColumn2 = itemView.findViewById(R.id.ivColumn2);
            ivColumn3 = itemView.findViewById(R.id.ivColumn3);
            ivColumn4 = itemView.findViewById(R.id.ivColumn4);
            llPlayTime2 = itemView.findViewById(R.id.llPlayTime2);
            llPlayTime3 = itemView.findViewById(R.id.llPlayTime3);
            llPlayTime4 = itemView.findViewById(R.id.llPlayTime4);
            rlGrid2 = itemView.findViewById(R.id.rlGrid2);
            rlGrid3 = itemView.findViewById(R.id.rlGrid3);
            rlGrid4 = itemView.findViewById(R.id.rlGrid4);
            rlSelect2 = itemView.findViewById(R.id.rlSelect2);
            rlSelect3 = itemView.findViewById(R.id.rlSelect3);
            rlSelect4 = itemView.findViewById(R.id.rlSelect4);
            tvTime2 = itemView.findViewById(R.id.tvTime2);
            tvTime3 = itemView.findViewById(R.id.tvTime3);
            tvTime4 = itemView.findViewById(R.id.tvTime4);
            llImageVideo = itemView.findViewById(R.id.llImageVideo);
        }
    }

    /**
     * The argument is treated as milliseconds. 3725000 gives hours 1, minutes 2, seconds 5 and the
     * text " 1:02:05", since %2d pads the hour with a space. 65000 gives "01:05". Hours wrap at
     * 24, so whole days are dropped.
     */
    public static String convertSecondsToHMmSs(long millis) {
        long seconds = (millis / 1000) % 60;
        long minutes = (millis / (1000 * 60)) % 60;
        long hours = (millis / (1000 * 60 * 60)) % 24;
        String time;
        if (hours != 0) {
            time = String.format("%2d:%02d:%02d", hours, minutes, seconds);
        } else {
            time = String.format("%02d:%02d", minutes, seconds);
        }
        Log.e("TAG", "Time => " + time);
        return time;
    }

    /**
     * Replaces the list reference instead of copying it, so later changes to dataArrayList show
     * after the next redraw. Selections are not cleared.
     */
    public void filterNewData(ArrayList<ImageVideoPrivateModel> dataArrayList) {
        data = dataArrayList;
        notifyDataSetChanged();
    }

    /**
     * A full redraw makes every bound row switch to the block for the new column count.
     */
    public void setColumn(int column) {
        this.column = column;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
