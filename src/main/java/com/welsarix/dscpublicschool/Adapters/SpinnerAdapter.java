package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

// the last item is a hint ("Select class"): it can be selected but is not listed
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 ? count - 1 : count;
    }
}
