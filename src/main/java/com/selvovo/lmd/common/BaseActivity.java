package com.selvovo.lmd.common;

import android.support.v7.app.AppCompatActivity;

/** The app's screens' common base; each screen binds its own views. */
public class BaseActivity extends AppCompatActivity {
}
