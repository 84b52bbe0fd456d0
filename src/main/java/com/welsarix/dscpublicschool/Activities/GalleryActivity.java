/*
 * Shows gallery images in a grid. The rows are bare image URL strings, and an anonymous
 * ArrayAdapter inflates or reuses a grid_image view for each cell and lets Picasso load the
 * picture into it.
 */
package com.welsarix.dscpublicschool.Activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.squareup.picasso.Picasso;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** The school's images in a grid, each loaded with Picasso from its URL. */
public class GalleryActivity extends ListScreen<String> {

    @Override
    int layout() {
        // This replaces the default list layout, but it must still contain an AbsListView with id
        // list, such as a grid view, because ListScreen.show() casts R.id.list to AbsListView.
        return R.layout.activity_gallery;
    }

    @Override
    String url() {
        return Comman_file.GALLERY_URL;
    }

    @Override
    String row(JSONObject o) throws JSONException {
        return o.getString("image");
    }

    @Override
    ListAdapter adapter(List<String> rows) {
        return new ArrayAdapter<String>(this, R.layout.grid_image, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused instead of inflated again; grid_image's root view must
                // itself be an ImageView for this cast to hold.
                ImageView image = (ImageView) (convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.grid_image, parent, false));
                Picasso.with(getContext()).load(getItem(position)).into(image);
                return image;
            }
        };
    }
}
