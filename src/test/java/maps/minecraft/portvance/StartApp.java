/*
 * Prints the main screen as text instead of asserting on it. It reuses AppTest's openMain, row and
 * text helpers, lists the tabs marking the selected one, then prints the get-all-skins row and
 * each skin row of the first page.
 */
package maps.minecraft.portvance;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import maps.minecraft.portvance.activities.MainActivity;

import static maps.minecraft.portvance.AppTest.row;
import static maps.minecraft.portvance.AppTest.text;

/**
 * The README's start command, not a test: SplashActivity launched in Robolectric, carried on to
 * MainActivity, and what the main screen shows printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = AppTest.openMain();
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        System.out.println("Coins: " + text(main, R.id.coins_count));
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (open)" : ""));
        }
        System.out.println("Row: " + main.getString(R.string.get_all_skins) + " | " + text(row(main, 0, 0), R.id.price));
        // The row's parent is the list itself, whose adapter gives the row count.
        int rows = ((RecyclerView) row(main, 0, 0).getParent()).getAdapter().getItemCount();
        // Counting starts at 1 because row 0 is the get-all-skins row, which is printed above with
        // its price.
        for (int i = 1; i < rows; i++) {
            View row = row(main, 0, i);
            System.out.println("Row: " + text(row, R.id.item_text) + " | " + text(row, R.id.text_button));
        }
    }
}
