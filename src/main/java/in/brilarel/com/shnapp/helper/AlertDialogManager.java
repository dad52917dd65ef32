package in.brilarel.com.shnapp.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Shows a simple dialog with a title, a message and an OK button.
 */
public class AlertDialogManager {

    /**
     * The status the callers pass (false for a failure) changes nothing in the plain dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The listener does nothing because the dialog's button closes the dialog by itself.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // show() builds and displays the dialog in one step, so the context must be able to show
        // windows.
        builder.show();
    }
}
