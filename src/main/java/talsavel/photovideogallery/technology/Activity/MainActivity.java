/*
 * Hosts the gallery's main screen. On first launch it hands off to FirstActivity and stops.
 * Otherwise it shows an ad-loading overlay, requests an interstitial ad and gates the rest of
 * setup on storage permissions. Once read and write storage are both held, init builds the
 * toolbar, the navigation drawer and a four-page pager linked to a TabLayout whose custom tab
 * views are restyled on selection. Drawer rows, the two drawer shortcut layouts and the tabs all
 * move the same pager, so index 0 to 3 always means photos, videos, locker and favourites.
 */
package talsavel.photovideogallery.technology.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import talsavel.photovideogallery.technology.Adapter.DrawerItemCustomAdapter;
import talsavel.photovideogallery.technology.Fragments.Favourite_fragment;
import talsavel.photovideogallery.technology.Fragments.Pattern_LockFragment;
import talsavel.photovideogallery.technology.Fragments.PhotoAlbumFragment;
import talsavel.photovideogallery.technology.Fragments.VideoAlbumFragment;
import talsavel.photovideogallery.technology.Models.DataModel;
import talsavel.photovideogallery.technology.R;
import talsavel.photovideogallery.technology.Utils.AppConstant;
import talsavel.photovideogallery.technology.Utils.AppGlobal;
import talsavel.photovideogallery.technology.Utils.FCViewPager;
import talsavel.photovideogallery.technology.Utils.Popup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    SearchView searchView;
    Context context;
    Bundle bundle;
    ViewPagerAdapter adapter;
    /**
     * Public and static, so it outlives any one instance; each init call reassigns it to the
     * toolbar of the activity that ran it.
     */
    public static Toolbar toolbar1;
    FCViewPager viewPager;
    static ImageView grid;
    private RelativeLayout ll_Ad_Progress;
    private FragmentManager fragmentManager;
    TabLayout tabLayout;
    TextView name, size, taken_date, modify_date, asending, desending;
    ImageView more;
    FrameLayout frameLayout;
    Popup popup, popupgrid;
    public static String selectedPathsForMove;
    private LinearLayout llAlbum_layout, llPhoto_layout, llVideo_layout;
    private TextView tvAlbumCount, tvPhotoCount, tvVideoCount;
    private int currentAPIVersion;
    private DrawerLayout mDrawerLayout;
    DrawerItemCustomAdapter mAdapter;
    private boolean dimBg = true;
    boolean drawerState = false;
    private ListView ndList;
    ArrayList<DataModel> menudata = new ArrayList<>();
    private boolean needAnim = true;
    private boolean showIcon = true;

    /**
     * Kept in a field so the load callback can check and show the same instance that loadAd was
     * called on.
     */
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A null tag sends control to FirstActivity, and this activity finishes without ever
        // calling setContentView. Nothing on this path may touch views, since none exist.
        if (AppGlobal.getTagAns(this, "ANS") == null) {
            startActivity(new Intent(MainActivity.this, FirstActivity.class));
            finish();
            // The preference write comes after finish(); finish only schedules teardown, so this
            // commit still runs before onCreate returns.
            getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean(
                    "isfirstRun", false).commit();
        } else {
            setContentView(R.layout.activity_main);
            ll_Ad_Progress = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);
            // The overlay covers the screen while the ad loads. This 5 s timer hides it whatever
            // the ad network does, so a slow or silent load cannot leave it up.
            ll_Ad_Progress.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_Ad_Progress.setVisibility(View.GONE);
                }
            }, 5000);
            // The ad request and the permission check start together; init does not wait for the
            // ad to load or fail.
            showFbFullAd();
            CheckPermission();
        }
    }

    /**
     * Below API 23 storage permissions are granted at install time, so init runs at once. From API
     * 23 on, init runs here only if both read and write are already granted; otherwise the request
     * goes out with code 100 and init is deferred to onRequestPermissionsResult.
     */
    private void CheckPermission() {
        currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                init();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        AppConstant.PERMISSION_CODE);
            }
        } else {
            init();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case AppConstant.PERMISSION_CODE:
                // An empty result array comes back when the request is interrupted; nothing
                // happens then and init is not run.
                if (grantResults.length > 0) {
                    // Indexes 0 and 1 follow the order of the requested array: read first, then
                    // write. init runs only when both are granted.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        init();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Reached when the user denied but may still be asked. Grant re-requests
                        // with the same code, so the answer returns through this method again.
                        // If neither rationale applies, no branch runs and the screen stays
                        // without init.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Need Permission");
                        builder.setMessage("This app needs Read and Write Storage permission");
                        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]
                                        {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, AppConstant.PERMISSION_CODE);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                }
                break;
        }
    }


    /**
     * Sets context and the shared bundle first, because ViewPagerAdapter.getItem writes into
     * bundle when the locker page is created. Every lookup here needs the activity_main layout, so
     * init may only run after onCreate's setContentView.
     */
    public void init() {
        context = this;
        bundle = new Bundle();
        final TextView tvTitle;
        toolbar1 = (Toolbar) findViewById(R.id.toolbar1);
        tvTitle = (TextView) toolbar1.findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.app_name));
        toolbar1.setTitleTextColor(Color.BLACK);
        // setSupportActionBar must precede getSupportActionBar, otherwise the action bar would be
        // null and the calls below would throw.
        setSupportActionBar(toolbar1);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_menu);
        actionBar.setHomeAsUpIndicator(drawable);
        // setupDrawer runs after the toolbar is installed because its ActionBarDrawerToggle is
        // bound to toolbar1.
        setupDrawer();
        llAlbum_layout = (LinearLayout) findViewById(R.id.llAlbum_layout);
        llPhoto_layout = (LinearLayout) findViewById(R.id.llPhoto_layout);
        llVideo_layout = (LinearLayout) findViewById(R.id.llVideo_layout);
        this.viewPager = (FCViewPager) findViewById(R.id.viewpager);
        fragmentManager = getSupportFragmentManager();
        // The adapter must exist before setupViewPager, which fills and attaches it.
        adapter = new MainActivity.ViewPagerAdapter(getSupportFragmentManager());
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        setupViewPager(this.viewPager);
        // setupWithViewPager creates one tab per adapter page, so setupTabIcons can only run after
        // it and depends on getCount returning 4 for getTabAt(0) through getTabAt(3).
        tabLayout.setupWithViewPager(this.viewPager);
        setupTabIcons();
        // Both shortcut layouts route through onClick below.
        llPhoto_layout.setOnClickListener(this);
        llVideo_layout.setOnClickListener(this);
    }

    /**
     * Replaces each tab's view with an inflated TextView holding a label and a top icon. Only tab
     * 0 starts bold and light grey, matching the pager's initial page 0; the rest keep the
     * layout's default style.
     */
    private void setupTabIcons() {
        final TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        tabOne.setText("Photos");
        tabOne.setTextColor(getResources().getColor(R.color.tab_grey_light));
        tabOne.setCompoundDrawablePadding(5);
        tabOne.setTypeface(null, Typeface.BOLD);
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bg_photo, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        final TextView tabtwo = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        tabtwo.setText("Videos");
        tabtwo.setCompoundDrawablePadding(5);
        tabtwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bg_album, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabtwo);

        final TextView tabthree = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        tabthree.setText("Locker");
        tabthree.setCompoundDrawablePadding(5);
        tabthree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bg_private, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabthree);

        final TextView tabfour = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        tabfour.setText("Favourite");
        tabfour.setCompoundDrawablePadding(5);
        tabfour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bg_favorite, 0, 0);
        tabLayout.getTabAt(3).setCustomView(tabfour);

        // Selecting a tab moves the pager itself with setCurrentItem, then restyles the chosen
        // tab's view.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Swiping stays off while the locker page is shown and comes back on any other tab.
                viewPager.setEnableSwipe(tab.getPosition() != 2);

                // Selected tabs turn light grey and bold. For tab 0 this always happens; for tabs
                // 1 to 3 the restyling applies only from API 21.
                if (tab.getPosition() == 0) {
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_grey_light));
                    tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bg_photo, 0, 0);
                    tabOne.setTextColor(getResources().getColor(R.color.tab_grey_light));
                    tabOne.setTypeface(null, Typeface.BOLD);

                }
                if (tab.getPosition() == 1) {
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_grey_light));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tabtwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bg_album, 0, 0);
                        tabtwo.setTextColor(getResources().getColor(R.color.tab_grey_light));
                        tabtwo.setTypeface(null, Typeface.BOLD);
                    }
                }
                if (tab.getPosition() == 2) {
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_grey_light));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tabthree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bg_private, 0, 0);
                        tabthree.setTextColor(getResources().getColor(R.color.tab_grey_light));
                        tabthree.setTypeface(null, Typeface.BOLD);
                    }
                }
                if (tab.getPosition() == 3) {
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_grey_light));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tabfour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bg_favorite, 0, 0);
                        tabfour.setTextColor(getResources().getColor(R.color.tab_grey_light));
                        tabfour.setTypeface(null, Typeface.BOLD);
                    }
                }
            }

            // Unselected tabs go back to black and normal weight, but only from API 21; below that
            // the label keeps whatever style it had.
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bg_photo, 0, 0);
                        tabOne.setTextColor(getResources().getColor(R.color.black));
                        tabOne.setTypeface(null, Typeface.NORMAL);
                    }
                }
                if (tab.getPosition() == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tabtwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bg_album, 0, 0);
                        tabtwo.setTextColor(getResources().getColor(R.color.black));
                        tabtwo.setTypeface(null, Typeface.NORMAL);
                    }
                }
                if (tab.getPosition() == 2) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tabthree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bg_private, 0, 0);
                        tabthree.setTextColor(getResources().getColor(R.color.black));
                        tabthree.setTypeface(null, Typeface.NORMAL);
                    }
                }
                if (tab.getPosition() == 3) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tabfour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bg_favorite, 0, 0);
                        tabfour.setTextColor(getResources().getColor(R.color.black));
                        tabfour.setTypeface(null, Typeface.NORMAL);
                    }
                }
            }

            // Reselecting does nothing, since the pager is already on that page.
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Wires the navigation drawer: a toolbar toggle that opens it with fresh counts, and a list of
     * menu rows whose clicks go to OnItemClickLister.
     */
    private void setupDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tvPhotoCount = (TextView) findViewById(R.id.tvPhotoCount);
        tvVideoCount = (TextView) findViewById(R.id.tvVideoCount);
        tvAlbumCount = (TextView) findViewById(R.id.tvAlbumCount);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                toolbar1,
                R.string.navigation_drawer_open,  /* "open drawer" description */
                R.string.navigation_drawer_close  /* "close drawer" description */
        );

        // The default drawer indicator is turned off and icon_menu put in its place. The toggle
        // then no longer opens the drawer by itself, so the navigation click listener below must
        // do it.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_menu, getTheme()));
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerVisible(Gravity.START))
                    mDrawerLayout.closeDrawer(Gravity.START);
                else {
                    // Counts are reread from int preferences each time the drawer opens, so they
                    // show whatever other code last stored. The album figure is image albums plus
                    // video albums; for example 3 and 2 show 5.
                    tvPhotoCount.setText("" + AppGlobal.getIntPreferences(MainActivity.this, "total_photos"));
                    tvVideoCount.setText("" + AppGlobal.getIntPreferences(MainActivity.this, "total_videos"));
                    int sum = AppGlobal.getIntPreferences(MainActivity.this, "total_image_albums") + AppGlobal.getIntPreferences(MainActivity.this, "total_video_albums");
                    tvAlbumCount.setText("" + sum);
                    Log.e("~~~~TAG~~~~", "total Photo - " + AppGlobal.getIntPreferences(MainActivity.this, "total_image_albums") + "\ntotal Video - " + AppGlobal.getIntPreferences(MainActivity.this, "total_video_albums"));
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }

        });
        // Registering the toggle and calling syncState keeps the indicator in step with the
        // drawer's current open state.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        ndList = (ListView) findViewById(R.id.navdrawerlist);
        mAdapter = new DrawerItemCustomAdapter(getApplicationContext());
        ndList.setAdapter(mAdapter);
        // imgIds is indexed by the same position as the menuarray titles. The string array must
        // have at most five entries or the loop throws ArrayIndexOutOfBoundsException, and its
        // order must match the cases in OnItemClickLister.
        int[] imgIds = {
                R.drawable.icon_home_nav,
                R.drawable.icon_fav_nav,
                R.drawable.icon_lock_nav,
                R.drawable.icon_share_nav,
                R.drawable.icon_rate_nav
        };
        final String titles[] = getResources().getStringArray(R.array.menuarray);
        menudata = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            menudata.add(new DataModel(titles[i], imgIds[i]));
        }
        mAdapter.AddMydata(menudata);
        ndList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view,
                                    int position, long id) {
                OnItemClickLister(position);
            }
        });
    }

    /**
     * Maps drawer rows to actions. Rows 0, 1 and 2 select tabs 0, 3 and 2, which are photos,
     * favourites and locker. Row 3 opens a share chooser with a text naming this package, and row
     * 4 opens the store listing. Any other position only closes the drawer.
     */
    @SuppressLint("WrongConstant")
    private void OnItemClickLister(int position) {
        switch (position) {
            case 0:
                tabLayout.getTabAt(0).select();
                break;
            case 1:
                tabLayout.getTabAt(3).select();
                break;
            case 2:
                tabLayout.getTabAt(2).select();
                break;
            case 3:
                String app_url = "Let me share you the amazing gallery application.\n\nhttp://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, app_url);
                startActivity(Intent.createChooser(sharingIntent, "Share " + getResources().getString(R.string.app_name)));
                break;
            case 4:
                // A market: URI is tried first. If no activity can handle it, the catch opens the
                // same listing over http instead.
                Uri uri = Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY, MULTIPLE_TASK and NEW_DOCUMENT open the store screen in its own
                // task, outside this app's back stack.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // No store app installed, open the store page in a browser
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName())));
                }
                break;
        }

        // The drawer closes after every row, including rows that started another activity.
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        if (drawerState) {
            invalidateOptionsMenu();
            mDrawerLayout.closeDrawers();
        }
    }

    /**
     * Fills the adapter's lists and attaches it. The pages shown come from getItem by position,
     * not from these lists.
     */
    private void setupViewPager(ViewPager viewPager) {
        this.adapter.addFragment(new PhotoAlbumFragment(), "Photos");
        this.adapter.addFragment(new VideoAlbumFragment(), "Videos");
        this.adapter.addFragment(new Pattern_LockFragment(), "Locker");
        this.adapter.addFragment(new Favourite_fragment(), "Favourite");
        viewPager.setAdapter(this.adapter);
        // A limit of 4 covers all four pages, so once a page is created it is kept while the user
        // moves between tabs.
        viewPager.setOffscreenPageLimit(4);
        // This listener moves the tab indicator when the user swipes, the reverse of the tab
        // listener, which moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
    }

    /**
     * Handles the two drawer shortcut layouts: close the drawer, then jump to page 0 for photos or
     * page 1 for videos.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llPhoto_layout:
                mDrawerLayout.closeDrawer(Gravity.START);
                viewPager.setCurrentItem(0);
                break;
            case R.id.llVideo_layout:
                mDrawerLayout.closeDrawer(Gravity.START);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Back first closes an open drawer, then pops a fragment back-stack entry if there is one, and
     * only then leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) mDrawerLayout.closeDrawer(GravityCompat.START);
        else if(getSupportFragmentManager().getBackStackEntryCount()>0)getSupportFragmentManager().popBackStack();
        else super.onBackPressed();
    }

    /**
     * Serves a fixed set of four pages, each built fresh by position in getItem.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList();
        private final List<String> mFragmentTitleList = new ArrayList();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * FragmentPagerAdapter calls this only when it holds no fragment for that position. The
         * locker page gets the activity's shared bundle with type set to open, so bundle must be
         * created in init before the pager asks for page 2.
         */
        public Fragment getItem(int position) {
            if (position == 0) {
                return new PhotoAlbumFragment();
            }
            if (position == 1) {
                return new VideoAlbumFragment();
            }
            if (position == 2) {
                Fragment pattern_lockFragment = new Pattern_LockFragment();
                bundle.putString("type", "open");
                pattern_lockFragment.setArguments(bundle);
                return pattern_lockFragment;
            }
            if (position == 3) {
                return new Favourite_fragment();
            }
            // Not reached while getCount returns 4.
            return null;
        }

        public void addFragment(Fragment fragment, String title) {
            this.mFragmentList.add(fragment);
            this.mFragmentTitleList.add(title);
        }

        public int getCount() {
            // Fixed at 4 however many addFragment calls were made; setupTabIcons relies on exactly
            // four tabs.
            return 4;
        }

        /**
         * These titles become the default tab text, which setupTabIcons then covers with custom
         * views.
         */
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Tab-1";
            }
            if (position == 1) {
                return "Tab-2";
            }
            if (position == 2) {
                return "Tab-3";
            }
            if (position == 3) {
                return "Tab-4";
            }
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The grid item is consumed with no action; every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.actionGrid:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads an interstitial keyed by the fb_interstitial string and shows it the moment it
     * arrives, hiding the overlay first. On error the overlay is hidden after 2 s. onCreate's 5 s
     * timer also hides it, so whichever fires first wins and later hides change nothing.
     */
    private void showFbFullAd() {
        this.interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onError(Ad ad, AdError adError) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ll_Ad_Progress.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            public void onAdLoaded(Ad ad) {
                // The show happens inside the load callback with no delay or count, so every
                // launch that reaches onCreate's second branch and gets an ad displays it.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    ll_Ad_Progress.setVisibility(View.GONE);
                    interstitialAd.show();
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        this.interstitialAd.loadAd();
    }

    /**
     * Reports every touch that reaches the activity as consumed; this only sees events that no
     * view handled.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return true;
    }
}
