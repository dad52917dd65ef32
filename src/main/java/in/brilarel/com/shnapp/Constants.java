/*
 * Holds the upload and image-listing server endpoints as shared string constants.
 */
package in.brilarel.com.shnapp;

public class Constants {
    public static final String UPLOAD_URL = "https://www.clinic-server.example/doctor/headache_question.php";

    public static final String IMAGES_URL = "http://192.168.94.1/AndroidImageUpload/getImages.php";
}
