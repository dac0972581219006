/*
 * Describes one main-menu entry: an id, a name, a description and an image holding a drawable
 * resource id. All four are plain properties. The two ints start at zero, which is never a valid
 * resource id, until they are set.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.items;

/**
 * One entry of the main menu. image is a drawable resource id.
 */
public class MyMenuItems {

    private int id;
    private String name;
    private String description;
    private int image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
