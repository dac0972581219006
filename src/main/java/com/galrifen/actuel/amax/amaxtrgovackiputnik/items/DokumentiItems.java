package com.galrifen.actuel.amax.amaxtrgovackiputnik.items;

/**
 * A document (or a line) as the server lists it: its id and name.
 */
public class DokumentiItems {

    private int id;
    private String name;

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
}
