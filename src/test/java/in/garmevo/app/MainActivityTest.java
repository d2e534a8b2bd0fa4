package in.garmevo.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.garmevo.stubs.device.AppDriver;

import org.junit.Test;

public class MainActivityTest extends AppTest {

	@Test
	public void firstStartStoresTheDeviceIdsAndOpensLogin() throws Exception {
		assertTrue(driver.launch() instanceof LoginActivity);
		assertFalse(prefs().getString("unique_device_id", "").isEmpty());
		assertFalse(prefs().getString("registration_id", "").isEmpty());
	}

	@Test
	public void startAfterLoginOpensHome() throws Exception {
		login();
		// A fresh device stand-in, as after the app was closed: only the launcher is open.
		assertTrue(new AppDriver().launch() instanceof HomePageActivity);
	}
}
