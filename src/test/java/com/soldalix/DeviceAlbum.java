/*
 * Runs a small MediaStore inside Robolectric: one SQLite table named files that lives in memory,
 * registered under the media authority. fill() writes three solid-colour 360x640 JPEGs and one
 * padded video file under DCIM/Camera and enters each one through insert(), which works out
 * media_type, bucket and date columns. Queries, updates and deletes all use that table and narrow
 * to one row when the uri ends in a numeric id. openFile looks up a row's _data path and opens the
 * real file. onCreate builds mDb, so it must run before any other call.
 */
package com.soldalix;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The device's media store for the start harness: one table of files (images and videos) that
 * queries, inserts, updates and file opens reach as on a phone. {@link #fill()} writes a few
 * pictures and one video into DCIM/Camera and enters them through the ContentResolver.
 */
public class DeviceAlbum extends ContentProvider
{
    /**
     * Order matters here: onCreate makes the first NUMBERS entries TEXT columns and the rest
     * INTEGER. known() also uses this list to drop keys the table lacks.
     */
    private static final String[] COLUMNS = {"_data", "_display_name", "mime_type", "bucket_display_name", "relative_path",
            "media_type", "_size", "width", "height", "duration", "orientation", "bucket_id", "date_added", "date_modified", "is_pending"};
    /** The columns from here on hold numbers. */
    private static final int NUMBERS = 5;

    /**
     * Created in onCreate with a null path, so the database is in memory and its rows last only as
     * long as this provider instance.
     */
    private SQLiteDatabase mDb;

    /**
     * Registers the store under the authority "media" and enters the album's files.
     */
    public static void fill() throws IOException
    {
        // Robolectric creates the provider, calls onCreate and registers it, so ContentResolver
        // calls on the media authority reach this instance.
        final DeviceAlbum album = Robolectric.setupContentProvider(DeviceAlbum.class, MediaStore.AUTHORITY);
        final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        final int[] colors = {Color.rgb(229, 57, 53), Color.rgb(30, 136, 229), Color.rgb(67, 160, 71)};
        for (int i = 0; i < colors.length; i++)
        {
            // The names run IMG_001.jpg to IMG_003.jpg, one per colour.
            final File file = new File(dir, "IMG_00" + (i + 1) + ".jpg");
            final Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (OutputStream out = new FileOutputStream(file))
            {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Pictures get duration 0. insert sets media_type 1 because this uri's path contains
            // "/images/".
            album.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values(file, "image/jpeg", 0));
        }
        // a video as the UGC stand-ins write one: its length and size as text properties (and a
        // comment line, as the picker leaves out files under 1 KB)
        final File video = new File(dir, "VID_001.mp4");
        try (OutputStream out = new FileOutputStream(video))
        {
            out.write("#TXUGC-VIDEO\nduration=10000\nwidth=360\nheight=640\nfps=20\n#".getBytes(StandardCharsets.ISO_8859_1));
            // The 1024 spaces alone make the file larger than 1 KB, whatever the header's length.
            final byte[] pad = new byte[1024];
            Arrays.fill(pad, (byte) ' ');
            out.write(pad);
        }
        // The video uri's path contains "/video/", which gives media_type 3. The duration of 10000
        // matches the one written in the header.
        album.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values(video, "video/mp4", 10000));
    }

    /**
     * width and height are 360x640 for every file. _size is read after the stream has closed, so
     * it counts all the bytes written.
     */
    private static ContentValues values(File file, String mimeType, long duration)
    {
        final ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("mime_type", mimeType);
        values.put("_size", file.length());
        values.put("width", 360);
        values.put("height", 640);
        values.put("duration", duration);
        return values;
    }

    @Override
    public boolean onCreate()
    {
        // For example, this yields "_data TEXT, ..., relative_path TEXT, media_type INTEGER, ...,
        // is_pending INTEGER". _id autoincrements, so the inserted rows get ids 1, 2, 3 and so on.
        final StringBuilder sql = new StringBuilder("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i < COLUMNS.length; i++)
        {
            sql.append(", ").append(COLUMNS[i]).append(i < NUMBERS ? " TEXT" : " INTEGER");
        }
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL(sql.append(")").toString());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return select(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    private Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, String limit)
    {
        final long id = id(uri);
        if (id >= 0)
        {
            // An id at the end of the uri replaces any selection and arguments the caller passed.
            selection = "_id=" + id;
            selectionArgs = null;
        }
        // "40 offset 0" as SQLite's "0,40"
        final String[] page = limit == null ? null : limit.split(" offset ");
        // A limit without " offset ", such as "40", is passed through as it is. "40 offset 80"
        // splits into ["40", "80"] and becomes "80,40", with the offset first.
        return mDb.query("files", projection, selection, selectionArgs, null, null, sortOrder,
                page == null ? null : page.length > 1 ? page[1].trim() + "," + page[0].trim() : page[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal)
    {
        // Without a bundle, every row comes back unfiltered and unsorted, unless the uri ends in
        // an id.
        if (args == null)
            return query(uri, projection, null, null, null);
        // These keys are the values of ContentResolver's QUERY_ARG_SQL_* constants. A missing key
        // yields null and so no filter, sort or limit.
        return select(uri, projection, args.getString("android:query-arg-sql-selection"),
                args.getStringArray("android:query-arg-sql-selection-args"), args.getString("android:query-arg-sql-sort-order"),
                args.getString("android:query-arg-sql-limit"));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        final ContentValues row = known(values);
        final String path = uri.getPath();
        // The uri path decides media_type: images give 1, video 3, audio 2, anything else 0.
        row.put("media_type", path.contains("/images/") ? 1 : path.contains("/video/") ? 3 : path.contains("/audio/") ? 2 : 0);
        if (!row.containsKey("_data"))
        {
            // Without _data, the path becomes external storage + relative_path (or DCIM) +
            // _display_name. For example, "Pictures" and "a.jpg" give <external>/Pictures/a.jpg.
            // _display_name must be present here.
            final String folder = values.getAsString("relative_path") != null ? values.getAsString("relative_path") : Environment.DIRECTORY_DCIM;
            row.put("_data", new File(new File(Environment.getExternalStorageDirectory(), folder), values.getAsString("_display_name")).getAbsolutePath());
        }
        final File file = new File(row.getAsString("_data"));
        // bucket_id is the hash of the parent path, so files in one folder share a bucket.
        // bucket_display_name is that folder's own name, such as "Camera".
        row.put("bucket_id", file.getParent().hashCode());
        row.put("bucket_display_name", file.getParentFile().getName());
        // Seconds since the epoch. These puts overwrite any dates the caller passed.
        final long now = System.currentTimeMillis() / 1000;
        row.put("date_added", now);
        row.put("date_modified", now);
        // If the insert fails, the row id is -1 and the returned uri ends in "-1", which id() does
        // not accept because "-" fails \d+.
        return ContentUris.withAppendedId(uri, mDb.insert("files", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // Returns the number of rows changed. With an id on the uri, only that row is updated,
        // whatever the selection.
        return mDb.update("files", known(values), id(uri) >= 0 ? "_id=" + id(uri) : selection, id(uri) >= 0 ? null : selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        // With no id on the uri and a null selection, every row is deleted.
        return mDb.delete("files", id(uri) >= 0 ? "_id=" + id(uri) : selection, id(uri) >= 0 ? null : selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
    {
        // Only a uri ending in an id picks one row. Any other uri opens the first row of whatever
        // the query returns.
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null))
        {
            if (!cursor.moveToFirst())
                throw new FileNotFoundException(uri.toString());
            final File file = new File(cursor.getString(0));
            // Creates the folder so a write mode can create the file for a row whose file has not
            // been written yet.
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri)
    {
        // No MIME type is reported for any uri.
        return null;
    }

    private static ContentValues known(ContentValues values)
    {
        // Works on a copy, so trimming the keys leaves the caller's values as they were.
        final ContentValues row = new ContentValues(values);
        row.keySet().retainAll(Arrays.asList(COLUMNS));
        return row;
    }

    /**
     * The id that ends the uri (content://media/external/file/12), else -1.
     */
    private static long id(Uri uri)
    {
        // For example, ".../file/12" gives 12 and ".../images/media" gives -1.
        final String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
    }
}
