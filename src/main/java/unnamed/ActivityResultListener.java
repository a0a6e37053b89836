/*
 * Callback receiving an activity result's request code, result code and possibly null Intent.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.Nullable;

@FunctionalInterface
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data);
}
