package com.jallerix.addonsminecraft.jsonOnlineAddon;

/**
 * One entry of the add-ons catalogue, as Gson reads it. An entry with a non-zero addons value
 * carries the download limit instead of a pack.
 */
public class MinecraftAddons {

    private String icon;
    private String name;
    private String file;
    private String description;
    private int addons;
    private String download;
    private String premium;
    private String id1;
    private int maps;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public String getDescription() {
        return description;
    }

    public int getAddons() {
        return addons;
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
