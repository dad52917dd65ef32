package in.brilarel.com.shnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * First page of a new case. Every answer in the layout carries, as its tag, the key under which
 * NewCaseThree reads it: the label of a checked box (or "" when unchecked), the label of the chosen
 * radio button (or "" when none is chosen), or the typed text.
 */
public class NewCase extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_case);
    }

    public void next(View v) {
        Bundle bundle = new Bundle();
        ViewGroup answers = (ViewGroup) findViewById(R.id.answers);
        // Only direct children of the answers group are read. Children that are not a box, a radio
        // group or a text field are skipped.
        for (int i = 0; i < answers.getChildCount(); i++) {
            View answer = answers.getChildAt(i);
            String key = (String) answer.getTag();
            if (answer instanceof CheckBox) {
                CheckBox box = (CheckBox) answer;
                bundle.putString(key, box.isChecked() ? box.getText().toString() : "");
            } else if (answer instanceof RadioGroup) {
                // With no choice the checked id is -1, which no view has, so the lookup gives null
                // and the answer is stored as "".
                RadioButton chosen = (RadioButton) findViewById(((RadioGroup) answer).getCheckedRadioButtonId());
                bundle.putString(key, chosen == null ? "" : chosen.getText().toString());
            } else if (answer instanceof EditText) {
                bundle.putString(key, ((EditText) answer).getText().toString());
            }
        }
        Intent i = new Intent(this, NewCaseThree.class);
        i.putExtras(bundle);
        startActivity(i);
    }
}
