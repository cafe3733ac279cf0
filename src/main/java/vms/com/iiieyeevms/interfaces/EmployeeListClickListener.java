package vms.com.iiieyeevms.interfaces;

public interface EmployeeListClickListener {
    /**
     * Callback order is the employee id first, then the name, both as plain strings.
     */
    void employeeListClickListner(String employeeId,String employeeName);
}
