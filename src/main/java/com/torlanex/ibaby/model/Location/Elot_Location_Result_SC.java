/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.torlanex.ibaby.model.Location;

public class Elot_Location_Result_SC {
}
