package in.garmevo.app;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.sandisk.garmevo.R;

import in.garmevo.stubs.device.AppDriver;
import in.garmevo.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each test runs the app on the device stand-in against a fresh stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;
	protected StubServer server;
	protected AppDriver driver;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = StubServer.start(app.getString(R.string.GARMEVO_SERVER_URL));
		driver = new AppDriver();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected SharedPreferences prefs() {
		return app.getSharedPreferences("garmevo_login_check", 0);
	}

	/** Logs in through the app's own start and login screen; returns the home page. */
	protected Activity login() throws Exception {
		driver.launch();
		driver.run("type user_email rsp@garmevo.in");
		driver.run("type user_password garmevo123");
		driver.run("click get_login");
		return driver.current();
	}
}
