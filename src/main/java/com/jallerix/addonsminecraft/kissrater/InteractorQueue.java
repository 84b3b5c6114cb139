/*
 * One shared cached thread pool; each perform call submits a task, reusing an idle thread or
 * starting a new one.
 */
package com.jallerix.addonsminecraft.kissrater;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InteractorQueue {
    public static InteractorQueue shared = new InteractorQueue();
    private ExecutorService execService = Executors.newCachedThreadPool();

    public void perform(Interactor interactor) {
        execService.submit(interactor);
    }
}
