package com.zensania.subtitles;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * The rest of the stream as text in charset, UTF-8 where charset is "".
     */
    public static String inputstreamToCharsetString(InputStream inputStream, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString(charset.equals("") ? "UTF-8" : charset);
    }
}
