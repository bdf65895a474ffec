/*
 * Holds a shared activity request code for the image-choice result.
 */
package com.common.utils;

public class CommonRequestCode{
	public static final int REQUESTCODE_CHOICE_IMAGE = 1000; //选图返回码
}
