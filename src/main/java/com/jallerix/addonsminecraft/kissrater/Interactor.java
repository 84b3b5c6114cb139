/*
 * Base type for background tasks that InteractorQueue runs; it adds no members.
 */
package com.jallerix.addonsminecraft.kissrater;

public abstract class Interactor implements Runnable {
}
