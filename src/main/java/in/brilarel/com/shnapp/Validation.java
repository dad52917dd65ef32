package in.brilarel.com.shnapp;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Field checks that mark an invalid field with an error instead of changing its text.
 */
public class Validation {

    public static boolean isEmailAddress(EditText editText, boolean required) {
        String text = editText.getText().toString().trim();
        // Clears an earlier error first, so a corrected field loses its mark.
        editText.setError(null);
        if (text.length() == 0) {
            if (required) {
                editText.setError("Required");
            }
            // An empty optional field passes. Text of only spaces counts as empty, since it is
            // trimmed.
            return !required;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            editText.setError("Invalid email");
            return false;
        }
        return true;
    }
}
