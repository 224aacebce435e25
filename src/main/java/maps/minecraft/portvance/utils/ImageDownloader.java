/*
 * A background task that copies the stream behind a link into a file, then reports on the main
 * thread. A returned file means success, shown with a toast and the instruction screen. Null means
 * failure, shown with a short toast.
 */
package maps.minecraft.portvance.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import maps.minecraft.portvance.R;
import maps.minecraft.portvance.activities.InstructionActivity;

/**
 * Saves the skin file at the link (http(s), file or assets:// alike) as imageName in the app's
 * external pictures folder, then opens the instruction screen.
 */
public class ImageDownloader extends AsyncTask<String, Void, File> {

    private Context context;
    private String linkUrl;
    private String imageName;

    public ImageDownloader(Context context, String linkUrl, String imageName) {
        this.context = context;
        this.linkUrl = linkUrl;
        this.imageName = imageName;
    }

    @Override
    protected File doInBackground(String... links) {
        // The execute arguments are not read; the link and the name come from the constructor. An
        // existing file with the same name is overwritten.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageName);
        // BaseImageDownloader picks the reader by URI scheme. Try-with-resources closes both
        // streams before the file is returned.
        try (InputStream in = new BaseImageDownloader(context).getStream(linkUrl, null);
             OutputStream out = new FileOutputStream(file)) {
            IoUtils.copyStream(in, out, null);
            return file;
        } catch (IOException e) {
            // Any read or write error removes the partial file, so a failed download leaves
            // nothing behind.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            Toast.makeText(context, context.getString(R.string.download_done, file.getPath()), Toast.LENGTH_LONG).show();
            context.startActivity(new Intent(context, InstructionActivity.class));
        } else {
            Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
