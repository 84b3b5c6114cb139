/*
 * Declares one callback method that hands a single String to its implementer.
 */
package com.jallerix.addonsminecraft.callback;

public interface CustomCallBack {
    void callBackSearch(String bundle);
}
