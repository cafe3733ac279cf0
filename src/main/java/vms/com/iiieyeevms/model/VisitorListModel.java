/*
 * Carries one visitor entry as plain strings, filled through setters and read back through getters
 * with no checks or conversions. It implements Serializable, so a whole entry can be placed in an
 * Intent or Bundle as one extra. Fields that are never set stay null.
 */
package vms.com.iiieyeevms.model;

import java.io.Serializable;

public class VisitorListModel implements Serializable {

    /**
     * Fields are package-private, so classes in this package can read or write them without going
     * through the accessors.
     */
    String SrNo;
    String id;
    String visitor_name;
    String visitor_mobile;
    String visit_purpose;
    String address;
    /**
     * Counts such as total_visitor and visitorCount are held as text, so a caller that needs a
     * number must parse it and handle null or non-numeric values.
     */
    String total_visitor;
    String meeting_person_name;
    String meeting_person_mobile;
    /**
     * image holds a bare string, and nothing here turns it into a path or URL.
     */
    String image;
    String visitor_card_no;
    String employee_mobile;
    /**
     * out_time and outTime are two independent fields, each with its own accessor pair. Setting
     * one leaves the other unchanged, so callers must read the one that was filled.
     */
    String out_time;
    String visitType;
    String visitDate;
    String visitorCount;
    String outTime;


    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(String visitorCount) {
        this.visitorCount = visitorCount;
    }

    public String getSrNo() {
        return SrNo;
    }

    public void setSrNo(String srNo) {
        // The parameter differs from the field only in case, so the assignment needs no this
        // qualifier.
        SrNo = srNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisitor_name() {
        return visitor_name;
    }

    public void setVisitor_name(String visitor_name) {
        this.visitor_name = visitor_name;
    }

    public String getVisitor_mobile() {
        return visitor_mobile;
    }

    public void setVisitor_mobile(String visitor_mobile) {
        this.visitor_mobile = visitor_mobile;
    }

    public String getVisit_purpose() {
        return visit_purpose;
    }

    public void setVisit_purpose(String visit_purpose) {
        this.visit_purpose = visit_purpose;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTotal_visitor() {
        return total_visitor;
    }

    public void setTotal_visitor(String total_visitor) {
        this.total_visitor = total_visitor;
    }

    public String getMeeting_person_name() {
        return meeting_person_name;
    }

    public void setMeeting_person_name(String meeting_person_name) {
        this.meeting_person_name = meeting_person_name;
    }

    public String getMeeting_person_mobile() {
        return meeting_person_mobile;
    }

    public void setMeeting_person_mobile(String meeting_person_mobile) {
        this.meeting_person_mobile = meeting_person_mobile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVisitor_card_no() {
        return visitor_card_no;
    }

    public void setVisitor_card_no(String visitor_card_no) {
        this.visitor_card_no = visitor_card_no;
    }

    public String getEmployee_mobile() {
        return employee_mobile;
    }

    public void setEmployee_mobile(String employee_mobile) {
        this.employee_mobile = employee_mobile;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }
}
