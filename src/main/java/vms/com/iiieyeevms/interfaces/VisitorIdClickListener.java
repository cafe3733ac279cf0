package vms.com.iiieyeevms.interfaces;

public interface VisitorIdClickListener {
    /**
     * Callback order is card number first, then the entry-check value.
     */
    void visitorIdClickListener(String visitorCardNo,String checkvisitorentry);
}
