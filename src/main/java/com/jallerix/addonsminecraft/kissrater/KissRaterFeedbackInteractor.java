package com.jallerix.addonsminecraft.kissrater;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts the feedback text the way KissRaterNegativeInteractor posts a vote, to the feedback
 * endpoint, and reports the outcome on the main thread, where the screen is closed.
 */
public class KissRaterFeedbackInteractor extends KissRaterNegativeInteractor {

    KissRaterFeedbackInteractorOutput feedbackOutput;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public KissRaterFeedbackInteractor(KissRaterEntity entity, KissRaterFeedbackInteractorOutput output) {
        super(entity, null);
        feedbackOutput = output;
        URL_KISSRATER = "https://rater.example/rate/api/v1/feedback/create";
    }

    @Override
    protected void success() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                feedbackOutput.KissRaterFeedbackInteractorOutput_Success();
            }
        });
    }

    @Override
    protected void error() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                feedbackOutput.KissRaterFeedbackInteractorOutput_Error();
            }
        });
    }

    public interface KissRaterFeedbackInteractorOutput {
        void KissRaterFeedbackInteractorOutput_Success();
        void KissRaterFeedbackInteractorOutput_Error();
    }
}
