// Stand-in for the licences dialog's MIT licence.
package f.a.a.h;

public class c_2 extends l {

    public c_2() {
        super("MIT License", "https://opensource.org/licenses/MIT");
    }
}
