/*
 * Shows the themes from All_Theme_List for the group named by the "themeIndex" extra in a
 * three-column grid and records a tapped theme as the current selection. The adapter reports taps
 * back through OnClick, with this activity as its ClickListener. OnClick stores that theme's own
 * index under "select" using the static UtilClass.editor, which this class never creates.
 */
package com.example.custom.volumepanel.VolumeControl.Activity;

import android.os.Bundle;
import android.view.View;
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

import demo.ads.GoogleAds;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends AppCompatActivity implements ClickListener {
    All_Theme_List all_Theme_List;
    List<ThemeModel> themeModelList = new ArrayList<>();
    RecyclerView recycler_theme_Listt;
    RelativeLayout rel_ad_layout;
    Theme_Adapter themeAdapter;
    int position;
    int indexVal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        _AdAdmob.FullscreenAd(this);
        GoogleAds.getInstance().addNativeView(this, findViewById(R.id.nativeLay));
        findViewById(R.id.img_Back).setOnClickListener(v -> {
            onBackPressed();
        });
        // A missing extra falls back to group 0.
        indexVal = getIntent().getIntExtra("themeIndex", 0);
        all_Theme_List = new All_Theme_List(ThemeActivity.this);
        themeModelList = all_Theme_List.getThemeList(indexVal, ThemeActivity.this);
        recycler_theme_Listt = findViewById(R.id.recycler_theme_Listt);
        // The same list is handed to the adapter, so the positions it reports index into
        // themeModelList.
        themeAdapter = new Theme_Adapter(this, themeModelList, this, false);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recycler_theme_Listt.setLayoutManager(mLayoutManager);
        recycler_theme_Listt.setItemAnimator(new DefaultItemAnimator());
        recycler_theme_Listt.setAdapter(themeAdapter);
    }

    @Override
    public void OnClick(View view, int position) {
        if (UtilClass.editor != null) {
            // This stores the model's theme index, not the grid position: if the item at position
            // 2 has theme index 7, "select" becomes 7. When UtilClass has not been constructed,
            // the editor is null and the tap is not saved.
            UtilClass.editor.putInt("select", themeModelList.get(position).getThemeIndex());
            UtilClass.editor.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        // Any exception from super.onResume is caught and dropped.
        try {
            super.onResume();
        } catch (Exception e) {
            String.valueOf(e);
        }
    }

    /**
     * GONE removes the ad container from the layout entirely rather than leaving an empty gap.
     */
    private void Hide_Ad_Layout() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }
}
