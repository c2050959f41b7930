/*
 * Lets the user replace their profile picture from a dialog-styled screen. The current picture is
 * shown first. Picking a gallery image loads it off the main thread through LoaderTask, and Done
 * uploads it. download decodes the image at reduced resolution and hands it to a square
 * center-crop helper. It then rotates the result from its EXIF orientation, after copying the
 * source into a temp file so ExifInterface has a path to read. The picked bitmap waits in
 * mChangedPic between preview and upload; if nothing was picked, Done just closes the screen.
 */
package com.rensazo.recolor.library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.rensazo.recolor.R;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.AssetHelper;
import com.rensazo.recolor.util.ExifHelper;
import com.rensazo.recolor.util.RoundButton;
import com.rensazo.recolor.util.UIHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class GalleryProfilePictureActivity extends AppCompatActivity {
    private static final String TAG = "GalleryProfilePicture";

    private static final int RC_GALLERY = 40001;

    /**
     * Size in pixels that a picked image is decoded toward, and the upper bound of the square it
     * is cropped to.
     */
    private int mCropSize = 1024;

    /**
     * Set only after a picked image loads; while null, Done closes the screen without uploading.
     */
    private Bitmap mChangedPic;

    private ImageView mProfilePicView;

    public static void show(Context context) {
        Intent i = new Intent(context, GalleryProfilePictureActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

        RecolorApplication.lockPortraitOnPhones(this);

        setContentView(R.layout.gallery_edit_profile_picture_dialog);

        RoundButton v = (RoundButton) findViewById(R.id.choose_from_photos_btn);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                try {
                    // The pick comes back in onActivityResult under RC_GALLERY; when no app can
                    // handle the intent, the tap only logs.
                    startActivityForResult(intent, RC_GALLERY);
                } catch (ActivityNotFoundException e) {
                    Log.d(TAG, "No activity found that can handle intent " + intent.getAction());
                }
            }
        });

        RoundButton v1 = (RoundButton) findViewById(R.id.done);
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadNewPic();
            }
        });

        mProfilePicView = (ImageView) findViewById(R.id.profile_pic);

        loadProfilePic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fits the dialog to the screen on each resume. A width that would come within 100 pixels
        // of the screen width becomes full width, and a height taller than the screen falls back
        // to wrapping its content.
        int w = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_width);
        int h = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_height);
        if (w > getResources().getDisplayMetrics().widthPixels - 100)
            w = WindowManager.LayoutParams.MATCH_PARENT;
        if (h > getResources().getDisplayMetrics().heightPixels)
            h = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(w, h);
        getWindow().getAttributes().dimAmount = 0.85f;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
        switch (requestCode) {
            case RC_GALLERY:
                // Gallery picks always pass fromCamera as false.
                onRequestGalleryResult(false, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        UIHelpers.setupFullscreen(getWindow(), hasFocus);
    }

    private void loadProfilePic() {
        GalleryUser me = Manager.getInstance().getMe();
        if(me != null)
            me.loadProfilePictureTo(mProfilePicView);
    }

    /**
     * Runs download on a background thread and shows the result on the UI thread. An IOException
     * caught here and a RuntimeException handled inside download both end as a null result and a
     * toast.
     */
    public class LoaderTask extends AsyncTask<Void, Void, Bitmap> {
        Uri mUri;
        boolean mFromCamera;

        @Override
        protected Bitmap doInBackground(Void... arg0) {
            Bitmap bitmap = null;
            try {
                bitmap = download(mUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(GalleryProfilePictureActivity.this, "Failed to load the image.", Toast.LENGTH_LONG).show();
                return;
            }

            // Kept for uploadNewPic; a later successful pick replaces it.
            mChangedPic = result;
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(getResources(), result);
            // A radius of half the shorter side makes the preview round; for a 1024 by 1024 crop
            // the radius is 512.
            rounded.setCornerRadius(Math.min(rounded.getMinimumWidth(), rounded.getMinimumHeight()) / 2.0f);
            mProfilePicView.setImageDrawable(rounded);
        }
    }

    private void onRequestGalleryResult(boolean fromCamera, int resultCode, Intent data) {
        // Cancelled picks and results without a data URI are ignored, leaving the previous preview
        // and mChangedPic unchanged.
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            if (data != null)
                uri = data.getData();
            if(uri != null) {
                LoaderTask task = new LoaderTask();
                task.mUri = uri;
                task.mFromCamera = fromCamera;
                task.execute();
            }
        }
    }

    private InputStream openInputStream(Uri uri) throws FileNotFoundException {
        InputStream in = null;
        Log.d(TAG, "openInputStream " + uri);
        // file URIs open straight from their path; any other scheme goes through the
        // ContentResolver.
        if ("file".equals(uri.getScheme())) {
            in = new FileInputStream(uri.getPath());
        } else {
            in = getContentResolver().openInputStream(uri);
        }
        return in;
    }

    private File getTempFile() {
        // One fixed path, so each load overwrites the previous copy.
        return new File(RecolorApplication.getShareDir(), "profile_pic.jpg");
    }

    String getContentFilename(Uri contentUri) throws IOException
    {
        String filename = null;
        if (contentUri != null) {
            if ("file".equals(contentUri.getScheme())) {
                filename = contentUri.getPath();
            }
            else {
                // For non-file URIs the filesystem path is read from the MediaStore DATA column; a
                // null result later skips the EXIF step.
                String[] proj = { MediaStore.Images.Media.DATA };
                Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
                if(cursor == null) {
                    Log.d(TAG, "null cursor");
                }
                else {
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // A missing data column or an empty cursor leaves the filename null.
                    if (column_index >= 0 && cursor.moveToFirst())
                        filename = cursor.getString(column_index);
                    cursor.close();
                }
            }
        }
        return filename;
    }

    Bitmap download(Uri uri) throws IOException {
        Bitmap bitmap = null;
        Log.d(TAG, "download " + uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream in = null;
        try {
            in = openInputStream(uri);

            // The first pass reads only the dimensions and consumes the stream, which is why it is
            // reopened for the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            in = openInputStream(uri);
            int w = options.outWidth;
            int h = options.outHeight;
            float scale = Math.max((float)options.outWidth / mCropSize, (float)options.outHeight / mCropSize);

            options.inJustDecodeBounds = false;
            // BitmapFactory treats the sample size as a power of two, rounding down. Example: a
            // 4000 by 3000 photo gives scale max(3.91, 2.93) = 3.91, so the sample size is 4 and
            // it decodes at 1000 by 750. An 800 by 600 image gives scale 0.78, which rounds up to
            // 1, so it decodes at full size.
            options.inSampleSize = (int) Math.ceil(scale);
            options.inPurgeable = false;

            Bitmap bmp = BitmapFactory.decodeStream(in, null, options);
            in.close();

            // The crop side is the smaller of the original shorter side and mCropSize: 1024 for
            // the 4000 by 3000 photo, 600 for the 800 by 600 one.
            int sizeMin = Math.min(Math.min(w, h), mCropSize);
            bitmap = AssetHelper.scaleCenterCrop(bmp, sizeMin, sizeMin);

            String filename = getContentFilename(uri);
            // copy a local image into the temp file
            File f = getTempFile();
            // The source is copied into the temp file unless it already is that file, and EXIF is
            // then read from the copy.
            if (filename != null && !filename.equals(f.getAbsolutePath())) {
                in = openInputStream(uri);
                AssetHelper.copyInputStreamToFile(in, f);
                in.close();
                filename = f.getAbsolutePath();
            }

            // fix exif orientation
            if(filename != null) {
                ExifInterface exif = new ExifInterface(filename);
                // A missing tag counts as normal orientation; only a nonzero degree value rotates
                // the cropped bitmap.
                int exifRot = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int rotate = ExifHelper.exifToDegrees(exifRot);
                if (rotate != 0) {
                    Log.d(TAG, "Need to rotate, exif rotation " + rotate);
                    bitmap = ExifHelper.convertBitmapToCorrectOrientation(bitmap, rotate);
                }
            }

        } catch (RuntimeException e) {
            // A RuntimeException, for example from decoding, removes the temp copy and returns
            // null, which LoaderTask reports with a toast.
            Log.d(TAG, "Failed to open image\n" + e.toString());
            getTempFile().delete();
            bitmap = null;
        }

        return bitmap;
    }

    private void uploadNewPic() {
        // Both buttons are disabled up front so further taps cannot start a second upload or pick
        // while this one runs; they come back only after a failed upload.
        findViewById(R.id.done).setEnabled(false);
        findViewById(R.id.choose_from_photos_btn).setEnabled(false);

        if(mChangedPic == null) {
            finish();
        }
        else {
            findViewById(R.id.upload_progress_bar).setVisibility(View.VISIBLE);
            // On success the screen closes. On failure the progress bar hides and both buttons are
            // re-enabled so the user can retry.
            Manager.getInstance().uploadProfilePic(mChangedPic, new Manager.OnTaskCompletedListener() {
                @Override
                public void onCompleted(boolean success, Object extra) {
                    if(success) {
                        finish();
                    }
                    else {
                        Toast.makeText(GalleryProfilePictureActivity.this, "Failed to update the image.", Toast.LENGTH_LONG).show();
                        findViewById(R.id.upload_progress_bar).setVisibility(View.GONE);
                        findViewById(R.id.done).setEnabled(true);
                        findViewById(R.id.choose_from_photos_btn).setEnabled(true);
                    }
                }
            });
        }
    }
}
