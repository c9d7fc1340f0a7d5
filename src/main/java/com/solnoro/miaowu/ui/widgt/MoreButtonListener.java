package com.solnoro.miaowu.ui.widgt;

import android.view.View;

class MoreButtonListener implements View.OnClickListener {
    final LCIMInputBottomBar bar;

    MoreButtonListener(LCIMInputBottomBar lCIMInputBottomBar) {
        bar = lCIMInputBottomBar;
    }

    @Override
    public void onClick(View view) {
        // Passes the click on to the bar.
        bar.onMoreButtonClick();
    }
}
