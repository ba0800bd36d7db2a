package com.meldazo.whatsappgrouplinks.models;

/**
 * One category: its database location (the id), its display name and its icon.
 */
public class CategoryModel {

    private final String id;
    private final String name;
    private final int icon;

    public CategoryModel(String id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
