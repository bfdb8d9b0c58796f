/*
 * Shows the USB-detected layout and does nothing else.
 */
package com.lanneren.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanneren.R;

public class USBDetectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_usb_detected);
    }
}
