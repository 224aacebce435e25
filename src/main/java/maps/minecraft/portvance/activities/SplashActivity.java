/*
 * Reads the app name and page list from the bundled asset "json.json", choosing the name key by
 * the device language, and then starts MainActivity with both as extras after a delay. A
 * background thread waits in 100 ms steps up to _splashTime. A touch clears _isActive to end the
 * wait early, and onDestroy sets _isDestroyed so that a destroyed splash does not launch
 * MainActivity. Both flags are volatile because the UI thread writes them while the waiting thread
 * reads them.
 */
package maps.minecraft.portvance.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import maps.minecraft.portvance.R;
import maps.minecraft.portvance.model.PagesModel;
import maps.minecraft.portvance.utils.JsonParserSkinModel;
import maps.minecraft.portvance.utils.SharedPreferencesFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    // Splash screen timer
    protected volatile boolean _isActive = true;
    /**
     * Set in onDestroy and checked in the finally block to decide whether to launch MainActivity.
     */
    protected volatile boolean _isDestroyed = false;
    protected int _splashTime = 3000; // time to display the splash screen in ms
    final String TAG = "SplashActivity";

    private List<PagesModel> modelsLists = new ArrayList<>();
    private String appName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferencesFile.initSharedReferences(this);
        // requestWindowFeature has to come before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        String local = Locale.getDefault().getLanguage();
        String TAG_APP_NAME;
        // Any language other than ru, es or pt falls back to the English name key.
        switch (local) {
            case "ru":
                TAG_APP_NAME = "nameRu";
                break;
            case "es":
                TAG_APP_NAME = "nameEs";
                break;
            case "pt":
                TAG_APP_NAME = "namePt";
                break;
            default:
                TAG_APP_NAME = "nameEn";
                break;
        }
        try {
            JSONObject object = new JSONObject(loadJSONFromAsset("json.json"));
            appName = object.getString(TAG_APP_NAME);
            JSONArray pages = object.getJSONArray("pages");
            for (int i = 0; i < pages.length(); i++) {
                // Each page gets i * 15 as its second argument, so page 0 gets 0 and page 2 gets
                // 30.
                modelsLists.add(JsonParserSkinModel.parseJSON(pages.getJSONObject(i), i * 15, local));
            }

        } catch (JSONException e) {
            // A JSON error keeps the pages parsed so far and can leave appName null, and the
            // splash still goes on.
            e.printStackTrace();
        }

        // thread for displaying the SplashScreen
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Ends after 30 rounds of 100 ms for 3000 ms, or at the first check after a
                    // touch.
                    while (_isActive && (_splashTime > waited)) {
                        sleep(100);
                        // Time is counted only while the splash is active, so a touch during a
                        // sleep stops the loop without adding that round.
                        if (_isActive) {
                            waited += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    Log.d(TAG ,e.getMessage());
                } finally {
                    // In finally, so MainActivity is started even if the sleep is interrupted, but
                    // not by a splash that was left or recreated.
                    if (!_isDestroyed) {
                        Intent mainActivity = new Intent(SplashActivity.this, MainActivity.class);

                        // The pages are copied into a new ArrayList, which is Serializable, for
                        // the intent extra.
                        mainActivity.putExtra("pages_list", new ArrayList<>(modelsLists));
                        mainActivity.putExtra("application_name", appName);
                        startActivity(mainActivity);

                        // Finishing the splash means Back from MainActivity does not return here.
                        finish();
                    }

                }
            }
        };
        splashTread.start();
    }

    @Override
    public void onDestroy() {
        _isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press ends the wait, and every touch event is reported as consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            _isActive = false;
        }
        return true;
    }


    /**
     * Reads the whole asset with a single read into a buffer sized by available(), and decodes it
     * as UTF-8. Returns null if opening or reading throws IOException.
     */
    public String loadJSONFromAsset(String name) {
        String json = null;
        try {
            InputStream is = getAssets().open(name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
