/*
 * Runs the logged-in shopping screen, which is a navigation drawer, a title bar with cart and home
 * buttons, and one container (R.id.output) whose fragment is swapped by button clicks, drawer taps
 * and back presses. onCreate checks connectivity and shows fragmentone. It wires the listeners,
 * sends the user to LoginActivity when the session is not logged in, and puts the stored user's
 * name in the header. onClick also handles buttons from the checkout fragments. They step from
 * Shopping_Details to Finalprocess, and Done turns their fields into an order email. That email is
 * built with JavaMail and sent by SendMailTask, which shows a progress dialog and then the thanks
 * fragment.
 */
package com.example.jb.testloginreg1.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jb.testloginreg1.R;
import com.example.jb.testloginreg1.app.AppConfig;
import com.example.jb.testloginreg1.helper.SQLiteHandler;
import com.example.jb.testloginreg1.helper.SessionManager;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class  MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Milliseconds allowed between two back presses for the second to finish the activity;
     * onKeyDown compares it with lastPressedTime.
     */
    public static final int PERIOD=2000 ;
    ListView navList;
    public String name,email;
    private SQLiteHandler db;
    private SessionManager session;
    private TextView txtName;
    private ImageButton cart,homeButton;
    private ImageButton sliderButton;
    DrawerLayout drawer;
    /**
     * Drawer labels, index-matched to imageId; adapter2 reads both arrays by the same position, so
     * they must keep the same length and order.
     */
    final String[] data={"    Home","    My Account","    Settings","    Contact Us","    About Us","    Logout"};
    final int[] imageId={R.drawable.internet,R.drawable.round,R.drawable.cogwheel,R.drawable.technology,R.drawable.web,R.drawable.arrows,};
    TextView textView;
    /**
     * Twenty slots for the order email's item lines; the Done handler clears it and fills one slot
     * per cart entry, and unused slots stay null.
     */
    public String orderLines[]=new String[20];
    public boolean doubleBackToExitPressedOnce;
    /**
     * Event time of the last back press that showed the exit prompt; it starts at 0, so the first
     * press only prompts unless the device booted under PERIOD ms ago.
     */
    public long lastPressedTime;
    /**
     * One fragmentone instance reused by onCreate, the home button and drawer item 1, while the
     * back key creates a fresh fragmentone each time.
     */
    public fragmentone fragment=new fragmentone();
    public noconnection noconnection=new noconnection();
    public int checkformfilled=10;
    public String  c1,c2;Shopping_Details shopping_details;
    public static String tagName;
    int fdata;
    final String mypreference="MyPref";
    public String cussubject,cusmessege,cusemail;
    /**
     * Created in SendMailTask.onPreExecute and dismissed in onPostExecute; kept on the activity so
     * both callbacks reach the same dialog.
     */
    public ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        sliderButton=(ImageButton) findViewById(R.id.sldButton);
        drawer=(DrawerLayout) findViewById(R.id.drawer_layout);
        textView=(TextView) findViewById(R.id.wc);
        navList=(ListView)findViewById(R.id.drawer);
        txtName = (TextView) findViewById(R.id.name);
        cart =(ImageButton)findViewById(R.id.cartButton);
        homeButton=(ImageButton)findViewById(R.id.homebutton);
        homeButton.setVisibility(View.INVISIBLE);

        //checking for connectivity
        ConnectivityManager cm =(ConnectivityManager)getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which is the only case that
        // shows the offline dialog; Wi-Fi or mobile just toasts the type name.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null)
        {
            if (activeNetwork.getType()== ConnectivityManager.TYPE_WIFI)
            {

                Toast.makeText(getBaseContext(), activeNetwork.getTypeName(), Toast.LENGTH_SHORT).show();

            } else
            if (activeNetwork.getType()== ConnectivityManager.TYPE_MOBILE)
            {
                Toast.makeText(getBaseContext(), activeNetwork.getTypeName(), Toast.LENGTH_SHORT).show();
            }


        }
        else
        {

            // The dialog only informs, and onCreate keeps going, so the fragment and listeners
            // below are set up offline too.
            buildDialog(this).show();

        }
        //fragmentone as default fragment

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace keeps one fragment in R.id.output; this first commit is not added to the back
        // stack.
        fragmentTransaction.replace(R.id.output, fragment);
        fragmentTransaction.commit();

        LayoutInflater layoutinflater = getLayoutInflater();
        // The header takes list position 0, so drawer rows start at position 1 and data[0] is
        // position 1.
        ViewGroup header = (ViewGroup) layoutinflater.inflate(R.layout.headerofslider, navList, false);
        navList.addHeaderView(header);
        navList.setAdapter(new adapter2(this,data,imageId));
        new orderhandler(this);

        // SqLite database handler
        db = new SQLiteHandler(getApplicationContext());
        session = new SessionManager(getApplicationContext());
        // The activity itself handles the slider button; see onClick.
        sliderButton.setOnClickListener(this);
        // Restores the home state: the title, name shown, home button hidden, cart shown and the
        // shared fragmentone back in R.id.output, with no back stack entry.
        View.OnClickListener myhomelister=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                textView.setText("Northwind");
                txtName.setVisibility(View.VISIBLE);
                homeButton.setVisibility(View.INVISIBLE);
                fragmentTransaction.replace(R.id.output, fragment);
                cart.setVisibility(View.VISIBLE);
                fragmentTransaction.commit();
                Toast.makeText(getBaseContext(), "Home is Selected", Toast.LENGTH_LONG).show();
            }



        };
        homeButton.setOnClickListener(myhomelister);
        // Opens the cart with the title set, cart hidden and home shown. Cart goes into
        // R.id.output, and a fragmenttwo whose arguments carry checkcart=10 goes into
        // R.id.mymaincart.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText("My Cart");
                cart.setVisibility(View.INVISIBLE);
                homeButton.setVisibility(View.VISIBLE);
                Fragment f =new fragmenttwo();
                Bundle bundle3=new Bundle();

                c2="bfud";
                c1="bfud";
                int checkcartbutton=10;

                bundle3.putString("c1",c1);
                bundle3.putString("c1",c2);
                bundle3.putInt("checkcart",checkcartbutton);

                f.setArguments(bundle3);
                Cart cart1=new Cart();



                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.output, cart1);
                fragmentTransaction.addToBackStack(null);
                FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                // Tagged myTag so the remove branch of onClick can find this fragmenttwo later; it
                // joins the Cart replace in the same transaction.
                fragmentTransaction.replace(R.id.mymaincart, f, "myTag");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction1.commit();
                fragmentTransaction.commit();
            }
        };
            View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getBaseContext(), "order now", Toast.LENGTH_LONG).show();
            }
        };
        cart.setOnClickListener(listener);

        // The header counts as position 0, so 1 is Home, 2 My Account, 3 Settings, 4 Contact Us, 5
        // About Us and 6 Logout, matching data[pos - 1]. The drawer is closed after any tap.
        navList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                if(pos==1) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    textView.setText("Northwind");
                    txtName.setVisibility(View.VISIBLE);
                    fragmentTransaction.replace(R.id.output, fragment);
                    cart.setVisibility(View.VISIBLE);
                    fragmentTransaction.commit();
                    Toast.makeText(getBaseContext(), "Home is Selected", Toast.LENGTH_LONG).show();


                }
                if(pos==2)
                {Toast.makeText(getBaseContext(), "Account is Selected", Toast.LENGTH_LONG).show();
                    // account reads the name and email fields of this activity when its view is
                    // built.
                    account account1 = new account();
                    textView.setText("My Profile");
                    homeButton.setVisibility(View.VISIBLE);
                    cart.setVisibility(View.INVISIBLE);
                    FragmentTransaction fragmentTransaction2= getSupportFragmentManager().beginTransaction();
                    fragmentTransaction2.replace(R.id.output, account1);
                    fragmentTransaction2.addToBackStack(null);
                    fragmentTransaction2.commit();}
                // Settings only shows a toast, and the fragment stays as it is.
                if(pos==3  )
                {Toast.makeText(getBaseContext(), "Setting is Selected", Toast.LENGTH_LONG).show();}
                if(pos==4)
                { textView.setText("Contact us ");
                    contactus c = new contactus();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
                    fragmentTransaction1.replace(R.id.output, c);
                    fragmentTransaction1.commit();
                }
                if(pos==5)
                {   textView.setText("About Us ");
                    Toast.makeText(getBaseContext(), " About Us", Toast.LENGTH_LONG).show();
                    aboutus c = new aboutus();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
                    fragmentTransaction1.replace(R.id.output, c);
                    fragmentTransaction1.commit();
                }

                if(pos==6)
                {
                    // logoutUser clears the session and stored user, starts LoginActivity and
                    // finishes this activity before the toast is posted.
                    logoutUser();
                    Toast.makeText(getBaseContext(), "You are logout", Toast.LENGTH_LONG).show();

                }
                drawer.setDrawerListener (new DrawerLayout.SimpleDrawerListener() {
                    @Override
                    public void onDrawerClosed(View drawerView) {
                        super.onDrawerClosed(drawerView);



                    }
                });

                // Runs for every position, including a tap on the header.
                drawer.closeDrawer(navList);
            }
        });


        // session manager
        if (!session.isLoggedIn()) {
            // finish() inside logoutUser does not end onCreate, so the lines below still run after
            // the redirect.
            logoutUser();
        }

        // Fetching user details from sqlite
        HashMap<String, String> user = db.getUserDetails();
        // name and email are kept in public fields because account reads them from the activity.
        name=user.get("name");
        email=  user.get("email");
        txtName.setText(name);

    }

    // dialog to show internet error
    public AlertDialog.Builder buildDialog(Context c) {
        Toast.makeText(getBaseContext(), "You are  not connected to Internet ", Toast.LENGTH_LONG).show();
        // Returned without show() so the caller shows it, though the toast above appears as soon
        // as the builder is made.
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Iternet Connection");
        builder.setMessage("Please check your Internet Connection");
        builder.setIcon(R.drawable.offline);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });


        return builder;
    }

    // back event exit and goes to different frsgments
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every back press resets the title and R.id.output to a fresh fragmentone. It also arms a
        // double-press exit: a prompt at 9,000 ms and a next press at 10,500 ms give a gap of
        // 1,500 < 2,000, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The title text is the only marker of the current screen; this branch leaves the cart
            // and home buttons as they are, unlike the other one.
            if ( "Product Details".equals(textView.getText().toString())) {

                textView.setText("Northwind");
                txtName.setVisibility(View.VISIBLE);
                fragmentone f1 =new fragmentone();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.output, f1);
                fragmentTransaction.commit();
                // Double back to exit pressed
                if (event.getDownTime() - lastPressedTime < PERIOD) {
                    finish();
                } else {

                    Toast.makeText(getApplicationContext(), "Press again to exit.", Toast.LENGTH_SHORT).show();
                    lastPressedTime = event.getEventTime();
                }

            }
            else  {
                textView.setText("Northwind");
                cart.setVisibility(View.VISIBLE);
                txtName.setVisibility(View.VISIBLE);
                homeButton.setVisibility(View.INVISIBLE);
                fragmentone f =new fragmentone();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.output, f);
                fragmentTransaction.commit();
                // Double back to exit pressed
                if (event.getDownTime() - lastPressedTime < PERIOD) {
                    finish();
                } else {

                    Toast.makeText(getApplicationContext(), "Press again to exit.", Toast.LENGTH_SHORT).show();
                    lastPressedTime = event.getEventTime();
                }
            }



        }

        // Returns true for back, so the default back handling, which would pop the fragment back
        // stack, is skipped; other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    /**
     * Marks the session logged out, deletes the locally stored user, starts LoginActivity and
     * finishes this activity.
     */
    private void logoutUser() {
        session.setLogin(false);

        db.deleteUsers();

        // Launching the login activity
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Dispatches on the clicked view's id through independent ifs covering confirm, ordernow,
     * remove, sldButton and Done.
     */
    @Override
    public void onClick(View v) {
        // transation for shopping details button
       if(v.getId()==R.id.confirm)
       { textView.setText("Final Process");

           // Tagged finalprocess so the Done branch can find this fragment by tag; the step is
           // added to the back stack.
           Finalprocess finalprocess=new Finalprocess();

           Toast.makeText(getBaseContext(), "Check order peview ", Toast.LENGTH_LONG).show();

           FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
           fragmentTransaction2.replace(R.id.output, finalprocess,"finalprocess");
           fragmentTransaction2.addToBackStack(null);
           fragmentTransaction2.commit();
       }
        // transation for shopping details button
        if(v.getId()==R.id.ordernow)
        {  Toast.makeText(getBaseContext(), "Order Now ", Toast.LENGTH_LONG).show();
            textView.setText("Shopping Details");

            // Tagged shopping; Done looks it up by that tag again instead of using this field.
            shopping_details =new Shopping_Details();



            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.output, shopping_details,"shopping");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        // transation for removing items that are selected button
        if(v.getId()==R.id.remove)
        {  Toast.makeText(getBaseContext(), "Removed", Toast.LENGTH_LONG).show();
            // Needs the cart open, since findFragmentByTag returns null when no fragment has the
            // myTag tag; the work is then left to fragmenttwo's Click.
            fragmenttwo frag=(fragmenttwo)getSupportFragmentManager().findFragmentByTag("myTag");
            frag.Click();
          }
        // transation for openinf slider  button
        if(v.getId()==R.id.sldButton){drawer.openDrawer(navList);}

        // transation for checking order show at shopping details button
        if(v.getId()==R.id.Done){
            // The recipient comes from the Shopping_Details email box, shipping lines from
            // Finalprocess fields, and items from the static fragmenttwo.aList, so both tagged
            // fragments must still be in the manager.
            Finalprocess finalmessege=(Finalprocess) getSupportFragmentManager().findFragmentByTag("finalprocess");
            shopping_details=(Shopping_Details)getSupportFragmentManager().findFragmentByTag("shopping");
            String cusEmail=shopping_details.email.getText().toString();


            // Cleared first so lines from an earlier order don't stay in slots past the current
            // list size.
            Arrays.fill(orderLines, null);
            for(int k=0;k<fragmenttwo.aList.size();k++)
            {

                // Each slot gets the p1 value of one aList map after a newline; with items A and
                // B, Arrays.toString prints "[\nA, \nB, null, …]" with 18 nulls.
                orderLines[k]="\n"+fragmenttwo.aList.get(k).get("p1");
            }
            cussubject="Your Order Details";
            String shippingdetails1="\n Your Shipping Details are : \n"+finalmessege.name1+"\n"+finalmessege.mobileno1+"\n"+finalmessege.email1+"\n"+finalmessege.address1;
            String shippingdetails2="\n"+finalmessege.pincode1+"\n"+finalmessege.city1+"\n"+finalmessege.companyname1;


            cusmessege=" Hello,  "+name+"\n          Thank you for Shopping With us. Your order Details are : \n"+Arrays.toString(orderLines)+shippingdetails1+shippingdetails2;
            // Returns at once; the actual send runs in SendMailTask.
            sendmessege(cusEmail,cussubject,cusmessege);

    }}
    // send messege

    private static String senderName="Northwind Supply";
    /**
     * Builds the session and message on the calling thread and hands the message to SendMailTask;
     * address or encoding errors are only printed, and no task starts.
     */
    public void sendmessege(final String cusemail,final String cussubject,final String cusmessege) {

            Session session = createSessionObject();
            try {
                Message message = createMessage(cusemail,cussubject,cusmessege, session);
                new SendMailTask().execute(message);
            } catch (AddressException e) {
                e.printStackTrace();
            } catch (MessagingException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
    }

    /**
     * setText gives a plain-text body, so the newlines in cusmessege arrive as line breaks.
     */
    public Message createMessage(String cusemail,String cussubject,String cusmessege, Session session) throws MessagingException, UnsupportedEncodingException {
        Message message = new MimeMessage(session);
        // The sender shows the display name senderName; the recipient uses its own address as display
        // name. The two-argument InternetAddress is what can throw UnsupportedEncodingException.
        message.setFrom(new InternetAddress(AppConfig.SMTP_USER,senderName));
        message.addRecipient(Message.RecipientType.TO, new InternetAddress(cusemail,cusemail));
        message.setSubject(cussubject);
        message.setText(cusmessege);
        return message;
    }

    /**
     * AppConfig's SMTP host and port, STARTTLS where offered; mail.smtp.auth makes the session ask the Authenticator for
     * credentials. Each call creates a new Session rather than the shared default.
     */
    public Session createSessionObject() {
        Properties properties = new Properties();
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");
        properties.put("mail.smtp.host", AppConfig.SMTP_HOST);
        properties.put("mail.smtp.port", AppConfig.SMTP_PORT);

        return Session.getInstance(properties, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(AppConfig.SMTP_USER, AppConfig.SMTP_PASSWORD);
            }
        });
    }

    /**
     * Runs Transport.send off the UI thread; onPreExecute and onPostExecute run on the UI thread
     * and wrap it in a progress dialog that is indeterminate and can't be cancelled.
     */
    public class SendMailTask extends AsyncTask<Message, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(MainActivity.this, "Please wait", "Sending mail", true, false);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
        }
        @Override
        protected Void doInBackground(Message... messages) {
            try {
                // Only messages[0] is sent, matching the one message passed by sendmessege.
                Transport.send(messages[0]);
                // UI work must be posted from the worker thread; on success the thanks fragment
                // replaces the checkout screen and goes on the back stack.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this,"Mail sent successfully", Toast.LENGTH_LONG).show();
                       thanks thank=new thanks();
                        MainActivity.this.textView.setText("Thank You...!");
                        FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction2.replace(R.id.output, thank);
                        fragmentTransaction2.addToBackStack(null);
                        fragmentTransaction2.commit();
                    }
                });
            } catch (final MessagingException e) {
                e.printStackTrace();
                // A failure toasts the exception class and message; the dialog still closes,
                // because onPostExecute runs once doInBackground returns.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, e.getClass()+" : "+e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

    }


}
