/*
 * Sends HTTP requests built with RequestBuilder, either on the caller's thread or through a shared
 * pool of eight worker threads that drain a concurrent queue. One lazily created instance owns the
 * queue, the lock the workers wait on and the thread list. execute opens the connection and writes
 * a JSON or multipart body. It then parses the reply as a JSON object or array and reports it to
 * an optional listener; synchronous calls also get it back wrapped as {"code", "resp"}. The static
 * multipart helpers and the builder's content type use the same fixed boundary text, so the parts,
 * the footer and the header agree.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * Pending async requests; send offers them and the worker threads poll them without holding
     * queueLock.
     */
    private ConcurrentLinkedQueue<Request> requestQueue = new ConcurrentLinkedQueue();
    /**
     * Monitor the workers wait on while the queue is empty; send notifies it after each offer.
     */
    private final Object queueLock = new Object();
    private final List<Thread> workers = new ArrayList<>();
    /**
     * Worker loop flag; each worker sets it true on start, and startWorkers clears it and notifies
     * one waiter before replacing the pool.
     */
    private boolean running;

    /**
     * Every instance starts its own eight workers, which is why send creates only one instance and
     * reuses it.
     */
    public ApiClient() {
        startWorkers();
    }

    // Created lazily on the first request.
    private static ApiClient instance;

    /**
     * The "\\A" delimiter matches only at the start of input, so the whole stream comes back as
     * one token; an empty stream yields "". The stream is left open for the caller to close.
     */
    public static String readStream(InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /**
     * Writes the multipart parts of a body; execute appends the closing boundary after write
     * returns. The method declares no IOException, so implementations that call writeImagePart
     * must catch it themselves.
     */
    public interface BodyWriter {
        public void write(OutputStream out);
    }

    /**
     * Called on the thread that runs execute: the caller's thread for synchronous requests, a
     * worker thread for async ones.
     */
    public interface ResponseListener {
        /**
         * Only for a connect or read timeout; no onResponse call follows it.
         */
        public void onTimeout();

        /**
         * result is a JSONObject or JSONArray for 200 and 201 (null if the body parses as
         * neither), a JSONObject for other statuses, or a plain String when responseCode is -1
         * after a network failure.
         */
        public void onResponse(int responseCode, Object result);
    }

    public static class RequestBuilder {

        /**
         * All setters mutate this one Request, which post hands to send as it is.
         */
        private Request request = new Request();

        public RequestBuilder setCredentials(String username, String authorization) {
            request.username = username;
            request.authorization = authorization;
            return this;
        }

        public RequestBuilder setAsync(boolean async) {
            request.async = async;
            return this;
        }

        public RequestBuilder setMultipartBody(BodyWriter writer) {
            // The boundary must match the one writeImagePart and writeMultipartFooter write; the
            // two literals concatenate to the same text as theirs.
            request.contentType = "multipart/form-data; boundary=***MULTIPART***" + "BOUNDARY***";
            request.bodyWriter = writer;
            return this;
        }

        /**
         * If encoding fails, bodyBytes and contentType stay unset and the request goes without
         * this body. execute prefers bodyBytes over a multipart writer, while contentType is
         * whichever body setter ran last.
         */
        public RequestBuilder setJsonBody(final JSONObject body) {
            try {
                request.bodyBytes = body.toString().getBytes("UTF-8");
                request.contentType = "application/json; charset=utf-8";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Returns {"code": responseCode, "resp": result} for synchronous requests and null for
         * async ones, whose outcome reaches only the listener; it is also null when no URL was
         * set.
         */
        public JSONObject post() {
            request.method = "POST";
            return send(request);
        }


        public RequestBuilder setListener(ResponseListener listener) {
            request.listener = listener;
            return this;
        }

        public RequestBuilder setOptionalFlag(boolean opt) {
            request.optional = opt;
            return this;
        }

        /**
         * A null URL makes execute return null without connecting or calling the listener.
         */
        public RequestBuilder setUrl(URL url) {
            request.url = url;
            return this;
        }
    }

    private static class Request {
        private boolean optional = false;
        private ResponseListener listener;
        private String method;
        private URL url;
        private String username;
        private String authorization;
        private int responseCode;
        private Object result;
        private byte[] bodyBytes;
        private String contentType;
        private boolean async = false;
        private BodyWriter bodyWriter;
        /**
         * Used for both the connect and the read timeout, in milliseconds.
         */
        private int timeoutMs = 30000;

        public String toString() {
            return "" + method + " " + url + " " + authorization + " " + responseCode + " " + result;
        }
    }

    /**
     * Queues async requests for the worker threads; runs others on the calling thread.
     */
    private static JSONObject send(final Request request) {
        // The class lock makes concurrent first calls create only one instance and one set of
        // workers.
        synchronized (ApiClient.class) {
            if (instance == null) {
                instance = new ApiClient();
            }
        }

        if (request.async) {
            // The offer happens outside the lock; a worker checks the queue size under queueLock
            // before waiting, so a request added while it was busy is still seen.
            instance.requestQueue.offer(request);
            synchronized (instance.queueLock) {
                // notify needs the monitor held; it wakes one waiting worker, and if none is
                // waiting, a worker picks the request up on its next loop.
                instance.queueLock.notify();
            }
        } else {
            return instance.execute(request);
        }
        return null;
    }

    /**
     * Runs one request to completion on the current thread; workers call it for async requests and
     * send calls it directly otherwise.
     */
    private JSONObject execute(Request request) {
        InputStream is;
        JSONObject result;
        long t = System.currentTimeMillis();
        HttpURLConnection connection = null;

        try {
            if (request.url == null)
                return null;
            connection = (HttpURLConnection) request.url.openConnection();
            connection.setReadTimeout(request.timeoutMs);
            connection.setConnectTimeout(request.timeoutMs);
            connection.setRequestMethod(request.method);

            // Each credential header is added only when its value was set.
            if (request.username != null) {
                connection.setRequestProperty("Auth-User", request.username);
            }
            if (request.authorization != null) {
                connection.setRequestProperty("Authorization", request.authorization);
            }

            if (request.bodyBytes != null) {
                // The body length is known up front, so the request is streamed with that fixed
                // length instead of being buffered.
                connection.setFixedLengthStreamingMode(request.bodyBytes.length);
                connection.setRequestProperty("Content-Type", request.contentType);
                connection.setDoOutput(true);
                OutputStream out = new DataOutputStream(connection.getOutputStream());

                out.write(request.bodyBytes);
                out.close();
            } else {
                // The multipart size isn't known until the writer runs, so no fixed length is set
                // here.
                if (request.bodyWriter != null) {
                    connection.setRequestProperty("Content-Type", request.contentType);
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();

                    request.bodyWriter.write(out);
                    // The closing boundary is always added here, so writers emit only their parts.
                    writeMultipartFooter(out);

                    out.close();
                }
            }
            // getResponseCode sends the request and reads the status; a timeout or I/O failure
            // here lands in the catch blocks below.
            request.responseCode = connection.getResponseCode();

            // Only 200 and 201 take the success branch; every other status is read from the error
            // stream.
            if (request.responseCode == 200 || request.responseCode == 201) {
                is = connection.getInputStream();
                if (is != null) {
                    String str = readStream(is);
                    Object obj;

                    // A body that is neither a JSON object nor an array, such as an empty one,
                    // leaves obj null, and the listener receives null.
                    result = null;
                    obj = null;
                    try {
                        // The object parse is tried first; the array parse runs only if it failed.
                        obj = new JSONObject(str);
                    } catch (JSONException e) {

                    }

                    if (obj == null) {
                        try {
                            obj = new JSONArray(str);
                        } catch (JSONException e) {
                        }
                    }
                    request.result = obj;
                    if (request.listener != null) {
                        request.listener.onResponse(request.responseCode, obj);
                    }

                    is.close();
                }
            } else {
                is = connection.getErrorStream();
                // With no error stream, neither the result nor the listener is set for this
                // status.
                if (is != null) {
                    String str = readStream(is);
                    result = null;

                    JSONObject obj = null;
                    try {
                        // A non-JSON error body becomes an empty object, which then gains the
                        // extra keys below.
                        obj = new JSONObject(str);
                    } catch (JSONException e) {
                        obj = new JSONObject();
                    }
                    try {
                        // 401 replies carry the Authorization value that was sent, under "token";
                        // other statuses carry the URL and the raw body as "resp".
                        if (request.responseCode == 401) {
                            obj.put("token", request.authorization);
                        } else {
                            obj.put("url", request.url);
                            obj.put("resp", str);
                        }
                    } catch (JSONException e) {
                    }
                    request.result = obj;

                    if (request.listener != null) {
                        request.listener.onResponse(request.responseCode, obj);
                    }

                    is.close();
                }
            }

            connection.disconnect();
        } catch (SocketTimeoutException e) {
            if (request.listener != null) {
                request.listener.onTimeout();
            }
        } catch (UnknownHostException e) {
            request.responseCode = -1; //no internet
            // The result here is a String, not a JSON object, so listeners and callers must handle
            // both types.
            request.result = "{errCode:4}";
            if (request.listener != null) {
                request.listener.onResponse(request.responseCode, request.result);
            }
        } catch (IOException e) {
            request.responseCode = -1;

            request.result = "{errCode:5}";
            if (request.listener != null) {
                request.listener.onResponse(request.responseCode, request.result);
            }
        } finally {
            // Runs on every path, including the early return for a null URL, where connection is
            // still null.
            if (connection != null) {
                connection.disconnect();
            }
        }

        t = System.currentTimeMillis() - t;
        // Synchronous example: a 404 with body "x" returns
        // {"code":404,"resp":{"url":...,"resp":"x"}}. After a timeout result is null, which
        // JSONObject.put treats as removal, so only "code":0 remains.
        if (!request.async) {
            try {
                result = new JSONObject();
                result.put("code", request.responseCode);
                result.put("resp", request.result);

                return result;
            } catch (JSONException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Writes CRLF, then "--" + boundary + "--", then CRLF, closing the multipart body; it flushes
     * but leaves the stream open for execute to close.
     */
    public static void writeMultipartFooter(OutputStream outputStream) throws IOException {
        DataOutputStream dos = new DataOutputStream(outputStream);
        String lineEnd = "\r\n";
        dos.writeBytes(lineEnd);
        String boundary = "***MULTIPART***" + "BOUNDARY***";
        dos.writeBytes("--" + boundary
                + "--");  //Append final boundary
        dos.writeBytes(lineEnd);
        dos.flush();
    }

    /**
     * Any previous workers are stopped first: running is cleared, one waiter is notified and every
     * live thread is interrupted. Then eight new threads start.
     */
    private void startWorkers() {
        if (running) {
            running = false;
            synchronized (queueLock) {
                queueLock.notify();
            }
        }

        for (Thread t : workers) {
            if (t.isAlive()) {
                t.interrupt();
            }
        }
        workers.clear();

        // Consumer
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // All eight threads share this one Runnable and call execute on this instance; an
                // interrupt during wait ends the thread.
                try {
                    running = true;
                    while (running == true) {
                        // poll returns null on an empty queue, for example after a wake-up whose
                        // request another worker already took.
                        Request request = requestQueue.poll();
                        if (request != null) execute(request);

                        synchronized (queueLock) {
                            // Checking the size under the same lock that send notifies on means a
                            // request added after poll is not waited past.
                            if (requestQueue.size() == 0) {
                                queueLock.wait();
                            }
                        }
                    }
                } catch (InterruptedException ex) {
                }
            }
        };

        // Eight workers allow up to eight async requests in flight at once.
        for (int i = 0; i < 8; i++) {
            final Thread th = new Thread(r);
            th.setPriority(Thread.NORM_PRIORITY - 1);
            th.start();
            workers.add(th);
        }
    }

    /**
     * Writes one form-data part whose field name and filename are both fileID, followed by the
     * bitmap compressed as JPEG at quality 85 straight into the stream. It writes no closing
     * boundary, so several parts can follow one another before execute adds the footer.
     */
    public static void writeImagePart(OutputStream outputStream, String fileID, Bitmap bitmap) throws IOException {

        DataOutputStream dos = new DataOutputStream(outputStream);
        String lineEnd = "\r\n";
        String boundary = "***MULTIPART***" + "BOUNDARY***";
        // name part
        dos.writeBytes("--" + boundary + lineEnd);
        dos.writeBytes("Content-Disposition: form-data; name=\"" + fileID + "\"; filename=\"" + fileID + "\"" + lineEnd);
        // send data
        dos.writeBytes("Content-Type: image/png" + lineEnd);
        dos.writeBytes(lineEnd);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, dos);
        dos.writeBytes(lineEnd);
        dos.flush();
    }


}
