/*
 * Adds a fragment to a container view in one transaction; commit is asynchronous, so the fragment
 * attaches slightly later.
 */
package com.nordetia.jubaosdk.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil {

    public static void addFragment(FragmentManager fm, Fragment fragment, int container) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(container, fragment);
        ft.commit();
    }
}
