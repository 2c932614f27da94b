/*
 * A FrameLayout whose height follows its width: the aspectRatio attribute, read once when the view
 * is built, sets the height to width times that ratio. Every constructor passes through init, so
 * the ratio is set however the view is inflated or created. onMeasure rewrites the height spec and
 * then lets the normal frame measuring run on the adjusted specs.
 */
package com.valnerel.hotfm;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectRatioLayout extends FrameLayout {

    private static final String TAG = "AspectRatioLayout";
    /**
     * Height divided by width, 1.0 unless the layout sets aspectRatio.
     */
    private float maxRatio;


    public AspectRatioLayout(@NonNull Context context) {
        super(context);
        init(context,null,0,0);
    }

    public AspectRatioLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0,0);
    }

    public AspectRatioLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr,0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs,defStyleAttr,defStyleRes);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes){
        final TypedArray t=context.obtainStyledAttributes(attrs,R.styleable.AspectRatioLayout,defStyleAttr,defStyleRes);
        // The default 1.0 gives a square.
        maxRatio=t.getFloat(R.styleable.AspectRatioLayout_aspectRatio,1.0f);
        // The typed array has to be recycled once the value is read.
        t.recycle();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // The height is replaced only when both specs carry a size; a spec with size 0 is passed
        // on unchanged.
        if(width > 0 && height > 0 ){
            // Example: a width of 400 with ratio 0.5625 gives round(225.0) = 225 pixels of height.
            int newHeight = Math.round(width*maxRatio);
            if (height <= 0)
                newHeight = height;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,widthMode);
            // The incoming mode is kept, so under EXACTLY the children get exactly this height,
            // and under AT_MOST it is only an upper bound.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight,heightMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
