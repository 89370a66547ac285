/*
 * Keeps a fixed catalogue of every card, indexed by code key, and tracks where each card is. Cards
 * wait in drawPile, move into dealtCards when dealt, and may also sit in selectedCards or in an
 * optional excluded set that random draws skip. dealCards deals random cards but builds its last
 * card from two dealt ones, so the board afterward holds a set. findSets searches dealt pairs for
 * completing cards, and reset refills the draw pile.
 */
package app.game.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

public class CardDeck {

    public final Random random = new Random();
    /**
     * Keys join the color, shading, number and shape codes in that order, with the number written
     * in decimal; Card.completeSet must give keys in this form for the lookups to hit.
     */
    public final HashMap<String, Card> cardsByKey = new HashMap<>();
    public final HashSet<Card> dealtCards;
    public final HashSet<Card> selectedCards;
    public final HashSet<Card> drawPile;
    /**
     * May stay null, meaning nothing is excluded; when set, pickDrawCard(false) and the pair
     * choice in dealCards avoid its cards.
     */
    public HashSet<Card> excluded;

    public CardDeck() {
        //build complete deck
        for (char color : Card.colorCodes) {
            for (char shading : Card.shadingCodes) {
                for (int number : Card.numberValues) {
                    for (char shape : Card.shapeCodes) {
                        Card card = new Card(color, shading, number, shape);
                        String key = "" + color + shading + number + shape;
                        cardsByKey.put(key, card);
                    }
                }
            }
        }
        dealtCards = new HashSet<>();
        selectedCards = new HashSet<>();
        drawPile = new HashSet<>();
        reset();
    }

    public void checkSet() {
        int dpSize = drawPile.size();
        int dCount = dealtCards.size();
        int dealtCount = dpSize + dCount;
        int runningTotal = dealtCount;

        Card[] dealt = dealtCards.toArray(new Card[0]);
        Card[] draws = drawPile.toArray(new Card[0]);
        Card[] aside = selectedCards.toArray(new Card[0]);

        //detect cards that are still dealt, but also waiting to be dealt
        for (Card d : dealt) {
            if (drawPile.contains(d)) {
                runningTotal--;
            }
        }
        //detect cards that have been dealt but are also waiting to be dealt
        for (Card dp : draws) {
            if (dealtCards.contains(dp)) {
                runningTotal--;
            }
        }
        //detect cards that are still dealt, but should be set aside
        for (Card sa : aside) {
            if (dealtCards.contains(sa)) {
                runningTotal--;
            }
        }
    }

    public final void moveToDealt(Card card) {
        drawPile.remove(card);
        dealtCards.add(card);
    }

    /**
     * num counts every card to deal, including the built one: 16 gives 15 random draws, then one
     * card made from two dealt cards. The built step needs at least two distinct dealt cards, or
     * the retry loop for c2 cannot end.
     */
    public HashSet<Card> dealCards(int num) {

        checkSet();

        HashSet<Card> dealt = new HashSet<>();
        Card lastCard;
        while (num > 1) {
            lastCard = pickDrawCard(false);
            moveToDealt(lastCard);
            dealt.add(lastCard);
            num--;
        }
        //num == 1, this is the last card, so fix the board
        Card c1 = pickDealtCard();
        Card c2 = pickDealtCard();
        //make sure c1 and c2 aren't the same card, and that Card 3 isn't one just found
        while (c1 == c2 || (excluded != null && excluded.contains(getCardByKey(Card.completeSet(c1, c2))))) {
            c2 = pickDealtCard();
        }
        //find Card 3
        String key = Card.completeSet(c1, c2);
        Card c3 = getCardByKey(key);
        Card.findMismatchedAttribute(c1, c2, c3);

        //see if c3 is in play
        if (dealtCards.contains(c3)) {
            //yes, so replace with another card
            c3 = pickDrawCard(false);
        }
        // If c3 was already dealt, then c1, c2 and c3 already form a set on the board, so a random
        // draw card is dealt instead; either way a set is present afterward.
        moveToDealt(c3);
        dealt.add(c3);
        checkSet();

        return dealt;
    }

    /**
     * Checks every ordered pair of distinct dealt cards, starting both loops at random indexes and
     * wrapping around, so 12 dealt cards means 132 pairs. A set is met through several of its
     * pairs, but the outer HashSet compares member sets by contents, so each set is stored once.
     * With once true, the random starts vary which set comes back first. An empty result means no
     * set; an empty board throws, since nextInt(0) throws.
     */
    public HashSet<HashSet<Card>> findSets(boolean once) {
        HashSet<HashSet<Card>> sets = new HashSet<>();
        ArrayList<Card> a = new ArrayList<>(dealtCards);
        int len = a.size();
        int start1 = random.nextInt(len);
        int i = start1;
        while (true) {
            Card c1 = a.get(i);
            int start2 = random.nextInt(len);
            int j = start2;
            while (true) {
                if (j != i) {
                    Card c2 = a.get(j);
                    String key = Card.completeSet(c1, c2);
                    Card c3 = getCardByKey(key);
                    if (dealtCards.contains(c3)) {
                        //Found a set
                        HashSet<Card> set = new HashSet<>();
                        set.add(c1);
                        set.add(c2);
                        set.add(c3);
                        sets.add(set);
                        if (once) {
                            return sets;
                        }
                    }
                }
                j++;
                if (j == len) {
                    j = 0;
                }
                if (j == start2) {
                    break;
                }
            }
            i++;
            if (i == len) {
                i = 0;
            }
            if (i == start1) {
                break;
            }
        }
        return sets;
    }

    public Card getCardByKey(String key) {
        return cardsByKey.get(key);
    }

    public int getDealtCount() {
        return dealtCards.size();
    }

    /**
     * Chooses a uniform random index and walks the set's iteration order up to it, because HashSet
     * has no indexed access; this throws if nothing is dealt.
     */
    public final Card pickDealtCard() {
        Card card = null;
        int num = 0;
        int dcsize = dealtCards.size();
        int which = random.nextInt(dcsize);
        for (Card c : dealtCards) {
            if (num == which) {
                card = c;
                break;
            }
            num++;
        }
        return card;
    }

    /**
     * Works on a copy, so removing excluded cards never alters drawPile itself; with
     * ignoreExcluded true it draws from the whole pile. It throws if no card is left to choose
     * from.
     */
    public Card pickDrawCard(boolean ignoreExcluded) {
        Card card = null;
        int num = 0;
        HashSet<Card> tempSet = (HashSet<Card>) drawPile.clone();
        if (!ignoreExcluded && (excluded != null)) {
            tempSet.removeAll(excluded);
        }
        int cSize = tempSet.size();
        int which = random.nextInt(cSize);
        for (Card c : tempSet) {
            if (num == which) {
                card = c;
                break;
            }
            num++;
        }
        return card;
    }

    public void reset() {
        dealtCards.clear();
        selectedCards.clear();
        // drawPile is not cleared, but adding the whole catalogue makes it complete again, because
        // a set ignores duplicates.
        drawPile.addAll(cardsByKey.values());
    }
}
