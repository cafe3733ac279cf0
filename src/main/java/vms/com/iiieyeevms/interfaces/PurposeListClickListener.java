package vms.com.iiieyeevms.interfaces;

public interface PurposeListClickListener {
    /**
     * Callback order is the id first, then the purpose text.
     */
    void purposeListClickListener(String id, String purpose);
}
