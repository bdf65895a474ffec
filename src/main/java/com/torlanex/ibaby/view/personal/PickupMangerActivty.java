/*
 * An activity that only runs the base onCreate. It sets no layout and holds no state.
 */
package com.torlanex.ibaby.view.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * 接送管理
 */
public class PickupMangerActivty extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

}
