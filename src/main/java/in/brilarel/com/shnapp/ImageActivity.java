/*
 * Lets the patient pick an image, shows it, and posts it to Constants.UPLOAD_URL. choose_picture
 * opens the gallery chooser, and onActivityResult reads the chosen content into the picture bytes
 * and previews them. upload checks that a picture exists, takes the name and runs UploadImage.
 * UploadImage sends the bytes as base64, with the patient id and this screen's intent extras. On a
 * reply of error false it brings UserPanel forward and closes this screen.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last step of the questionnaires, and the reports' upload: the patient picks a picture from
 * the gallery, sees it, and uploads it (base64) with a name and the answers handed to this screen.
 * The home screen then comes back.
 */
public class ImageActivity extends AppCompatActivity {

    /**
     * Request code that ties onActivityResult to the chooser started by choose_picture.
     */
    private static final int PICK_IMAGE = 1;
    ImageView imageView;
    EditText input_name;
    /**
     * Stays null until a pick is read, and upload refuses to run while it is null.
     */
    byte[] picture;
    String appoint, name;
    boolean error = true;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity);
        appoint = MainActivity.patientid();
        imageView = (ImageView) findViewById(R.id.imageView);
        input_name = (EditText) findViewById(R.id.input_name);
    }

    public void choose_picture(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out or cancelling in the chooser leaves the previous picture as it was.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                InputStream in = getContentResolver().openInputStream(uri);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4 KB blocks until read returns -1, so the whole file ends up in
                // picture, not just the first block.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                picture = bytes.toByteArray();
                // decodeByteArray returns null for bytes it can't decode. That leaves the preview
                // empty while picture still holds the bytes.
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
            } catch (IOException e) {
                Log.e("ImageActivity", "Can't read the picture", e);
                Toast.makeText(this, "Can't read this picture", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void upload(View v) {
        if (picture == null) {
            Toast.makeText(this, "Please choose a picture first", Toast.LENGTH_LONG).show();
        } else {
            // Not trimmed or checked, so an empty name is sent as it is.
            name = input_name.getText().toString();
            new UploadImage().execute();
        }
    }

    private class UploadImage extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ImageActivity.this);
            pDialog.setMessage("Uploading...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Base64.DEFAULT inserts line breaks every 76 characters; the whole text goes as one
            // form value.
            params.add(new BasicNameValuePair("image", Base64.encodeToString(picture, Base64.DEFAULT)));
            params.add(new BasicNameValuePair("image_name", name));
            params.add(new BasicNameValuePair("patient_id", appoint));
            ServiceHandler.addExtras(params, getIntent().getExtras());
            String json = new ServiceHandler().makeServiceCall(Constants.UPLOAD_URL, 2, params);
            if (json != null) {
                try {
                    // Only a JSON reply with "error": false counts. The flag starts true, so no
                    // reply or an unreadable one shows Error.
                    error = new JSONObject(json).getBoolean("error");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("JSON Data", "JSON data error!");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (!error) {
                Toast.makeText(ImageActivity.this, "Picture Uploaded", Toast.LENGTH_LONG).show();
                Intent i = new Intent(ImageActivity.this, UserPanel.class);
                // REORDER_TO_FRONT brings an existing UserPanel forward instead of stacking a new
                // one, and finish then drops this screen.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                finish();
            } else {
                Toast.makeText(ImageActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }
}
