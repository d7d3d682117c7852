/*
 * Adapts a Runnable into a View.OnClickListener, so each click on the attached view runs it once.
 */
package com.fennenex.loginccid.CustomView;

import android.view.View;

final class LeftButtonClickListener implements View.OnClickListener {
    final Runnable runnable;

    LeftButtonClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onClick(View v) {
        runnable.run();
    }
}
