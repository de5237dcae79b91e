/*
 * Qt-hosted activity that saves the application context in a static field for the static helper
 * classes and keeps the screen on while its window is shown.
 */
package de.brivotec.brivotec2;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import org.qtproject.qt.android.bindings.QtActivity;

/**
 * Extension of QtActivity to perform additional customizations
 *
 * @see org.qtproject.qt.android.bindings.QtActivity
 */
public class Brivotec2Activity extends QtActivity
{

    // Make application context accessible for static usage
    private static Context s_context;
    public static Context appContext() {
        return s_context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the context exists during Qt startup; appContext() returns
        // null until this runs.
        s_context = getApplicationContext();
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
