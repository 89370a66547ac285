// Stand-in for the licences dialog's Apache 2.0 licence.
package f.a.a.h;

public class a extends l {

    public a() {
        super("Apache Software License 2.0", "https://www.apache.org/licenses/LICENSE-2.0");
    }
}
