package vms.com.iiieyeevms.model;

/**
 * One row of an employee search: the employee's id, the value shown (name or mobile), the host
 * mobile and department, all kept as strings.
 */
public class SearchEmployeeModel {

    String id;
    String searchValue;
    String hostMobile;
    String dept;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public String getHostMobile() {
        return hostMobile;
    }

    public void setHostMobile(String hostMobile) {
        this.hostMobile = hostMobile;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }
}
