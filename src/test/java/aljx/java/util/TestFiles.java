/*
 * Helpers that let tests create files and archives on disk and read them back as text in the
 * platform default charset. write and zip create the parent folders first. entries reads every
 * entry of an archive into an ordered map, so tests can compare entry names and contents.
 */
package aljx.java.util;

import aljx.java.util.stream.StreamReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Writes and reads the small files, zips and jars the tests work on.
 */
public class TestFiles {

    public static File write(File file, String content) throws IOException {
        // Making the parent folders lets tests write straight to nested paths such as "sub/b.txt".
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /**
     * Writes a zip of name and content pairs; a name ending with "/" is a directory entry.
     */
    public static File zip(File file, String... namesAndContents) throws IOException {
        file.getParentFile().mkdirs();
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file));
        // Arguments come in pairs, a name and then its content; an odd count makes
        // namesAndContents[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndContents.length; i += 2) {
            zos.putNextEntry(new ZipEntry(namesAndContents[i]));
            zos.write(namesAndContents[i + 1].getBytes());
            zos.closeEntry();
        }
        zos.close();
        return file;
    }

    /**
     * Entry names to contents, in archive order.
     */
    public static Map<String, String> entries(File file) throws IOException {
        // LinkedHashMap keeps the entries in archive order.
        Map<String, String> entries = new LinkedHashMap<>();
        ZipFile zipFile = new ZipFile(file);
        try {
            Enumeration<? extends ZipEntry> e = zipFile.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                entries.put(entry.getName(), StreamReader.streamToString(zipFile.getInputStream(entry)));
            }
        } finally {
            // Closing in finally releases the archive even when reading an entry throws.
            zipFile.close();
        }
        return entries;
    }

}
