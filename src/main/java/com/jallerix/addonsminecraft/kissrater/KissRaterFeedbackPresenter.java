/*
 * Sends one feedback entity through InteractorQueue and routes either outcome to the activity's
 * didReceiveResponse.
 */
package com.jallerix.addonsminecraft.kissrater;

public class KissRaterFeedbackPresenter extends Presenter<KissRateFeedbackActivity> implements KissRaterFeedbackInteractor.KissRaterFeedbackInteractorOutput{

    KissRaterFeedbackInteractor feedbackInteractor;

    public KissRaterFeedbackPresenter() {
    }

    @Override
    public void initialize(KissRateFeedbackActivity view) {
        super.initialize(view);
    }

    public void requestRateAppFeedback(KissRaterEntity feedbackEntity) {
        // The interactor is kept after the first call, so a second request with new text does
        // nothing.
        if (feedbackInteractor == null) {
            feedbackInteractor = new KissRaterFeedbackInteractor(feedbackEntity, this);
            InteractorQueue.shared.perform(feedbackInteractor);
        }
    }

    @Override
    public void KissRaterFeedbackInteractorOutput_Success() {
        getView().didReceiveResponse();
    }

    @Override
    public void KissRaterFeedbackInteractorOutput_Error() {
        // Errors close the form just as success does.
        getView().didReceiveResponse();
    }
}
