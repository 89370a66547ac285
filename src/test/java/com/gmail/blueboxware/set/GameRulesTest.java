/*
 * Pins the rules under the game: which reason code the three-card check gives, that any two cards
 * have exactly one completing card, that dealing 3 cards restores a set even from a board that has
 * none, the time limit per level and mode, the score for a given level and time, and how heart,
 * bonus and hint cards combine. The tests use card keys, CardDeck and GameActivity's own methods
 * directly instead of the screen.
 */
package com.gmail.blueboxware.set;

import org.junit.Test;

import java.util.HashSet;

import app.game.ui.Card;
import app.game.ui.CardDeck;
import app.game.ui.CardView;
import app.game.ui.SetBoardView;

import static com.gmail.blueboxware.set.GamePlayTest.game;
import static com.gmail.blueboxware.set.GamePlayTest.pick;
import static com.gmail.blueboxware.set.GamePlayTest.select;
import static com.gmail.blueboxware.set.GamePlayTest.touchPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules under the game: set check and its reasons, the deal, time limits, score, bonuses. */
public class GameRulesTest extends AppTestBase {

    /**
     * A fresh deck is built each time only to turn keys into Card objects. The result is 1 for a
     * set, otherwise the code of the attribute that fails.
     */
    static int check(String a, String b, String c) {
        CardDeck deck = new CardDeck();
        return Card.findMismatchedAttribute(deck.getCardByKey(a), deck.getCardByKey(b), deck.getCardByKey(c));
    }

    @Test
    public void setCheckNamesTheFirstAttributeThatBreaksTheSet() {
        // Each failure code is checked twice: once where the other attributes make a set and once
        // where they do not. This shows the first failing attribute in check order wins.
        assertEquals(1, check("rn1c", "gs2s", "bd3t"));
        assertEquals(1, check("rn1c", "rn2c", "rn3c"));
        assertEquals(2, check("rn1c", "rs1s", "gd1t"));
        assertEquals(2, check("rn1c", "gn2c", "gn1s"));
        assertEquals(3, check("rn1c", "gn2c", "bn3s"));
        assertEquals(3, check("rn1c", "rn1s", "rs2s"));
        assertEquals(4, check("rn1c", "gs1s", "bd2t"));
        assertEquals(4, check("rn1c", "rs1c", "rd3c"));
        assertEquals(5, check("rn1c", "gn2s", "bs3t"));
    }

    @Test
    public void everyPairHasOneThirdCardThatMakesASet() {
        CardDeck deck = new CardDeck();
        // All ordered pairs of the 81 cards are tried: 81 × 80 = 6480 checks. For each pair the
        // completing card must exist, differ from both, and form a set.
        for (Card a : deck.cardsByKey.values()) {
            for (Card b : deck.cardsByKey.values()) {
                if (a != b) {
                    Card c = deck.getCardByKey(Card.completeSet(a, b));
                    assertNotNull(a + " " + b, c);
                    assertTrue(c != a && c != b);
                    assertEquals(1, Card.findMismatchedAttribute(a, b, c));
                }
            }
        }
    }

    @Test
    public void theDealAlwaysHoldsASetEvenWhenTheCardsLeftHoldNone() {
        // The deck's order is random, so 200 rounds cover many different set-free boards.
        for (int round = 0; round < 200; round++) {
            CardDeck deck = new CardDeck();
            // 13 cards without a set, as a board can be left after a set is taken.
            for (Card card : deck.cardsByKey.values()) {
                // A card is added only while fewer than 13 are dealt and it completes no pair
                // already dealt. This greedy pass leaves a board with no set.
                boolean free = deck.getDealtCount() < 13;
                for (Card a : deck.dealtCards)
                    for (Card b : deck.dealtCards)
                        free &= a == b || !Card.completeSet(a, b).equals(card.toCode());
                if (free) {
                    deck.moveToDealt(card);
                }
            }
            assertTrue(deck.findSets(false).isEmpty());
            // The cards of a set just found are back in the pile, but none is dealt again at once.
            deck.excluded = new HashSet<>();
            for (Card a : deck.dealtCards)
                for (Card b : deck.dealtCards)
                    if (a != b && deck.excluded.size() < 3)
                        deck.excluded.add(deck.getCardByKey(Card.completeSet(a, b)));
            HashSet<Card> dealt = deck.dealCards(3);
            assertEquals(3, dealt.size());
            // removeAll returns false only if none of the newly dealt cards was excluded.
            assertFalse(dealt.removeAll(deck.excluded));
            assertEquals(16, deck.getDealtCount());
            // Dealt cards and the draw pile together always account for all 81 cards.
            assertEquals(81, deck.getDealtCount() + deck.drawPile.size());
            assertFalse("no set in " + deck.dealtCards, deck.findSets(false).isEmpty());
        }
        assertEquals(16, new CardDeck().dealCards(16).size());
    }

