/*
 * Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview, not served): the time picker. The app only keeps a field of this type and calls
 * nothing on it, so it has no members.
 */
package com.bigkoo.pickerview;

public class TimePickerView {
}
