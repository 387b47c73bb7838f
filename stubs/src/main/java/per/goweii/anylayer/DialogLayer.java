// Stand-in for AnyLayer (per.goweii.anylayer, not served by any registry): a dialog layer, shown
// as an android.app.Dialog over a full-screen backdrop.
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

public class DialogLayer extends Layer {
    private final Context context;
    private int layoutId;
    private boolean cancelableOnTouchOutside = true;
    private float dimAmount;
    private int backgroundColor = Color.TRANSPARENT;
    private DataBinder binder;

    DialogLayer(Context context) {
        this.context = context;
    }

    /** The content view's layout. */
    public DialogLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** Whether a touch outside the content closes the layer. */
    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    /** How much the screen behind is dimmed, 0 to 1. */
    public DialogLayer backgroundDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** The backdrop colour around the content. */
    public DialogLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    public DialogLayer bindData(DataBinder binder) {
        this.binder = binder;
        return this;
    }

    /** Shows the layer. */
    public void show() {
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
            binder.bindData(this);
        }
    }
}
