package com.rensazo.recolor.util;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older screens: an AppCompatActivity, so they share the support fragment manager
 * and action bar the helpers in UIHelpers expect.
 */
public class RecolorActivity extends AppCompatActivity {
}
