// Stand-in for the tab indicator widget under the main screen's tabs; its library is unknown, so
// only the one call the app makes, a(ViewPager, int, int, int, int), is kept.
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
    private int mBackgroundColor;
    private int mPosition;
    private float mOffset;

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds to the pager: count pages, marker colour, other segments' colour, bar colour. */
    public void a(ViewPager pager, int count, int markerColor, int segmentColor, int backgroundColor) {
        mCount = count;
        mMarkerColor = markerColor;
        mSegmentColor = segmentColor;
        mBackgroundColor = backgroundColor;
        pager.a(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        float width = getWidth() / (float) mCount;
        mPaint.setColor(mBackgroundColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(mSegmentColor);
        for (int i = 0; i < mCount; i++) {
            canvas.drawRect(i * width, 0, (i + 1) * width, getHeight(), mPaint);
        }
        float left = (mPosition + mOffset) * width;
        mPaint.setColor(mMarkerColor);
        canvas.drawRect(left, 0, left + width, getHeight(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
