/*
 * Drives a square editing canvas where the user places text items, sticker images, a background
 * photo or colour, and freehand or stamped brush strokes, then saves the canvas as a PNG. Setup
 * runs in onCreate: the interstitial ad starts loading, findViews wires every panel and tab,
 * applyScreenSize makes the container a screen-width square, and the font pager gets its page
 * dots. Other screens hand work back through the EditorSettings singleton, which onStart reads and
 * then clears: pending text, a background asset name or a background colour. Many fields are
 * static so that setBrushStyle, which has no instance, can reach the views through instance, so
 * onCreate must have run first. Tabs that show an ad delay their follow-up step until the ad
 * closes, then load a fresh ad.
 */
package elvevik.nameart.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.ColorInt;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.concurrent.Future;

import elvevik.nameart.R;
import unnamed.AppStrings;
import unnamed.BaseActivity;
import unnamed.ColorPickerBuilder;
import unnamed.ColorPickerStyle;
import unnamed.ColorSelectListener;
import unnamed.DrawView;
import unnamed.EditorSettings;
import unnamed.ImageItemView;
import unnamed.MatrixPagerAdapter;
import unnamed.StickerAdapter;
import unnamed.StickerPagerAdapter;
import unnamed.TextItemView;
import unnamed.TextShaderHelper;
import unnamed.TopicPagerAdapter;

/**
 * Implements the click listener for the brush, erase and new buttons. Every page dot also gets
 * this listener, but a dot matches no case in onClick.
 */
