/*
 * Builds the fixed theme catalogue that the adapters display. One method returns the five theme
 * categories with their display names and thumbnails, and the other returns the themes of one
 * category. Category ids run from 1 to 5 in list order. Theme indices run from 0 to 33 across all
 * categories, so each index is unique in the app and is the key passed to the DBHelper favourite
 * lookup. The helper is created once in the constructor and reused by every getThemeList call, so
 * the favourite flags reflect the database at the moment a list is built.
 */
package com.example.custom.volumepanel.VolumeControl.Adapter;

import android.content.Context;

import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeControl.DatabaseHelper.DBHelper;
import com.example.custom.volumepanel.VolumeControl.Model.All_Category_Model;
import com.example.custom.volumepanel.VolumeControl.Model.ThemeModel;

import java.util.ArrayList;
import java.util.List;

public class All_Theme_List {

    /**
     * Favourite store shared by every getThemeList call on this instance, opened from the Context
     * given to the constructor.
     */
    DBHelper dbHelper;

    public All_Theme_List(Context context){
        dbHelper = new DBHelper(context);
    }

    //get Main Theme category in list
    public List<All_Category_Model> getThemeCategoryList(Context context) {

        // A new list is built on each call, so callers may change it freely. The order here is the
        // display order, and it pairs position p with category id p + 1; for example, position 2
        // holds id 3.
        List<All_Category_Model> list = new ArrayList<>();

        // Names come from string resources looked up on the Context passed to this call, not the
        // one given to the constructor.
        list.add(new All_Category_Model(1, context.getString(R.string.general_themes), R.drawable.thumb_g_theme));
        list.add(new All_Category_Model(2, context.getString(R.string.fruit_themes), R.drawable.thumb_f_theme));

        list.add(new All_Category_Model(3, context.getString(R.string.space_themes), R.drawable.thumb_space_theme));
        list.add(new All_Category_Model(4, context.getString(R.string.sport_themes), R.drawable.thumb_sport_theme));
        list.add(new All_Category_Model(5, context.getString(R.string.glitter_themes), R.drawable.thumb_glitter_theme));

        return list;
    }

