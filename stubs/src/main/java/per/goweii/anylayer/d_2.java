// Stand-in for AnyLayer (per.goweii.anylayer, not served by any registry), under the names its
// caller uses: d_2 is a dialog layer, shown as an android.app.Dialog over a full-screen backdrop.
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class d_2 extends g {
    private final Context context;
    private int layoutId;
    private boolean cancelableOnTouchOutside = true;
    private float dimAmount;
    private int backgroundColor = Color.TRANSPARENT;
    private c_2 binder;

    private d_2(Context context) {
        this.context = context;
    }

    /** A dialog layer for {@code context}. */
    public static d_2 b(Context context) {
        return new d_2(context);
    }

    /** The content view's layout. */
    public d_2 a(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** Whether a touch outside the content closes the layer. */
    public d_2 c(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    /** How much the screen behind is dimmed, 0 to 1. */
    public d_2 b(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** The backdrop colour around the content. */
    public d_2 e(int color) {
        this.backgroundColor = color;
        return this;
    }

    public d_2 a(c_2 binder) {
        this.binder = binder;
        return this;
    }

    /** Shows the layer. */
    public void F_() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout backdrop = new FrameLayout(context);
        backdrop.setBackgroundColor(backgroundColor);
        View content = LayoutInflater.from(context).inflate(layoutId, backdrop, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.CENTER;
        content.setClickable(true);
        backdrop.addView(content);
        if (cancelableOnTouchOutside) {
            backdrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.setContentView(backdrop);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(dimAmount);
        dialog.show();
        if (binder != null) {
            binder.a(this);
        }
    }
}
