package app.image.loading;

import android.database.Cursor;
import android.net.Uri;

/** Loads a {@link android.database.Cursor} to read the data for a given {@link android.net.Uri}. */
public interface CursorQuery {
  /** Load a cursor to read the data for a given {@link android.net.Uri}. */
  Cursor query(Uri uri);
}
