/*
 * Checks that email and password are filled, then posts them through ServerTask to
 * AppConfig.URL_LOGIN on a background thread. When the server's JSON answer carries "error":false,
 * the answer's "user" name and email are added to SQLiteHandler, SessionManager's flag is set to
 * true and MainActivity replaces this screen. ServerTask is package-visible and abstract so
 * RegisterActivity can reuse it with its own onSuccess. Its execute arguments must be the URL
 * followed by name and value pairs.
 */
package com.example.jb.testloginreg1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.jb.testloginreg1.R;
import com.example.jb.testloginreg1.app.AppConfig;
import com.example.jb.testloginreg1.helper.SQLiteHandler;
import com.example.jb.testloginreg1.helper.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Signs the user in against AppConfig.URL_LOGIN, stores the user and opens MainActivity.
 */
public class LoginActivity extends Activity {
    private EditText inputEmail, inputPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        inputEmail = (EditText) findViewById(R.id.email);
        inputPassword = (EditText) findViewById(R.id.password);

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = inputEmail.getText().toString().trim();
                String password = inputPassword.getText().toString();
                // Only the email is trimmed; the password is checked and sent exactly as typed,
                // spaces included.
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter the credentials!", Toast.LENGTH_LONG).show();
                    return;
                }
                new ServerTask(LoginActivity.this) {
                    @Override
                    void onSuccess(JSONObject answer) {
                        // onSuccess relies on the answer holding a "user" object, because
                        // optJSONObject gives null when the key is absent.
                        JSONObject user = answer.optJSONObject("user");
                        new SQLiteHandler(getApplicationContext()).addUser(user.optString("name"), user.optString("email"));
                        new SessionManager(getApplicationContext()).setLogin(true);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Finishing removes the sign-in screen, so back from MainActivity does not
                        // return here.
                        finish();
                    }
                }.execute(AppConfig.URL_LOGIN, "email", email, "password", password);
            }
        });

        findViewById(R.id.btnLinkToRegisterScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                finish();
            }
        });
    }

    /**
     * POSTs form fields to the sign-in server off the main thread. Its parameters are the URL, then
     * name and value pairs. An answer with "error":false goes to onSuccess; otherwise its
     * error_msg, or the I/O failure, is toasted.
     */
    abstract static class ServerTask extends AsyncTask<String, Void, Object> {
        private final Activity activity;

        ServerTask(Activity activity) {
            this.activity = activity;
        }

        abstract void onSuccess(JSONObject answer);

        @Override
        protected Object doInBackground(String... params) {
            try {
                StringBuilder form = new StringBuilder();
                // Pairs start at index 1 and only values are URL-encoded, so {url, "email", "a@b",
                // "password", "x y"} becomes email=a%40b&password=x+y; a trailing name with no
                // value fails the i + 1 test and is dropped.
                for (int i = 1; i + 1 < params.length; i += 2) {
                    form.append(i > 1 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
                // Writing to the output stream with setDoOutput(true) makes HttpURLConnection send
                // a POST.
                HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
                // The "\A" delimiter reads the whole body as one token; an empty body gives "",
                // which JSONObject rejects with a JSONException.
                Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                return new JSONObject(in.hasNext() ? in.next() : "");
            } catch (IOException | JSONException e) {
                // The exception is returned rather than thrown, so onPostExecute can toast it on
                // the main thread; the Object result type carries either outcome.
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // For a returned exception the toast shows its toString, the class name followed by
            // the message.
            String message = result.toString();
            if (result instanceof JSONObject) {
                JSONObject answer = (JSONObject) result;
                // Defaulting to true treats an answer without an "error" key as a failure.
                if (!answer.optBoolean("error", true)) {
                    onSuccess(answer);
                    return;
                }
                // optString gives "" when error_msg is missing, so the toast is then empty.
                message = answer.optString("error_msg");
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
