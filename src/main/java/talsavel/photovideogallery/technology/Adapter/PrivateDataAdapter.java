/*
 * Feeds a RecyclerView grid of private images and videos held in a HashMap keyed by position,
 * drawing each row in a 2-, 3- or 4-column variant chosen by column. A tap opens PreviewActivity,
 * a long press turns on selection mode, and while that mode is on, taps toggle items through
 * addRemoveSelection1. Selection is kept in two shared pieces of state that must stay in step:
 * str, the comma-joined paths, and arrPosition, the selected positions used to redraw the check
 * overlays when rows are rebound. filterNewData and setColumn swap the data or the layout and
 * rebind every row.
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
import java.util.HashMap;

public class PrivateDataAdapter extends RecyclerView.Adapter<PrivateDataAdapter.PrivateViewHolder> {

    /**
     * Looked up with data.get(position), so the keys must run from 0 to size minus 1; a missing
     * key gives a null entry and the bind or click fails on it.
     */
    private HashMap<Integer, ImageVideoPrivateModel> data;
    private Context mContext;
    /**
     * Grid width, one of 2, 3 or 4; any other value matches no branch in onBindViewHolder, so a
     * recycled holder keeps whatever variant it last showed.
     */
    private int column;
    private String type;
    private ArrayList<String> selectedArr;
    /**
     * Positions currently selected, kept alongside str so a rebound row can show its overlay again
     * without parsing paths.
     */
    private ArrayList<Integer> arrPosition = new ArrayList<>();

    /**
     * Result of the most recent toggle, read right after addRemoveSelection1 returns to decide
     * whether the overlay is shown or hidden.
     */
    private boolean isAdded = false;
    private boolean isAlredySelected = false;
    /**
     * True right after the first item of a new selection is added; the next tap only clears it
     * instead of toggling.
     */
    private boolean isFirstTime = true;
    /**
     * Selection mode: while true, taps toggle items instead of opening the preview. It is turned
     * off inside addRemoveSelection1 once str is empty.
     */
    private boolean isSelect = false;
    /**
     * Paths of the selected items, joined by commas, for example "a.jpg,b.mp4". It starts empty so
     * the first add takes the branch that sets it to the path alone.
     */
    public String str="";


    public PrivateDataAdapter(@NonNull Context mContext, HashMap<Integer, ImageVideoPrivateModel> data, int column) {
        this.mContext = mContext;
        this.data = data;
        this.column = column;

    }

    /**
     * Only ever makes v visible, never hides it, so callers hide the overlay first; without that,
     * a recycled holder would keep the overlay from a different, selected position.
     */
    public void setLayoutSelection(View v, int position) {
        for (int i : arrPosition) {
            if (i == position) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public PrivateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout holds all three grid variants; onBindViewHolder picks which of rlGrid2,
        // rlGrid3 or rlGrid4 is visible.
        return new PrivateViewHolder(((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_photo_video_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PrivateViewHolder holder, final int position) {
        // Logs the size, the position and the path on every bind.
        Log.e("TAG", "Size => " + data.size() + "\nPosition => " + position + "\n image name => " + data.get(position).path);

        // Each branch loads the thumbnail, shows only its own grid variant, sets the play-time
        // strip, then resets and restores the selection overlay. The three branches differ only in
        // which views they use.
        if (column == 3) {

            Glide.with(mContext).load(data.get(position).path).into(holder.ivColumn3);

            holder.rlGrid2.setVisibility(View.GONE);
            holder.rlGrid3.setVisibility(View.VISIBLE);
            holder.rlGrid4.setVisibility(View.GONE);

            // The play-time strip is shown for a video and hidden otherwise, so a recycled holder
            // that last showed a video keeps neither the strip nor its duration.
            if (data.get(position).flagStr.equals("vid")) {
                holder.llPlayTime3.setVisibility(View.VISIBLE);
                if (data.get(position).duration != null) {
                    // duration must hold a decimal count of milliseconds, because Long.parseLong
                    // throws on anything else and nothing here catches it.
                    holder.tvTime3.setText(convertSecondsToHMmSs(Long.parseLong(data.get(position).duration)));
                } else {
                    holder.tvTime3.setText("");
                }
            } else {
                holder.llPlayTime3.setVisibility(View.GONE);
            }

            // Hidden before setLayoutSelection so that only positions in arrPosition end up with a
            // visible overlay.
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

        // The click and long-click listeners read the position back from this tag when they fire,
        // not from the bind-time parameter.
        holder.llImageVideo.setTag(position);
        //CLICK
        holder.llImageVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int position = (int) view.getTag();

                    // The overlay chosen below follows the "grid_colomn_no" preference, not the
                    // column field, so both must agree for the toggled overlay to be the visible
                    // one.
                    if (isSelect) {

                        // The long press that starts selection has already added this item. Since
                        // onLongClick returns false, the same touch also delivers a click, and
                        // this check makes that click only clear isFirstTime instead of removing
                        // the item again.
                        if (!isFirstTime) {
                            int spanCount = AppGlobal.getIntPreferences(mContext, "grid_colomn_no");

                            // for grid2
                            if (spanCount == 2) {
                                isAdded = addRemoveSelection1(position, data.get(position).path);
                                if (isAdded) {
                                    holder.rlSelect2.setVisibility(View.VISIBLE);
                                } else {
                                    holder.rlSelect2.setVisibility(View.GONE);
                                }
                            }
                            // for grid3
                            else if (spanCount == 3) {
                                holder.rlSelect3.setVisibility(View.VISIBLE);
                                isAdded = addRemoveSelection1(position, data.get(position).path);
                                if (isAdded) {
                                    holder.rlSelect3.setVisibility(View.VISIBLE);
                                } else {
                                    holder.rlSelect3.setVisibility(View.GONE);
                                }
                            }
                            // for grid4
                            else if (spanCount == 4) {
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

                        // The preview receives the whole map and the tapped key; the "from" extra
                        // tells it whether the item is an image or a video. An entry whose flag is
                        // neither "img" nor "vid" does nothing on tap.
                        if (data.get(position).flagStr.equals("img")) {
                            Intent intentPreview = new Intent(mContext, PreviewActivity.class);
                            intentPreview.putExtra("from", "privateImage");
                            intentPreview.putExtra("position", position);
                            intentPreview.putExtra("privateData", data);
                            mContext.startActivity(intentPreview);
                        } else if (data.get(position).flagStr.equals("vid")) {

                            Intent intentPreview = new Intent(mContext, PreviewActivity.class);
                            intentPreview.putExtra("from", "privateVideo");
                            intentPreview.putExtra("position", position);
                            intentPreview.putExtra("privateData", data);
                            mContext.startActivity(intentPreview);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the tap handler, such as a null entry, is printed and
                    // swallowed, so the tap just has no effect.
                    e.printStackTrace();
                }
            }
        });


        holder.llImageVideo.setTag(position);
        //LONG CLICK
        holder.llImageVideo.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                int position = (int) v.getTag();
                // Only the first long press acts; once selection mode is on, further long presses
                // fall through and return false.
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
                    }
                    // for grid3
                    else if (spanCount == 3) {
                        isAdded = addRemoveSelection1(position, data.get(position).path);
                        if (isAdded) {
                            holder.rlSelect3.setVisibility(View.VISIBLE);
                        } else {
                            holder.rlSelect3.setVisibility(View.GONE);
                        }
                    }
                    // for grid4
                    else if (spanCount == 4) {
                        holder.rlSelect4.setVisibility(View.VISIBLE);
                        isAdded = addRemoveSelection1(position, data.get(position).path);
                        if (isAdded) {
                            holder.rlSelect4.setVisibility(View.VISIBLE);
                        } else {
                            holder.rlSelect4.setVisibility(View.GONE);
                        }
                    }
                }

                // Returning false leaves the touch unconsumed, which is why the click handler also
                // runs and needs the isFirstTime guard.
                return false;
            }
        });
    }

    /**
     * Toggles path in the comma-joined selection string and its position in arrPosition, returning
     * true when the item is now selected. Membership is tested against the entries of str, so a
     * path that is a substring of another selected path is still new. When str becomes empty,
     * selection mode ends (isSelect = false).
     */
    public boolean addRemoveSelection1(int position, String path) {
        if (str != null && !str.equals("")) {
            // Splitting into whole entries avoids false matches: with str "ab.jpg", the path
            // "b.jpg" is not found, although str.contains("b.jpg") would be true.
            if (!Arrays.asList(str.split(",")).contains(path)) {
                str = str + "," + path;
                isAdded = true;
                isFirstTime = false;
                arrPosition.add(position);
            } else {
                if (str.contains(",")) {
                    // Removal keeps the comma layout intact. For str "a,b,c": removing "a" takes
                    // substring(2) to give "b,c"; removing "c" trims two characters to give "a,b";
                    // removing "b" turns ",b," into "," to give "a,c".
                    if (str.startsWith(path + ",")) {
                        str = str.substring(path.length() + 1);
                        isAdded = false;
                        isFirstTime = false;
                    } else if (str.endsWith("," + path)) {
                        str = str.substring(0, str.length() - path.length() - 1);

                        isAdded = false;
                        isFirstTime = false;
                    } else {
                        str = str.replace("," + path + ",", ",");
                        isAdded = false;
                        isFirstTime = false;
                    }
                    // indexOf gives the index; remove(int) removes by index, not by value. If
                    // position was never added, indexOf gives -1 and remove throws.
                    arrPosition.remove(arrPosition.indexOf(position));
                } else {
                    // Here str holds just this one path, so the replace leaves it empty and the
                    // check at the end ends selection mode.
                    str = str.replace(path, "");
                    isAdded = false;
                    isFirstTime = false;
                    arrPosition.remove(arrPosition.indexOf(position));
                }
            }
        } else {
            // When str is empty, the result is just path, with no leading comma. isFirstTime is
            // set so the click that follows a long press is ignored.
            str = str + path;
            isAdded = true;
            isFirstTime = true;
            arrPosition.add(position);
        }

        if (str.equals("")) {
            isSelect = false;
        }
        return isAdded;

    }

    // Formats a duration given in milliseconds as H:MM:SS or MM:SS.
    public static String convertSecondsToHMmSs(long millis) {
        // Each unit is the whole-unit count taken modulo the next unit up. For 3,725,000 ms: 3725
        // s gives second 5, minute 62 % 60 = 2 and hour 1, which formats as " 1:02:05", because
        // %2d pads with a space. For 65,000 ms the hour is 0, so the result is "01:05". The hour
        // is taken modulo 24.
        long second = (millis / 1000) % 60;
        long minute = (millis / (1000 * 60)) % 60;
        long hour = (millis / (1000 * 60 * 60)) % 24;

        String time;
        if (hour != 0) {
            time = String.format("%2d:%02d:%02d", hour, minute, second);
        } else {
            time = String.format("%02d:%02d", minute, second);

        }
        Log.e("TAG", "Time => " + time);
        return time;
    }

    /**
     * Replaces the whole data set; the selected positions are found again from the paths in str.
     */
    public void filterNewData(HashMap<Integer, ImageVideoPrivateModel> filterList) {
        // arrPosition holds positions from the old map, so it is rebuilt by matching each new
        // entry's path against str; the selected paths survive a change of filter even when their
        // positions move.
        data = filterList;
        arrPosition.clear();
        for (int i = 0; i < data.size(); i++) {
            if (Arrays.asList(str.split(",")).contains(data.get(i).path)) arrPosition.add(i);
        }
        notifyDataSetChanged();
    }

    public void setColumn(int span) {
        // Rebinding every row makes onBindViewHolder switch each holder to the grid variant for
        // the new span.
        column = span;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count is the map size, which is why the map's keys must be the consecutive
        // positions 0 to size minus 1.
        return data.size();
    }


    public class PrivateViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llImageVideo;

        private ImageView ivColumn1, ivColumn2, ivColumn3, ivColumn4;
        public LinearLayout llPlayTime1, llPlayTime2, llPlayTime3, llPlayTime4;

        private RelativeLayout rlGrid1, rlSelect1, rlGrid2;
        private RelativeLayout rlGrid3, rlSelect3, rlGrid4, rlSelect4, rlSelect2;
        private TextView tvTime1, tvTime2, tvTime3, tvTime4;

        /**
         * Only the 2-, 3- and 4-column views are looked up, once per holder, so binding does not
         * search the view tree again. Views that are not looked up here stay null.
         */
        public PrivateViewHolder(View itemView) {
            super(itemView);
            ivColumn2 = (ImageView) itemView.findViewById(R.id.ivColumn2);
            ivColumn3 = (ImageView) itemView.findViewById(R.id.ivColumn3);
            ivColumn4 = (ImageView) itemView.findViewById(R.id.ivColumn4);

            llPlayTime2 = (LinearLayout) itemView.findViewById(R.id.llPlayTime2);
            llPlayTime3 = (LinearLayout) itemView.findViewById(R.id.llPlayTime3);
            llPlayTime4 = (LinearLayout) itemView.findViewById(R.id.llPlayTime4);

            rlGrid2 = (RelativeLayout) itemView.findViewById(R.id.rlGrid2);
            rlGrid3 = (RelativeLayout) itemView.findViewById(R.id.rlGrid3);
            rlGrid4 = (RelativeLayout) itemView.findViewById(R.id.rlGrid4);

            rlSelect2 = (RelativeLayout) itemView.findViewById(R.id.rlSelect2);
            rlSelect3 = (RelativeLayout) itemView.findViewById(R.id.rlSelect3);
            rlSelect4 = (RelativeLayout) itemView.findViewById(R.id.rlSelect4);

            tvTime2 = (TextView) itemView.findViewById(R.id.tvTime2);
            tvTime3 = (TextView) itemView.findViewById(R.id.tvTime3);
            tvTime4 = (TextView) itemView.findViewById(R.id.tvTime4);

            llImageVideo = (LinearLayout) itemView.findViewById(R.id.llImageVideo);

        }
    }

}
