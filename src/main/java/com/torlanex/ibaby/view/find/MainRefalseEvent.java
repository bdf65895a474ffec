/*
 * Carries no fields or behaviour, so an instance signals only through its type.
 */
package com.torlanex.ibaby.view.find;

public class MainRefalseEvent {
    public MainRefalseEvent(){}
}
