package in.garmevo.app.imagedownload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import in.garmevo.app.constant.GarmevoConstant;

public class ImageDownloader {

	/**
	 * Fetches the image at url with the session headers and scales it by the density, for
	 * example "1.5". Returns null for a null URL or when the fetch or decoding fails.
	 */
	public static Bitmap getBitmapFromURLProduct(String url, String cookie, String token,
			String density) {
		if (url == null) {
			return null;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestProperty(GarmevoConstant.WEB_SERVICES_COOKIES, cookie);
			connection.setRequestProperty(GarmevoConstant.WEB_SERVICES_TOKEN_HEADER, token);
			InputStream input = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			float scale = Float.parseFloat(density);
			return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
