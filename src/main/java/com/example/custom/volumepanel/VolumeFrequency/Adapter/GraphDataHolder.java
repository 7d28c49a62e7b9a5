/*
 * Holds the views of one saved-graph row, so the adapter can fill them without searching the
 * layout again; the constructor looks up the four text views and the clickable container once,
 * when the row is inflated.
 */
package com.example.custom.volumepanel.VolumeFrequency.Adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.custom.volumepanel.R;

public class GraphDataHolder extends RecyclerView.ViewHolder {
    public TextView text_name,text_feq_name,text_amp_name,text_time;
    public RelativeLayout relativeLayout;



    public GraphDataHolder(View view) {
        super(view);

        text_name = view.findViewById(R.id.text_name);
        text_feq_name = view.findViewById(R.id.text_feq_name);
        text_amp_name = view.findViewById(R.id.text_amp_name);
        text_time = view.findViewById(R.id.text_time);




        // The container, not a single text view, carries the click listener, so a tap anywhere on
        // the row opens the record.
        relativeLayout = view.findViewById(R.id.main_relativeLayout);


    }
}
