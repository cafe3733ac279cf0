/*
 * Builds every web-service address the app calls from one server root, so changing the root moves
 * all of them together. Activities read these constants and append query strings; for example,
 * VALIDATEINFO gets ?mobile=...&office_id=... added to it. Image file names are appended to
 * UniqueImagePath.
 */
package vms.com.iiieyeevms.constants;

public class Url_Details {


    /**
     * The server root. The system property "vms.server" (with its trailing slash) points BASE_URL
     * and UniqueImagePath at another server, such as the stub in stubs/.
     */
    private static final String SERVER = System.getProperty("vms.server", "https://visitordesk.example/app/");
    /**
     * Static finals are computed once, when the class loads, so the vms.server property must be
     * set before any of these constants is first read.
     */
    public static final String BASE_URL = SERVER + "web-api/";
    public static final String SEARCHEMPLOYEE = BASE_URL + "searchEmployee";
    public static final String ADDVISITORINFO = BASE_URL + "addVisitorDetails";
    public static final String REGITERVMS = BASE_URL + "registerVMS";
    public static final String ADDLASTVISITINFO = BASE_URL + "addOldVisitorInfo";
    public static final String LASTVISITINFO = BASE_URL + "lastVisitInfo";
    public static final String VISITORDETAIL = BASE_URL + "visitorDetails";
    public static final String LOGOUT = BASE_URL + "logoutVisitor";
    public static final String DAILYCHECKOUT = BASE_URL + "dailyCheckoutCount";
    public static final String VISOTORLIST = BASE_URL + "dailyVisitorList";
    public static final String VALIDATEOFFICECODE = BASE_URL + "validateSecurity";
    public static final String GENRATEPASS = BASE_URL + "visitor_notification.php";
    public static final String SEARCHIDCARD = BASE_URL + "searchIDCard";
    public static final String SEARCHVISITOR = BASE_URL + "searchVisitor";
    public static final String VALIDATEINFO = BASE_URL + "validateVisitorInfo.php";
    public static final String PURPOSE = BASE_URL + "visitPurpose";
    public static final String UploadImage = BASE_URL + "uploadImage.php";
    /**
     * This path sits directly below the server root, beside web-api/ rather than under it.
     */
    public static final String UniqueImagePath = SERVER + "inf/uploads/";


}
