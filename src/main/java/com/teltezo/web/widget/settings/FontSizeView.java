/*
 * Draws a horizontal step slider for choosing a font size. It shows a base line with tick marks at
 * evenly spaced points, small, normal and large labels above it, and a round shadowed thumb. The
 * constructor takes colours, sizes, margin, step count and start index from styled attributes or
 * fixed defaults. onSizeChanged then computes the tick points and places the thumb at the start
 * index. Touches move the thumb freely, onDraw keeps it inside the margins, and a release snaps it
 * to the nearest tick and reports that index to the listener.
 */
package com.teltezo.web.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import base.common.util.ResUtil;
import app.common.utils.ScreenUtils;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义字体大小的seekBar
 */
public class FontSizeView extends View {

    /**
     * Fallback passed to getColor for fsv_lineColor.
     */
    public final int defaultColor = Color.rgb(0x21, 0x21, 0x21);
    //默认索引
    public int defaultIndex = 2;
    //默认的发粗
    public int defaultStrokeWidth;
    //默认边距
    public int defaultMargin;
    //进度条个数
    public int stepCount = 6;
    /**
     * Pixel spacing between ticks, set by integer division in onSizeChanged.
     */
    public int stepWidth;
    public int lineColor = getResources().getColor(R.color.fontsize_line_color);
    public Paint linePaint;
    public int textColor = getResources().getColor(R.color.fontsize_selector_text_color);
    public Paint normalPaint;
    public Paint smallPaint;
    public float smallTextWidth;
    public Paint largePaint;
    public float largeTextWidth;
    public int smallTextSize = 14;
    public int mediumTextSize = 18;
    public int largeTextSize = 26;
    public int thumbColor = Color.WHITE;
    public Paint thumbPaint;
    public int strokeWidth;
    /**
     * Inset of the first and last tick from the view edges; it is also the thumb's radius.
     */
    public int margin;
    /**
     * Current thumb centre in pixels. Touches write the raw x here, and onDraw clamps it into the
     * range margin to viewWidth - margin.
     */
    public float thumbX = 0;

