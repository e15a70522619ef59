// Stand-in for the ArchiverForB4A library, written from the app's calls; runs on java.util.zip.
package flm.b4a.archiver;

import anywheresoftware.b4a.BA;
import java.io.*;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiverForB4A {
    /** Compresses dir/name to destDir/name.gz (synchronously). */
    public void Gzip(BA ba, String dir, String name, String destDir) throws IOException {
        try (InputStream in = new FileInputStream(new File(dir, name));
             OutputStream out = new GZIPOutputStream(new FileOutputStream(new File(destDir, name + ".gz")))) {
            in.transferTo(out);
        }
    }

    /**
     * Extracts zipDir/zipName into destDir (synchronously, so the files exist when it returns).
     * Raises prefix_unzipdone(success, count) only when the module has that sub.
     */
    public void UnZip(BA ba, String zipDir, String zipName, String destDir, String eventPrefix) throws IOException {
        int count = 0;
        boolean ok = false;
        File dest = new File(destDir).getCanonicalFile();
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(new File(zipDir, zipName))))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                File f = new File(dest, e.getName()).getCanonicalFile();
                if (!f.toPath().startsWith(dest.toPath())) throw new IOException("Zip entry outside the target folder: " + e.getName());
                if (e.isDirectory()) { f.mkdirs(); continue; }
                f.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(f)) { zin.transferTo(out); }
                count++;
            }
            ok = true;
        } finally {
            String event = eventPrefix.toLowerCase(BA.cul) + "_unzipdone";
            if (ba.subExists(event)) ba.raiseEventFromUI(this, event, ok, count);
        }
    }
}
