/*
 * Fetches the addon list as JSON from a fixed endpoint, parses it with Gson into a map from
 * integer ids to MinecraftAddons, and reports through a Callback. ejecutarBackground leaves the
 * parsed map in a field that onPostExecute reads later. A null or empty map becomes
 * onMapsLoadError with a fixed message.
 */
package com.jallerix.addonsminecraft.jsonOnlineAddon;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jallerix.addonsminecraft.jsonOnline.Request;

import java.lang.reflect.Type;
import java.util.Map;

public class GetAddonsRequest
        extends Request
{
    private static final String URL_JSON_MAPS = "http://appserver.example/AddonsMC/jsonmodsandroid.php";
    private Callback callback;
    private Map<Integer, MinecraftAddons> minecraftMaps;
    public GetAddonsRequest(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void ejecutarBackground() {
        String json = request(URL_JSON_MAPS);
        minecraftMaps = convertirJsonAMaps(json);
    }

    protected Map<Integer, MinecraftAddons> convertirJsonAMaps(String json) {
        Gson gson = new Gson();
        Type mapType = new TypeToken<Map<Integer, MinecraftAddons>>(){}.getType();
        // Numeric object keys such as "12" parse to Integer 12; a null or empty body yields null.
        return gson.fromJson(json, mapType);
    }

    @Override
    protected void onPostExecute(Object result){
        if(minecraftMaps != null && !minecraftMaps.isEmpty()){
            callback.onMapsLoadSuccess(minecraftMaps);
        }
        else{
            callback.onMapsLoadError("No Json loaded");
        }
    }


    public interface Callback{
        void onMapsLoadSuccess(Map<Integer, MinecraftAddons> maps);
        void onMapsLoadError(String message);
    }
}
