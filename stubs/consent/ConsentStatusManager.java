// Stand-in for the consent helper around Google's consent SDK: it holds the settings the app gives
// it and the consent status that its listener was told.
package consent;

import android.content.Context;

import com.google.ads.consent.ConsentInformation;

public class ConsentStatusManager {
    public static ConsentStatusManager instance;
    public String privacyPolicyUrl;
    public String[] publisherIds;
    public ConsentInformation consentInformation;
    ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    public enum ConsentStatus {
        UNKNOWN, NON_PERSONALIZED, PERSONALIZED
    }

    public static ConsentStatusManager withContext(Context context) {
        if (instance == null) {
            instance = new ConsentStatusManager();
        }
        instance.consentInformation = new ConsentInformation(context);
        return instance;
    }

    public static ConsentStatus getConsentStatus() {
        return instance == null ? ConsentStatus.UNKNOWN : instance.consentStatus;
    }
}
