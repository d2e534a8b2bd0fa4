package in.garmevo.app;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves downloaded images as PNG files, named by the caller, so they can be shown offline.
 */
public class StoreImagesInDevice {

	public void saveExternalPrivateStorage(File folderDir, String fileName, Bitmap bitmap) throws IOException {
		folderDir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(folderDir, fileName));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
