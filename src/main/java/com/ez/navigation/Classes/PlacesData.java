package com.ez.navigation.Classes;

/**
 * A category tile: its title and the drawable resource id of its image.
 */
public class PlacesData {
    private String title;
    private int image;

    public PlacesData(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
