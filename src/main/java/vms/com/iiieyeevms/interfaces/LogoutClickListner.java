package vms.com.iiieyeevms.interfaces;

public interface LogoutClickListner {
    /**
     * Callback order is the visitor mobile first, then the visitor name.
     */
    void logoutClickListener(String visitorMobile,String visitorName);
}
