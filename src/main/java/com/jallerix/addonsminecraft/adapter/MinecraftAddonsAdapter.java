/*
 * Gives the shared row binding an add-on's name and icon. The icon goes to Picasso unchanged,
 * whereas the maps adapter prefixes its image path.
 */
package com.jallerix.addonsminecraft.adapter;

import android.content.Context;

import com.jallerix.addonsminecraft.jsonOnlineAddon.MinecraftAddons;

import java.util.Map;

/**
 * Lists the add-ons catalogue; each add-on's icon is a whole URL.
 */
public class MinecraftAddonsAdapter extends MinecraftAdapter<MinecraftAddons> {

    public MinecraftAddonsAdapter(Context context, Map<Integer, MinecraftAddons> addons) {
        super(context, addons);
    }

    @Override
    protected String getName(MinecraftAddons addon) {
        return addon.getName();
    }

    @Override
    protected String getImage(MinecraftAddons addon) {
        return addon.getIcon();
    }
}
