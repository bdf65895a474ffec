/*
 * Inherits the platform input-type constants and adds a source-only annotation to mark ints
 * holding them.
 */
package com.common.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonInputType implements android.text.InputType {

    //输入内容
    @Retention(RetentionPolicy.SOURCE)
    public @interface InputType {
    }
}
