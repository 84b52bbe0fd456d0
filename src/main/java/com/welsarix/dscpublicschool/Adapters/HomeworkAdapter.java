/*
 * Lists homework entries and shows each one's attachment on request. getView inflates a fresh
 * list_homework row, fills in sender, subject, description and date, and hides the attachment
 * button when the photo URL is empty. Tapping the button opens a full-screen popup anchored to
 * mainLayout and loads the URL into an ImageView with Picasso. When the URL contains ".pdf", the
 * handler instead closes the popup and hands the URL to an external ACTION_VIEW activity. In the
 * popup, touching the cancel image closes it. dilog shows the same popup layout centred, with only
 * that close handler and no image loaded.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsarix.dscpublicschool.Models.DataModelHomework;
import com.welsarix.dscpublicschool.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeworkAdapter extends ArrayAdapter<DataModelHomework> {
    private Context mCtx;
    /**
     * Overwritten by each getView call, so popups are anchored to the layout of the row bound
     * last, not necessarily the tapped row.
     */
    RelativeLayout mainLayout;

    public HomeworkAdapter(List<DataModelHomework> dataList, Context mCtx) {
        super(mCtx, R.layout.list_homework, dataList);
        this.dataList = dataList;
        this.mCtx = mCtx;
    }

    private List<DataModelHomework> dataList;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.list_homework, null, true);
        TextView sender = view.findViewById(R.id.sender_home__name);
        TextView sub = view.findViewById(R.id.subject_home_name);
        TextView desc = view.findViewById(R.id.homework_desc);
        TextView s_date = view.findViewById(R.id.homework_Edate);
        ImageButton imageButton = view.findViewById(R.id.image_fatch);
        mainLayout = (RelativeLayout) view.findViewById(R.id.activity_main_layout);
        // Declared final so the click listener can still read this row's model after getView
        // returns.
        final DataModelHomework data = dataList.get(position);
        sender.setText(data.getSender_home__name());
        sub.setText(data.getSubject_home_name());
        desc.setText(data.getHomework_desc());
        s_date.setText(data.getHomework_Edate());
        // getPhoto_url must not be null here. equalsIgnoreCase("") is true only for the empty
        // string, so a whitespace-only URL keeps the button visible.
        if (data.getPhoto_url().equalsIgnoreCase("")) {
            imageButton.setVisibility(View.GONE);

        }

        imageButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dilogbox_image, null);
                // Focusable popup that wraps its content and is shown with Gravity.FILL, so it
                // takes the touches while open.
                final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.showAtLocation(mainLayout, Gravity.FILL, 0, 0);
                ImageView imageView = view.findViewById(R.id.cancel);
                TextView text = view.findViewById(R.id.tc_read);
                ImageView imageShow = view.findViewById(R.id.imageShow);
                WebView web_view = view.findViewById(R.id.webview);

                Log.e("Photo", data.getPhoto_url());
                if (data.getPhoto_url().equalsIgnoreCase("")) {
                    popupWindow.dismiss();
                    Toast.makeText(mCtx, "No image or pdf uploded !!", Toast.LENGTH_SHORT).show();

                } else {
                    // Picasso loads asynchronously into imageShow; for a PDF URL this load starts
                    // too, just before the popup is dismissed below.
                    Picasso.with(getContext()).load(data.getPhoto_url()).into(imageShow);
                    imageShow.setVisibility(View.VISIBLE);

                }
                // PDFs are opened in an external viewer
                if (data.getPhoto_url().contains(".pdf")) {
                    Log.e("PDF", "Viewer");
                    // The test is case-sensitive and matches ".pdf" anywhere in the URL. For
                    // example, "a.pdf?x=1" opens externally but "a.PDF" is handled as an image.
                    // The popup is dismissed first so only the external viewer remains.
                    popupWindow.dismiss();
                    WebSettings wbsetting = web_view.getSettings();
                    wbsetting.setJavaScriptEnabled(true);
                    String pdf = data.getPhoto_url();


                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdf));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mCtx is not an Activity
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mCtx.startActivity(intent);
                    Log.e("Opening", "Viewer");
                }
                // Returning true consumes the event, and the popup closes on the first touch event
                // (the press itself) rather than waiting for a click.
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        popupWindow.dismiss();

                        return true;
                    }
                });

            }
        });
        return view;
    }

    /**
     * Needs getView to have run at least once, because the popup is anchored to mainLayout, which
     * only getView sets.
     */
    public void dilog() {
        LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dilogbox_image, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        ImageView imageView = view.findViewById(R.id.cancel);
        TextView text = view.findViewById(R.id.tc_read);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                popupWindow.dismiss();

                return true;
            }
        });

    }
}
