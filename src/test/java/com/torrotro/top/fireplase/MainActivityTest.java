/*
 * Checks under Robolectric that the main activity starts with the fireplace video, how
 * FragmentTransactionManager's replace, hide and show calls act on the fragment manager, and that
 * PreferancesHelper keeps its values until it is reset.
 */
package com.torrotro.top.fireplase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.VideoView;

import com.torrotro.top.fireplase.helper.FragmentTransactionManager;
import com.torrotro.top.fireplase.helper.PreferancesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private FragmentManager fragmentManager;
    private Fragment fireplace;

    @Before
    public void setUp() {
        // Each test starts a fresh activity, whose onCreate has already put the fireplace fragment
        // into the container.
        fragmentManager = Robolectric.setupActivity(MainActivity.class).getSupportFragmentManager();
        fireplace = fragmentManager.findFragmentById(R.id.container);
    }

    @Test
    public void startShowsTheFireplaceVideoInItsContainer() {
        // The fragment must be both the fireplace one and visible.
        assertTrue(fireplace instanceof FireplaceFragment && fireplace.isVisible());
        // The default video id is the fireplace_1 raw resource, so the URI ends in that resource
        // id.
        assertEquals("android.resource://com.torrotro.top.fireplase/" + R.raw.fireplace_1,
                shadowOf((VideoView) fireplace.getView()).getVideoURIString());
    }

    @Test
    public void replaceWithBackStackIsUndoneByBackWithoutIsNotAndShowHideChangeVisibilityOnly() {
        Fragment other = new Fragment();
        FragmentTransactionManager.replaceFragment(fragmentManager, other, R.id.container, true);
        // Commits run later, so pending transactions are executed here before the fragment is
        // looked up.
        fragmentManager.executePendingTransactions();
        // The test expects the new fragment under the tag Fragment, the simple name of its class.
        assertSame(other, fragmentManager.findFragmentByTag("Fragment"));
        // Popping succeeds only because this replace went onto the back stack, and it brings back
        // the same fireplace instance.
        assertTrue(fragmentManager.popBackStackImmediate());
        assertSame(fireplace, fragmentManager.findFragmentById(R.id.container));

        FragmentTransactionManager.replaceFragment(fragmentManager, other, R.id.container, false);
        fragmentManager.executePendingTransactions();
        assertSame(other, fragmentManager.findFragmentById(R.id.container));
        // Without the back stack there is nothing to pop, so the replacement stays.
        assertFalse(fragmentManager.popBackStackImmediate());

        FragmentTransactionManager.hideFragment(fragmentManager, other);
        fragmentManager.executePendingTransactions();
        // Hiding keeps the fragment added and changes only its visibility.
        assertTrue(other.isHidden() && other.isAdded());
        FragmentTransactionManager.showFragment(fragmentManager, other);
        fragmentManager.executePendingTransactions();
        assertFalse(other.isHidden());
    }

    @Test
    public void preferencesAreKeptUntilResetAllBringsTheDefaultsBack() {
        PreferancesHelper helper = PreferancesHelper.getInstance(fireplace.getContext());
        helper.setVideoId(7);
        helper.setMute(true);
        helper.setTimerType(2);
        // Joining the three values into one string checks them all in a single assertion.
        assertEquals("7 true 2", helper.getVideoId() + " " + helper.isMute() + " " + helper.getTimerType());
        helper.resetAll();
        // Reset brings back the fireplace_1 video, mute off and timer type 0.
        assertEquals(R.raw.fireplace_1 + " false 0", helper.getVideoId() + " " + helper.isMute() + " " + helper.getTimerType());
    }
}
