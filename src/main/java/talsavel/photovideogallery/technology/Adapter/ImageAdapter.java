/*
 * Binds a list of image files into a RecyclerView grid of 2, 3 or 4 columns and runs a
 * multi-select mode on top of it. A tap either opens PreviewActivity at the tapped position or,
 * once a long press has switched selection on, toggles the item through addRemoveSelection1. That
 * method keeps the comma string str, the path list arrPath, the position list arrPosition and
 * count in step, and it posts "select" or "finish" on AppGlobalBus. onBindViewHolder redraws the
 * selection badges from arrPosition, and filterNewData rebuilds arrPosition from arrPath when the
 * list changes. The image list is a static field, so every instance sees the last list passed to
 * any of them.
 */
package talsavel.photovideogallery.technology.Adapter;

import android.app.Activity;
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
import talsavel.photovideogallery.technology.Models.AllImageDataModel;
import talsavel.photovideogallery.technology.R;
import talsavel.photovideogallery.technology.Utils.AppGlobal;
import talsavel.photovideogallery.technology.Utils.AppGlobalBus;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private Activity mContext;
    /**
     * Static, so the constructor and filterNewData overwrite it for every instance; getItemCount
     * and all listeners index into whatever list was set last.
     */
    public static ArrayList<AllImageDataModel> imageData;
    /**
     * Selected paths in selection order; it is the membership test for toggling and the source for
     * finding selected positions again after filtering.
     */
    public ArrayList<String> arrPath = new ArrayList<>();
    private ArrayList<String> selectedArr;
    /**
     * Adapter positions of the selected items, kept in step with arrPath; setLayoutSelection reads
     * it to redraw badges on recycled holders.
     */
    private ArrayList<Integer> arrPosition = new ArrayList<>();
    private View.OnClickListener listener;
    private int column;

    private View.OnLongClickListener longListener;
    /**
     * Incremented on each add and decremented on each removal in addRemoveSelection1, so it equals
     * the number of entries in arrPath.
     */
    public int count = 0;
    private boolean isAdded = false;
    private boolean isAlredySelected = false;
    private String type;
    /**
     * Set true when the first image is selected, so the tap delivered on release of the starting
     * long press is ignored; cleared after that tap and by every later toggle.
     */
    private boolean isFirstTime = true;
    /**
     * True while select mode is on: a long press sets it, and addRemoveSelection1 clears it when
     * str becomes empty.
     */
    public boolean isSelect = false;
    // Comma-separated paths of the selected images
    public String str = "";
    /**
     * Data becomes the shared static list; column picks which of the row's three layouts is shown;
     * type "img" hides the play-time overlays.
     */
    public ImageAdapter(@NonNull Activity context, ArrayList<AllImageDataModel> Data, int column, View.OnClickListener listener, String type) {
        mContext = context;
        imageData = Data;
        this.column = column;
        this.listener = listener;
        this.type = type;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ImageViewHolder(inflater.inflate(R.layout.layout_photo_video_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Rebuilt on each bind and never read.
        selectedArr = new ArrayList<>();
        Log.e("TAG", "Size => " + imageData.size() + "\nPosition => " + position +"\nimage name => " + imageData.get(position).getFile().getPath() + "\n isSelect => " + isSelect);
        // Each row holds one layout per column count, and only the matching one is made visible
        // and given the image. For column 3, rlGrid3 is shown and rlGrid2 and rlGrid4 are gone;
        // any other column value leaves the visibilities as inflated.
        if (column == 3) {
            Glide.with(mContext).load(imageData.get(position).getFile().getPath()).into(holder.ivColumn3);
            holder.rlGrid2.setVisibility(View.GONE);
            holder.rlGrid3.setVisibility(View.VISIBLE);
            holder.rlGrid4.setVisibility(View.GONE);
            // Only "img" hides the play-time overlay; for other types it keeps whatever visibility
            // the recycled holder had.
            if (type.equals("img")) {
                holder.llPlayTime3.setVisibility(View.GONE);
            }
            // The badge is hidden first because holders are recycled and would otherwise keep a
            // badge from an earlier selected item; setLayoutSelection shows it again only if this
            // position is selected.
            holder.rlSelect3.setVisibility(View.GONE);
            setLayoutSelection(holder.rlSelect3, position);
        } else if (column == 4) {
            Glide.with(mContext).load(imageData.get(position).getFile().getPath()).into(holder.ivColumn4);
            holder.rlGrid2.setVisibility(View.GONE);
            holder.rlGrid3.setVisibility(View.GONE);
            holder.rlGrid4.setVisibility(View.VISIBLE);
            if (type.equals("img")) {
                holder.llPlayTime4.setVisibility(View.GONE);
            }
            holder.rlSelect4.setVisibility(View.GONE);
            setLayoutSelection(holder.rlSelect4, position);
        }  else if (column == 2) {
            Glide.with(mContext).load(imageData.get(position).getFile().getPath()).into(holder.ivColumn2);
            holder.rlGrid2.setVisibility(View.VISIBLE);
            holder.rlGrid3.setVisibility(View.GONE);
            holder.rlGrid4.setVisibility(View.GONE);
            if (type.equals("img")) {
                holder.llPlayTime2.setVisibility(View.GONE);
            }
            holder.rlSelect2.setVisibility(View.GONE);
            setLayoutSelection(holder.rlSelect2, position);
        }

        // The position is stored in the tag, so both listeners read the position of the latest
        // bind from the view rather than from the captured parameter.
        holder.llImageVideo.setTag(position);
        holder.llImageVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int position = (int) view.getTag();
                    if (isSelect) {
                        // The click that follows the starting long press is skipped
                        if (!isFirstTime) {
                            // The badge layout is chosen from the saved preference
                            // "grid_colomn_no", not from the column field.
                            int spanCount = AppGlobal.getIntPreferences(mContext, "grid_colomn_no");
                            if (spanCount == 2) {
                                isAdded = addRemoveSelection1(position, imageData.get(position).getFile().getPath());
                                if (isAdded) {
                                    holder.rlSelect2.setVisibility(View.VISIBLE);
                                } else {
                                    holder.rlSelect2.setVisibility(View.GONE);
                                }
                            } else if (spanCount == 3) {
                                // The badge is shown before the toggle and then set again from its
                                // result, so its final state follows isAdded.
                                holder.rlSelect3.setVisibility(View.VISIBLE);
                                isAdded = addRemoveSelection1(position, imageData.get(position).getFile().getPath());
                                if (isAdded) {
                                    holder.rlSelect3.setVisibility(View.VISIBLE);
                                } else {
                                    holder.rlSelect3.setVisibility(View.GONE);
                                }
                            } else if (spanCount == 4) {
                                holder.rlSelect4.setVisibility(View.VISIBLE);
                                isAdded = addRemoveSelection1(position, imageData.get(position).getFile().getPath());
                                if (isAdded) {
                                    holder.rlSelect4.setVisibility(View.VISIBLE);
                                } else {
                                    holder.rlSelect4.setVisibility(View.GONE);
                                }
                            }
                        }
                        isFirstTime = false;
                    } else {
                        // Outside select mode, the preview is started with source "images" and the
                        // tapped index into imageData.
                        Intent intent = new Intent(mContext, PreviewActivity.class);
                        intent.putExtra("from", "images");
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        holder.llImageVideo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int position = (int) view.getTag();
                // A long press only starts select mode; while it is already on, the press does
                // nothing and taps do the toggling.
                if (!isSelect) {
                    isSelect = true;

                    int spanCount = AppGlobal.getIntPreferences(mContext, "grid_colomn_no");
                    if (spanCount == 2) {
                        holder.rlSelect2.setVisibility(View.VISIBLE);
                        isAdded = addRemoveSelection1(position, imageData.get(position).getFile().getPath());
                        if (isAdded) {
                            holder.rlSelect2.setVisibility(View.VISIBLE);
                        } else {
                            holder.rlSelect2.setVisibility(View.GONE);
                        }
                    } else if (spanCount == 3) {

                        isAdded = addRemoveSelection1(position, imageData.get(position).getFile().getPath());
                        if (isAdded) {
                            holder.rlSelect3.setVisibility(View.VISIBLE);
                        } else {
                            holder.rlSelect3.setVisibility(View.GONE);
                        }
                    } else if (spanCount == 4) {
                        holder.rlSelect4.setVisibility(View.VISIBLE);
                        isAdded = addRemoveSelection1(position, imageData.get(position).getFile().getPath());
                        if (isAdded) {
                            holder.rlSelect4.setVisibility(View.VISIBLE);
                        } else {
                            holder.rlSelect4.setVisibility(View.GONE);
                        }
                    }
                }
                // Returning false leaves the press unconsumed, so Android still delivers a click
                // on release; isFirstTime makes the click listener skip that one.
                return false;
            }
        });


    }

    /**
     * Only ever shows the view; hiding is the caller's job. The loop scans every entry, so a
     * duplicate position makes no difference.
     */
    public void setLayoutSelection(View view, int position) {
        for (Integer selectedPosition : arrPosition) {
            if (selectedPosition == position) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Toggles path in the selection and returns true when it was added. Membership is checked
     * against arrPath, so a path that appears inside an already-selected path is still new.
     * Example: with "/a/b.jpg" selected, "/b.jpg" is added.
     */
    public boolean addRemoveSelection1(int position, String path) {
        // First selection: str becomes just the path, and isFirstTime is set true so the click
        // that follows the starting long press is skipped.
        if (str == null || str.equals("")) {
            str = str + path;
            isAdded = true;
            isFirstTime = true;
            count++;
            arrPosition.add(position);
            arrPath.add(path);
            AppGlobalBus.getBus().post("select");
        } else {
            if (!arrPath.contains(path)) {
                // Appending ",path" keeps str comma-joined with no leading or trailing comma,
                // which the removal branches below depend on.
                str = str + "," + path;
                isAdded = true;
                isFirstTime = false;
                count++;
                arrPosition.add(position);
                arrPath.add(path);
                AppGlobalBus.getBus().post("select");
            } else {
                // A comma means at least two entries, so the path is cut out as a prefix, suffix
                // or middle item. Example: removing "/b" from "/a,/b,/c" matches neither "/b," at
                // the start nor ",/b" at the end, so ",/b," becomes "," and str is "/a,/c".
                if (str.contains(",")) {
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

                    count--;
                    // indexOf turns the position value into its index, so remove(int) deletes that
                    // value rather than the element at index position.
                    arrPosition.remove(arrPosition.indexOf(position));
                    arrPath.remove(path);
                    AppGlobalBus.getBus().post("select");
                } else {
                    // The only entry is removed and str becomes empty; no "select" is posted here,
                    // and the check below posts "finish" instead.
                    str = str.replace(path, "");
                    isAdded = false;
                    isFirstTime = false;
                    count--;
                    arrPath.remove(path);
                    arrPosition.remove(arrPosition.indexOf(position));
                }
            }
        }
        // An emptied selection ends select mode and posts "finish", so the next tap opens the
        // preview again.
        if (str.equals("")) {
            isSelect = false;
            AppGlobalBus.getBus().post("finish");
        }
        Log.e("TAG", "Image path str => " + str);
        return isAdded;
    }

    /**
     * Replaces the static list that all adapters share and rebinds. The selected positions are
     * found again from arrPath, so the badges follow their images to the new order.
     */
    public void filterNewData(ArrayList<AllImageDataModel> Data) {
        imageData = Data;
        arrPosition.clear();
        for (int i = 0; i < Data.size(); i++) {
            if (arrPath.contains(Data.get(i).getFile().getPath())) arrPosition.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinding every row makes each one switch to the layout for the new column count.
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
        // Counts the static list, so it reflects the last list set by any instance.
        return imageData.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivColumn2, ivColumn3, ivColumn4,ivColumn1;
        private TextView tvTime2, tvTime3, tvTime4,tvTime1;
        private LinearLayout llImageVideo, llPlayTime2, llPlayTime3, llPlayTime4,llPlayTime1;
        public RelativeLayout rlGrid2, rlGrid3, rlGrid4, rlSelect2, rlSelect3, rlSelect4,rlGrid1,rlSelect1;

        /**
         * Looks up the 2-, 3- and 4-column views once per holder, so binds do not search the view
         * tree again.
         */
        public ImageViewHolder(View v) {
            super(v);
            ivColumn2 = (ImageView) v.findViewById(R.id.ivColumn2);
            ivColumn3 = (ImageView) v.findViewById(R.id.ivColumn3);
            ivColumn4 = (ImageView) v.findViewById(R.id.ivColumn4);
            llPlayTime2 = (LinearLayout) v.findViewById(R.id.llPlayTime2);
            llPlayTime3 = (LinearLayout) v.findViewById(R.id.llPlayTime3);
            llPlayTime4 = (LinearLayout) v.findViewById(R.id.llPlayTime4);
            rlGrid2 = (RelativeLayout) v.findViewById(R.id.rlGrid2);
            rlGrid3 = (RelativeLayout) v.findViewById(R.id.rlGrid3);
            rlGrid4 = (RelativeLayout) v.findViewById(R.id.rlGrid4);
            rlSelect2 = (RelativeLayout) v.findViewById(R.id.rlSelect2);
            rlSelect3 = (RelativeLayout) v.findViewById(R.id.rlSelect3);
            rlSelect4 = (RelativeLayout) v.findViewById(R.id.rlSelect4);
            tvTime2 = (TextView) v.findViewById(R.id.tvTime2);
            tvTime3 = (TextView) v.findViewById(R.id.tvTime3);
            tvTime4 = (TextView) v.findViewById(R.id.tvTime4);
            llImageVideo = (LinearLayout) v.findViewById(R.id.llImageVideo);
        }
    }
}
