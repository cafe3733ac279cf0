package vms.com.iiieyeevms.interfaces;

public interface VisitorIdClickListener {
    /**
     * Callback order is the entry id first, then the card number.
     */
    void visitorIdClickListener(String id,String visitorCardNo);
}
