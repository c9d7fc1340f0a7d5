// Stand-in for the tab indicator widget under the main screen's tabs; its library is unknown, so
// only the one call the app makes, setViewPager(ViewPager, int, int, int, int), is kept.
package indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar split into one segment per page: the current page's segment is drawn as a marker and
 * follows the pager as its page changes.
 */
public class TabIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mMarkerColor;
    private int mSegmentColor;
    private int mPosition;

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds to the pager: count pages, marker colour, other segments' colour, bar colour. */
    public void setViewPager(ViewPager pager, int count, int markerColor, int segmentColor, int backgroundColor) {
        mCount = count;
        mMarkerColor = markerColor;
        mSegmentColor = segmentColor;
        setBackgroundColor(backgroundColor);
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        float width = getWidth() / (float) mCount;
        canvas.drawColor(mSegmentColor);
        mPaint.setColor(mMarkerColor);
        canvas.drawRect(mPosition * width, 0, (mPosition + 1) * width, getHeight(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
