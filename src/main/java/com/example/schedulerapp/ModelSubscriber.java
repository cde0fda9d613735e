/*
 * Callback a Model subscriber implements; notifySubscribers runs modelChanged on the JavaFX
 * thread.
 */
package com.example.schedulerapp;

public interface ModelSubscriber {
    void modelChanged();
}
