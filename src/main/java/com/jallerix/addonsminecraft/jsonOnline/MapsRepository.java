/*
 * Contract for loading the map catalogue asynchronously through a Callback, then reading the
 * cached result as a whole, by id, or as a presence check.
 */
package com.jallerix.addonsminecraft.jsonOnline;

import java.util.Map;

public interface MapsRepository {
    void requestMaps(MapsRepository.Callback callback);
    Map<Integer, MinecraftMap> getMaps();
    MinecraftMap getMapById(int mapId);
    boolean hasMaps();

    interface Callback{
        void onMapsLoadSuccess(Map<Integer, MinecraftMap> maps);
        void onMapsLoadError(String message);
    }
}
