/*
 * Shows a scrollable list whose first row is a "get all skins" button costing 50 coins, followed
 * by one row per skin. Each skin row is unlocked only when its image name is already in the
 * CreateLinkUtils created-link list and the adapter was built for the first fragment. Otherwise
 * the row is dimmed and shows an unlock price. The coin balance is read and written through
 * SharedPreferencesFile, and the MainActivity counter is refreshed after each spend. Because row 0
 * is the button, every skin lookup shifts the adapter position down by one through
 * checkRealPosition, and setLists must fill the list before rows are bound.
 */
package maps.minecraft.portvance.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import maps.minecraft.portvance.R;
import maps.minecraft.portvance.activities.LandingActivity;
import maps.minecraft.portvance.activities.MainActivity;
import maps.minecraft.portvance.activities.SkinPreviewActivity;
import maps.minecraft.portvance.model.CrossPromoOfferModel;
import maps.minecraft.portvance.model.SkinModel;
import maps.minecraft.portvance.utils.Constants;
import maps.minecraft.portvance.utils.CreateLinkUtils;
import maps.minecraft.portvance.utils.NoCoinsDialog;
import maps.minecraft.portvance.utils.SharedPreferencesFile;

public class MainActivityFragmentAdapter extends RecyclerView.Adapter<MainActivityFragmentAdapter.ViewHolder> implements Constants {

    private static final int ITEM_NATIVE = 14;
    private static final int ITEM_300_250 = 18;
    private static final int ITEM_CROSSPROMO = 20;
    /**
     * View-type code returned by getItemViewType for position 0; onCreateViewHolder inflates the
     * button layout for it and the skin row layout for every other type.
     */
    private static final int ITEM_BUTTON_GET_ALL_SKINS = 8;
    private List<CrossPromoOfferModel> mAppLinksList;

    private static final int EVERY_POSITIONS_NATIVE_SHOWS = 5;

    /**
     * Holds only the root view, so onBindViewHolder looks up each child with findViewById on every
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        ViewHolder(View v) {
            super(v);
            view = v;
        }
    }

    /**
     * When false, every skin row is drawn locked, even if its skin was already bought.
     */
    private boolean isFirstFragment;
    private int countDownloads;
    private Context context;
    /**
     * Created empty and never reassigned, so getItemCount never sees null; setLists only appends
     * to it.
     */
    private List<SkinModel> itemsList = new ArrayList<>();

    public MainActivityFragmentAdapter(Context context, boolean isFirst, List<CrossPromoOfferModel> mAppLinksList) {
        this.context = context;
        isFirstFragment = isFirst;
        this.mAppLinksList = mAppLinksList;
    }


    /**
     * Callback for a chosen skin; FirstFragment implements it to start a download.
     */
    public interface OnClickListener {
        void onClick(SkinModel itemList);
    }

