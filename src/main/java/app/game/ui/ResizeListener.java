/*
 * Redraws a card view after layout only when its width or height differs from the cached size, so
 * a layout pass without a size change skips the redraw.
 */
package app.game.ui;

import android.view.View;

public final class ResizeListener implements View.OnLayoutChangeListener {

    public final CardView card;

    public ResizeListener(CardView card) {
        this.card = card;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (card.getWidth() != card.cachedWidth || card.getHeight() != card.cachedHeight) {
            card.cachedWidth = card.getWidth();
            card.cachedHeight = card.getHeight();
            card.refresh(false);
        }
    }
}
