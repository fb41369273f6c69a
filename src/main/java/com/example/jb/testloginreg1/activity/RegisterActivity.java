/*
 * Checks that name, email and password are filled, then sends them through
 * LoginActivity.ServerTask to AppConfig.URL_REGISTER. An answer with "error":false toasts success
 * and goes back to LoginActivity; any other answer, or a failure, is toasted by ServerTask and the
 * form stays. Nothing is stored locally here, so the new user must still sign in.
 */
package com.example.jb.testloginreg1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.jb.testloginreg1.R;
import com.example.jb.testloginreg1.app.AppConfig;

import org.json.JSONObject;

/**
 * Makes an account on the server at AppConfig.URL_REGISTER, then returns to LoginActivity.
 */
public class RegisterActivity extends Activity {
    private EditText inputFullName, inputEmail, inputPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        inputFullName = (EditText) findViewById(R.id.name);
        inputEmail = (EditText) findViewById(R.id.email);
        inputPassword = (EditText) findViewById(R.id.password);

        findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = inputFullName.getText().toString().trim();
                String email = inputEmail.getText().toString().trim();
                String password = inputPassword.getText().toString();
                // Name and email are trimmed before this check, but the password is not.
                if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter your details!", Toast.LENGTH_LONG).show();
                    return;
                }
                new LoginActivity.ServerTask(RegisterActivity.this) {
                    @Override
                    void onSuccess(JSONObject answer) {
                        Toast.makeText(getApplicationContext(), "User successfully registered. Try login now!", Toast.LENGTH_LONG).show();
                        openLogin();
                    }
                }.execute(AppConfig.URL_REGISTER, "name", name, "email", email, "password", password);
            }
        });

        findViewById(R.id.btnLinkToLoginScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLogin();
            }
        });
    }

    /**
     * Both the success path and the link button end here; finish drops this screen, so back does
     * not return to the form.
     */
    private void openLogin() {
        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
        finish();
    }
}
