/*
 * Shows a list of video (or other media) models as a grid thumbnail adapter whose row layout holds
 * separate containers for 2, 3 and 4 columns, and onBindViewHolder shows only the container that
 * matches column. A long press turns on selection mode and selects the pressed item, later taps
 * toggle items, and a tap outside selection mode opens a preview screen. Selection state lives in
 * four parallel pieces that addRemoveSelection1 keeps in step: the comma-joined str, arrVidPath,
 * arrPosition and count. Changes are announced on a shared bus with "select", and "finish" is
 * posted once the selection empties.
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
import talsavel.photovideogallery.technology.Models.AllVideoDataModel;
import talsavel.photovideogallery.technology.R;
import talsavel.photovideogallery.technology.Utils.AppGlobal;
import talsavel.photovideogallery.technology.Utils.AppGlobalBus;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.PrivateViewHolder> {

    /**
     * Grid span that picks a layout branch in onBindViewHolder; set in the constructor and by
     * setColumn, and only 2, 3 and 4 have a branch.
     */
    private int column;

    /**
     * Adapter positions of the selected items, added and removed together with arrVidPath, and
     * read on bind by setLayoutSelection.
     */
    private ArrayList<Integer> arrPosition = new ArrayList<>();

    /**
     * Selected paths held for exact-match membership tests, parallel to str.
     */
    public ArrayList<String> arrVidPath = new ArrayList<>();


    /**
     * Number of selected items: each add raises it by one and each removal lowers it by one;
     * getSelectedCount returns it.
     */
    private int count = 0;
    private boolean isAdded = false;
    private boolean isAlredySelected = false;
    /**
     * Set true only when the first path goes into an empty selection; any later add or removal
     * clears it, and so does the next tap.
     */
    private boolean isFirstTime = true;
    private Context mContext;
    private View.OnClickListener listener;
    public ArrayList<AllVideoDataModel> vidData;
    private ArrayList<String> selectedArr;
    /**
     * When this equals "vid", the duration strip is shown on each thumbnail.
     */
    private String type;

    /**
     * Selection mode: a long press turns it on, and addRemoveSelection1 turns it off when str
     * becomes empty.
     */
    public boolean isSelect = false;
    // Comma-separated list of the selected video paths
    public String str = "";

    public VideoAdapter(@NonNull Context mContext, ArrayList<AllVideoDataModel> vidData, int column, View.OnClickListener listener,
                        String type) {
        this.mContext = mContext;
        this.vidData = vidData;
        this.column = column;
        this.listener = listener;
        this.type = type;
    }

    @NonNull
    @Override
    public PrivateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the RecyclerView can add the row itself
        // and still apply the parent's layout params.
        View v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_photo_video_row, parent, false);
        return new PrivateViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull PrivateViewHolder holder, int position) {

        Log.e("TAG", "Size => " + vidData.size() + "\nPosition => " + position + "\n image name => " + vidData.get(position).getFile().getPath());

        // Each branch loads the file path into its own image view with Glide and shows one grid
        // container while hiding the other two, because holders are recycled across column
        // changes.
        if (column == 3) {
            Glide.with(mContext).load(vidData.get(position).getFile().getPath()).into(holder.ivColumn3);
            holder.rlGrid2.setVisibility(View.GONE);
            holder.rlGrid3.setVisibility(View.VISIBLE);
            holder.rlGrid4.setVisibility(View.GONE);

            if (type.equals("vid")) {
                holder.llPlayTime3.setVisibility(View.VISIBLE);
                if (vidData.get(position).getVid_Duration() != null) {
                    // The duration string is parsed as milliseconds, so "65000" becomes "01:05"; a
                    // null duration shows empty text.
                    holder.tvTime3.setText(convertSecondsToHMmSs(Long.parseLong(vidData.get(position).getVid_Duration())));
                } else {
                    holder.tvTime3.setText("");
                }
            }

            // Hiding the overlay first means setLayoutSelection can only turn it back on for
            // selected positions, so a recycled holder never keeps a stale tick.
            holder.rlSelect3.setVisibility(View.GONE);
            setLayoutSelection(holder.rlSelect3, position);

        } else if (column == 4) {
            Glide.with(mContext).load(vidData.get(position).getFile().getPath()).into(holder.ivColumn4);
            holder.rlGrid2.setVisibility(View.GONE);
            holder.rlGrid3.setVisibility(View.GONE);
            holder.rlGrid4.setVisibility(View.VISIBLE);

            if (type.equals("vid")) {
                holder.llPlayTime4.setVisibility(View.VISIBLE);
                if (vidData.get(position).getVid_Duration() != null) {
                    holder.tvTime4.setText(convertSecondsToHMmSs(Long.parseLong(vidData.get(position).getVid_Duration())));
                } else {
                    holder.tvTime4.setText("");
                }
            }

            holder.rlSelect4.setVisibility(View.GONE);
            setLayoutSelection(holder.rlSelect4, position);

        } else if (column == 2) {
            Glide.with(mContext).load(vidData.get(position).getFile().getPath()).into(holder.ivColumn2);
            holder.rlGrid2.setVisibility(View.VISIBLE);
            holder.rlGrid3.setVisibility(View.GONE);
            holder.rlGrid4.setVisibility(View.GONE);

            if (type.equals("vid")) {
                holder.llPlayTime2.setVisibility(View.VISIBLE);
                if (vidData.get(position).getVid_Duration() != null) {
                    holder.tvTime2.setText(convertSecondsToHMmSs(Long.parseLong(vidData.get(position).getVid_Duration())));
                } else {
                    holder.tvTime2.setText("");
                }
            }

            holder.rlSelect2.setVisibility(View.GONE);
            setLayoutSelection(holder.rlSelect2, position);

        }


        // The position goes in the view's tag, and the listeners read it back from the tag when
        // they fire.
        holder.llImageVideo.setTag(position);
        holder.llImageVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    int pos = (int) v.getTag();

                    // In selection mode a tap toggles the item; otherwise the tap opens the
                    // preview.
                    if (isSelect) {

                        // The click that follows the long press which started selection is skipped
                        if (!isFirstTime) {
                            // The overlay to toggle is picked by the stored preference and not by
                            // column, so the two have to agree for the visible overlay to change.
                            int spanCount = AppGlobal.getIntPreferences(mContext, "grid_colomn_no");
                            if (spanCount == 2) {
                                isAdded = addRemoveSelection1(pos, vidData.get(pos).getFile().getPath());

                                if (isAdded) {
                                    holder.rlSelect2.setVisibility(View.VISIBLE);
                                } else {
                                    holder.rlSelect2.setVisibility(View.GONE);
                                }

                            } else if (spanCount == 3) {
                                holder.rlSelect3.setVisibility(View.VISIBLE);
                                isAdded = addRemoveSelection1(pos, vidData.get(pos).getFile().getPath());
                                if (isAdded) {
                                    holder.rlSelect3.setVisibility(View.VISIBLE);
                                } else {
                                    holder.rlSelect3.setVisibility(View.GONE);
                                }

                            } else if (spanCount == 4) {
                                holder.rlSelect4.setVisibility(View.VISIBLE);
                                isAdded = addRemoveSelection1(pos, vidData.get(pos).getFile().getPath());
                                if (isAdded) {
                                    holder.rlSelect4.setVisibility(View.VISIBLE);
                                } else {
                                    holder.rlSelect4.setVisibility(View.GONE);
                                }

                            }


                        }
                        isFirstTime = false;


                    } else {

                        // The preview gets the whole list as a serializable extra plus the tapped
                        // index, with "from" set to "videos".
                        final Intent intent = new Intent(mContext, PreviewActivity.class);
                        intent.putExtra("from", "videos");
                        intent.putExtra("position", pos);
                        intent.putExtra("videoData", vidData);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        holder.llImageVideo.setTag(position);
        holder.llImageVideo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                int pos = (int) v.getTag();

                // Acts only when no selection is active; it starts the mode and toggles the
                // pressed item, which is always an add because selection mode is off only while
                // str is empty.
                if (!isSelect) {
                    isSelect = true;
                    int spanCount = AppGlobal.getIntPreferences(mContext, "grid_colomn_no");
                    if (spanCount == 2) {
                        holder.rlSelect2.setVisibility(View.VISIBLE);
                        isAdded = addRemoveSelection1(pos, vidData.get(pos).getFile().getPath());

                        if (isAdded) {
                            holder.rlSelect2.setVisibility(View.VISIBLE);
                        } else {
                            holder.rlSelect2.setVisibility(View.GONE);
                        }

                    } else if (spanCount == 3) {
                        isAdded = addRemoveSelection1(pos, vidData.get(pos).getFile().getPath());
                        if (isAdded) {
                            holder.rlSelect3.setVisibility(View.VISIBLE);
                        } else {
                            holder.rlSelect3.setVisibility(View.GONE);
                        }

                    } else if (spanCount == 4) {
                        holder.rlSelect4.setVisibility(View.VISIBLE);
                        isAdded = addRemoveSelection1(pos, vidData.get(pos).getFile().getPath());
                        if (isAdded) {
                            holder.rlSelect4.setVisibility(View.VISIBLE);
                        } else {
                            holder.rlSelect4.setVisibility(View.GONE);
                        }

                    }

                }

                // Returning false leaves the long press unconsumed, so the click listener still
                // runs on release; the isFirstTime flag set by the first add makes that click do
                // nothing.
                return false;
            }
        });

    }

    /**
     * Turns the overlay visible when position is found in arrPosition and never hides it, so the
     * caller has to hide it first; duplicate entries do no harm.
     */
    public void setLayoutSelection(View v, int position) {

        for (Integer pos : arrPosition) {
            if (pos == position) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Toggles path in the selection and returns true when it is now selected. Adds append to str,
     * arrVidPath and arrPosition and raise count; removals cut the entry from str and from both
     * lists and lower count.
     */
    public boolean addRemoveSelection1(int pos, String path) {

        // Membership is tested against arrVidPath, so "/a/v1" is new while "/a/v10" is selected,
        // and removal cuts only the whole entry from str.
        if (!(str == null || str.equals(""))) {
            if (!arrVidPath.contains(path)) {

                // A later path is joined with a leading comma, so "a" followed by "b" becomes
                // "a,b".
                str += "," + path;
                isAdded = true;
                isFirstTime = false;

                count++;
                AppGlobalBus.getBus().post("select");
                arrPosition.add(pos);

                arrVidPath.add(path);

            } else {
                if (str.contains(",")) {
                    // Removing the first entry drops it with its comma: removing "a" from "a,b,c"
                    // takes substring(2) and gives "b,c"; removing the last entry "c" takes the
                    // first 5 - 1 - 1 = 3 characters and gives "a,b".
                    if (str.startsWith(path + ",")) {
                        str = str.substring(path.length() + 1);
                        isAdded = false;
                        isFirstTime = false;
                    } else if (str.endsWith("," + path)) {
                        str = str.substring(0, str.length() - path.length() - 1);
                        isAdded = false;
                        isFirstTime = false;
                    } else {
                        // A middle entry collapses its two commas into one, so removing "b" from
                        // "a,b,c" gives "a,c".
                        str = str.replace("," + path + ",", ",");
                        isAdded = false;
                        isFirstTime = false;
                    }

                    count--;
                    AppGlobalBus.getBus().post("select");

                    // indexOf turns the value into an index, because remove on an int argument
                    // would remove by index instead of by value.
                    arrPosition.remove(arrPosition.indexOf(pos));
                    arrVidPath.remove(path);
                } else {
                    // With a single entry, the replace leaves "", and the empty check below then
                    // posts "finish"; this branch posts no "select".
                    str = str.replace(path, "");
                    isAdded = false;
                    isFirstTime = false;

                    count--;
                    arrPosition.remove(arrPosition.indexOf(pos));
                    arrVidPath.remove(path);
                }

            }
        } else {
            // The first path goes in without a comma, and isFirstTime is set so the click after
            // the long press is skipped.
            str += path;
            isAdded = true;
            isFirstTime = true;

            count++;
            AppGlobalBus.getBus().post("select");
            arrPosition.add(pos);


            arrVidPath.add(path);
        }


        // An empty selection ends selection mode and tells bus listeners with "finish".
        if (str.equals("")) {
            isSelect = false;
            AppGlobalBus.getBus().post("finish");

        }

        return isAdded;
    }

    /**
     * Takes milliseconds despite its name: 3725000 gives seconds 3725 % 60 = 5, minutes 62 % 60 =
     * 2 and hours 1, which formats as " 1:02:05"; 65000 gives "01:05".
     */
    public static String convertSecondsToHMmSs(long millis) {
        String result;
        long seconds = (millis / 1000) % 60;
        long minutes = (millis / (1000 * 60)) % 60;
        // Hours are taken modulo 24, and the hour field appears only when it is non-zero.
        long hours = (millis / (1000 * 60 * 60)) % 24;

        if (hours != 0) {
            // %2d pads a one-digit hour with a space and not a zero.
            result = String.format("%2d:%02d:%02d", hours, minutes, seconds);
        } else {
            result = String.format("%02d:%02d", minutes, seconds);
        }
        Log.e("TAG", "Time => " + result);
        return result;
    }

    /**
     * Swaps in a new list reference and rebinds every row; the selection fields are left as they
     * are.
     */
    public void filterNewData(ArrayList<AllVideoDataModel> vidData) {
        this.vidData = vidData;
        notifyDataSetChanged();

    }

    /**
     * Changes the span and rebinds every row, so each holder switches its visible container.
     */
    public void setColumn(int column) {

        this.column = column;

        notifyDataSetChanged();


    }

    public int getSelectedCount() {
        return count;
    }

    @Override
    public int getItemCount() {
        return vidData.size();
    }

    /**
     * Holds the views for every grid variant, looked up once per inflated row so bind only toggles
     * visibility and sets content.
     */
    public class PrivateViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivColumn2, ivColumn3, ivColumn4;

        private TextView tvTime2, tvTime3, tvTime4;

        private RelativeLayout rlGrid2, rlGrid3, rlGrid4, rlSelect2, rlSelect3, rlSelect4;

        private LinearLayout llImageVideo,
                llPlayTime1,
                llPlayTime2,
                llPlayTime3,
                llPlayTime4;
        private RelativeLayout rlGrid1;

        private ImageView ivColumn1;

        private TextView tvTime1;

        private RelativeLayout rlSelect1;

        public PrivateViewHolder(View v) {
            super(v);
            ivColumn2 = v.findViewById(R.id.ivColumn2);
            ivColumn3 = v.findViewById(R.id.ivColumn3);
            ivColumn4 = v.findViewById(R.id.ivColumn4);

            llPlayTime2 = v.findViewById(R.id.llPlayTime2);
            llPlayTime3 = v.findViewById(R.id.llPlayTime3);
            llPlayTime4 = v.findViewById(R.id.llPlayTime4);

            rlGrid2 = v.findViewById(R.id.rlGrid2);
            rlGrid3 = v.findViewById(R.id.rlGrid3);
            rlGrid4 = v.findViewById(R.id.rlGrid4);

            rlSelect2 = v.findViewById(R.id.rlSelect2);
            rlSelect3 = v.findViewById(R.id.rlSelect3);
            rlSelect4 = v.findViewById(R.id.rlSelect4);

            tvTime2 = v.findViewById(R.id.tvTime2);
            tvTime3 = v.findViewById(R.id.tvTime3);
            tvTime4 = v.findViewById(R.id.tvTime4);
            llImageVideo = v.findViewById(R.id.llImageVideo);
        }
    }
}
