/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.torlanex.ibaby.model.responseVO;

public class GetAddUpToKenQI_SC {
}
