package vms.com.iiieyeevms.interfaces;

public interface VisitorIdClickListenerLastVisit {
    /**
     * Callback order is card number first, then the visitor name.
     */
    void visitorIdClickLastVisitListener(String visitorCardNo,String visitorName);
}
