/*
 * Persists app-wide string values in a single private SharedPreferences file, one key per value:
 * office id, code and password, the master OTP, a name, an image, the vmsType value, a banner
 * image and the fields of one visitor. Every getter opens the file named by PREFS_NAME and returns
 * the stored string, or an empty string when the key was never saved or has been cleared. Every
 * saver writes one key and calls commit(), which writes synchronously before returning, so a value
 * saved on one screen can be read on the next. clearPrefernces wipes every key in the file at
 * once.
 */
package vms.com.iiieyeevms.comman;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefrencesHelper {

	/**
	 * Name of the one preferences file that every accessor opens; values saved under one file name
	 * are not read back under another.
	 */
	private static final String PREFS_NAME = "OurSavedAddress";

    /**
     * The key strings below are the names written into that file; renaming one leaves any value
     * already stored under the old name unread.
     */
    private static final String bannerImage = "BANNERIMAGE";

	private static final String officeCode = "OFFICE_CODE";
	private static final String officePassword = "OFFICE_PASSWORD";

	private static final String officeID = "OFFICE_ID";
	private static final String masterOTP = "masterOTP";
	private static final String vmsType = "VMSTYPE";
	private static final String name = "NAME";
	private static final String img = "IMG";

	/**
	 * Keys for the fields of one visitor, each saved and read on its own.
	 */
	private static final String visitorId = "VISITORID";
	private static final String visitorName = "VISITORNAME";
	private static final String visitorAddress = "VISITORADDRESS";
	private static final String visitorMobile = "VISITORMOBILE";
	private static final String visitorMeetingPersonName = "VISITORMEETINGPERSONNAME";
	private static final String visitorMettingPersonMobile = "VISITORMEETINGPERSONMOBILE";
	private static final String visitorPurpose = "PURPOSE";
	private static final String visitorDetailID = "VISITORDETAILID";



    /**
     * Returns the saved office id, or "" if none was saved or the file was cleared.
     */
    public static String getOFFICEID(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        String value = settings.getString(officeID,
                "");
        return value;
    }
	/**
	 * Passing null for mId removes the key, so the getter then returns "" again; the boolean
	 * result of commit() is not checked.
	 */
	public static void saveOFFICEID(Context context, String mId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(officeID, mId);
		editor.commit();
	}

	/**
	 * Returns the master OTP as stored, or "" when it is absent, so a caller cannot tell an
	 * unsaved value from a saved empty string.
	 */
	public static String getMASTEROTP(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(masterOTP,
				"");
		return value;
	}
	/**
	 * Overwrites any earlier master OTP; only the latest value is kept.
	 */
	public static void saveMASTEROTP(Context context, String mOTP) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(masterOTP, mOTP);
		editor.commit();
	}

	/**
	 * Returns the office code saved by saveOFFICECODE, or "" if it is absent.
	 */
	public static String getOFFICECODE(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(officeCode,
				"");
		return value;
	}
	/**
	 * Here the parameter mId holds the office code; the same parameter name is reused by most of
	 * the savers below.
	 */
	public static void saveOFFICECODE(Context context, String mId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(officeCode, mId);
		editor.commit();
	}


	/**
	 * Returns the office password exactly as stored, or "" if it is missing.
	 */
	public static String getOFFICEPASSWORD(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(officePassword,
				"");
		return value;
	}
	/**
	 * Written to the same file as every other key, so clearPrefernces removes it as well.
	 */
	public static void saveOFFICEPASSWORD(Context context, String mId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(officePassword, mId);
		editor.commit();
	}


	/**
	 * Returns the name saved by saveName, or "" until one is saved.
	 */
	public static String getName(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(name,
				"");
		return value;
	}
	public static void saveName(Context context, String mId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(name, mId);
		editor.commit();
	}
	/**
	 * Returns the image value saved by saveIMG as the same string, or "" if it is absent.
	 */
	public static String getIMG(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(img,
				"");
		return value;
	}
	public static void saveIMG(Context context, String mId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(img, mId);
		editor.commit();
	}

	/**
	 * Returns the value kept under the vmsType key, or "" when nothing was saved.
	 */
	public static String getVMSTYPE(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(vmsType,
				"");
		return value;
	}
	public static void saveVMSTYPE(Context context, String mId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(vmsType, mId);
		editor.commit();
	}

	/**
	 * The visitor id is read independently of the other visitor keys, so it may come from a
	 * different save than the name or mobile.
	 */
	public static String getVISITORID(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(visitorId,
				"");
		return value;
	}
	/**
	 * Each visitor field has its own saver and commit, so saving a whole visitor takes one call
	 * and one synchronous write per field.
	 */
	public static void saveVISITORID(Context context, String mId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(visitorId, mId);
		editor.commit();
	}

	public static String getVISITORADDRESS(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(visitorAddress,
				"");
		return value;
	}
	public static void saveVISITORADDRESS(Context context, String mId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(visitorAddress, mId);
		editor.commit();
	}

	/**
	 * Returns the visitor name, or "" if it was never saved.
	 */
	public static String getVISITORNAME(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(visitorName,
				"");
		return value;
	}
	public static void saveVISITORNAME(Context context, String mId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(visitorName, mId);
		editor.commit();
	}

	/**
	 * Returns the visitor mobile, or "" if it was never saved.
	 */
	public static String getVISITORMOBILE(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(visitorMobile,
				"");
		return value;
	}
	public static void saveVISITORMOBILE(Context context, String mId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(visitorMobile, mId);
		editor.commit();
	}

	/**
	 * Returns the meeting person's name, or "" if it was never saved.
	 */
	public static String getVISITORMEETINGPERSONNAME(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(visitorMeetingPersonName,
				"");
		return value;
	}
	public static void saveVISITORMEETINGPERSONNAME(Context context, String mId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(visitorMeetingPersonName, mId);
		editor.commit();
	}

	/**
	 * Reads the key held in visitorMettingPersonMobile; this getter and its saver must keep using
	 * that same constant.
	 */
	public static String getVISITORMEETINGPERSONMOBILE(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(visitorMettingPersonMobile,
				"");
		return value;
	}
	public static void saveVISITORMEETINGPERSONMOBILE(Context context, String mId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(visitorMettingPersonMobile, mId);
		editor.commit();
	}

	/**
	 * The purpose key is "PURPOSE" rather than a VISITOR-prefixed name; the getter and saver both
	 * go through visitorPurpose.
	 */
	public static String getPURPOSE(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(visitorPurpose,
				"");
		return value;
	}
	public static void savePURPOSE(Context context, String mId) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(visitorPurpose, mId);
		editor.commit();
	}


	/**
	 * Returns the banner image string, or "" if none was saved.
	 */
	public static String getBannerImage(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(bannerImage,
				"");
		return value;
	}
	/**
	 * As with the other savers, saving the same value again just rewrites the key.
	 */
	public static void saveBannerImage(Context context, String bannerimage) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(bannerImage, bannerimage);
		editor.commit();
	}

	/**
	 * clear() takes effect with the same commit, so afterwards every key above, office values
	 * included, reads back as "".
	 */
	public static void clearPrefernces(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear().commit();
	}
}
