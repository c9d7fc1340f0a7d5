/*
 * Connects the activity_record layout to eleven typed fields covering the top bar, state and timer
 * texts, voice and wave views, the record panel with its button and the play panel with reset,
 * play and save buttons. bind accepts only a view tagged as activity_record; the constructor casts
 * each slot that mapBindings fills according to the static id map, tags the root and queues a
 * first pass. The layout has no variables, so a binding pass only resets the dirty flag; showing
 * or hiding the panels is left to callers.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.liansheng.xyz.R;

/**
 * Binding for the activity_record layout: state and timer texts, the voice image, the record
 * panel and the play panel with its reset, play and save buttons.
 */
public class RecordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps eleven view ids to slots 1 to 11 of the array from mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    public final FrameLayout trackedView;
    public final TextView stateText;
    public final TextView timerText;
    public final ImageView voiceImage;
    /**
     * Typed as a plain View, so the layout may use any view class for the wave.
     */
    public final View waveView;
    /**
     * The record panel and the play panel below are separate fields, so callers can switch between
     * them.
     */
    public final FrameLayout recordPanel;
    public final TextView recordButton;
    public final LinearLayout playPanel;
    public final TextView resetButton;
    public final ImageView playButton;
    public final TextView saveButton;
    /**
     * Starts with all bits set; invalidateAll in the constructor lowers it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        // Slots run 1 to 11 with no gaps, and the constructor reads them by these same numbers;
        // adding a view means adding both an entry and a cast.
        sViewsWithIds.put(R.id.tracked_view, 1);
        sViewsWithIds.put(R.id.state_text, 2);
        sViewsWithIds.put(R.id.timer_text, 3);
        sViewsWithIds.put(R.id.voice_image, 4);
        sViewsWithIds.put(R.id.wave_view, 5);
        sViewsWithIds.put(R.id.record_panel, 6);
        sViewsWithIds.put(R.id.record_button, 7);
        sViewsWithIds.put(R.id.play_panel, 8);
        sViewsWithIds.put(R.id.reset_button, 9);
        sViewsWithIds.put(R.id.play_button, 10);
        sViewsWithIds.put(R.id.save_button, 11);
    }

    public static RecordBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view tagged for another layout raises a RuntimeException.
        if ("layout/activity_record_0".equals(view.getTag())) {
            return new RecordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public RecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root layout at 0 plus the eleven id views.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the matched tag keeps the root from being bound again.
        this.rootLayout.setTag(null);
        this.trackedView = (FrameLayout) bindings[1];
        this.stateText = (TextView) bindings[2];
        this.timerText = (TextView) bindings[3];
        this.voiceImage = (ImageView) bindings[4];
        // The cast is to View, matching the field, so it cannot fail for any view class.
        this.waveView = (View) bindings[5];
        this.recordPanel = (FrameLayout) bindings[6];
        this.recordButton = (TextView) bindings[7];
        this.playPanel = (LinearLayout) bindings[8];
        this.resetButton = (TextView) bindings[9];
        this.playButton = (ImageView) bindings[10];
        this.saveButton = (TextView) bindings[11];
        setRootTag(root);
        // Queues the first pass right after the fields are set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit, as there are no variables to track one by one.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero until executeBindings has run.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Resetting the flag is the whole pass; no view is changed here.
            this.mDirtyFlags = 0;
        }
    }
}
