package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * Stands in for the game service's hardware-info provider (content://com.syteza.game.service.hardwareinfo): a query
 * on /gpu_cur or /gpu_max answers one row whose "value" column holds the GPU's current or highest frequency in MHz.
 * install() registers it with Robolectric as the system would from the service's manifest.
 */
public final class HardwareInfoProvider extends ContentProvider {
    public static final String AUTHORITY = "com.syteza.game.service.hardwareinfo";

    public int gpuCur = 587;
    public int gpuMax = 900;

    public static HardwareInfoProvider install() {
        return Robolectric.setupContentProvider(HardwareInfoProvider.class, AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        if ("gpu_cur".equals(uri.getLastPathSegment())) {
            cursor.addRow(new Object[]{gpuCur});
        } else if ("gpu_max".equals(uri.getLastPathSegment())) {
            cursor.addRow(new Object[]{gpuMax});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
