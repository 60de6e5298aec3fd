/*
 * Clears the SDK's shared loading-dialog reference when any dialog it is attached to closes,
 * through one shared instance.
 */
package app.feedback.key;

import android.content.DialogInterface;

import app.resources.strings.SdkCore;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public static final DialogDismissListener instance = new DialogDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        SdkCore.loadingDialog = null;
    }
}
