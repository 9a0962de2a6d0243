/*
 * Feeds a navigation list with rows built from DataModel entries. The owner passes a list to
 * AddMydata, which copies it into the adapter's own list and redraws. getView then inflates or
 * reuses a row for each entry and fills in its title and icon.
 */
package talsavel.photovideogallery.technology.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talsavel.photovideogallery.technology.Models.DataModel;
import talsavel.photovideogallery.technology.R;

import java.util.ArrayList;

public class DrawerItemCustomAdapter extends BaseAdapter {

    /**
     * Owned list. AddMydata refills it in place instead of swapping the reference, so the list
     * returned by returndata stays the same object.
     */
    ArrayList<DataModel> data = new ArrayList<>();
    LayoutInflater inflater;
    int item_id = 0;
    Context ctx;

    public DrawerItemCustomAdapter(Context context)
    {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ctx = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DataModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.nav_item_layout, null);

            holder.tvMenuName = (TextView) convertView.findViewById(R.id.tv_NavTitle);
            holder.imgicon = (ImageView) convertView.findViewById(R.id.iv_NavIcon);
            holder.view = (ImageView) convertView.findViewById(R.id.view);
            holder.about_us = (TextView) convertView.findViewById(R.id.about_us);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The divider and "about us" header are shown only above the fourth item
        if (position == 3) {
            holder.view.setVisibility(View.VISIBLE);
            holder.about_us.setVisibility(View.VISIBLE);
        } else {
            // Hiding both on other positions is needed because a row recycled from position 3
            // would otherwise keep the divider and header visible.
            holder.view.setVisibility(View.GONE);
            holder.about_us.setVisibility(View.GONE);
        }
        holder.tvMenuName.setText(data.get(position).name);
        holder.imgicon.setImageResource(data.get(position).icon);

        return convertView;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it are drawn only after
     * notifyDataSetChanged.
     */
    public ArrayList<DataModel> returndata() {

        return data;
    }

    /**
     * Clears before adding, so items replaces the old entries instead of appending. If addAll
     * throws, for example on a null items, the list stays empty and the redraw still runs.
     */
    public void AddMydata(ArrayList<DataModel> items) {

        try {
            data.clear();
            data.addAll(items);
        } catch (Exception e) {

        }
        notifyDataSetChanged();

    }

    class ViewHolder {
        TextView tvMenuName, about_us;
        ImageView imgicon, view;
    }

}
