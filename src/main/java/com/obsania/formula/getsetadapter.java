package com.obsania.formula;

/**
 * Plain holder for one row of the image table, with no logic.
 */
public class getsetadapter {
    String id,image,name,main_category,fav;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMain_category() {
        return main_category;
    }

    public void setMain_category(String main_category) {
        this.main_category = main_category;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }
}
