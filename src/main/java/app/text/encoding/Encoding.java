/*
 * Wraps a non-null encoding name, and two encodings are equal exactly when their names are equal.
 */
package app.text.encoding;

public final class Encoding {

    // MARK: Fields

    public final String name;

    // MARK: Init

    public Encoding(String name) {
        // Rejecting null here lets equals and hashCode call methods on name without checks.
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    // MARK: Equality and hashCode

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Encoding)) return false;
        Encoding otherEncoding = (Encoding) other;
        return name.equals(otherEncoding.name);
    }

    @Override
    public int hashCode() {
        // Equal names give equal string hashes, so XOR with one fixed constant keeps hashCode
        // consistent with equals.
        return name.hashCode() ^ 1000003;
    }

    // MARK: String

    @Override
    public String toString() {
        return "Encoding{" + "name=\"" + name + "\"}";
    }
}
