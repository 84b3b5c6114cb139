package com.jallerix.addonsminecraft.adapter;

import android.content.Context;

import com.jallerix.addonsminecraft.jsonInternal.FavMap;

import java.util.Map;

/**
 * Lists the favourites: a world's icon is a name on the images server, a pack's a whole URL.
 */
public class MinecraftFavAdapter extends MinecraftAdapter<FavMap> {

    public MinecraftFavAdapter(Context context, Map<Integer, FavMap> favs) {
        super(context, favs);
    }

    @Override
    protected String getName(FavMap fav) {
        return fav.getName();
    }

    @Override
    protected String getImage(FavMap fav) {
        return "world".equals(fav.getType()) ? MinecraftMapsAdapter.URL_RUTA_IMAGE + fav.getIcon() : fav.getIcon();
    }
}
