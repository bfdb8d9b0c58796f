// Stand-in for the chart library (not served here): a View that keeps the data it is given and draws
// each data set as a plain polyline over a left value axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.Locale;

public class LineChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private float maxHighlightDistance;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The flag is kept but never read: this stub handles no touch at all, whereas the library lets
     * a pinch scale both axes together when it is on.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /**
     * Stored only: the stub never fills a grid background, which the library draws behind the plot
     * when this is on.
     */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /**
     * Stored only: the stub has no highlighting, so this distance, which the library uses to pick
     * a touched entry, has no effect.
     */
    public void setMaxHighlightDistance(float distance) {
        maxHighlightDistance = distance;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null)
            data.notifyDataChanged();
        invalidate();
    }

    /**
     * Draws the data at once; the stand-in does not animate.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With null data the stub draws nothing, where the library shows its no-data text; the x
        // axis, legend, description and grid lines are never drawn here, whatever their settings.
        if (data == null || data.getDataSetCount() == 0 || data.getXMin() > data.getXMax())
            return;
        float density = getResources().getDisplayMetrics().density;
        float textSize = 10 * density;
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? 4 * textSize : 0);
        float top = getPaddingTop() + textSize;
        float right = getWidth() - getPaddingRight() - textSize;
        float bottom = getHeight() - getPaddingBottom() - textSize;
        float yMin = data.getYMin(), yMax = data.getYMax();
        if (yMax == yMin) {
            yMax += 1;
            yMin -= 1;
        }
        float xSpan = Math.max(data.getXMax() - data.getXMin(), 1);

        paint.setTextSize(textSize);
        if (axisLeft.isEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(left, top, left, bottom, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axisLeft.getTextColor());
            int labels = axisLeft.getLabelCount();
            for (int i = 0; i < labels; i++) {
                float value = yMin + (yMax - yMin) * i / (labels - 1);
                float y = bottom - (bottom - top) * i / (labels - 1);
                String label = yMax - yMin >= labels ? String.valueOf(Math.round(value)) : String.format(Locale.US, "%.1f", value);
                canvas.drawText(label, getPaddingLeft(), y + textSize / 3, paint);
            }
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            Path line = new Path();
            float firstX = 0, lastX = 0;
            for (int i = 0; i < set.getValues().size(); i++) {
                Entry e = set.getValues().get(i);
                float x = left + (right - left) * (e.getX() - data.getXMin()) / xSpan;
                float y = bottom - (bottom - top) * (e.getY() - yMin) / (yMax - yMin);
                if (i == 0) {
                    line.moveTo(x, y);
                    firstX = x;
                } else {
                    line.lineTo(x, y);
                }
                lastX = x;
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
                }
                if (data.isDrawValuesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor());
                    paint.setTextSize(data.getValueTextSize() * density);
                    canvas.drawText(String.valueOf(Math.round(e.getY())), x, y - 2 * density, paint);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(lastX, bottom);
                fill.lineTo(firstX, bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(line, paint);
        }
    }
}
