/*
 * Runnable that calls runAutoPlayStep on the given board each time it is run.
 */
package app.game.ui;

public final class BoardRefreshTask implements Runnable {

    public final SetBoardView board;

    public BoardRefreshTask(SetBoardView board) {
        this.board = board;
    }

    @Override
    public final void run() {
        board.runAutoPlayStep();
    }
}
