package vms.com.iiieyeevms.interfaces;

public interface PurposeListClickListener {
    /**
     * Callback order is purpose text first, then its id.
     */
    void purposeListClickListener(String purpose, String id);
}
