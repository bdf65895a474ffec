/*
 * Event type with no fields; a receiver can act only on its type.
 */
package com.torlanex.ibaby.view.main;

public class RefreshMainBabyEvent {
}
