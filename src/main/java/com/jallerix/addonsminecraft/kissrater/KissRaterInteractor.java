package com.jallerix.addonsminecraft.kissrater;

/**
 * Posts a positive rating the way KissRaterNegativeInteractor posts a negative one, to the
 * positive endpoint beside it, and reports the outcome from the pool thread running it.
 */
public class KissRaterInteractor extends KissRaterNegativeInteractor {

    KissRaterInteractorOutput positiveOutput;

    public KissRaterInteractor(KissRaterEntity entity, KissRaterInteractorOutput output) {
        super(entity, null);
        positiveOutput = output;
        URL_KISSRATER = "https://rater.example/rate/api/v1/positive/create";
    }

    @Override
    protected void success() {
        positiveOutput.PositiveInteractor_Success();
    }

    @Override
    protected void error() {
        positiveOutput.PositiveInteractor_Error();
    }

    public interface KissRaterInteractorOutput {
        void PositiveInteractor_Success();
        void PositiveInteractor_Error();
    }
}
