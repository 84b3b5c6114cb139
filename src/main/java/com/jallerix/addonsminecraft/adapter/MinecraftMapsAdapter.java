package com.jallerix.addonsminecraft.adapter;

import android.content.Context;

import com.jallerix.addonsminecraft.jsonOnline.MinecraftMap;

import java.util.Map;

/**
 * Lists the maps catalogue; the images live beside the catalogue on the images server.
 */
public class MinecraftMapsAdapter extends MinecraftAdapter<MinecraftMap> {

    static final String URL_RUTA_IMAGE = "https://apps.example/MapsMC/android/images/";

    public MinecraftMapsAdapter(Context context, Map<Integer, MinecraftMap> maps) {
        super(context, maps);
    }

    @Override
    protected String getName(MinecraftMap map) {
        return map.getName();
    }

    @Override
    protected String getImage(MinecraftMap map) {
        return URL_RUTA_IMAGE + map.getIcon();
    }
}
