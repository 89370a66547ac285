package app.game.ui;

import android.view.View;

/**
 * lastHeight and lastWidth hold the last seen height and width. Cards are resized only
 * when either one changes.
 */
public final class BoardLayoutListener implements View.OnLayoutChangeListener {

    public final SetBoardView board;

    public BoardLayoutListener(SetBoardView board) {
        this.board = board;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if ((board.lastHeight != v.getHeight()) || (board.lastWidth != v.getWidth())) {
            // Resizing comes before the cache update, so a layout pass caused by the resize finds
            // no change.
            board.resizeCards();
            board.lastHeight = v.getHeight();
            board.lastWidth = v.getWidth();
        }
    }
}
