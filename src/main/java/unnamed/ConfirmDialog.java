package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A yes/no message dialog. Both buttons call their listener with Dialog.BUTTON_POSITIVE or
 * Dialog.BUTTON_NEGATIVE.
 */
public class ConfirmDialog {
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
