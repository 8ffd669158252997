package aljx.java.util.stream;

import aljx.java.util.text.filter.StringFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads streams with the platform default charset, as FileWriter writes.
 */
public class StreamReader {

    /**
     * Reads the stream to the end and closes it.
     */
    public static String streamToString(InputStream inputStream) throws IOException {
        Reader reader = new InputStreamReader(inputStream);
        try {
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[1024];
            int length;
            while ((length = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, length);
            }
            return sb.toString();
        } finally {
            reader.close();
        }
    }

    /**
     * Reads the lines of the stream and closes it. A line is kept when stringFilter accepts it; a
     * null filter keeps all.
     */
    public static List<String> streamToStringList(InputStream inputStream, StringFilter stringFilter) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            List<String> lines = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                if (stringFilter == null || stringFilter.accept(line)) {
                    lines.add(line);
                }
            }
            return lines;
        } finally {
            reader.close();
        }
    }

    public static class CloseControl {

        /**
         * Writes the rest of the stream into file. The input is closed only when close is true,
         * so one ZipInputStream can serve every entry.
         */
        public static void streamToFile(InputStream inputStream, File file, boolean close) throws IOException {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } finally {
                out.close();
                if (close) {
                    inputStream.close();
                }
            }
        }
    }

}
