/*
 * Tests the file and zip-entry filters by building real files and folders in a temporary directory
 * and asserting which inputs each filter accepts. Each test covers one group of filters: name
 * patterns, file-kind checks, combined filter sets, adapters between the two filter interfaces,
 * and zip-entry filters. The tests share no state beyond the temporary folder rule.
 */
package aljx.java.util.file.filter;

import aljx.java.util.file.zip.filter.RootZippedFileEntryFilter;
import aljx.java.util.file.zip.filter.ZipEntryFilter;
import aljx.java.util.file.zip.filter.ZipFilterSet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;

import static aljx.java.util.TestFiles.write;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FiltersTest {

    /**
     * The rule gives each test a fresh empty directory, so names such as a.txt can be reused
     * across tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileNameMatchRules() throws Exception {
        File ac = tmp.newFile("ac.txt");
        File ab = tmp.newFile("ab.txt");
        File b = tmp.newFile("b.txt");
        File src = tmp.newFolder("src");
        File cvs = tmp.newFolder("CVS");

        // The first list includes and the second excludes: ac.txt matches "a.*" and not "ab.*", so
        // it passes; ab.txt hits the exclusion, while b.txt and the src folder fail the inclusion.
        FileNameMatch includeExclude = new FileNameMatch(Arrays.asList("a.*"), Arrays.asList("ab.*"));
        assertTrue(includeExclude.accept(ac));
        assertFalse(includeExclude.accept(ab) || includeExclude.accept(b) || includeExclude.accept(src));
        // With no arguments every existing file or folder passes, but an empty include list lets
        // nothing through.
        assertTrue(new FileNameMatch().accept(b) && new FileNameMatch().accept(src));
        assertFalse(new FileNameMatch(new ArrayList<String>()).accept(b));
        // The dirInstance pattern only restricts directories: the plain file b.txt still passes,
        // while the CVS folder does not.
        assertTrue(FileNameMatch.dirInstance("src").accept(src) && FileNameMatch.dirInstance("src").accept(b));
        assertFalse(FileNameMatch.dirInstance("src").accept(cvs));
        assertFalse(FileNameMatch.excludeDirInstance("CVS").accept(cvs));
        assertFalse(FileNameMatch.excludeFileInstance("b\\.txt").accept(b));
        // A path that does not exist and a null argument are rejected even when no pattern is set.
        assertFalse(new FileNameMatch().accept(new File(tmp.getRoot(), "missing")) || new FileNameMatch().accept(null));
    }

    @Test
    public void fileKindFilters() throws Exception {
        // The flat folder holds only a file, while the mixed folder holds a file next to an empty
        // subfolder, which is what separates the bottom-level cases below.
        File file = write(new File(tmp.getRoot(), "flat/a.txt"), "");
        File besideDir = write(new File(tmp.getRoot(), "mixed/b.txt"), "");
        File emptyDir = tmp.newFolder("mixed", "empty");
        File missing = new File(tmp.getRoot(), "missing");

        // The empty folder and a file with no sibling folder count as bottom level; b.txt sits
        // beside a folder and is rejected, as is the non-empty flat folder.
        assertTrue(new IsBottomLevelFile().accept(file) && new IsBottomLevelFile().accept(emptyDir));
        assertFalse(new IsBottomLevelFile().accept(besideDir) || new IsBottomLevelFile().accept(file.getParentFile()));
        assertTrue(new IsEmptyDirectory().accept(emptyDir));
        assertFalse(new IsEmptyDirectory().accept(file.getParentFile()) || new IsEmptyDirectory().accept(file));
        assertTrue(new IsFile().accept(file) && new IsDirectory().accept(emptyDir));
        assertFalse(new IsFile().accept(emptyDir) || new IsDirectory().accept(file));
        assertTrue(new IsFileOrDirectory().accept(file) && new IsFileOrDirectory().accept(emptyDir));
        assertFalse(new IsFileOrDirectory().accept(missing) || new NotFileNotDirectory().accept(file));
        assertTrue(new NotFileNotDirectory().accept(missing));
        // Null is rejected by both filters, so NotFileNotDirectory is not just the negation of
        // IsFile.
        assertFalse(new IsFile().accept(null) || new NotFileNotDirectory().accept(null));
    }

    @Test
    public void fileFilterSets() throws Exception {
        File txt = tmp.newFile("a.txt");
        File md = tmp.newFile("b.md");
        File dir = tmp.newFolder("d");

        // Without a flag the set accepts when any member accepts; passing true makes every member
        // have to accept.
        FileFilterSet anyOf = new FileFilterSet(new FileType(".txt"), new IsDirectory());
        assertTrue(anyOf.accept(txt) && anyOf.accept(dir));
        assertFalse(anyOf.accept(md));
        FileFilterSet allOf = new FileFilterSet(true, new IsFile(), new FileType(".txt"));
        assertTrue(allOf.accept(txt));
        assertFalse(allOf.accept(md) || allOf.accept(dir));
        // The exclusion is built from a relative path, yet the absolute form of the same path is
        // still rejected.
        FileFilter excludeRelative = FileSetFilter.excludeInstance(new File("x.zip"));
        assertFalse(excludeRelative.accept(new File("x.zip").getAbsoluteFile()));
        assertTrue(excludeRelative.accept(txt));
    }

    @Test
    public void wrappersRejectOnException() throws Exception {
        File txt = tmp.newFile("a.txt");

        // The wrapper calls the wrapped file filter with a directory and a name, and a null
        // wrapped filter gives false rather than an exception.
        assertTrue(new FileFilterWrapper(new FileType(".txt")).accept(tmp.getRoot(), "a.txt"));
        assertFalse(new FileFilterWrapper(new FileType(".md")).accept(tmp.getRoot(), "a.txt"));
        assertFalse(new FileFilterWrapper(null).accept(tmp.getRoot(), "a.txt"));
        assertTrue(new FilenameFilterWrapper((dir, name) -> name.endsWith(".txt")).accept(txt));
        // An exception thrown by the wrapped filter is turned into a rejection.
        assertFalse(new FilenameFilterWrapper((dir, name) -> {
            throw new IllegalStateException();
        }).accept(txt));
    }

    @Test
    public void zipEntryFilters() {
        // Only an entry named exactly classes.jar at the archive root passes; a nested path, a
        // trailing-slash directory entry and null are all rejected.
        RootZippedFileEntryFilter classes = new RootZippedFileEntryFilter("classes.jar");
        assertTrue(classes.accept(new ZipEntry("classes.jar")));
        assertFalse(classes.accept(new ZipEntry("libs/classes.jar")) || classes.accept(new ZipEntry("classes.jar/")));
        assertFalse(classes.accept(null));

        ZipEntryFilter startsWithA = entry -> entry.getName().startsWith("a");
        ZipFilterSet anyOf = new ZipFilterSet(classes, startsWithA);
        assertTrue(anyOf.accept(new ZipEntry("classes.jar")) && anyOf.accept(new ZipEntry("a/b")));
        assertFalse(anyOf.accept(new ZipEntry("b")));
        // Both entries are listed in the root filter, but only a.txt also starts with "a", so
        // b.txt fails the all-of set.
        ZipFilterSet allOf = new ZipFilterSet(true, new RootZippedFileEntryFilter("a.txt", "b.txt"), startsWithA);
        assertTrue(allOf.accept(new ZipEntry("a.txt")));
        assertFalse(allOf.accept(new ZipEntry("b.txt")));
    }

}
