/*
 * Hosts the first page of skins in a vertical RecyclerView backed by MainActivityFragmentAdapter,
 * built with the first-fragment flag set so that bought skins show as downloadable. The skin and
 * promo lists arrive through the constructor. The instance is retained so those fields survive
 * configuration changes. While the view exists, a Handler loop rebinds the list every 30 seconds.
 * onClick downloads a chosen skin with ImageDownloader when a connection is available, or shows a
 * toast when it is not.
 */
package maps.minecraft.portvance.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import maps.minecraft.portvance.R;
import maps.minecraft.portvance.adapters.MainActivityFragmentAdapter;
import maps.minecraft.portvance.model.CrossPromoOfferModel;
import maps.minecraft.portvance.model.SkinModel;
import maps.minecraft.portvance.utils.CheckInternetConnection;
import maps.minecraft.portvance.utils.DividerItemDecoration;
import maps.minecraft.portvance.utils.ImageDownloader;

@SuppressLint("ValidFragment")
public class FirstFragment extends Fragment implements MainActivityFragmentAdapter.OnClickListener {

    private List<SkinModel> allSkinList;
    private RecyclerView recyclerView;
    private MainActivityFragmentAdapter mainActivityFragmentAdapter;
    private List<CrossPromoOfferModel> mAppLinksList;
    private Handler mHandler;
    /**
     * Refresh period in milliseconds, i.e. 30 seconds.
     */
    private final int mHandlerInterval = 30000;

    @SuppressLint("ValidFragment")
    public FirstFragment(List<SkinModel> allSkinList, List<CrossPromoOfferModel> mAppLinksList) {
        this.allSkinList = allSkinList;
        this.mAppLinksList = mAppLinksList;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its constructor-supplied lists when the activity is recreated,
        // since the fragment cannot be rebuilt without arguments.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_project_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A fresh adapter is made each time the view is created, so the appending setLists call
        // below does not duplicate skins when the view is rebuilt.
        mainActivityFragmentAdapter = new MainActivityFragmentAdapter(getActivity(), true, mAppLinksList);
        recyclerView.setAdapter(mainActivityFragmentAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
        mainActivityFragmentAdapter.setLists(allSkinList);
        mainActivityFragmentAdapter.notifyDataSetChanged();

        createUpdater();

        return view;
    }

    // Refreshes the list periodically
    private void createUpdater() {
        // The runnable posts itself again each time it runs, so rows rebind every 30 seconds and
        // pick up unlock-state changes, until onDestroyView removes it.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mainActivityFragmentAdapter.notifyDataSetChanged();
                mHandler.postDelayed(this, mHandlerInterval);
            }
        }, mHandlerInterval);
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message on this handler, ending the
        // refresh loop before the adapter's views go away.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(SkinModel skinModel) {
        // With no connection, only an error toast is shown and nothing is downloaded.
        if (CheckInternetConnection.internetEnabled(getActivity())) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // The skin's link URL is given both to the constructor and as the execute argument,
            // together with its image name.
            ImageDownloader downloader = new ImageDownloader(getActivity(), skinModel.getLinkUrl(), skinModel.getImgName());
            downloader.execute(skinModel.getLinkUrl());
        } else {
            Toast toastInetError = Toast.makeText(getActivity(), getActivity().getString(R.string.internet_error), Toast.LENGTH_SHORT);
            toastInetError.show();
        }
    }
}
