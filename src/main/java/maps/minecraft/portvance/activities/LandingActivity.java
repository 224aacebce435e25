/*
 * Shows a toolbar with a title from resources and an up arrow that acts like Back, which closes
 * the screen.
 */
package maps.minecraft.portvance.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import maps.minecraft.portvance.R;

/**
 * Opened by the "get all skins" row once it has taken its 50 coins.
 */
public class LandingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        // The toolbar has to be installed as the action bar first, because getSupportActionBar
        // returns null until then and the next two lines depend on it.
        setSupportActionBar((Toolbar) findViewById(R.id.my_awesome_toolbar));
        getSupportActionBar().setTitle(getString(R.string.landing_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true consumes the home id, so the superclass does not handle it again.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
