package vms.com.iiieyeevms.interfaces;

public interface VisitorIdClickListenerLastVisit {
    /**
     * Callback order is the entry id first, then the card number.
     */
    void visitorIdClickLastVisitListener(String id,String visitorCardNo);
}
