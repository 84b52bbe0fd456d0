/*
 * Feeds a grid of labelled icons from two parallel arrays. getView pairs names[position] with
 * images[position], reusing a recycled view when one is passed in.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsarix.dscpublicschool.R;

public class CustomAdapter extends BaseAdapter {
    Context context;
    /**
     * The row count comes from names, so images needs at least as many entries, or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] names;
    /**
     * Drawable resource ids, one per name.
     */
    int[] images;

    public CustomAdapter(Context context, String[] names, int[] images) {
        this.context = context;
        this.names = names;
        this.images = images;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the arrays do not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with attachToRoot false because the AdapterView adds the returned view itself.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_grid_item, parent, false);
        ((TextView) convertView.findViewById(R.id.grid_text)).setText(names[position]);
        ((ImageView) convertView.findViewById(R.id.grid_image)).setImageResource(images[position]);
        return convertView;
    }
}
