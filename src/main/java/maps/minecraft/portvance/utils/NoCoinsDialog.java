/*
 * Shows a modal alert with the not-enough-coins message. Its OK button has no listener, so tapping
 * it only dismisses the dialog.
 */
package maps.minecraft.portvance.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import maps.minecraft.portvance.R;

public class NoCoinsDialog {

    public static void showDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.no_coins)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
