// Stand-in for the B4A OkHttp library wrapper, written from the app's calls; hands the work to OkHttp 3 (okhttp3.*).
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import okhttp3.*;

/** Raises prefix_responsesuccess(OkHttpResponse, taskId) or prefix_responseerror(OkHttpResponse, reason, statusCode, taskId) on the main thread. */
public class OkHttpClientWrapper extends AbsObjectWrapper<OkHttpClient> {
    private static OkHttpClient shared;
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        synchronized (OkHttpClientWrapper.class) {
            if (shared == null) shared = new OkHttpClient();
        }
        setObject(shared);
    }

    public void Execute(BA ba, OkHttpRequest request, int taskId) {
        run(ba, request.build(), request.timeout, taskId);
    }

    public void ExecuteCredentials(BA ba, OkHttpRequest request, int taskId, String user, String password) {
        // Sends the user name and password as a Basic Authorization header on the first request.
        // The B4A library instead answers the server's authentication challenge and also supports
        // digest authentication.
        Request r = request.build().newBuilder().header("Authorization", Credentials.basic(user, password)).build();
        run(ba, r, request.timeout, taskId);
    }

    private void run(BA ba, Request request, int timeoutMs, int taskId) {
        OkHttpClient client = getObject().newBuilder().connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS).writeTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                ba.setLastException(e);
                error(ba, new OkHttpResponse(), e.toString(), -1, taskId);
            }
            @Override public void onResponse(Call call, Response response) {
                OkHttpResponse res = new OkHttpResponse();
                res.setObject(response);
                if (response.code() < 300) {
                    ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, 0, eventName + "_responsesuccess", false, new Object[]{res, taskId});
                    return;
                }
                try (ResponseBody body = response.body()) {
                    res.errorResponse = body == null ? "" : body.string();
                } catch (IOException e) {
                    ba.setLastException(e);
                }
                error(ba, res, res.errorResponse.isEmpty() ? response.message() : res.errorResponse, response.code(), taskId);
            }
        });
    }

    private void error(BA ba, OkHttpResponse res, String reason, int status, int taskId) {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_responseerror", false, new Object[]{res, reason, status, taskId});
    }

    public static class OkHttpRequest extends AbsObjectWrapper<Request.Builder> {
        private String method;
        private byte[] body;
        private String contentType;
        int timeout = 30000;

        private void init(String url, String method, byte[] body) {
            setObject(new Request.Builder().url(url));
            this.method = method;
            this.body = body;
            contentType = body == null ? null : "application/octet-stream";
        }
        public void InitializeGet(String url) { init(url, "GET", null); }
        public void InitializePost2(String url, byte[] data) { init(url, "POST", data); }
        public void SetHeader(String name, String value) { getObject().header(name, value); }
        public void setTimeout(int ms) { timeout = ms; }

        Request build() {
            RequestBody rb = body == null ? null : RequestBody.create(contentType == null ? null : MediaType.parse(contentType), body);
            return getObject().method(method, rb).build();
        }
    }

    public static class OkHttpResponse extends AbsObjectWrapper<Response> {
        private String errorResponse = "";

        /** The error body text of a failed request ("" when none). */
        public String getErrorResponse() { return errorResponse; }

        /** Copies the body to out on a background thread, then raises eventName_streamfinish(success, taskId) on the main thread. */
        public void GetAsynchronously(BA ba, String eventName, OutputStream out, boolean closeOut, int taskId) {
            Response response = getObject();
            String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
            Thread t = new Thread(() -> {
                boolean success = false;
                try (ResponseBody body = response.body(); InputStream in = body.byteStream()) {
                    in.transferTo(out);
                    out.flush();
                    success = true;
                } catch (Exception e) {
                    ba.setLastException(e);
                } finally {
                    if (closeOut) try { out.close(); } catch (IOException e) { /* already reported or harmless */ }
                }
                ba.raiseEventFromDifferentThread(OkHttpResponse.this, null, 0, event, false, new Object[]{success, taskId});
            }, "OkHttpResponse-" + taskId);
            t.setDaemon(true);
            t.start();
        }

        public void Release() { if (getObject() != null) getObject().close(); }
    }
}
