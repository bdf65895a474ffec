/*
 * An empty marker object: it has no fields, so its type is its only content.
 */
package com.torlanex.ibaby.view.main;

public class MainFinishEvent {

    public MainFinishEvent() {
    }
}
