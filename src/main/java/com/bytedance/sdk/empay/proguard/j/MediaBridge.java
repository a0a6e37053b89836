/*
 * Routes two page actions: picking media and uploading it. chooseMedia hands the callback straight
 * to MediaPicker, which answers later on the main thread. uploadMedia works on a TaskExecutor
 * thread: it reads the file, encrypts it if a key applies, posts it with NetworkRequester and
 * answers from that request's callback.
 */
package com.bytedance.sdk.empay.proguard.j;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.empay.proguard.be.b;
import com.bytedance.sdk.empay.proguard.be.d;
import com.bytedance.sdk.empay.proguard.media.MediaPicker;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.NetworkRequester;
import unnamed.RequestCallback;
import unnamed.TaskExecutor;

/**
 * A page's media: picking an image, and uploading a picked one.
 */
public class MediaBridge {
    public static class Actions {
        public static void chooseMedia(d callback, String cameraType, String sourceType, int compressSize, String saveToDcim) {
            MediaPicker.pickImage(callback, cameraType, sourceType, compressSize, saveToDcim);
        }

        /**
         * Posts the file, re-encoded down to compressLimit KB, as the Base64 form field "file" with
         * the params (a JSON object) and the headers (a JSON object). With a key the content is
         * encrypted by the host's crypto first, with the isec key when it asks for it. The answer
         * is the server's JSON, or the error JSON.
         */
        public static void uploadMedia(final d callback, final String filePath, final String header, final String params,
                             final String publicKey, final String isecKey, final int compressLimit, final String url) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(filePath);
                        // Compression rewrites the file at filePath in place, so the file on disk
                        // is replaced when it exceeds the limit; a limit of 0 or below leaves it
                        // untouched.
                        MediaPicker.compress(file, compressLimit);
                        byte[] bytes = new byte[(int) file.length()];
                        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                            in.readFully(bytes);
                        }
                        String content = Base64.encodeToString(bytes, Base64.NO_WRAP);
                        String key = com.bytedance.sdk.empay.proguard.d.c.useIsecKey() ? isecKey : publicKey;
                        Map<String, String> form = toMap(params);
                        // The file field is added after the params, so a "file" key in params is
                        // replaced. An empty key sends the Base64 text unencrypted.
                        form.put("file", TextUtils.isEmpty(key) ? content : com.bytedance.sdk.empay.proguard.d.c.encrypt(content, key, "jsb", ""));
                        NetworkRequester.post(url, form, toMap(header), new RequestCallback() {
                            @Override
                            public void onSuccess(JSONObject json) {
                                callback.a(b.a_3.a(json));
                            }

                            @Override
                            public void onFailure(JSONObject json) {
                                // Failure answers through the same factory as success, code 0 with
                                // the error JSON, so the page reads the JSON to tell the outcomes
                                // apart.
                                callback.a(b.a_3.a(json));
                            }
                        });
                    } catch (Exception e) {
                        // Any exception, such as a missing file, params or header text that is not
                        // JSON, or an encryption error, answers code 1 with empty data.
                        callback.a(b.a_3.a());
                    }
                }
            });
        }

        private static Map<String, String> toMap(String json) throws Exception {
            Map<String, String> map = new HashMap<>();
            // Null or empty text gives an empty map. Nested objects and arrays become their JSON
            // text, and text that is not JSON throws to the caller.
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, object.optString(key));
                }
            }
            return map;
        }
    }
}
