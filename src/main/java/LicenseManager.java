import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The licence record store and the trial it keeps. The first open of the store finds no record,
 * so that run is the first and its time starts the trial; later opens read that time back. No
 * serial scheme exists, so register accepts no code and the install stays unregistered.
 */
public final class LicenseManager {
    /**
     * Length of the trial from the first run, in milliseconds: 30 days.
     */
    public static final long TRIAL_PERIOD = 30L * 24 * 60 * 60 * 1000;

    private String storeName;
    private RecordStore store;
    boolean registered;
    boolean firstRun;
    String ownerName = "";
    String statusMessage = "";
    long trialStart;

    public LicenseManager(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Opens the store, creating it when missing. An empty store marks the first run and records
     * now as the trial start; otherwise the recorded start is read back.
     */
    public void openStore() {
        try {
            store = RecordStore.openRecordStore(storeName, true);
            if (store.getNumRecords() == 0) {
                firstRun = true;
                trialStart = System.currentTimeMillis();
                byte[] data = Long.toString(trialStart).getBytes();
                store.addRecord(data, 0, data.length);
            } else {
                firstRun = false;
                trialStart = Long.parseLong(new String(store.getRecord(1)));
            }
        } catch (RecordStoreException e) {
            System.out.println(e);
        }
    }

    public void closeStore() {
        try {
            if (store != null) {
                store.closeRecordStore();
                store = null;
            }
        } catch (RecordStoreException e) {
            System.out.println(e);
        }
    }

    public boolean isTrialExpired() {
        return System.currentTimeMillis() > trialStart + TRIAL_PERIOD;
    }

    /**
     * No serial is valid: the code holds no scheme to check one against.
     */
    public boolean register(String serial) {
        registered = false;
        return registered;
    }
}
