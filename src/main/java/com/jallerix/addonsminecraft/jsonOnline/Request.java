package com.jallerix.addonsminecraft.jsonOnline;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Base of the catalogue requests: execute runs ejecutarBackground off the main thread, then
 * onPostExecute on it.
 */
public abstract class Request {

    protected Context context;

    public Request(Context context) {
        this.context = context;
    }

    public void execute() {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                ejecutarBackground();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                Request.this.onPostExecute(result);
            }
        }.execute();
    }

    protected abstract void ejecutarBackground();

    protected abstract void onPostExecute(Object result);

    /**
     * Returns the response body, or null when the server can't be reached or doesn't answer 2xx.
     */
    protected String request(String url) {
        try {
            Response response = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
            try {
                return response.isSuccessful() ? response.body().string() : null;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
