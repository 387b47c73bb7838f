// Stand-in for AnyLayer (per.goweii.anylayer, not served by any registry): a layer; DataBinder
// binds data to a layer once it is shown.
package per.goweii.anylayer;

public class Layer {
    public interface DataBinder {
        void bindData(Layer layer);
    }
}
