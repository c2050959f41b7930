/*
 * Forwards straight to the library screen: onCreate starts LibraryActivity in a new task and then
 * calls finish, so this activity does not stay on the back stack.
 */
package com.rensazo.recolor;

import android.content.Intent;
import android.os.Bundle;

import com.rensazo.recolor.library.LibraryActivity;
import com.rensazo.recolor.util.RecolorActivity;

public class AppLauncherActivity extends RecolorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(getApplicationContext(), LibraryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
