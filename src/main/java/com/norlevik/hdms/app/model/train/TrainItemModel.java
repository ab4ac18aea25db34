/*
 * Holds a display name, two int image values and a disabel flag; unlike most train models it is
 * not Serializable.
 */
package com.norlevik.hdms.app.model.train;

public class TrainItemModel {

    private String name;
    /**
     * image and disableImage are plain ints defaulting to 0; the class itself does not choose
     * between them based on disabel.
     */
    private int image;
    private int disableImage;
    private boolean disabel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getDisableImage() {
        return disableImage;
    }

    public void setDisableImage(int disableImage) {
        this.disableImage = disableImage;
    }

    public boolean isDisabel() {
        return disabel;
    }

    public void setDisabel(boolean disabel) {
        this.disabel = disabel;
    }
}
