// Stand-in for androidx.core's FileProvider (not served by Maven Central): serves the files of <files dir>/shared as content://<authority>/shared/<name>.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {
    /**
     * Only this one fixed root under the files dir is served; the library's FileProvider reads its
     * roots from the paths XML named in the manifest meta-data.
     */
    private static final String PATH = "shared";

    private static File root(Context context) {
        return new File(context.getFilesDir(), PATH);
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            String base = root(context).getCanonicalPath();
            String path = file.getCanonicalPath();
            if (!path.startsWith(base + File.separator))
                throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            return new Uri.Builder().scheme("content").authority(authority)
                    .appendPath(PATH).appendEncodedPath(Uri.encode(path.substring(base.length() + 1), "/")).build();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        java.util.List<String> seg = uri.getPathSegments();
        if (seg.size() < 2 || !PATH.equals(seg.get(0))) throw new FileNotFoundException(uri.toString());
        try {
            File base = root(getContext()).getCanonicalFile();
            File f = new File(base, String.join("/", seg.subList(1, seg.size()))).getCanonicalFile();
            if (!f.getPath().startsWith(base.getPath() + File.separator)) throw new SecurityException("Outside the shared folder: " + uri);
            return f;
        } catch (IOException e) {
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    /** fileFor, or null when uri names no served file. */
    private File fileOrNull(Uri uri) {
        try {
            return fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File f = fileOrNull(uri);
        // A URI outside the shared root gives null here, while the library's FileProvider throws
        // IllegalArgumentException for a URI that no configured root matches.
        if (f == null)
            return null;
        // Both columns are always returned and projection is ignored; the library's FileProvider
        // returns only the requested columns among these two.
        MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        c.addRow(new Object[] {f.getName(), f.length()});
        return c;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        File f = fileOrNull(uri);
        return f != null && f.delete() ? 1 : 0;
    }
}
