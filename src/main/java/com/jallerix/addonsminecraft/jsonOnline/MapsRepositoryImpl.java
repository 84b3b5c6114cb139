/*
 * Process-wide single repository that runs a GetMapsRequest and caches the map it returns.
 * requestMaps stores the map before forwarding success, so getMaps, hasMaps and getMapById see it
 * only after a successful load. Until then they return null, false and null.
 */
package com.jallerix.addonsminecraft.jsonOnline;

import android.content.Context;

import java.util.Map;

public class MapsRepositoryImpl implements MapsRepository {

    private static MapsRepositoryImpl instance = null;
    private Context context;
    private Map<Integer, MinecraftMap> maps;

    private MapsRepositoryImpl(Context context) {
        // The application's context, so the shared instance keeps no screen alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept; later arguments are ignored once the instance
     * exists.
     */
    public static MapsRepositoryImpl getInstance(Context context) {
        if (instance == null) {
            instance = new MapsRepositoryImpl(context);
        }
        return instance;
    }


    @Override
    public void requestMaps(final Callback callback) {
        new GetMapsRequest(context, new GetMapsRequest.Callback() {
            @Override
            public void onMapsLoadSuccess(Map<Integer, MinecraftMap> maps) {
                MapsRepositoryImpl.this.maps = maps;
                callback.onMapsLoadSuccess(maps);
            }

            @Override
            public void onMapsLoadError(String message) {
                // An error leaves any earlier cached map in place.
                callback.onMapsLoadError(message);
            }
        }).execute();
    }

    @Override
    public Map<Integer, MinecraftMap> getMaps() {
        return maps;
    }

    @Override
    public boolean hasMaps() {
        return maps != null && !maps.isEmpty();
    }

    @Override
    public MinecraftMap getMapById(int mapId) {
        MinecraftMap map = null;
        if (hasMaps()) {
            // Null when the id is absent.
            map = maps.get(mapId);
        }
        return map;
    }
}
