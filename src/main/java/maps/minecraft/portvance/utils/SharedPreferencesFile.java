/*
 * Holds the app's private preferences in a static field that CreateLinkUtils also reads.
 * initSharedReferences must run before any other call, because the field is null until then.
 */
package maps.minecraft.portvance.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The coin balance, kept in the app's SharedPreferences; a new user has 0 coins.
 */
public class SharedPreferencesFile {

    private static final String COINS_COUNT = "coins_count";
    static SharedPreferences sharedPreferences;

    public static void initSharedReferences(Context context) {
        sharedPreferences = context.getSharedPreferences("portvance", Context.MODE_PRIVATE);
    }

    public static int getCoinsCount() {
        return sharedPreferences.getInt(COINS_COUNT, 0);
    }

    public static void setCoinsCount(int coinsCount) {
        // apply updates the in-memory value at once and writes it to disk later.
        sharedPreferences.edit().putInt(COINS_COUNT, coinsCount).apply();
    }
}
