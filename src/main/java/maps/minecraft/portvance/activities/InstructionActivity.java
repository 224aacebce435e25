/*
 * Shows the instruction screen with a toolbar used as the action bar, titled from a string
 * resource and showing an up arrow.
 */
package maps.minecraft.portvance.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import maps.minecraft.portvance.R;

public class InstructionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_istruction);
        Toolbar instToolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(instToolbar);
        getSupportActionBar().setTitle(getString(R.string.instruction_text_header));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the up arrow included, leaves the screen through the back path, and the
        // superclass result is still returned.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
