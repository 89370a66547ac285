package app.game.ui;

/**
 * One card of the 81: colour (r, g, b), shading (n = open, s = striped, d = solid), number (1-3)
 * and shape (c, s, t).
 */
public class Card {

    public static final char[] colorCodes = {'r', 'g', 'b'};
    public static final char[] shadingCodes = {'n', 's', 'd'};
    public static final int[] numberValues = {1, 2, 3};
    public static final char[] shapeCodes = {'c', 's', 't'};

    public final char color;
    public final char shading;
    public final int number;
    public final char shape;

    public Card(char color, char shading, int number, char shape) {
        this.color = color;
        this.shading = shading;
        this.number = number;
        this.shape = shape;
    }

    /**
     * The code joins color, shading, number and shape in the order of the CardDeck keys.
     */
    public String toCode() {
        return "" + color + shading + number + shape;
    }

    @Override
    public String toString() {
        return toCode();
    }

    /**
     * Returns the key of the only card that makes a set with c1 and c2.
     */
    public static String completeSet(Card c1, Card c2) {
        return "" + third(colorCodes, c1.color, c2.color) + third(shadingCodes, c1.shading, c2.shading)
                + (c1.number == c2.number ? c1.number : 6 - c1.number - c2.number)
                + third(shapeCodes, c1.shape, c2.shape);
    }

    private static char third(char[] codes, char a, char b) {
        if (a == b) {
            return a;
        }
        for (char code : codes) {
            if (code != a && code != b) {
                return code;
            }
        }
        return a;
    }

    /**
     * 1 for a set; otherwise the first attribute that is neither all same nor all different:
     * 2 color, 3 shape, 4 number, 5 shading.
     */
    public static int findMismatchedAttribute(Card c1, Card c2, Card c3) {
        if (!sameOrDifferent(c1.color, c2.color, c3.color)) {
            return 2;
        }
        if (!sameOrDifferent(c1.shape, c2.shape, c3.shape)) {
            return 3;
        }
        if (!sameOrDifferent(c1.number, c2.number, c3.number)) {
            return 4;
        }
        if (!sameOrDifferent(c1.shading, c2.shading, c3.shading)) {
            return 5;
        }
        return 1;
    }

    private static boolean sameOrDifferent(int a, int b, int c) {
        return (a == b && b == c) || (a != b && a != c && b != c);
    }
}
