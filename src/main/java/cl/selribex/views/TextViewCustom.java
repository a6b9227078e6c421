/*
 * A TextView that renders its text in one of three fonts taken from the app's asset files. The
 * constructors all delegate to init, which loads each font once for this instance and applies the
 * one chosen by type. setType afterwards selects among those three loaded fonts, so outside edit
 * mode it depends on init having run first.
 */
package cl.selribex.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewCustom extends TextView{

    public static final int REGULAR = 1;
    public static final int BOLD = 2;
    public static final int LIGHT = 3;

    /**
     * Chosen style. The initializer runs after the superclass constructor and before init, so init
     * always reads REGULAR and applies the regular font.
     */
    private int type = REGULAR;

    private Typeface regular;
    private Typeface bold;
    private Typeface light;


    public TextViewCustom(Context context) {
        super(context);
        // In the layout editor preview, no fonts are loaded and the three font fields are left
        // null.
        if(!isInEditMode()){
            init(context);
        }
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            init(context);
        }
    }

    public TextViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()) {
            init(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextViewCustom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if(!isInEditMode()) {
            init(context);
        }
    }

    private void init(Context context){
        regular = Typeface.createFromAsset(context.getAssets(), "proxima_regular.otf");
        bold    = Typeface.createFromAsset(context.getAssets(), "proxima_bold.otf");
        light   = Typeface.createFromAsset(context.getAssets(), "proxima_light.ttf");

        // Regular is also the fallback for any value outside 1 to 3.
        switch (type){
            case REGULAR:
                setTypeface(regular);
                break;
            case BOLD:
                setTypeface(bold);
                break;
            case LIGHT:
                setTypeface(light);
                break;
            default:
                setTypeface(regular);
                break;
        }

    }

    /**
     * Stores type and applies the font for it. A value outside 1 to 3, for example 4, is stored
     * while the displayed font stays unchanged.
     */
    public void setType(int type){
        this.type = type;
        switch (type){
            case REGULAR:
                setTypeface(regular);
                break;
            case BOLD:
                setTypeface(bold);
                break;
            case LIGHT:
                setTypeface(light);
                break;
        }
    }
}
