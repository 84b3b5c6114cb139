/*
 * Holds everything a detail screen needs to show and reopen a world or a pack. Every field is set
 * once in the constructor and only read after that, since there are no setters. Both kinds share
 * one shape, so the fields of the other kind stay empty: DetailFragment builds a world with a null
 * file and 0 addons.
 */
package com.jallerix.addonsminecraft.jsonInternal;

import java.util.List;

/**
 * One favourite as FavManager stores it in favs.json: a world ("world") or a pack ("addon").
 */
public class FavMap {

    /**
     * DetailFragment gives each new world a fresh value from GenerateUUID.
     */
    private int ID;
    /**
     * This is "world" or "addon". MinecraftFavAdapter adds the images-server prefix to icon only
     * when the type is "world".
     */
    private String type;
    /**
     * For a world this is a bare name on the images server. For a pack it is a whole URL.
     */
    private String icon;
    private String name;
    private String url;
    /**
     * Only a pack carries a file; a world built by DetailFragment leaves it null.
     */
    private String file;
    private String description;
    private List<String> images;
    private List<String> tags;
    private String download;
    private int addons;
    private String id1;
    private String premium;
    private int maps;

    public FavMap(int ID, String type, String icon, String name, String url, String file, String description, List<String> images, List<String> tags, String download, int addons, String id1, String premium, int maps) {
        this.ID = ID;
        this.type = type;
        this.icon = icon;
        this.name = name;
        this.url = url;
        this.file = file;
        this.description = description;
        this.images = images;
        this.tags = tags;
        this.download = download;
        this.addons = addons;
        this.id1 = id1;
        this.premium = premium;
        this.maps = maps;
    }

    public int getID() {
        return ID;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public String getDescription() {
        return description;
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

    public int getAddons() {
        return addons;
    }

    public String getId1() {
        return id1;
    }

    public String getPremium() {
        return premium;
    }

    public int getMaps() {
        return maps;
    }
}
