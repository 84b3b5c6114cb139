/*
 * Posts a KissRaterEntity as JSON to a rating endpoint with OkHttp and reports through overridable
 * success and error hooks. Any non-empty response body counts as success, whatever the HTTP
 * status. An empty body or any exception counts as an error.
 */
package com.jallerix.addonsminecraft.kissrater;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class KissRaterNegativeInteractor extends Interactor {

    /**
     * Not final, so a subclass constructor can point run at another endpoint.
     */
    String URL_KISSRATER = "https://rater.example/rate/api/v1/negative/create";
    String finalResponse;
    KissRaterNegativeInteractorOutput interactorOutput;
    KissRaterEntity formedEntity;
    final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public KissRaterNegativeInteractor(KissRaterEntity entity, KissRaterNegativeInteractorOutput output) {
        interactorOutput = output;
        formedEntity = entity;
    }

    @Override
    public void run() {
        try {
            String postBody = formedEntity.toJSON().toString();

            RequestBody body = RequestBody.create(JSON, postBody);

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(URL_KISSRATER)
                    .post(body)
                    .build();

            Response response = client.newCall(request).execute();
            // Reads and closes the whole body; the hooks then run on whichever thread is executing
            // run.
            finalResponse = response.body().string();

            if (finalResponse != null && !finalResponse.equals("")) {
                success();
            } else {
                error();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Serialization and network failures both end here.
            error();
        }
    }

    protected void success(){
        // Protected so subclasses can redirect outcomes to their own listener.
        interactorOutput.NegativeInteractor_Success();
    }

    protected void error(){
        interactorOutput.NegativeInteractor_Error();
    }

    public interface KissRaterNegativeInteractorOutput {
        void NegativeInteractor_Success();
        void NegativeInteractor_Error();
    }
}
