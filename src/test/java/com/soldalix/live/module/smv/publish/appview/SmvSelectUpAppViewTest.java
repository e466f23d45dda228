/*
 * Checks that picking three album pictures in the photo selection view and tapping finish starts
 * the video editor with a video built from them. The Album provider stands in for MediaStore and
 * serves the picture files the test writes. The test opens the second pager page, finds the
 * picture view by walking the view tree, and lays its grid out by hand so item holders exist. It
 * then taps each picture and finish, and reads the started intent's video path to check its
 * length.
 */
package com.soldalix.live.module.smv.publish.appview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sd.libcore.activity.FActivity;
import com.soldalix.backend.BackendRule;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.record.activity.EditVideoActivity;
import com.soldalix.stream_impl.smv.SMVStreamSelectPhotoImpl;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmvSelectUpAppViewTest
{
    /**
     * JUnit applies this rule around each test method of the class.
     */
    @Rule
    public final BackendRule mBackend = new BackendRule();

    /**
     * The device's album: the pictures of the test, no videos.
     */
    public static class Album extends ContentProvider
    {
        /**
         * Static, so the provider instance that Robolectric creates itself sees the paths the test
         * adds; each path becomes one cursor row.
         */
        static final List<String> sPictures = new ArrayList<>();

        @Override
        public boolean onCreate()
        {
            // Returning true tells Android the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
        {
            // The cursor's columns are the caller's projection while each row holds one value, so
            // addRow throws unless the query asks for exactly one column.
            final MatrixCursor cursor = new MatrixCursor(projection);
            // Only URIs whose path contains "images" get rows; any other query, such as one for
            // videos, gets an empty cursor.
            if (uri.getPath().contains("images"))
            {
                for (String path : sPictures)
                    cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri)
        {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs)
        {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
        {
            return 0;
        }
    }

    /**
     * Depth-first search that returns the first SmvSelectUpPicAppView in the tree, or null if the
     * tree has none or the view is not yet attached.
     */
    private static SmvSelectUpPicAppView find(View view)
    {
        if (view instanceof SmvSelectUpPicAppView)
            return (SmvSelectUpPicAppView) view;
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                final SmvSelectUpPicAppView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void threePicturesPickedFromTheAlbumOpenTheEditorWithTheirVideo() throws Exception
    {
        // Writes three real JPEG files, each a blank 72 by 128 bitmap at quality 90, so the picker
        // has decodable images.
        for (int i = 0; i < 3; i++)
        {
            final File file = File.createTempFile("pic", ".jpg");
            try (OutputStream out = new FileOutputStream(file))
            {
                Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Album.sPictures.add(file.getAbsolutePath());
        }
        // Registering under MediaStore.AUTHORITY makes media queries from the app reach Album
        // instead of the real provider.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        final FActivity activity = Robolectric.buildActivity(FActivity.class).setup().get();
        final View view = new SMVStreamSelectPhotoImpl().getSelectPhotoView(activity);
        activity.setContentView(view);
        ((ViewPager) view.findViewById(R.id.vpg_content)).setCurrentItem(1);

        // Both checks sit in one condition because the picture view may not exist yet; a count of
        // 3 means the album has been read.
        BackendRule.await(() -> find(view) != null && ((RecyclerView) find(view).findViewById(R.id.view_recycler)).getAdapter().getItemCount() == 3);
        final RecyclerView grid = find(view).findViewById(R.id.view_recycler);
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        for (int i = 0; i < 3; i++)
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_sel_pic).performClick();
        final View finish = view.findViewById(R.id.ll_select_up_finish);
        // The finish button must already be visible once pictures are selected, before it is
        // tapped.
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        final Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), editor.getComponent().getClassName());
        // 3 s a picture
        assertEquals(9000, TXVideoInfoReader.getInstance().getVideoFileInfo(editor.getStringExtra(EditVideoActivity.EXTRA_VIDEO_PATH)).duration);
    }
}
