/*
 * Lists theme categories in a vertical RecyclerView and opens ThemeActivity with the index of the
 * category that was tapped. An on/off icon flips the UtilClass flag and creates or destroys the
 * MyAccessibility view. The icon image then comes from setonoff, which also takes the four
 * permission checks into account. Opening shows a fullscreen ad and a banner, and both creation
 * and back navigation set eu_consent_Helper.is_show_open_ad to true.
 */
package com.example.custom.volumepanel.VolumeControl.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.custom.volumepanel.Notification_Control._AdAdmob;
import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeControl.Adapter.All_Theme_List;
import com.example.custom.volumepanel.VolumeControl.Adapter.Theme_Cat_Adapter;
import com.example.custom.volumepanel.VolumeControl.Model.All_Category_Model;
import com.example.custom.volumepanel.VolumeControl.OnItemClickListener.ClickListener;
import com.example.custom.volumepanel.VolumeControl.Service.MyAccessibility;
import com.example.custom.volumepanel.VolumeControl.UtilClass;
import com.example.custom.volumepanel.eu_consent_Helper;

import demo.ads.GoogleAds;

import java.util.ArrayList;
import java.util.List;

public class AllTheme_CategoryActivity extends AppCompatActivity implements ClickListener {

    Context context = this;
    All_Theme_List all_Theme_List;
    RelativeLayout rel_load, rel_native_ad;
    RecyclerView rvCategoryList;
    Theme_Cat_Adapter theme_Adapter;
    /**
     * The adapter and changeTheme share this list, so an adapter position indexes straight into
     * it.
     */
    List<All_Category_Model> theme_ModelList = new ArrayList<>();

    ImageView img_on;
    /**
     * Filled by setonoff on each call.
     */
    Boolean boolen_access, boolen_writesetting, boolen_dnd, boolen_overlay;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_theme_category);

        _AdAdmob.FullscreenAd(this);

        GoogleAds.getInstance().admobBanner(this, findViewById(R.id.nativeLay));

        // The instance is not kept; the call comes before setonoff and the toggle read UtilClass
        // state.
        new UtilClass(this);

        findViewById(R.id.img_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        eu_consent_Helper.is_show_open_ad = true;
        rel_load = findViewById(R.id.rel_load);


        findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                // With CLEAR_TOP, an existing SettingActivity in the task is brought forward and
                // the activities above it are removed, rather than a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        img_on = findViewById(R.id.img_on);
        setonoff();

        img_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag flips whatever the permissions are; if one is missing, setonoff still
                // shows the off image even after the flag turns true.
                if (UtilClass.getimg_On_Off()) {
                    UtilClass.setimg_On_Off(false);
                    MyAccessibility.destroyView();
                } else {
                    UtilClass.setimg_On_Off(true);
                    MyAccessibility.viewCreate();

                }
                setonoff();
            }
        });



        all_Theme_List = new All_Theme_List(this);
        // The list is built once here; categories added later show up only when the activity is
        // created again.
        theme_ModelList = all_Theme_List.getThemeCategoryList(this);
        rvCategoryList = findViewById(R.id.rvCategoryList);

        theme_Adapter = new Theme_Cat_Adapter(this, theme_ModelList, this);
        rvCategoryList.setLayoutManager(new LinearLayoutManager(this));
        rvCategoryList.setItemAnimator(new DefaultItemAnimator());
        rvCategoryList.setAdapter(theme_Adapter);
    }

    /**
     * The icon shows "on" only when all four permissions are granted and the stored flag is true.
     * Any missing permission shows "off" whatever the flag says. This is called when the screen
     * opens and after each toggle click.
     */
    public void setonoff() {

        boolen_access = UtilClass.accessibilitySetting(AllTheme_CategoryActivity.this);
        boolen_writesetting = UtilClass.systemwrite(AllTheme_CategoryActivity.this, -1);
        boolen_dnd = UtilClass.check_DoNotDistub(AllTheme_CategoryActivity.this);
        boolen_overlay = UtilClass.setting_Overlay(AllTheme_CategoryActivity.this);


        if (boolen_dnd && boolen_writesetting && boolen_access && boolen_overlay) {
            if (UtilClass.getimg_On_Off()) {
                img_on.setImageResource(R.drawable.s_on);
            } else {
                img_on.setImageResource(R.drawable.s_off);
            }
        } else {
            img_on.setImageResource(R.drawable.s_off);
        }

    }

    /**
     * Called by Theme_Cat_Adapter with the position of the tapped row.
     */
    @Override
    public void OnClick(View view, int position) {
        changeTheme(position);


    }

    public void changeTheme(int position) {
        Intent intent = new Intent(getApplicationContext(), ThemeActivity.class);
        // Sends the category's own index, not the list position, under "themeIndex"; position must
        // lie within the list.
        intent.putExtra("themeIndex", theme_ModelList.get(position).getIndex());
        startActivity(intent);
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

    /**
     * Back goes through BackScreen, so the open-ad flag is set before the activity finishes.
     */
    public void onBackPressed() {
        BackScreen();
    }

    public void BackScreen() {
        eu_consent_Helper.is_show_open_ad = true;
        finish();
    }
}
