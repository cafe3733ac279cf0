/*
 * A screen with no layout that hands a photo capture to the camera app. On create it makes an
 * empty temporary JPEG in the app's external pictures folder and passes the camera app a
 * FileProvider URI to write into. It finishes as soon as the camera returns. If the file cannot be
 * created or the capture is cancelled, the caller gets RESULT_CANCELED with no extra.
 */
package vms.com.iiieyeevms.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

/**
 * Takes one photo through the camera app into a file, and returns RESULT_OK with that file's path
 * in the extra "result".
 */
public class CameraActivity extends AppCompatActivity {

    private static final int REQUEST_IMAGE = 1;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If this fails, the screen closes without setResult, so the caller sees
            // RESULT_CANCELED.
            photoFile = File.createTempFile("IMG_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app gets a content URI from FileProvider; the authority has to match a
        // provider declared as the package name plus ".provider".
        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile));
        startActivityForResult(pictureIntent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked because this screen starts only one request.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("result", photoFile.getAbsolutePath()));
        }
        finish();
    }
}
