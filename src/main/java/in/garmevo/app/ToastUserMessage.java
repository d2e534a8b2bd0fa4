package in.garmevo.app;

import android.content.Context;
import android.widget.Toast;

import java.util.UUID;

/**
 * Short toasts, the current time as Unix seconds and new unique ids, as text.
 */
public class ToastUserMessage {

	public static void message(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static String getUnixTime() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String getGUID() {
		return UUID.randomUUID().toString();
	}
}
