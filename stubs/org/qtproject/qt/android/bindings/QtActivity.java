// Stand-in for Qt for Android's activity, the host that loads the app's native side; not rebuilt.
package org.qtproject.qt.android.bindings;

public class QtActivity extends android.app.Activity {}
