package com.jallerix.addonsminecraft.kissrater;

/**
 * Holds the view a presenter answers to, set by initialize.
 */
public abstract class Presenter<V> {

    private V view;

    public void initialize(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
