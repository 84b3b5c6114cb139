/*
 * Carries six strings describing the app, device and user message; toJSON writes each under a key
 * of the same name.
 */
package com.jallerix.addonsminecraft.kissrater;

import org.json.JSONException;
import org.json.JSONObject;

public class KissRaterEntity {

    String app, appVersion, so, model, version, message;

    public KissRaterEntity(String app, String appVersion, String so, String model, String version, String message) {
        this.app = app;
        this.appVersion = appVersion;
        this.so = so;
        this.model = model;
        this.version = version;
        this.message = message;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject myJsonObject = new JSONObject();
        // org.json's put removes the key for a null value, so a missing appVersion, for example,
        // is simply omitted.
        myJsonObject.put("app", app);
        myJsonObject.put("appVersion",appVersion);
        myJsonObject.put("so",so);
        myJsonObject.put("model",model);
        myJsonObject.put("version",version);
        myJsonObject.put("message",message);

        return myJsonObject;
    }
}
