package lorsania.playmatka.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened from the screens' bottom bar; its content is not part of this code.
 */
public class ProfileActivity extends AppCompatActivity {
}
