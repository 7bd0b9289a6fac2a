/*
 * Builds the app's folder paths on external storage, creates the temp folder with its parent, and
 * empties it of files.
 */
package com.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用文件夹：SD卡根目录下的AutoPartsCustomer，临时文件放在其中的temp
 */
public class FileUtils {

	public static File getAppFolder() {
		return new File(Environment.getExternalStorageDirectory(), "AutoPartsCustomer");
	}

	public static File getTempFolder() {
		return new File(getAppFolder(), "temp");
	}

	/** 创建应用文件夹 */
	public static void initAppFileFolder(Context context) {
		// mkdirs creates AutoPartsCustomer and temp in one call and returns false without throwing
		// if they exist.
		getTempFolder().mkdirs();
	}

	/** 清除临时文件 */
	public static void cleanFileWithTem() {
		File[] files = getTempFolder().listFiles();
		if (files != null) {
			for (File file : files) {
				// Only direct children are deleted; a non-empty subfolder cannot be deleted this
				// way and stays. listFiles gives null when the folder is missing.
				file.delete();
			}
		}
	}
}