    /**
     * Appends rather than replaces, so calling this twice with the same list shows every skin
     * twice; null is ignored, and the caller must notify the adapter afterwards.
     */
    public void setLists(List<SkinModel> itemsList) {
        if (itemsList != null)
            this.itemsList.addAll(itemsList);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v;
        if (viewType == ITEM_BUTTON_GET_ALL_SKINS) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.button_get_all_skins, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.skin_item_list, parent, false);
        }
        return new ViewHolder(v);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final @SuppressLint("RecyclerView") int position) {
        View view = holder.view;

        if (position == 0) {
            ((TextView) view.findViewById(R.id.price)).setText("50");

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Spends a fixed 50 coins before opening LandingActivity, e.g. a balance of 70
                    // becomes 20; a balance of 49 shows the no-coins dialog instead.
                    if (SharedPreferencesFile.getCoinsCount() >= 50) {
                        SharedPreferencesFile.setCoinsCount(SharedPreferencesFile.getCoinsCount() - 50);
                        MainActivity.coinsCount.setText(String.valueOf(SharedPreferencesFile.getCoinsCount()));
                        startActivity(v.getContext(), LandingActivity.class);
                    } else {
                        NoCoinsDialog.showDialog(view.getContext());
                    }
                }
            });
            view.findViewById(R.id.button_get_all_skins).setVisibility(View.GONE);
        } else {
            // Declared final because the click listener below captures them.
            final ImageView mainIcon = (ImageView) view.findViewById(R.id.icon_game_main);
            final LinearLayout downloadButton = (LinearLayout) view.findViewById(R.id.download_button);
            final TextView textDownload = (TextView) view.findViewById(R.id.text_button);

            // Unlocked rows get full opacity, the download label and no coin icon; the label text
            // is what the click handler later checks.
            if (CreateLinkUtils.getArrayCreatedLink().contains(itemsList.get(checkRealPosition(position)).getImgName()) && isFirstFragment) {
                view.findViewById(R.id.layout_lock).setVisibility(View.GONE);
                mainIcon.setAlpha(1.0f);
                textDownload.setText(R.string.download);
                downloadButton.setBackground(view.getResources().getDrawable(R.drawable.layout_bg_radius));
                view.findViewById(R.id.icon_coin_download).setVisibility(View.GONE);

            } else {
                // Locked rows are half transparent and read "unlock" plus the skin's price, e.g. a
                // price of 30 gives the unlock text followed by " 30".
                view.findViewById(R.id.layout_lock).setVisibility(View.VISIBLE);
                mainIcon.setAlpha(0.5f);
                downloadButton.setBackground(view.getResources().getDrawable(R.drawable.get_coins_bg));
                textDownload.setText(context.getResources().getString(R.string.text_unlock) + " " + itemsList.get(checkRealPosition(position)).getPrice());
                view.findViewById(R.id.icon_coin_download).setVisibility(View.VISIBLE);
            }

            final TextView itemText = (TextView) view.findViewById(R.id.item_text);
            String text = itemsList.get(checkRealPosition(position)).getItemText();
            // An empty text hides the label entirely, so rows without text take no space for it.
            if (!text.isEmpty()) {
                itemText.setVisibility(View.VISIBLE);
                itemText.setText(text);
            } else
                itemText.setVisibility(View.GONE);

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action is chosen from the button's current label: anything other than
                    // the download string means the skin is still locked and must be bought.
                    if (!textDownload.getText().toString().equals(view.getResources().getString(R.string.download))) {
                        // buySkin converts the adapter position itself
                        buySkin(position, view);
                    } else {

                        // Passes the skin's icon path, link URL and image name to the preview
                        // screen as string extras.
                        Intent skinPreviewActivity = new Intent(context, SkinPreviewActivity.class);
                        skinPreviewActivity.putExtra("imageUrl", itemsList.get(checkRealPosition(position)).getIconPath());
                        skinPreviewActivity.putExtra("linkUrl", itemsList.get(checkRealPosition(position)).getLinkUrl());
                        skinPreviewActivity.putExtra("imageName", itemsList.get(checkRealPosition(position)).getImgName());
                        context.startActivity(skinPreviewActivity);
                        countDownloads++;
                        if ((countDownloads % 2) == 0) {
                        }
                    }
                }
            });
            // Loads the icon asynchronously with the display options from Constants; this runs for
            // both locked and unlocked rows.
            ImageLoader.getInstance().displayImage(itemsList.get(checkRealPosition(position)).getIconPath(), mainIcon, optionsCustomProgress);
        }
    }

    // Adapter position 0 holds the "get all skins" button, so items are shifted by one
    private int checkRealPosition(int position) {
        return position - 1;
    }

    /**
     * Buying records the image name as created, deducts the price, rebinds all rows so this one
     * now shows the download label, then saves the created-link list. For example, with a price of
     * 30 and a balance of 100, the balance becomes 70.
     */
    private void buySkin(int position, View view) {
        final int price = itemsList.get(checkRealPosition(position)).getPrice();
        if (SharedPreferencesFile.getCoinsCount() >= price) {
            CreateLinkUtils.addArrayCreatedLink(itemsList.get(checkRealPosition(position)).getImgName());
            SharedPreferencesFile.setCoinsCount(SharedPreferencesFile.getCoinsCount() - price);
            MainActivity.coinsCount.setText(String.valueOf(SharedPreferencesFile.getCoinsCount()));
            notifyDataSetChanged();
            CreateLinkUtils.saveCreatedLink();
        } else {
            NoCoinsDialog.showDialog(view.getContext());
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is not an Activity.
     */
    private static void startActivity(Context activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public long getItemId(int i) {
        // The ID is simply the adapter position, so it follows the row's place in the list rather
        // than the skin in it.
        return i;
    }

    @Override
    public int getItemCount() {
        if (itemsList != null) {
            // One extra row for the button at position 0, e.g. 10 skins give 11 rows.
            return itemsList.size() + 1;
        } else {
            return 0;
        }
    }

    private int checkItemsCount() {
        int position = 1;
        int i = 0;
        while (i <= itemsList.size()) {
            if (position != 2 && position % EVERY_POSITIONS_NATIVE_SHOWS != 0) i++;
            position++;
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_BUTTON_GET_ALL_SKINS;
        }
        // Every row after the first falls back to the default type, which onCreateViewHolder maps
        // to the skin row layout.
        return super.getItemViewType(position);
    }
}
