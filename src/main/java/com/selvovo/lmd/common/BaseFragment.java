package com.selvovo.lmd.common;

import android.support.v4.app.Fragment;

/** The app's fragments' common base. */
public class BaseFragment extends Fragment {
}
