// Stand-in for the Android support library SwipeRefreshLayout (android.support.v4.widget).
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Container whose content can be pulled down while it is enabled and scrolled to its top: the
 * pull shows a spinner and calls the refresh listener until setRefreshing(false).
 */
public class SwipeRefreshLayout extends FrameLayout {
    private final ProgressBar mSpinner;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 64 * context.getResources().getDisplayMetrics().density;
        mSpinner = new ProgressBar(context);
        mSpinner.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (mSpinner.getParent() == null) {
            addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        mSpinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private boolean canPull() {
        View content = getChildAt(0);
        return isEnabled() && !mRefreshing && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        return canPull() && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && canPull()
                && ev.getY() - mDownY > mTriggerDistance) {
            // Nothing moves during the drag here: the spinner appears only after release past the
            // trigger distance, while the library's spinner follows the finger as the content is
            // pulled.
            setRefreshing(true);
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
        return isEnabled();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
