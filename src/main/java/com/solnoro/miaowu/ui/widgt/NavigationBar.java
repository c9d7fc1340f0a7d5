/*
 * Title bar built in code rather than from a layout. The constructor reads left text, title, right
 * text and left icon from XML attributes, and initViews then adds the child views. These are a
 * left group (icon button, thin divider, text), a centered title and, when right text is given, a
 * right text button. Later setters update these views. The right-side methods find the right
 * button through the shared id navi_right_btn. The setters expect the views built by initViews,
 * which skips building them in the layout editor.
 */
package com.solnoro.miaowu.ui.widgt;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoro.miaowu.styleable.NavigationBarStyleable;

import im.liansheng.xyz.R;

import library.download.AppUtils;
import library.download.StringUtils;

public class NavigationBar extends FrameLayout {

    private String title;
    private String rightText;
    private String leftText;
    private int leftIconRes;
    private TextView titleView;
    private ImageView leftButton;
    private TextView rightButton;
    private TextView leftTextView;
    private LinearLayout leftContainer;

    public NavigationBar(Context context) {
        this(context, null, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The array is read with NavigationBarStyleable.navigationbar but indexed with R.styleable
        // constants. Both must therefore list the attributes in the same order.
        TypedArray array = context.obtainStyledAttributes(attrs, NavigationBarStyleable.navigationbar);
        leftText = array.getString(R.styleable.navigationbar_leftText);
        title = array.getString(R.styleable.navigationbar_titleText);
        rightText = array.getString(R.styleable.navigationbar_rightText);
        // Uses the default back icon when the XML leaves leftIcon unset.
        leftIconRes = array.getResourceId(R.styleable.navigationbar_leftIcon, R.drawable.back_mtrl_am_alpha);
        // Each value needed later is copied into a field before the array is recycled.
        array.recycle();
        initViews();
    }

    private void initViews() {
        // In the layout editor no child views are built, so the fields below stay null there.
        if (isInEditMode())
            return;
        setBackgroundResource(R.color.navi_bg);
        leftContainer = new LinearLayout(getContext());
        leftContainer.setOrientation(LinearLayout.HORIZONTAL);
        leftContainer.setClickable(true);
        // The back button is a fixed 49dp wide and fills the bar's height.
        LinearLayout.LayoutParams leftBtnParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(49), LayoutParams.MATCH_PARENT);
        leftButton = new ImageView(getContext());
        leftButton.setId(R.id.navi_left_btn);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        leftButton.setImageResource(leftIconRes);
        leftButton.setBackgroundResource(R.drawable.selector_transparent_alpha);
        // divider between the back button and the left text
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(1), LayoutParams.MATCH_PARENT);
        // Margins of 12dp at top and bottom keep the 1dp divider shorter than the bar.
        lineParams.setMargins(0, AppUtils.dpToPx(12), 0, AppUtils.dpToPx(12));
        View line = new View(getContext());
        line.setBackgroundResource(R.drawable.shape_line_hor);
        LinearLayout.LayoutParams leftTextViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftTextViewParams.gravity = Gravity.CENTER_VERTICAL;
        leftTextView = new TextView(getContext());
        leftTextView.setGravity(Gravity.CENTER_VERTICAL);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        leftTextView.setTextColor(Color.WHITE);
        leftTextView.setPadding(AppUtils.dpToPx(10), 0, 0, 0);
        // A null attribute leaves the left text empty.
        if (leftText != null)
            leftTextView.setText(leftText);
        leftContainer.addView(leftButton, leftBtnParams);
        leftContainer.addView(line, lineParams);
        leftContainer.addView(leftTextView, leftTextViewParams);
        // The left group is added before the title, so where they overlap the centered title draws
        // on top.
        addView(leftContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(title);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.gravity = Gravity.CENTER;
        addView(titleView, titleLp);
        // When StringUtils.isBlank accepts the attribute, no right button is added and rightButton
        // stays null.
        if (!StringUtils.isBlank(rightText))
            addRightText(rightText);
    }

    public void setLeftVisiable(boolean visiable) {
        // INVISIBLE rather than GONE, so the hidden group keeps its space in the layout.
        leftContainer.setVisibility(visiable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBackListener(View.OnClickListener listener) {
        // Only the icon gets the listener; the divider and left text do not.
        leftButton.setOnClickListener(listener);
    }

    public void setDefaultBackListener(Activity activity) {
        leftButton.setOnClickListener(new NavBackListener(this, activity));
    }

    /**
     * Each call adds another TextView with id navi_right_btn and points rightButton at the newest
     * one. Earlier buttons stay in the bar, and the id lookups below return the first match in
     * child order.
     */
    public void addRightText(String rightText) {
        rightButton = new TextView(getContext());
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setBackgroundResource(R.drawable.selector_transparent_alpha);
        rightButton.setText(rightText);
        rightButton.setId(R.id.navi_right_btn);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        rightButton.setPadding(AppUtils.dpToPx(15), 0, AppUtils.dpToPx(15), 0);
        rightButton.setGravity(Gravity.CENTER);
        addView(rightButton, params);
    }

    /**
     * Shares the navi_right_btn id with the text button but leaves rightButton unchanged. Methods
     * that use rightButton directly therefore need addRightText to have run.
     */
    public void addRightIcon(int iconSource) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(iconSource);
        imageView.setId(R.id.navi_right_btn);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        imageView.setPadding(AppUtils.dpToPx(15), 0, AppUtils.dpToPx(15), 0);
        addView(imageView, params);
    }


    /**
     * Needs addRightText to have run first; otherwise rightButton is null.
     */
    public void setRightBtnClickable(boolean isClickable) {
        rightButton.setClickable(isClickable);
    }

    public void setRightBtnOnClickListener(View.OnClickListener listener) {
        // The id lookup reaches either a text or an icon right button. With neither present,
        // nothing is set.
        View v = findViewById(R.id.navi_right_btn);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    public void setRightBtnVisiable(int visiable) {
        // Needs a right button to have been added, because the lookup result is used without a
        // null check.
        findViewById(R.id.navi_right_btn).setVisibility(visiable);
    }

    public void setRightBtnText(String text) {
        // Keeps the field in step with the shown text. Like setRightBtnClickable, it needs
        // rightButton to exist.
        this.rightText = text;
        rightButton.setText(this.rightText);
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        leftTextView.setText(this.leftText);
    }

    /**
     * Resolves the resource through AppUtils.getString and delegates to the String overload.
     */
    public void setLeftText(int resId) {
        setLeftText(AppUtils.getString(resId));
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(this.title);
    }

    public void setTitle(int resId) {
        setTitle(AppUtils.getString(resId));
    }
}
