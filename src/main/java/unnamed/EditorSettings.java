/*
 * Keeps the editor's current state in one shared object: the text being edited with its typeface,
 * colors and shader, the background, the active panel, the screen size and the selected item's
 * position, rotation and scale. Code anywhere obtains it through getInstance and reads or writes
 * it through the accessors, so a value set in one place is what every other reader sees.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.Typeface;

import java.io.File;

public class EditorSettings {
    /**
     * The single shared object, created by the first getInstance call and held in this static
     * field afterwards.
     */
    private static EditorSettings instance = null;

    /**
     * Stays null until setBackgroundImage is called.
     */
    private String backgroundImage;
    private String itemText;
    private Shader.TileMode tileModeX;
    private Shader.TileMode tileModeY;
    private String assetFolder;

    /**
     * Bitmap, typeface and shader all start null and are returned as null until their setters run.
     */
    private Bitmap bitmap;
    private Typeface typeface;
    private Shader shader;

    private boolean bold = false;
    private boolean patternSaved = false;
    private boolean shadowEnabled;
    private boolean editingItem;
    private boolean outlined = false;
    private boolean visible;
    private boolean defaultPattern;
    /**
     * The screen width in pixels. It stays 0 until setScreenWidth is called.
     */
    private int screenWidth;
    /**
     * Colors are kept as hex strings in #RRGGBB form, unlike backgroundColor, which is an int
     * starting at 0.
     */
    private String textColor = "#000000";
    private String strokeColor = "#ff1f00";
    private String gradientColor = "#ffee00";
    private String shadowColorUnused = "#000000";
    private int backgroundColor;
    /**
     * Rotation and scale start at 0 until set, so an unset scale reads as 0, not 1.
     */
    private float itemRotation;
    private float itemScale;
    /**
     * Like screenWidth, stays 0 until setScreenHeight is called.
     */
    private int screenHeight;
    private float offsetX = 5f, offsetY = 5f, blurRadius = 3f;
    private int gradientType = 0;

    /**
     * Null until setSavedFile is called.
     */
    private File savedFile;
    /**
     * Item position in whole pixels; both coordinates start at 0.
     */
    private int itemX;
    private int itemY;


    /**
     * Name of the panel in use, starting as "Fonts".
     */
    private String panel = "Fonts";

    /**
     * Private, so instances only come from getInstance. Tile modes start as MIRROR, and shadow,
     * visibility and the default pattern start enabled.
     */
    private EditorSettings() {
        tileModeX = Shader.TileMode.MIRROR;
        tileModeY = Shader.TileMode.MIRROR;
        shadowEnabled = true;
        visible = true;
        defaultPattern = true;

    }

    /**
     * Creates the object lazily on the first call; every later call returns that same object.
     */
    public static EditorSettings getInstance() {

        if (instance == null) {
            instance = new EditorSettings();
        }

        return instance;
    }

    public String getAssetFolder() {
        return assetFolder;
    }

    public void setAssetFolder(String assetFolder) {
        this.assetFolder = assetFolder;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }


    public String getPanel() {
        return panel;
    }

    public void setPanel(String panel) {
        this.panel = panel;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }


    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setGradientColor(String gradientColor) {
        this.gradientColor = gradientColor;
    }

    /**
     * MIRROR from the constructor unless a caller sets another mode.
     */
    public Shader.TileMode getTileModeX() {
        return tileModeX;
    }

    public void setTileModeX(Shader.TileMode tileModeX) {
        this.tileModeX = tileModeX;
    }

    public Shader.TileMode getTileModeY() {
        return tileModeY;
    }

    public void setTileModeY(Shader.TileMode tileModeY) {
        this.tileModeY = tileModeY;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public boolean isDefaultPattern() {
        return defaultPattern;
    }

    public void setDefaultPattern(boolean defaultPattern) {
        this.defaultPattern = defaultPattern;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isPatternSaved() {
        return patternSaved;
    }

    public void setPatternSaved(boolean patternSaved) {
        this.patternSaved = patternSaved;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }


    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public File getSavedFile() {
        return savedFile;
    }

    public void setSavedFile(File savedFile) {
        this.savedFile = savedFile;
    }


    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }

    public boolean isEditingItem() {
        return editingItem;
    }

    public void setEditingItem(boolean editingItem) {
        this.editingItem = editingItem;
    }

    public int getItemX() {
        return itemX;
    }

    public void setItemX(int itemX) {
        this.itemX = itemX;
    }

    public int getItemY() {
        return itemY;
    }

    public void setItemY(int itemY) {
        this.itemY = itemY;
    }

    public float getItemRotation() {
        return itemRotation;
    }

    public void setItemRotation(float itemRotation) {
        this.itemRotation = itemRotation;
    }

    public float getItemScale() {
        return itemScale;
    }

    public void setItemScale(float itemScale) {
        this.itemScale = itemScale;
    }

    public Shader getShader() {
        return shader;
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }
}
