/*
 * Every screen here extends this class, so the shared image loader is set up once per process
 * before any subclass's own onCreate code runs.
 */
package maps.minecraft.portvance.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen starts here, so Universal Image Loader is ready before the first displayImage.
        if (!ImageLoader.getInstance().isInited()) {
            // Only the first screen to be created does the setup. The application context keeps
            // the process-wide loader from holding on to that screen.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }
}
