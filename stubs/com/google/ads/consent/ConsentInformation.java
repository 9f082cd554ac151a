// Stand-in for Google's consent SDK: there is no consent server here, so the update task answers
// that the consent status is unknown.
package com.google.ads.consent;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import consent.ConsentStatusManager;
import consent.ConsentUpdateListener;

public class ConsentInformation {
    private final Context context;

    public ConsentInformation(Context context) {
        this.context = context;
    }

    /** The id of this device for test ads: the MD5 of its Android id, in upper-case hex. */
    public String getHashedDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether this is a test device: an emulator. */
    public boolean isTestDevice() {
        return Build.FINGERPRINT.startsWith("generic");
    }

    public static class ConsentInfoUpdateTask {
        private final ConsentUpdateListener listener;

        public ConsentInfoUpdateTask(String url, ConsentInformation consentInformation,
                                     List<String> publisherIds, ConsentUpdateListener listener) {
            this.listener = listener;
        }

        public void execute(Void... params) {
            listener.onConsentInfoUpdated(ConsentStatusManager.ConsentStatus.UNKNOWN);
        }
    }
}
