/*
 * Turns the rating screen's two requests into interactors and relays each outcome back to the same
 * activity. requestRateApp leads to the Positive callbacks and requestRateAppNegative to the
 * Negative ones. setKissRaterEntity must run before either request, because each interactor is
 * built with the entity held at that moment.
 */
package com.jallerix.addonsminecraft.kissrater;

/**
 * Sends the rating prompt's votes on InteractorQueue.shared. The interactors report from a pool
 * thread, so each answer is handed to the activity on its main thread.
 */
public class KissRaterPresenter extends Presenter<KissRateActivity> implements KissRaterInteractor.KissRaterInteractorOutput, KissRaterNegativeInteractor.KissRaterNegativeInteractorOutput {

    /**
     * This stays null until setKissRaterEntity runs and is read only when a request is made.
     */
    KissRaterEntity kissRaterEntity;

    public KissRaterPresenter(KissRateActivity activity) {
        initialize(activity);
    }

    public void setKissRaterEntity(KissRaterEntity kissRaterEntity) {
        this.kissRaterEntity = kissRaterEntity;
    }

    public void requestRateApp() {
        InteractorQueue.shared.perform(new KissRaterInteractor(kissRaterEntity, this));
    }

    public void requestRateAppNegative() {
        InteractorQueue.shared.perform(new KissRaterNegativeInteractor(kissRaterEntity, this));
    }

    @Override
    public void PositiveInteractor_Success() {
        // runOnUiThread runs the Runnable at once when already on the main thread and posts it
        // otherwise. getView() is read again inside the Runnable.
        getView().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().didReceiveKissRaterPositive();
            }
        });
    }

    @Override
    public void PositiveInteractor_Error() {
        getView().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().didReceiveKissRaterPositiveError();
            }
        });
    }

    @Override
    public void NegativeInteractor_Success() {
        getView().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().didReceiveKissRaterNegative();
            }
        });
    }

    @Override
    public void NegativeInteractor_Error() {
        getView().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().didReceiveKissRaterNegativeError();
            }
        });
    }
}
