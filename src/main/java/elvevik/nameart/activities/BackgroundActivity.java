package elvevik.nameart.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.soundcloud.android.crop.Crop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import elvevik.nameart.R;
import unnamed.BaseActivity;
import unnamed.ColorPickerBuilder;
import unnamed.ColorPickerStyle;
import unnamed.ColorSelectListener;
import unnamed.EditorSettings;
import unnamed.ImageAdapter;

/**
 * Lists the images of the current asset folder. The maker's onStart applies what is chosen here:
 * an image through EditorSettings' background image, a colour through its background colour. The
 * first cell picks a photo from the gallery instead, which the maker crops.
 */
public class BackgroundActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);

        final ArrayList<String> images = new ArrayList<>();
        try {
            images.addAll(Arrays.asList(getAssets().list(EditorSettings.getInstance().getAssetFolder())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        GridView grid = (GridView) findViewById(R.id.gv_backgrounds);
        grid.setAdapter(new ImageAdapter(this, images));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // The maker's onActivityResult takes the picked image under Crop.REQUEST_PICK.
                    Crop.pickImage(NameArtMakerActivity.instance);
                } else {
                    EditorSettings.getInstance().setBackgroundImage(images.get(position));
                }
                finish();
            }
        });
    }

    public void onBgColorClicked(View view) {
        ColorPickerBuilder
                .with(this)
                .setTitle("Select Color")
                .initialColor(Color.WHITE)
                .wheelType(ColorPickerStyle.WheelType.CIRCLE)
                .density(8)
                .setPositiveButton("OK", new ColorSelectListener() {
                    @Override
                    public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        EditorSettings.getInstance().setBackgroundColor(selectedColor);
                        finish();
                    }
                })
                .setNegativeButton("CANCEL", null)
                .build().show();
    }
}
