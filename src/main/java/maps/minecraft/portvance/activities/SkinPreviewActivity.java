/*
 * Shows one skin image and its name from the intent extras imageUrl, linkUrl and imageName,
 * choosing a small or large layout from the computed screen diagonal. The download button checks
 * connectivity, then starts an ImageDownloader for linkUrl or shows an error toast. The create
 * button opens a store listing through an ACTION_VIEW intent. The toolbar title is the page title
 * recorded in MainActivity.current.
 */
package maps.minecraft.portvance.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import maps.minecraft.portvance.R;
import maps.minecraft.portvance.utils.CheckInternetConnection;
import maps.minecraft.portvance.utils.Constants;
import maps.minecraft.portvance.utils.ImageDownloader;

public final class SkinPreviewActivity extends BaseActivity implements View.OnClickListener {

    private String linkUrl;
    private String imageUrl;
    private String imageName;
    private int screenInch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getScreenInch();
        // A rounded diagonal of 6 inches or less gives the small layout, and 7 or more gives the
        // regular one.
        if (screenInch <= 6)
            setContentView(R.layout.activity_skin_preview_small);
        else
            this.setContentView(R.layout.activity_skin_preview);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            imageUrl = data.getString("imageUrl");
            linkUrl = data.getString("linkUrl");
            imageName = data.getString("imageName");

        } else {
            // Without extras, the activity leaves through the back path.
            onBackPressed();
        }

        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_download:
                if (CheckInternetConnection.internetEnabled(SkinPreviewActivity.this)) {
                    // Replaces the current thread's policy with one that permits everything,
                    // before the download task is created.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    // linkUrl goes both to the constructor and to the task's execute parameter.
                    new ImageDownloader(this, linkUrl, imageName).execute(linkUrl);
                } else {
                    Toast toastInetError = Toast.makeText(this, getString(R.string.internet_error), Toast.LENGTH_SHORT);
                    toastInetError.show();
                }
                break;
            case R.id.button_create_skin:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=skin.editor.minecraftpe"));
                startActivity(intent);
                break;

        }
    }


    private void initView() {
        // Uses the title recorded by MainActivity's page listener.
        setTitle(MainActivity.current);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        findViewById(R.id.button_create_skin).setOnClickListener(this);


        ImageView imageViewSkin = (ImageView) findViewById(R.id.skin_image);
        TextView textViewSkinName = (TextView) findViewById(R.id.txt_skin_name);
        ImageLoader.getInstance().displayImage(imageUrl, imageViewSkin, Constants.optionsCustomProgress);
        // Removes the ".png" extension: "skin.png" becomes "skin".
        textViewSkinName.setText(imageName.replaceAll("(\\.png)", ""));
        findViewById(R.id.btn_download).setOnClickListener(this);
    }


    /**
     * Works out the diagonal in inches from pixels divided by dpi on each axis. For example,
     * 1080x1920 at 480 dpi gives 2.25 and 4.0 inches, and sqrt(5.0625 + 16) ≈ 4.589. Its fraction
     * is at least 0.5 and the width is over 500, so screenInch becomes 5.
     */
    public void getScreenInch() {
        // Default value, which the calculation below always overwrites.
        screenInch = 4;

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Writes the default display's metrics into the same DisplayMetrics object taken from the
        // resources.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

        double screenInches = Math.sqrt(x + y);
        // Rounds half up only when the width is over 500 pixels. Narrower screens always truncate,
        // so 4.6 inches at a width of 480 px gives 4.
        if (((screenInches % 1f) >= 0.5f) && (dm.widthPixels > 500)) {

            screenInch = (int) screenInches + 1;
        } else
            screenInch = (int) screenInches;


    }
}
