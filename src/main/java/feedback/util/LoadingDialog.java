/*
 * Shows a progress dialog with a message beside an icon running the loading animation, centered
 * and with the background dimmed by half. Touching outside cancels it, and the cancel listener
 * then dismisses it.
 */
package feedback.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.strings.AnimIds;
import app.resources.strings.LayoutIds;
import app.resources.strings.ViewIds;

public final class LoadingDialog extends Dialog {
    public TextView messageView;
    public ImageView loadingIcon;

    public LoadingDialog(Context context, int themeResId, String message) {
        super(context, themeResId);

        setCanceledOnTouchOutside(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                LoadingDialog.this.dismiss();
            }
        });
        // The content view must be set before findViewById, or both views would be null and
        // setText would throw.
        setContentView(LayoutIds.loading_dialog);
        this.messageView = this.findViewById(ViewIds.loading_tv);
        this.loadingIcon = this.findViewById(ViewIds.loading_iv);
        messageView.setText(message);
        Animation animation = AnimationUtils.loadAnimation(context, AnimIds.loading_animation);
        loadingIcon.startAnimation(animation);
        Window window = this.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        // A value of 0.5 darkens the content behind the dialog by half.
        window.getAttributes().dimAmount = 0.5F;
    }
}
