package vms.com.iiieyeevms.interfaces;

public interface EmployeeListClickListener {
    /**
     * Callback order is name first, then mobile number, both as plain strings.
     */
    void employeeListClickListner(String employeeName,String employeeMobileNumber);
}
