/*
 * Toggles the bar's action and more panels together and hides the soft keyboard on each click.
 */
package com.solnoro.miaowu.ui.widgt;

import android.view.View;

import library.download.KeyboardUtils;

class InputToggleListener implements View.OnClickListener {
    final LCIMInputBottomBar bar;

    InputToggleListener(LCIMInputBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        boolean panelHidden = View.GONE == bar.actionPanel.getVisibility();
        boolean moreHidden = View.GONE == bar.morePanel.getVisibility();

        // show both panels if either is hidden, otherwise hide both
        boolean showPanels = panelHidden || moreHidden;
        bar.actionPanel.setVisibility(showPanels ? View.VISIBLE : View.GONE);
        bar.morePanel.setVisibility(showPanels ? View.VISIBLE : View.GONE);
        // Runs in both branches, so closing the panels does not bring the keyboard back.
        KeyboardUtils.hideSoftInput(bar.getContext(), bar.contentEditText);
    }
}
