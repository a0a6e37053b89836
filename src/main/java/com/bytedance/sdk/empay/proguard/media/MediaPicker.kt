/*
 * Runs the picker through a headless fragment added to the host activity. The fragment starts the
 * system intent and hands its result to the closure built in pickImage. That closure saves or
 * checks the image on a new thread, compresses it and posts the answer to the UI thread. Files are
 * named by the current time in milliseconds, inside the cache folder cj_pay_media.
 */
package com.bytedance.sdk.empay.proguard.media

import android.app.Activity
import android.app.Fragment
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.bytedance.sdk.empay.proguard.be.b
import com.bytedance.sdk.empay.proguard.callback.ResultCallback
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Picks an image for a page: sourceType "camera" takes a photo with the back or front camera
 * (cameraType), any other source picks one from the gallery. The image lands in the cache as a
 * file, is re-encoded as JPEG down to compressSize KB when it is larger and compressSize > 0, is
 * added to the gallery when saveToDcim is "1", and is answered on the main thread as {file_path}.
 * A cancel or a failure answers code 1.
 */
object MediaPicker {

    @JvmStatic
    fun pickImage(listener: ResultCallback, cameraType: String, sourceType: String, compressSize: Int, saveToDcim: String) {
        // With no host activity, the answer is an immediate code 1 failure, before any file
        // exists.
        val activity = listener.hostActivity ?: return listener.onResult(b.a_3.a())
        val dir = File(activity.cacheDir, "cj_pay_media").apply { mkdirs() }
        val file = File(dir, "${System.currentTimeMillis()}.jpg")
        val camera = sourceType == "camera"
        val intent = if (camera) {
            // The camera writes straight into the target file through a FileProvider uri, which is
            // why write permission is granted; "front" selects the front camera, and anything else
            // the back camera.
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.packageName + ".ttcjpay.fileprovider", file))
                .putExtra("android.intent.extras.CAMERA_FACING", if (cameraType == "front") Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            Intent(Intent.ACTION_PICK).setType("image/*")
        }
        val fragment = PickFragment()
        fragment.intent = intent
        fragment.onPicked = { data ->
            Thread {
                val uri = data?.data
                // A camera result counts as saved without a uri because the photo is already in
                // the file; for this, onActivityResult turns a null OK result into an empty
                // Intent. The length check then rejects a camera that wrote nothing.
                val saved = data != null && (camera || (uri != null && copy(activity, uri, file)))
                val result = if (saved && file.length() > 0) {
                    compress(file, compressSize)
                    if (saveToDcim == "1") {
                        MediaStore.Images.Media.insertImage(activity.contentResolver, file.path, file.name, null)
                    }
                    b.a_3.a(JSONObject().put("file_path", file.absolutePath))
                } else {
                    b.a_3.a()
                }
                activity.runOnUiThread { listener.onResult(result) }
            }.start()
        }
        activity.fragmentManager.beginTransaction().add(fragment, "cj_pay_media").commitAllowingStateLoss()
    }

    private fun copy(activity: Activity, uri: android.net.Uri, file: File): Boolean {
        val input = activity.contentResolver.openInputStream(uri) ?: return false
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return true
    }

    /**
     * Re-encodes the image as JPEG at falling quality until it fits in limitKb.
     */
    @JvmStatic
    fun compress(file: File, limitKb: Int) {
        val limit = limitKb * 1024L
        // Example: with limitKb 200 the limit is 204800 bytes. A 150 KB file is left as it is, and
        // so is any file when the limit is 0 or less, or when the file cannot be decoded.
        if (limitKb <= 0 || file.length() <= limit) return
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return
        var quality = 90
        var bytes: ByteArray
        do {
            bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()
            quality -= 10
        } while (bytes.size > limit && quality > 0)
        file.writeBytes(bytes)
    }

    /**
     * Starts the picker and hands its result on: the result intent, or null when cancelled.
     */
    class PickFragment : Fragment() {
        var intent: Intent? = null
        var onPicked: ((Intent?) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            try {
                startActivityForResult(intent, 1)
            } catch (e: ActivityNotFoundException) {
                // With no app to handle the intent, the flow ends as a cancel.
                done(null)
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            done(if (resultCode == Activity.RESULT_OK) data ?: Intent() else null)
        }

        private fun done(data: Intent?) {
            // The fragment removes itself before handing on the result, so each pick leaves no
            // fragment behind.
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            onPicked?.invoke(data)
        }
    }
}
