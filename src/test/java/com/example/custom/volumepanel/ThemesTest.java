/*
 * Robolectric tests of the theme features reached from home: the category list, each category's
 * theme grid, the confirm dialog that selects a theme for the panel, the favourite heart stored
 * through DBHelper, and the favourites screen. setUp grants everything so home stays open. Each
 * helper navigates from that same home instance by clicking and then building the recorded start,
 * so one test can open several screens that share the app's preferences and database. The selected
 * theme is read back from the "select" int in the app's shared preferences, where -1 means none.
 */
package com.example.custom.volumepanel;

import static com.example.custom.volumepanel.PermissionFlowTest.assertStarts;
import static com.example.custom.volumepanel.PermissionFlowTest.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.custom.volumepanel.VolumeControl.Activity.*;
import com.example.custom.volumepanel.VolumeControl.Constants;
import com.example.custom.volumepanel.VolumeControl.DatabaseHelper.DBHelper;
import com.example.custom.volumepanel.VolumeControl.Service.MyAccessibility;
import com.example.custom.volumepanel.VolumeControl.UtilClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Theme categories, the theme grid and favourites, reached from home. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    /**
     * Resource ids of the theme grid and favourites RecyclerViews.
     */
    private static final int GRID = R.id.recycler_theme_Listt;
    private static final int FAVS = R.id.recy_favourite_List;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built once per test and used as the starting point by every navigation helper.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        AppState.reset();
        PermissionFlowTest.grantAll();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private AllTheme_CategoryActivity categories() {
        home.findViewById(R.id.relative_ChangeTheme).performClick();
        return open(home, AllTheme_CategoryActivity.class);
    }

    /**
     * row is the 0-based adapter position in the category list, so grid(1) opens the second
     * category.
     */
    private ThemeActivity grid(int row) {
        AllTheme_CategoryActivity categories = categories();
        item(categories, R.id.rvCategoryList, row, R.id.liner_main).performClick();
        return open(categories, ThemeActivity.class);
    }

    private FavouriteActivity favourites() {
        home.findViewById(R.id.relative_Fvaourite_Theme).performClick();
        return open(home, FavouriteActivity.class);
    }

    private static View item(Activity screen, int list, int position, int view) {
        // Runs pending UI tasks, delayed ones included, so the RecyclerView has bound its items.
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, which
        // would throw on the next call.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        RecyclerView recycler = screen.findViewById(list);
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    private static int count(Activity screen, int list) {
        // Counts adapter items, not visible rows.
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    private static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static void answer(View theme, int button) {
        theme.performClick();
        // Clicking a theme opens its confirm dialog; button selects yes or no in it.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private int selected() {
        // Mode 0 is MODE_PRIVATE; the default -1 comes back when no theme has been chosen.
        return app.getSharedPreferences(Constants.MY_SHARED_PREFERENCE, 0).getInt("select", -1);
    }

    @Test
    public void categoriesListFiveOpenTheirThemesAndGearOpensSettings() {
        AllTheme_CategoryActivity categories = categories();
        // Five categories: position 2 shows the space heading, and the first category's grid holds
        // ten themes.
        assertEquals(5, count(categories, R.id.rvCategoryList));
        assertEquals(app.getString(R.string.space_themes),
                ((TextView) item(categories, R.id.rvCategoryList, 2, R.id.text_Text_name)).getText().toString());
        item(categories, R.id.rvCategoryList, 0, R.id.liner_main).performClick();
        assertEquals(10, count(open(categories, ThemeActivity.class), GRID));
        assertStarts(categories, R.id.iv_setting, SettingActivity.class);
    }

    @Test
    public void switchShowsStoredStateAndTurnsPanelOffAndOnWhileServiceIsNotConnected() throws Exception {
        // The service's static context, window manager and view are nulled to model a service that
        // is not connected. The toggle must then change only the stored flag and its icon.
        for (String name : new String[]{"context_pass", "mWindowManager", "static_view"}) {
            Field field = MyAccessibility.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        UtilClass.setimg_On_Off(true);
        ImageView toggle = categories().findViewById(R.id.img_on);
        assertEquals(R.drawable.s_on, icon(toggle));
        toggle.performClick();
        assertFalse(UtilClass.getimg_On_Off());
        assertEquals(R.drawable.s_off, icon(toggle));
        toggle.performClick();
        assertTrue(UtilClass.getimg_On_Off());
        assertEquals(R.drawable.s_on, icon(toggle));
    }

    @Test
    public void gridConfirmsThemeForPanelAndHeartTogglesFavourite() {
        // The second category holds six themes. Its item at position 2 is stored as 12, both as
        // the selection and as the favourite id.
        ThemeActivity fruit = grid(1);
        assertEquals(6, count(fruit, GRID));
        // "No" leaves the selection at -1; only "yes" stores the theme's number.
        answer(item(fruit, GRID, 2, R.id.liner_Mainlayout), R.id.btn_no);
        assertEquals(-1, selected());
        answer(item(fruit, GRID, 2, R.id.liner_Mainlayout), R.id.btn_yes);
        assertEquals(12, selected());

        // The heart toggles: the first tap stores a favourite and shows fav, the second removes it
        // and shows unfav. The image is looked up again after each tap rather than kept.
        item(fruit, GRID, 2, R.id.liner_Favourite).performClick();
        assertTrue(new DBHelper(app).getIsFavourite(12));
        assertEquals(R.drawable.fav, icon(item(fruit, GRID, 2, R.id.img_Favourite)));
        item(fruit, GRID, 2, R.id.liner_Favourite).performClick();
        assertFalse(new DBHelper(app).getIsFavourite(12));
        assertEquals(R.drawable.unfav, icon(item(fruit, GRID, 2, R.id.img_Favourite)));
    }

    @Test
    public void favouritesGatherHeartedThemesOfEveryCategory() {
        // The empty-state view shows while nothing is hearted.
        assertEquals(View.VISIBLE, favourites().findViewById(R.id.liner_empty_Favourite).getVisibility());
        // Hearts are given in two categories, the fifth and the first, so favourites must gather
        // across categories.
        item(grid(4), GRID, 1, R.id.liner_Favourite).performClick();
        item(grid(0), GRID, 3, R.id.liner_Favourite).performClick();

        FavouriteActivity favourites = favourites();
        assertEquals(View.GONE, favourites.findViewById(R.id.liner_empty_Favourite).getVisibility());
        assertEquals(2, count(favourites, FAVS));
        // Position 1 holds the theme stored as 29 and position 0 the one stored as 3. Confirming
        // position 1 selects 29, and unhearting position 0 shrinks the list to one.
        answer(item(favourites, FAVS, 1, R.id.liner_Mainlayout), R.id.btn_yes);
        assertEquals(29, selected());
        item(favourites, FAVS, 0, R.id.liner_Favourite).performClick();
        assertEquals(1, count(favourites, FAVS));
        assertFalse(new DBHelper(app).getIsFavourite(3));
    }

    @Test
    public void unheartingRemovesEveryStoredRowOfThatTheme() {
        ThemeActivity first = grid(1);
        // The same category opened twice gives two grids whose first hearts both store theme 10.
        // Favourites must list it once, and one unheart must clear it fully.
        ThemeActivity second = grid(1);
        item(first, GRID, 0, R.id.liner_Favourite).performClick();
        item(second, GRID, 0, R.id.liner_Favourite).performClick();
        FavouriteActivity favourites = favourites();
        assertEquals(1, count(favourites, FAVS));
        item(favourites, FAVS, 0, R.id.liner_Favourite).performClick();
        assertFalse(new DBHelper(app).getIsFavourite(10));
        assertEquals(View.VISIBLE, favourites().findViewById(R.id.liner_empty_Favourite).getVisibility());
    }

    @Test
    public void categoryOutsideOneToFiveHasNoThemes() {
        // themeIndex 6 lies outside the 1 to 5 range, so the grid must open empty rather than
        // fail.
        Intent intent = new Intent(app, ThemeActivity.class).putExtra("themeIndex", 6);
        assertEquals(0, count(Robolectric.buildActivity(ThemeActivity.class, intent).setup().get(), GRID));
    }
}
