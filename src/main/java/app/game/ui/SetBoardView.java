package app.game.ui;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import app.listeners.SystemInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

/**
 * Board of 4x4 CardViews kept in step with gameState: a slot is empty when its view's card is
 * null, and busy blocks clicks while a deal or fly-out animation chain runs.
 */
@SuppressLint("ViewConstructor")
public class SetBoardView extends GridLayout {

    public static final int UNSET = 0;

    public CardView[][] cardGrid;
    public final CardDeck gameState;
    public final GameListener boardCallbacks;
    public final Random random;
    public final Activity activity;
    public final HashSet<CardView> animatingCards;
    public final HashSet<CardView> selectedViews;
    public int cardWidth;
    public int cardHeight;
    public boolean enabledFlag;
    public CardView heartCard = null;
    public CardView bonusCard = null;
    public CardView hintCard = null;
    public boolean busy;
    public boolean autoPlaying = false;
    public HashSet<Card> hintSet;
    public final Handler handler;
    public int moveCount = 0;
    public Runnable pendingRunnable;
    public int lastWidth;
    public boolean fastDeal = false;
    public final int screenWidth;
    public final int screenHeight;
    public int lastHeight;

    // === Public api =================================================================================

    public SetBoardView(Activity context, GameListener callbacks) {
        super(context);
        activity = context;
        random = new Random();
        boardCallbacks = callbacks;
        gameState = new CardDeck();
        animatingCards = new HashSet<>();
        selectedViews = new HashSet<>();

        // The grid must exist before the first deal, which reads it. All slots start null, so all
        // 16 are dealt without animation. cardWidth and cardHeight are still 0 here, so these
        // views get size 0 until resizeCards runs.
        cardGrid = new CardView[4][4];
        // autoPlaying is false here, so this deal never reaches handler, which is only assigned
        // below.
        dealCards(true, UNSET, UNSET, UNSET);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.weight = 1;
        setLayoutParams(lParams);
        setColumnCount(4);
        setRowCount(4);
        setUseDefaultMargins(false);

        addOnLayoutChangeListener(new BoardLayoutListener(this));

        enabledFlag = true;
        busy = false;

        // Bound to the constructing thread's looper, so auto-play steps run on that thread.
        handler = new Handler(Looper.myLooper());

        Pair<Integer, Integer> screenSize = SystemInfo.getScreenSize(context);
        screenWidth = screenSize.first;
        screenHeight = screenSize.second;
    }

    // Starts a fresh deal with the given odds in every slot every 16th call
    public static void onMoveCounted(SetBoardView board, int heartDenominator, int hintDenominator, int bonusDenominator) {
        if (++board.moveCount == 16) {
            board.clearSelection();
            board.moveCount = 0;
            board.gameState.reset();
            for (int row=0; row<4; row++) {
                for (int col = 0; col < 4; col++) {
                    board.cardGrid[row][col].card = null;
                }
            }
            board.heartCard = null;
            board.bonusCard = null;
            board.hintCard = null;
            board.dealCards(true, heartDenominator, hintDenominator, bonusDenominator);
        }
    }

    /**
     * Dims every view not in selectedViews. All 16 grid cells must be non-null.
     */
    public void hideUnselected() {
        for (int row=0; row<4; row++) {
            for (int col=0; col<4; col++) {
                CardView cardView = cardGrid[row][col];
                if (!selectedViews.contains(cardView)) {
                    cardView.dimmed = true;
                    cardView.refresh(true);
                }
            }
        }
    }

    /**
     * Only stores the flag the click listener checks. super is not called, so the View's own
     * enabled state is left unchanged.
     */
    @Override
    public void setEnabled(boolean enable) {
        this.enabledFlag = enable;
    }

    public void showAllCards() {
        for (int row=0; row<4; row++) {
            for (int col=0; col<4; col++) {
                CardView cardView = cardGrid[row][col];
                cardView.dimmed = false;
                cardView.refresh(true);
            }
        }
    }

