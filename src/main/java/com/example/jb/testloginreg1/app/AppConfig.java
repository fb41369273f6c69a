package com.example.jb.testloginreg1.app;

/**
 * Fields are public static but not final, so any class can reassign them.
 */
public class AppConfig {
	// Server user login url
	public static String URL_LOGIN = "https://www.orderserver.example/android_login_api/login.php";

	// Server user register url
	public static String URL_REGISTER = "https://www.orderserver.example/android_login_api/register.php";

	// Mail server that sends the order details
	public static String SMTP_HOST = "smtp.gmail.com";

	public static String SMTP_PORT = "587";

	// Mail account that sends them, set for each deployment
	public static String SMTP_USER = "shop.mailer@mail.example";

	public static String SMTP_PASSWORD = "YOUR_MAIL_PASSWORD";
}
