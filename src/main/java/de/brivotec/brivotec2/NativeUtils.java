/*
 * Static helpers that reach the system through the context saved by Brivotec2Activity, so its
 * onCreate must have run first. Two of them step the music stream volume up or down and show the
 * system volume UI, and one hands an APK file to the system installer.
 */
package de.brivotec.brivotec2;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class NativeUtils
{

       public static void handleVolumeUp()
       {
           am().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
       }

       public static void handleVolumeDown()
       {
           am().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
       }

       public static boolean installApk(String apkPath)
       {
           Context context = Brivotec2Activity.appContext();
           // This must equal the authority of a FileProvider registered for the package, otherwise
           // getUriForFile throws.
           String authority = context.getPackageName() + ".qtprovider";

           // Returns false and launches nothing when the file cannot be parsed as a package
           // archive.
           if (context.getPackageManager().getPackageArchiveInfo(apkPath, 0) == null) {
                return false;
           }

           Uri uri = FileProvider.getUriForFile(context, authority, new File(apkPath));

           Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
           intent.setDataAndType(uri, "application/vnd.android.package-archive");
           // NEW_TASK is required when starting from an application context, and the read grant
           // lets the installer open the content URI.
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
           context.startActivity(intent);

           return true;
       }

       private static AudioManager am()
       {
           Context context = Brivotec2Activity.appContext();
           return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
       }
}
