// Stand-in for the consent helper's listener: it records the status the consent service answers.
package consent;

public class ConsentUpdateListener {
    private final ConsentStatusManager manager;

    public ConsentUpdateListener(ConsentStatusManager manager) {
        this.manager = manager;
    }

    public void onConsentInfoUpdated(ConsentStatusManager.ConsentStatus status) {
        manager.consentStatus = status;
    }
}
