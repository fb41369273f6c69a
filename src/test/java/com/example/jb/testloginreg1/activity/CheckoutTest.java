/*
 * Robolectric tests of checkout: the form opened by ordernow, Finalprocess's preview and the mail
 * sent by Done. Each test starts a local GreenMail SMTP server, points AppConfig's SMTP settings
 * at it, seeds two orders and leaves the activity on the form; the server is stopped after each
 * test. Whether a send succeeds depends on the password given to greenMail.setUser matching
 * AppConfig.SMTP_PASSWORD.
 */
package com.example.jb.testloginreg1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.jb.testloginreg1.R;
import com.example.jb.testloginreg1.app.AppConfig;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private static final String SENDER = "orders@shop.example", BUYER = "buyer@shop.example";
    /**
     * dynamicPort lets the server pick a free port, which is read back after start for
     * AppConfig.SMTP_PORT.
     */
    private final GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
    private MainActivity main;

    @Before
    public void openTheFilledCart() {
        greenMail.start();
        AppConfig.SMTP_HOST = "127.0.0.1";
        AppConfig.SMTP_PORT = String.valueOf(greenMail.getSmtp().getPort());
        AppConfig.SMTP_USER = SENDER;
        AppConfig.SMTP_PASSWORD = "the mail password";
        Shop.addOrder(2, "Category 1", "Cheeba Alu. 10*14");
        Shop.addOrder(5, "Category 4", "Cheeba Alu. 19*24");
        main = Shop.signedIn();
        main.findViewById(R.id.cartButton).performClick();
        Shop.list(main, "myTag");
        main.findViewById(R.id.ordernow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopMail() {
        greenMail.stop();
    }

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.output);
    }

    /**
     * Every field is filled before confirm, and the looper is idled so the Finalprocess screen is
     * committed before the tests read it.
     */
    private void confirm() {
        type(R.id.name1, "Ada Lovelace");
        type(R.id.mobile1, "5550100");
        type(R.id.emailcus, BUYER);
        type(R.id.address1, "12 Analytical Way");
        type(R.id.pincode1, "40001");
        type(R.id.City1, "London");
        type(R.id.companyname1, "Engines Ltd");
        main.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderNowOpensTheFormWhoseRadioButtonsExcludeEachOther() {
        // Identity comparison: the fragment added under the tag "shopping" must be the one now in
        // R.id.output.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("shopping") == screen());
        RadioButton newUser = main.findViewById(R.id.radioButton), registered = main.findViewById(R.id.radioButton2);
        newUser.performClick();
        registered.performClick();
        assertFalse(newUser.isChecked());
        assertTrue(registered.isChecked());
    }

    @Test
    public void confirmPreviewsTheDetailsTheCartAndTheOrderText() {
        confirm();
        assertTrue(screen() instanceof Finalprocess);
        assertEquals("Ada Lovelace", text(R.id.txt1));
        assertEquals("12 Analytical Way", text(R.id.txt3));
        assertEquals("Engines Ltd", text(R.id.txt7));
        assertEquals(2, ((ListView) main.findViewById(R.id.flist)).getCount());
        // finallist is " | 2 x … | 5 x …"; Finalprocess drops the first " | ", which leaves this
        // text.
        assertEquals("2 x Cheeba Alu. 10*14 (Category 1) | 5 x Cheeba Alu. 19*24 (Category 4)", text(R.id.orderdetails));
    }

    @Test
    public void doneMailsEachOrderWithItsOwnLinesAndThanks() throws Exception {
        greenMail.setUser(SENDER, SENDER, "the mail password");
        confirm();
        main.findViewById(R.id.Done).performClick();
        // Sending runs off the main thread, so the test polls until the thanks screen replaces the
        // preview.
        Shop.until(() -> screen() instanceof thanks);
        assertEquals("Mail sent successfully", ShadowToast.getTextOfLatestToast());

        MimeMessage[] mails = greenMail.getReceivedMessages();
        assertEquals(1, mails.length);
        // The pattern keeps only the address inside angle brackets; a bare address has no brackets
        // and passes through unchanged.
        assertEquals(BUYER, mails[0].getAllRecipients()[0].toString().replaceAll(".*<(.*)>", "$1"));
        String body = GreenMailUtil.getBody(mails[0]);
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts matches;
        // each product must appear exactly once.
        assertEquals(1, body.split("Cheeba Alu. 10\\*14", -1).length - 1);
        assertEquals(1, body.split("Cheeba Alu. 19\\*24", -1).length - 1);
        assertTrue(body, body.contains("Ada Lovelace") && body.contains("12 Analytical Way") && body.contains("Engines Ltd"));

        main.findViewById(R.id.homebutton).performClick();
        main.findViewById(R.id.cartButton).performClick();
        // Row 1 is the quantity-5 order, so the second mail must not mention its product.
        Shop.list(main, "myTag").setItemChecked(1, true);
        main.findViewById(R.id.remove).performClick();
        main.findViewById(R.id.ordernow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        main.findViewById(R.id.Done).performClick();
        Shop.until(() -> greenMail.getReceivedMessages().length == 2);
        assertFalse(GreenMailUtil.getBody(greenMail.getReceivedMessages()[1]).contains("19*24"));
    }

    @Test
    public void aRefusedSendShowsTheErrorAndStays() throws Exception {
        // A password other than AppConfig.SMTP_PASSWORD makes GreenMail refuse the login.
        greenMail.setUser(SENDER, SENDER, "another password");
        confirm();
        main.findViewById(R.id.Done).performClick();
        // String.valueOf turns the null from a missing toast into "null", so polling can run
        // before any toast appears.
        Shop.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("class javax.mail.AuthenticationFailedException"));
        assertTrue(screen() instanceof Finalprocess);
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
