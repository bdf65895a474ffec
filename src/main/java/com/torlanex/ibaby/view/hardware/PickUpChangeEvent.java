/*
 * Carries no data; posting it makes PickUpCardMessageActivity reload.
 */
package com.torlanex.ibaby.view.hardware;

public class PickUpChangeEvent {
    public PickUpChangeEvent() {
    }
}