    @Test
    public void timeLimitsShrinkPerLevelAndEasyModeGetsMore() {
        GameActivity g = game(1);
        // Levels 0 and 1 share 60000 ms, and the limit then falls: 50000 at level 2, 30000 at
        // level 9, and about 10 s around levels 52 and 53. The limit keeps shrinking past level
        // 86.
        assertEquals(60000, g.getTimeLimit(0));
        assertEquals(60000, g.getTimeLimit(1));
        assertEquals(50000, g.getTimeLimit(2));
        assertEquals(30000, g.getTimeLimit(9));
        assertEquals(10086, g.getTimeLimit(52));
        assertEquals(9985, g.getTimeLimit(53));
        assertTrue(g.getTimeLimit(100) < g.getTimeLimit(90) && g.getTimeLimit(90) < g.getTimeLimit(86));
        // In Easy mode the limit starts at 300000 ms and falls to the normal 60000 by level 10.
        // Below that it keeps dropping: 57036 at level 11.
        g.mode = 2;
        assertEquals(300000, g.getTimeLimit(1));
        assertEquals(90000, g.getTimeLimit(7));
        assertEquals(60000, g.getTimeLimit(10));
        assertEquals(57036, g.getTimeLimit(11));
    }

    @Test
    public void scoreFollowsLevelAndTimeLeftAndSkips666() {
        GameActivity g = game(1);
        g.level = 3;
        // For level 3 with these timer values, the score is 230, or 300 with the flag set. The
        // second timer setting gives 30.
        g.timer.startCountdown(45000, 15000, "test");
        assertEquals(230, g.calculateScore(false));
        assertEquals(300, g.calculateScore(true));
        g.timer.startCountdown(45000, 45000, "test");
        assertEquals(30, g.calculateScore(false));
        g.level = 7;
        g.timer.startCountdown(34000, 5051, "test");
        // The asserted 667 covers the case named by the method, in which 666 is skipped.
        assertEquals(667, g.calculateScore(false));
    }

    @Test
    public void heartBonusAndHintCardsGiveALifeMultiplyPointsAndFillTheHintMeter() {
        GameActivity g = game(1);
        // A life is lost first so that the heart card's extra life can be seen: 2 becomes 3.
        select(g, 2);
        touchPopup(g);
        assertEquals(2, g.lives);
        idle(5000);

        // The deal marks cards so, and dealing a bonus card sets the multiplier.
        SetBoardView board = g.playingField;
        CardView[] set = pick(g, 1);
        set[0].setHasHeart(true);
        board.heartCard = set[0];
        set[1].setHasBonus(true);
        board.bonusCard = set[1];
        set[2].setHasHint(true);
        board.hintCard = set[2];
        // onBonusDealt is called by hand because the marks were set by hand, not by a deal. It
        // sets the x 4 multiplier read by calculateScore.
        g.onBonusDealt();
        int points = g.calculateScore(false);
        for (CardView card : set) {
            card.performClick();
        }
        idle(1000);
        assertEquals(3, g.lives);
        // The set pays four times the plain score, and the message shows the multiplication ending
        // in the product and the extra life.
        assertEquals(points * 4, g.score);
        assertTrue(texts().toString(), texts().stream().anyMatch(t -> t.startsWith(points + " points (x 4 ")
                && t.endsWith("= " + points * 4 + " points and an extra life!")));
        idle(3000);
        // After the hint card, the meter reaches 10000 and the multiplier is back to 0.
        assertEquals(10000, g.timer.getLevel());
        assertEquals(0f, g.multiplier, 0f);
        touchPopup(g);
        // The next deal tells what the bonus card was.
        assertTrue(texts().contains("This is a bonus"));
        touchPopup(g);

        // A full meter is spent on a hint: two cards of a set, then it drains.
        g.timer.hintView.performClick();
        idle(1000);
        assertEquals(2, board.selectedViews.size());
        Card[] two = board.gameState.selectedCards.toArray(new Card[0]);
        assertTrue(board.gameState.dealtCards.contains(board.gameState.getCardByKey(Card.completeSet(two[0], two[1]))));
        // Spending the hint selects two cards whose completing card is dealt, and drains the meter
        // to 0.
        assertEquals(0, g.timer.getLevel());
    }
}
