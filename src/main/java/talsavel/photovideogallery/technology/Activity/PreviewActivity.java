/*
 * Shows one gallery item at a time in a swipeable pager and acts on the item on screen: delete,
 * rename, add to favorites, crop, show details, choose a page transition and run a timed slide
 * show. The intent's "from" extra picks one of six sources: favorite, private, all-image or
 * all-video collections. Every handler branches on that same string and reads the matching
 * collection at viewPager.getCurrentItem(). Edits change the collection in place, update
 * MediaStore and the stored favorite or lock lists, then rebuild the adapter. Taps on a page
 * toggle the toolbar and bottom menu, and the same tap also stops a running slide show.
 */
package talsavel.photovideogallery.technology.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import talsavel.photovideogallery.technology.Fragments.Favourite_fragment;
import talsavel.photovideogallery.technology.Models.AllImageDataModel;
import talsavel.photovideogallery.technology.Models.AllVideoDataModel;
import talsavel.photovideogallery.technology.Models.ImageVideoPrivateModel;
import talsavel.photovideogallery.technology.R;
import talsavel.photovideogallery.technology.Utils.AppGlobal;
import talsavel.photovideogallery.technology.Utils.AppGlobalBus;
import talsavel.photovideogallery.technology.Utils.SlideTransitionEffects.AlphaPageTransformer;
import talsavel.photovideogallery.technology.Utils.SlideTransitionEffects.CubePageTransformer;
import talsavel.photovideogallery.technology.Utils.SlideTransitionEffects.DefaultPageTransformer;
import talsavel.photovideogallery.technology.Utils.SlideTransitionEffects.FadePageTransformer;
import talsavel.photovideogallery.technology.Utils.SlideTransitionEffects.FlipPageTransformer;
import talsavel.photovideogallery.technology.Utils.SlideTransitionEffects.RotatePageTransformer;
import talsavel.photovideogallery.technology.Utils.SlideTransitionEffects.SlowBackgroundTransformer;
import talsavel.photovideogallery.technology.Utils.SlideTransitionEffects.StackPageTransformer;
import talsavel.photovideogallery.technology.Utils.SlideTransitionEffects.ZoomCenterPageTransformer;
import talsavel.photovideogallery.technology.Utils.SlideTransitionEffects.ZoomFadePageTransformer;
import talsavel.photovideogallery.technology.Utils.SlideTransitionEffects.ZoomPageTransformer;
import talsavel.photovideogallery.technology.Utils.SlideTransitionEffects.ZoomStackPageTransformer;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The activity serves as both listeners. As click listener it handles every menu and dialog
 * button, dispatched by view id in onClick. As touch listener it is handed to each pager page, so
 * onTouch receives taps on the zoom view and on the video frame.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    byte[] bytes;
    /**
     * True while the toolbar and bottom menu are hidden. onTouch flips it on every tap. The slide
     * show Apply button sets it, so the next tap takes the branch that restores the chrome and
     * stops the show.
     */
    boolean isImageFitToScreen;
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Index from the intent's "position" extra. It is assigned only in onCreate, so both
     * setViewPagerAdapter and the end of a slide show return to this starting item, not to the
     * page that was last visible.
     */
    private int pos;
    /**
     * Source key from the intent: "favoriteImage", "favoriteVideo", "privateImage",
     * "privateVideo", "images" or "videos". It decides which one of favData, data1, data or
     * viddata gets filled; the other three stay null, so any branch must read only the collection
     * that matches this key.
     */
    private String from;
    /**
     * Private items keyed by Integer pager index instead of held in a list. get(index) works on
     * keys, and removePrivateItem moves the keys after a deleted one down by one.
     */
    private HashMap<Integer, ImageVideoPrivateModel> data1;
    /**
     * Holds the same list object as AllImageActivity.myImageData, not a copy, so removals and
     * replacements made here are visible to that activity. viddata shares
     * AllVideoActivity.myVideoData the same way.
     */
    private ArrayList<AllImageDataModel> data;
    private ArrayList<AllVideoDataModel> viddata;
    private MyPagerAdapter pagerAdapter;
    private Bitmap bitmap;
    private Dialog dialogOptions, dialogRename, transitionTimeDialog, rotateDialog;
    private EditText etRename;
    private String oldMediaName, newMediaName;
    private TextView tvOk, tvName, tvSize, tvPath, tvCreatedOn;
    /**
     * Favorite items taken from the serialized extra. A single list can mix images and videos,
     * which are told apart per item by flagStr, "img" or "vid".
     */
    private ArrayList<ImageVideoPrivateModel> favData;
    private ContentValues conValues;
    /**
     * Overlay shown while the interstitial loads. Whichever runs first hides it: the 5-second
     * timer in onCreate, onAdLoaded, or the 2-second delay after an ad error.
     */
    private RelativeLayout ll_Ad_Progress;
    private LinearLayout llDelete, llBottomMenu, llDetailView, llCrop, llSlideShow, llMore;
    private int totalCount;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAds;
    private View viewSize;
    /**
     * Slide show timer. timeCounter reposts itself on handler, and onTouch passes this same
     * reference to removeCallbacks to cancel the pending tick.
     */
    private Handler handler;
    private Runnable timeCounter;
    /**
     * Checked at every slide show tick. Clearing it makes the next tick take the ending branch.
     */
    private boolean isslideshow = false;
    private int item_count;
    /**
     * Source file and per-request output file of the current crop. desUri gets a new timestamped
     * name on every crop request.
     */
    private Uri srcUri, desUri;

    /**
     * Makes the view visible, then animates it from one view height below its place up to its
     * place over 500 ms. setFillAfter keeps the final offset after the animation ends. Used to
     * bring in the details panel.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                view.getHeight(),
                0);

        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);

    }

    /**
     * Reverse of slideUp: moves the view from its place to one view height below over 500 ms and
     * keeps it there through setFillAfter. Visibility is left to the caller.
     */
    public void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                view.getHeight());

        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView because window features cannot be
        // requested once content has been added. The fullscreen flag hides the status bar for the
        // whole preview.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);


        ll_Ad_Progress = findViewById(R.id.ll_Ad_Progress);
        // The ad overlay is shown at once and is forced off after 5000 ms even if the ad neither
        // loads nor fails, so the preview is never blocked longer than that.
        ll_Ad_Progress.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_Ad_Progress.setVisibility(View.GONE);
            }
        }, 5000);
        showFbFullAd();

        Intent intent = getIntent();
        // The "from" extra is required. It is dereferenced directly with equals, so a missing
        // extra throws a NullPointerException here.
        from = intent.getStringExtra("from");

        // Each branch records the starting index and binds its source collection.
        // BitmapFactory.decodeFile returns null when the path is not a decodable image, such as a
        // video file, so bitmap may be null.
        if (from.equals("favoriteImage")) {
            pos = intent.getIntExtra("position", 0);
            favData = (ArrayList<ImageVideoPrivateModel>) intent.getSerializableExtra("favoriteData");
            bitmap = BitmapFactory.decodeFile(favData.get(pos).path);

        } else if (from.equals("favoriteVideo")) {
            pos = intent.getIntExtra("position", 0);
            favData = (ArrayList<ImageVideoPrivateModel>) intent.getSerializableExtra("favoriteData");
            bitmap = BitmapFactory.decodeFile(favData.get(pos).path);

        } else if (from.equals("privateImage")) {
            pos = intent.getIntExtra("position", 0);
            // For private sources the index is used as a map key. The key for the starting
            // position must exist, or get(pos) returns null and reading .path throws.
            data1 = (HashMap<Integer, ImageVideoPrivateModel>) intent.getSerializableExtra("privateData");
            bitmap = BitmapFactory.decodeFile(data1.get(pos).path);

        } else if (from.equals("privateVideo")) {
            pos = intent.getIntExtra("position", 0);
            data1 = (HashMap<Integer, ImageVideoPrivateModel>) intent.getSerializableExtra("privateData");
            bitmap = BitmapFactory.decodeFile(data1.get(pos).path);

        } else if (from.equals("images")) {
            pos = intent.getIntExtra("position", 0);
            // Images and videos are not passed through the intent. The static lists of the listing
            // activities are read directly, so those lists must already be loaded when this
            // activity starts.
            data = AllImageActivity.myImageData;
            bitmap = BitmapFactory.decodeFile(data.get(pos).getFile().getPath());
        } else if (from.equals("videos")) {
            pos = intent.getIntExtra("position", 0);
            viddata = AllVideoActivity.myVideoData;
            bitmap = BitmapFactory.decodeFile(viddata.get(pos).getFile().getPath());
        }

        // init runs after the source collection is bound because it builds the pager adapter from
        // that collection.
        init();
    }

    /**
     * Wires the toolbar and looks up the views used by the bottom menu and the details panel. It
     * then builds the adapter, applies the saved transition and registers the click handlers.
     * Every later handler relies on the references set here.
     */
    public void init() {
        toolbar = findViewById(R.id.toolbar);

        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        // Turns on the home-as-up arrow with a custom white back icon. onOptionsItemSelected maps
        // a press on it to Back.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_white));

        viewPager = findViewById(R.id.viewPager);
        llDelete = findViewById(R.id.llDelete);
        llCrop = findViewById(R.id.llCrop);
        llSlideShow = findViewById(R.id.llSlideShow);
        llMore = findViewById(R.id.llMore);
        llBottomMenu = findViewById(R.id.llBottomMenu);
        llDetailView = findViewById(R.id.llDetailView);
        viewSize = findViewById(R.id.viewSize);
        tvName = findViewById(R.id.tvName);
        tvPath = findViewById(R.id.tvPath);
        tvSize = findViewById(R.id.tvSize);
        tvCreatedOn = findViewById(R.id.tvCreatedOn);
        tvOk = findViewById(R.id.tvOk);

        // setViewPagerAdapter also selects the starting index, so the first page shown is the
        // tapped item.
        setViewPagerAdapter();

        // The stored "slide_effect" index must match both the switch in selectSlideEffect and the
        // order of its labels. Values 0 to 11 use the library transformers with reversed drawing
        // order, 12 uses scaleTransition, and any other value leaves the pager with no
        // transformer.
        switch (AppGlobal.getIntPreferences(this, "slide_effect")) {
            case 0: {
                viewPager.setPageTransformer(true, new DefaultPageTransformer());
                break;
            }
            case 1: {
                viewPager.setPageTransformer(true, new AlphaPageTransformer());
                break;
            }
            case 2: {
                viewPager.setPageTransformer(true, new CubePageTransformer());
                break;
            }
            case 3: {
                viewPager.setPageTransformer(true, new FadePageTransformer());
                break;
            }
            case 4: {
                viewPager.setPageTransformer(true, new FlipPageTransformer());
                break;
            }
            case 5: {
                viewPager.setPageTransformer(true, new RotatePageTransformer());
                break;
            }
            case 6: {
                viewPager.setPageTransformer(true, new SlowBackgroundTransformer());
                break;
            }
            case 7: {
                viewPager.setPageTransformer(true, new StackPageTransformer());
                break;
            }
            case 8: {
                viewPager.setPageTransformer(true, new ZoomPageTransformer());
                break;
            }
            case 9: {
                viewPager.setPageTransformer(true, new ZoomCenterPageTransformer());
                break;
            }
            case 10: {
                viewPager.setPageTransformer(true, new ZoomFadePageTransformer());
                break;
            }
            case 11: {
                viewPager.setPageTransformer(true, new ZoomStackPageTransformer());
                break;
            }
            case 12: {
                // scaleTransition already exists at this point: it is an instance field
                // initializer, and those run when the activity object is constructed, before
                // onCreate.
                viewPager.setPageTransformer(false, scaleTransition);
                break;
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs on every scroll state change (dragging, settling and idle), so the details
                // text follows whichever page ends up selected.
                getDetails();
            }
        });

        // The bottom menu buttons and the details panel's OK button all go through onClick, which
        // dispatches on view id.
        llDelete.setOnClickListener(this);
        llCrop.setOnClickListener(this);
        llSlideShow.setOnClickListener(this);
        llMore.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers this activity on the shared AppGlobalBus. The matching unregister is in
        // onPause.
        AppGlobalBus.getBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppGlobalBus.getBus().unregister(this);
    }

    /**
     * Builds a new adapter over the current source collection and jumps to pos. It runs at startup
     * and again after each delete or rename, so the pages show the changed data. ViewPager clamps
     * an index past the end to the last page, which matters after a delete shrinks the list.
     */
    public void setViewPagerAdapter() {
        // The trailing "" or 0 argument only selects a constructor. The ArrayList overloads share
        // the same erasure, so Java needs a different parameter list to tell them apart. The
        // HashMap overload differs by collection type and the video overload by argument count.
        if (from.equals("favoriteImage")) {
            pagerAdapter = new MyPagerAdapter(this, favData, this, from, "");
        } else if (from.equals("favoriteVideo")) {
            pagerAdapter = new MyPagerAdapter(this, favData, this, from, "");
        } else if (from.equals("privateImage")) {
            pagerAdapter = new MyPagerAdapter(this, data1, this, from, "");
        } else if (from.equals("privateVideo")) {
            pagerAdapter = new MyPagerAdapter(this, data1, this, from, "");
        } else if (from.equals("images")) {
            pagerAdapter = new MyPagerAdapter(this, data, this, from, 0);
        } else if (from.equals("videos")) {
            pagerAdapter = new MyPagerAdapter(this, viddata, this, from);
        }

        // Guards a call made before init has found the pager.
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(pos);
        }
    }

    /**
     * Pager adapter over exactly one of four collections, chosen by the constructor used. flagStr
     * names the collection that is set, and getCount, instantiateItem and removeItem read only
     * that one, so the flag and the collection must agree.
     */
    private class MyPagerAdapter extends PagerAdapter {
        public final int PAGE_COUNT = 4;
        /**
         * These view fields are overwritten by each instantiateItem call. They refer to the most
         * recently built page, which need not be the page on screen.
         */
        private SubsamplingScaleImageView zoomageView;
        private Context context;
        private View.OnTouchListener touchListener;
        private ArrayList<ImageVideoPrivateModel> favoriteData;
        private HashMap<Integer, ImageVideoPrivateModel> privateData;
        private ArrayList<AllImageDataModel> imageData;
        private ArrayList<AllVideoDataModel> vidData;
        private File file;
        private ImageView ivImage, ivPlay;
        private RelativeLayout rlVideo;
        private String flagStr;

        /**
         * Constructor for favorite lists. The last parameter is ignored and only tells this
         * overload apart from the private-map one.
         */
        private MyPagerAdapter(Context context, ArrayList<ImageVideoPrivateModel> favoriteData, View.OnTouchListener onTouchListener, String flagStr, String s) {
            this.context = context;
            this.favoriteData = favoriteData;
            this.touchListener = onTouchListener;
            this.flagStr = flagStr;
        }

        /**
         * Constructor for the private index-keyed map. The last parameter is ignored.
         */
        private MyPagerAdapter(Context context, HashMap<Integer, ImageVideoPrivateModel> privateData, View.OnTouchListener onTouchListener, String flagStr, String s) {
            this.context = context;
            this.privateData = privateData;
            this.touchListener = onTouchListener;
            this.flagStr = flagStr;
        }

        /**
         * Constructor for the all-images list. The int parameter is ignored and only makes this
         * signature differ from the other ArrayList overloads.
         */
        private MyPagerAdapter(Context context, ArrayList<AllImageDataModel> imageData, View.OnTouchListener onTouchListener, String flagStr, int s) {
            this.context = context;
            this.imageData = imageData;
            this.touchListener = onTouchListener;
            this.flagStr = flagStr;
        }

        /**
         * Constructor for the all-videos list, told apart from the other ArrayList overloads by
         * its argument count.
         */
        private MyPagerAdapter(Context context, ArrayList<AllVideoDataModel> vidData, View.OnTouchListener onTouchListener, String flagStr) {
            this.context = context;
            this.vidData = vidData;
            this.touchListener = onTouchListener;
            this.flagStr = flagStr;
        }

        /**
         * Removes one entry and refreshes the pager. For the ArrayList sources, remove(int)
         * deletes by index and shifts later items down. For the private HashMap the int is boxed
         * to an Integer key, so only that key disappears and the later keys keep their numbers.
         */
        public void removeItem(int pos, String from) {
            if (from.equals("favoriteImage")) {
                favoriteData.remove(pos);
            } else if (from.equals("favoriteVideo")) {
                favoriteData.remove(pos);
            } else if (from.equals("privateImage")) {
                privateData.remove(pos);
            } else if (from.equals("privateVideo")) {
                privateData.remove(pos);
            } else if (from.equals("images")) {
                imageData.remove(pos);
            } else if (from.equals("videos")) {
                vidData.remove(pos);
            }

            // notifyDataSetChanged makes the pager call getCount again and rebuild its pages.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is inflated with attachToRoot set to false and is added to the container at
            // the end of this method. The view itself is returned as the page key, which is what
            // isViewFromObject compares against.
            final View view = LayoutInflater.from(PreviewActivity.this).inflate(R.layout.layout_pager, container, false);

            zoomageView = view.findViewById(R.id.imageview);
            ivImage = view.findViewById(R.id.ivImage);
            rlVideo = view.findViewById(R.id.rlVideo);
            ivPlay = view.findViewById(R.id.ivPlay);

            // Favorite and private sources can mix kinds, so each item's flagStr picks the view.
            // "img" shows the zoomable SubsamplingScaleImageView; anything else shows a
            // Glide-loaded frame in ivImage inside rlVideo. The "images" and "videos" sources skip
            // the per-item check because their kind is fixed.
            if (flagStr.equals("favoriteImage")) {
                if (favoriteData.get(position).flagStr.equals("img")) {
                    zoomageView.setVisibility(View.VISIBLE);
                    ivImage.setVisibility(View.GONE);
                    rlVideo.setVisibility(View.GONE);
                    Log.e("TAG ====> ", favoriteData.get(position).path);
                    zoomageView.setImage(ImageSource.uri(favoriteData.get(position).path));
                    // Touch events go to PreviewActivity.onTouch, which switches on the ids
                    // R.id.imageview and R.id.rlVideo. The listener must be attached to the view
                    // whose id onTouch expects for that kind of page.
                    zoomageView.setOnTouchListener(touchListener);
                } else {
                    zoomageView.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    rlVideo.setVisibility(View.VISIBLE);
                    Log.e("TAG ====> ", favoriteData.get(position).path);
                    // Glide loads from the video path into ivImage, which serves as the frame
                    // shown behind the play control.
                    Glide.with(context).load(favoriteData.get(position).path).into(ivImage);
                    rlVideo.setOnTouchListener(touchListener);
                }
            } else if (flagStr.equals("favoriteVideo")) {
                if (favoriteData.get(position).flagStr.equals("img")) {
                    zoomageView.setVisibility(View.VISIBLE);
                    ivImage.setVisibility(View.GONE);
                    rlVideo.setVisibility(View.GONE);
                    Log.e("TAG ====> ", favoriteData.get(position).path);
                    zoomageView.setImage(ImageSource.uri(favoriteData.get(position).path));
                    zoomageView.setOnTouchListener(touchListener);
                } else {
                    zoomageView.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    rlVideo.setVisibility(View.VISIBLE);
                    Log.e("TAG ====> ", favoriteData.get(position).path);
                    Glide.with(context).load(favoriteData.get(position).path).into(ivImage);
                    rlVideo.setOnTouchListener(touchListener);
                }
            } else if (flagStr.equals("privateImage")) {
                if (privateData.get(position).flagStr.equals("img")) {
                    zoomageView.setVisibility(View.VISIBLE);
                    ivImage.setVisibility(View.GONE);
                    rlVideo.setVisibility(View.GONE);
                    Log.e("TAG ====> ", privateData.get(position).path);
                    zoomageView.setImage(ImageSource.uri(privateData.get(position).path));
                    zoomageView.setOnTouchListener(touchListener);
                } else {
                    zoomageView.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    rlVideo.setVisibility(View.VISIBLE);
                    Log.e("TAG ====> ", privateData.get(position).path);
                    Glide.with(context).load(privateData.get(position).path).into(ivImage);
                    rlVideo.setOnTouchListener(touchListener);
                }
            } else if (flagStr.equals("privateVideo")) {
                if (privateData.get(position).flagStr.equals("img")) {
                    zoomageView.setVisibility(View.VISIBLE);
                    ivImage.setVisibility(View.GONE);
                    rlVideo.setVisibility(View.GONE);
                    Log.e("TAG ====> ", privateData.get(position).path);
                    zoomageView.setImage(ImageSource.uri(privateData.get(position).path));
                    zoomageView.setOnTouchListener(touchListener);
                } else {
                    zoomageView.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    rlVideo.setVisibility(View.VISIBLE);
                    Log.e("TAG ====> ", privateData.get(position).path);
                    Glide.with(context).load(privateData.get(position).path).into(ivImage);
                    rlVideo.setOnTouchListener(touchListener);
                }
            } else if (flagStr.equals("images")) {
                zoomageView.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.GONE);
                rlVideo.setVisibility(View.GONE);
                Log.e("TAG ====> ", imageData.get(position).getFile().getPath());
                zoomageView.setImage(ImageSource.uri(imageData.get(position).getFile().getPath()));
                zoomageView.setOnTouchListener(touchListener);
            } else if (flagStr.equals("videos")) {
                zoomageView.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                rlVideo.setVisibility(View.VISIBLE);
                Log.e("TAG ====> ", vidData.get(position).getFile().getPath());
                Glide.with(context).load(vidData.get(position).getFile().getPath()).into(ivImage);
                rlVideo.setOnTouchListener(touchListener);
            }

            // Only the three sources that can hold videos mark the play control clickable.
            if (flagStr.equals("favoriteVideo")) {
                ivPlay.setClickable(true);
            } else if (flagStr.equals("privateVideo")) {
                ivPlay.setClickable(true);
            } else if (flagStr.equals("videos")) {
                ivPlay.setClickable(true);
            } else {
                ivPlay.setClickable(false);
            }

            // The page index is stored on the view tag so the click handler can tell which item it
            // belongs to. The adapter's file field is reused to hold the file chosen for playback.
            ivPlay.setTag(position);
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    if (flagStr.startsWith("favorite")) {
                        file = new File(favoriteData.get(pos).path);
                    } else if (flagStr.startsWith("private")) {
                        file = new File(privateData.get(pos).path);
                    } else if (flagStr.equals("videos")) {
                        file = new File(vidData.get(pos).getFile().getAbsolutePath());
                    }

                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        uri = FileProvider.getUriForFile(context, context.getApplicationContext()
                                .getPackageName() + ".provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setDataAndType(uri, "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (flagStr.equals("favoriteImage")) {
                count = favoriteData.size();
            } else if (flagStr.equals("favoriteVideo")) {
                count = favoriteData.size();
            } else if (flagStr.equals("privateImage")) {
                count = privateData.size();
            } else if (flagStr.equals("privateVideo")) {
                count = privateData.size();
            } else if (flagStr.equals("images")) {
                count = imageData.size();
            } else if (flagStr.equals("videos")) {
                count = vidData.size();
            }
            return count;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the page view returned by instantiateItem, so removing it from the
            // container is all the cleanup needed.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the inflated view as its
            // key object.
            return view == object;
        }
    }

    /**
     * Advances the pager one item per tick, starting at the given index, until the last item of
     * the source, then returns to the activity's pos field. Example with 5 items starting at 2:
     * the ticks show 2, 3 and 4. At 4 the flag is cleared, and the next tick takes the else
     * branch, ends the fake drag, removes the callback and selects pos. The wait between ticks is
     * the "slide_transform_time" preference, in milliseconds.
     */
    public void slideShow(final int pos) {

        // held in an array so the runnable can advance it
        final int[] nextIndex = {pos};
        // A new Handler is created on every call. It is bound to the calling main thread, so the
        // ticks run there and may touch views.
        handler = new Handler();

        timeCounter = new Runnable() {

            @Override
            public void run() {
                if (isslideshow) {
                    // The tick first shows the current index and only then decides whether that
                    // index was the last one.
                    viewPager.setCurrentItem(nextIndex[0]);

                    // The last index is recomputed on every tick from the current source size. For
                    // private sources this is the map's size.
                    if (from.equals("privateImage") || from.equals("privateVideo")) {
                        totalCount = data1.size();
                    } else if (from.equals("images")) {
                        totalCount = data.size();
                    } else if (from.equals("videos")) {
                        totalCount = viddata.size();
                    } else if (from.equals("favoriteImage") || from.equals("favoriteVideo")) {
                        totalCount = favData.size();
                    }

                    // Reaching totalCount minus 1 clears isslideshow but still posts one more
                    // tick. That tick takes the else branch, which performs the cleanup.
                    if (nextIndex[0] == totalCount - 1) {

                        isslideshow = false;
                        // beginFakeDrag runs on every tick. The matching endFakeDrag runs once, in
                        // the branch that ends the show.
                        viewPager.beginFakeDrag();

                        handler.postDelayed(this, AppGlobal.getIntPreferences(PreviewActivity.this, "slide_transform_time"));
                        nextIndex[0]++;

                    } else {

                        viewPager.beginFakeDrag();
                        handler.postDelayed(this, AppGlobal.getIntPreferences(PreviewActivity.this, "slide_transform_time"));
                        nextIndex[0]++;
                    }
                } else {
                    // onTouch removes the pending callback itself when it clears the flag, so in
                    // practice this branch is reached through the last-item path.
                    isslideshow = false;
                    viewPager.endFakeDrag();
                    handler.removeCallbacks(timeCounter);
                    // Uses the activity's pos field, the intent's starting index, rather than the
                    // index passed in when the show started.
                    viewPager.setCurrentItem(PreviewActivity.this.pos);
                }
            }
        };
        // The first tick runs 200 ms after the call, whatever interval is stored.
        handler.postDelayed(timeCounter, 200);
    }

    /**
     * Parses time as epoch milliseconds and formats it with the given SimpleDateFormat pattern.
     * Every source branch does the same parse. A null or non-numeric string makes Long.parseLong
     * throw. Example: "0" with "dd-MM-yyyy" gives "01-01-1970" when the device zone is UTC.
     */
    private String formatEpochToDate(String time, String format) {
        Log.e("TAG", "millis => " + time);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Calendar calendar = Calendar.getInstance();
        if (from.equals("favoriteImage") || from.equals("favoriteVideo")) {
            calendar.setTimeInMillis(Long.parseLong(time));
        } else if (from.equals("privateImage") || from.equals("privateVideo")) {
            calendar.setTimeInMillis(Long.parseLong(time));
        } else {
            calendar.setTimeInMillis(Long.parseLong(time));
        }
        // This replaces the UTC zone set above, so dates are shown in the device's default time
        // zone.
        dateFormat.setTimeZone(TimeZone.getDefault());

        return dateFormat.format(calendar.getTime());
    }

    /**
     * Builds the options dialog and routes every option to onClick. The dialog is kept in the
     * dialogOptions field because each option handler dismisses it there, so those handlers assume
     * this method has already run.
     */
    public void addGroupDialog() {
        dialogOptions = new Dialog(this);
        dialogOptions.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogOptions.setContentView(R.layout.layout_options);
        // Not cancelable: Back and taps outside do nothing, so ivCloseMore or an option is the
        // only way to close it.
        dialogOptions.setCancelable(false);

        LinearLayout llSliderEffects = dialogOptions.findViewById(R.id.llSliderEffects);
        LinearLayout llWallpaper = dialogOptions.findViewById(R.id.llWallpaper);
        LinearLayout llRename = dialogOptions.findViewById(R.id.llRename);
        LinearLayout llFavorite = dialogOptions.findViewById(R.id.llfavorite);
        LinearLayout llDetails = dialogOptions.findViewById(R.id.llDetails);
        ImageView ivCloseMore = dialogOptions.findViewById(R.id.ivCloseMore);
        LinearLayout llShareApp = dialogOptions.findViewById(R.id.llShareApp);

        llShareApp.setOnClickListener(this);
        llSliderEffects.setOnClickListener(this);
        llWallpaper.setOnClickListener(this);
        llRename.setOnClickListener(this);
        llFavorite.setOnClickListener(this);
        llDetails.setOnClickListener(this);

        ivCloseMore.setOnClickListener(this);

        dialogOptions.show();
    }

    /**
     * Opens the rename dialog prefilled with the current item's file name, taken after the last
     * "/" of its path: "/storage/x/photo.jpg" gives "photo.jpg". oldMediaName keeps the prefill so
     * the tvRename handler can reject an unchanged name. etRename is a field because that handler
     * reads the edited text from it.
     */
    public void setRenameDialog() {
        dialogRename = new Dialog(this);
        dialogRename.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogRename.setContentView(R.layout.layout_rename);
        dialogRename.setCancelable(true);

        etRename = dialogRename.findViewById(R.id.etRename);
        TextView tvRenameCancel = dialogRename.findViewById(R.id.tvRenameCancel);
        TextView tvRename = dialogRename.findViewById(R.id.tvRename);
        ImageView ivRenameClose = dialogRename.findViewById(R.id.ivRenameClose);

        if (from.equals("favoriteImage")) {
            String path = favData.get(viewPager.getCurrentItem()).path;
            String name = path.substring(path.lastIndexOf("/") + 1, path.length());
            etRename.setText(name);
            oldMediaName = etRename.getText().toString();
        } else if (from.equals("favoriteVideo")) {
            String path = favData.get(viewPager.getCurrentItem()).path;
            String name = path.substring(path.lastIndexOf("/") + 1, path.length());
            etRename.setText(name);
            oldMediaName = etRename.getText().toString();
        } else if (from.equals("privateImage")) {
            String path = data1.get(viewPager.getCurrentItem()).path;
            String name = path.substring(path.lastIndexOf("/") + 1, path.length());
            etRename.setText(name);
            oldMediaName = etRename.getText().toString();
        } else if (from.equals("privateVideo")) {
            String path = data1.get(viewPager.getCurrentItem()).path;
            String name = path.substring(path.lastIndexOf("/") + 1, path.length());
            etRename.setText(name);
            oldMediaName = etRename.getText().toString();
        } else if (from.equals("images")) {
            String path = data.get(viewPager.getCurrentItem()).getFile().getPath();
            String name = path.substring(path.lastIndexOf("/") + 1, path.length());
            etRename.setText(name);
            oldMediaName = etRename.getText().toString();
        } else if (from.equals("videos")) {
            String path = viddata.get(viewPager.getCurrentItem()).getFile().getPath();
            String name = path.substring(path.lastIndexOf("/") + 1, path.length());
            etRename.setText(name);
            oldMediaName = etRename.getText().toString();
        }

        tvRenameCancel.setOnClickListener(this);
        tvRename.setOnClickListener(this);
        ivRenameClose.setOnClickListener(this);

        dialogRename.show();

        // Copies the shown dialog window's attributes, then widens the window to full width and
        // centers it.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogRename.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogRename.getWindow().setAttributes(layoutParams);

    }

    /**
     * Lists the thirteen transitions with the saved index checked. Picking one applies its
     * transformer at once and stores its index in "slide_effect", so init restores it next time.
     * The label order, these case numbers and the switch in init must stay aligned.
     */
    public void selectSlideEffect() {
        dialogOptions.dismiss();

        final CharSequence[] items = {"Default transition",
                "Alpha transition",
                "Cube transition",
                "Fade transition",
                "Flip transition",
                "Rotate transition",
                "Slow background transition",
                "Stack transition",
                "Zoom transition",
                "Zoom center transition",
                "Zoom fade transition",
                "Zoom stack transition",
                "Scale page transition"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select sliding effect");
        // The checked row is the stored index, so the list position and the preference value are
        // the same number.
        builder.setSingleChoiceItems(items, AppGlobal.getIntPreferences(this, "slide_effect"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0: {
                        viewPager.setPageTransformer(true, new DefaultPageTransformer());
                        AppGlobal.setIntPreferences(PreviewActivity.this, "slide_effect", 0);
                        break;
                    }
                    case 1: {
                        viewPager.setPageTransformer(true, new AlphaPageTransformer());
                        AppGlobal.setIntPreferences(PreviewActivity.this, "slide_effect", 1);
                        break;
                    }
                    case 2: {
                        viewPager.setPageTransformer(true, new CubePageTransformer());
                        AppGlobal.setIntPreferences(PreviewActivity.this, "slide_effect", 2);
                        break;
                    }
                    case 3: {
                        viewPager.setPageTransformer(true, new FadePageTransformer());
                        AppGlobal.setIntPreferences(PreviewActivity.this, "slide_effect", 3);
                        break;
                    }
                    case 4: {
                        viewPager.setPageTransformer(true, new FlipPageTransformer());
                        AppGlobal.setIntPreferences(PreviewActivity.this, "slide_effect", 4);
                        break;
                    }
                    case 5: {
                        viewPager.setPageTransformer(true, new RotatePageTransformer());
                        AppGlobal.setIntPreferences(PreviewActivity.this, "slide_effect", 5);
                        break;
                    }
                    case 6: {
                        viewPager.setPageTransformer(true, new SlowBackgroundTransformer());
                        AppGlobal.setIntPreferences(PreviewActivity.this, "slide_effect", 6);
                        break;
                    }
                    case 7: {
                        viewPager.setPageTransformer(true, new StackPageTransformer());
                        AppGlobal.setIntPreferences(PreviewActivity.this, "slide_effect", 7);
                        break;
                    }
                    case 8: {
                        viewPager.setPageTransformer(true, new ZoomPageTransformer());
                        AppGlobal.setIntPreferences(PreviewActivity.this, "slide_effect", 8);
                        break;
                    }
                    case 9: {
                        viewPager.setPageTransformer(true, new ZoomCenterPageTransformer());
                        AppGlobal.setIntPreferences(PreviewActivity.this, "slide_effect", 9);
                        break;
                    }
                    case 10: {
                        viewPager.setPageTransformer(true, new ZoomFadePageTransformer());
                        AppGlobal.setIntPreferences(PreviewActivity.this, "slide_effect", 10);
                        break;
                    }
                    case 11: {
                        viewPager.setPageTransformer(true, new ZoomStackPageTransformer());
                        AppGlobal.setIntPreferences(PreviewActivity.this, "slide_effect", 11);
                        break;
                    }
                    case 12: {
                        viewPager.setPageTransformer(false, scaleTransition);
                        AppGlobal.setIntPreferences(PreviewActivity.this, "slide_effect", 12);
                        break;
                    }
                }
                // The dialog closes on the first pick. There is no confirm step, and the choice is
                // already saved.
                dialog.dismiss();
            }

        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Lets the user choose the slide show interval and then start the show. The preference holds
     * milliseconds, from 1000 to 5000 in steps of 1000, and each value matches one radio button.
     */
    public void setSlideTimerDialog() {
        transitionTimeDialog = new Dialog(this);
        transitionTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        transitionTimeDialog.setContentView(R.layout.layout_transform_time);
        transitionTimeDialog.setCancelable(false);

        RadioGroup rgTime = transitionTimeDialog.findViewById(R.id.rgTime);
        RadioButton rd1s = transitionTimeDialog.findViewById(R.id.rd1s);
        RadioButton rd2s = transitionTimeDialog.findViewById(R.id.rd2s);
        RadioButton rd3s = transitionTimeDialog.findViewById(R.id.rd3s);
        RadioButton rd4s = transitionTimeDialog.findViewById(R.id.rd4s);
        RadioButton rd5s = transitionTimeDialog.findViewById(R.id.rd5s);
        TextView tvApply = transitionTimeDialog.findViewById(R.id.tvApply);
        TextView tvCancel = transitionTimeDialog.findViewById(R.id.tvCancel);

        int selTime = AppGlobal.getIntPreferences(PreviewActivity.this, "slide_transform_time");
        // A stored 0 is replaced by 1000 before any tick can read it, so slideShow never posts
        // with a zero wait on this path. No button is checked in that case.
        if (selTime == 0) {
            AppGlobal.setIntPreferences(PreviewActivity.this, "slide_transform_time", 1000);
        } else if (selTime == 1000) {
            rd1s.setChecked(true);
        } else if (selTime == 2000) {
            rd2s.setChecked(true);
        } else if (selTime == 3000) {
            rd3s.setChecked(true);
        } else if (selTime == 4000) {
            rd4s.setChecked(true);
        } else if (selTime == 5000) {
            rd5s.setChecked(true);
        }

        rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the checked button by id and maps its label to milliseconds. The labels in
                // layout_transform_time must read exactly "1 Second" through "5 Second"; any other
                // text stores nothing and keeps the previous value.
                RadioButton radio = (RadioButton) (group)
                        .getChildAt(group.indexOfChild(group
                                .findViewById(checkedId)));

                radio.setChecked(true);
                String resp = radio.getText().toString();

                if (resp.equals("1 Second")) {
                    AppGlobal.setIntPreferences(PreviewActivity.this, "slide_transform_time", 1000);
                } else if (resp.equals("2 Second")) {
                    AppGlobal.setIntPreferences(PreviewActivity.this, "slide_transform_time", 2000);
                } else if (resp.equals("3 Second")) {
                    AppGlobal.setIntPreferences(PreviewActivity.this, "slide_transform_time", 3000);
                } else if (resp.equals("4 Second")) {
                    AppGlobal.setIntPreferences(PreviewActivity.this, "slide_transform_time", 4000);
                } else if (resp.equals("5 Second")) {
                    AppGlobal.setIntPreferences(PreviewActivity.this, "slide_transform_time", 5000);
                }
            }
        });

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply hides the toolbar and menu and sets isImageFitToScreen, so the next tap on
                // a page restores them and onTouch stops the show. The show starts from the page
                // currently on screen.
                transitionTimeDialog.dismiss();
                isslideshow = true;
                llBottomMenu.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                isImageFitToScreen = true;
                slideShow(viewPager.getCurrentItem());
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionTimeDialog.dismiss();
            }
        });
        transitionTimeDialog.show();
    }

    /**
     * Fills the details panel for the page on screen: name, path, last-modified date and size.
     * Favorite and private models supply string fields directly. The image and video models supply
     * a File plus string getters. Runs on every pager scroll state change and when Details is
     * chosen.
     */
    public void getDetails() {
        String details = "";
        double length = 0;
        if (from.equals("favoriteImage")) {
            details = "<b>Name : </b>" + favData.get(viewPager.getCurrentItem()).name;
            String path = "<b>Path : </b>" + favData.get(viewPager.getCurrentItem()).path;
            // Html.fromHtml renders the bold label tags around each value.
            tvName.setText(Html.fromHtml(details));
            tvPath.setText(Html.fromHtml(path));
            tvCreatedOn.setText(Html.fromHtml("<b>Last modified on : </b>" + formatEpochToDate(favData.get(viewPager.getCurrentItem()).dateModified, "dd-MM-yyyy")));
            length = Double.parseDouble(favData.get(viewPager.getCurrentItem()).size);
        } else if (from.equals("favoriteVideo")) {
            details = "<b>Name : </b>" + favData.get(viewPager.getCurrentItem()).name;
            String path = "<b>Path : </b>" + favData.get(viewPager.getCurrentItem()).path;
            tvName.setText(Html.fromHtml(details));
            tvPath.setText(Html.fromHtml(path));
            tvCreatedOn.setText(Html.fromHtml("<b>Last modified on : </b>" + formatEpochToDate(favData.get(viewPager.getCurrentItem()).dateModified, "dd-MM-yyyy")));
            length = Double.parseDouble(favData.get(viewPager.getCurrentItem()).size);
        } else if (from.equals("privateImage")) {
            details = "<b>Name : </b>" + data1.get(viewPager.getCurrentItem()).name;
            String path = "<b>Path : </b>" + data1.get(viewPager.getCurrentItem()).path;
            tvName.setText(Html.fromHtml(details));
            tvPath.setText(Html.fromHtml(path));
            tvCreatedOn.setText(Html.fromHtml("<b>Last modified on : </b>" + formatEpochToDate(data1.get(viewPager.getCurrentItem()).dateModified, "dd-MM-yyyy")));
            length = Double.parseDouble(data1.get(viewPager.getCurrentItem()).size);
        } else if (from.equals("privateVideo")) {
            details = "<b>Name : </b>" + data1.get(viewPager.getCurrentItem()).name;
            String path = "<b>Path : </b>" + data1.get(viewPager.getCurrentItem()).path;
            tvName.setText(Html.fromHtml(details));
            tvPath.setText(Html.fromHtml(path));
            tvCreatedOn.setText(Html.fromHtml("<b>Last modified on : </b>" + formatEpochToDate(data1.get(viewPager.getCurrentItem()).dateModified, "dd-MM-yyyy")));
            length = Double.parseDouble(data1.get(viewPager.getCurrentItem()).size);
        } else if (from.equals("images")) {
            details = "<b>Name : </b>" + data.get(viewPager.getCurrentItem()).getFile().getName();
            String path = "<b>Path : </b>" + data.get(viewPager.getCurrentItem()).getFile().getPath();
            tvName.setText(Html.fromHtml(details));
            tvPath.setText(Html.fromHtml(path));
            tvCreatedOn.setText(Html.fromHtml("<b>Last modified on : </b>" + formatEpochToDate(data.get(viewPager.getCurrentItem()).getLastModified(), "dd-MM-yyyy")));
            length = Double.parseDouble(data.get(viewPager.getCurrentItem()).getSize());
        } else if (from.equals("videos")) {
            details = "<b>Name : </b>" + viddata.get(viewPager.getCurrentItem()).getFile().getName();
            String path = "<b>Path : </b>" + viddata.get(viewPager.getCurrentItem()).getFile().getPath();
            tvName.setText(Html.fromHtml(details));
            tvPath.setText(Html.fromHtml(path));
            tvCreatedOn.setText(Html.fromHtml("<b>Last modified on : </b>" + formatEpochToDate(viddata.get(viewPager.getCurrentItem()).getLastModified(), "dd-MM-yyyy")));
            length = Double.parseDouble(viddata.get(viewPager.getCurrentItem()).getSize());
        }

        // The size is a byte-count string, and Double.parseDouble throws if it is null or not
        // numeric. It is shown in KB and replaced with MB when the KB value exceeds 1024. Example:
        // 3145728 bytes gives 3072.00 KB, which is over 1024, so the text becomes 3.00 MB; 512
        // bytes gives 0.50 KB.
        if (length > 0) {
            tvSize.setVisibility(View.VISIBLE);
            viewSize.setVisibility(View.VISIBLE);

            double size = length / 1024;
            // String.format uses the default locale, so the decimal separator follows the device
            // language.
            tvSize.setText(Html.fromHtml("<b>Size : </b>" + String.format("%.2f", size) + " KB"));

            if (size > 1024) {
                size = size / 1024;
                tvSize.setText(Html.fromHtml("<b>Size : </b>" + String.format("%.2f", size) + " MB"));
            }
        } else {
            // A zero or negative size hides both the size row and its divider view.
            tvSize.setVisibility(View.GONE);
            viewSize.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Single dispatcher, keyed on view id, for the bottom menu, the options dialog, the rename
        // dialog and the details panel. Each option handler dismisses the options dialog before
        // doing its work.
        switch (view.getId()) {
            case R.id.ivCloseMore: {
                dialogOptions.dismiss();
                break;
            }
            case R.id.ivRenameClose: {
                dialogRename.dismiss();
                break;
            }
            case R.id.tvRenameCancel: {
                dialogRename.dismiss();
                break;
            }
            case R.id.llShareApp: {
                dialogOptions.dismiss();

                // The share text is built from the running app's package name. The intent is sent
                // through a chooser so the user picks the target app.
                String msg = "Let me share you the amazing gallery application.\n\nhttp://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(Intent.createChooser(intent, "Share " + getResources().getString(R.string.app_name)));

                break;
            }
            case R.id.llDetails: {
                // getDetails runs before slideUp, so the panel is filled before it appears.
                // slideUp makes it visible, which makes the check below pass and enables OK.
                dialogOptions.dismiss();
                getDetails();
                slideUp(llDetailView);
                if (llDetailView.getVisibility() == View.VISIBLE) {
                    tvOk.setClickable(true);
                    tvOk.setEnabled(true);
                }
                break;
            }
            case R.id.tvOk: {
                // The panel slides down and is then set GONE. OK stays disabled until Details is
                // chosen again.
                slideDown(llDetailView);
                if (llDetailView.getVisibility() == View.VISIBLE) {
                    llDetailView.setVisibility(View.GONE);
                }
                tvOk.setClickable(false);
                tvOk.setEnabled(false);
                break;
            }
            case R.id.llDelete: {
                // Single-element arrays let the YES listener below write these values, because an
                // anonymous class can only capture effectively final locals.
                final String[] tempPath = {null};
                final String[] path = {null};
                // The try covers only building and showing the confirmation. The YES handler runs
                // later on a button press, outside this try, so exceptions thrown there are not
                // caught here.
                try {
                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                    dlgAlert.setTitle("Delete");
                    dlgAlert.setMessage("Are you sure you want to delete?");
                    dlgAlert.setIcon(R.drawable.icon_delete_select);

                    dlgAlert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            // Favorite deletion removes the path from the stored favorite list
                            // ("favorite_data"), deletes the file, deletes the MediaStore row
                            // whose DATA column equals the path, and finally removes the list
                            // entry. The entry is removed last because every earlier step reads
                            // the item at the current index.
                            if (from.equals("favoriteImage")) {
                                for (int i = 0; i < AppGlobal.arrfavorite.size(); i++) {
                                    if (favData.get(viewPager.getCurrentItem()).path.equals(AppGlobal.arrfavorite.get(i))) {
                                        AppGlobal.arrfavorite.remove(i);
                                        AppGlobal.setArrayPreferences(PreviewActivity.this, "favorite_data", AppGlobal.arrfavorite);
                                        break;
                                    }
                                }

                                // flagStr decides which MediaStore table holds the row: Images for
                                // "img", Video for "vid".
                                if (favData.get(viewPager.getCurrentItem()).flagStr.equals("img")) {
                                    File file = new File(favData.get(viewPager.getCurrentItem()).path);
                                    file.delete();
                                    getContentResolver().delete(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Images.Media.DATA + "=?", new String[]{favData.get(viewPager.getCurrentItem()).path});
                                } else if (favData.get(viewPager.getCurrentItem()).flagStr.equals("vid")) {
                                    File file = new File(favData.get(viewPager.getCurrentItem()).path);
                                    file.delete();
                                    getContentResolver().delete(
                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Video.Media.DATA + "=?", new String[]{favData.get(viewPager.getCurrentItem()).path});
                                }
                                favData.remove(viewPager.getCurrentItem());

                                // When the list is now empty, the app starts MainActivity with
                                // FLAG_ACTIVITY_CLEAR_TOP. The code after it still runs: the empty
                                // list is passed to the favorites screen and the pager is rebuilt.
                                if (favData.size() == 0) {
                                    Intent intent = new Intent(PreviewActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                // Favourite_fragment.setAdapterNew receives the changed list
                                // before this pager is rebuilt over it.
                                Favourite_fragment.setAdapterNew(favData);
                                setViewPagerAdapter();
                            } else if (from.equals("favoriteVideo")) {
                                for (int i = 0; i < AppGlobal.arrfavorite.size(); i++) {
                                    if (favData.get(viewPager.getCurrentItem()).path.equals(AppGlobal.arrfavorite.get(i))) {
                                        AppGlobal.arrfavorite.remove(i);
                                        AppGlobal.setArrayPreferences(PreviewActivity.this, "favorite_data", AppGlobal.arrfavorite);
                                        break;
                                    }
                                }

                                if (favData.get(viewPager.getCurrentItem()).flagStr.equals("img")) {
                                    File file = new File(favData.get(viewPager.getCurrentItem()).path);
                                    file.delete();
                                    getContentResolver().delete(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Images.Media.DATA + "=?", new String[]{favData.get(viewPager.getCurrentItem()).path});
                                } else if (favData.get(viewPager.getCurrentItem()).flagStr.equals("vid")) {
                                    File file = new File(favData.get(viewPager.getCurrentItem()).path);
                                    file.delete();
                                    getContentResolver().delete(
                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Video.Media.DATA + "=?", new String[]{favData.get(viewPager.getCurrentItem()).path});
                                }
                                favData.remove(viewPager.getCurrentItem());

                                if (favData.size() == 0) {
                                    Intent intent = new Intent(PreviewActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                Favourite_fragment.setAdapterNew(favData);
                                setViewPagerAdapter();
                            } else if (from.equals("privateImage")) {
                                // Each arrHashMap element is a map whose entries pair a key with
                                // the locked file's path as the value. The inner loop keeps the
                                // last entry's pair, and an element matches when that value equals
                                // the current item's path. The matched element is removed and the
                                // list is saved under "lock_path_string".
                                for (int i = 0; i < AppGlobal.arrHashMap.size(); i++) {
                                    for (Map.Entry<String, String> entry : AppGlobal.arrHashMap.get(i).entrySet()) {
                                        path[0] = entry.getKey();
                                        tempPath[0] = entry.getValue();
                                    }

                                    if (data1.get(viewPager.getCurrentItem()).path.equals(tempPath[0])) {
                                        AppGlobal.arrHashMap.remove(i);
                                        AppGlobal.setHashMapArrayPreferences(PreviewActivity.this, "lock_path_string", AppGlobal.arrHashMap);
                                        break;
                                    }
                                }

                                if (data1.get(viewPager.getCurrentItem()).flagStr.equals("img")) {
                                    File file = new File(data1.get(viewPager.getCurrentItem()).path);
                                    file.delete();

                                    getContentResolver().delete(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Images.Media.DATA + "=?", new String[]{data1.get(viewPager.getCurrentItem()).path});
                                } else if (data1.get(viewPager.getCurrentItem()).flagStr.equals("vid")) {
                                    File file = new File(data1.get(viewPager.getCurrentItem()).path);
                                    file.delete();

                                    getContentResolver().delete(
                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Video.Media.DATA + "=?", new String[]{data1.get(viewPager.getCurrentItem()).path});
                                }
                                removePrivateItem(viewPager.getCurrentItem());

                                if (data1.size() == 0) {
                                    Intent intent = new Intent(PreviewActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                // LockscreenActivity.setAdapterNew receives the changed map before
                                // this pager is rebuilt.
                                LockscreenActivity.setAdapterNew(data1);
                                setViewPagerAdapter();
                            } else if (from.equals("privateVideo")) {
                                for (int i = 0; i < AppGlobal.arrHashMap.size(); i++) {
                                    for (Map.Entry<String, String> entry : AppGlobal.arrHashMap.get(i).entrySet()) {
                                        path[0] = entry.getKey();
                                        tempPath[0] = entry.getValue();
                                    }

                                    if (data1.get(viewPager.getCurrentItem()).path.equals(tempPath[0])) {
                                        AppGlobal.arrHashMap.remove(i);
                                        AppGlobal.setHashMapArrayPreferences(PreviewActivity.this, "lock_path_string", AppGlobal.arrHashMap);
                                        break;
                                    }
                                }

                                if (data1.get(viewPager.getCurrentItem()).flagStr.equals("img")) {
                                    File file = new File(data1.get(viewPager.getCurrentItem()).path);
                                    file.delete();

                                    getContentResolver().delete(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Images.Media.DATA + "=?", new String[]{data1.get(viewPager.getCurrentItem()).path});
                                } else if (data1.get(viewPager.getCurrentItem()).flagStr.equals("vid")) {
                                    File file = new File(data1.get(viewPager.getCurrentItem()).path);
                                    file.delete();

                                    getContentResolver().delete(
                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Video.Media.DATA + "=?", new String[]{data1.get(viewPager.getCurrentItem()).path});
                                }
                                removePrivateItem(viewPager.getCurrentItem());

                                if (data1.size() == 0) {
                                    Intent intent = new Intent(PreviewActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                LockscreenActivity.setAdapterNew(data1);
                                setViewPagerAdapter();
                            } else if (from.equals("images")) {
                                // For the all-images and all-videos sources, only the MediaStore
                                // row matching the path is deleted, and the entry is removed from
                                // the shared static list. AllImageActivity sees the removal
                                // through that same list object as well as through setAdapterNew.
                                getContentResolver().delete(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Images.Media.DATA + "=?", new String[]{data.get(viewPager.getCurrentItem()).getFile().getPath()});
                                data.remove(viewPager.getCurrentItem());

                                if (data.size() == 0) {
                                    Intent intent = new Intent(PreviewActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                AllImageActivity.setAdapterNew(data);

                                setViewPagerAdapter();
                            } else if (from.equals("videos")) {
                                getContentResolver().delete(
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Video.Media.DATA + "=?", new String[]{viddata.get(viewPager.getCurrentItem()).getFile().getPath()});
                                viddata.remove(viewPager.getCurrentItem());

                                if (viddata.size() == 0) {
                                    Intent intent = new Intent(PreviewActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                AllVideoActivity.setAdapterNew(viddata);
                                setViewPagerAdapter();
                            }
                        }
                    });

                    // NO cancels the dialog and changes nothing.
                    dlgAlert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    dlgAlert.show();
                } catch (Exception e) {
                    Log.e("TAG", "Delete Issue => " + e.getMessage());
                    e.printStackTrace();
                }
                break;
            }
            case R.id.llfavorite: {
                try {
                    // localPath stays null for the favorite sources, which skips the add below.
                    // Only private, image and video items can be added.
                    String localPath = null;
                    if (from.equals("favoriteImage")) {
                        Toast.makeText(this, "Already added as favorite", Toast.LENGTH_LONG).show();
                    } else if (from.equals("favoriteVideo")) {
                        Toast.makeText(this, "Already added as favorite", Toast.LENGTH_LONG).show();
                    } else if (from.equals("privateImage")) {
                        localPath = data1.get(viewPager.getCurrentItem()).path;
                    } else if (from.equals("privateVideo")) {
                        localPath = data1.get(viewPager.getCurrentItem()).path;
                    } else if (from.equals("images")) {
                        localPath = data.get(viewPager.getCurrentItem()).getFile().getPath();
                    } else if (from.equals("videos")) {
                        localPath = viddata.get(viewPager.getCurrentItem()).getFile().getPath();
                    }

                    if (!(localPath == null || localPath.equals(""))) {
                        String fileName = localPath.substring(localPath
                                .lastIndexOf("/") + 1, localPath.length());
                        boolean flagExists = false;

                        // The list is reloaded from "favorite_data" before the check, so it
                        // includes changes saved elsewhere. An item counts as a duplicate when a
                        // stored path equals it or merely has the same file name: "/a/x.jpg" is
                        // rejected if "/b/x.jpg" is already a favorite.
                        AppGlobal.arrfavorite = AppGlobal.getArrayPreferences(PreviewActivity.this, "favorite_data");

                        if (AppGlobal.arrfavorite.size() > 0) {
                            for (String storedPath : AppGlobal.arrfavorite) {
                                String storedFileName = storedPath.substring(storedPath
                                        .lastIndexOf("/") + 1, storedPath.length());

                                if (storedPath.equals(localPath)
                                        || storedFileName.equals(fileName)) {
                                    flagExists = true;
                                }
                            }
                        }


                        if (flagExists) {
                            Toast.makeText(PreviewActivity.this, "Media already available on favorite.", Toast.LENGTH_SHORT).show();
                        } else {

                            // New paths are appended and the whole list is saved back. The Gson
                            // call only logs the list as JSON.
                            AppGlobal.arrfavorite.add(localPath);
                            AppGlobal.setArrayPreferences(PreviewActivity.this, "favorite_data", AppGlobal.arrfavorite);
                            Type listType = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            Log.e("TAG", "Favorite Data => " + new Gson().toJson(AppGlobal.arrfavorite, listType));
                            Toast.makeText(PreviewActivity.this, "Media add as favorite.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    dialogOptions.dismiss();
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            }
            case R.id.llRename: {
                dialogOptions.dismiss();
                setRenameDialog();
                break;
            }
            case R.id.tvRename: {
                // newName is joined to parentPath, which keeps the trailing "/". For
                // "/storage/x/a.jpg" renamed to "b.jpg": oldName is "a.jpg", parentPath is
                // "/storage/x/", and the new path is "/storage/x/b.jpg".
                String newName = etRename.getText().toString();
                if (from.equals("favoriteImage")) {
                    String path = favData.get(viewPager.getCurrentItem()).path;
                    String oldName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    String parentPath = path.substring(0, path.lastIndexOf("/") + 1);

                    File file = new File(parentPath);

                    // The rename runs only when the parent directory exists. Otherwise nothing
                    // happens and the dialog simply closes below.
                    if (file.exists()) {
                        File oldFile = new File(file, oldName);
                        File newFile = new File(file, newName);

                        boolean success = false;
                        // Comparing with oldMediaName, the prefilled name, rejects a save that
                        // changes nothing.
                        if (newName.equals(oldMediaName)) {
                            Toast.makeText(this, "Name looking same, please change the name and try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            // For favorites the file is renamed only when the current path is
                            // found in the stored favorite list. Once the rename succeeds, that
                            // entry is rewritten to the new path and saved.
                            for (int i = 0; i < AppGlobal.arrfavorite.size(); i++) {
                                if (favData.get(viewPager.getCurrentItem()).path.equals(AppGlobal.arrfavorite.get(i))) {
                                    success = oldFile.renameTo(newFile);
                                    if (!success) {
                                        Toast.makeText(this, "Media file failed to rename.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        AppGlobal.arrfavorite.set(i, parentPath + newName);
                                        AppGlobal.setArrayPreferences(PreviewActivity.this, "favorite_data", AppGlobal.arrfavorite);
                                        conValues = new ContentValues();
                                        if (favData.get(viewPager.getCurrentItem()).flagStr.equals("img")) {

                                            conValues.put(MediaStore.MediaColumns.DATA, parentPath + newName);
                                            conValues.put(MediaStore.MediaColumns.TITLE, newName);
                                            // The MediaStore update matches on the old path, which
                                            // favData still holds at this point. This is why the
                                            // list entry is replaced only after the update.
                                            getContentResolver().update(
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                    conValues,
                                                    MediaStore.Images.Media.DATA + "=?", new String[]{favData.get(viewPager.getCurrentItem()).path});

                                        } else if (favData.get(viewPager.getCurrentItem()).flagStr.equals("vid")) {

                                            conValues.put(MediaStore.MediaColumns.DATA, parentPath + newName);
                                            conValues.put(MediaStore.MediaColumns.TITLE, newName);
                                            getContentResolver().update(
                                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                    conValues,
                                                    MediaStore.Video.Media.DATA + "=?", new String[]{favData.get(viewPager.getCurrentItem()).path});
                                        }

                                        // A new model replaces the old one, copying size, date,
                                        // kind and type; duration is copied for videos only.
                                        // Rebuilding the adapter makes the pager read the new
                                        // path.
                                        ImageVideoPrivateModel imageVideoModel = new ImageVideoPrivateModel();
                                        imageVideoModel.path = parentPath + newName;
                                        imageVideoModel.name = newName;
                                        imageVideoModel.size = favData.get(viewPager.getCurrentItem()).size;
                                        imageVideoModel.dateModified = favData.get(viewPager.getCurrentItem()).dateModified;
                                        imageVideoModel.flagStr = favData.get(viewPager.getCurrentItem()).flagStr;
                                        imageVideoModel.type = favData.get(viewPager.getCurrentItem()).type;

                                        if (favData.get(viewPager.getCurrentItem()).flagStr.equals("vid")) {
                                            imageVideoModel.duration = favData.get(viewPager.getCurrentItem()).duration;
                                        }

                                        favData.set(viewPager.getCurrentItem(), imageVideoModel);
                                        setViewPagerAdapter();
                                        Toast.makeText(this, "Media file renamed.", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                }
                            }
                            success = newFile.renameTo(newFile);
                        }
                    }
                } else if (from.equals("favoriteVideo")) {
                    // Same steps as the favoriteImage branch, on the same favData list.
                    String path = favData.get(viewPager.getCurrentItem()).path;
                    String oldName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    String parentPath = path.substring(0, path.lastIndexOf("/") + 1);

                    File file = new File(parentPath);

                    if (file.exists()) {
                        File oldFile = new File(file, oldName);
                        File newFile = new File(file, newName);

                        boolean success = false;
                        if (newName.equals(oldMediaName)) {
                            Toast.makeText(this, "Name looking same, please change the name and try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            for (int i = 0; i < AppGlobal.arrfavorite.size(); i++) {
                                if (favData.get(viewPager.getCurrentItem()).path.equals(AppGlobal.arrfavorite.get(i))) {
                                    success = oldFile.renameTo(newFile);
                                    if (!success) {
                                        Toast.makeText(this, "Media file failed to rename.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        AppGlobal.arrfavorite.set(i, parentPath + newName);
                                        AppGlobal.setArrayPreferences(PreviewActivity.this, "favorite_data", AppGlobal.arrfavorite);
                                        conValues = new ContentValues();
                                        if (favData.get(viewPager.getCurrentItem()).flagStr.equals("img")) {

                                            conValues.put(MediaStore.MediaColumns.DATA, parentPath + newName);
                                            conValues.put(MediaStore.MediaColumns.TITLE, newName);
                                            getContentResolver().update(
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                    conValues,
                                                    MediaStore.Images.Media.DATA + "=?", new String[]{favData.get(viewPager.getCurrentItem()).path});

                                        } else if (favData.get(viewPager.getCurrentItem()).flagStr.equals("vid")) {

                                            conValues.put(MediaStore.MediaColumns.DATA, parentPath + newName);
                                            conValues.put(MediaStore.MediaColumns.TITLE, newName);
                                            getContentResolver().update(
                                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                    conValues,
                                                    MediaStore.Video.Media.DATA + "=?", new String[]{favData.get(viewPager.getCurrentItem()).path});
                                        }

                                        ImageVideoPrivateModel imageVideoModel = new ImageVideoPrivateModel();
                                        imageVideoModel.path = parentPath + newName;
                                        imageVideoModel.name = newName;
                                        imageVideoModel.size = favData.get(viewPager.getCurrentItem()).size;
                                        imageVideoModel.dateModified = favData.get(viewPager.getCurrentItem()).dateModified;
                                        imageVideoModel.flagStr = favData.get(viewPager.getCurrentItem()).flagStr;
                                        imageVideoModel.type = favData.get(viewPager.getCurrentItem()).type;

                                        if (favData.get(viewPager.getCurrentItem()).flagStr.equals("vid")) {
                                            imageVideoModel.duration = favData.get(viewPager.getCurrentItem()).duration;
                                        }

                                        favData.set(viewPager.getCurrentItem(), imageVideoModel);
                                        setViewPagerAdapter();
                                        Toast.makeText(this, "Media file renamed.", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                }
                            }
                            success = newFile.renameTo(newFile);
                        }
                    }
                } else if (from.equals("privateImage")) {
                    String path = data1.get(viewPager.getCurrentItem()).path;
                    String oldName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    String parentPath = path.substring(0, path.lastIndexOf("/") + 1);

                    File file = new File(parentPath);

                    if (file.exists()) {
                        File oldFile = new File(file, oldName);
                        File newFile = new File(file, newName);

                        boolean success = false;
                        if (newName.equals(oldMediaName)) {
                            Toast.makeText(this, "Name already setted, please change the name and try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Private rename finds the arrHashMap element whose value is the
                            // current path. It replaces that element with a single-entry map: the
                            // key keeps the old key's directory, the value keeps the current
                            // directory, and both take the new name. Example: {"/a/x.jpg" :
                            // "/c/x.jpg"} renamed to "y.jpg" becomes {"/a/y.jpg" : "/c/y.jpg"}.
                            // Once the file rename succeeds, the list is saved under
                            // "lock_path_string".
                            String value = null, key = null;

                            for (int i = 0; i < AppGlobal.arrHashMap.size(); i++) {

                                for (Map.Entry<String, String> entry : AppGlobal.arrHashMap.get(i).entrySet()) {
                                    key = entry.getKey();
                                    value = entry.getValue();
                                }

                                if (data1.get(viewPager.getCurrentItem()).path.equals(value)) {

                                    success = oldFile.renameTo(newFile);
                                    if (!success) {
                                        Toast.makeText(this, "Media file failed to rename.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        String keyParentPath = key.substring(0, key.lastIndexOf("/") + 1);
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put(keyParentPath + newName, parentPath + newName);
                                        AppGlobal.arrHashMap.set(i, hashMap);
                                        AppGlobal.setHashMapArrayPreferences(PreviewActivity.this, "lock_path_string", AppGlobal.arrHashMap);

                                        conValues = new ContentValues();
                                        if (data1.get(viewPager.getCurrentItem()).flagStr.equals("img")) {

                                            conValues.put(MediaStore.MediaColumns.DATA, parentPath + newName);
                                            conValues.put(MediaStore.MediaColumns.TITLE, newName);
                                            getContentResolver().update(
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                    conValues,
                                                    MediaStore.Images.Media.DATA + "=?", new String[]{data1.get(viewPager.getCurrentItem()).path});

                                        } else if (data1.get(viewPager.getCurrentItem()).flagStr.equals("vid")) {

                                            conValues.put(MediaStore.MediaColumns.DATA, parentPath + newName);
                                            conValues.put(MediaStore.MediaColumns.TITLE, newName);
                                            getContentResolver().update(
                                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                    conValues,
                                                    MediaStore.Video.Media.DATA + "=?", new String[]{data1.get(viewPager.getCurrentItem()).path});
                                        }

                                        ImageVideoPrivateModel imageVideoModel = new ImageVideoPrivateModel();
                                        imageVideoModel.path = parentPath + newName;
                                        imageVideoModel.name = newName;
                                        imageVideoModel.size = data1.get(viewPager.getCurrentItem()).size;
                                        imageVideoModel.dateModified = data1.get(viewPager.getCurrentItem()).dateModified;
                                        imageVideoModel.flagStr = data1.get(viewPager.getCurrentItem()).flagStr;
                                        imageVideoModel.type = data1.get(viewPager.getCurrentItem()).type;

                                        if (data1.get(viewPager.getCurrentItem()).flagStr.equals("vid")) {
                                            imageVideoModel.duration = data1.get(viewPager.getCurrentItem()).duration;
                                        }

                                        // put with the current index key replaces the model in
                                        // place and keeps the map's size.
                                        data1.put(viewPager.getCurrentItem(), imageVideoModel);
                                        setViewPagerAdapter();
                                        Toast.makeText(this, "Media file renamed.", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                }
                            }

                            success = newFile.renameTo(newFile);
                        }
                    }
                } else if (from.equals("privateVideo")) {
                    // Same steps as the privateImage branch, on the same data1 map.
                    String path = data1.get(viewPager.getCurrentItem()).path;
                    String oldName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    String parentPath = path.substring(0, path.lastIndexOf("/") + 1);

                    File file = new File(parentPath);

                    if (file.exists()) {
                        File oldFile = new File(file, oldName);
                        File newFile = new File(file, newName);

                        boolean success = false;
                        if (newName.equals(oldMediaName)) {
                            Toast.makeText(this, "Name already setted, please change the name and try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            String value = null, key = null;

                            for (int i = 0; i < AppGlobal.arrHashMap.size(); i++) {


                                for (Map.Entry<String, String> entry : AppGlobal.arrHashMap.get(i).entrySet()) {
                                    key = entry.getKey();
                                    value = entry.getValue();
                                }

                                if (data1.get(viewPager.getCurrentItem()).path.equals(value)) {

                                    success = oldFile.renameTo(newFile);
                                    if (!success) {
                                        Toast.makeText(this, "Media file failed to rename.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        String keyParentPath = key.substring(0, key.lastIndexOf("/") + 1);
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put(keyParentPath + newName, parentPath + newName);
                                        AppGlobal.arrHashMap.set(i, hashMap);
                                        AppGlobal.setHashMapArrayPreferences(PreviewActivity.this, "lock_path_string", AppGlobal.arrHashMap);

                                        conValues = new ContentValues();
                                        if (data1.get(viewPager.getCurrentItem()).flagStr.equals("img")) {

                                            conValues.put(MediaStore.MediaColumns.DATA, parentPath + newName);
                                            conValues.put(MediaStore.MediaColumns.TITLE, newName);
                                            getContentResolver().update(
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                    conValues,
                                                    MediaStore.Images.Media.DATA + "=?", new String[]{data1.get(viewPager.getCurrentItem()).path});

                                        } else if (data1.get(viewPager.getCurrentItem()).flagStr.equals("vid")) {

                                            conValues.put(MediaStore.MediaColumns.DATA, parentPath + newName);
                                            conValues.put(MediaStore.MediaColumns.TITLE, newName);
                                            getContentResolver().update(
                                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                    conValues,
                                                    MediaStore.Video.Media.DATA + "=?", new String[]{data1.get(viewPager.getCurrentItem()).path});
                                        }

                                        ImageVideoPrivateModel imageVideoModel = new ImageVideoPrivateModel();
                                        imageVideoModel.path = parentPath + newName;
                                        imageVideoModel.name = newName;
                                        imageVideoModel.size = data1.get(viewPager.getCurrentItem()).size;
                                        imageVideoModel.dateModified = data1.get(viewPager.getCurrentItem()).dateModified;
                                        imageVideoModel.flagStr = data1.get(viewPager.getCurrentItem()).flagStr;
                                        imageVideoModel.type = data1.get(viewPager.getCurrentItem()).type;

                                        if (data1.get(viewPager.getCurrentItem()).flagStr.equals("vid")) {
                                            imageVideoModel.duration = data1.get(viewPager.getCurrentItem()).duration;
                                        }

                                        data1.put(viewPager.getCurrentItem(), imageVideoModel);
                                        setViewPagerAdapter();
                                        Toast.makeText(this, "Media file renamed.", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                }
                            }

                            success = newFile.renameTo(newFile);
                        }
                    }
                } else if (from.equals("images")) {
                    String path = data.get(viewPager.getCurrentItem()).getFile().getPath();
                    String oldName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    String parentPath = path.substring(0, path.lastIndexOf("/") + 1);

                    File file = new File(parentPath);

                    if (file.exists()) {
                        File oldFile = new File(file, oldName);
                        File newFile = new File(file, newName);

                        boolean success = false;
                        if (newName.equals(oldMediaName)) {
                            Toast.makeText(this, "Name already setted, please change the name and try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            // All-images rename has no stored list to update. It renames the file,
                            // points the MediaStore row at the new path and title, then replaces
                            // the shared list entry with a model built around the new File.
                            success = oldFile.renameTo(newFile);
                            if (!success) {
                                Toast.makeText(this, "Media file failed to rename.", Toast.LENGTH_SHORT).show();
                            } else {
                                conValues = new ContentValues();

                                conValues.put(MediaStore.MediaColumns.DATA, parentPath + newName);
                                conValues.put(MediaStore.MediaColumns.TITLE, newName);
                                getContentResolver().update(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        conValues,
                                        MediaStore.Images.Media.DATA + "=?", new String[]{data.get(viewPager.getCurrentItem()).getFile().getPath()});

                                AllImageDataModel allImageDataModel = new AllImageDataModel();
                                allImageDataModel.setFile(newFile);
                                allImageDataModel.setItemType(data.get(viewPager.getCurrentItem()).getItemType());
                                allImageDataModel.setSize(data.get(viewPager.getCurrentItem()).getSize());
                                allImageDataModel.setLastModified(data.get(viewPager.getCurrentItem()).getLastModified());

                                data.set(viewPager.getCurrentItem(), allImageDataModel);
                                setViewPagerAdapter();
                                Toast.makeText(this, "Media file renamed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else if (from.equals("videos")) {
                    String path = viddata.get(viewPager.getCurrentItem()).getFile().getPath();
                    String oldName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    String parentPath = path.substring(0, path.lastIndexOf("/") + 1);

                    File file = new File(parentPath);

                    if (file.exists()) {
                        File oldFile = new File(file, oldName);
                        File newFile = new File(file, newName);

                        boolean success = false;
                        if (newName.equals(oldMediaName)) {
                            Toast.makeText(this, "Name already setted, please change the name and try again.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Video rename also copies duration, width and height into the new
                            // model. Any exception here is printed, and the dialog still closes
                            // below.
                            try {
                                success = oldFile.renameTo(newFile);
                                if (!success) {
                                    Toast.makeText(this, "Media file failed to rename.", Toast.LENGTH_SHORT).show();
                                } else {
                                    conValues = new ContentValues();
                                    conValues.put(MediaStore.MediaColumns.DATA, parentPath + newName);
                                    conValues.put(MediaStore.MediaColumns.TITLE, newName);
                                    getContentResolver().update(
                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            conValues,
                                            MediaStore.Video.Media.DATA + "=?", new String[]{viddata.get(viewPager.getCurrentItem()).getFile().getPath()});

                                    AllVideoDataModel videoModel = new AllVideoDataModel();
                                    videoModel.setFile(newFile);
                                    videoModel.setItemType(viddata.get(viewPager.getCurrentItem()).getItemType());
                                    videoModel.setSize(viddata.get(viewPager.getCurrentItem()).getSize());
                                    videoModel.setLastModified(viddata.get(viewPager.getCurrentItem()).getLastModified());
                                    videoModel.setVid_Duration(viddata.get(viewPager.getCurrentItem()).getVid_Duration());
                                    videoModel.setVid_Width(viddata.get(viewPager.getCurrentItem()).getVid_Width());
                                    videoModel.setVid_Height(viddata.get(viewPager.getCurrentItem()).getVid_Height());

                                    viddata.set(viewPager.getCurrentItem(), videoModel);
                                    setViewPagerAdapter();
                                    Toast.makeText(this, "Media file renamed.", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

                // The dialog closes after every outcome, including a rejected or failed rename.
                // The outcome is reported only by the toasts above.
                dialogRename.dismiss();
                break;
            }
            case R.id.llWallpaper: {
                dialogOptions.dismiss();

                // Video items get a toast instead. In the mixed favorite and private lists this is
                // decided per item by flagStr, in the fixed sources by the source itself.
                if (from.equals("favoriteImage")) {
                    if (favData.get(viewPager.getCurrentItem()).flagStr.equals("img")) {
                        String path = favData.get(viewPager.getCurrentItem()).path;
                        File file = new File(path);
                        setAsWallpaper(file);
                    } else {
                        Toast.makeText(this, "Unable to set wallpaper from video.", Toast.LENGTH_SHORT).show();
                    }
                } else if (from.equals("favoriteVideo")) {
                    if (favData.get(viewPager.getCurrentItem()).flagStr.equals("img")) {
                        String path = favData.get(viewPager.getCurrentItem()).path;
                        File file = new File(path);
                        setAsWallpaper(file);
                    } else {
                        Toast.makeText(this, "Unable to set wallpaper from video.", Toast.LENGTH_SHORT).show();
                    }
                } else if (from.equals("privateImage")) {
                    if (data1.get(viewPager.getCurrentItem()).flagStr.equals("img")) {
                        String path = data1.get(viewPager.getCurrentItem()).path;
                        File file = new File(path);
                        setAsWallpaper(file);
                    } else {
                        Toast.makeText(this, "Unable to set wallpaper from video.", Toast.LENGTH_SHORT).show();
                    }
                } else if (from.equals("privateVideo")) {
                    if (data1.get(viewPager.getCurrentItem()).flagStr.equals("img")) {
                        String path = data1.get(viewPager.getCurrentItem()).path;
                        File file = new File(path);
                        setAsWallpaper(file);
                    } else {
                        Toast.makeText(this, "Unable to set wallpaper from video.", Toast.LENGTH_SHORT).show();
                    }
                } else if (from.equals("images")) {
                    String path = data.get(viewPager.getCurrentItem()).getFile().getPath();
                    File file = new File(path);
                    setAsWallpaper(file);
                } else if (from.equals("videos")) {
                    Toast.makeText(this, "Unable to set wallpaper from video.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.llMore: {
                addGroupDialog();
                break;
            }
            case R.id.llSliderEffects: {
                selectSlideEffect();
                break;
            }
            case R.id.llSlideShow: {
                setSlideTimerDialog();
                break;
            }
            case R.id.llCrop: {
                // Cropped output goes to a folder named after the app at the root of external
                // storage, created on first use. The millisecond timestamp in "image<millis>.jpeg"
                // gives each output file a unique name.
                File folder = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + getResources().getString(R.string.app_name) + java.io.File.separator);

                if (!folder.exists())
                    folder.mkdirs();

                Calendar calendar = Calendar.getInstance();
                desUri = Uri.fromFile(new File(folder, "image" + calendar.getTimeInMillis() + ".jpeg"));

                // Only items whose flagStr is "img", or any item of the "images" source, are sent
                // to uCrop. UCrop.of(...).start(this) opens its crop screen, and the result
                // arrives in onActivityResult under UCrop.REQUEST_CROP.
                if (from.equals("favoriteVideo")) {
                    if (favData.get(viewPager.getCurrentItem()).flagStr.equals("img")) {
                        srcUri = Uri.fromFile(new File(favData.get(viewPager.getCurrentItem()).path));
                        UCrop.of(srcUri, desUri)
                                .start(this);
                    } else {
                        Toast.makeText(this, "Unable to edit video, please use with image.", Toast.LENGTH_SHORT).show();
                    }
                } else if (from.equals("favoriteImage")) {
                    if (favData.get(viewPager.getCurrentItem()).flagStr.equals("img")) {
                        srcUri = Uri.fromFile(new File(favData.get(viewPager.getCurrentItem()).path));
                        UCrop.of(srcUri, desUri)
                                .start(this);
                    } else {
                        Toast.makeText(this, "Unable to edit video, please use with image.", Toast.LENGTH_SHORT).show();
                    }
                } else if (from.equals("privateVideo")) {
                    if (data1.get(viewPager.getCurrentItem()).flagStr.equals("img")) {
                        srcUri = Uri.fromFile(new File(data1.get(viewPager.getCurrentItem()).path));
                        UCrop.of(srcUri, desUri)
                                .start(this);
                    } else {
                        Toast.makeText(this, "Unable to edit video, please use with image.", Toast.LENGTH_SHORT).show();
                    }
                } else if (from.equals("privateImage")) {
                    if (data1.get(viewPager.getCurrentItem()).flagStr.equals("img")) {
                        srcUri = Uri.fromFile(new File(data1.get(viewPager.getCurrentItem()).path));
                        UCrop.of(srcUri, desUri)
                                .start(this);
                    } else {
                        Toast.makeText(this, "Unable to edit video, please use with image.", Toast.LENGTH_SHORT).show();
                    }
                } else if (from.equals("images")) {
                    {
                        srcUri = Uri.fromFile(new File(data.get(viewPager.getCurrentItem()).getFile().getPath()));
                        UCrop.of(srcUri, desUri)
                                .start(this);
                    }
                } else if (from.equals("videos")) {
                    Toast.makeText(this, "Unable to edit video, please use with image.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Removes the private item at key and moves each later item down one key, so the keys stay
     * 0..n-1 for the pager and the locker grid.
     */
    private void removePrivateItem(int key) {
        for (int k = key; k < data1.size() - 1; k++) {
            data1.put(k, data1.get(k + 1));
        }
        data1.remove(data1.size() - 1);
    }

    /**
     * Sends the image to the "Set As" chooser, as AllImageActivity's wallpaper action does.
     */
    private void setAsWallpaper(File file) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(this, "talsavel.photovideogallery.technology.provider", file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("mimeType", "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Toggles full-screen viewing on taps on the zoom view or the video frame. The first tap
        // hides the toolbar and bottom menu. The next shows them again and, if a slide show is
        // running, stops it by clearing isslideshow and removing the pending tick.
        switch (view.getId()) {
            case R.id.imageview: {
                Log.d("OnTouch", String.valueOf(motionEvent.getActionMasked()));
                // The zoom view toggles on ACTION_UP only. The video frame below toggles on both
                // ACTION_DOWN and ACTION_UP.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (!isImageFitToScreen) {
                        llBottomMenu.setVisibility(View.GONE);
                        toolbar.setVisibility(View.GONE);
                        isImageFitToScreen = true;
                    } else {
                        toolbar.setVisibility(View.VISIBLE);
                        llBottomMenu.setVisibility(View.VISIBLE);
                        isImageFitToScreen = false;

                        if (isslideshow) {
                            isslideshow = false;
                            handler.removeCallbacks(timeCounter);
                            if (viewPager.isFakeDragging()) {
                                viewPager.endFakeDrag();
                            }
                        }
                    }
                }
                break;
            }
            case R.id.rlVideo: {
                Log.d("OnTouch", String.valueOf(motionEvent.getActionMasked()));
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!isImageFitToScreen) {
                        llBottomMenu.setVisibility(View.GONE);
                        toolbar.setVisibility(View.GONE);
                        isImageFitToScreen = true;
                    } else {
                        toolbar.setVisibility(View.VISIBLE);
                        llBottomMenu.setVisibility(View.VISIBLE);
                        isImageFitToScreen = false;

                        if (isslideshow) {
                            isslideshow = false;
                            handler.removeCallbacks(timeCounter);
                            if (viewPager.isFakeDragging()) {
                                viewPager.endFakeDrag();
                            }
                        }
                    }
                }
                break;
            }
        }
        // Returning false leaves the event to the view's own handling, so pinch zoom and panning
        // on the image keep working.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home-as-up arrow set in init acts like Back. Every menu item is reported as handled.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success needs both RESULT_OK and the uCrop request code. uCrop writes the result to the
        // destination URI chosen in the llCrop handler.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);

            Toast.makeText(this, "Image edited and store in \"Photo Gallery\" folder.", Toast.LENGTH_SHORT).show();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Log.e("TAG", cropError.getMessage());
            Toast.makeText(this, "Image edit fail, please try again...!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads a com.facebook.ads interstitial with the placement id from the fb_interstitial string.
     * It is shown as soon as it loads, which also hides the progress overlay. On a load error the
     * overlay is hidden after 2 seconds. The other callbacks do nothing.
     */
    private void showFbFullAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ll_Ad_Progress.setVisibility(View.GONE);
                    }
                }, 2000);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown only when it reports itself loaded.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    ll_Ad_Progress.setVisibility(View.GONE);
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        interstitialAd.loadAd();
    }


    // Shrinks pages toward half size as they move away from the center
    ViewPager.PageTransformer scaleTransition = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(@NonNull View page, float position) {
            // Scale is 1 at the center and falls linearly to 0.5 one page away. Position 0 gives
            // |0-1|/2+0.5 = 1.0, position 0.5 gives 0.75, and position ±1 gives 0.5. Pages two
            // away, already off screen, work out back to 1.0.
            float scale = Math.abs(Math.abs(position) - 1.0f) / 2.0f + 0.5f;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    };
}
