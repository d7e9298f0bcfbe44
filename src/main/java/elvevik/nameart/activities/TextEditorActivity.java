/*
 * Lets the user type a text and style it with a font, one solid color or a tiled pattern bitmap,
 * keeping each choice in the shared EditorSettings singleton that the next visit and other screens
 * read back. Three tab labels store a panel name in settings, and showPanel swaps between the font
 * grid, the colors layout and the pattern layout with push animations. Color and pattern choices
 * go through TextShaderHelper to put a shader on the EditText paint, and then the stored item text
 * is set again. Several actions first show an interstitial ad if one is loaded and run their
 * effect in onAdClosed, which also loads a new ad. onCreate must run its setup steps in a fixed
 * order.
 */
package elvevik.nameart.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import elvevik.nameart.R;

import unnamed.BaseActivity;
import unnamed.ColorPickerStyle;
import unnamed.ColorSelectListener;
import unnamed.ColorPickerBuilder;
import unnamed.FontAdapter;
import unnamed.ImageAdapter;
import unnamed.EditorSettings;
import unnamed.AnimationHolder;
import unnamed.TextShaderHelper;

/**
 * Shared state lives in two places: the fields hold the working pattern bitmap, the tile modes and
 * the current ad, and EditorSettings holds everything that must outlive the screen.
 */
public class TextEditorActivity extends BaseActivity {

    /**
     * The single input whose typeface and paint shader carry every style applied here.
     */
    private EditText etText;

    private RadioGroup rgPattern1, rgPattern2;
    /**
     * Found in loadPatterns, so they are null until it runs; onCreate sets their typeface only
     * after that call.
     */
    private RadioButton rbp_clam1, rbp_mirror1, rbp_repeat1, rbp_clam2, rbp_mirror2, rbp_repeat2;
    /**
     * These are the X and Y tile modes passed to setBitmapShader. setupPatterns overwrites them
     * from settings unless the default pattern flag is set.
     */
    private Shader.TileMode tile1 = Shader.TileMode.MIRROR, tile2 = Shader.TileMode.MIRROR;

    private LinearLayout llColors, llPattern;

    private GridView gvFonts, gvColor, gvPattern;

    /**
     * Scratch list rebuilt on each use, in showPanel and in the input click listener; it holds no
     * lasting state.
     */
    private ArrayList<ViewGroup> views;

    TextView txt_fonts , txt_colors , txt_pattern;

    private InputMethodManager imm;

    private FontAdapter fontAdapter;
    private ArrayList<String> fonts;
    /**
     * The tab listeners index menu 0 to 2, so the resource array needs at least three entries.
     * showPanel compares the stored name with "Fonts", "Colors" and "Pattern", so a tab only opens
     * a panel if its entry matches one of those strings.
     */
    private String[] fontFiles, menu;

    private ImageAdapter patternAdapter;

    private ArrayList<String> patternsList;
    private String[] patternFiles;
    /**
     * The working pattern, set by setupPatterns and by grid picks and read by the radio listeners,
     * save and gradient cancel. It is copied into settings only by onPatternSaveClicked.
     */
    private Bitmap patternBitmap;

    /**
     * Built with this before onCreate; its animations are loaded in setupEditor, before showPanel
     * uses pushUpIn and pushUpOut.
     */
    private AnimationHolder animationSet = new AnimationHolder(this);

    private TextShaderHelper shaderHelper = new TextShaderHelper(this);

    private TextWatcher textWatcher = null;

    /**
     * Replaced by loadAd after every close, so each show uses a fresh instance. The listener is
     * set just before show so that its onAdClosed runs the deferred action for this click.
     */
    InterstitialAd interstitialAd;
    TextView tvBarSave,cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so these two
        // calls must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text_editor);

        // Called before any listener is set, so interstitialAd is not null when a click checks
        // isLoaded.
        loadAd();


        txt_fonts = (TextView)findViewById(R.id.txt_fonts);
        txt_colors = (TextView)findViewById(R.id.txt_colors);
        txt_pattern = (TextView)findViewById(R.id.txt_pattern);


