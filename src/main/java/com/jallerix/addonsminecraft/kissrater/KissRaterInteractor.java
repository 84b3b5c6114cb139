package com.jallerix.addonsminecraft.kissrater;

/**
 * Has no fields or methods beyond the no-argument constructor.
 */
public class KissRaterInteractor {

    public KissRaterInteractor(){

    }
}
