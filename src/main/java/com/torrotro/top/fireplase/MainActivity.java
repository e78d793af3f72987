/*
 * Starts the app by putting a FireplaceFragment into the main layout's container.
 */
package com.torrotro.top.fireplase;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torrotro.top.fireplase.helper.FragmentTransactionManager;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // already in the container, so adding it again would stack a second one.
        if(savedInstanceState == null){
            FragmentTransactionManager.replaceFragment(getSupportFragmentManager(), new FireplaceFragment(), R.id.container, false);
        }
    }
}
