package vms.com.iiieyeevms.interfaces;

public interface LogoutClickListner {
    /**
     * Callback order is visitor name first, then the card number.
     */
    void logoutClickListener(String visitorName,String visitor_Card_no);
}
