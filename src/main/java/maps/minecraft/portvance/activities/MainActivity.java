/*
 * Builds the main tabbed screen from the page list and app name passed in the launching intent,
 * with one fragment per page in a ViewPager tied to a TabLayout. During creation it fills a static
 * map of analytics parameters, starts an asynchronous JSON request whose non-null result replaces
 * jsonObject, and shows the stored coin count. The static fields current and fragmentNumber follow
 * the visible page, and SkinPreviewActivity reads current as its title.
 */
package maps.minecraft.portvance.activities;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import maps.minecraft.portvance.R;
import maps.minecraft.portvance.fragments.FirstFragment;
import maps.minecraft.portvance.model.CrossPromoOfferModel;
import maps.minecraft.portvance.model.PagesModel;
import maps.minecraft.portvance.utils.Constants;
import maps.minecraft.portvance.utils.CreateLinkUtils;
import maps.minecraft.portvance.utils.SharedPreferencesFile;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements Constants {

    private TabLayout tabLayout;
    private String local;
    /**
     * Title of the page last reported by the pager listener; it is null until that listener runs.
     */
    public static String current;
    public static TextView coinsCount;
    public static TabFragmentPagerAdapter adapter;
    private ViewPager pager;
    private List<PagesModel> pagesModelList;
    private List<CrossPromoOfferModel> mAppLinksList;
    private String appName;
    /**
     * One-based number of the current page, so position 0 gives 1.
     */
    public static int fragmentNumber;
    /**
     * Starts as an empty object and is replaced only when the request below returns a non-null
     * object.
     */
    private JSONObject jsonObject = new JSONObject();
    private FrameLayout appBarLayout;
    private static HashMap<String, String> analyticsParams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The preferences are initialised before the coin count is read further down.
        SharedPreferencesFile.initSharedReferences(this);
        local = Locale.getDefault().getLanguage();
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        appBarLayout = (FrameLayout) findViewById(R.id.appBarLayout);
        AQuery aqCollection = new AQuery(this);
        // The request runs asynchronously, so onCreate goes on at once. A failed request leaves
        // jsonObject at its empty default.
        aqCollection.ajax("http://www.promo-host.example/promo/cros.json", JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                if (object != null) {
                    jsonObject = object;
                }
            }
        });
        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(myToolbar);


        // The static map is filled here; getAnalyticsParams returns null until some instance has
        // run this.
        setParams();

        coinsCount = (TextView) findViewById(R.id.coins_count);
        coinsCount.setText(String.valueOf(SharedPreferencesFile.getCoinsCount()));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // This is the ArrayList copy that SplashActivity puts under "pages_list". Without
            // extras, pagesModelList and appName stay null.
            pagesModelList = (List<PagesModel>) bundle.getSerializable("pages_list");
            appName = bundle.getString("application_name");
        }

        getSupportActionBar().setTitle(appName);
        createAdapter();
        sendConversion();
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getLayoutParams();
        // With one page or none, the tab strip is hidden and the bar uses exit-until-collapsed.
        // With two or more pages, the tabs show and the bar scrolls away and comes back on any
        // downward scroll.
        if (pagesModelList.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);

        } else {
            tabLayout.setVisibility(View.VISIBLE);
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);

        }
        appBarLayout.setLayoutParams(params);

    }

    /**
     * Shared static map that setParams replaces each time it runs.
     */
    public static HashMap<String, String> getAnalyticsParams() {
        return analyticsParams;
    }

    public void setParams() {
        // A new map is built on every call, so earlier entries are dropped rather than merged.
        analyticsParams = new HashMap<>();
        analyticsParams.put("aff", getString(R.string.aff_id));
        analyticsParams.put("pub", getString(R.string.user_id));
        analyticsParams.put("app", getString(R.string.app_key));
        analyticsParams.put("market", getString(R.string.market));
        analyticsParams.put("created_date", getString(R.string.created_date)
        );
    }

    private void createAdapter() {
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one attached, so moving between
        // nearby tabs does not rebuild their views.
        pager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Both callbacks set the same state: position is zero-based and fragmentNumber is
                // one-based.
                fragmentNumber = position + 1;
                current = adapter.getTitlePage(position);
            }

            @Override
            public void onPageSelected(int position) {
                fragmentNumber = position + 1;
                current = adapter.getTitlePage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Creates the tabs from getPageTitle and keeps them in step with the pager's selection.
        tabLayout.setupWithViewPager(pager);


    }

    @Override
    public void onStart() {
        super.onStart();
        // Initialisation is repeated on every start as well as in onCreate, and then the
        // created-link map is initialised.
        SharedPreferencesFile.initSharedReferences(this);
        CreateLinkUtils.initMapCreatedLink();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void sendConversion() {
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call makes a new fragment from that page's skin list together with
            // mAppLinksList as it stands.
            return new FirstFragment(pagesModelList.get(position).getSkinModelList(), mAppLinksList);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTitlePage(position);
        }


        /**
         * Gives the page name at that index; an index outside the list throws
         * IndexOutOfBoundsException.
         */
        public String getTitlePage(int position) {

            return pagesModelList.get(position).getPageName();
        }


        @Override
        public int getCount() {
            return pagesModelList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every item as changed whenever notifyDataSetChanged runs, so the
            // pager rebuilds its pages instead of keeping them.
            return POSITION_NONE;
        }
    }
}
