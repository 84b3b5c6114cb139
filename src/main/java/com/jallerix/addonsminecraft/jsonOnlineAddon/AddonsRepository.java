/*
 * Contract for loading the addon catalogue asynchronously through a Callback, then reading the
 * cached result whole, by id, or as a presence check.
 */
package com.jallerix.addonsminecraft.jsonOnlineAddon;

import java.util.Map;

public interface AddonsRepository {
    void requestMaps(Callback callback);
    Map<Integer, MinecraftAddons> getMaps();
    MinecraftAddons getMapById(int mapId);
    boolean hasMaps();

    interface Callback{
        void onMapsLoadSuccess(Map<Integer, MinecraftAddons> maps);
        void onMapsLoadError(String message);
    }
}