    /**
     * Returns {row, col} of heartCard. Returns null when there is none or when that view is no
     * longer in the grid. Views are compared by identity because placeCard always replaces them.
     */
    public int[] getHeartCard() {
        int[] coords = new int[2];
        if (heartCard == null) {
            return null;
        }
        for (int row=0; row<4; row++) {
            for (int col=0; col<4; col++) {
                CardView cardView = cardGrid[row][col];
                if (heartCard == cardView) {
                    coords[0] = row;
                    coords[1] = col;
                    return coords;
                }
            }
        }
        return null;
    }

    public int[] getBonusCard() {
        int[] coords = new int[2];
        if (bonusCard == null) {
            return null;
        }
        for (int row=0; row<4; row++) {
            for (int col=0; col<4; col++) {
                CardView cardView = cardGrid[row][col];
                if (bonusCard == cardView) {
                    coords[0] = row;
                    coords[1] = col;
                    return coords;
                }
            }
        }
        return null;
    }

    public int[] getHintCard() {
        int[] coords = new int[2];
        if (hintCard == null) {
            return null;
        }
        for (int row=0; row<4; row++) {
            for (int col=0; col<4; col++) {
                CardView cardView = cardGrid[row][col];
                if (hintCard == cardView) {
                    coords[0] = row;
                    coords[1] = col;
                    return coords;
                }
            }
        }
        return null;
    }

    /**
     * A second call does nothing. Empty slots are filled first: the deal ends in flyInNextCard,
     * which schedules the first step.
     */
    public void startAutoPlay() {
        if (autoPlaying) return;
        autoPlaying = true;
        if (hasEmptySlot()) {
            dealCards(true, UNSET, UNSET, UNSET);
        } else {
            runAutoPlayStep();
        }
    }

    /**
     * Animations already running still finish. flyOutSelected reads autoPlaying before dealing
     * again.
     */
    public void stopAutoPlay() {
        autoPlaying = false;
        hintSet = null;
        handler.removeCallbacks(pendingRunnable);
    }

    /**
     * Returns 16 codes in row-major order, with "" for an empty slot. This is the format setCards
     * expects.
     */
    public String[] getCards() {
        String[] cards = new String[16];
        int index=0;
        for (int row=0; row<4; row++) {
            for (int col = 0; col < 4; col++) {
                Card card = cardGrid[row][col].getCard();
                if (card == null) {
                    cards[index] = "";
                    index += 1;
                } else {
                    cards[index] = card.toCode();
                    index += 1;
                }
            }
        }
        return cards;
    }

    /**
     * Expects exactly 16 codes in row-major order. Old views are removed before the grid is
     * reallocated, or they would stay in the layout. Cards are moved to dealt before the new views
     * are placed, so deck and grid agree.
     */
    public void setCards(String[] cardArray) {
        assert cardArray.length == 16;
        selectedViews.clear();
        heartCard = null;
        bonusCard = null;
        hintCard = null;
        for (int row=0; row<4; row++) {
            for (int col = 0; col < 4; col++) {
                removeView(cardGrid[row][col]);
                cardGrid[row][col].card = null;
            }
        }
        gameState.reset();
        cardGrid = new CardView[4][4];
        CardDeck gs = gameState;
        gs.reset();

        for (String code : cardArray) {
            if (!code.equals("")) {
                gs.moveToDealt(gs.cardsByKey.get(code));
            }
        }

        // The grid is new, so placeCard sees no old view: nothing is animated and no marker is
        // set.
        int index = 0;
        for (int row=0; row<4; row++) {
            for (int col = 0; col < 4; col++) {
                if (cardArray[index].equals("")) {
                    placeCard(null, row, col, false, false, false);
                } else {
                    placeCard(gameState.getCardByKey(cardArray[index]), row, col, false, false, false);
                }
                index += 1;
            }
        }
    }

