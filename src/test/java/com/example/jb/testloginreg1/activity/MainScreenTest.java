/*
 * Robolectric tests of MainActivity's shell: the network toast and the offline dialog, the
 * catalogue and drawer lists, drawer navigation, the home button and the back key's timing.
 * Shop.signedIn supplies a started activity. The screen helper idles the main looper before
 * reading R.id.output, so pending fragment transactions are committed first.
 */
package com.example.jb.testloginreg1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jb.testloginreg1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static Fragment screen(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.output);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theStartShowsTheNetworkTheCatalogueAndTheDrawerRows() {
        MainActivity main = Shop.signedIn();
        // The start toasts the active network's type name, which is WIFI under Robolectric's
        // default network.
        assertEquals("WIFI", ShadowToast.getTextOfLatestToast());
        assertEquals(6, Shop.list(main, null).getCount());
        ListView drawer = main.findViewById(R.id.drawer);
        assertEquals(1, drawer.getHeaderViewsCount());
        // One header plus six rows gives 7, so the drawer's rows sit at positions 1 to 6.
        assertEquals(7, drawer.getCount());
    }

    @Test
    public void aRecycledRowShowsItsOwnProduct() {
        Adapter rows = Shop.list(Shop.signedIn(), null).getAdapter();
        // Passing row 0's view as convertView checks that the adapter rebinds a reused view to row
        // 1's product.
        View recycled = rows.getView(1, rows.getView(0, null, null), null);
        assertEquals("Cheeba Alu. 10*18", ((TextView) recycled.findViewById(R.id.slidertxt)).getText().toString());
    }

    @Test
    public void withNoNetworkTheStartShowsTheOfflineDialog() {
        // A null active network makes the start treat the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("No Iternet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theDrawerOpensAndShowsItsScreens() {
        MainActivity main = Shop.signedIn();
        ListView items = main.findViewById(R.id.drawer);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.sldButton).performClick();
        // The drawer slides open by animation; up to 50 steps of 20 ms each advance the clock, and
        // computeScroll moves the drawer along.
        for (int i = 0; i < 50 && !drawer.isDrawerOpen(items); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(items));

        // Position 0 is the header; positions 1 to 5 pick home, account, settings, contact and
        // about.
        items.performItemClick(null, 2, 0);
        assertTrue(screen(main) instanceof account);
        assertEquals(Shop.NAME, text(main, R.id.fullname));
        assertEquals(Shop.EMAIL, text(main, R.id.uremail));
        items.performItemClick(null, 3, 0);
        assertEquals("Setting is Selected", ShadowToast.getTextOfLatestToast());
        items.performItemClick(null, 4, 0);
        assertTrue(screen(main) instanceof contactus);
        assertEquals("Contact us ", text(main, R.id.wc));
        items.performItemClick(null, 5, 0);
        assertTrue(screen(main) instanceof aboutus);
        assertEquals("About Us ", text(main, R.id.wc));
        items.performItemClick(null, 1, 0);
        assertTrue(screen(main) instanceof fragmentone);
    }

    @Test
    public void homeAndBackReturnToTheCatalogueAndASecondBackFinishes() {
        MainActivity main = Shop.signedIn();
        main.findViewById(R.id.cartButton).performClick();
        assertTrue(screen(main) instanceof Cart);
        main.findViewById(R.id.homebutton).performClick();
        assertTrue(screen(main) instanceof fragmentone);

        main.findViewById(R.id.cartButton).performClick();
        assertTrue(screen(main) instanceof Cart);
        // The first back press, at event time 10000, leaves the cart for the catalogue and resets
        // the title.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(10_000, 10_000, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        assertTrue(screen(main) instanceof fragmentone);
        assertEquals("Northwind", text(main, R.id.wc));
        assertFalse(main.isFinishing());
        // A second press PERIOD - 1 ms after the first falls inside the window, so the activity
        // finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(10_000 + MainActivity.PERIOD - 1, 10_000 + MainActivity.PERIOD - 1, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void keysOtherThanBackAreLeftToTheSystem() {
        MainActivity main = Shop.signedIn();
        // onKeyDown answers false for any key other than back, so the system handles the key.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
