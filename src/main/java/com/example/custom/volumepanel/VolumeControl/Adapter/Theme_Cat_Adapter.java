/*
 * Lists theme categories in a RecyclerView, alternating between two row layouts, and reports each
 * tap to the caller's ClickListener with the tapped row's position. Binding only sets the name and
 * thumbnail from each All_Category_Model, and the adapter keeps no selection state of its own.
 */
package com.example.custom.volumepanel.VolumeControl.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeControl.Model.All_Category_Model;
import com.example.custom.volumepanel.VolumeControl.OnItemClickListener.ClickListener;

import java.util.List;

public class Theme_Cat_Adapter extends RecyclerView.Adapter<Theme_Cat_Adapter.AlbumViewHolder> {

    /**
     * View types are chosen by row parity in getItemViewType and mapped to layouts in
     * onCreateViewHolder.
     */
    private final int TYPE_LEFT = 1;
    private final int TYPE_RIGHT = 2;

    private Context context;
    private List<All_Category_Model> list;
    ClickListener clickListener;

    public Theme_Cat_Adapter(Context _context, List<All_Category_Model> _list, ClickListener clickListener) {
        this.list = _list;
        context = _context;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions get TYPE_LEFT and odd ones TYPE_RIGHT, so rows 0, 1 and 2 come out left,
        // right, left.
        if (position % 2 == 0) {
            return TYPE_LEFT;
        } else {
            return TYPE_RIGHT;
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are bound by the same AlbumViewHolder, so each must contain text_Text_name,
        // img_thumbview and liner_main. Otherwise the holder constructor fails when it sets the
        // click listener.
        if (viewType == TYPE_LEFT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_theme_category_list, null, false);
            return new AlbumViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_theme_category_all, null, false);
            return new AlbumViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, final int i) {

        holder.text_Text_name.setText(list.get(i).getCategoryName());
        holder.img_thumbview.setImageResource(list.get(i).getCategoryCoverThumb());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView text_Text_name;
        ImageView img_thumbview;
        LinearLayout liner_main;

        AlbumViewHolder(View itemView) {
            super(itemView);

            text_Text_name = itemView.findViewById(R.id.text_Text_name);
            img_thumbview = itemView.findViewById(R.id.img_thumbview);
            liner_main = itemView.findViewById(R.id.liner_main);

            liner_main.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the row's laid-out position. With the list from getThemeCategoryList,
            // position p holds category id p + 1.
            clickListener.OnClick(view, getLayoutPosition());
        }
    }
}
