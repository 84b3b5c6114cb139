/*
 * Process-wide single repository that runs a GetAddonsRequest and caches the addon map it returns.
 * Success stores the map before forwarding it, so getMaps, hasMaps and getMapById reflect it only
 * after a load succeeds. Before that they give null, false and null.
 */
package com.jallerix.addonsminecraft.jsonOnlineAddon;

import android.content.Context;

import java.util.Map;

public class AddonsRepositoryImpl implements AddonsRepository {

    private static AddonsRepositoryImpl instance = null;
    private Context context;
    private Map<Integer, MinecraftAddons> maps;

    private AddonsRepositoryImpl(Context context) {
        // The application's context, so the shared instance keeps no screen alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The first call's context is the one kept; later arguments go unused.
     */
    public static AddonsRepositoryImpl getInstance(Context context) {
        if (instance == null) {
            instance = new AddonsRepositoryImpl(context);
        }
        return instance;
    }


    @Override
    public void requestMaps(final Callback callback) {
        new GetAddonsRequest(context, new GetAddonsRequest.Callback() {
            @Override
            public void onMapsLoadSuccess(Map<Integer, MinecraftAddons> maps) {
                AddonsRepositoryImpl.this.maps = maps;
                callback.onMapsLoadSuccess(maps);
            }

            @Override
            public void onMapsLoadError(String message) {
                // Failure forwards the message and keeps whatever map was cached before.
                callback.onMapsLoadError(message);
            }
        }).execute();
    }

    @Override
    public Map<Integer, MinecraftAddons> getMaps() {
        return maps;
    }

    @Override
    public boolean hasMaps() {
        return maps != null && !maps.isEmpty();
    }

    @Override
    public MinecraftAddons getMapById(int mapId) {
        MinecraftAddons map = null;
        if (hasMaps()) {
            // Returns null when no entry has that id.
            map = maps.get(mapId);
        }
        return map;
    }
}
