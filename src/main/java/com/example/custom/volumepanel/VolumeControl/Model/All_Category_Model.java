/*
 * A plain holder: the constructor sets all three values and the getters read them back. There are
 * no setters, though the fields are package-private and not final.
 */
package com.example.custom.volumepanel.VolumeControl.Model;

/**
 * One theme category: its id (1 to 5), name and cover thumbnail.
 */
public class All_Category_Model {
    int index;
    String categoryName;
    int categoryCoverThumb;

    public All_Category_Model(int index, String categoryName, int categoryCoverThumb) {
        this.index = index;
        this.categoryName = categoryName;
        this.categoryCoverThumb = categoryCoverThumb;
    }

    public int getIndex() {
        return index;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryCoverThumb() {
        return categoryCoverThumb;
    }
}
