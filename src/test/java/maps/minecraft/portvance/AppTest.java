/*
 * Robolectric tests that drive the app the way a user would. openMain carries the splash on to the
 * main screen, row and text read what lists and labels show, and the other helpers set coins,
 * build previews and wait for toasts. The balance and the unlocked names live in
 * SharedPreferences, so they persist across openMain calls within one test. waitFor idles the main
 * looper between polls to bring asynchronous work such as the splash wait, image loading and
 * downloads to an end.
 */
package maps.minecraft.portvance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.function.Supplier;

import maps.minecraft.portvance.activities.InstructionActivity;
import maps.minecraft.portvance.activities.LandingActivity;
import maps.minecraft.portvance.activities.MainActivity;
import maps.minecraft.portvance.activities.SkinPreviewActivity;
import maps.minecraft.portvance.activities.SplashActivity;
import maps.minecraft.portvance.utils.SharedPreferencesFile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** The app as a user starts it: the splash screen, a touch to end its wait, the main screen it opens. */
    static MainActivity openMain() throws InterruptedException {
        // setup runs create, start and resume, so the splash is fully shown before it is touched.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The started intent is polled rather than read once, because the next screen may be
        // started from a posted task.
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static <T> T waitFor(Supplier<T> done) throws InterruptedException {
        // Up to 500 polls 10 ms apart, about five seconds plus the looper work, before the test
        // fails with timed out.
        for (int i = 0; i < 500; i++) {
            // Idling runs every task already posted to the main thread, such as AsyncTask results
            // or image-loader callbacks, so each poll can see the new state.
            shadowOf(Looper.getMainLooper()).idle();
            T result = done.get();
            // A result counts when it is non-null and not Boolean.FALSE, so a supplier may return
            // either an object or a boolean condition. For example, a null toast text keeps the
            // polling going.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The row at this adapter position of this page's skin list. */
    static View row(MainActivity main, int page, int position) {
        // Idling first lets pending adapter updates and layout finish; otherwise the view holder
        // lookup could miss a fresh row.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.recyclerView);
        // A position that is not laid out gives no holder, and the test then stops with a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void setCoins(int coins) {
        // Initialising here lets a test write the balance before any screen has run, into the same
        // preferences the app reads later.
        SharedPreferencesFile.initSharedReferences(RuntimeEnvironment.getApplication());
        SharedPreferencesFile.setCoinsCount(coins);
    }

    private static void assertNoCoinsDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Not enough coins.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Dismissing it keeps a later getLatestDialog check from finding this old dialog.
        dialog.dismiss();
    }

    private static SkinPreviewActivity preview(String link, String imageName) {
        // The same link serves as both the shown image and the downloaded file, so the preview and
        // the saved bytes come from one source.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinPreviewActivity.class)
                .putExtra("imageUrl", link).putExtra("linkUrl", link).putExtra("imageName", imageName);
        return Robolectric.buildActivity(SkinPreviewActivity.class, intent).setup().get();
    }

    private static File downloaded(String imageName) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageName);
    }

    private static String clickDownload(SkinPreviewActivity preview) throws InterruptedException {
        // Clearing earlier toasts means waitFor returns only the message caused by this click.
        ShadowToast.reset();
        preview.findViewById(R.id.btn_download).performClick();
        return waitFor(ShadowToast::getTextOfLatestToast);
    }

    @Test
    public void splashOpensMainScreenWithThePagesOfJson() throws Exception {
        MainActivity main = openMain();
        assertEquals("Portvance Skins", main.getSupportActionBar().getTitle());
        // No coins were set, so the balance shows the default 0.
        assertEquals("0", text(main, R.id.coins_count));
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Heroes", tabs.getTabAt(0).getText());
        assertEquals("Mages", tabs.getTabAt(1).getText());
        // Row 0 of the first page is the get-all-skins row, which shows its 50-coin price instead
        // of a skin.
        assertEquals("50", text(row(main, 0, 0), R.id.price));
        assertEquals("Red knight", text(row(main, 0, 1), R.id.item_text));
        // Skins on the first page show Unlock 0 and those on the second show Unlock 15, so each
        // page carries its own price.
        assertEquals("Unlock 0", text(row(main, 0, 1), R.id.text_button));
        assertEquals(View.GONE, row(main, 0, 2).findViewById(R.id.item_text).getVisibility());
        assertEquals("Unlock 15", text(row(main, 1, 2), R.id.text_button));
    }

    @Test
    public void splashLeftOrRotatedOpensOneMainScreenWhoseRefreshStopsWhenLeft() throws Exception {
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        Robolectric.buildActivity(SplashActivity.class).setup().recreate();
        // Sleeping 3.5 s of real time lets any timed start from either splash fire.
        Thread.sleep(3500);
        Intent next = shadowOf(left.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only one MainActivity start may be recorded; a second intent would mean a duplicate main
        // screen.
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // A rotated main screen, then left, keeps no 30-second row refresh waiting.
        Robolectric.buildActivity(MainActivity.class, next).setup().recreate().recreate().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // No scheduled task left on the main looper means every destroyed instance dropped its
        // pending refresh.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void deviceLanguagePicksTheNamesElseEnglish() throws Exception {
        // Each case holds a language code and the expected title, first tab and second skin text.
        // "fr" has no keys of its own and falls back to English.
        String[][] cases = {{"ru", "Скины Портванс", "Герои", "Красный рыцарь"},
                {"es", "Skins de Portvance", "Héroes", "Caballero rojo"},
                {"pt", "Skins do Portvance", "Heróis", "Cavaleiro vermelho"},
                {"fr", "Portvance Skins", "Heroes", "Red knight"}};
        Locale before = Locale.getDefault();
        try {
            for (String[] c : cases) {
                Locale.setDefault(new Locale(c[0]));
                MainActivity main = openMain();
                assertEquals(c[1], main.getSupportActionBar().getTitle());
                assertEquals(c[2], ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(0).getText());
                assertEquals(c[3], text(row(main, 0, 1), R.id.item_text));
            }
        } finally {
            // Restoring the locale in finally keeps a failing case from changing the language of
            // later tests.
            Locale.setDefault(before);
        }
    }

    @Test
    public void unlockingASkinTakesItsPriceElseShowsTheNoCoinsDialog() throws Exception {
        // 20 coins cover one 15-coin unlock but not a second one.
        setCoins(20);
        MainActivity main = openMain();
        View mage = row(main, 1, 1);
        assertEquals("Unlock 15", text(mage, R.id.text_button));
        assertEquals(0.5f, mage.findViewById(R.id.icon_game_main).getAlpha(), 0);
        assertEquals(View.VISIBLE, mage.findViewById(R.id.icon_coin_download).getVisibility());

        mage.findViewById(R.id.download_button).performClick();
        // 20 - 15 leaves 5, and the button changes to Download.
        assertEquals("5", text(main, R.id.coins_count));
        assertEquals("Download", text(row(main, 1, 1), R.id.text_button));

        row(main, 1, 2).findViewById(R.id.download_button).performClick();
        // With 5 coins the next 15-coin skin raises the dialog, and nothing is charged or
        // unlocked.
        assertNoCoinsDialog();
        assertEquals("5", text(main, R.id.coins_count));
        assertEquals("Unlock 15", text(row(main, 1, 2), R.id.text_button));

        // A fresh main screen reads the saved balance and the unlocked names, which proves both
        // were stored.
        MainActivity restarted = openMain();
        assertEquals("5", text(restarted, R.id.coins_count));
        assertEquals("Download", text(row(restarted, 1, 1), R.id.text_button));
    }

    @Test
    public void getAllSkinsTakesFiftyCoinsAndOpensLandingElseShowsTheNoCoinsDialog() throws Exception {
        setCoins(49);
        MainActivity main = openMain();
        row(main, 0, 0).performClick();
        assertNoCoinsDialog();
        assertEquals("49", text(main, R.id.coins_count));
        assertNull(shadowOf(main).getNextStartedActivity());

        // The balance is written straight to preferences while the screen is open, so the click
        // must read it at that moment: 60 - 50 leaves 10.
        SharedPreferencesFile.setCoinsCount(60);
        row(main, 0, 0).performClick();
        assertEquals("10", text(main, R.id.coins_count));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, next).setup().get();
        assertEquals("All skins", landing.getSupportActionBar().getTitle());
        shadowOf(landing).clickMenuItem(android.R.id.home);
        assertTrue(landing.isFinishing());
    }

    @Test
    public void downloadButtonOfAnUnlockedSkinOpensItsPreview() throws Exception {
        MainActivity main = openMain();
        // The first click unlocks this 0-coin skin, and the second opens its preview.
        row(main, 0, 1).findViewById(R.id.download_button).performClick();
        row(main, 0, 1).findViewById(R.id.download_button).performClick();
        SkinPreviewActivity preview = Robolectric.buildActivity(SkinPreviewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Heroes", preview.getSupportActionBar().getTitle());
        assertEquals("red_knight", text(preview, R.id.txt_skin_name));
        ImageView image = preview.findViewById(R.id.skin_image);
        // The image loads asynchronously, so the test waits until the view holds a bitmap
        // drawable.
        Bitmap shown = waitFor(() -> image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null);
        // The first pixel must equal the asset's colour value, which shows the real file was
        // loaded.
        assertEquals(0xFFD32F2F, shown.getPixel(0, 0));
    }

    @Test
    public void downloadSavesTheSkinFileAndOpensTheInstructionsElseSaysWhy() throws Exception {
        // The asset's bytes are read so each saved file can be compared byte for byte.
        byte[] skin = RuntimeEnvironment.getApplication().getAssets().open("skins/red_knight.png").readAllBytes();
        SkinPreviewActivity preview = preview("assets://skins/red_knight.png", "red_knight.png");
        assertEquals("Skin saved to " + downloaded("red_knight.png").getPath(), clickDownload(preview));
        assertEquals(InstructionActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(skin, Files.readAllBytes(downloaded("red_knight.png").toPath()));

        // Port 0 lets the system choose a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/skin.png", exchange -> {
            exchange.sendResponseHeaders(200, skin.length);
            exchange.getResponseBody().write(skin);
            exchange.close();
        });
        server.start();
        try {
            clickDownload(preview("http://127.0.0.1:" + server.getAddress().getPort() + "/skin.png", "served.png"));
        } finally {
            server.stop(0);
        }
        assertArrayEquals(skin, Files.readAllBytes(downloaded("served.png").toPath()));

        // A missing asset makes the copy fail, so the message is the failure toast and no file is
        // left.
        assertEquals("Download failed.", clickDownload(preview("assets://skins/missing.png", "missing.png")));
        assertFalse(downloaded("missing.png").exists());

        SkinPreviewActivity offline = preview("assets://skins/red_knight.png", "offline.png");
        shadowOf(offline.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("No internet connection.", clickDownload(offline));
        assertFalse(downloaded("offline.png").exists());
    }

    @Test
    public void createSkinOpensTheSkinEditorInTheStoreAndUpCloses() {
        SkinPreviewActivity preview = preview("assets://skins/red_knight.png", "red_knight.png");
        preview.findViewById(R.id.button_create_skin).performClick();
        Intent market = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=skin.editor.minecraftpe"), market.getData());
        shadowOf(preview).clickMenuItem(android.R.id.home);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void instructionScreenTellsHowToInstallAndUpCloses() {
        InstructionActivity instruction = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        assertEquals("How to install a skin", instruction.getSupportActionBar().getTitle());
        shadowOf(instruction).clickMenuItem(android.R.id.home);
        assertTrue(instruction.isFinishing());
    }
}
