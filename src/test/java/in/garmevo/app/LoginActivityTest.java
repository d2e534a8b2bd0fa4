/*
 * Drives the login form. Right credentials store the user id, the login flag, the user name and a
 * cookie in preferences, and register the stored push token with the server under the user id. A
 * wrong password, or a missing or malformed user name, leaves the app on the login screen with a
 * toast.
 */
package in.garmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

	@Test
	public void rightCredentialsStoreTheSessionAndOpenHome() throws Exception {
		assertTrue(login() instanceof HomePageActivity);
		assertEquals("7", prefs().getString("uid", ""));
		assertTrue(prefs().getBoolean("already_login", false));
		assertEquals("rsp@garmevo.in", prefs().getString("rsp_name", ""));
		// Only the name=value shape of the cookie is checked, not a value.
		assertTrue(prefs().getString("Cookie", "").contains("="));
		assertEquals(prefs().getString("registration_id", ""), server.pushTokens().get("7").get(0));
	}

	@Test
	public void theSpinnerShowsWhileTheServerAnswers() throws Exception {
		driver.launch();
		driver.run("type user_email rsp@garmevo.in");
		driver.run("type user_password garmevo123");
		// The click goes straight to the view, and the dialog is checked before driver.settle(),
		// after which the home page is open.
		driver.view("get_login").performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		driver.settle();
		assertTrue(driver.current() instanceof HomePageActivity);
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		driver.launch();
		driver.run("type user_email rsp@garmevo.in");
		driver.run("type user_password wrong");
		driver.run("click get_login");
		assertTrue(driver.current() instanceof LoginActivity);
		assertEquals("Invalid username or password.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyAndMalformedUserNamesAreRefused() throws Exception {
		driver.launch();
		driver.run("type user_password garmevo123");
		driver.run("click get_login");
		assertEquals("Please enter Username", ShadowToast.getTextOfLatestToast());
		// This user name has no @, and the form reports it with a different message than an empty
		// field.
		driver.run("type user_email rsp.garmevo.in");
		driver.run("click get_login");
		assertEquals("Please enter valid Username", ShadowToast.getTextOfLatestToast());
		assertTrue(driver.current() instanceof LoginActivity);
	}
}
