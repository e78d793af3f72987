/*
 * Static helpers that run one fragment transaction on the given FragmentManager: replace the
 * fragment in a container, optionally recorded on the back stack, or show or hide a fragment that
 * is already added. Every transaction uses the same enter and exit animations. Each one commits
 * with commitAllowingStateLoss, so a call made after the activity has saved its state does not
 * throw, but that change can be lost if the state is later restored.
 */
package com.torrotro.top.fireplase.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.torrotro.top.fireplase.R;

public class FragmentTransactionManager{
    private static final String LOG_TAG = FragmentTransactionManager.class.getSimpleName();

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int container, boolean addToBackStack){
        // With addToBackStack true, the replacement is recorded without a name, so pressing back
        // restores the previous fragment. In both branches the tag is the fragment's simple class
        // name, so two instances of the same class share a tag.
        if(addToBackStack){
            fragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .setCustomAnimations(R.anim.enter, R.anim.exit)
                    .replace(container, fragment, fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        } else {
            fragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit)
                    .replace(container, fragment, fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    public static void showFragment(FragmentManager fragmentManager, Fragment fragment){
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit)
                .show(fragment)
                .commitAllowingStateLoss();
    }

    public static void hideFragment(FragmentManager fragmentManager, Fragment fragment){
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit)
                .hide(fragment)
                .commitAllowingStateLoss();
    }
}
