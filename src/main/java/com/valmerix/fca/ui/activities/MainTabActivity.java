/*
 * Runs the app's three-page tabbed home screen, with an orders page first, an account page last,
 * and a middle page chosen from saved preferences. It also starts an update service when a remote
 * version differs from the installed one, and shows a notification-count badge. onCreate attaches
 * a Firebase listener, wires the two badge icons, reads the "from" extra and applies the saved
 * language. onResume registers with EventBus and a broadcast receiver, and refreshes the badge. On
 * its first run only, it also builds the pager and picks the starting tab from "from". onPause
 * undoes both registrations, so they stay paired across every pause and resume cycle. A
 * StatusModel event tagged "change_lang_main" saves the language and restarts the activity.
 */
package com.valmerix.fca.ui.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.interfaces.TabChangeListener;
import com.valmerix.fca.model.AppVersionModel;
import com.valmerix.fca.model.StatusModel;
import com.valmerix.fca.services.UpdateAppService;
import com.valmerix.fca.ui.fragments.AccountFragment;
import com.valmerix.fca.ui.fragments.EataFragment;
import com.valmerix.fca.ui.fragments.HowItWorkFragment;
import com.valmerix.fca.ui.fragments.OrdersFragment;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainTabActivity extends AppCompatActivity implements OrdersFragment.OnFragmentInteractionListener, AccountFragment.OnFragmentInteractionListener, EataFragment.OnFragmentInteractionListener {
    public static String TAG = MainTabActivity.class.getSimpleName();
    public static int CURRENT_TAB = 0;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private View actionBarView;
    private ViewPagerAdapter adapter;
    private ViewPager viewPager;
    Dialog dialog;
    public static boolean onTabChange = false;
    /**
     * Starts as "" and is set from the launching intent's "from" extra. onCreate turns a missing
     * extra back into "", so it is never null after onCreate.
     */
    private String from = "";
    private String check_lang;
    /**
     * onResume runs on every return to the screen, but the pager and tabs must be built once per
     * instance; this flag records that they have been built.
     */
    private boolean isViewAdded = false;
    private TextView new_notifications, eata;
    private ImageView noti_badge, hiw_badge;
    private NotificationReceiver notificationReceiver;
    private int count = 0;
    boolean doubleBackToExitPressedOnce = false;
    FirebaseDatabase database;
    private DatabaseReference myRef;
    /**
     * Kept in a field so onDestroy can detach exactly this listener from myRef.
     */
    private ValueEventListener versionListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);

        database = FirebaseDatabase.getInstance();

        // Read from the database
        myRef = database.getReference("EATA-ANDROID");
        myRef.addValueEventListener(versionListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                AppVersionModel value = dataSnapshot.getValue(AppVersionModel.class);
                Log.d(TAG, "Value is: " + value);

                // Any exception in this block is caught and ignored. That includes the case where
                // the node holds no data, so value is null and no update service is started.
                try {
                    PackageInfo pInfo = MainTabActivity.this.getPackageManager().getPackageInfo(MainTabActivity.this.getPackageName(), 0);
                    String version = pInfo.versionName;
                    // Only equality is tested, case-insensitively. For example, installed "1.2"
                    // with remote "1.3" starts the service, and so does installed "1.3" with
                    // remote "1.2"; "1.2" with "1.2" does nothing.
                    if (!version.equalsIgnoreCase(value.getVersion())) {
                        Intent intent = new Intent(MainTabActivity.this, UpdateAppService.class);
                        intent.putExtra("url", value.getUrl());
                        intent.putExtra("mode", value.getMode());
                        intent.putExtra("updates", value.getUpdates());
                        intent.putExtra("chinese", value.getChinese());

                        MainTabActivity.this.startService(intent);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "Failed to read value.", error.toException());
            }
        });

        eata = (TextView) findViewById(R.id.eata);
        new_notifications = (TextView) findViewById(R.id.new_notifications);
        noti_badge = (ImageView) findViewById(R.id.noti_badge);
        // Tapping the bell badge opens the notification list; the count text itself is refreshed
        // in onResume and by NotificationReceiver.
        noti_badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainTabActivity.this, NotificationActivity.class);
                startActivity(intent);
            }
        });

        hiw_badge = (ImageView) findViewById(R.id.hiw_badge);
        hiw_badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainTabActivity.this,HowItWorksActivity.class);
                startActivityForResult(intent,11);
            }
        });

        dialog = new Dialog(this);
        notificationReceiver = new NotificationReceiver();

        // When the extra is absent, getStringExtra yields null. The null check below replaces it
        // with "", so the later calls to from.equalsIgnoreCase in setupViewPager do not throw.
        try {
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (from == null)
            from = "";

        // A saved language of "chinese" in any case selects the "Zh" locale and the Chinese title.
        // Any other value, including the "" default, selects English. This runs in onCreate,
        // before onResume builds the tabs, so the getString tab titles load in the chosen
        // language.
        String language = PreferenceConnector.getInstance(this).loadSavedPreferences("language", "");
        if (language.equalsIgnoreCase("chinese")) {
            String languageToLoad = "Zh";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            eata.setText("易达");
        } else {
            String languageToLoad = "en";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            eata.setText("EATA");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register calls in onResume; both must be undone here, because onResume
        // registers again on every resume.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(notificationReceiver);
    }

    @Override
    protected void onDestroy() {
        // The anonymous Firebase listener captures this activity, so it is detached here to stop
        // further callbacks after destruction.
        if (myRef != null && versionListener != null) {
            myRef.removeEventListener(versionListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // NotificationReceiver listens for this action string and re-reads the badge count while
        // the activity is resumed.
        IntentFilter intentFilter = new IntentFilter("com.pycitup.BroadcastReceiver");
        registerReceiver(notificationReceiver, intentFilter);

        // The count comes from the "noti_count" preference. 0 hides the text, and for example 3
        // shows "3".
        if (PreferenceConnector.getInstance(this).loadSavedPreferences("noti_count", 0) == 0) {
            new_notifications.setVisibility(View.GONE);
        } else {
            new_notifications.setVisibility(View.VISIBLE);
            new_notifications.setText(PreferenceConnector.getInstance(this).loadSavedPreferences("noti_count", 0) + "");
        }

        if (!isViewAdded) {
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            // Only three pages are ever added, so a limit of 3 keeps every page's fragment alive
            // instead of destroying it when off screen.
            viewPager.setOffscreenPageLimit(3);
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setBackgroundColor(getResources().getColor(R.color.tab_bg));
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.title));
            tabLayout.setTabTextColors(getResources().getColorStateList(R.color.tab_text_color));

            // Maps the caller to a starting page. "account", "account_cashout", "chen" and "acc"
            // open page 2. "courier", "verify", "verify_order" and "order" open page 0. Anything
            // else, including "", opens the middle page 1. "account" and "verify" also show a
            // message, and "acc" cancels the dialog.
            if (from != null && from.equalsIgnoreCase("account")) {
                viewPager.setCurrentItem(2);
                Utils.ShowSuccessMessage(getString(R.string.user_mode_change), this);
            } else if (from != null && from.equalsIgnoreCase("account_cashout")) {
                viewPager.setCurrentItem(2);
            } else if (from != null && from.equalsIgnoreCase("courier")) {
                viewPager.setCurrentItem(0);
            } else if (from != null && from.equalsIgnoreCase("chen")) {
                viewPager.setCurrentItem(2);
            }
            else if (from != null && from.equalsIgnoreCase("verify")) {
                Utils.showSuccessErrorMessage(getString(R.string.success), getString(R.string.modi_msg), getString(R.string.ok), this);
                viewPager.setCurrentItem(0);
            }
            else if (from != null && from.equalsIgnoreCase("verify_order")) {
                viewPager.setCurrentItem(0);
            }
            else if (from != null && from.equalsIgnoreCase("acc")) {
                viewPager.setCurrentItem(2);
                dialog.cancel();
            }
            else if (from != null && from.equalsIgnoreCase("order")) {
                viewPager.setCurrentItem(0);
            }
            else {
                viewPager.setCurrentItem(1);
            }


            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                    tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                    // For a FragmentPagerAdapter, instantiateItem returns the fragment already
                    // attached at that position, so the live page is notified. Every page fragment
                    // must implement TabChangeListener, or this cast throws.
                    TabChangeListener fragment = (TabChangeListener) adapter.instantiateItem(viewPager, tab.getPosition());
                    if (fragment != null) {
                        fragment.onChangeTab(tab.getPosition());
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Must run after setupWithViewPager, because the tab views whose text it restyles
            // exist only from then on.
            changeTabsFont();
            isViewAdded = true;

        }

    }

    private static String makeFragmentName(int viewPagerId, int index) {
        return "android:switcher:" + viewPagerId + ":" + index;
    }

    /**
     * Adds Orders at index 0, then the middle page, then Account. The middle page is
     * HowItWorkFragment for a guest. It is EataFragment when the "choose" preference is empty,
     * which also hides the notification badge. Otherwise it is EataFragment when from is "linked"
     * or "eata", and HowItWorkFragment in every other case. If a preference read throws, the
     * middle page is skipped and Account becomes index 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OrdersFragment(), getString(R.string.orders));
        try {
            if (PreferenceConnector.getInstance(this).loadSavedPreferences("logged_in_as", "").equalsIgnoreCase("guest")) {
                adapter.addFragment(new HowItWorkFragment(), getString(com.wang.avi.R.string.app_name));
            } else {
                if (PreferenceConnector.getInstance(this).loadSavedPreferences("choose", "").equalsIgnoreCase("")) {
                    noti_badge.setVisibility(View.GONE);
                    new_notifications.setVisibility(View.GONE);
                    adapter.addFragment(new EataFragment(), getString(com.wang.avi.R.string.app_name));

                } else {
                    if (from.equalsIgnoreCase("linked"))
                        adapter.addFragment(new EataFragment(), getString(com.wang.avi.R.string.app_name));
                    else if(from.equalsIgnoreCase("eata"))
                        adapter.addFragment(new EataFragment(), getString(com.wang.avi.R.string.app_name));
                    else
                        adapter.addFragment(new HowItWorkFragment(), getString(com.wang.avi.R.string.app_name));

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.addFragment(new AccountFragment(), getString(R.string.accounts));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps pages and titles in two lists that addFragment fills together, so index i in one
     * always matches index i in the other. All pages must be added before the adapter is handed to
     * the pager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager rather than creating one.
            // FragmentPagerAdapter calls this only when no fragment is attached yet for that
            // position.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    public void changeLanguage() {
        // Sends the user id and check_lang to the change-language endpoint. The request is queued
        // under the tag "change_language_api_main".
        PostWebservice changeLanguageAPi = new PostWebservice(URLs.CHANGE_LANGUAGE, getValue(), MainTabActivity.this, "change_language_api_main", "Loading");
        ApplicationController.getInstance().addToRequestQueue(changeLanguageAPi.getStringRequest(), "change_language_api_main");
    }

    public Map<String, String> getValue() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""));
        params.put("language", check_lang);
        return params;
    }

    /**
     * The EventBus dispatches to this method by its onEvent name and parameter type. Only a
     * StatusModel whose from is "change_lang_main" is acted on. The language is saved before
     * refresh, so the new instance's onCreate applies it.
     */
    public void onEvent(StatusModel statusModel) {
        if (statusModel.getFrom().equalsIgnoreCase("change_lang_main")) {
            PreferenceConnector.getInstance(this).savePreferences("language", check_lang);
            refresh();
            dialog.cancel();


        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Sends the user to the device home screen and finishes, instead of returning to whichever
     * activity launched this one.
     */
    @Override
    public void onBackPressed() {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        finish();
    }

    /**
     * Relaunches with an empty "from", so the new instance re-reads the language and opens on the
     * middle page. Passing 0 and 0 to overridePendingTransition suppresses the transition
     * animation.
     */
    public void refresh() {
        Intent intent = new Intent(this, MainTabActivity.class);

        intent.putExtra("from", "");
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    private void changeTabsFont() {

        // The TabLayout's first child holds one view group per tab. Every TextView found inside
        // those groups gets the font, which is reloaded from assets for each TextView it finds.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // Font file lives in the assets folder; the name is case sensitive
                    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf");

                    ((TextView) tabViewChild).setTypeface(font, Typeface.NORMAL);
                }
            }
        }

    }

    public interface FragmentChangeInterface {
        void userListfragmentBecameVisible(int position, View view);
    }

    /**
     * Re-reads "noti_count" whenever the broadcast arrives and applies the same show or hide rule
     * as onResume, running the update on the UI thread.
     */
    public class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (PreferenceConnector.getInstance(MainTabActivity.this).loadSavedPreferences("noti_count", 0) == 0) {
                        new_notifications.setVisibility(View.GONE);
                    } else {
                        new_notifications.setVisibility(View.VISIBLE);
                        new_notifications.setText(PreferenceConnector.getInstance(MainTabActivity.this).loadSavedPreferences("noti_count", 0) + "");
                    }
                }
            });
        }

    }
}
