/*
 * Holds one visit purpose as a string id and its text, set and read through plain accessors.
 */
package vms.com.iiieyeevms.model;

public class VisitPurposeModel {

    String id;
    String visitPurpose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisitPurpose() {
        return visitPurpose;
    }

    public void setVisitPurpose(String visitPurpose) {
        this.visitPurpose = visitPurpose;
    }
}