public class NameArtMakerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate to the running activity. Static code such as setBrushStyle uses it for
     * resources and captureDrawing, so it needs onCreate to have run.
     */
    public static NameArtMakerActivity instance;

    /**
     * Bottom bar plus the tab rows of the features panel. Each tab row fills the shared
     * stickerPager with one sticker set or with the brush set.
     */
    private LinearLayout bottomBar, framesTab, feathersTab, strokesTab, smileysTab, couplesTab, magicLayout;

    /**
     * Background photo of the canvas. fitImageToView resizes both its bitmap and its layout to the
     * stored screen width.
     */
    private ImageView photoView;
    private GridView gridFonts;
    /**
     * Text field whose trimmed content onAddClicked stores as the pending item text.
     */
    private EditText edtInput;

    private LinearLayout stickersTab;
    GridView stickerGrid;
    RelativeLayout paintLayout;

    /**
     * One pager adapter for fonts and two that take turns in stickerPager: sticker sets and brush
     * icons.
     */
    TopicPagerAdapter fontPagerAdapter;
    StickerPagerAdapter stickerPagerAdapter;
    MatrixPagerAdapter brushPagerAdapter;

    /**
     * fontPager always shows fonts. stickerPager is shared by every sticker set and by the brush
     * icons, and gets a new adapter each time a tab is chosen.
     */
    ViewPager fontPager, stickerPager;

    /**
     * Rows of page dots. stickerDots is rebuilt for each set, while fontDots is built once in
     * onCreate.
     */
    LinearLayout fontDots, stickerDots;

    /**
     * Font layer. onFontsClicked shows it, and the back key closes it before any other layer.
     */
    RelativeLayout viewLayer;
    TextView titleView;

    /**
     * Freehand drawing surface. Most panel switches hide it, and onBgColorClicked shows it and
     * raises it above the canvas so it receives touches.
     */
    private DrawingView drawingView;
    public static GridView magicGrid;

    /**
     * Font file names listed from the fonts asset folder. If listing fails it stays an empty
     * array, which leaves the font pager with no pages.
     */
    private String[] fontFiles;

    /**
     * onPause reads this flag. When it is true, onPause cancels loadTask without interrupting it
     * and clears the flag. volatile makes a write from another thread visible on the main thread.
     */
    private volatile boolean isLoading = false;

    /**
     * Task that onPause cancels while isLoading is set.
     */
    Future<?> loadTask;

    /**
     * Constructed with this during field initialization, before onCreate has run.
     */
    private TextShaderHelper shaderHelper = new TextShaderHelper(this);

    /**
     * Most recently added text item. Canvas taps and saving pass it to clearActiveItem.
     */
    private TextItemView textItem;
    /**
     * All text items added by addTextItem, in order. onDelete removes the active one, and the
     * erase confirmation hides them all.
     */
    private List<TextItemView> textItems = new ArrayList<>();

    /**
     * Extra views that the erase confirmation hides together with the text items.
     */
    private ArrayList<View> overlayViews = new ArrayList<>();

    /**
     * Text item currently taking edits, shared statically. The colour picker recolours it and
     * onDelete removes it. clearActiveItem leaves it set, so it can point at an item that is no
     * longer in edit mode.
     */
    public static TextItemView activeItem;

    /**
     * Set to the container when saving. Its drawing cache supplies the saved bitmap.
     */
    RelativeLayout saveContainer;

    /**
     * selectedPaintButton is the palette swatch drawn as pressed. paintClicked moves the pressed
     * look from it to the tapped swatch.
     */
    private ImageButton selectedPaintButton, brushButton, eraseButton, newButton;
    /**
     * Last style passed to setBrushStyle. 0 stops stamping, and 1 to 10 each load their own four
     * stamp images.
     */
    public static int brushStyle = 0;

    /**
     * The DrawView currently attached to drawingArea. setBrushStyle replaces it on each call.
     */
    public static DrawView brushView;
    /**
     * The four stamp images of the current style, scaled and rotated by setBrushStyle.
     * rotatedBitmapTwo holds the rotated form of the second image, while brushBitmapTwo keeps it
     * scaled but unrotated.
     */
    public static Bitmap brushBitmapOne, brushBitmapTwo, brushBitmapThree, brushBitmapFour;
    public static Bitmap rotatedBitmapTwo;
    /**
     * Drawable ids for the brush pager, rebuilt by initBrushIcons.
     */
    public static ArrayList<Integer> brushIconIds;

    /**
     * Shared rotation for the stamp images. setBrushStyle only ever adds rotations to it and never
     * resets it, so each call starts from the angle left by all earlier calls.
     */
    public static Matrix brushMatrix = new Matrix();
    /**
     * Index drawn by randomBetween(0, 12) to pick from rotationAngles. setBrushStyle also passes
     * the index itself to postRotate as a number of degrees.
     */
    public static int rotationIndex = 0;
    /**
     * Fifteen angles in degrees, indexed through rotationIndex or randomBetween(0, 12). Index 4,
     * for example, gives 150.
     */
    public static Integer[] rotationAngles = {0, 30, 60, 90, 150, 180, 210, 224, 270, 300, 330, 360, 150, 180, 200};

    /**
     * Last random id drawn, either for a new sticker view or in setBrushStyle. A negative draw is
     * negated before use.
     */
    public static int randomId;

    /**
     * featuresPanel holds the tab rows and the pager. container is the square canvas that receives
     * text items and stickers, and saving renders it.
     */
    public static RelativeLayout featuresPanel, container;

    /**
     * Collects randomId from each setBrushStyle call for styles 1, 2 and 4 to 10.
     */
    public static ArrayList<Integer> placedIds = new ArrayList<>();

    /**
     * View ids of every sticker placed on the container. hideStickerControls looks each id up
     * again, so ids whose views have left the container are skipped there.
     */
    public static ArrayList<Integer> stickerIds = new ArrayList<>();

    /**
     * Brush sizes read from integer resources in onCreate. The brush dialog and the eraser dialog
     * share them.
     */
    private float smallBrushSize, mediumBrushSize, largeBrushSize;

    /**
     * loadInterstitialAd replaces this after every ad that is shown, so each isLoaded check sees
     * the newest one.
     */
    InterstitialAd interstitialAd;

    /**
     * Most recent sticker view created from a grid tap.
     */
    private ImageItemView stickerItem;
    /**
     * Drawable id of that sticker view.
     */
    private Integer selectedStickerId;

    /**
     * Panel that holds the sticker grid. The grid variants of the sticker tabs show it.
     */
    private RelativeLayout stickersThumb;
    private StickerAdapter stickerAdapter;

    /**
     * Font file names handed to the font pager adapter, built as a list from fontFiles.
     */
    public static ArrayList<String> fontNames;

    /**
     * Area the brush DrawView is attached to. captureDrawing renders it into a bitmap.
     */
    public static android.widget.RelativeLayout drawingArea;

    /**
     * Shows brushPreview, the snapshot of drawingArea taken each time the brush style changes to 1
     * to 10.
     */
    public static android.widget.ImageView magicImage;

    public static Bitmap brushPreview;

    /**
     * Returns a random int from min to max with both ends included. nextInt(max - min + 1) yields
     * 0 to max - min, and adding min shifts the range up. For randomBetween(0, 12) this is
     * nextInt(13), so 0 to 12. A new Random is created on every call.
     */
    public static int randomBetween(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Looks up the views, lists the fonts, builds the font pager and attaches every tab listener.
     * onCreate runs it after setContentView and after loadInterstitialAd, because the lookups need
     * the layout and the tab listeners read interstitialAd.
     */
    private void findViews() {
        bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
        featuresPanel = (RelativeLayout) findViewById(R.id.rl_features);
        container = (RelativeLayout) findViewById(R.id.container);
        framesTab = (LinearLayout) findViewById(R.id.ll_symbol2);
        feathersTab = (LinearLayout) findViewById(R.id.ll_symbol3);
        strokesTab = (LinearLayout) findViewById(R.id.ll_symbol4);
        smileysTab = (LinearLayout) findViewById(R.id.ll_symbol5);
        couplesTab = (LinearLayout) findViewById(R.id.ll_symbol6);
        magicLayout = (LinearLayout) findViewById(R.id.magic_layout);
        edtInput = (EditText) findViewById(R.id.et_input);
        stickersTab = (LinearLayout) findViewById(R.id.ll_symbol);

        stickerGrid = (GridView) findViewById(R.id.list_stickers);
        stickersThumb = (RelativeLayout) findViewById(R.id.stickers_thump);

        gridFonts = (GridView) findViewById(R.id.gv_fonts);
        photoView = (ImageView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.title);

        // The title font is loaded from an app asset file, not from the system fonts.
        Typeface title = Typeface.createFromAsset(getAssets(), "RUBIK-REGULAR.TTF");
        titleView.setTypeface(title);

        magicBar = (LinearLayout) findViewById(R.id.ll_magic_h);

        drawingArea = (RelativeLayout) findViewById(R.id.lvl);

        viewLayer = (RelativeLayout) findViewById(R.id.view_layr);

        // Empty default, so a failed asset listing still gives fontNames a valid empty list and
        // the font pager zero pages.
        fontFiles = new String[]{};
        // The asset folder is shared state in EditorSettings, and other screens and onStart read
        // it. It is set to fonts before the listing so the right folder is listed.
        EditorSettings.getInstance().setAssetFolder("fonts");
        try {
            fontFiles = getAssets().list(EditorSettings.getInstance().getAssetFolder());
        } catch (IOException e) {
            e.printStackTrace();
        }

        fontNames = new ArrayList<>(Arrays.asList(fontFiles));
        // The adapter gets the font names and the resources. Its page count decides how many font
        // dots onCreate creates.
        fontPagerAdapter = new TopicPagerAdapter(getSupportFragmentManager(), fontNames, getResources());
        fontPager = (ViewPager) findViewById(R.id.viewPagger);
        stickerPager = (ViewPager) findViewById(R.id.viewPagger1);
        // Keeps up to four pages on each side of the current one alive, so swiping among nearby
        // font pages does not rebuild them.
        fontPager.setOffscreenPageLimit(4);
        fontPager.setAdapter(fontPagerAdapter);
        fontDots = (LinearLayout) findViewById(R.id.llDots);
        stickerDots = (LinearLayout) findViewById(R.id.llDots1);

        paintLayout = (RelativeLayout) findViewById(R.id.paint_layout);

        drawingView = (DrawingView) findViewById(R.id.drawing);

        magicGrid = (GridView) findViewById(R.id.grid_magic);

        // Any touch on the background photo hides the sticker controls. Returning false lets the
        // touch continue to the view's other handling.
        photoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                hideStickerControls();
                return false;
            }
        });

        // Starts with no photo and a white canvas until onStart or a crop result supplies one.
        photoView.setImageBitmap(null);
        container.setBackgroundColor(Color.WHITE);

        // Tapping the canvas takes the last text item out of edit mode, hides the paint surface
        // and raises the container above the other views.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textItems != null) {
                    clearActiveItem(textItem);
                }
                drawingView.setVisibility(View.GONE);
                container.bringToFront();
            }
        });

        // This local is the colour palette row, separate from the paintLayout field, which holds
        // the whole paint panel.
        LinearLayout paintLayout = (LinearLayout) findViewById(R.id.paint_colors);
        //0 is the first button
        selectedPaintButton = (ImageButton) paintLayout.getChildAt(1);
        // Child 1, the second swatch, starts as the selected colour and is drawn pressed.
        // paintClicked later moves the pressed look away from it.
        selectedPaintButton.setImageDrawable(getResources().getDrawable(R.drawable.pallet_pressed));

        brushButton = (ImageButton) findViewById(R.id.buttonBrush);

        featuresPanel = (RelativeLayout) findViewById(R.id.rl_features);
        magicImage = (ImageView) findViewById(R.id.magic_image);
        // The brush, erase and new buttons share the activity's onClick, which switches on their
        // view ids.
        brushButton.setOnClickListener(this);

        eraseButton = (ImageButton) findViewById(R.id.buttonErase);
        eraseButton.setOnClickListener(this);

        newButton = (ImageButton) findViewById(R.id.buttonNew);
        newButton.setOnClickListener(this);

        // Stickers tab. The default sticker pager appears at once, but its page dots are built
        // only after an ad closes, or straight away when no ad is ready. The close listener also
        // loads a new ad for the next show.
        stickersTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStickerControls();
                showStickerPanel();
                // setAdListener replaces any listener set earlier, so only this tab's follow-up
                // runs when this ad closes.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            setupStickerDots(stickerPagerAdapter);
                        }
                    });
                    interstitialAd.show();
                } else {
                    setupStickerDots(stickerPagerAdapter);
                }
            }

        });

        // Frames tab. It follows the pattern shared with the feathers, strokes, smileys and
        // couples tabs: hide sticker controls, fill the shared pager with that set, then rebuild
        // its dots. None of these tabs shows an ad.
        framesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStickerControls();
                showFramePanel();
                setupStickerDots(stickerPagerAdapter);
            }

        });

        feathersTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStickerControls();
                showFeatherPanel();
                setupStickerDots(stickerPagerAdapter);
            }

        });

        strokesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStickerControls();
                showStrokePanel();
                setupStickerDots(stickerPagerAdapter);
            }

        });

        smileysTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStickerControls();
                showSmileyPanel();
                setupStickerDots(stickerPagerAdapter);
            }

        });

        couplesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStickerControls();
                showCouplePanel();
                setupStickerDots(stickerPagerAdapter);
            }

        });

        // Brush tab. It puts the brush icon pager into the same stickerPager and builds its dots,
        // after the ad closes if one was loaded.
        magicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStickerControls();
                showBrushPanel();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            setupBrushDots(brushPagerAdapter);

                        }
                    });
                    interstitialAd.show();
                } else {
                    setupBrushDots(brushPagerAdapter);
                }
            }
        });
    }

    /**
     * Rebuilds the dots for the sticker pager: one dot per page, each tagged with its page index,
     * with dot 0 selected. It then installs a page listener that selects the dot whose tag matches
     * the new page. With 3 pages, selecting page 2 deselects the dots tagged 0 and 1 and selects
     * tag 2. Dots are 34 by 34 pixels with 5 pixels of padding, not scaled by density.
     */
    private void setupStickerDots(final StickerPagerAdapter stickerPagerAdapter) {
        // Old dots are removed first because this one row serves every sticker set and the brush
        // set.
        stickerDots.removeAllViews();
        for (int i = 0; i < stickerPagerAdapter.getCount(); i++) {
            ImageButton iv = new ImageButton(NameArtMakerActivity.this);
            iv.setTag(i);
            iv.setImageResource(R.drawable.dot_selector);
            // Resource 0 removes the default button background, so only the dot drawable shows.
            iv.setBackgroundResource(0);

            iv.setPadding(5, 5, 5, 5);
            iv.setLayoutParams(new LinearLayout.LayoutParams(34, 34));
            if (i == 0) iv.setSelected(true);
            iv.setOnClickListener(NameArtMakerActivity.this);
            stickerDots.addView(iv);
        }
        // Replaces any page listener installed earlier for another set, so dot selection follows
        // the current adapter's page count.
        stickerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                Log.e("", "Page Selected is ===> " + position);
                for (int i = 0; i < stickerPagerAdapter.getCount(); i++) {
                    if (i != position) {
                        // findViewWithTag compares tags with equals, so the boxed int matches the
                        // Integer tag set above.
                        ImageView ivv = (ImageView) stickerDots.findViewWithTag(i);
                        ivv.setSelected(false);
                    }
                }
                ImageView iv = (ImageView) stickerDots.findViewWithTag(position);
                iv.setSelected(true);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds the same page dots as setupStickerDots, but for the brush icon adapter, in the same
     * stickerDots row and stickerPager. Its page listener counts pages through the
     * brushPagerAdapter field, which is also the object passed in at every call here.
     */
    private void setupBrushDots(final MatrixPagerAdapter brushPagerAdapter) {
        stickerDots.removeAllViews();
        for (int i = 0; i < brushPagerAdapter.getCount(); i++) {
            ImageButton iv = new ImageButton(NameArtMakerActivity.this);
            iv.setTag(i);
            iv.setImageResource(R.drawable.dot_selector);
            iv.setBackgroundResource(0);

            iv.setPadding(5, 5, 5, 5);
            iv.setLayoutParams(new LinearLayout.LayoutParams(34, 34));
            if (i == 0) iv.setSelected(true);
            iv.setOnClickListener(NameArtMakerActivity.this);
            stickerDots.addView(iv);
        }
        stickerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                Log.e("", "Page Selected is ===> " + position);
                for (int i = 0; i < NameArtMakerActivity.this.brushPagerAdapter.getCount(); i++) {
                    if (i != position) {
                        ImageView ivv = (ImageView) stickerDots.findViewWithTag(i);
                        ivv.setSelected(false);
                    }
                }
                ImageView iv = (ImageView) stickerDots.findViewWithTag(position);
                iv.setSelected(true);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Creates a new interstitial with the ad unit id from string resources and starts loading it.
     * isLoaded stays false until loading finishes, so early taps take the path without an ad.
     * Every listener here that shows an ad calls this method again from onAdClosed.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(NameArtMakerActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView or the framework throws, so
        // the order of these calls matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_name_art_maker);

        // Loaded before findViews so interstitialAd is already non-null when any tab listener
        // fires.
        loadInterstitialAd();

        ImageView backInfo = (ImageView) findViewById(R.id.back);

        // The back arrow goes through onBackPressed, so it closes open panels one at a time before
        // asking to leave.
        backInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Published before findViews so static code such as setBrushStyle can reach this activity.
        instance = this;

        findViews();

        // Needs container from findViews, and must run before any fitImageToView call, which reads
        // the stored screen width.
        applyScreenSize();

        // Integer resources are read as ints and held as floats for the drawing view.
        smallBrushSize = getResources().getInteger(R.integer.small_size);
        mediumBrushSize = getResources().getInteger(R.integer.medium_size);
        largeBrushSize = getResources().getInteger(R.integer.large_size);
        // The medium size is the starting brush size.
        drawingView.setBrushSize(mediumBrushSize);

        // The font dots are built here once, since the font pager's adapter never changes. They
        // live in their own fontDots row, apart from the sticker dots.
        for (int i = 0; i < fontPagerAdapter.getCount(); i++) {
            ImageButton iv = new ImageButton(NameArtMakerActivity.this);
            iv.setTag(i);
            iv.setImageResource(R.drawable.dot_selector);
            iv.setBackgroundResource(0);

            iv.setPadding(5, 5, 5, 5);
            iv.setLayoutParams(new LinearLayout.LayoutParams(34, 34));
            if (i == 0) iv.setSelected(true);
            iv.setOnClickListener(NameArtMakerActivity.this);
            fontDots.addView(iv);
        }
        fontPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Same selection rule as the sticker dots: deselect every other tag, then select the
            // dot tagged with the new page.
            public void onPageSelected(int position) {
                Log.e("", "Page Selected is ===> " + position);
                for (int i = 0; i < fontPagerAdapter.getCount(); i++) {
                    if (i != position) {
                        ImageView ivv = (ImageView) fontDots.findViewWithTag(i);
                        ivv.setSelected(false);
                    }
                }
                ImageView iv = (ImageView) fontDots.findViewWithTag(position);
                iv.setSelected(true);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * Switches the stamp brush. It resets the DrawView counters and draws a new randomId. For
     * style 0 it only clears the preview and drops the brush view. For styles 1 to 10 it first
     * snapshots drawingArea into brushPreview, so strokes already drawn stay visible on
     * magicImage. It then swaps in a new DrawView with that style's four stamp images, scaled and
     * rotated. Any other value only resets the counters and the id.
     */
    public static void setBrushStyle(int style) {
        // The icon list is rebuilt on every call, before the style is recorded.
        initBrushIcons();
        brushStyle = style;
        // The static DrawView counters are reset so the new brush starts from its first stamp.
        DrawView.clickCount = 0;
        DrawView.touchIndex = 0;

        Random r = new Random();

        // keep the id positive
        randomId = r.nextInt();
        // A negative draw is negated. Most styles below record the result in placedIds.
        if (randomId < 0) {
            randomId = -randomId;
        }

        // Style 0 turns stamping off. It clears the preview, removes the old brush view, and
        // creates a fresh DrawView that is never added, so no brush view is left to draw on. The
        // second removeView targets the new, unattached view and has no effect.
        if (brushStyle == 0) {
            featuresPanel.setVisibility(View.VISIBLE);
            DrawView.touchIndex = 0;
            magicImage.setImageBitmap(null);
            drawingArea.invalidate();
            drawingArea.removeView(brushView);
            brushView = new DrawView(instance);
            drawingArea.removeView(brushView);
        } else if (brushStyle == 1) {
            DrawView.touchIndex = 0;
            placedIds.add(randomId);
            brushPreview = instance.captureDrawing();
            magicImage.setImageBitmap(brushPreview);
            drawingArea.invalidate();
            drawingArea.removeView(brushView);
            // Rotates the shared matrix by rotationIndex degrees, using the index left by the
            // previous call (0 on the first call). An index of 4 adds 4 degrees here, not
            // rotationAngles[4].
            brushMatrix.postRotate(rotationIndex);
            brushView = new DrawView(instance);
            drawingArea.removeView(brushView);
            // The four stamp images are decoded from resources again on every call.
            brushBitmapOne = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.fl1);
            Log.println(Log.ASSERT, "btm", String.valueOf(brushBitmapOne));
            brushBitmapTwo = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.fl2);
            brushBitmapThree = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.fl3);
            brushBitmapFour = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.fl4);

            // Scaled to fixed pixel sizes: 110 by 100 for the first image, then 80 by 70, 85 by 75
            // and 80 by 70. The final true turns on bilinear filtering.
            brushBitmapOne = Bitmap.createScaledBitmap(brushBitmapOne, 110, 100, true);
            brushBitmapTwo = Bitmap.createScaledBitmap(brushBitmapTwo, 80, 70, true);
            brushBitmapThree = Bitmap.createScaledBitmap(brushBitmapThree, 85, 75, true);
            brushBitmapFour = Bitmap.createScaledBitmap(brushBitmapFour, 80, 70, true);

            // The first stamp takes the matrix as it stands now. The later stamps take it after
            // more rotations are added, so the four images end up at different angles.
            brushBitmapOne = Bitmap.createBitmap(brushBitmapOne, 0, 0, brushBitmapOne.getWidth(), brushBitmapOne.getHeight(), brushMatrix, true);

            // A new index from 0 to 12 picks the next angle. For index 6, rotationAngles[6] is
            // 210, so the matrix gains 180 and then 210 degrees, 390 in all.
            rotationIndex = randomBetween(0, 12);
            int rotateNumber = rotationAngles[rotationIndex];
            brushMatrix.postRotate(180);
            brushMatrix.postRotate(rotateNumber);

            // The rotated second image goes into rotatedBitmapTwo, leaving brushBitmapTwo scaled
            // but unrotated. The third image is replaced by its rotated form.
            rotatedBitmapTwo = Bitmap.createBitmap(brushBitmapTwo, 0, 0, brushBitmapTwo.getWidth(), brushBitmapTwo.getHeight(), brushMatrix, true);
            brushBitmapThree = Bitmap.createBitmap(brushBitmapThree, 0, 0, brushBitmapThree.getWidth(), brushBitmapThree.getHeight(), brushMatrix, true);

            // One more random table angle is added before the fourth image is rotated, so it ends
            // up at a different angle from the second and third.
            brushMatrix.postRotate(rotationAngles[randomBetween(0, 12)]);

            brushBitmapFour = Bitmap.createBitmap(brushBitmapFour, 0, 0, brushBitmapFour.getWidth(), brushBitmapFour.getHeight(), brushMatrix, true);

            // The index is added as degrees once more. Only then is the new view attached to
            // drawingArea, with all four images ready.
            brushMatrix.postRotate(rotationIndex);
            drawingArea.addView(brushView);
        } else if (brushStyle == 2) {
            DrawView.touchIndex = 0;
            placedIds.add(randomId);
            brushPreview = instance.captureDrawing();
            magicImage.setImageBitmap(brushPreview);
            drawingArea.invalidate();
            drawingArea.removeView(brushView);
            brushMatrix.postRotate(rotationIndex);
            brushView = new DrawView(instance);
            drawingArea.removeView(brushView);
            brushBitmapOne = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.br7_1);
            brushBitmapTwo = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.br7_2);
            brushBitmapThree = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.br7_3);
            brushBitmapFour = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.br7_4);

            brushBitmapOne = Bitmap.createScaledBitmap(brushBitmapOne, 110, 90, true);
            brushBitmapTwo = Bitmap.createScaledBitmap(brushBitmapTwo, 80, 70, true);
            brushBitmapThree = Bitmap.createScaledBitmap(brushBitmapThree, 85, 75, true);
            brushBitmapFour = Bitmap.createScaledBitmap(brushBitmapFour, 110, 110, false);

            brushBitmapOne = Bitmap.createBitmap(brushBitmapOne, 0, 0, brushBitmapOne.getWidth(), brushBitmapOne.getHeight(), brushMatrix, true);

            rotationIndex = randomBetween(0, 12);
            int rotateNumber = rotationAngles[rotationIndex];
            brushMatrix.postRotate(180);
            brushMatrix.postRotate(rotateNumber);

            rotatedBitmapTwo = Bitmap.createBitmap(brushBitmapTwo, 0, 0, brushBitmapTwo.getWidth(), brushBitmapTwo.getHeight(), brushMatrix, true);

            brushBitmapThree = Bitmap.createBitmap(brushBitmapThree, 0, 0, brushBitmapThree.getWidth(), brushBitmapThree.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationAngles[randomBetween(0, 12)]);

            brushBitmapFour = Bitmap.createBitmap(brushBitmapFour, 0, 0, brushBitmapFour.getWidth(), brushBitmapFour.getHeight(), brushMatrix, true);
            brushMatrix.postRotate(rotationIndex);
            drawingArea.addView(brushView);
        } else if (brushStyle == 3) {
            DrawView.touchIndex = 0;
            brushPreview = instance.captureDrawing();
            magicImage.setImageBitmap(brushPreview);
            drawingArea.invalidate();
            drawingArea.removeView(brushView);
            brushView = new DrawView(instance);
            rotationIndex = randomBetween(0, 12);
            drawingArea.removeView(brushView);
            brushBitmapOne = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.k1);
            brushBitmapTwo = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.k2);
            brushBitmapThree = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.k3);
            brushBitmapFour = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.k4);
            brushMatrix.postRotate(rotationIndex);

            brushBitmapThree = Bitmap.createScaledBitmap(brushBitmapThree, 110, 100, false);
            brushBitmapOne = Bitmap.createScaledBitmap(brushBitmapOne, 110, 90, true);
            brushBitmapTwo = Bitmap.createScaledBitmap(brushBitmapTwo, 80, 70, true);
            brushBitmapFour = Bitmap.createScaledBitmap(brushBitmapFour, 100, 100, false);

            brushBitmapOne = Bitmap.createBitmap(brushBitmapOne, 0, 0, brushBitmapOne.getWidth(), brushBitmapOne.getHeight(), brushMatrix, true);

            // The index drawn above is replaced here, so the final postRotate of this branch uses
            // this second draw.
            rotationIndex = randomBetween(0, 12);
            int rotateNumber = rotationAngles[rotationIndex];
            brushMatrix.postRotate(180);
            brushMatrix.postRotate(rotateNumber);

            rotatedBitmapTwo = Bitmap.createBitmap(brushBitmapTwo, 0, 0, brushBitmapTwo.getWidth(), brushBitmapTwo.getHeight(), brushMatrix, true);

            brushBitmapThree = Bitmap.createBitmap(brushBitmapThree, 0, 0, brushBitmapThree.getWidth(), brushBitmapThree.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationAngles[randomBetween(0, 12)]);

            brushBitmapFour = Bitmap.createBitmap(brushBitmapFour, 0, 0, brushBitmapFour.getWidth(), brushBitmapFour.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationIndex);
            drawingArea.addView(brushView);
        } else if (brushStyle == 4) {
            DrawView.touchIndex = 0;
            placedIds.add(randomId);
            brushPreview = instance.captureDrawing();
            magicImage.setImageBitmap(brushPreview);
            drawingArea.invalidate();
            drawingArea.removeView(brushView);
            brushMatrix.postRotate(rotationIndex);
            brushView = new DrawView(instance);
            drawingArea.removeView(brushView);
            brushBitmapOne = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.i1);
            brushBitmapTwo = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.i2);
            brushBitmapThree = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.i3);
            brushBitmapFour = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.i4);
            brushBitmapOne = Bitmap.createScaledBitmap(brushBitmapOne, 100, 90, true);
            brushBitmapTwo = Bitmap.createScaledBitmap(brushBitmapTwo, 80, 70, true);
            brushBitmapThree = Bitmap.createScaledBitmap(brushBitmapThree, 85, 75, true);
            brushBitmapFour = Bitmap.createScaledBitmap(brushBitmapFour, 110, 100, false);

            brushBitmapOne = Bitmap.createBitmap(brushBitmapOne, 0, 0, brushBitmapOne.getWidth(), brushBitmapOne.getHeight(), brushMatrix, true);

            rotationIndex = randomBetween(0, 12);
            int rotateNumber = rotationAngles[rotationIndex];
            brushMatrix.postRotate(180);
            brushMatrix.postRotate(rotateNumber);

            rotatedBitmapTwo = Bitmap.createBitmap(brushBitmapTwo, 0, 0, brushBitmapTwo.getWidth(), brushBitmapTwo.getHeight(), brushMatrix, true);
            brushBitmapThree = Bitmap.createBitmap(brushBitmapThree, 0, 0, brushBitmapThree.getWidth(), brushBitmapThree.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationAngles[randomBetween(0, 12)]);

            brushBitmapFour = Bitmap.createBitmap(brushBitmapFour, 0, 0, brushBitmapFour.getWidth(), brushBitmapFour.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationIndex);
            drawingArea.addView(brushView);
        } else if (brushStyle == 5) {
            DrawView.touchIndex = 0;
            placedIds.add(randomId);
            brushPreview = instance.captureDrawing();
            magicImage.setImageBitmap(brushPreview);
            drawingArea.invalidate();
            drawingArea.removeView(brushView);
            brushMatrix.postRotate(rotationIndex);
            brushView = new DrawView(instance);
            drawingArea.removeView(brushView);
            brushBitmapOne = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.br6_1);
            brushBitmapTwo = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.br6_2);
            brushBitmapThree = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.br6_3);
            brushBitmapFour = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.br6_4);

            brushBitmapOne = Bitmap.createScaledBitmap(brushBitmapOne, 100, 90, true);
            brushBitmapTwo = Bitmap.createScaledBitmap(brushBitmapTwo, 80, 70, true);
            brushBitmapThree = Bitmap.createScaledBitmap(brushBitmapThree, 85, 75, true);
            brushBitmapFour = Bitmap.createScaledBitmap(brushBitmapFour, 120, 120, false);

            brushBitmapOne = Bitmap.createBitmap(brushBitmapOne, 0, 0, brushBitmapOne.getWidth(), brushBitmapOne.getHeight(), brushMatrix, true);

            rotationIndex = randomBetween(0, 12);
            int rotateNumber = rotationAngles[rotationIndex];
            brushMatrix.postRotate(180);
            brushMatrix.postRotate(rotateNumber);

            rotatedBitmapTwo = Bitmap.createBitmap(brushBitmapTwo, 0, 0, brushBitmapTwo.getWidth(), brushBitmapTwo.getHeight(), brushMatrix, true);

            brushBitmapThree = Bitmap.createBitmap(brushBitmapThree, 0, 0, brushBitmapThree.getWidth(), brushBitmapThree.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationAngles[randomBetween(0, 12)]);

            brushBitmapFour = Bitmap.createBitmap(brushBitmapFour, 0, 0, brushBitmapFour.getWidth(), brushBitmapFour.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationIndex);
            drawingArea.addView(brushView);
        } else if (brushStyle == 6) {
            DrawView.touchIndex = 0;
            placedIds.add(randomId);
            brushPreview = instance.captureDrawing();
            magicImage.setImageBitmap(brushPreview);
            drawingArea.invalidate();
            drawingArea.removeView(brushView);
            brushMatrix.postRotate(rotationIndex);
            brushView = new DrawView(instance);
            drawingArea.removeView(brushView);
            brushBitmapOne = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.n1);
            brushBitmapTwo = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.n2);
            brushBitmapThree = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.n3);
            brushBitmapFour = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.n4);

            brushBitmapOne = Bitmap.createScaledBitmap(brushBitmapOne, 110, 90, true);
            brushBitmapTwo = Bitmap.createScaledBitmap(brushBitmapTwo, 80, 70, true);
            brushBitmapThree = Bitmap.createScaledBitmap(brushBitmapThree, 85, 75, true);
            brushBitmapFour = Bitmap.createScaledBitmap(brushBitmapFour, 110, 110, false);

            brushBitmapOne = Bitmap.createBitmap(brushBitmapOne, 0, 0, brushBitmapOne.getWidth(), brushBitmapOne.getHeight(), brushMatrix, true);

            rotationIndex = randomBetween(0, 12);
            int rotateNumber = rotationAngles[rotationIndex];
            brushMatrix.postRotate(180);
            brushMatrix.postRotate(rotateNumber);

            rotatedBitmapTwo = Bitmap.createBitmap(brushBitmapTwo, 0, 0, brushBitmapTwo.getWidth(), brushBitmapTwo.getHeight(), brushMatrix, true);

            brushBitmapThree = Bitmap.createBitmap(brushBitmapThree, 0, 0, brushBitmapThree.getWidth(), brushBitmapThree.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationAngles[randomBetween(0, 12)]);

            brushBitmapFour = Bitmap.createBitmap(brushBitmapFour, 0, 0, brushBitmapFour.getWidth(), brushBitmapFour.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationIndex);
            drawingArea.addView(brushView);
        } else if (brushStyle == 7) {
            DrawView.touchIndex = 0;
            placedIds.add(randomId);
            brushPreview = instance.captureDrawing();
            magicImage.setImageBitmap(brushPreview);
            drawingArea.invalidate();
            drawingArea.removeView(brushView);
            brushMatrix.postRotate(rotationIndex);
            brushView = new DrawView(instance);
            drawingArea.removeView(brushView);
            brushBitmapOne = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.ss1);
            brushBitmapTwo = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.ss2);
            brushBitmapThree = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.ss3);
            brushBitmapFour = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.ss3);
            brushBitmapOne = Bitmap.createScaledBitmap(brushBitmapOne, 110, 90, true);
            brushBitmapTwo = Bitmap.createScaledBitmap(brushBitmapTwo, 80, 70, true);
            brushBitmapThree = Bitmap.createScaledBitmap(brushBitmapThree, 85, 75, true);
            brushBitmapFour = Bitmap.createScaledBitmap(brushBitmapFour, 110, 110, false);

            brushBitmapOne = Bitmap.createBitmap(brushBitmapOne, 0, 0, brushBitmapOne.getWidth(), brushBitmapOne.getHeight(), brushMatrix, true);

            rotationIndex = randomBetween(0, 12);
            int rotateNumber = rotationAngles[rotationIndex];
            brushMatrix.postRotate(180);
            brushMatrix.postRotate(rotateNumber);

            rotatedBitmapTwo = Bitmap.createBitmap(brushBitmapTwo, 0, 0, brushBitmapTwo.getWidth(), brushBitmapTwo.getHeight(), brushMatrix, true);

            brushBitmapThree = Bitmap.createBitmap(brushBitmapThree, 0, 0, brushBitmapThree.getWidth(), brushBitmapThree.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationAngles[randomBetween(0, 12)]);

            brushBitmapFour = Bitmap.createBitmap(brushBitmapFour, 0, 0, brushBitmapFour.getWidth(), brushBitmapFour.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationIndex);
            drawingArea.addView(brushView);
        } else if (brushStyle == 8) {
            DrawView.touchIndex = 0;
            placedIds.add(randomId);
            brushPreview = instance.captureDrawing();
            magicImage.setImageBitmap(brushPreview);
            drawingArea.invalidate();
            drawingArea.removeView(brushView);
            brushMatrix.postRotate(rotationIndex);
            brushView = new DrawView(instance);
            drawingArea.removeView(brushView);
            brushBitmapOne = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.x1);
            brushBitmapTwo = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.x2);
            brushBitmapThree = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.x3);
            brushBitmapFour = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.x4);
            brushBitmapOne = Bitmap.createScaledBitmap(brushBitmapOne, 110, 90, true);
            brushBitmapTwo = Bitmap.createScaledBitmap(brushBitmapTwo, 80, 70, true);
            brushBitmapThree = Bitmap.createScaledBitmap(brushBitmapThree, 85, 75, true);
            brushBitmapFour = Bitmap.createScaledBitmap(brushBitmapFour, 110, 110, false);

            brushBitmapOne = Bitmap.createBitmap(brushBitmapOne, 0, 0, brushBitmapOne.getWidth(), brushBitmapOne.getHeight(), brushMatrix, true);

            rotationIndex = randomBetween(0, 12);
            int rotateNumber = rotationAngles[rotationIndex];
            brushMatrix.postRotate(180);
            brushMatrix.postRotate(rotateNumber);

            rotatedBitmapTwo = Bitmap.createBitmap(brushBitmapTwo, 0, 0, brushBitmapTwo.getWidth(), brushBitmapTwo.getHeight(), brushMatrix, true);

            brushBitmapThree = Bitmap.createBitmap(brushBitmapThree, 0, 0, brushBitmapThree.getWidth(), brushBitmapThree.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationAngles[randomBetween(0, 12)]);

            brushBitmapFour = Bitmap.createBitmap(brushBitmapFour, 0, 0, brushBitmapFour.getWidth(), brushBitmapFour.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationIndex);
            drawingArea.addView(brushView);
        } else if (brushStyle == 9) {
            DrawView.touchIndex = 0;
            placedIds.add(randomId);
            brushPreview = instance.captureDrawing();
            magicImage.setImageBitmap(brushPreview);
            drawingArea.invalidate();
            drawingArea.removeView(brushView);
            brushMatrix.postRotate(rotationIndex);
            brushView = new DrawView(instance);
            drawingArea.removeView(brushView);
            brushBitmapOne = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.br4_1);
            brushBitmapTwo = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.br4_2);
            brushBitmapThree = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.br4_3);
            brushBitmapFour = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.br4_4);
            brushBitmapOne = Bitmap.createScaledBitmap(brushBitmapOne, 110, 90, true);
            brushBitmapTwo = Bitmap.createScaledBitmap(brushBitmapTwo, 80, 70, true);
            brushBitmapThree = Bitmap.createScaledBitmap(brushBitmapThree, 85, 75, true);
            brushBitmapFour = Bitmap.createScaledBitmap(brushBitmapFour, 110, 110, false);

            brushBitmapOne = Bitmap.createBitmap(brushBitmapOne, 0, 0, brushBitmapOne.getWidth(), brushBitmapOne.getHeight(), brushMatrix, true);

            rotationIndex = randomBetween(0, 12);
            int rotateNumber = rotationAngles[rotationIndex];
            brushMatrix.postRotate(180);
            brushMatrix.postRotate(rotateNumber);

            rotatedBitmapTwo = Bitmap.createBitmap(brushBitmapTwo, 0, 0, brushBitmapTwo.getWidth(), brushBitmapTwo.getHeight(), brushMatrix, true);

            brushBitmapThree = Bitmap.createBitmap(brushBitmapThree, 0, 0, brushBitmapThree.getWidth(), brushBitmapThree.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationAngles[randomBetween(0, 12)]);

            brushBitmapFour = Bitmap.createBitmap(brushBitmapFour, 0, 0, brushBitmapFour.getWidth(), brushBitmapFour.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationIndex);
            drawingArea.addView(brushView);
        } else if (brushStyle == 10) {
            DrawView.touchIndex = 0;
            placedIds.add(randomId);
            brushPreview = instance.captureDrawing();
            magicImage.setImageBitmap(brushPreview);
            drawingArea.invalidate();
            drawingArea.removeView(brushView);
            brushMatrix.postRotate(rotationIndex);
            brushView = new DrawView(instance);
            drawingArea.removeView(brushView);
            brushBitmapOne = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.m1);
            brushBitmapTwo = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.m2);
            brushBitmapThree = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.m3);
            brushBitmapFour = BitmapFactory.decodeResource(instance.getResources(), R.mipmap.m2);
            brushBitmapOne = Bitmap.createScaledBitmap(brushBitmapOne, 110, 90, true);
            brushBitmapTwo = Bitmap.createScaledBitmap(brushBitmapTwo, 80, 70, true);
            brushBitmapThree = Bitmap.createScaledBitmap(brushBitmapThree, 85, 75, true);
            brushBitmapFour = Bitmap.createScaledBitmap(brushBitmapFour, 110, 110, false);

            brushBitmapOne = Bitmap.createBitmap(brushBitmapOne, 0, 0, brushBitmapOne.getWidth(), brushBitmapOne.getHeight(), brushMatrix, true);

            rotationIndex = randomBetween(0, 12);
            int rotateNumber = rotationAngles[rotationIndex];
            brushMatrix.postRotate(180);
            brushMatrix.postRotate(rotateNumber);

            rotatedBitmapTwo = Bitmap.createBitmap(brushBitmapTwo, 0, 0, brushBitmapTwo.getWidth(), brushBitmapTwo.getHeight(), brushMatrix, true);
            brushBitmapThree = Bitmap.createBitmap(brushBitmapThree, 0, 0, brushBitmapThree.getWidth(), brushBitmapThree.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationAngles[randomBetween(0, 12)]);

            brushBitmapFour = Bitmap.createBitmap(brushBitmapFour, 0, 0, brushBitmapFour.getWidth(), brushBitmapFour.getHeight(), brushMatrix, true);

            brushMatrix.postRotate(rotationIndex);
            drawingArea.addView(brushView);
        }
    }

    /**
     * Rebuilds brushIconIds from scratch with eleven drawable ids, the first being the delete
     * icon. The brush pager that showBrushPanel builds reads this list.
     */
    public static void initBrushIcons() {
        brushIconIds = new ArrayList<Integer>();
        brushIconIds.add(R.drawable.delete);
        brushIconIds.add(R.drawable.flbr);
        brushIconIds.add(R.drawable.brush7);
        brushIconIds.add(R.drawable.bbrush1);
        brushIconIds.add(R.drawable.bbrush81);
        brushIconIds.add(R.drawable.brush6);
        brushIconIds.add(R.drawable.bbrush3);
        brushIconIds.add(R.drawable.brss1);
        brushIconIds.add(R.drawable.bbrush4);
        brushIconIds.add(R.drawable.brush4);
        brushIconIds.add(R.drawable.maple);
    }

    /**
     * Hides the controls of every placed sticker. Each stored id is looked up in container. A
     * missing view gives null, which fails the instanceof test, so removed stickers are skipped.
     * With an empty stickerIds the method does nothing.
     */
    public static void hideStickerControls() {
        for (int i = 0; i < stickerIds.size(); ++i) {
            View view = container.findViewById(stickerIds.get(i));
            if (view instanceof ImageItemView) {
                ((ImageItemView) view).setControlItemsHidden(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // If isLoading is set, cancels loadTask with false, which does not interrupt a task
        // already running, then clears the flag so the next pause does not cancel again.
        if (isLoading) {
            loadTask.cancel(false);
            isLoading = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Creates a text item from the text and typeface stored in EditorSettings and pins it to the
     * top edge of the container. It adds the item to textItems and to the container, then makes it
     * the item in edit. onStart calls this when another screen has left text in EditorSettings.
     */
    private void addTextItem() {
        textItem = new TextItemView(this, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textItem.setLayoutParams(lp);
        textItem.setText(EditorSettings.getInstance().getItemText());
        textItem.setType(EditorSettings.getInstance().getTypeface());
        // Both callbacks act on activeItem. onDelete removes whichever item is active from the
        // list and the container. onSelect moves edit mode from the old active item to the tapped
        // one, and needs activeItem to be non-null, which holds once any item has been made
        // active.
        textItem.setOperationListener(new TextItemView.OperationListener() {
            @Override
            public void onDelete() {
                Log.d("NameArtMakerActivity", "gradient " + activeItem.getTag(1));
                textItems.remove(activeItem);
                container.removeView(activeItem);
            }

            @Override
            public void onSelect(TextItemView item) {
                activeItem.setInEdit(false);
                activeItem = item;
                activeItem.setInEdit(true);
            }
        });
        // The item joins textItems and the container, then setActiveItem takes edit mode away from
        // any earlier item.
        textItems.add(textItem);
        container.addView(textItem);

        setActiveItem(textItem);
    }

    /**
     * Keeps exactly one item in edit: the previous active item, if any, is switched off before the
     * new one is switched on.
     */
    private void setActiveItem(TextItemView item) {
        if (activeItem != null) {
            activeItem.setInEdit(false);
        }
        activeItem = item;
        item.setInEdit(true);
    }

    /**
     * Turns off edit mode on both the current active item and item, yet records item as
     * activeItem, so a later colour pick still recolours it. With a null item, activeItem becomes
     * null and the colour picker then only stores the colour.
     */
    private void clearActiveItem(TextItemView item) {
        if (activeItem != null) {
            activeItem.setInEdit(false);
        }
        activeItem = item;
        if (item != null) {
            item.setInEdit(false);
        }
    }

    /**
     * Applies the hand-offs that other screens leave in EditorSettings, clearing each one once
     * used. Pending text becomes a new text item, a background asset becomes the photo, and a
     * non-zero background colour replaces the photo. The colour is checked last, so if an image
     * and a colour are both pending, the colour wins and the photo is cleared. super.onStart runs
     * only after all this.
     */
    @Override
    protected void onStart() {
        // Clearing the text and the editing flag after use keeps the same text from being added
        // again on the next start.
        if (EditorSettings.getInstance().getItemText() != null) {
            addTextItem();
            EditorSettings.getInstance().setItemText(null);
            EditorSettings.getInstance().setEditingItem(false);
        }

        // The background image names a file in the current asset folder. On an IO error it is
        // kept and retried on the next start.
        if (EditorSettings.getInstance().getBackgroundImage() != null) {
            // The path joins the current asset folder and the stored name with a slash. The folder
            // must therefore still be the one the name was chosen from, as set by
            // onBackgroundClecked.
            try {
                InputStream in = getAssets().open(EditorSettings.getInstance().getAssetFolder() + "/" + EditorSettings.getInstance().getBackgroundImage());
                photoView.setImageDrawable(Drawable.createFromStream(in, null));
                in.close();
                // fitImageToView needs the drawable to be a BitmapDrawable and scales it to the
                // screen width.
                fitImageToView(photoView);
                // Cleared only after a successful load, so a name that fails to open stays
                // pending.
                EditorSettings.getInstance().setBackgroundImage(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Zero means no colour is pending. Any other int is applied as the background colour and
        // then reset to zero.
        if (EditorSettings.getInstance().getBackgroundColor() != 0) {
            // Removing the bitmap lets the background colour show through the view.
            photoView.setImageBitmap(null);
            photoView.setBackgroundColor(EditorSettings.getInstance().getBackgroundColor());
            EditorSettings.getInstance().setBackgroundColor(0);
        }

        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            // A picked image with RESULT_OK goes on to cropping. A cancelled pick leaves
            // everything unchanged.
            cropImage(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            // Runs for any result code, including a cancelled crop. data can be null here, and
            // fitting only happens for a cropped image: a failed crop leaves no image to fit.
            handleCropResult(resultCode, data);

            Log.d("NameArtMakerActivity", "img = " + data);
            if (resultCode == Activity.RESULT_OK && data != null) {
                fitImageToView(photoView);
            }
        }
    }

    /**
     * Starts a square crop of the picked image, writing to a file named cropped in the cache
     * directory. Every crop uses that same path, so each new crop replaces the previous file.
     */
    private void cropImage(Uri imageUri) {
        File output = new File(getCacheDir(), "cropped");
        Uri uri = Uri.fromFile(output);
        Crop.of(imageUri, uri)
                .asSquare()
                .start(this);
    }

    /**
     * On success, loads the cropped file into photoView. On a crop error, shows the error message
     * in a toast. A cancelled crop matches neither branch and changes nothing.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            photoView.setImageURI(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            Throwable e = Crop.getError(result);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the container a square of screen width, which is also the size of the saved image. The
     * width is stored through setScreenWidth and the height through setScreenHeight for later use.
     */
    private void applyScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mHeight = dm.heightPixels;
        int mWidth = dm.widthPixels;
        // On a 1080 by 2160 pixel display the container becomes 1080 by 1080. These fields are
        // changed in place, and because this runs in onCreate before the first layout, the first
        // measure already uses them.
        container.getLayoutParams().height = mWidth;
        container.getLayoutParams().width = mWidth;
        EditorSettings.getInstance().setScreenWidth(mWidth);
        EditorSettings.getInstance().setScreenHeight(mHeight);
    }

    /**
     * Scales the view's bitmap uniformly so its longer side equals the screen width, replaces the
     * drawable with the scaled bitmap, and sizes the view's layout params to match. A view without
     * a drawable throws NoSuchElementException. The drawable must be a BitmapDrawable and the
     * layout params RelativeLayout.LayoutParams, or the casts throw.
     */
    private void fitImageToView(ImageView imageView) {
        // Get current bitmap from drawable
        Bitmap bitmap;

        try {
            bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } catch (NullPointerException e) {
            // A NullPointerException from a missing drawable reaches callers as
            // NoSuchElementException.
            throw new NoSuchElementException("No drawable on given view");
        }

        try {
            // Get current dimensions AND the desired bounding box
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The bound is the screen width in pixels, stored by applyScreenSize through
            // setScreenWidth.
            int bounding = EditorSettings.getInstance().getScreenWidth();

            // Determine how much to scale: the dimension requiring less scaling is
            // closer to the its side. This way the image always stays inside your
            // bounding box AND either x/y axis touches it.
            float xScale = ((float) bounding) / width;
            float yScale = ((float) bounding) / height;
            // Takes the smaller factor. For a 2160 by 1440 bitmap and a bound of 1080, xScale is
            // 0.5 and yScale is 0.75, so 0.5 is used and the result is 1080 by 720. A smaller
            // image is scaled up the same way.
            float scale = (xScale <= yScale) ? xScale : yScale;

            // Create a matrix for the scaling and add the scaling data
            Matrix matrix = new Matrix();
            // The same factor on both axes keeps the aspect ratio.
            matrix.postScale(scale, scale);

            // Create a new bitmap and convert it to a format understood by the ImageView
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            // The view is then sized to the scaled bitmap's actual pixel size.
            width = scaledBitmap.getWidth(); // re-use
            height = scaledBitmap.getHeight(); // re-use

            imageView.setImageDrawable(new BitmapDrawable(scaledBitmap));

            // Apply the scaled bitmap
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
        } catch (NullPointerException e) {
            throw new NoSuchElementException("Can't find bitmap on given view/drawable");
        }
    }

    /**
     * Converts dp to whole pixels using the display density, rounding to the nearest pixel. 10 dp
     * at density 2.625 gives 26.25, which rounds to 26.
     */
    private int dpToPx(int dp) {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Sets one visibility on every text item. The erase confirmation uses it to hide items without
     * removing them.
     */
    private void setItemsVisibility(List<TextItemView> items, int visibility) {
        for (View view : items) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Same as above for plain views, used with overlayViews.
     */
    private void setViewsVisibility(ArrayList<View> views, int visibility) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Prepares EditorSettings for a new text item: x at half the stored screen width, y at a third
     * of the stored screen height, no rotation, scale 1, and the asset folder set to fonts. On a
     * 1080 by 2160 screen that places the item at 540, 720. The text editor opens after an ad
     * closes, or at once if no ad is ready.
     */
    public void onAddTextClicked(View view) {
        EditorSettings.getInstance().setItemX(EditorSettings.getInstance().getScreenWidth() / 2);
        EditorSettings.getInstance().setItemY(EditorSettings.getInstance().getScreenHeight() / 3);
        EditorSettings.getInstance().setItemRotation(0.0F);
        EditorSettings.getInstance().setItemScale(1.0F);
        EditorSettings.getInstance().setAssetFolder("fonts");
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitialAd();
                    Intent intent = new Intent(NameArtMakerActivity.this, TextEditorActivity.class);
                    startActivity(intent);
                }
            });
            interstitialAd.show();
        } else {
            Intent intent = new Intent(this, TextEditorActivity.class);
            startActivity(intent);
        }

        // The paint surface is hidden immediately, without waiting for the ad.
        drawingView.setVisibility(View.GONE);
    }

    /**
     * Row that holds the gradient grid. findViews assigns it and onGradientClicked shows it.
     */
    public static LinearLayout magicBar;

    /**
     * Swaps the bottom bar for the gradient row and grid. INVISIBLE keeps the bottom bar's space
     * in the layout, unlike GONE.
     */
    public void onGradientClicked(View view) {
        bottomBar.setVisibility(View.INVISIBLE);
        magicBar.setVisibility(View.VISIBLE);
        magicGrid.setVisibility(View.VISIBLE);

        overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_out_top);
    }

    /**
     * Points the shared asset folder at Backgrounds before opening the picker, because onStart
     * builds the background path from that folder when this screen returns.
     */
    public void onBackgroundClecked(View view) {
        EditorSettings.getInstance().setAssetFolder("Backgrounds");
        Intent intent = new Intent(this, BackgroundActivity.class);
        startActivity(intent);

        drawingView.setVisibility(View.GONE);

        overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_out_top);
    }

    /**
     * Shows the default sticker set in the pager. It looks up stickerPager again and builds the
     * dots directly, with no ad.
     */
    public void onStickerClicked(View view) {
        featuresPanel.setVisibility(View.VISIBLE);
        loadStickers();
        bottomBar.setVisibility(View.INVISIBLE);
        drawingView.setVisibility(View.GONE);
        stickerPager = (ViewPager) findViewById(R.id.viewPagger1);
        // loadStickers must run first, since defaultStickerIds is null until its first call.
        stickerPagerAdapter = new StickerPagerAdapter(getSupportFragmentManager(), defaultStickerIds, getResources());
        stickerPager.setAdapter(stickerPagerAdapter);
        setupStickerDots(stickerPagerAdapter);
    }

    /**
     * Opens the paint panel and raises the drawing surface above the canvas so touches reach it.
     */
    public void onBgColorClicked(View view) {
        paintLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
        drawingView.setVisibility(View.VISIBLE);
        drawingView.bringToFront();
    }

    /**
     * Default sticker drawables, filled by loadStickers and null until then.
     */
    ArrayList<Integer> defaultStickerIds;

    /**
     * Shows the default sticker set, following the pattern of every show*Panel method: show the
     * features panel, fill an id list, hide the bottom bar and paint surface, raise the container,
     * and give the pager a new adapter over that list. The page dots are not built here; the
     * callers build them.
     */
    private void showStickerPanel() {
        featuresPanel.setVisibility(View.VISIBLE);
        loadStickers();
        bottomBar.setVisibility(View.INVISIBLE);
        drawingView.setVisibility(View.GONE);
        container.bringToFront();
        stickerPagerAdapter = new StickerPagerAdapter(getSupportFragmentManager(), defaultStickerIds, getResources());
        stickerPager.setAdapter(stickerPagerAdapter);
        hideStickerControls();
    }

    /**
     * Frame set, drawables s59 to s73, read from currentStickerIds.
     */
    private void showFramePanel() {
        featuresPanel.setVisibility(View.VISIBLE);
        loadFrameStickers();
        bottomBar.setVisibility(View.INVISIBLE);
        drawingView.setVisibility(View.GONE);
        container.bringToFront();
        stickerPagerAdapter = new StickerPagerAdapter(getSupportFragmentManager(), currentStickerIds, getResources());
        stickerPager.setAdapter(stickerPagerAdapter);
        hideStickerControls();
    }

    /**
     * Feather set, read from currentStickerIds after loadFeatherStickers refills it.
     */
    private void showFeatherPanel() {
        featuresPanel.setVisibility(View.VISIBLE);
        loadFeatherStickers();
        bottomBar.setVisibility(View.INVISIBLE);
        drawingView.setVisibility(View.GONE);
        container.bringToFront();
        stickerPagerAdapter = new StickerPagerAdapter(getSupportFragmentManager(), currentStickerIds, getResources());
        stickerPager.setAdapter(stickerPagerAdapter);
        hideStickerControls();
    }

    /**
     * Stroke set, read from currentStickerIds after loadStrokeStickers refills it.
     */
    private void showStrokePanel() {
        featuresPanel.setVisibility(View.VISIBLE);
        loadStrokeStickers();
        bottomBar.setVisibility(View.INVISIBLE);
        drawingView.setVisibility(View.GONE);
        container.bringToFront();
        stickerPagerAdapter = new StickerPagerAdapter(getSupportFragmentManager(), currentStickerIds, getResources());
        stickerPager.setAdapter(stickerPagerAdapter);
        hideStickerControls();
    }

    /**
     * Smiley set, read from currentStickerIds after loadSmileyStickers refills it.
     */
    private void showSmileyPanel() {
        featuresPanel.setVisibility(View.VISIBLE);
        loadSmileyStickers();
        bottomBar.setVisibility(View.INVISIBLE);
        drawingView.setVisibility(View.GONE);
        container.bringToFront();
        stickerPagerAdapter = new StickerPagerAdapter(getSupportFragmentManager(), currentStickerIds, getResources());
        stickerPager.setAdapter(stickerPagerAdapter);
        hideStickerControls();
    }

    /**
     * Couple set, read from currentStickerIds after loadCoupleStickers refills it.
     */
    private void showCouplePanel() {
        featuresPanel.setVisibility(View.VISIBLE);
        loadCoupleStickers();
        bottomBar.setVisibility(View.INVISIBLE);
        drawingView.setVisibility(View.GONE);
        container.bringToFront();
        stickerPagerAdapter = new StickerPagerAdapter(getSupportFragmentManager(), currentStickerIds, getResources());
        stickerPager.setAdapter(stickerPagerAdapter);
        hideStickerControls();
    }

    /**
     * Unlike the sticker panels, this keeps the paint surface visible and shows the gradient grid.
     * Its pager adapter is built from brushIconIds, which initBrushIcons rebuilds just before.
     */
    private void showBrushPanel() {
        featuresPanel.setVisibility(View.VISIBLE);
        initBrushIcons();
        bottomBar.setVisibility(View.INVISIBLE);
        drawingView.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
        magicGrid.setVisibility(View.VISIBLE);
        container.bringToFront();
        brushPagerAdapter = new MatrixPagerAdapter(getSupportFragmentManager(), brushIconIds, getResources());
        // The brush adapter takes the same stickerPager the sticker sets use, so the pager shows
        // whichever panel was opened last.
        stickerPager.setAdapter(brushPagerAdapter);
        hideStickerControls();
    }

    /**
     * Rebuilds the default list of 33 sticker drawables, s1 to s33, on every call.
     */
    private void loadStickers() {
        defaultStickerIds = new ArrayList<>();
        defaultStickerIds.add(R.drawable.s1);
        defaultStickerIds.add(R.drawable.s2);
        defaultStickerIds.add(R.drawable.s3);
        defaultStickerIds.add(R.drawable.s4);
        defaultStickerIds.add(R.drawable.s5);
        defaultStickerIds.add(R.drawable.s6);
        defaultStickerIds.add(R.drawable.s7);
        defaultStickerIds.add(R.drawable.s8);
        defaultStickerIds.add(R.drawable.s9);
        defaultStickerIds.add(R.drawable.s10);
        defaultStickerIds.add(R.drawable.s11);
        defaultStickerIds.add(R.drawable.s12);
        defaultStickerIds.add(R.drawable.s13);
        defaultStickerIds.add(R.drawable.s14);
        defaultStickerIds.add(R.drawable.s15);
        defaultStickerIds.add(R.drawable.s16);
        defaultStickerIds.add(R.drawable.s17);
        defaultStickerIds.add(R.drawable.s18);
        defaultStickerIds.add(R.drawable.s19);
        defaultStickerIds.add(R.drawable.s20);
        defaultStickerIds.add(R.drawable.s21);
        defaultStickerIds.add(R.drawable.s22);
        defaultStickerIds.add(R.drawable.s23);
        defaultStickerIds.add(R.drawable.s24);
        defaultStickerIds.add(R.drawable.s25);
        defaultStickerIds.add(R.drawable.s26);
        defaultStickerIds.add(R.drawable.s27);
        defaultStickerIds.add(R.drawable.s28);
        defaultStickerIds.add(R.drawable.s29);
        defaultStickerIds.add(R.drawable.s30);
        defaultStickerIds.add(R.drawable.s31);
        defaultStickerIds.add(R.drawable.s32);
        defaultStickerIds.add(R.drawable.s33);
    }

    /**
     * Rebuilds currentStickerIds with the 15 frame drawables. Every load method here except
     * loadStickers writes to this same list, so only the most recently loaded set is kept.
     */
    private void loadFrameStickers() {
        currentStickerIds = new ArrayList<>();
        currentStickerIds.add(R.drawable.s59);
        currentStickerIds.add(R.drawable.s60);
        currentStickerIds.add(R.drawable.s61);
        currentStickerIds.add(R.drawable.s62);
        currentStickerIds.add(R.drawable.s63);
        currentStickerIds.add(R.drawable.s64);
        currentStickerIds.add(R.drawable.s65);
        currentStickerIds.add(R.drawable.s66);
        currentStickerIds.add(R.drawable.s67);
        currentStickerIds.add(R.drawable.s68);
        currentStickerIds.add(R.drawable.s69);
        currentStickerIds.add(R.drawable.s70);
        currentStickerIds.add(R.drawable.s71);
        currentStickerIds.add(R.drawable.s72);
        currentStickerIds.add(R.drawable.s73);
    }

    /**
     * Asks before erasing. Yes hides every text item and overlay view, which stay in the container
     * but become invisible, and clears the photo. Stickers and brush strokes are left as they are.
     * No just dismisses the dialog.
     */
    private void confirmErase() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        if (textItems != null) {
                            setItemsVisibility(textItems, View.INVISIBLE);
                        }
                        if (overlayViews != null) {
                            setViewsVisibility(overlayViews, View.INVISIBLE);
                        }
                        if (photoView.getDrawable() != null) {
                            photoView.setImageDrawable(null);
                        } else if (stickerIds.size() != 0) {
                        }
                        break;
                    case Dialog.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to erase your work?")
                .setPositiveButton("Yes", listener)
                .setNegativeButton("No", listener)
                .show();
    }

    /**
     * The cancel button acts exactly like the back key, including closing panels one step at a
     * time.
     */
    public void onBarCancelClicked(View view) {
        onBackPressed();
    }

    /**
     * The erase button goes through the confirmation dialog, never straight to erasing.
     */
    public void onBarEraseClicked(View view) {
        confirmErase();
    }


    /**
     * Renders the container to a PNG in a folder named by AppStrings.designName under external
     * storage and registers the file with the media store. It records the file in EditorSettings
     * and AppStrings, then opens the preview, after an ad if one is loaded. Without storage
     * permission it only requests it and returns, so the user must tap save again.
     */
    public void onBarSaveClicked(View view) {
        // Sticker controls and text edit mode are switched off first so they are not drawn into
        // the saved image.
        hideStickerControls();
        if (checkStoragePermission()) {
            saveContainer = (RelativeLayout) findViewById(R.id.container);
            if (textItems != null) {
                clearActiveItem(textItem);
            }
            File folder = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppStrings.designName);
            // Missing parent folders are created. The mkdirs result is not checked, and a failure
            // shows up when the stream is opened.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Names follow the pattern Image-yyyyMMdd_HHmmss.png with one-second precision. Two
            // saves in the same second get the same name, and the older file is deleted just below
            // before writing.
            String filename = "Image-" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
            File image = new File(folder, filename);
            if (image.exists()) {
                image.delete();
            }
            // The drawing cache gives a bitmap of the container as laid out, at its square
            // screen-width size.
            saveContainer.setDrawingCacheEnabled(true);
            saveContainer.buildDrawingCache();
            Bitmap bitmap = saveContainer.getDrawingCache();
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(image);
                // PNG is lossless, so compress ignores the quality value of 90.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                stream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                saveContainer.setDrawingCacheEnabled(false);
                return;
            } finally {
                // The stream is closed whether writing succeeded or failed. A close error is only
                // logged.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            String savedPath = image.getAbsolutePath();
            AppStrings.savedImagePath = savedPath;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, filename);
            values.put(MediaStore.Images.Media.DESCRIPTION, "Name Art Maker Application Android");
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            // The bucket id is the hash of the lower-cased full path, and the bucket name is the
            // lower-cased file name.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, image.toString().toLowerCase(Locale.US).hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, image.getName().toLowerCase(Locale.US));
            // The raw _data column carries the absolute path so the media store entry points at
            // the written file.
            values.put("_data", image.getAbsolutePath());
            ContentResolver cr = getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // The cache is switched off only after the bitmap has been written, since the bitmap
            // comes from it.
            saveContainer.setDrawingCacheEnabled(false);
            // The preview screen finds the saved file through EditorSettings and the path through
            // AppStrings.
            EditorSettings.getInstance().setSavedFile(image);
            AppStrings.shareEnabled = false;
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadInterstitialAd();
                        Intent i = new Intent(NameArtMakerActivity.this, PreviewActivity.class);
                        startActivity(i);
                    }
                });
                interstitialAd.show();
            } else {
                Intent i = new Intent(this, PreviewActivity.class);
                startActivity(i);
            }
        }
    }

    /**
     * Closes one layer per press in a fixed order: first the font layer, then the features panel,
     * then the paint panel, each time bringing back the bottom bar. Only when none of them is
     * visible does it ask whether to leave. Yes finishes the activity and sets three
     * EditorSettings flags back to true for the next session.
     */
    @Override
    public void onBackPressed() {
        if (viewLayer.getVisibility() == View.VISIBLE) {
            viewLayer.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
        } else if (featuresPanel.getVisibility() == View.VISIBLE) {
            featuresPanel.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
        } else if (paintLayout.getVisibility() == View.VISIBLE) {
            paintLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case Dialog.BUTTON_POSITIVE:
                            finish();
                            overridePendingTransition(
                                    R.anim.slide_in_left, R.anim.slide_out_right);
                            EditorSettings.getInstance().setVisible(true);
                            EditorSettings.getInstance().setShadowEnabled(true);
                            EditorSettings.getInstance().setDefaultPattern(true);
                            break;
                        case Dialog.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                }
            };
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to leave this work?")
                    .setPositiveButton("Yes", listener)
                    .setNegativeButton("No", listener)
                    .show();
        }
    }

    /**
     * Returns true when writing to external storage is allowed. From API 23 it checks at run time.
     * If permission is not granted, it requests write and then read permission, both with request
     * code 1, and returns false at once without waiting for the answer. Below API 23 it returns
     * true, since permissions are granted at install time there.
     */
    @SuppressLint("WrongConstant")
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("hh", "Permission is granted");
                return true;
            } else {

                Log.v("hh", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("hh", "Permission is granted");
            return true;
        }
    }

    /**
     * Sticker list of whichever set was loaded last among frames, feathers, strokes, smileys and
     * couples.
     */
    ArrayList<Integer> currentStickerIds;

    /**
     * Grid version of the frame set: fills the sticker grid, shows it, and hides the bottom bar
     * and paint surface. A tap on a cell places a new sticker through the handler set in
     * loadFrameStickersGrid.
     */
    public void onStickerClicked2(View view) {
        loadFrameStickersGrid();
        stickersThumb.setVisibility(View.VISIBLE);
        stickerGrid.setVisibility(View.VISIBLE);
        stickersThumb.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
        drawingView.setVisibility(View.GONE);
    }

    /**
     * Fills the grid with the frame set and installs a tap handler that places one new sticker per
     * tap. Each sticker gets a random view id (negated if negative), which is stored in stickerIds
     * so hideStickerControls can find it. Tapping a placed sticker later shows its controls.
     */
    private void loadFrameStickersGrid() {
        loadFrameStickers();
        stickerAdapter = new StickerAdapter(this, currentStickerIds);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                stickerItem = new ImageItemView(NameArtMakerActivity.this);
                // Grid position i maps to entry i of currentStickerIds.
                selectedStickerId = currentStickerIds.get(i);
                stickerItem.setImageResource(selectedStickerId);
                randomId = new Random().nextInt();
                if (randomId < 0) {
                    randomId = -randomId;
                }
                stickerItem.setId(randomId);
                // Stored so that hideStickerControls can look the view up by this id.
                stickerIds.add(randomId);
                stickerItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ImageItemView) v).setControlItemsHidden(false);
                    }
                });
                container.addView(stickerItem);
                // Runs after the sticker is added, so the new sticker's controls start hidden
                // along with all the others.
                hideStickerControls();
            }
        });
    }

    /**
     * Feather grid version. The grid shows at once, but when an ad is loaded, hiding the bottom
     * bar and paint surface waits until the ad closes.
     */
    public void onStickerClicked3(View view) {
        loadFeatherStickersGrid();
        stickersThumb.setVisibility(View.VISIBLE);
        stickerGrid.setVisibility(View.VISIBLE);
        stickersThumb.setVisibility(View.VISIBLE);
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitialAd();
                    bottomBar.setVisibility(View.INVISIBLE);
                    drawingView.setVisibility(View.GONE);
                }
            });
            interstitialAd.show();
        } else {
            bottomBar.setVisibility(View.INVISIBLE);
            drawingView.setVisibility(View.GONE);
        }
    }

    /**
     * Same tap handling as loadFrameStickersGrid, over the 40 feather drawables.
     */
    private void loadFeatherStickersGrid() {
        loadFeatherStickers();
        stickerAdapter = new StickerAdapter(this, currentStickerIds);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                stickerItem = new ImageItemView(NameArtMakerActivity.this);
                selectedStickerId = currentStickerIds.get(i);
                stickerItem.setImageResource(selectedStickerId);
                randomId = new Random().nextInt();
                if (randomId < 0) {
                    randomId = -randomId;
                }
                stickerItem.setId(randomId);
                stickerIds.add(randomId);
                stickerItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ImageItemView) v).setControlItemsHidden(false);
                    }
                });
                container.addView(stickerItem);
                hideStickerControls();
            }
        });
    }

    /**
     * Rebuilds currentStickerIds with 40 feather drawables, feather1 to feather40.
     */
    private void loadFeatherStickers() {
        currentStickerIds = new ArrayList<>();
        currentStickerIds.add(R.drawable.feather1);
        currentStickerIds.add(R.drawable.feather2);
        currentStickerIds.add(R.drawable.feather3);
        currentStickerIds.add(R.drawable.feather4);
        currentStickerIds.add(R.drawable.feather5);
        currentStickerIds.add(R.drawable.feather6);
        currentStickerIds.add(R.drawable.feather7);
        currentStickerIds.add(R.drawable.feather8);
        currentStickerIds.add(R.drawable.feather9);
        currentStickerIds.add(R.drawable.feather10);
        currentStickerIds.add(R.drawable.feather11);
        currentStickerIds.add(R.drawable.feather12);
        currentStickerIds.add(R.drawable.feather13);
        currentStickerIds.add(R.drawable.feather14);
        currentStickerIds.add(R.drawable.feather15);
        currentStickerIds.add(R.drawable.feather16);
        currentStickerIds.add(R.drawable.feather17);
        currentStickerIds.add(R.drawable.feather18);
        currentStickerIds.add(R.drawable.feather19);
        currentStickerIds.add(R.drawable.feather20);
        currentStickerIds.add(R.drawable.feather21);
        currentStickerIds.add(R.drawable.feather22);
        currentStickerIds.add(R.drawable.feather23);
        currentStickerIds.add(R.drawable.feather24);
        currentStickerIds.add(R.drawable.feather25);
        currentStickerIds.add(R.drawable.feather26);
        currentStickerIds.add(R.drawable.feather27);
        currentStickerIds.add(R.drawable.feather28);
        currentStickerIds.add(R.drawable.feather29);
        currentStickerIds.add(R.drawable.feather30);
        currentStickerIds.add(R.drawable.feather31);
        currentStickerIds.add(R.drawable.feather32);
        currentStickerIds.add(R.drawable.feather33);
        currentStickerIds.add(R.drawable.feather34);
        currentStickerIds.add(R.drawable.feather35);
        currentStickerIds.add(R.drawable.feather36);
        currentStickerIds.add(R.drawable.feather37);
        currentStickerIds.add(R.drawable.feather38);
        currentStickerIds.add(R.drawable.feather39);
        currentStickerIds.add(R.drawable.feather40);
    }

    /**
     * Stroke grid version, with no ad.
     */
    public void onStrokeClicked4(View view) {
        showStrokeGrid();
        stickersThumb.setVisibility(View.VISIBLE);
        stickerGrid.setVisibility(View.VISIBLE);
        stickersThumb.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
        drawingView.setVisibility(View.GONE);
    }

    /**
     * Same tap handling as the frame grid, over the 40 stroke drawables.
     */
    private void showStrokeGrid() {
        loadStrokeStickers();
        stickerAdapter = new StickerAdapter(this, currentStickerIds);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                stickerItem = new ImageItemView(NameArtMakerActivity.this);
                selectedStickerId = currentStickerIds.get(i);
                stickerItem.setImageResource(selectedStickerId);
                randomId = new Random().nextInt();
                if (randomId < 0) {
                    randomId = -randomId;
                }
                stickerItem.setId(randomId);
                stickerIds.add(randomId);
                stickerItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ImageItemView) v).setControlItemsHidden(false);
                    }
                });
                container.addView(stickerItem);
                hideStickerControls();
            }
        });
    }

    /**
     * Rebuilds currentStickerIds with 40 stroke drawables, strok1 to strok40.
     */
    private void loadStrokeStickers() {
        currentStickerIds = new ArrayList<>();
        currentStickerIds.add(R.drawable.strok1);
        currentStickerIds.add(R.drawable.strok2);
        currentStickerIds.add(R.drawable.strok3);
        currentStickerIds.add(R.drawable.strok4);
        currentStickerIds.add(R.drawable.strok5);
        currentStickerIds.add(R.drawable.strok6);
        currentStickerIds.add(R.drawable.strok7);
        currentStickerIds.add(R.drawable.strok8);
        currentStickerIds.add(R.drawable.strok9);
        currentStickerIds.add(R.drawable.strok10);
        currentStickerIds.add(R.drawable.strok11);
        currentStickerIds.add(R.drawable.strok12);
        currentStickerIds.add(R.drawable.strok13);
        currentStickerIds.add(R.drawable.strok14);
        currentStickerIds.add(R.drawable.strok15);
        currentStickerIds.add(R.drawable.strok16);
        currentStickerIds.add(R.drawable.strok17);
        currentStickerIds.add(R.drawable.strok18);
        currentStickerIds.add(R.drawable.strok19);
        currentStickerIds.add(R.drawable.strok20);
        currentStickerIds.add(R.drawable.strok21);
        currentStickerIds.add(R.drawable.strok22);
        currentStickerIds.add(R.drawable.strok23);
        currentStickerIds.add(R.drawable.strok24);
        currentStickerIds.add(R.drawable.strok25);
        currentStickerIds.add(R.drawable.strok26);
        currentStickerIds.add(R.drawable.strok27);
        currentStickerIds.add(R.drawable.strok28);
        currentStickerIds.add(R.drawable.strok29);
        currentStickerIds.add(R.drawable.strok30);
        currentStickerIds.add(R.drawable.strok31);
        currentStickerIds.add(R.drawable.strok32);
        currentStickerIds.add(R.drawable.strok33);
        currentStickerIds.add(R.drawable.strok34);
        currentStickerIds.add(R.drawable.strok35);
        currentStickerIds.add(R.drawable.strok36);
        currentStickerIds.add(R.drawable.strok37);
        currentStickerIds.add(R.drawable.strok38);
        currentStickerIds.add(R.drawable.strok39);
        currentStickerIds.add(R.drawable.strok40);
    }

    /**
     * Smiley grid version, with no ad.
     */
    public void onSmileyClicked5(View view) {
        showSmileyGrid();
        stickersThumb.setVisibility(View.VISIBLE);
        stickerGrid.setVisibility(View.VISIBLE);
        stickersThumb.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
        drawingView.setVisibility(View.GONE);
    }

    /**
     * Same tap handling as the frame grid, over the smiley set.
     */
    private void showSmileyGrid() {
        loadSmileyStickers();
        stickerAdapter = new StickerAdapter(this, currentStickerIds);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                stickerItem = new ImageItemView(NameArtMakerActivity.this);
                selectedStickerId = currentStickerIds.get(i);
                stickerItem.setImageResource(selectedStickerId);
                randomId = new Random().nextInt();
                if (randomId < 0) {
                    randomId = -randomId;
                }
                stickerItem.setId(randomId);
                stickerIds.add(randomId);
                stickerItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ImageItemView) v).setControlItemsHidden(false);
                    }
                });
                container.addView(stickerItem);
                hideStickerControls();
            }
        });
    }

    /**
     * Rebuilds currentStickerIds with 31 drawables: s34 to s58, then six smiley drawables.
     */
    private void loadSmileyStickers() {
        currentStickerIds = new ArrayList<>();
        currentStickerIds.add(R.drawable.s34);
        currentStickerIds.add(R.drawable.s35);
        currentStickerIds.add(R.drawable.s36);
        currentStickerIds.add(R.drawable.s37);
        currentStickerIds.add(R.drawable.s38);
        currentStickerIds.add(R.drawable.s39);
        currentStickerIds.add(R.drawable.s40);
        currentStickerIds.add(R.drawable.s41);
        currentStickerIds.add(R.drawable.s42);
        currentStickerIds.add(R.drawable.s43);
        currentStickerIds.add(R.drawable.s44);
        currentStickerIds.add(R.drawable.s45);
        currentStickerIds.add(R.drawable.s46);
        currentStickerIds.add(R.drawable.s47);
        currentStickerIds.add(R.drawable.s48);
        currentStickerIds.add(R.drawable.s49);
        currentStickerIds.add(R.drawable.s50);
        currentStickerIds.add(R.drawable.s51);
        currentStickerIds.add(R.drawable.s52);
        currentStickerIds.add(R.drawable.s53);
        currentStickerIds.add(R.drawable.s54);
        currentStickerIds.add(R.drawable.s55);
        currentStickerIds.add(R.drawable.s56);
        currentStickerIds.add(R.drawable.s57);
        currentStickerIds.add(R.drawable.s58);
        currentStickerIds.add(R.drawable.smiley11);
        currentStickerIds.add(R.drawable.smiley12);
        currentStickerIds.add(R.drawable.smiley13);
        currentStickerIds.add(R.drawable.smiley15);
        currentStickerIds.add(R.drawable.smiley16);
        currentStickerIds.add(R.drawable.smiley17);
    }

    /**
     * Couple grid version, with no ad.
     */
    public void onCoupleClicked6(View view) {
        showCoupleGrid();
        stickersThumb.setVisibility(View.VISIBLE);
        stickerGrid.setVisibility(View.VISIBLE);
        stickersThumb.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
        drawingView.setVisibility(View.GONE);

    }

    /**
     * Same tap handling as the frame grid, over the couple set.
     */
    private void showCoupleGrid() {
        loadCoupleStickers();
        stickerAdapter = new StickerAdapter(this, currentStickerIds);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                stickerItem = new ImageItemView(NameArtMakerActivity.this);
                selectedStickerId = currentStickerIds.get(i);
                stickerItem.setImageResource(selectedStickerId);
                randomId = new Random().nextInt();
                if (randomId < 0) {
                    randomId = -randomId;
                }
                stickerItem.setId(randomId);
                stickerIds.add(randomId);
                stickerItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ImageItemView) v).setControlItemsHidden(false);
                    }
                });
                container.addView(stickerItem);
                hideStickerControls();
            }
        });
    }

    /**
     * Rebuilds currentStickerIds with 31 couple drawables, c1 to c31.
     */
    private void loadCoupleStickers() {
        currentStickerIds = new ArrayList<>();
        currentStickerIds.add(R.drawable.c1);
        currentStickerIds.add(R.drawable.c2);
        currentStickerIds.add(R.drawable.c3);
        currentStickerIds.add(R.drawable.c4);
        currentStickerIds.add(R.drawable.c5);
        currentStickerIds.add(R.drawable.c6);
        currentStickerIds.add(R.drawable.c7);
        currentStickerIds.add(R.drawable.c8);
        currentStickerIds.add(R.drawable.c9);
        currentStickerIds.add(R.drawable.c10);
        currentStickerIds.add(R.drawable.c11);
        currentStickerIds.add(R.drawable.c12);
        currentStickerIds.add(R.drawable.c13);
        currentStickerIds.add(R.drawable.c14);
        currentStickerIds.add(R.drawable.c15);
        currentStickerIds.add(R.drawable.c16);
        currentStickerIds.add(R.drawable.c17);
        currentStickerIds.add(R.drawable.c18);
        currentStickerIds.add(R.drawable.c19);
        currentStickerIds.add(R.drawable.c20);
        currentStickerIds.add(R.drawable.c21);
        currentStickerIds.add(R.drawable.c22);
        currentStickerIds.add(R.drawable.c23);
        currentStickerIds.add(R.drawable.c24);
        currentStickerIds.add(R.drawable.c25);
        currentStickerIds.add(R.drawable.c26);
        currentStickerIds.add(R.drawable.c27);
        currentStickerIds.add(R.drawable.c28);
        currentStickerIds.add(R.drawable.c29);
        currentStickerIds.add(R.drawable.c30);
        currentStickerIds.add(R.drawable.c31);
    }

    /**
     * Opens the font layer in place of the bottom bar and features panel. The back key closes it
     * first of all layers.
     */
    public void onFontsClicked(View view) {
        viewLayer.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
        featuresPanel.setVisibility(View.GONE);
        drawingView.setVisibility(View.GONE);
    }

    /**
     * Input of only spaces counts as empty.
     */
    public void onAddClicked(View view) {
        if (edtInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "you should add text first", Toast.LENGTH_SHORT).show();
        } else {
            // The trimmed text is stored as the pending item text that onStart turns into a text
            // item. This activity then finishes.
            EditorSettings.getInstance().setItemText(edtInput.getText().toString().trim());
            finish();
            overridePendingTransition(
                    R.anim.slide_in_top, R.anim.slide_out_bottom);

        }
    }

    /**
     * Opens the text colour picker and hides the paint surface.
     */
    public void onColorClicked(View view) {
        showColorPicker("colors");
        drawingView.setVisibility(View.GONE);
    }

    /**
     * Only the "colors" target changes anything. "gradient1" and "gradient2" are accepted but do
     * nothing. With no text item yet, the colour is only stored for the next one.
     */
    public void showColorPicker(String target) {
        ColorPickerBuilder
                .with(this)
                .setTitle("Select Color")
                .initialColor(R.attr.initialColor)
                .wheelType(ColorPickerStyle.WheelType.CIRCLE)
                .density(8)
                .setPositiveButton("OK", new ColorSelectListener() {
                    @Override
                    public void onColorSelected(DialogInterface d, @ColorInt int color, Integer[] selected) {
                        boolean flag = false;
                        switch (target) {
                            case "colors":
                                flag = true;
                                break;
                            case "gradient1":
                                break;
                            case "gradient2":
                                break;
                        }

                        if (flag) {
                            // The picked int is converted to a hex string and parsed back. Opaque
                            // red, 0xFFFF0000, becomes #ffff0000 and then the same int again.
                            // EditorSettings stores the hex form.
                            String hexColor = "#" + Integer.toHexString(color);
                            if (activeItem != null) {
                                activeItem.setTextColor(Color.parseColor(hexColor));
                            }
                            // Choosing a plain colour turns off bold and marks no pattern as saved
                            // in the shared settings, then records the colour for later items.
                            EditorSettings.getInstance().setBold(false);
                            EditorSettings.getInstance().setPatternSaved(false);
                            EditorSettings.getInstance().setTextColor(hexColor);
                        }
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build().show();
    }

    /**
     * Renders drawingArea through its drawing cache and returns the bitmap, switching the cache
     * off afterwards. The bitmap is built from the cache before setDrawingCacheEnabled(false),
     * because disabling the cache discards it. setBrushStyle uses the result to keep earlier
     * strokes visible on magicImage.
     */
    private Bitmap captureDrawing() {
        drawingArea.setDrawingCacheEnabled(true);
        //get drawing
        Bitmap drawingBitmap = Bitmap.createBitmap(drawingArea.getDrawingCache());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            drawingBitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        drawingArea.setDrawingCacheEnabled(false);
        return drawingBitmap;
    }

    /**
     * Handles a palette swatch tap; the swatch's tag string is the colour passed to the drawing
     * view. Tapping the swatch that is already selected does nothing. Otherwise the pressed
     * drawable moves to the tapped swatch, erasing is turned off, and the size returns to the last
     * brush size, because the eraser dialog changes the size without recording it as the last
     * brush size.
     */
    public void paintClicked(View view) {
        //use chosen color
        if (view != selectedPaintButton) {
            //update color
            ImageButton imgView = (ImageButton) view;
            String color = view.getTag().toString();
            drawingView.setColor(color);

            imgView.setImageDrawable(getResources().getDrawable(R.drawable.pallet_pressed));
            selectedPaintButton.setImageDrawable(getResources().getDrawable(R.drawable.pallet));
            selectedPaintButton = (ImageButton) view;
            drawingView.setErase(false);
            drawingView.setBrushSize(drawingView.getLastBrushSize());
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id for the three paint bar buttons. Any other view, such as a page
        // dot, matches no case.
        switch (view.getId()) {
            case R.id.buttonNew:
                confirmNewDrawing();
                break;
            case R.id.buttonBrush:
                showBrushSizeDialog();
                break;
            case R.id.buttonErase:
                showEraserSizeDialog();
                break;
        }
    }

    /**
     * Each size button sets both the current and the last brush size, so a later swatch tap keeps
     * that size, then closes the dialog.
     */
    private void showBrushSizeDialog() {
        final Dialog brushDialog = new Dialog(this);
        brushDialog.setContentView(R.layout.dialog_brush_size);
        brushDialog.setTitle("Brush size:");
        ImageButton smallBtn = (ImageButton) brushDialog.findViewById(R.id.small_brush);
        smallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingView.setBrushSize(smallBrushSize);
                drawingView.setLastBrushSize(smallBrushSize);
                brushDialog.dismiss();
            }
        });
        ImageButton mediumBtn = (ImageButton) brushDialog.findViewById(R.id.medium_brush);
        mediumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingView.setBrushSize(mediumBrushSize);
                drawingView.setLastBrushSize(mediumBrushSize);
                brushDialog.dismiss();
            }
        });
        ImageButton largeBtn = (ImageButton) brushDialog.findViewById(R.id.large_brush);
        largeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingView.setBrushSize(largeBrushSize);
                drawingView.setLastBrushSize(largeBrushSize);
                brushDialog.dismiss();
            }
        });
        // Erasing is switched off as soon as the dialog opens, before any size is chosen.
        drawingView.setErase(false);
        brushDialog.show();
    }

    /**
     * Each size button turns erasing on and sets only the current size. The last brush size stays
     * untouched so paintClicked can restore it. Closing the dialog without a choice changes
     * nothing.
     */
    private void showEraserSizeDialog() {
        final Dialog brushDialog = new Dialog(this);
        brushDialog.setTitle("Eraser size:");
        brushDialog.setContentView(R.layout.dialog_brush_size);
        ImageButton smallBtn = (ImageButton) brushDialog.findViewById(R.id.small_brush);
        smallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingView.setErase(true);
                drawingView.setBrushSize(smallBrushSize);
                brushDialog.dismiss();
            }
        });
        ImageButton mediumBtn = (ImageButton) brushDialog.findViewById(R.id.medium_brush);
        mediumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingView.setErase(true);
                drawingView.setBrushSize(mediumBrushSize);
                brushDialog.dismiss();
            }
        });
        ImageButton largeBtn = (ImageButton) brushDialog.findViewById(R.id.large_brush);
        largeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawingView.setErase(true);
                drawingView.setBrushSize(largeBrushSize);
                brushDialog.dismiss();
            }
        });
        brushDialog.show();
    }

    /**
     * Asks before clearing the drawing. Yes calls refresh on drawingView and dismisses the dialog,
     * and Cancel cancels it. Only drawingView is touched, so text items, stickers and the photo
     * stay.
     */
    private void confirmNewDrawing() {
        AlertDialog.Builder newDialog = new AlertDialog.Builder(this);
        newDialog.setTitle("New drawing");
        newDialog.setMessage("Start new drawing (you will lose the current drawing)?");
        newDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                drawingView.refresh();
                dialog.dismiss();
            }
        });
        newDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        newDialog.show();
    }
}