    public float normalTextWidth;
    /**
     * Holds stepCount + 1 tick centres, rebuilt on each size change and empty until the first
     * onSizeChanged.
     */
    public final List<Point> points = new ArrayList<Point>();
    public OnChangeCallbackListener changeListener;
    public int viewHeight;
    public int viewWidth;
    public float centerY;
    /**
     * Index of the tick the thumb last snapped to; it stays 0 until the first release.
     */
    public int selectedIndex;
    public final String normalLabel = ResUtil.getString(R.string.settings_font_normal_size);


    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultStrokeWidth = ScreenUtils.dp2px(1);
        defaultMargin = ScreenUtils.dp2px(34);
        strokeWidth = ScreenUtils.dp2px(1);
        margin = defaultMargin;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontSizeView);
        int count = a.getIndexCount();
        int index;
        // Only attributes actually present in the XML are visited, so the field defaults above
        // remain for any that are omitted.
        for (int i = 0; i < count; i++) {
            index = a.getIndex(i);
            if (index == R.styleable.FontSizeView_fsv_lineColor) {
                lineColor = a.getColor(index, defaultColor);
            } else if (index == R.styleable.FontSizeView_fsv_circleColor) {
                thumbColor = a.getColor(index, Color.WHITE);
            } else if (index == R.styleable.FontSizeView_fsv_lineWidth) {
                strokeWidth = a.getDimensionPixelSize(index, defaultStrokeWidth);
            } else if (index == R.styleable.FontSizeView_fsv_edgeMargin) {
                margin = a.getDimensionPixelSize(index, defaultMargin);
            } else if (index == R.styleable.FontSizeView_fsv_totalCount) {
                // Sets the number of intervals; the tick count is this value plus one.
                stepCount = a.getInteger(index, 5);
            } else if (index == R.styleable.FontSizeView_fsv_textColor) {
                textColor = a.getColor(index, textColor);
            } else if (index == R.styleable.FontSizeView_fsv_smallSize) {
                // Text sizes are read as plain integers and later converted from dp.
                smallTextSize = a.getInteger(index, smallTextSize);
            } else if (index == R.styleable.FontSizeView_fsv_standardSize) {
                mediumTextSize = a.getInteger(index, mediumTextSize);
            } else if (index == R.styleable.FontSizeView_fsv_bigSize) {
                largeTextSize = a.getInteger(index, largeTextSize);
            } else if (index == R.styleable.FontSizeView_fsv_index) {
                defaultIndex = a.getInteger(index, defaultIndex);
            }
        }

        a.recycle();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(strokeWidth);

        smallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallPaint.setColor(textColor);
        smallPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        smallPaint.setTextSize(ScreenUtils.dp2px(14));
        // Label widths are measured once here so that onDraw can centre each label on its tick by
        // subtracting half the width.
        smallTextWidth = smallPaint.measureText("A");

        largePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largePaint.setColor(textColor);
        largePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        largePaint.setTextSize(ScreenUtils.dp2px(largeTextSize));
        largeTextWidth = largePaint.measureText("A");

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setColor(textColor);
        normalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        normalPaint.setTextSize(ScreenUtils.dp2px(14));
        normalTextWidth = normalPaint.measureText(normalLabel);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);

        //设置拖动按钮的阴影
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // On older Android versions, a paint shadow layer on non-text shapes needs the software
        // layer set just above while hardware acceleration is on.
        thumbPaint.setShadowLayer(2f, 0f, 0f, Color.rgb(0x21, 0x21, 0x21));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int textDis = ScreenUtils.dp2px(8);
        // Needs at least three points (stepCount of 2 or more), since the normal label is centred
        // on point 2. Baselines sit at mid-height minus a dp gap and a fixed pixel offset, so the
        // labels float above the line.
        canvas.drawText("A", points.get(0).x - smallTextWidth / 2, viewHeight / 2 - textDis - 50, smallPaint);
        textDis = ScreenUtils.dp2px(8);
        canvas.drawText(normalLabel, points.get(2).x - normalTextWidth / 2, viewHeight / 2 - textDis - 50, normalPaint);
        textDis = ScreenUtils.dp2px(7);
        canvas.drawText("A", points.get(points.size() - 1).x - largeTextWidth / 2, viewHeight / 2 - textDis - 42, largePaint);
        // The base line runs from the first to the last tick, 13 to 14 px below the vertical
        // centre. Each tick is a 10 px stroke from 3 px below centre down to that line.
        canvas.drawLine(points.get(0).x, viewHeight / 2 + 13, points.get(points.size() - 1).x + 1, viewHeight / 2 + 14, linePaint);
        for (Point point : points) {
            canvas.drawLine(point.x + 1, viewHeight / 2 + 3, point.x + 1, viewHeight / 2 + 13, linePaint);
        }

        //特殊处理圆点
        if (thumbX < margin) {
            // The clamp writes back into thumbX, so a drag past either end stays pinned there
            // until the release snaps it.
            thumbX = margin;
        }
        if (thumbX > (viewWidth - margin)) {
            thumbX = viewWidth - margin;
        }
        // Because the radius equals margin, the inset leaves room for the full circle at either
        // end. The centre sits 14 px below mid-height, on the base line.
        canvas.drawCircle(thumbX + 1, centerY + 14, margin, thumbPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewHeight = h;
        viewWidth = w;
        centerY = viewHeight / 2;
        // Example: width 1080 px, margin 100 px and stepCount 6 give (1080 - 200) / 6 = 146, so
        // ticks sit at 100, 246, ... 976. The dropped remainder leaves the last tick 4 px short of
        // viewWidth - margin (980).
        stepWidth = (viewWidth - 2 * margin) / stepCount;
        points.clear();
        for (int i = 0; i <= stepCount; i++) {
            points.add(new Point((stepWidth) * i + margin, viewHeight / 2));
        }

        // defaultIndex must lie between 0 and stepCount for this lookup.
        thumbX = points.get(defaultIndex).x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action, including the release, first moves the thumb to the raw touch x.
        thumbX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                invalidate();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                invalidate();
            }
            break;
            case MotionEvent.ACTION_UP: {
                // snap the thumb to the step nearest the release point; a release midway snaps to
                // the lower step, one beyond an end to that end.
                Point currentPoint = null;
                for (int i = 0; i < points.size(); i++) {
                    Point point = points.get(i);
                    if (currentPoint == null
                            || Math.abs(point.x - thumbX) < Math.abs(currentPoint.x - thumbX)) {
                        currentPoint = point;
                        selectedIndex = i;
                    }
                }

                // currentPoint is null only when points is empty, that is, before the first size
                // change.
                if (currentPoint != null) {
                    thumbX = points.get(selectedIndex).x;
                    invalidate();
                }

                // Called on every release with the index the thumb snapped to.
                if (changeListener != null) {
                    changeListener.onChangeListener(selectedIndex);
                }
            }
            break;
            default:
                break;
        }
        // Returning true for every action claims the whole gesture, so MOVE and UP keep arriving
        // after DOWN.
        return true;
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        changeListener = listener;
    }

    public interface OnChangeCallbackListener {
        void onChangeListener(int index);
    }

    public void setDefaultPosition(int position) {
        // Only values above stepCount are capped. The listener gets the capped value at once, but
        // thumbX is set from defaultIndex only when onSizeChanged next runs.
        position = position > stepCount ? stepCount : position;
        defaultIndex = position;
        if (changeListener != null) {
            changeListener.onChangeListener(position);
        }
        invalidate();
    }
}
