/*
 * Robolectric tests for the catalogue, product details, cart and orderhandler, driven through a
 * signed-in MainActivity from Shop. Orders are seeded before the activity starts, and the main
 * looper is idled after UI steps so fragment transactions are committed before views are looked
 * up. The orderhandler field, built on the application context, checks what the screens stored.
 */
package com.example.jb.testloginreg1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jb.testloginreg1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private final orderhandler orders = new orderhandler(RuntimeEnvironment.getApplication());

    /**
     * The click reaches fragmentone.onListItemClick; idling commits its replace, so R.id.output
     * then holds the new Details.
     */
    private static Details openProduct(MainActivity main, int position) {
        ListView catalogue = Shop.list(main, null);
        catalogue.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return (Details) main.getSupportFragmentManager().findFragmentById(R.id.output);
    }

    @Test
    public void tappingAProductOpensItsDetails() throws Exception {
        MainActivity main = Shop.signedIn();
        Details details = openProduct(main, 2);
        assertEquals("Product Details", main.textView.getText().toString());
        assertEquals("Cheeba Alu. 15*18", ((TextView) details.getView().findViewById(R.id.productname)).getText().toString());
        assertEquals("Category 3", ((TextView) details.getView().findViewById(R.id.categoryname)).getText().toString());
        ImageView image = details.getView().findViewById(R.id.product);
        // The image loads asynchronously, so the test advances the looper in 50 ms steps until
        // Picasso's drawable is set.
        Shop.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
    }

    @Test
    public void addingToTheCartStoresAndListsTheOrderAndRefusesANonNumber() {
        // The seeded order makes a second row, so the cart count of 2 shows that the new order was
        // appended.
        Shop.addOrder(2, "Category 6", "Cheeba Alu. 25*28");
        MainActivity main = Shop.signedIn();
        Details details = openProduct(main, 0);
        ((EditText) details.getView().findViewById(R.id.piece)).setText("5");
        details.getView().findViewById(R.id.button2).performClick();
        assertEquals(2, Shop.list(main, "myTag").getCount());
        // The quantity is the table's key, so the order added with 5 pieces is fetched by
        // getorder(5).
        assertEquals("Cheeba Alu. 10*14", orders.getorder(5).getProductname());

        main.findViewById(R.id.homebutton).performClick();
        details = openProduct(main, 1);
        ((EditText) details.getView().findViewById(R.id.piece)).setText("a few");
        details.getView().findViewById(R.id.button2).performClick();
        assertEquals(2, Shop.list(main, "myTag").getCount());
        assertEquals("Enter the number of pieces", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCartButtonListsTheStoredOrdersAndRemoveDeletesTheSelected() {
        Shop.addOrder(3, "Category 1", "Cheeba Alu. 10*14");
        Shop.addOrder(4, "Category 2", "Cheeba Alu. 10*18");
        MainActivity main = Shop.signedIn();
        main.findViewById(R.id.cartButton).performClick();
        ListView cart = Shop.list(main, "myTag");
        assertEquals(2, cart.getCount());
        assertEquals("Cheeba Alu. 10*18", fragmenttwo.aList.get(1).get("p1"));

        // Row 0 is the quantity-3 order; removing it leaves only the quantity-4 order.
        cart.setItemChecked(0, true);
        main.findViewById(R.id.remove).performClick();
        assertEquals(1, Shop.list(main, "myTag").getCount());
        assertEquals(1, orders.getorderCount());
        assertEquals(4, orders.getAllOrders().get(0).getQuantity());
    }

    @Test
    public void orderingAnEmptyCartPreviewsNoLines() {
        MainActivity main = Shop.signedIn();
        main.findViewById(R.id.cartButton).performClick();
        Shop.list(main, "myTag");
        main.findViewById(R.id.ordernow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no orders, finallist stays "", so the order text is empty.
        assertEquals("", ((TextView) main.findViewById(R.id.orderdetails)).getText().toString());
    }

    @Test
    public void cartListShowsItsLayout() {
        assertNotNull(Robolectric.setupActivity(CartList.class).findViewById(android.R.id.list));
    }

    @Test
    public void orderhandlerKeepsOrdersByQuantity() {
        Shop.addOrder(1, "Category 1", "Cheeba Alu. 10*14");
        Shop.addOrder(7, "Category 4", "Cheeba Alu. 19*24");
        // A second order with the same quantity 7 adds no row, and the first one's category stays.
        Shop.addOrder(7, "Category 5", "Cheeba Alu. 19*28");
        assertEquals(2, orders.getorderCount());
        assertEquals("Category 4", orders.getorder(7).getCategory());

        order changed = orders.getorder(7);
        changed.setProductname("Cheeba Alu. 19*28");
        // updateorder returns the number of rows changed, here the single quantity-7 row.
        assertEquals(1, orders.updateorder(changed));
        orders.deleteorder(orders.getorder(1));
        List<order> left = orders.getAllOrders();
        assertEquals(1, left.size());
        assertEquals("Cheeba Alu. 19*28", left.get(0).getProductname());
    }
}
