// Stands in for the Hyphenate IM SDK's PathUtil: the folders chat images and voice recordings are kept in.
package com.hyphenate.util;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        return folder("image");
    }

    public File getVoicePath() {
        return folder("voice");
    }

    // Under the app's files folder (EMClient.init must have run), made when missing.
    private File folder(String name) {
        File folder = new File(EMClient.getInstance().getContext().getFilesDir(), "chat/" + name);
        //noinspection ResultOfMethodCallIgnored
        folder.mkdirs();
        return folder;
    }
}
