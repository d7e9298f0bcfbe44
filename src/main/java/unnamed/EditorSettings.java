package unnamed;

import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.Typeface;

import java.io.File;

/**
 * Process-wide store of text styling choices, reached through getInstance.
 */
public class EditorSettings {
    /**
     * Created lazily by getInstance and kept for the life of the process, along with the bitmap,
     * typeface and shader it references.
     */
    private static EditorSettings instance = null;

    private String text;
    private String imagePath;
    private Shader.TileMode tileModeX;
    private Shader.TileMode tileModeY;
    /**
     * Starts null until setAssetFolder is called. ImageAdapter reads it to build asset paths.
     */
    private String assetFolder;

    private Bitmap bitmap;
    private Typeface typeface;
    private Shader shader;

    private boolean bold = false;
    private boolean italic = false;
    private boolean shadowEnabled;
    private boolean glowEnabled;
    private boolean outlined = false;
    private boolean visible;
    private boolean underlined;
    /**
     * A packed ARGB color int. It stays 0 until setFillColor is called.
     */
    private int fillColor;
    /**
     * Colors are kept as hex strings in #RRGGBB form.
     */
    private String shadowColor = "#000000";
    private String strokeColor = "#ff1f00";
    private String gradientColor = "#ffee00";
    private String shadowColorUnused = "#000000";
    private int strokeWidth;
    private float shadowRadius;
    private float lineSpacing;
    private int textSize;
    private float offsetX = 5f, offsetY = 5f, blurRadius = 3f;
    private int gradientType = 0;

    private File fontFile;
    private int shadowDx;
    private int shadowDy;


    /**
     * Defaults to "Fonts" and is independent of assetFolder.
     */
    private String folder = "Fonts";

    /**
     * Private, so instances only come from getInstance. Tile modes start as MIRROR, and shadow,
     * visibility and underline start enabled.
     */
    private EditorSettings() {
        tileModeX = Shader.TileMode.MIRROR;
        tileModeY = Shader.TileMode.MIRROR;
        shadowEnabled = true;
        visible = true;
        underlined = true;

    }

    /**
     * The first call creates the instance. Every later call returns that same object.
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }


    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setGradientColor(String gradientColor) {
        this.gradientColor = gradientColor;
    }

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

    public boolean isUnderlined() {
        return underlined;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }


    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public File getFontFile() {
        return fontFile;
    }

    public void setFontFile(File fontFile) {
        this.fontFile = fontFile;
    }


    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }

    public boolean isGlowEnabled() {
        return glowEnabled;
    }

    public void setGlowEnabled(boolean glowEnabled) {
        this.glowEnabled = glowEnabled;
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public void setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    public void setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public Shader getShader() {
        return shader;
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }
}