    /**
     * A null view and a view with a null card both count as empty.
     */
    public boolean hasEmptySlot() {
        for (int row=0; row<4; row++) {
            for (int col = 0; col < 4; col++) {
                CardView cardView = cardGrid[row][col];
                if (cardView == null || cardView.getCard() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    public HashSet<HashSet<Card>> getCorrectSets() {
        return gameState.findSets(false);
    }

    /**
     * Returns null rather than an empty array when nothing is selected. Order follows HashSet
     * iteration, not click order.
     */
    public String[] getSelected() {
        HashSet<Card> setAside = gameState.selectedCards;
        if (setAside != null && setAside.size() > 0) {
            String[] ret = new String[setAside.size()];
            int index = 0;
            for (Card card : setAside.toArray(new Card[0])) {
                ret[index] = card.toCode();
                index += 1;
            }
            return ret;
        }
        return null;
    }

    /**
     * Replaces the whole selection, and null or empty clears it. Every code goes into
     * selectedCards, but only codes[0..2] are matched to views.
     */
    public void setSelected(String[] codes) {
        clearSelection();
        if (codes == null || codes.length < 1) {
            return;
        }
        for (String code : codes) {
            Card card = gameState.cardsByKey.get(code);
            gameState.selectedCards.add(card);
        }
        if (codes == null || codes.length < 1) {
            return;
        }
        for (int row=0; row<4; row++) {
            for (int col = 0; col < 4; col++) {
                CardView cardView = cardGrid[row][col];
                Card card = cardView.getCard();
                if (card == null) {
                    continue;
                }
                if (card.toCode().equals(codes[0])) {
                    cardView.setSelected(true);
                    selectedViews.add(cardView);
                } else if (codes.length>1 && card.toCode().equals(codes[1])) {
                    cardView.setSelected(true);
                    selectedViews.add(cardView);
                } else if (codes.length>2 && card.toCode().equals(codes[2])) {
                    cardView.setSelected(true);
                    selectedViews.add(cardView);
                }
            }
        }
    }

    /**
     * Marks the first slot holding this code. selectedCards only grows while it holds fewer than 3
     * cards, but the view is added either way.
     */
    public void setSelected(String code) {
        for (int row=0; row<4; row++) {
            for (int col = 0; col < 4; col++) {
                Card card = cardGrid[row][col].getCard();
                if (card != null && card.toCode().equals(code)) {
                    CardView cardView = cardGrid[row][col];
                    selectedViews.add(cardView);
                    CardDeck gs = gameState;
                    Card selectedCard = cardView.getCard();
                    gs.checkSet();
                    if (gs.selectedCards.size() < 3) {
                        gs.selectedCards.add(selectedCard);
                    }
                    cardView.setSelected(true);
                    return;
                }
            }
        }
    }

    /**
     * Measured size of a laid-out view. It is 0 before the first layout and can differ from the
     * requested cardWidth.
     */
    public int getCardWidth() {
        return cardGrid[0][0].getWidth();
    }

    public int getCardHeight() {
        return cardGrid[0][0].getHeight();
    }



    /**
     * Margin is 1/200 of the board size, e.g. a 1080 px wide board gives 5 px. Below 200 px it is
     * 0.
     */
    private int getHorizontalCardMargin() {
        return getWidth() / 200;
    }

    private int getVerticalCardMargin() {
        return getHeight() / 200;
    }

    /**
     * Fills every empty slot in row-major order. With no empty slot it returns right after setting
     * busy.
     */
    public void dealCards(boolean fast, int heartDenominator, int hintDenominator, int bonusDenominator) {
        busy = true;
        int noCards = 0;
        for (int row=0; row<4; row++) {
            for (int col = 0; col < 4; col++) {
                CardView cardView = cardGrid[row][col];
                if (cardView == null || cardView.getCard() == null) {
                    noCards += 1;
                }
            }
        }
        if (noCards < 1) {
            return;
        }

        // One card is taken per empty slot, so the returned set must hold at least noCards cards
        // or next() throws.
        HashSet<Card> cards = gameState.dealCards(noCards);
        Iterator<Card> cardProvider = cards.iterator();

        // Each countdown starts at the card count, which never reaches 0 in the fill loop, so a
        // marker appears only if its index is drawn. A denominator gives a 1-in-denominator
        // chance, and UNSET (0) disables it. Example: 3 cards with heartCountdown 1 puts the heart
        // on the second filled slot.
        int hintCountdown, bonusCountdown, heartCountdown;
        hintCountdown = bonusCountdown = heartCountdown = cards.size();
        if (heartDenominator > 0 && heartCard == null) {
            if (random.nextInt(heartDenominator) == 0) {
                heartCountdown = random.nextInt(cards.size());
            }
        }
        // Bonus needs 2 cards and hint needs 3, so a free index always exists and the re-roll
        // loops end. Markers never share a card.
        if (bonusDenominator > 0 && bonusCard == null && cards.size() > 1) {
            if (random.nextInt(bonusDenominator) == 0) {
                bonusCountdown = random.nextInt(cards.size());
                while (bonusCountdown == heartCountdown) {
                    bonusCountdown = random.nextInt(cards.size());
                }
            }
        }
        if (hintDenominator > 0 && hintCard == null && cards.size() > 2) {
            if (random.nextInt(hintDenominator) == 0) {
                hintCountdown = random.nextInt(cards.size());
                while (hintCountdown == bonusCountdown || hintCountdown == heartCountdown) {
                    hintCountdown = random.nextInt(cards.size());
                }
            }
        }

        for (int row=0; row<4; row++) {
            for (int col = 0; col < 4; col++) {
                CardView cardView  = cardGrid[row][col];
                if (cardView == null || cardView.getCard() == null) {
                    Card card = cardProvider.next();
                    if (heartCountdown == 0) {
                        placeCard(card, row, col, true, false, false);
                        boardCallbacks.onHeartDealt();
                    } else if (bonusCountdown == 0) {
                        placeCard(card, row, col, false, false, true);
                        boardCallbacks.onBonusDealt();
                    } else if (hintCountdown == 0) {
                        placeCard(card, row, col, false, true, false);
                        boardCallbacks.onHintDealt();
                    } else {
                        placeCard(card, row, col, false, false, false);
                    }
                    heartCountdown -= 1;
                    bonusCountdown -= 1;
                    hintCountdown -= 1;
                }
            }
        }
        // flyInNextCard reads fastDeal, and it is cleared when the chain finishes.
        fastDeal = fast;
        flyInNextCard();
    }

    /**
     * Always creates a new view. A null card gives a GONE view, so every cell stays non-null.
     * The view's row sets animation timing.
     */
    public final void placeCard(Card newCard, int row, int column, boolean heart, boolean hint, boolean bonus) {
        CardView oldCardView = cardGrid[row][column];
        CardView newCardView = new CardView(newCard, activity);
        newCardView.row = row;
        newCardView.column = column;
        newCardView.setOnClickListener(cardClickListener);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(spec(row), spec(column));
        params.width = cardWidth;
        params.height = cardHeight;
        int hm = getHorizontalCardMargin();
        int vm = getVerticalCardMargin();
        params.setMargins(hm, vm, hm, vm);
        newCardView.setLayoutParams(params);
        if (newCard == null) {
            newCardView.setVisibility(View.GONE);
        }

        // At most one marker per view, with heart taking precedence over bonus and hint.
        if (heart) {
            newCardView.setHasHeart(true);
            heartCard = newCardView;
        } else if (bonus) {
            newCardView.setHasBonus(true);
            bonusCard = newCardView;
        } else if (hint) {
            newCardView.setHasHint(true);
            this.hintCard = newCardView;
        }

        // A replacement keeps the old child index. It starts (row+2) card widths to the left, e.g.
        // row 1 gives -3 × cardWidth, and waits in animatingCards for flyInNextCard.
        if (oldCardView != null) {
            int index = indexOfChild(oldCardView);
            removeView(oldCardView);
            cardGrid[row][column] = newCardView;
            addView(newCardView, index);
            newCardView.setTranslationX(-(row+2)*cardWidth);
            animatingCards.add(newCardView);
        } else {
            cardGrid[row][column] = newCardView;
            addView(newCardView);
        }
    }

    /**
     * Clicks are ignored while busy or disabled. Tapping a selected card deselects it. The third
     * card in selectedCards triggers checkSet.
     */
    public final OnClickListener cardClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (busy || !enabledFlag) {
                return;
            }
            if (heartCard != null) {
                Card previous = heartCard.getCard();
            }
            if (bonusCard != null) {
                Card previous = bonusCard.getCard();
            }
            if (hintCard != null) {
                Card previous = hintCard.getCard();
            }
            CardView cardView = (CardView) view;
            Card card = cardView.getCard();
            validateState();
            if (gameState.selectedCards.contains(card)) {
                gameState.selectedCards.remove(card);
                cardView.setSelected(false);
                selectedViews.remove(cardView);
                boardCallbacks.onCardDeselected();
            } else {
                CardDeck gs = gameState;
                gs.checkSet();
                if (gs.selectedCards.size() < 3) {
                    gs.selectedCards.add(card);
                }
                cardView.setSelected(true);
                selectedViews.add(cardView);
                boardCallbacks.onCardSelected();
            }
            if (gameState.selectedCards.size() == 3) {
                checkSet();
            }
        }
    };

    /**
     * Animates one queued card at a time, and each end callback starts the next. Order follows
     * HashSet iteration. Each card takes 150 ms in a fast deal; otherwise (row+1)×150 ms, e.g. 600
     * ms for row 3.
     */
    public final void flyInNextCard() {
        if (animatingCards.size() > 0) {
            CardView[] animatingCardsArr = animatingCards.toArray(new CardView[0]);
            CardView cardView = animatingCardsArr[0];
            cardView.bringToFront();
            ViewPropertyAnimator animator = cardView.animate();
            animator.setDuration(fastDeal ? 150 : ((cardView.row + 1) * 150)).translationX(0).setInterpolator(new OvershootInterpolator()).rotationBy(360).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animatingCards.remove(cardView);
                    flyInNextCard();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else {
            // The chain is done. During auto-play the next step is scheduled 1000 ms later unless
            // a hint set is in progress.
            busy = false;
            fastDeal = false;
            boardCallbacks.onEmptySpotsFilled();
            if (autoPlaying) {
                if (hintSet == null) {
                    pendingRunnable = new BoardRefreshTask(this);
                    handler.postDelayed(pendingRunnable, 1000);
                }
            }
        }
    }

    /**
     * Requires three cards in selectedCards, since toArray(new Card[3]) leaves null slots for
     * fewer. A result of 1 from findMismatchedAttribute counts as a set. Any other value goes to
     * onWrongSet.
     */
    public final void checkSet() {
        validateState();
        gameState.checkSet();
        Card[] chosenSet = gameState.selectedCards.toArray(new Card[3]);
        int firstMismatchIndex = Card.findMismatchedAttribute(chosenSet[0], chosenSet[1], chosenSet[2]);
        boolean foundSet = firstMismatchIndex == 1;
        if (foundSet) {
            boolean heart = heartCard != null && selectedViews.contains(heartCard);
            if (heart) {
                heartCard = null;
            }
            boolean bonus = bonusCard != null && selectedViews.contains(bonusCard);
            if (bonus) {
                bonusCard = null;
            }
            boolean hint = hintCard != null && selectedViews.contains(hintCard);
            if (hint) {
                hintCard = null;
            }
            assert gameState.selectedCards.size() == 3;
            gameState.checkSet();
            Card[] cards = gameState.selectedCards.toArray(new Card[3]);
            // extra is set only when all four attributes differ pairwise across the three cards.
            boolean extra = false;
            if (cards[0].color != cards[1].color && cards[0].color != cards[2].color && cards[1].color != cards[2].color) {
                if (cards[0].shape != cards[1].shape && cards[0].shape != cards[2].shape && cards[1].shape != cards[2].shape) {
                    if (cards[0].number != cards[1].number && cards[0].number != cards[2].number && cards[1].number != cards[2].number) {
                        if (cards[0].shading != cards[1].shading && cards[0].shading != cards[2].shading && cards[1].shading != cards[2].shading) {
                            extra = true;
                        }
                    }
                }
            }
            if (extra) {
                boardCallbacks.onAllDifferentSet();
            }
            // allInCorners stays true only if each selected view is in a corner cell, with row and
            // column each 0 or 3.
            boolean allInCorners = true;
            for_row:
            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 4; col++) {
                    CardView cardView = cardGrid[row][col];
                    if (row == 1 || row == 2 || col == 1 || col == 2) {
                        if (selectedViews.contains(cardView)) {
                            allInCorners = false;
                            break for_row;
                        }
                    }
                }
            }
            if (allInCorners) {
                boardCallbacks.onCornersSet();
            }
            // Found cards go back to drawPile and leave dealtCards. excluded is a copy taken
            // before selectedCards is cleared.
            CardDeck gs = gameState;
            gs.drawPile.addAll(gs.selectedCards);
            gs.dealtCards.removeAll(gs.selectedCards);
            gs.excluded = new HashSet<>();
            gs.excluded.addAll(gs.selectedCards);
            gs.selectedCards.clear();
            gs.checkSet();
            busy = true;
            // Clearing each view's card marks its slot empty, so the next dealCards refills
            // exactly these slots.
            for (CardView cardView : selectedViews) {
                gameState.selectedCards.remove(cardView.getCard());
                cardView.card = null;
            }
            flyOutSelected();
            boardCallbacks.onCorrectSet(heart, hint, bonus);
        } else {
            boardCallbacks.onWrongSet(firstMismatchIndex);
        }
    }

    /**
     * Iterates over a copy of the selection.
     */
    public void clearSelection() {
        for (CardView cardView : selectedViews.toArray(new CardView[0])) {
            cardView.setSelected(false);
        }
        selectedViews.clear();
        gameState.selectedCards.clear();
    }

    public final void validateState() {
        if (heartCard != null) {
            Card heartCardCard = heartCard.getCard();
        }
        if (bonusCard != null) {
            Card card = bonusCard.getCard();
        }
        if (hintCard != null) {
            Card card = hintCard.getCard();
        }
        int cs = selectedViews.size();
        int ws = gameState.selectedCards.size();
        if (selectedViews.size() > 3) {
            int x = 17;
        }
        if (selectedViews.size() != gameState.selectedCards.size()) {
            cs = selectedViews.size();
            ws = gameState.selectedCards.size();
            int z = 17;
        }
        if (gameState.dealtCards.size() != 16) {
            ws = gameState.dealtCards.size();
            int z = 17;
        }
        boolean hasEmptySlot = hasEmptySlot();
        if (heartCard != null && !gameState.dealtCards.contains(heartCard.getCard())) {
            if (heartCard != null && heartCard.getCard() != null) {
                String code = heartCard.getCard().toString();
                int z = 17;
            }
            boolean b1 = gameState.dealtCards.contains(heartCard.getCard());
            int z = 17;
        }
        if (bonusCard != null && !gameState.dealtCards.contains(bonusCard.getCard())) {
            if (bonusCard != null && bonusCard.getCard() != null) {
                String code = bonusCard.getCard().toString();
                int z = 17;
            }
            boolean b1 = gameState.dealtCards.contains(bonusCard.getCard());
            int z = 17;
        }
        if (hintCard != null && !gameState.dealtCards.contains(hintCard.getCard())) {
            if (hintCard != null && hintCard.getCard() != null) {
                String code = hintCard.getCard().toString();
                int z = 17;
            }
            boolean b1 = gameState.dealtCards.contains(hintCard.getCard());
            int z = 17;
        }
        if (hintCard != null && !gameState.dealtCards.contains(hintCard.getCard())) {
            if (hintCard != null) {
                String code = hintCard.getCard().toString();
                int z = 17;
            }
            boolean b1 = gameState.dealtCards.contains(hintCard.getCard());
            int z = 17;
        }
        if (animatingCards.size() > 0) {
            int x = 17;
        }
        for (CardView cardView : selectedViews.toArray(new CardView[0])) {
            Card card = cardView.getCard();
            if (!gameState.selectedCards.contains(card)) {
                int z = 17;
            }
        }
        if (gameState.getDealtCount() != 16) {
            int dealtCount = gameState.getDealtCount();
            int drawPileSize = gameState.drawPile.size();
            int x = 17;
        }
        int dealtCount = gameState.getDealtCount();
        int drawPileSize = gameState.drawPile.size();
        int x = 17;
    }
    /**
     * Flies selected views out one at a time past the right edge, to board width + cardHeight.
     * Duration is (5-row)×100 ms and rotation is (4-row)×90°, e.g. row 0 gives 500 ms and 360°.
     * When the chain ends, auto-play deals again with the slow timing.
     */
    public final void flyOutSelected() {
        busy = true;
        if (selectedViews.size() > 0) {
            CardView cardView = selectedViews.iterator().next();
            cardView.bringToFront();
            ViewPropertyAnimator animator = cardView.animate();
            animator.setDuration((5 - cardView.row) * 100).x(getWidth() + cardHeight).setInterpolator(new AnticipateInterpolator()).rotationBy((4 - cardView.row) * 90).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    selectedViews.remove(cardView);
                    cardView.setSelected(false);
                    flyOutSelected();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else {
            busy = false;
            boardCallbacks.onSetFound();
            if (autoPlaying) {
                dealCards(false, UNSET, UNSET, UNSET);
            }
        }
    }

    /**
     * Each step selects one card of a found set, 1000 ms apart, and the fourth step checks the
     * three. findSets(true) must return at least one set, or next() throws. After checkSet nothing
     * is posted here: flyInNextCard schedules the next step once the refill ends.
     */
    public final void runAutoPlayStep() {
        if (!autoPlaying) {
            return;
        }
        if (selectedViews.size() == 3) {
            hintSet = null;
            checkSet();
        } else {
            if (hintSet == null || hintSet.size() == 0) {
                hintSet = gameState.findSets(true).iterator().next();
            }
            Card card = hintSet.iterator().next();
            hintSet.remove(card);
            // The card has left the board, so the set is dropped and a new one is found on the
            // next step.
            if (!gameState.dealtCards.contains(card)) {
                hintSet = null;
            } else {
                setSelected(card.toCode());
            }
            pendingRunnable = new BoardRefreshTask(this);
            handler.postDelayed(pendingRunnable, 1000);
        }
    }

    /**
     * Skipped until the board is at least 200 px each way, so both margins are non-zero. Card size
     * is cell size minus two margins, e.g. 1000 px wide gives 1000/4 - 2×5 = 240. The size is
     * stored for later placeCard calls.
     */
    public void resizeCards() {
        if (getHorizontalCardMargin() == 0 || getVerticalCardMargin() == 0) {
            return;
        }
        for (int row=0; row<4; row++) {
            for (int col = 0; col < 4; col++) {
                CardView cardView = cardGrid[row][col];
                GridLayout.LayoutParams params = (LayoutParams) cardView.getLayoutParams();
                if (params != null) {
                    params.width = cardWidth = (getWidth() / getColumnCount()) - (2 * getHorizontalCardMargin());
                    params.height = cardHeight = (getHeight() / getRowCount()) - (2 * getVerticalCardMargin());
                    params.setMargins(getHorizontalCardMargin(), getVerticalCardMargin(), getHorizontalCardMargin(), getVerticalCardMargin());
                    cardView.setLayoutParams(params);
                }
            }
        }
    }


}
