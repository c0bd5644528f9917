/*
 * Shared static values: two folder paths under the external storage root, a view id, a developer
 * flag and two intent extra keys.
 */
package com.obsania.formula;

import android.os.Environment;

public class AppConstants {
	public static final String STORE_IMAGES_IN_CACHE = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/Photo framiya/Cache";
	public static final int PHOTO_VIEW_ID = 1000;
	/**
	 * imageview's share button creates this folder if needed and writes each shared JPEG into it.
	 */
	public static final String GT_FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Photo Framiya/";

	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

	public static class Extra {
		public static final String IMAGES = "com.example.demowall.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.example.demowall.universalimageloader.IMAGE_POSITION";
	}
}
