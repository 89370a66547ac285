// Stand-in for the androidx Fragment: only used as a type.
package androidx.fragment.app;

public class Fragment {
}
