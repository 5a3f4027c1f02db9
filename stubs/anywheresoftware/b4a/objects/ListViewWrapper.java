// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** Stand-in for the toolkit's list view: single-line rows styled after its SingleLineLayout, and ItemClick. */
public class ListViewWrapper extends ViewWrapper<ListView> {
    /**
     * Rows hold text alone: this stub has only AddSingleLine, without the toolkit's
     * AddSingleLine2, which stores a separate return value per row.
     */
    private final ArrayList<CharSequence> items = new ArrayList<>();
    private final SingleLineLayout singleLine = new SingleLineLayout();
    private BaseAdapter adapter;

    /** The look of single-line rows: their height and the label that each row copies. */
    public static class SingleLineLayout {
        public final LabelWrapper Label = new LabelWrapper();
        private int itemHeight;

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    @Override
    public void innerInitialize(final BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        final ListView lv = getObject();
        singleLine.Label.setObject(new TextView(ba.context));
        singleLine.itemHeight = Common.DipToCurrent(50);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView != null ? (TextView) convertView : new TextView(ba.context);
                TextView label = singleLine.Label.getObject();
                // Only the template label's text colour, size and gravity are copied onto each
                // row.
                row.setTextColor(label.getTextColors());
                row.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.getTextSize());
                row.setGravity(label.getGravity());
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, singleLine.itemHeight));
                row.setText(items.get(position));
                return row;
            }
        };
        lv.setAdapter(adapter);
        if (ba.subExists(this.eventName + "_itemclick")) {
            // The clicked row's text is passed as the value, which in the toolkit is the row's
            // return value.
            lv.setOnItemClickListener((p, v, position, id) ->
                    ba.raiseEvent(lv, this.eventName + "_itemclick", position, items.get(position)));
        }
    }

    public SingleLineLayout getSingleLineLayout() {
        return singleLine;
    }

    public void AddSingleLine(CharSequence text) {
        items.add(text);
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void setScrollingBackgroundColor(int color) {
        getObject().setCacheColorHint(color);
        getObject().setBackgroundColor(color);
    }
}
