/*
 * Gathers the themes of groups 1 to 5 from All_Theme_List, keeps only those marked favourite, and
 * shows them in a three-column grid. If no theme is marked, an empty-state layout is shown.
 * Tapping a theme stores its theme index under "select" through UtilClass.editor. Opening shows a
 * fullscreen ad and a native ad, and sets eu_consent_Helper.is_show_open_ad to true.
 */
package com.example.custom.volumepanel.VolumeControl.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.custom.volumepanel.Notification_Control._AdAdmob;
import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeControl.Adapter.All_Theme_List;
import com.example.custom.volumepanel.VolumeControl.Adapter.Theme_Adapter;
import com.example.custom.volumepanel.VolumeControl.Model.ThemeModel;
import com.example.custom.volumepanel.VolumeControl.OnItemClickListener.ClickListener;
import com.example.custom.volumepanel.VolumeControl.UtilClass;
import com.example.custom.volumepanel.eu_consent_Helper;

import demo.ads.GoogleAds;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends AppCompatActivity implements ClickListener {
    /**
     * Every theme from the five groups, in group order.
     */
    List<ThemeModel> theme_Model_All = new ArrayList<>();
    /**
     * The favourite subset in the same order; the adapter shows it and OnClick indexes into it.
     */
    List<ThemeModel> theme_Model_All_List = new ArrayList<>();

    All_Theme_List all_Theme_List;
    RecyclerView recy_favourite_List;
    Theme_Adapter themeAdapter;
    RelativeLayout rel_load, rel_native_ad;
    LinearLayout liner_empty_Favourite;
    ImageView img_Back;


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fav_favourite);

        _AdAdmob.FullscreenAd(FavouriteActivity.this);

        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        eu_consent_Helper.is_show_open_ad = true;

        GoogleAds.getInstance().addNativeView(this, findViewById(R.id.nativeLay));

        rel_load = findViewById(R.id.rel_load);

        all_Theme_List = new All_Theme_List(this);
        // Groups are fetched one by one from 1 to 5 and appended, so favourites show group by
        // group.
        theme_Model_All.addAll(all_Theme_List.getThemeList(1, this));
        theme_Model_All.addAll(all_Theme_List.getThemeList(2, this));
        theme_Model_All.addAll(all_Theme_List.getThemeList(3, this));
        theme_Model_All.addAll(all_Theme_List.getThemeList(4, this));
        theme_Model_All.addAll(all_Theme_List.getThemeList(5, this));

        // A single pass that keeps the order of the combined list.
        for (int i = 0; i < theme_Model_All.size(); i++) {
            if (theme_Model_All.get(i).isFavourite()) {

                theme_Model_All_List.add(theme_Model_All.get(i));
            }
        }

        recy_favourite_List = findViewById(R.id.recy_favourite_List);
        liner_empty_Favourite = findViewById(R.id.liner_empty_Favourite);

        // The empty-state view is only ever made visible, and the list is built once in onCreate,
        // so favourites changed elsewhere show only after the screen is created again.
        if(theme_Model_All_List.size()==0){
            liner_empty_Favourite.setVisibility(View.VISIBLE);
        }

        // The adapter gets the filtered list, so the position passed back to OnClick matches
        // theme_Model_All_List.
        themeAdapter = new Theme_Adapter(this, theme_Model_All_List, this, true);
        recy_favourite_List.setLayoutManager(new GridLayoutManager(this, 3));
        recy_favourite_List.setItemAnimator(new DefaultItemAnimator());
        recy_favourite_List.setAdapter(themeAdapter);
    }

    @Override
    public void OnClick(View view, int position) {

        // Stores the tapped theme's index under "select"; this screen's list and views stay
        // unchanged.
        UtilClass.editor.putInt("select", theme_Model_All_List.get(position).getThemeIndex()).commit();

    }


    protected void onResume() {
        super.onResume();


    }


    private void HideViews() {
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);

    }

    protected void onDestroy() {
        super.onDestroy();

    }

    protected void onPause() {
        super.onPause();

    }

    public void onBackPressed() {
        BackScreen();
    }

    /**
     * Sets the open-ad flag before finishing, as onCreate does.
     */
    public void BackScreen() {
        eu_consent_Helper.is_show_open_ad = true;
        finish();
    }
}