        // Stores the panel name and redraws at once; only the Colors tab waits for an ad.
        txt_fonts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorSettings.getInstance().setPanel(menu[0]);
                refreshPanel();
            }
        });

        // The panel name is stored before the ad shows, so refreshPanel in onAdClosed reads the
        // new panel. With no ad loaded the switch happens immediately.
        txt_colors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorSettings.getInstance().setPanel(menu[1]);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadAd();
                            refreshPanel();
                        }
                    });
                    interstitialAd.show();
                }
                else {
                    refreshPanel();
                }
            }
        });

        txt_pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorSettings.getInstance().setPanel(menu[2]);
                refreshPanel();
            }
        });





        // Order matters. setupEditor and loadPatterns find every view, load the animations and the
        // input manager that showPanel uses. loadFonts lists the fonts folder whichever panel
        // showPanel opens. The radio buttons typed below are found in loadPatterns.
        setupEditor();

        // Must run before showPanel, because the Pattern case calls setupPatterns, which needs
        // patternsList, the pattern grid and the radio buttons.
        loadPatterns();

        // Opens whichever panel name settings already hold, which can be the one from the previous
        // visit.
        showPanel();

        // menu is only read by the tab listeners on click, so loading it after showPanel is
        // enough.
        loadMenu();

        loadFonts();

        setupColorsButton();



        tvBarSave = findViewById(R.id.tvBarSave);
        cancel = findViewById(R.id.cancel);
        // Typeface.createFromAsset throws a RuntimeException when the named asset is missing,
        // which would stop onCreate here.
        Typeface face = Typeface.createFromAsset(getAssets(),"RUBIK-REGULAR.TTF");
        tvBarSave.setTypeface(face);
        cancel.setTypeface(face);

        txt_fonts.setTypeface(face);
        txt_colors.setTypeface(face);
        txt_pattern.setTypeface(face);

        ((TextView)findViewById(R.id.sel)).setTypeface(face);
        ((TextView)findViewById(R.id.caqa)).setTypeface(face);
        ((TextView)findViewById(R.id.ok)).setTypeface(face);
        ((TextView)findViewById(R.id.error)).setTypeface(face);
        ((TextView)findViewById(R.id.start)).setTypeface(face);
        ((TextView)findViewById(R.id.end)).setTypeface(face);


        // These are not null only because loadPatterns ran earlier in onCreate.
        rbp_repeat2.setTypeface(face);
        rbp_repeat1.setTypeface(face);
        rbp_mirror2.setTypeface(face);
        rbp_mirror1.setTypeface(face);
        rbp_clam2.setTypeface(face);
        rbp_clam1.setTypeface(face);


    }

    private  void loadMenu(){
        menu = getResources().getStringArray(R.array.Text_Editor_Menu);
    }

    /**
     * Gets the input manager, loads the animations, wires the input and restores the typeface and
     * shader that settings hold, so a styled text reappears when the screen is opened again.
     */
    private void setupEditor() {

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        animationSet.loadAnimations();

        etText = (EditText) findViewById(R.id.et_input);
        // Only afterTextChanged does any work; the other two callbacks are empty.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the text in settings as the item text. Other screens and
                // later visits read it from there.
                EditorSettings.getInstance().setItemText(s.toString());
            }
        };
        etText.addTextChangedListener(textWatcher);
        etText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                views = new ArrayList<ViewGroup>(Arrays.asList(gvFonts, gvColor, llPattern));


                for (int i = 0; i < views.size(); i++) {



                }



            }
        });
        if (EditorSettings.getInstance().getTypeface() != null)
            etText.setTypeface(EditorSettings.getInstance().getTypeface());

        llColors = (LinearLayout) findViewById(R.id.ll_colors);
        llPattern = (LinearLayout) findViewById(R.id.ll_pattern);

        gvFonts = (GridView) findViewById(R.id.gv_fonts);


        // The shader stored by onPatternSaveClicked is put back on the paint. Without this, a
        // reopened screen would show plain text even though settings still mark a pattern.
        if (EditorSettings.getInstance().getShader() != null)
            etText.getPaint().setShader(EditorSettings.getInstance().getShader());
    }


    /**
     * Each call creates a new ad object and starts loading it. The old instance, and the listener
     * set on it, are no longer used.
     */
    private void loadAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_full));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("7C0C1D9981A4240BF48AEA6884AE763F").build();
        interstitialAd.loadAd(adRequest);
    }



    /**
     * Lists assets/fonts into the grid. On IOException the grid gets no adapter and fonts stays
     * null, so no font can be picked.
     */
    private void loadFonts() {
        fontFiles = new String[]{};
        try {
            fontFiles = getAssets().list("fonts");
            fonts = new ArrayList<String>(Arrays.asList(fontFiles));
            fontAdapter = new FontAdapter(this, fonts);
            gvFonts.setAdapter(fontAdapter);
            gvFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The typeface is stored in settings before any ad, so the choice is kept even
                    // while the ad covers the screen; only the EditText update waits.
                    final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fonts.get(position));
                    EditorSettings.getInstance().setTypeface(typeface);
                    // every third font shows an interstitial before being applied
                    if(position%3==0) {
                        // Positions 0, 3, 6 and so on reach here. For example, position 4 gives 4
                        // % 3 = 1 and applies the font at once. With no ad loaded the font is
                        // applied directly.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    loadAd();
                                    etText.setTypeface(typeface);
                                }
                            });
                            interstitialAd.show();
                        }
                        else {
                            etText.setTypeface(typeface);
                        }
                    }
                    else {
                        etText.setTypeface(typeface);
                    }

                }
            });
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The button always asks for the "colors" target, the only target whose OK handler has an
     * effect.
     */
    private void setupColorsButton() {
        findViewById(R.id.cc_colors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker("colors");
            }
        });
    }



    /**
     * Maps colorTarget to a number: "gradient1" to 0, "gradient2" to 1 and "colors" to 2, and any
     * other string stays 0. The switch has a case only for 2, so other targets change nothing when
     * OK is pressed.
     */
    public void showColorPicker(final String colorTarget) {
        ColorPickerBuilder
                .with(TextEditorActivity.this)
                .setTitle("Select Color")
                .initialColor(R.attr.initialColor)
                .wheelType(ColorPickerStyle.WheelType.CIRCLE)
                .density(8)
                .setPositiveButton("OK", new ColorSelectListener() {
                    @Override
                    public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        int target = 0;
                        if (colorTarget.equals("gradient1"))
                            target = 0;
                        else if (colorTarget.equals("gradient2"))
                            target = 1;
                        else if (colorTarget.equals("colors"))
                            target = 2;

                        switch (target) {
                            case 2:
                                // toHexString gives the ARGB int without a prefix. Opaque red
                                // 0xFFFF0000 becomes "#ffff0000", which Color.parseColor reads as
                                // alpha, red, green, blue.
                                String color = "#" + Integer.toHexString(selectedColor);
                                // The start and end colors are equal, so this vertical gradient
                                // from y 0 to the view height paints the text in one solid color.
                                shaderHelper.setLinearGradient(etText, 0F, 0F, 0F,
                                        etText.getHeight(), Color.parseColor(color), Color.parseColor(color), Shader.TileMode.MIRROR);
                                // The stored text is set again right after the new shader is
                                // placed on the paint.
                                etText.setText(EditorSettings.getInstance().getItemText());

                                // Clearing the pattern saved flag makes onGradientCancelClicked
                                // skip reapplying a pattern once a color has been chosen.
                                EditorSettings.getInstance().setBold(false);
                                EditorSettings.getInstance().setPatternSaved(false);
                                // The chosen color is stored as the text color. The cancel
                                // handlers later copy it into stroke and gradient color.
                                EditorSettings.getInstance().setTextColor(color);
                                break;
                        }
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                }).build().show();
    }

    /**
     * Each case hides the other two containers, animating them out only if they were visible, then
     * shows and animates in its own container and hides the keyboard. Fonts and Pattern also store
     * the asset folder name, and Colors does not. A name matching no case leaves the screen as it
     * is.
     */
    private void showPanel() {


        // The stored panel name must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (EditorSettings.getInstance().getPanel()) {
            case "Fonts":
                views = new ArrayList<ViewGroup>(Arrays.asList(llColors, llPattern));
                for (int i = 0; i < views.size(); i++) {
                    if (views.get(i).getVisibility() == View.VISIBLE) {
                        views.get(i).setVisibility(View.GONE);
                        views.get(i).startAnimation(animationSet.pushUpOut);
                    }
                }

                gvFonts.setVisibility(View.VISIBLE);
                gvFonts.startAnimation(animationSet.pushUpIn);
                EditorSettings.getInstance().setAssetFolder("fonts");
                imm.hideSoftInputFromWindow(etText.getWindowToken(), 0);
                break;

            case "Colors":
                views = new ArrayList<ViewGroup>(Arrays.asList(gvFonts, llPattern));
                for (int i = 0; i < views.size(); i++) {
                    if (views.get(i).getVisibility() == View.VISIBLE) {
                        views.get(i).setVisibility(View.GONE);
                        views.get(i).startAnimation(animationSet.pushUpOut);
                    }
                }

                llColors.setVisibility(View.VISIBLE);
                llColors.startAnimation(animationSet.pushUpIn);
                imm.hideSoftInputFromWindow(etText.getWindowToken(), 0);
                break;

            case "Pattern":
                views = new ArrayList<ViewGroup>(Arrays.asList(gvFonts, llColors));
                for (int i = 0; i < views.size(); i++) {
                    if (views.get(i).getVisibility() == View.VISIBLE) {
                        views.get(i).setVisibility(View.GONE);
                        views.get(i).startAnimation(animationSet.pushUpOut);
                    }
                }

                llPattern.setVisibility(View.VISIBLE);
                llPattern.startAnimation(animationSet.pushUpIn);
                EditorSettings.getInstance().setAssetFolder("Patterns");
                // Runs on every visit to the Pattern panel. It rebuilds the bitmap from settings,
                // rebinds the grid and listeners and applies the shader again.
                setupPatterns();

                imm.hideSoftInputFromWindow(etText.getWindowToken(), 0);
                break;
        }
    }

    /**
     * Text with only spaces is rejected. Otherwise the trimmed text is stored, so "  hi " is saved
     * as "hi", and the screen closes once any loaded ad is dismissed.
     */
    public void onAddClicked(View v) {
        if (etText.getText().toString().trim().isEmpty()){
            Toast.makeText(this, "you should add text first", Toast.LENGTH_SHORT).show();
        }else {
            EditorSettings.getInstance().setItemText(etText.getText().toString().trim());
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadAd();
                        finish();
                    }
                });
                interstitialAd.show();
            } else {
                finish();
            }

        }
    }

    /**
     * Sends cancel through onBackPressed, so the cancel button and the back key clear the text the
     * same way.
     */
    public void onCancelClicked(View v) {
        onBackPressed();
    }


    /**
     * Lists assets/Patterns for the grid. On IOException patternsList stays null, but the view
     * lookups below run in either case because they are outside the try.
     */
    private void loadPatterns() {
        patternFiles = new String[]{};
        try {
            patternFiles = getAssets().list("Patterns");
            patternsList = new ArrayList<String>(Arrays.asList(patternFiles));
            patternAdapter = new ImageAdapter(this, patternsList);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        gvPattern = (GridView) findViewById(R.id.gv_pattern);
        rgPattern1 = (RadioGroup) findViewById(R.id.rg_pattern1);
        rgPattern2 = (RadioGroup) findViewById(R.id.rg_pattern2);
        rbp_clam1 = (RadioButton) findViewById(R.id.rbp_clam1);
        rbp_mirror1 = (RadioButton) findViewById(R.id.rbp_mirror1);
        rbp_repeat1 = (RadioButton) findViewById(R.id.rbp_repeat1);
        rbp_clam2 = (RadioButton) findViewById(R.id.rbp_clam2);
        rbp_mirror2 = (RadioButton) findViewById(R.id.rbp_mirror2);
        rbp_repeat2 = (RadioButton) findViewById(R.id.rbp_repeat2);
    }

    private void setupPatterns() {
        // With the default pattern flag the first asset is used unscaled, so the Patterns folder
        // must not be empty. Otherwise a saved bitmap must exist; it is scaled to 50x50 and its
        // tile modes are restored.
        if (EditorSettings.getInstance().isDefaultPattern()) {
            // The first listed asset is used at its own size, and tile1 and tile2 keep their
            // current values, MIRROR on a first visit.
            patternBitmap = shaderHelper.loadAssetBitmap("Patterns/" + patternsList.get(0));
        } else {
            // The filter flag is false, so the bitmap is resized to 50 by 50 without bilinear
            // filtering.
            patternBitmap = Bitmap.createScaledBitmap(EditorSettings.getInstance().getBitmap(), 50, 50, false);
            tile1 = EditorSettings.getInstance().getTileModeX();
            tile2 = EditorSettings.getInstance().getTileModeY();
        }
        // Syncs the radio groups with the tile modes. On the first call the group listeners are
        // not yet attached, so these checks do not trigger them.
        if (tile1 == Shader.TileMode.CLAMP)
            rbp_clam1.setChecked(true);
        else if (tile1 == Shader.TileMode.MIRROR)
            rbp_mirror1.setChecked(true);
        else
            rbp_repeat1.setChecked(true);
        if (tile2 == Shader.TileMode.CLAMP)
            rbp_clam2.setChecked(true);
        else if (tile2 == Shader.TileMode.MIRROR)
            rbp_mirror2.setChecked(true);
        else
            rbp_repeat2.setChecked(true);
        shaderHelper.setBitmapShader(etText, patternBitmap, tile1, tile2);
        etText.setText(EditorSettings.getInstance().getItemText());
        gvPattern.setAdapter(patternAdapter);
        gvPattern.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A grid pick loads that asset, scales it to 50 by 50 and applies it with the
                // current tile modes. Settings keep the old bitmap until the pattern is saved.
                patternBitmap = Bitmap.createScaledBitmap(shaderHelper.loadAssetBitmap("Patterns/" + patternsList.get(position)), 50, 50, false);
                shaderHelper.setBitmapShader(etText, patternBitmap, tile1, tile2);
                // Same rule as the font grid: positions 0, 3, 6 wait for a loaded ad before the
                // text is set again.
                if(position%3==0) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loadAd();
                                etText.setText(EditorSettings.getInstance().getItemText());
                            }
                        });
                        interstitialAd.show();
                    } else {
                        etText.setText(EditorSettings.getInstance().getItemText());
                    }
                }
                else {
                    etText.setText(EditorSettings.getInstance().getItemText());
                }

            }
        });
        // Sets the X tile mode. An id outside the three cases leaves tile1 as it was, but the
        // shader is still applied again.
        rgPattern1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbp_clam1:
                        tile1 = Shader.TileMode.CLAMP;
                        break;
                    case R.id.rbp_mirror1:
                        tile1 = Shader.TileMode.MIRROR;
                        break;
                    case R.id.rbp_repeat1:
                        tile1 = Shader.TileMode.REPEAT;
                        break;
                }
                shaderHelper.setBitmapShader(etText, patternBitmap, tile1, tile2);
                etText.setText(EditorSettings.getInstance().getItemText());
            }
        });
        // Sets the Y tile mode, the same way as the first group.
        rgPattern2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbp_clam2:
                        tile2 = Shader.TileMode.CLAMP;
                        break;
                    case R.id.rbp_mirror2:
                        tile2 = Shader.TileMode.MIRROR;
                        break;
                    case R.id.rbp_repeat2:
                        tile2 = Shader.TileMode.REPEAT;
                        break;
                }
                shaderHelper.setBitmapShader(etText, patternBitmap, tile1, tile2);
                etText.setText(EditorSettings.getInstance().getItemText());
            }
        });
    }



    /**
     * onPatternSaveClicked sets the pattern saved flag, so here it marks a saved pattern, which is
     * applied again. Otherwise, with shadow enabled, the stored text color becomes the stroke
     * and gradient color.
     */
    public void onGradientCancelClicked(View v) {
        if (EditorSettings.getInstance().isPatternSaved()) {
            shaderHelper.setBitmapShader(etText, patternBitmap, tile1, tile2);
            etText.setText(EditorSettings.getInstance().getItemText());
        } else if (EditorSettings.getInstance().isShadowEnabled()) {
            EditorSettings.getInstance().setStrokeColor(EditorSettings.getInstance().getTextColor());
            EditorSettings.getInstance().setGradientColor(EditorSettings.getInstance().getTextColor());
        }

        // The font grid is shown again, and the menu is reloaded from the same resource array.
        gvFonts.setVisibility(View.VISIBLE);
        gvFonts.startAnimation(animationSet.pushUpIn);
        loadMenu();
    }

    /**
     * Bold is only ever set to false. The else branch restores the saved
     * bitmap shader, so it needs a saved bitmap.
     */
    public void onPatternCancelClicked(View v) {
        if (EditorSettings.getInstance().isBold()) {
            etText.setText(EditorSettings.getInstance().getItemText());
        } else if (EditorSettings.getInstance().isDefaultPattern()) {
            EditorSettings.getInstance().setStrokeColor(EditorSettings.getInstance().getTextColor());
            EditorSettings.getInstance().setGradientColor(EditorSettings.getInstance().getTextColor());
        } else {
            // Uses the bitmap from settings at its stored size with its stored tile modes; unlike
            // setupPatterns, it does not scale it to 50 by 50.
            shaderHelper.setBitmapShader(etText, EditorSettings.getInstance().getBitmap(), EditorSettings.getInstance().getTileModeX(), EditorSettings.getInstance().getTileModeY());
        }
        // INVISIBLE keeps the pattern layout's space in the layout, while the save handler uses
        // GONE.
        llPattern.setVisibility(View.INVISIBLE);
        llPattern.startAnimation(animationSet.pushUpOut);
        gvFonts.setVisibility(View.VISIBLE);
        gvFonts.startAnimation(animationSet.pushUpIn);
        loadMenu();
    }

    /**
     * Saving copies the current shader, pattern bitmap and tile modes into the shared settings.
     * The pattern saved flag is set, which onGradientCancelClicked reads as a saved pattern.
     * Bold and the default pattern flag are cleared, so the next setupPatterns restores this bitmap
     * instead of the first asset.
     */
    public void onPatternSaveClicked(View v) {
        // Takes the shader that TextShaderHelper last placed on the paint, so a color gradient
        // chosen after the last pattern pick is saved too.
        EditorSettings.getInstance().setShader(etText.getPaint().getShader());
        EditorSettings.getInstance().setBold(false);
        EditorSettings.getInstance().setDefaultPattern(false);
        EditorSettings.getInstance().setPatternSaved(true);
        // Stores the 50 by 50 working bitmap, not the asset at full size, so the next
        // setupPatterns scales a bitmap that is already 50 by 50.
        EditorSettings.getInstance().setBitmap(patternBitmap);
        EditorSettings.getInstance().setTileModeX(tile1);
        EditorSettings.getInstance().setTileModeY(tile2);
        Toast.makeText(this, "DONE", Toast.LENGTH_SHORT).show();
        llPattern.setVisibility(View.GONE);
        llPattern.startAnimation(animationSet.pushUpOut);
        gvFonts.setVisibility(View.VISIBLE);
        gvFonts.startAnimation(animationSet.pushUpIn);
        loadMenu();
    }

    /**
     * Called by the tab listeners, in the Colors case only after the ad closes; it just runs
     * showPanel again with the stored name.
     */
    public void refreshPanel(){
        showPanel();
    }



    @Override
    protected void onStart() {
        super.onStart();
        // The stored text is restored only while an item is edited, matching onBackPressed, which
        // keeps it only in that case.
        if (EditorSettings.getInstance().isEditingItem())
            etText.setText(EditorSettings.getInstance().getItemText());

    }


    @Override
    public void onBackPressed() {
      // super.onBackPressed already finishes the activity. The text is cleared unless an item
      // is being edited, and the transition applies to this exit.
      super.onBackPressed();
        if (!EditorSettings.getInstance().isEditingItem())
            EditorSettings.getInstance().setItemText(null);
        finish();
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

}
