package com.solnoro.miaowu.ui.widgt;

import android.view.View;

class TypeOneClickListener implements View.OnClickListener {

    final LCIMInputBottomBar bar;

    TypeOneClickListener(LCIMInputBottomBar lCIMInputBottomBar) {
        bar = lCIMInputBottomBar;
    }

    @Override
    public void onClick(View view) {
        // Action type 1.
        bar.inputListener.onActionClick(1);
    }
}
