/*
 * Feeds a grid from three parallel lists: titles, image resource ids and background resource ids,
 * all read at the same position. The title list sets the item count, and rows are recycled through
 * a ViewHolder stored in each row's tag.
 */
package com.torvalin.bfftest;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GridviewAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Titles; its size is the item count, so listFlag and listBG must hold at least as many
     * entries or getView throws for the extra positions.
     */
    private ArrayList<String> listCountry;
    /**
     * Drawable resource ids drawn as the row image, indexed like listCountry.
     */
    private ArrayList<Integer> listFlag;
    /**
     * Drawable resource ids set as the image background, indexed like listCountry.
     */
    private ArrayList<Integer> listBG;

    /**
     * ViewHolder class to hold views of a row
     */
    public static class ViewHolder {
        public TextView txtViewTitle;

        public ImageView imgViewFlag;
    }

    // constructor
    public GridviewAdapter(Activity activity,
                           ArrayList<String> listCountry,
                           ArrayList<Integer> listFlag, ArrayList<Integer> listBG) {
        this.listCountry = listCountry;
        this.listFlag = listFlag;
        this.listBG = listBG;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return listCountry.size();
    }

    @Override
    public String getItem(int location) {
        return listCountry.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so callers cannot tell items apart by id and must rely on
        // position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        LayoutInflater inflater = activity.getLayoutInflater();

        ViewHolder viewHolder = null;

        // A new row is inflated and its two child views are looked up once; recycled rows reuse
        // the holder from their tag and skip both lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so layout params from the row's root element are not
            // applied by the inflater.
            rowView = inflater.inflate(R.layout.grid_item, null);

            // view holders
            viewHolder.txtViewTitle = rowView.findViewById(R.id.screen_title4);
            viewHolder.imgViewFlag = rowView.findViewById(
                    R.id.IMAGE_VIEW13);

            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every row, new or recycled, gets all three values rebound so a reused row shows no data
        // from its earlier position.
        viewHolder.txtViewTitle.setText(listCountry.get(position));

        viewHolder.imgViewFlag.setImageResource(listFlag.get(position));

        viewHolder.imgViewFlag.setBackgroundResource(listBG.get(position));

        return rowView;
    }
}