    //get  Theme in list by Category_id
    public List<ThemeModel> getThemeList(int Categoryid, Context context) {

        // At most one block below matches. Any id outside 1 to 5, such as 0 or 6, falls through
        // all of them and an empty list is returned.
        List<ThemeModel> list = new ArrayList<>();

        if (Categoryid == 1) {
            // Each entry pairs a global theme index with its name, its thumbnail and the favourite
            // value dbHelper reads for that same index. A category of ten themes therefore costs
            // ten separate lookups.
            list.add(new ThemeModel(0, context.getString(R.string.General_Theme_01), R.drawable.thumb_general_1, dbHelper.getIsFavourite(0)));
            list.add(new ThemeModel(1, context.getString(R.string.General_Theme_02), R.drawable.thumb_general_2, dbHelper.getIsFavourite(1)));
            list.add(new ThemeModel(2, context.getString(R.string.General_Theme_03), R.drawable.thumb_general_3, dbHelper.getIsFavourite(2)));
            list.add(new ThemeModel(3, context.getString(R.string.General_Theme_04), R.drawable.thumb_general_4, dbHelper.getIsFavourite(3)));
            list.add(new ThemeModel(4, context.getString(R.string.General_Theme_05), R.drawable.thumb_general_5, dbHelper.getIsFavourite(4)));
            list.add(new ThemeModel(5, context.getString(R.string.General_Theme_06), R.drawable.thumb_general_6, dbHelper.getIsFavourite(5)));
            list.add(new ThemeModel(6, context.getString(R.string.General_Theme_07), R.drawable.thumb_general_7, dbHelper.getIsFavourite(6)));
            list.add(new ThemeModel(7, context.getString(R.string.General_Theme_08), R.drawable.thumb_general_8, dbHelper.getIsFavourite(7)));
            list.add(new ThemeModel(8, context.getString(R.string.General_Theme_09), R.drawable.thumb_general_9, dbHelper.getIsFavourite(8)));
            list.add(new ThemeModel(9, context.getString(R.string.General_Theme_10), R.drawable.thumb_general_10, dbHelper.getIsFavourite(9)));
        }

        // Fruit themes continue the global numbering at 10, right after the ten general themes.
        // Changing the count in one block means shifting every index after it, and favourites
        // already stored under the old indices would then match different themes.
        if (Categoryid == 2) {
            list.add(new ThemeModel(10, context.getString(R.string.Fruit_Theme_01), R.drawable.thumb_fruit_1, dbHelper.getIsFavourite(10)));
            list.add(new ThemeModel(11, context.getString(R.string.Fruit_Theme_02), R.drawable.thumb_fruit_2, dbHelper.getIsFavourite(11)));
            list.add(new ThemeModel(12, context.getString(R.string.Fruit_Theme_03), R.drawable.thumb_fruit_3, dbHelper.getIsFavourite(12)));
            list.add(new ThemeModel(13, context.getString(R.string.Fruit_Theme_04), R.drawable.thumb_fruit_4, dbHelper.getIsFavourite(13)));
            list.add(new ThemeModel(14, context.getString(R.string.Fruit_Theme_05), R.drawable.thumb_fruit_5, dbHelper.getIsFavourite(14)));
            list.add(new ThemeModel(15, context.getString(R.string.Fruit_Theme_06), R.drawable.thumb_fruit_6, dbHelper.getIsFavourite(15)));
        }

        // Space themes take indices 16 to 21.
        if (Categoryid == 3) {
            list.add(new ThemeModel(16, context.getString(R.string.Space_Theme_01), R.drawable.thumb_space_1, dbHelper.getIsFavourite(16)));
            list.add(new ThemeModel(17, context.getString(R.string.Space_Theme_02), R.drawable.thumb_space_2, dbHelper.getIsFavourite(17)));
            list.add(new ThemeModel(18, context.getString(R.string.Space_Theme_03), R.drawable.thumb_space_3, dbHelper.getIsFavourite(18)));
            list.add(new ThemeModel(19, context.getString(R.string.Space_Theme_04), R.drawable.thumb_space_4, dbHelper.getIsFavourite(19)));
            list.add(new ThemeModel(20, context.getString(R.string.Space_Theme_05), R.drawable.thumb_space_5, dbHelper.getIsFavourite(20)));
            list.add(new ThemeModel(21, context.getString(R.string.Space_Theme_06), R.drawable.thumb_space_6, dbHelper.getIsFavourite(21)));
        }

        // Sport themes take indices 22 to 27.
        if (Categoryid == 4) {
            list.add(new ThemeModel(22, context.getString(R.string.Sport_Theme_01), R.drawable.thumb_sport_1, dbHelper.getIsFavourite(22)));
            list.add(new ThemeModel(23, context.getString(R.string.Sport_Theme_02), R.drawable.thumb_sport_2, dbHelper.getIsFavourite(23)));
            list.add(new ThemeModel(24, context.getString(R.string.Sport_Theme_03), R.drawable.thumb_sport_3, dbHelper.getIsFavourite(24)));
            list.add(new ThemeModel(25, context.getString(R.string.Sport_Theme_04), R.drawable.thumb_sport_4, dbHelper.getIsFavourite(25)));
            list.add(new ThemeModel(26, context.getString(R.string.Sport_Theme_05), R.drawable.thumb_sport_5, dbHelper.getIsFavourite(26)));
            list.add(new ThemeModel(27, context.getString(R.string.Sport_Theme_06), R.drawable.thumb_sport_6, dbHelper.getIsFavourite(27)));
        }

        // Glitter themes take indices 28 to 33, the last index in the catalogue.
        if (Categoryid == 5) {
            list.add(new ThemeModel(28, context.getString(R.string.Glitter_Theme_01), R.drawable.thumb_glitter_1, dbHelper.getIsFavourite(28)));
            list.add(new ThemeModel(29, context.getString(R.string.Glitter_Theme_02), R.drawable.thumb_glitter_2, dbHelper.getIsFavourite(29)));
            list.add(new ThemeModel(30, context.getString(R.string.Glitter_Theme_03), R.drawable.thumb_glitter_3, dbHelper.getIsFavourite(30)));
            list.add(new ThemeModel(31, context.getString(R.string.Glitter_Theme_04), R.drawable.thumb_glitter_4, dbHelper.getIsFavourite(31)));
            list.add(new ThemeModel(32, context.getString(R.string.Glitter_Theme_05), R.drawable.thumb_glitter_5, dbHelper.getIsFavourite(32)));
            list.add(new ThemeModel(33, context.getString(R.string.Glitter_Theme_06), R.drawable.thumb_glitter_6, dbHelper.getIsFavourite(33)));
        }

        // Themes are returned in ascending index order, which is the order an adapter shows them
        // in.
        return list;
    }

}
