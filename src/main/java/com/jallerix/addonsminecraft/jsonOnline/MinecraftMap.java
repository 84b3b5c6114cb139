/*
 * Has no constructor or setters, so each field holds what Gson read from the JSON. A key missing
 * from the JSON leaves the field null, or 0 for maps. DetailFragment copies every field into a
 * FavMap to show it.
 */
package com.jallerix.addonsminecraft.jsonOnline;

import java.util.List;

/**
 * One world of the maps catalogue, as Gson reads it from the catalogue's JSON.
 */
public class MinecraftMap {

    private String name;
    private String description;
    /**
     * This is a bare name, which MinecraftMapsAdapter appends to the images server path.
     */
    private String icon;
    private String url;
    private List<String> images;
    private List<String> tags;
    private String download;
    private String premium;
    private String id1;
    private int maps;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getDownload() {
        return download;
    }

    public String getPremium() {
        return premium;
    }

    public String getId1() {
        return id1;
    }

    public int getMaps() {
        return maps;
    }
}
