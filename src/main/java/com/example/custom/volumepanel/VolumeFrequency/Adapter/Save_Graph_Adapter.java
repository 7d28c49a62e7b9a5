/*
 * Lists saved graph records in a RecyclerView and opens one when its row is tapped.
 * onCreateViewHolder inflates graph_item into a GraphDataHolder. onBindViewHolder copies the
 * title, frequency, amplitude and date of the record at that position into the row. The row's
 * click listener starts Garph_Open_Activity with that record's id, title, frequency and amplitude,
 * then finishes the current activity.
 */
package com.example.custom.volumepanel.VolumeFrequency.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeFrequency.Activity.Garph_Open_Activity;
import com.example.custom.volumepanel.VolumeFrequency.Model.GraphModelClass;

import java.util.ArrayList;

public class Save_Graph_Adapter extends RecyclerView.Adapter<GraphDataHolder> {

    ArrayList<GraphModelClass> fileList;
    /**
     * Must be an Activity, because the click handler casts it to Activity to finish it; any other
     * Context type would throw ClassCastException on the first tap.
     */
    public Context context;


    public Save_Graph_Adapter(Context context,ArrayList<GraphModelClass> fileList) {
        this.fileList = fileList;
        this.context = context;

    }

    @NonNull
    @Override
    public GraphDataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GraphDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graph_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull GraphDataHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.text_name.setText(fileList.get(position).getTitle());
        holder.text_feq_name.setText(fileList.get(position).getFrequency());
        holder.text_amp_name.setText(fileList.get(position).getAmplitude());
        holder.text_time.setText(fileList.get(position).getCurrentDate());

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Garph_Open_Activity.class);
                // The extras are keyed by plain strings, so the receiving screen has to read them
                // under exactly these spellings and types (the id as an int, the rest as strings).
                intent.putExtra("Id", fileList.get(position).getId());
                intent.putExtra("Title_Name", fileList.get(position).getTitle());
                intent.putExtra("Frequency", fileList.get(position).getFrequency());
                intent.putExtra("Amplitude", fileList.get(position).getAmplitude());
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });





    }

    @Override
    public int getItemCount() {
        // One row per list entry, so an empty list shows no rows.
        return fileList.size();
    }

}
