/*
 * Asks a remote endpoint whether an interstitial popup is active and, if so, opens the popup
 * activity. openPopupInterstitial returns at once; the request runs on OkHttp's background thread,
 * and the callback parses the JSON reply and reads its integer active field. The context given to
 * the constructor builds the intent, and the activity passed to the call starts it.
 */
package com.jallerix.addonsminecraft.utils.jallerix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jallerix.addonsminecraft.utils.adService.PopUpInterstitial;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PubliJalleRix {

    private int activeInterstitial;
    private int getActiveInterstitialSave;
    Context contex;
    Intent intentPopup;

    public PubliJalleRix(Context context) {
        this.contex = context;
    }

    public void openPopupInterstitial(Activity activity) {

        final Activity act = activity;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://publisher.example/android/publi/inter.php?id=com.jallerix.addonsminecraft")
                .build();
        // enqueue does not block, so the popup, if any, appears some time after this method
        // returns; a failed request shows nothing.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                        String responseData = response.body().string();
                        JSONObject json = new JSONObject(responseData);

                        // getInt throws JSONException when the key is missing or not a number, and
                        // the catch below then skips the popup; a reply with active set to 0 logs
                        // 0 and shows nothing.
                        activeInterstitial = json.getInt("active");
                        getActiveInterstitialSave = activeInterstitial;

                        Log.d("Active", Integer.toString(getActiveInterstitialSave));

                        // The popup ad is shown only when the server reports active == 1
                        if (getActiveInterstitialSave == 1) {
                            Log.d("ActiveDentro", Integer.toString(getActiveInterstitialSave));
                            intentPopup = new Intent(contex, PopUpInterstitial.class);
                            act.startActivity(intentPopup);
                        }

                    } catch (JSONException e) {
                    }
            }
        });


    }
}
