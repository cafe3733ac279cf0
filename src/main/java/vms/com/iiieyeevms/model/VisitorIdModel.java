package vms.com.iiieyeevms.model;

/**
 * One visitor card entry. The name is the card number shown in the card search popups.
 */
public class VisitorIdModel {

    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
