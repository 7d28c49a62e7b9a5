/*
 * Shows ThemeModel rows in a RecyclerView, each with a name, a thumbnail and a favourite toggle.
 * Tapping the toggle writes the change through DBHelper and updates the model in place. When the
 * adapter was built with the favourite flag set, un-favouriting also drops the row from the list.
 * Tapping the rest of the row opens a confirmation dialog, and only its yes button forwards the
 * row's position to the caller's ClickListener. The list reference is stored, not copied, so
 * removals made here are visible to the caller.
 */
package com.example.custom.volumepanel.VolumeControl.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeControl.DatabaseHelper.DBHelper;
import com.example.custom.volumepanel.VolumeControl.Model.ThemeModel;
import com.example.custom.volumepanel.VolumeControl.OnItemClickListener.ClickListener;

import java.util.List;

public class Theme_Adapter extends RecyclerView.Adapter<Theme_Adapter.AlbumViewHolder> {

    private Context context;
    public List<ThemeModel> list;
    ClickListener clickListener;
    /**
     * When true, un-favouriting a row also removes it from the list, so only favourite rows stay
     * visible.
     */
    boolean boolen_favorite_activity;

    DBHelper dbHelper;

    public Theme_Adapter(Context _context, List<ThemeModel> _list, ClickListener clickListener, boolean favorite) {
        this.list = _list;
        context = _context;
        dbHelper = new DBHelper(context);
        this.clickListener = clickListener;
        this.boolen_favorite_activity = favorite;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_theme_list, null, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, final int i) {

        // Views are recycled, so the text and both images are set on every bind. The favourite
        // icon below must be set in both branches, or a reused row would keep the previous row's
        // icon.
        holder.txt_Theme_Name.setText(list.get(i).getThemeName());
        holder.img_thumbImageview.setImageResource(list.get(i).getThemeCover());

        if (list.get(i).isFavourite()) {
            holder.img_Favourite.setImageResource(R.drawable.fav);
        } else {
            holder.img_Favourite.setImageResource(R.drawable.unfav);
        }

        holder.liner_Favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(i).isFavourite()) {
                    dbHelper.removeFavourite(list.get(i).getThemeIndex());
                    list.get(i).setFavourite(false);
                    if(boolen_favorite_activity){
                        // Removing here shrinks getItemCount by one. For example, in a three-row
                        // list, un-favouriting row 0 leaves two rows, and the former row 1 is
                        // rebound at position 0.
                        list.remove(i);
                    }
                } else {
                    // Stores the theme's global index, the same key getIsFavourite reads when the
                    // catalogue is built.
                    dbHelper.insertFavourite(1, list.get(i).getThemeIndex());
                    list.get(i).setFavourite(true);
                }

                // A full refresh is used because each listener captured its position i at bind
                // time. Rebinding every row gives the rows after a removal listeners with their
                // new positions.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_Theme_Name;
        ImageView img_thumbImageview, img_Favourite;
        LinearLayout liner_Mainlayout, liner_Favourite;

        AlbumViewHolder(View itemView) {
            super(itemView);

            txt_Theme_Name = itemView.findViewById(R.id.txt_Theme_Name);
            liner_Favourite = itemView.findViewById(R.id.liner_Favourite);
            img_thumbImageview = itemView.findViewById(R.id.img_thumbImageview);
            img_Favourite = itemView.findViewById(R.id.img_Favourite);
            liner_Mainlayout = itemView.findViewById(R.id.liner_Mainlayout);

            // Only the main layout opens the dialog; the favourite area gets its own listener in
            // onBindViewHolder.
            liner_Mainlayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.all_dialog_save_style, view.findViewById(android.R.id.content), false);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TransparentDialog);
            builder.setView(dialogView);
            // A new dialog is created for each tap and held in a final local so that both button
            // listeners can dismiss it.
            final AlertDialog dialog = builder.create();
            dialog.show();

            AppCompatButton btn_yes = dialogView.findViewById(R.id.btn_yes);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when yes is pressed, so it reflects the row's
                    // position at that moment, not when the dialog opened.
                    clickListener.OnClick(v, getLayoutPosition());
                    dialog.dismiss();
                }
            });

            AppCompatButton btn_no = dialogView.findViewById(R.id.btn_no);
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }
    }

}
