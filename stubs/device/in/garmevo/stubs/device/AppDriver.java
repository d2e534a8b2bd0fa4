/*
 * Device stand-in: runs the app under Robolectric in place of a phone. It launches the manifest's
 * launcher activity against the stand-in server and takes one command a line (standard input or a
 * file): type <id> <text>, click <id or text>, item <id> <position>, menu <id>, back,
 * push <message>, locate <lat> <lng>, show, shot <file.png>. After each command it lets background
 * work and the main looper finish, follows the activities the app starts and carries out the
 * downloads it enqueued with DownloadManager, as a device would. Tests use it the same way.
 */
package in.garmevo.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import in.garmevo.stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private ActivityController<? extends Activity> resumed;
	private final Set<Long> downloadsDone = new HashSet<Long>();
	/** Activities the app started that are not its own (viewers for a file or a URL). */
	public final List<Intent> outside = new ArrayList<Intent>();

	public AppDriver() {
		// AsyncTasks run where they are executed, so a command ends with their work done.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Starts with the manifest's launcher activity. */
	public Activity launch() {
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	public Activity start(Intent intent) {
		open(intent);
		settle();
		return current();
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) {
		String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
		Class<? extends Activity> type;
		try {
			type = (Class<? extends Activity>) Class.forName(name);
		} catch (Exception e) {
			// An intent that names no class loadable here, such as a viewer for a file or a URL,
			// is only recorded in outside, where a device would start the other app's activity.
			outside.add(intent);
			return;
		}
		// FLAG_ACTIVITY_CLEAR_TASK is the only launch flag acted on, even without
		// FLAG_ACTIVITY_NEW_TASK. A device also honours flags such as FLAG_ACTIVITY_CLEAR_TOP and
		// FLAG_ACTIVITY_SINGLE_TOP, but here every started activity is built new on top of the
		// stack.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			for (ActivityController<? extends Activity> c : stack) {
				c.get().finish();
			}
		}
		if (resumed != null) {
			resumed.pause().stop();
		}
		resumed = Robolectric.buildActivity(type, intent).setup();
		stack.add(resumed);
	}

	/** Lets the looper, background work, started activities and services and downloads run out. */
	public void settle() {
		int quiet = 0;
		while (quiet < 3) {
			// Work handed to other loopers (a list filter's thread) is done before the main looper runs.
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
					shadowOf(looper).idle();
				}
			}
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
			// Main looper time advances by a fixed 100 ms each round, not in real time as on a
			// device, so delayed messages fire only as this simulated clock reaches them.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next;
			while ((next = shadowOf(app).getNextStartedActivity()) != null) {
				open(next);
				busy = true;
			}
			while ((next = shadowOf(app).getNextStartedService()) != null) {
				runService(next);
				busy = true;
			}
			busy |= closeFinished() | download();
			if (busy) {
				quiet = 0;
			} else {
				quiet++;
				sleep(30);
			}
		}
	}

	private boolean closeFinished() {
		boolean closed = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				stack.remove(i);
				(c == resumed ? c.pause().stop() : c).destroy();
				closed = true;
			}
		}
		if (closed && !stack.isEmpty() && stack.get(stack.size() - 1) != resumed) {
			resumed = stack.get(stack.size() - 1).restart().start().resume();
		}
		return closed;
	}

	@SuppressWarnings("unchecked")
	private void runService(Intent intent) {
		try {
			Class<?> type = Class.forName(intent.getComponent().getClassName());
			if (IntentService.class.isAssignableFrom(type)) {
				Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).create().handleIntent().destroy();
			} else {
				Robolectric.buildService((Class<? extends android.app.Service>) type, intent).create().startCommand(0, 1);
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Fetches each enqueued download into its destination, then says it is complete. */
	private boolean download() {
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager shadow = shadowOf(dm);
		boolean any = false;
		// Downloads run one after another on the calling thread within settle, not in the
		// background as on a device.
		for (long id = 0; downloadsDone.size() < shadow.getRequestCount() && id <= shadow.getRequestCount() + 1; id++) {
			DownloadManager.Request request = shadow.getRequest(id);
			if (request == null || !downloadsDone.add(id)) {
				continue;
			}
			any = true;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(request).getUri().toString()).openConnection();
				for (Pair<String, String> header : shadowOf(request).getRequestHeaders()) {
					connection.setRequestProperty(header.first, header.second);
				}
				File file = new File(shadowOf(request).getDestination().getPath());
				file.getParentFile().mkdirs();
				try (InputStream in = connection.getInputStream()) {
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
			} catch (Exception e) {
				shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
			}
			app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		}
		return any;
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The open dialog's view, else the current activity's. */
	private View root() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			return dialog.getWindow().getDecorView();
		}
		return current().getWindow().getDecorView();
	}

	public View view(String name) {
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		View found = id == 0 ? null : root().findViewById(id);
		if (found == null && id != 0) {
			found = current().getWindow().getDecorView().findViewById(id);
		}
		return found != null ? found : viewWithText(root(), name);
	}

	private static View viewWithText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs one command line and returns what it prints. */
	public String run(String line) throws Exception {
		String[] words = line.trim().split(" ", 3);
		String out = "";
		switch (words[0]) {
		case "type":
			((TextView) view(words[1])).setText(words.length > 2 ? words[2] : "");
			break;
		case "click": {
			// As a touch would, a click on a view that takes none (an action bar tab's text) goes
			// to the nearest view around it that does.
			View target = view(line.trim().substring(6));
			if (!target.isShown()) {
				throw new IllegalStateException("not shown: " + line);
			}
			while (!target.isClickable() && target.getParent() instanceof View) {
				target = (View) target.getParent();
			}
			target.performClick();
			break;
		}
		case "item": {
			View list = view(words[1]);
			int position = Integer.parseInt(words[2]);
			android.widget.Adapter adapter = (android.widget.Adapter) list.getClass().getMethod("getAdapter").invoke(list);
			View row = adapter.getView(position, null, (ViewGroup) list);
			list.getClass().getMethod("performItemClick", View.class, int.class, long.class)
					.invoke(list, row, position, adapter.getItemId(position));
			break;
		}
		case "menu": {
			int id = app.getResources().getIdentifier(words[1], "id", app.getPackageName());
			shadowOf(current()).clickMenuItem(id != 0 ? id : app.getResources().getIdentifier(words[1], "id", "android"));
			break;
		}
		case "back":
			current().onBackPressed();
			break;
		case "push":
			app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
					.putExtra("message", line.trim().substring(5)));
			break;
		case "locate":
			locate(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
			break;
		case "show":
			settle();
			return show();
		case "shot":
			shot(new File(words[1]));
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + line);
		}
		settle();
		return out;
	}

	public void locate(double lat, double lng) {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Both the GPS and network providers are enabled and given the same fix at the same
		// moment, where a device's providers report on their own.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location location = new Location(provider);
			location.setLatitude(lat);
			location.setLongitude(lng);
			location.setTime(System.currentTimeMillis());
			shadowOf(lm).setProviderEnabled(provider, true);
			shadowOf(lm).setLastKnownLocation(provider, location);
			shadowOf(lm).simulateLocation(location);
		}
	}

	public String show() {
		StringBuilder out = new StringBuilder("activity: " + (current() == null ? "none" : current().getClass().getName()) + "\n");
		if (current() != null) {
			texts(current().getWindow().getDecorView(), out);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("dialog:\n");
			texts(dialog.getWindow().getDecorView(), out);
		}
		out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			Intent target = shadowOf(n.contentIntent).getSavedIntent();
			out.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append(" -> ")
					.append(target.getComponent().getClassName()).append('\n');
		}
		for (Intent intent : outside) {
			out.append("outside: ").append(intent.getAction()).append(' ').append(intent.getData()).append(' ')
					.append(intent.getType()).append('\n');
		}
		return out.toString();
	}

	private static void texts(View v, StringBuilder out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint() == null ? "" : "[" + t.getHint() + "]";
			String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
			out.append(text.length() > 0 ? "  " + name + ": " + text + "\n" : "");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private void shot(File file) throws Exception {
		View v = root();
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The start command: the stand-in server, then the app, then one command a line. */
	@Test
	public void drive() throws Exception {
		StubServer server = StubServer.start(app.getString(app.getResources().getIdentifier("GARMEVO_SERVER_URL", "string", app.getPackageName())));
		String source = System.getProperty("appdriver.commands", "-");
		try (BufferedReader in = new BufferedReader(source.equals("-") ? new InputStreamReader(System.in) : new FileReader(source))) {
			launch();
			System.out.println(show());
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				System.out.println("> " + line);
				try {
					String out = run(line);
					System.out.print(out);
				} catch (Exception e) {
					System.out.println("error: " + e);
				}
			}
		} finally {
			server.stop();
		}
	}

	public static void main(String[] args) {
		System.setProperty("appdriver.commands", args.length > 0 ? args[0] : "-");
		System.exit(new JUnitCore().run(AppDriver.class).wasSuccessful() ? 0 : 1);
	}
}
