/*
 * Lists font file names and renders each row in its own font. getView inflates a row and loads the
 * typeface from the assets' fonts folder by name, so every name in the list must match a file
 * under fonts/.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import elvevik.nameart.R;

public class FontAdapter extends BaseAdapter {
	private Context context;
	
    private ArrayList<String> fontNames;
 
    public FontAdapter(Context context, ArrayList<String> fontList){
    	this.context = context;
        this.fontNames = fontList;
    }
 
    public int getCount()
    {
        return fontNames.size();
    }
 
    public Object getItem(int pos)
    {
        return fontNames.get(pos);
    }
 
    public long getItemId(int pos)
    {
        return fontNames.get(pos).length();
    }
 
    public View getView(int pos,View view, ViewGroup parent)
    {
        // Inflates a new row on every call rather than reusing the view passed in.
        view = View.inflate(context, R.layout.item_fonts, null);
        Log.println(Log.ASSERT, "mFonts.get(position)", String.valueOf(fontNames.get(pos)));
        TextView textViewFont = view.findViewById(R.id.font_name);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/"+fontNames.get(pos));
        textViewFont.setTypeface(font);
        return view;
    }
}
