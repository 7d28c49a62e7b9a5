/*
 * Plain data holder for one theme: its index, display name, cover value and favourite flag, all
 * set by the constructor and changeable through setters.
 */
package com.example.custom.volumepanel.VolumeControl.Model;

public class ThemeModel {
    String themeName;
    int themeCover;
    int themeIndex;
    boolean favourite;

    public ThemeModel(int themeIndex, String themeName, int themeCover, boolean favourite) {
        this.themeIndex = themeIndex;
        this.themeName = themeName;
        this.themeCover = themeCover;
        this.favourite = favourite;
    }

    public int getThemeIndex() {
        return themeIndex;
    }

    public void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getThemeCover() {
        return themeCover;
    }

    public void setThemeCover(int themeCover) {
        this.themeCover = themeCover;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        // Changes only this object; the favourites table is written separately through DBHelper's
        // insert and remove methods.
        this.favourite = favourite;
    }
}
