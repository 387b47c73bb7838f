// Stand-in for AnyLayer (per.goweii.anylayer, not served by any registry): the entry to its layers.
package per.goweii.anylayer;

import android.content.Context;

public class AnyLayer {

    /** A dialog layer for {@code context}. */
    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }
}
