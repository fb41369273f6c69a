/*
 * Prepares the app state that the activity tests share under Robolectric and waits for
 * asynchronous work to finish. signedIn marks the session as logged in and stores a user, then
 * calls start. start makes a connected Wi-Fi network active before it builds and sets up
 * MainActivity. until and list both idle the main looper, so results that background threads post
 * there run before a test checks them. addOrder writes a row straight into the order store.
 */
package com.example.jb.testloginreg1.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import com.example.jb.testloginreg1.R;
import com.example.jb.testloginreg1.helper.SQLiteHandler;
import com.example.jb.testloginreg1.helper.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** What the tests share: the app started with a signed-in user, and waiting for other threads. */
final class Shop {
    static final String NAME = "Ada Lovelace", EMAIL = "ada@shop.example";

    static MainActivity signedIn() {
        // The flag and the user row must exist before start, because a launch with nobody signed
        // in goes to LoginActivity instead.
        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(true);
        new SQLiteHandler(RuntimeEnvironment.getApplication()).addUser(NAME, EMAIL);
        return start(null);
    }

    /** Starts the launcher activity on Wi-Fi, which Robolectric's default network leaves unnamed. */
    static MainActivity start(Intent intent) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        // getTypeName() returns this field, so after this the active network reports "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // setup() runs the activity through create, start and resume; a null intent launches it
        // with a default intent.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Runs the main looper until done holds, as work from AsyncTasks and mail arrives. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds with a 10 ms sleep allow roughly ten seconds before the test fails; the
        // sleep gives worker threads and the server time to make progress.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after idling, so anything already posted to the main looper
            // has run first.
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static ListView list(MainActivity main, String tag) {
        // Idling first runs pending fragment transactions. With a null tag the fragment in
        // R.id.output is used, and a missing or non-list fragment throws.
        shadowOf(Looper.getMainLooper()).idle();
        ListFragment fragment = (ListFragment) (tag == null ? main.getSupportFragmentManager().findFragmentById(R.id.output)
                : main.getSupportFragmentManager().findFragmentByTag(tag));
        return fragment.getListView();
    }

    static void addOrder(int quantity, String category, String product) {
        order order = new order();
        order.setQuantity(quantity);
        order.setCategory(category);
        order.setProductname(product);
        new orderhandler(RuntimeEnvironment.getApplication()).addorder(order);
    }
}
