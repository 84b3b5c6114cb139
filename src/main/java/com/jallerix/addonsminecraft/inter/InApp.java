/*
 * Contract for starting a purchase of a product by its type and ID.
 */
package com.jallerix.addonsminecraft.inter;

public interface InApp {
    void buyProduct(String productType, String productID);
}
