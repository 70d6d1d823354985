// Stand-in for AndroidX FileProvider: serves app files as content://<authority>/<root>/<path> under the roots of its paths XML.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {

    /** Throws IllegalArgumentException for a file under no configured root. */
    public static Uri getUriForFile(Context context, File file, String authority) {
        String path = canonical(file);
        // Takes the first matching root in HashMap order, where AndroidX picks the most specific
        // matching root.
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String base = canonical(root.getValue()) + "/";
            if (path.startsWith(base)) {
                String relative = path.substring(base.length());
                return new Uri.Builder().scheme("content").authority(authority)
                        .encodedPath(Uri.encode(root.getKey()) + '/' + Uri.encode(relative, "/")).build();
            }
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    /** Root name -> directory, read from the android.support.FILE_PROVIDER_PATHS meta-data (files-path, external-media-path). */
    private static Map<String, File> roots(Context context, String authority) {
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        XmlResourceParser xml = info == null ? null : info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS");
        if (xml == null) {
            throw new IllegalArgumentException("Missing FILE_PROVIDER_PATHS meta-data for " + authority);
        }
        Map<String, File> roots = new HashMap<>();
        File[] media = context.getExternalMediaDirs();
        try (xml) {
            for (int type; (type = xml.next()) != XmlPullParser.END_DOCUMENT; ) {
                File base = type != XmlPullParser.START_TAG ? null
                        : "files-path".equals(xml.getName()) ? context.getFilesDir()
                        : "external-media-path".equals(xml.getName()) && media.length > 0 ? media[0] : null;
                if (base != null) {
                    roots.put(xml.getAttributeValue(null, "name"), new File(base, xml.getAttributeValue(null, "path")));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse FILE_PROVIDER_PATHS meta-data", e);
        }
        return roots;
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
        }
    }

    private File fileFor(Uri uri) {
        String path = uri.getEncodedPath();
        int split = path.indexOf('/', 1);
        File root = split < 0 ? null : roots(getContext(), uri.getAuthority()).get(Uri.decode(path.substring(1, split)));
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        // There is no canonical-path check here, while AndroidX throws SecurityException when the
        // resolved file falls outside its root.
        return new File(root, Uri.decode(path.substring(split + 1)));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // AndroidX derives the MIME type from the file extension instead of returning null.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // AndroidX throws UnsupportedOperationException for inserts.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // AndroidX throws UnsupportedOperationException here too.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // AndroidX deletes the file, returning 1 on success.
        return 0;
    }
}
