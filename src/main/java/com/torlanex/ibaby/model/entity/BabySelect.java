/*
 * Serializable holder of a list of strings that starts empty. The setter stores the caller's list
 * reference in place of it.
 */
package com.torlanex.ibaby.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BabySelect implements Serializable {
    private List<String> mSeletedImg = new ArrayList<>();

    public List<String> getmSeletedImg() {
        return mSeletedImg;
    }

    public void setmSeletedImg(List<String> mSeletedImg) {
        this.mSeletedImg = mSeletedImg;
    }
}
