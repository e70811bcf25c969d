/*
 * Sends one file plus a map of text fields to a URL as a multipart/form-data POST and returns the
 * response body. The body is built by hand: a file part named uploadFile, then one part per map
 * entry, then a closing delimiter, all split by a random UUID boundary. A 200 status yields the
 * response text, while any other status, a null file or an I/O error yields null.
 */
package com.zentaria.iportal.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传工具
 *
 */
public class FileUploader {

    public final static int STATE_ENABLED = 1;
    public final static int STATE_DISABLED = 0;
    // 请求超时
    private final static int TIMEOUT_MS = 60 * 1000;
    // 表单字段名称
    private final static String FORM_FIELD_NAME = "uploadFile";
    // 编码
    private final static String CHARSET = "utf-8";

    /**
     * 上传文件，文件为空时不发送并返回null
     * @param apiUrlStr
     * @param file
     * @param dataMap
     * @return 响应码为200时返回响应内容，否则返回null
     */
    public static String uploadFile(String apiUrlStr, File file,
                                    Map<String, Object> dataMap) {
        // A new random boundary on each call makes it unlikely to appear inside the file's bytes.
        // The same value must be used in the Content-Type header and in every delimiter written
        // below.
        String boundary = UUID.randomUUID().toString();
        String newLine = "\r\n";
        String BOUNDARY_PREFIX = "--";
        HttpURLConnection connection = null;
        StringBuilder responseStrBuilder;
        DataOutputStream dos = null;
        InputStream in = null;
        String returnStr = null;
        try {
            URL url = new URL(apiUrlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", CHARSET);
            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            StringBuilder contentBody = null;
            // With a null file the method returns null before the output stream is opened, so no
            // body is sent. The finally block still disconnects.
            if (file != null) {
                /**
                 * 当文件不为空，把文件包装并且上传
                 */
                dos = new DataOutputStream(connection.getOutputStream());
                // For a file named a.png the part header reads --<boundary>, then
                // Content-Disposition: form-data; name="uploadFile"; filename="a.png", then the
                // Content-Type line, then an empty line before the raw bytes.
                contentBody = new StringBuilder();
                contentBody.append(BOUNDARY_PREFIX);
                contentBody.append(boundary);
                contentBody.append(newLine);
                contentBody.append("Content-Disposition: form-data; " +
                        "name=\"" + FORM_FIELD_NAME + "\"" + "; " +
                        "filename=\"" + file.getName() + "\"");
                contentBody.append(newLine);
                contentBody.append("Content-Type: image/png/jpg; charset=" + CHARSET);
                contentBody.append(newLine);
                contentBody.append(newLine);
                dos.write(contentBody.toString().getBytes());
                in = new FileInputStream(file);
                // The file is copied in 1024-byte chunks, and each write uses only the count that
                // read returned, so the last partial chunk is not padded.
                byte[] bufferOut = new byte[1024];
                int bytes = 0;
                while ((bytes = in.read(bufferOut)) != -1) {
                    dos.write(bufferOut, 0, bytes);
                }
                in.close();
                dos.write(newLine.getBytes());
            } else {
                return null;
            }
            /**
             * 封装表单数据
             */
            StringBuilder fieldContentBuilder = new StringBuilder();
            // dataMap must not be null, because iterating it would throw a NullPointerException
            // that no catch block handles. Each value is written in its string form, so a null
            // value becomes the text null, and an empty map adds no field parts.
            for (Map.Entry<String,Object> entry : dataMap.entrySet()) {
                fieldContentBuilder.append(BOUNDARY_PREFIX);
                fieldContentBuilder.append(boundary);
                fieldContentBuilder.append(newLine);
                fieldContentBuilder.append("Content-Disposition: form-data; "
                        + "name=\"" + entry.getKey() + "\"");
                fieldContentBuilder.append(newLine);
                fieldContentBuilder.append(newLine);
                fieldContentBuilder.append(entry.getValue());
                fieldContentBuilder.append(newLine);
            }
            // Field parts are encoded as UTF-8. The closing delimiter puts -- on both sides of the
            // boundary, as in --<boundary>--.
            dos.write((fieldContentBuilder.toString()).getBytes(CHARSET));
            dos.write((BOUNDARY_PREFIX + boundary + BOUNDARY_PREFIX + newLine).getBytes());
            dos.flush();
            dos.close();
            // getResponseCode sends the request and waits for the status, so the body has to be
            // fully written and the stream closed before this call.
            int respCode = connection.getResponseCode();
            Log.e("uploadFile", "response code:" + respCode);
            // Only status 200 reads a body. Any other code, 201 included, leaves returnStr null.
            if (respCode == 200) {
                InputStream responseIn = connection.getInputStream();
                InputStreamReader isReader = new InputStreamReader(responseIn, "utf-8");
                BufferedReader bufReader = new BufferedReader(isReader);
                responseStrBuilder = new StringBuilder();
                String line = null;
                // Lines are joined with no separator, so a multi-line response comes back as a
                // single line.
                while ((line = bufReader.readLine()) != null) {
                    responseStrBuilder.append(line);
                }
                bufReader.close();
                dos.close();
                in.close();
                returnStr = responseStrBuilder.toString();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // On both the success and failure paths the streams are closed again and the
            // connection is dropped.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return returnStr;
    }

}
