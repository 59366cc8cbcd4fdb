/*
 * Shows an album's images full screen in a pager, starting at the position given by the "id"
 * extra, and lets the user save or share the current image. Both actions find the current page by
 * the tag "myview" plus its index and take its bitmap. Download writes a PNG into an app-named
 * folder on external storage, then connects a media scanner whose callbacks here index that file.
 * Share writes a PNG to Downloads and passes its FileProvider URI to a share chooser.
 */
package com.evvezo.smartschool.sagarenglish;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import app.school.core.base.BaseActivity;
import app.adapters.GalleryPagerAdapter;
import app.util.AlertHelper;

import com.evvezo.smartschool.sagarenglish.util.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FullScreenGalleryActivity extends BaseActivity
        implements MediaScannerConnection.MediaScannerConnectionClient {

    // Declare Variable
    public ViewPager viewPager;
    public GalleryPagerAdapter imagePagerAdapter;
    public Toolbar toolbar;
    /**
     * imageFile is set by downloadImage and read later by onMediaScannerConnected, which scans
     * that file.
     */
    public File imageDir, imageFile;
    /**
     * Stays null until the first scan. scanMediaFile disconnects any earlier connection before
     * replacing it.
     */
    public MediaScannerConnection scannerConnection = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_gallery_activity);
        setupToolbar();
        // Position of the image to show first
        int position = getIntent().getExtras().getInt("id");

        imagePagerAdapter = new GalleryPagerAdapter(this);
        // Set the ViewPager
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Attach the adapter to the ViewPager
        viewPager.setAdapter(imagePagerAdapter);
        // ViewPager raises limits below 1 up to 1, so one page on each side still stays loaded.
        viewPager.setOffscreenPageLimit(0);
        // Set after the adapter is attached so the requested position exists to jump to.
        viewPager.setCurrentItem(position);

    }

    /**
     * Writes the bitmap to Downloads as the "Title" extra plus ".png", overwriting any file of
     * that name. It then returns a URI through the authority made of the package name plus
     * ".provider". If writing fails it returns null, and shareImage then sends the intent without
     * an attached stream.
     */
    public Uri saveBitmapForShare(Bitmap bitmap) {
        Uri uriForFile = null;
        // Save this bitmap to a file.
        FileOutputStream out = null;
        try {
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), getIntent().getExtras().getString("Title") + ".png");
            // Creates the Downloads folder if it is missing, before the stream opens.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // getUriForFile throws unless a FileProvider is registered under this exact authority.
            uriForFile = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return uriForFile;

    }

    /**
     * On API 23 and later the storage permission is always requested, and the download runs in
     * onRequestPermissionsResult when request code 100 comes back granted. Older versions download
     * straight away.
     */
    public final void checkPermissionAndDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            downloadImage();
        }
    }


    /**
     * The title comes from the "Album_name" extra. Any exception, such as missing extras, is
     * caught so the screen still opens.
     */
    public void setupToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(null);
            setSupportActionBar(toolbar);
            setToolbarTitle(getIntent().getExtras().getString("Album_name"));
            setBackButtonEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareImage() {
        try {
            // Finds the current page's image through its "myview" tag. If the cast chain fails,
            // the share is skipped and the failure is only logged.
            Bitmap bitmap = ((BitmapDrawable) ((TouchImageView) viewPager.findViewWithTag("myview" + viewPager.getCurrentItem())
                    .findViewById(R.id.imgDisplay)).getDrawable()).getBitmap();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            Uri uri = saveBitmapForShare(bitmap);
            share.putExtra(Intent.EXTRA_TITLE, "Share");
            if (uri != null)
                share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share Image!"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps at most one scanner connection open. Connecting leads to onMediaScannerConnected,
     * which scans imageFile.
     */
    public final void scanMediaFile() {
        if (scannerConnection != null) {
            scannerConnection.disconnect();
        }

        scannerConnection = new MediaScannerConnection(this, this);
        scannerConnection.connect();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fullscreenimage_options, menu);
        return true ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_download:
                checkPermissionAndDownload();
                break;
            case R.id.action_share:
                shareImage();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Downloads only for request code 100 with the first result granted. A denial, an empty
        // result or any other code shows the permission alert.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadImage();
        } else {
            AlertHelper.showAlert(this, getString(R.string.write_permission_not_enabled));

        }
    }

    public void downloadImage() {

        try {
            Bitmap bitmap = ((BitmapDrawable) ((TouchImageView) viewPager.findViewWithTag("myview" + viewPager.getCurrentItem())
                    .findViewById(R.id.imgDisplay)).getDrawable()).getBitmap();

            // Save this bitmap to a file.
            FileOutputStream out = null;
            // The folder is named after the app_name string, at the root of external storage.
            imageDir = new File(Environment.getExternalStorageDirectory()
                    + "/" + getResources().getString(R.string.app_name) + "/");

            // create the folder for downloaded images if it is missing
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            // The name is the "Title" extra followed by the page index; for example, title
            // "Gallery" on page 3 gives "Gallery3.png". Because of the existence check, a second
            // download of the same page only shows a toast.
            imageFile = new File(imageDir, getIntent().getExtras().getString("Title")
                    + viewPager.getCurrentItem() + ".png");
            if (imageFile.exists()) {
                Toast.makeText(this, "Image Already Downloaded", Toast.LENGTH_SHORT).show();
                return;
            }
            out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            Toast.makeText(this, "Image Downloaded Successfully", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            // Reached only after a successful write, because an IOException returns early.
            // Scanning makes the new file visible to other apps.
            scanMediaFile();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMediaScannerConnected() {
        try {
            // Scans the most recently downloaded file. An IllegalStateException from the
            // connection is ignored.
            scannerConnection.scanFile(imageFile.getAbsolutePath(), "image/*");
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Each connection scans one file, so it is closed once that scan finishes.
        scannerConnection.disconnect();
    }
}
