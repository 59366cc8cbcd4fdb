/*
 * Stand-in for Google Play services' GoogleCloudMessaging, which no package registry serves.
 * Only the members the app calls. The registration id is made here, from the app's package and
 * the sender ids, instead of by Google's servers.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public Context context;

    public GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * This never fails and gives the same id for the same package and senders, unlike GCM, which
     * asks Google's servers and may throw IOException.
     */
    public String register(String... senderIds) throws IOException {
        String source = context.getPackageName() + ":" + TextUtils.join(",", senderIds);
        return UUID.nameUUIDFromBytes(source.getBytes("UTF-8")).toString();
    }

    // The type the sender put in the message's "message_type" extra; a plain message has none
    // and is "gcm".
    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : "gcm";
    }
}
