// Stand-in for the kbeanie image chooser's ChosenImage: own code written from the app's calls.
package com.kbeanie.imagechooser.api;

public class ChosenImage {
    private final String mFilePathOriginal;
    private final String mFileThumbnail;

    public ChosenImage(String filePathOriginal, String fileThumbnail) {
        mFilePathOriginal = filePathOriginal;
        mFileThumbnail = fileThumbnail;
    }

    public String getFilePathOriginal() {
        return mFilePathOriginal;
    }

    public String getFileThumbnail() {
        return mFileThumbnail;
    }
}
