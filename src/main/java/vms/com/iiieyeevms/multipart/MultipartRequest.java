/*
 * A Volley POST request whose body is built in memory from one file on each getBody call. The raw
 * NetworkResponse goes to the listener without parsing. Headers passed to the constructor replace
 * Volley's defaults; null keeps them.
 */
package vms.com.iiieyeevms.multipart;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * POSTs one file as multipart/form-data under the field "image" and hands the raw reply on.
 */
public class MultipartRequest extends Request<NetworkResponse> {

    /**
     * Fixed once per process at class load; getBodyContentType and getBody both read this
     * constant, so the header and the body always name the same boundary.
     */
    private static final String BOUNDARY = "vms-" + System.currentTimeMillis();
    private final Map<String, String> mHeaders;
    private final File mFile;
    private final Response.Listener<NetworkResponse> mListener;

    public MultipartRequest(String url, Map<String, String> headers, File file,
                            Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.mHeaders = headers;
        this.mFile = file;
        this.mListener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Null headers fall back to Volley's default header map.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(mFile)) {
            // The part header: field "image", the file's own name, and a content type of
            // image/jpeg whatever the file holds.
            bos.write(("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"image\"; filename=\"" + mFile.getName() + "\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            byte[] buffer = new byte[8192];
            int read;
            // Copies the file in 8 KB chunks; the whole body, file included, is held in memory
            // before sending.
            while ((read = in.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
            // The boundary with a trailing "--" marks the end of the multipart body.
            bos.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a file read failure is wrapped in one
            // and the request fails rather than sending a partial body.
            throw new AuthFailureError("Cannot read " + mFile, e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The response is passed through unchanged, with a cache entry built from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }
}
