// Stand-in for the androidx consumer interface (here given the signed-in account).
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
