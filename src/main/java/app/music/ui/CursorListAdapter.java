/*
 * Binds cursor rows into list item views, catching failures from the base adapter so the list
 * falls back to empty or placeholder rows instead of throwing. Text columns go to TextViews, and
 * ImageView columns take either a resource id or a URI. Every bound row gets the shared
 * itemClickListener, so clicks are handled outside the adapter.
 */
package app.music.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

public class CursorListAdapter extends androidx.cursoradapter.widget.SimpleCursorAdapter {
    public CursorListAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        // The cursor argument is not handed on; the adapter starts without data until swapCursor
        // supplies a cursor.
        super(context, layout, null, from, to, flags);
    }

    public View.OnClickListener itemClickListener;

    /**
     * On failure the error is printed and null is returned in place of the previous cursor.
     */
    @Override
    public Cursor swapCursor(Cursor c) {
        try {
            return super.swapCursor(c);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            return super.getView(position, convertView, parent);
        } catch (Throwable e) {
            e.printStackTrace();
            // Fall back to a blank row from item_cursor, reusing the recycled view when there is
            // one, so the list still gets a view for this position.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.appContext).inflate(R.layout.item_cursor, null);
            }
            return convertView;
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // mFrom holds the cursor column indexes and mTo the matching view ids, both filled in by
        // the base adapter and walked in step.
        final int count = mTo.length;
        final int[] from = mFrom;
        final int[] to = mTo;

        for (int i = 0; i < count; i++) {
            final View v = view.findViewById(to[i]);
            if (v != null) {
                String text = cursor.getString(from[i]);
                // A null column becomes an empty string, so a TextView shows nothing and an
                // ImageView takes the URI branch below.
                if (text == null) {
                    text = "";
                }

                if (v instanceof TextView) {
                    ((TextView) v).setText(text);
                } else if (v instanceof ImageView) {
                    ImageView iv = ((ImageView) v);
                    try {
                        // A numeric string such as "42" is used as a drawable resource id; any
                        // text that does not parse as an int falls to the catch and is parsed as a
                        // URI.
                        int resId = Integer.parseInt(text);
                        iv.setImageResource(resId);
                    } catch (NumberFormatException nfe) {
                        iv.setImageURI(Uri.parse(text));
                    }
                } else {
                    throw new IllegalStateException(v.getClass().getName() + " is not a " +
                            " view that can be bounds by this SimpleCursorAdapter");
                }
            }
        }
        // Set on every bind because row views are recycled; a null listener clears any earlier
        // one.
        view.setOnClickListener(itemClickListener);
    }

    /**
     * Reports zero rows if the base count throws.
     */
    @Override
    public int getCount() {
        try {
            return super.getCount();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        try {
            return super.getItem(position);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns id 0 when the base lookup throws; the exception is discarded without printing.
     */
    @Override
    public long getItemId(int position) {
        try {
            return super.getItemId(position);
        } catch (Throwable e) {
            e.getMessage();
        }
        return 0;
    }
}
