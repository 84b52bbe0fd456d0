// Stand-in for MPAndroidChart 2.x (not served by the reachable registries): a View drawing (grouped) bars, x labels, legend and description.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;
import java.util.Locale;

/**
 * Unlike the library's BarChart, which builds on its chart base classes and by default draws left
 * and right y axes with grid lines and handles touch zoom and highlighting, this stub is a plain
 * View. It draws only the bars, value texts, x labels, one axis line, the legend and the
 * description, with no y-axis labels and no touch handling.
 */
public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private BarData data;
    private String description = "";
    private float descriptionTextSize = 12f;
    private float phaseY = 1f;
    private ValueAnimator animator;

    public BarChart(Context context) { this(context, null); }

    public BarChart(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dp = getResources().getDisplayMetrics().density;
    }

    public void setData(BarData data) { this.data = data; invalidate(); }

    public BarData getData() { return data; }

    public void setDescription(String description) { this.description = description != null ? description : ""; invalidate(); }

    /** Text size in dp. */
    public void setDescriptionTextSize(float size) { descriptionTextSize = size; invalidate(); }

    /** Grows the bars from 0 to full height over {@code durationMillis}. */
    public void animateY(int durationMillis) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator a) { phaseY = (Float) a.getAnimatedValue(); invalidate(); }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        phaseY = 1f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + 8 * dp, right = getWidth() - getPaddingRight() - 8 * dp;
        float top = getPaddingTop() + 8 * dp, bottom = getHeight() - getPaddingBottom() - 4 * dp;
        List<IBarDataSet> sets = data == null ? null : data.getDataSets();
        List<String> xVals = data == null ? null : data.getXVals();
        int groups = xVals == null ? 0 : xVals.size();
        float max = 0f;
        if (sets != null) for (IBarDataSet s : sets) for (int j = 0; j < s.getEntryCount(); j++) {
            BarEntry e = s.getEntryForIndex(j);
            groups = Math.max(groups, e.getXIndex() + 1);
            max = Math.max(max, e.getVal());
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * dp);
        if (sets == null || sets.isEmpty() || groups == 0 || right <= left) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }

        // Bottom row: legend on the left, description on the right.
        float legendSize = 11 * dp, descSize = descriptionTextSize * dp;
        float rowH = Math.max(legendSize, description.isEmpty() ? 0 : descSize);
        float legendLimit = right;
        if (!description.isEmpty()) {
            paint.setTextSize(descSize);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, bottom - paint.descent(), paint);
            legendLimit -= paint.measureText(description) + 12 * dp;
        }
        paint.setTextSize(legendSize);
        paint.setTextAlign(Paint.Align.LEFT);
        float x = left, mid = bottom - rowH / 2f;
        for (IBarDataSet s : sets) {
            String label = s.getLabel() != null ? s.getLabel() : "";
            float w = legendSize + 4 * dp + paint.measureText(label);
            if (x + w > legendLimit) break;
            paint.setColor(s.getColor(0));
            canvas.drawRect(x, mid - legendSize / 2f, x + legendSize, mid + legendSize / 2f, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, x + legendSize + 4 * dp, mid - (paint.ascent() + paint.descent()) / 2f, paint);
            x += w + 12 * dp;
        }
        bottom -= rowH + 6 * dp;

        // X labels centred under each group, thinned out if they would overlap.
        paint.setTextSize(10 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        float groupW = (right - left) / groups, widest = 0f;
        for (String s : xVals) if (s != null) widest = Math.max(widest, paint.measureText(s));
        int step = Math.max(1, (int) Math.ceil((widest + 4 * dp) / groupW));
        for (int i = 0; i < xVals.size(); i += step)
            if (xVals.get(i) != null) canvas.drawText(xVals.get(i), left + groupW * (i + 0.5f), bottom - paint.descent(), paint);
        bottom -= paint.getFontSpacing() + 4 * dp;
        canvas.drawLine(left, bottom, right, bottom, paint);

        // Bars: one per data set inside each x-index group, scaled to the largest value.
        float scale = Math.max(0f, bottom - top - paint.getFontSpacing()) / (max > 0 ? max : 1f) * phaseY;
        float barW = groupW * 0.8f / sets.size();
        for (int d = 0; d < sets.size(); d++) {
            IBarDataSet s = sets.get(d);
            for (int j = 0; j < s.getEntryCount(); j++) {
                BarEntry e = s.getEntryForIndex(j);
                if (e.getXIndex() < 0) continue;
                float bl = left + groupW * (e.getXIndex() + 0.1f) + barW * d, h = Math.max(0f, e.getVal()) * scale;
                paint.setColor(s.getColor(j));
                canvas.drawRect(bl, bottom - h, bl + barW, bottom, paint);
                float v = e.getVal();
                String text = v == (int) v ? String.valueOf((int) v) : String.format(Locale.US, "%.1f", v);
                if (paint.measureText(text) <= barW + groupW * 0.2f) {
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(text, bl + barW / 2f, bottom - h - 3 * dp, paint);
                }
            }
        }
    }
}
