/*
 * Tests FileHelper's file, folder, text and archive operations on real files in a temporary
 * folder, with one area per test. Each test builds its inputs with TestFiles, calls FileHelper,
 * and then checks the disk or the archive entries. Several tests also check the return value when
 * nothing can be done, such as when a name is already taken.
 */
package aljx.java.util.file;

import aljx.java.util.file.filter.FileNameMatch;
import aljx.java.util.file.filter.FileType;
import aljx.java.util.file.filter.IsFile;
import aljx.java.util.file.zip.ZipEntryFile;
import aljx.java.util.file.zip.filter.RootZippedFileEntryFilter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import static aljx.java.util.TestFiles.entries;
import static aljx.java.util.TestFiles.read;
import static aljx.java.util.TestFiles.write;
import static aljx.java.util.TestFiles.zip;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class FileHelperTest {

    /**
     * writeFileStrings and copyFileContent are expected to join lines with the platform line
     * separator, so the expected text is built from it.
     */
    private static final String NL = System.lineSeparator();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void createAndExist() throws Exception {
        File root = tmp.getRoot();
        assertTrue(FileHelper.createDirectory(root, "d"));
        // Creating an existing folder or file returns false. isExist must match the name's case
        // exactly, so "A.TXT" counts as absent even where the file system ignores case.
        assertFalse(FileHelper.createDirectory(root, "d"));
        assertTrue(FileHelper.createFile(root, "a.txt"));
        assertFalse(FileHelper.createFile(root, "a.txt"));
        assertTrue(FileHelper.isExist(new File(root, "a.txt")));
        assertFalse(FileHelper.isExist(new File(root, "A.TXT")));
    }

    @Test
    public void clearDirectoryAndDeleteFileFollowTheirFilters() throws Exception {
        File root = tmp.newFolder("root");
        File kept = write(new File(root, "keep/k.tmp"), "");
        File txt = write(new File(root, "y.txt"), "");
        File tmpFile = write(new File(root, "x.tmp"), "");
        File nested = write(new File(root, "sub/z.tmp"), "");

        // excludeDirInstance("keep") keeps clearDirectory out of keep, and FileType(".tmp")
        // decides what is deleted. So x.tmp and sub/z.tmp go, while y.txt, keep/k.tmp and the
        // folder sub remain.
        FileHelper.clearDirectory(root, FileNameMatch.excludeDirInstance("keep"), new FileType(".tmp"));

        assertTrue(kept.exists() && txt.exists() && nested.getParentFile().isDirectory());
        assertFalse(tmpFile.exists() || nested.exists());
        // deleteFile deletes only when the filter accepts the file: y.txt passes IsFile but not
        // FileType(".tmp"). Called with no filters, clearDirectory then empties root completely.
        FileHelper.deleteFile(txt, new FileType(".tmp"));
        assertTrue(txt.exists());
        FileHelper.deleteFile(txt, new IsFile());
        assertFalse(txt.exists());
        FileHelper.clearDirectory(root);
        assertEquals(0, root.list().length);
    }

    @Test
    public void renames() throws Exception {
        File root = tmp.getRoot();
        File a = write(new File(root, "a.txt"), "a");
        File emptyDir = tmp.newFolder("b");
        // rename refuses when the target name is already taken, here by the empty folder b.
        // Passing true lets it replace that folder, after which b is a file holding "a".
        assertFalse(FileHelper.rename(a, "b"));
        assertTrue(FileHelper.rename(a, "b", true));
        assertEquals("a", read(emptyDir));

        File old = write(new File(root, "x-old.txt"), "x");
        // This overload replaces "old" with "new" inside the name, giving x-new.txt.
        assertTrue(FileHelper.rename(old, "old", "new"));
        assertTrue(new File(root, "x-new.txt").isFile());

        // renameDirectory refuses a name that refers to a file rather than a folder.
        assertFalse(FileHelper.renameDirectory(root, "x-new.txt", "y"));
        tmp.newFolder("d1");
        assertTrue(FileHelper.renameDirectory(root, "d1", "d2"));
        assertTrue(new File(root, "d2").isDirectory());

        File deep = write(new File(root, "a/b/c/d.txt"), "");
        // Segments are counted upward from the file's parent, so index 1 of a/b/c/d.txt is b, and
        // passing true renames a/b/c to a/x/c on disk. Index 0 is c. With false the new path is
        // only returned, so the old path still yields a/b/x.
        File renamed = FileHelper.renameDirectorySegment(deep, "x", 1, true);
        assertEquals(new File(root, "a/x/c"), renamed);
        assertTrue(renamed.isDirectory());
        assertEquals(new File(root, "a/b/x"), FileHelper.renameDirectorySegment(deep, "x", 0, false));

        tmp.newFolder("p", "zzq1");
        tmp.newFolder("zzq2", "zzq3");
        // Every folder name containing "zzq" is rewritten at any depth, so zzq2/zzq3 becomes
        // new2/new3, with both parent and child renamed.
        FileHelper.findAndReplaceDirectoryName(root, "zzq", "new");
        assertTrue(new File(root, "p/new1").isDirectory() && new File(root, "new2/new3").isDirectory());
        assertFalse(new File(root, "zzq2").exists());
    }

    @Test
    public void reads() throws Exception {
        File f = write(tmp.newFile("f.txt"), "a\nb\nc");
        assertEquals("a\nb\nc", FileHelper.readFile(f));
        assertEquals("a\nb\nc", FileHelper.readFile2(f));
        assertEquals(Arrays.asList("a", "c"), FileHelper.readFileStrings(f, line -> !line.equals("b")));
        // readFile returns an empty string for a file that does not exist, instead of throwing.
        assertEquals("", FileHelper.readFile(new File(tmp.getRoot(), "missing")));
    }

    @Test
    public void writes() throws Exception {
        File f = new File(tmp.getRoot(), "f.txt");
        FileHelper.writeFileStrings(f, Arrays.asList("a", "b"));
        // No separator follows the last line. writeValues joins with ", " by default, or with the
        // separator it is given.
        assertEquals("a" + NL + "b", read(f));
        FileHelper.writeFileString(f, "x");
        assertEquals("x", read(f));
        FileHelper.writeValues(f, Arrays.asList("1", "2", "3"));
        assertEquals("1, 2, 3", read(f));
        FileHelper.writeValues(f, Arrays.asList("1", "2"), ";");
        assertEquals("1;2", read(f));
    }

    @Test
    public void copies() throws Exception {
        File src = tmp.newFolder("src");
        File a = write(new File(src, "a.txt"), "a");
        File b = write(new File(src, "sub/b.txt"), "b");
        write(new File(src, "skip/c.txt"), "c");
        File dst = new File(tmp.getRoot(), "dst");

        // copyDirectory creates dst and copies the tree, skipping folders named skip.
        FileHelper.copyDirectory(src, dst, FileNameMatch.excludeDirInstance("skip"));

        assertEquals("b", read(new File(dst, "sub/b.txt")));
        assertFalse(new File(dst, "skip").exists());
        File copy = new File(tmp.getRoot(), "copy.txt");
        FileHelper.copyFile(b, copy);
        assertEquals("b", read(copy));
        try {
            // Copying a file that does not exist must throw IOException; fail() is reached only if
            // no exception is thrown.
            FileHelper.copyFile(new File(src, "missing.txt"), copy);
            fail();
        } catch (IOException expected) {
        }
        File target = tmp.newFolder("target");
        // copyFiles places each file directly in target under its own name, so b.txt loses its sub
        // folder.
        FileHelper.copyFiles(new File[]{a, b}, target);
        assertEquals("a", read(new File(target, "a.txt")));
        assertEquals("b", read(new File(target, "b.txt")));
        // list returns the names of the entries the filter accepts, here only a.txt, since sub and
        // skip are folders.
        assertArrayEquals(new String[]{"a.txt"}, FileHelper.list(src, new IsFile()));
    }

    @Test
    public void zipRoundTripsAndUnzipFilters() throws Exception {
        File src = tmp.newFolder("src");
        write(new File(src, "a.txt"), "a");
        write(new File(src, "sub/b.txt"), "b");
        new File(src, "empty").mkdir();
        // The archive is written inside the folder being zipped. The unzip below shows it does not
        // contain itself, while the empty folder is still stored.
        File archive = new File(src, "self.zip");

        FileHelper.zip(src, archive);
        File out = tmp.newFolder("out");
        FileHelper.unzip(archive, out);

        assertEquals("a", read(new File(out, "a.txt")));
        assertEquals("b", read(new File(out, "sub/b.txt")));
        assertTrue(new File(out, "empty").isDirectory());
        assertFalse(new File(out, "self.zip").exists());

        File only = tmp.newFolder("only");
        // Only the root a.txt may come out; sub/b.txt and the empty folder stay in the archive.
        FileHelper.unzip(archive, only, new RootZippedFileEntryFilter("a.txt"));
        assertEquals(Collections.singletonList("a.txt"), Arrays.asList(only.list()));

        // Unzip is expected to skip the entry "../x", which would land outside inner, and still
        // extract y.
        File escape = zip(tmp.newFile("escape.zip"), "../x", "x", "y", "y");
        File inner = tmp.newFolder("inner");
        FileHelper.unzip(escape, inner);
        assertFalse(new File(tmp.getRoot(), "x").exists());
        assertTrue(new File(inner, "y").isFile());
    }

    @Test
    public void zipFilesRenamesDuplicateNames() throws Exception {
        File one = tmp.newFolder("one");
        File two = tmp.newFolder("two");
        write(new File(one, "a.txt"), "1");
        write(new File(two, "a.txt"), "2");
        new File(one, "empty").mkdir();
        new File(two, "empty").mkdir();
        File archive = new File(tmp.getRoot(), "all.zip");

        // Both folders' contents go to the archive root. The second a.txt therefore becomes
        // a.txt_dup1, while the second empty folder is dropped, leaving one "empty/" entry.
        FileHelper.zipFiles(new File[]{one, two}, archive, null);

        Map<String, String> entries = entries(archive);
        assertEquals("1", entries.get("a.txt"));
        assertEquals("2", entries.get("a.txt_dup1"));
        assertEquals(new HashSet<>(Arrays.asList("a.txt", "a.txt_dup1", "empty/")), entries.keySet());
    }

    @Test
    public void fixNameNumbersDuplicates() {
        File file = new File(tmp.getRoot(), "f");
        HashMap<String, ZipEntryFile> names = new HashMap<>();
        // The first clash gives _dup1, and once that name is taken the next one gets _dup2. A name
        // that already ends in _dup3 has that suffix replaced, so it becomes b_dup1. A folder
        // keeps its taken name d, and ZipHelper.fixEntryList then drops it.
        names.put("a.txt", new ZipEntryFile(file, "a.txt"));
        ZipEntryFile first = new ZipEntryFile(file, "a.txt");
        first.fixName(names);
        assertEquals("a.txt_dup1", first.getEntryName());
        names.put(first.getEntryName(), first);
        ZipEntryFile second = new ZipEntryFile(file, "a.txt");
        second.fixName(names);
        assertEquals("a.txt_dup2", second.getEntryName());

        names.put("b_dup3", new ZipEntryFile(file, "b_dup3"));
        ZipEntryFile numbered = new ZipEntryFile(file, "b_dup3");
        numbered.fixName(names);
        assertEquals("b_dup1", numbered.getEntryName());

        File dir = tmp.getRoot();
        names.put("d", new ZipEntryFile(dir, "d"));
        ZipEntryFile folder = new ZipEntryFile(dir, "d");
        folder.fixName(names);
        assertEquals("d", folder.getEntryName());
    }

    @Test
    public void packJarAndUnpackJar() throws Exception {
        File classes = tmp.newFolder("build", "classes");
        // The bytes cover all 256 values, so any text decoding between packJar and unpackJar would
        // alter them.
        byte[] bytes = new byte[256];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        File cls = new File(classes, "a/B.class");
        cls.getParentFile().mkdirs();
        Files.write(cls.toPath(), bytes);
        write(new File(classes, "top.txt"), "t");
        File jar = new File(tmp.getRoot(), "x.jar");

        // packJar is expected to write a manifest with Implementation-Version and Main-Class, plus
        // entries for the whole tree, with folders stored as entries such as "a/".
        FileHelper.packJar(classes, jar, "1.5", "a.Main");

        JarFile jarFile = new JarFile(jar);
        assertEquals(new HashSet<>(Arrays.asList("META-INF/MANIFEST.MF", "a/", "a/B.class", "top.txt")),
                entries(jar).keySet());
        Attributes attributes = jarFile.getManifest().getMainAttributes();
        assertEquals("1.5", attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION));
        assertEquals("a.Main", attributes.getValue(Attributes.Name.MAIN_CLASS));
        jarFile.close();

        File out = new File(tmp.getRoot(), "out");
        // Comparing open descriptors before and after the call checks that unpackJar closes what
        // it opens. Where /proc is absent, both counts are 0.
        int openFiles = openFiles();
        FileHelper.unpackJar(jar, out);
        assertEquals(openFiles, openFiles());
        assertArrayEquals(bytes, Files.readAllBytes(new File(out, "a/B.class").toPath()));
    }

    @Test
    public void replacesContent() throws Exception {
        File dir = tmp.newFolder("dir");
        File txt = write(new File(dir, "a.txt"), "foo\nboo");
        File md = write(new File(dir, "b.md"), "foo");

        // The search text works as a regular expression across line breaks: "o+\nb" matches
        // "oo\nb" in "foo\nboo", leaving "f-oo".
        FileHelper.replaceFileStr(txt, "o+\nb", "-");
        assertEquals("f-oo", read(txt));
        // Only files the filter accepts are changed, so b.md keeps "foo".
        FileHelper.replaceFilesContent(dir, "f", "g", new FileType(".txt"));
        assertEquals("g-oo", read(txt));
        assertEquals("foo", read(md));
    }

    @Test
    public void modifyAndCopyFileContent() throws Exception {
        File in = write(tmp.newFile("in.txt"), "abc\nskip\nd");
        File out = new File(tmp.getRoot(), "out.txt");
        // The output keeps the input's "\n" breaks. copyFileContent instead drops rejected lines
        // and rejoins the rest with the platform separator.
        FileHelper.modifyFileContent(in, out, String::toUpperCase);
        assertEquals("ABC\nSKIP\nD", read(out));
        FileHelper.copyFileContent(in, out, line -> !line.equals("skip"));
        assertEquals("abc" + NL + "d", read(out));
    }

    @Test
    public void goDeeperCurrentDirAndSaveToFile() throws Exception {
        File deep = tmp.newFolder("a", "b");
        // Root holds only a, and a holds only b, so two levels reach b. There is nothing below b,
        // so asking for 3 levels must throw IllegalStateException.
        assertEquals(deep, FileHelper.goDeeper(tmp.getRoot(), 2));
        try {
            FileHelper.goDeeper(tmp.getRoot(), 3);
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals(new File(System.getProperty("user.dir")), FileHelper.getCurrentDir());

        File f = new File(tmp.getRoot(), "s.bin");
        assertTrue(new FileHelper().saveToFile("s".getBytes(), f));
        assertEquals("s", read(f));
        // saveToFile returns false rather than throwing when the target is a folder.
        assertFalse(new FileHelper().saveToFile("s".getBytes(), deep));
    }

    // Open file descriptors of this process where /proc lists them, otherwise 0
    private static int openFiles() {
        String[] fds = new File("/proc/self/fd").list();
        return fds == null ? 0 : fds.length;
    }

}
