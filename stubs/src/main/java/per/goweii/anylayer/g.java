// Stand-in for AnyLayer (per.goweii.anylayer, not served by any registry), under the names its
// caller uses: g is a layer; g.c_2 binds data to a layer once it is shown.
package per.goweii.anylayer;

public class g {
    public interface c_2 {
        void a(g layer);
    }
}
