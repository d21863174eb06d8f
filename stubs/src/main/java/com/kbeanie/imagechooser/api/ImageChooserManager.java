// Stand-in for the kbeanie image chooser's ImageChooserManager: own code written from the app's calls.
// Camera capture only: the camera writes the picture to a file, a thumbnail is made from it on a background thread.
package com.kbeanie.imagechooser.api;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageChooserManager {
    private static final int THUMBNAIL_SIZE = 512;

    private final Fragment mFragment;
    private final int mType;
    private final boolean mShouldCreateThumbnails;
    private ImageChooserListener mListener;
    private String mFilePath;

    public ImageChooserManager(Fragment fragment, int type, boolean shouldCreateThumbnails) {
        mFragment = fragment;
        mType = type;
        mShouldCreateThumbnails = shouldCreateThumbnails;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        mListener = listener;
    }

    /** Starts the camera with a new output file and returns that file's path. */
    public String choose() throws Exception {
        File dir = mFragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        mFilePath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
        mFragment.startActivityForResult(intent, mType);
        return mFilePath;
    }

    /** After the chooser was re-created: the path of the file the camera was asked to write. */
    public void reinitialize(String path) {
        mFilePath = path;
    }

    /** The camera's result: reads the picture and makes its thumbnail, then calls the listener. */
    public void submit(int requestCode, Intent data) {
        if (requestCode != mType) return;
        final String path = mFilePath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                process(path);
            }
        }).start();
    }

    private void process(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) {
            mListener.onError("The picture cannot be read: " + path);
            return;
        }
        String thumbnail = null;
        if (mShouldCreateThumbnails) {
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > THUMBNAIL_SIZE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            thumbnail = path.replaceFirst("\\.jpg$", "") + "_thumb.jpg";
            try (OutputStream out = new FileOutputStream(thumbnail)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                mListener.onError(e.getMessage());
                return;
            }
        }
        mListener.onImageChosen(new ChosenImage(thumbnail));
    }
}
