// Stand-in for the B4A runtime: ListView with the TwoLinesAndBitmap row template.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private TwoLinesAndBitmapLayout twoLinesAndBitmap;
    private final ArrayList<Object[]> items = new ArrayList<>();
    private BaseAdapter adapter;

    /** The row template: its views are never shown, each row copies their geometry and look. */
    public static class TwoLinesAndBitmapLayout {
        public Drawable Background;
        public LabelWrapper Label = new LabelWrapper();
        public LabelWrapper SecondLabel = new LabelWrapper();
        public ImageViewWrapper ImageView = new ImageViewWrapper();
        private int itemHeight;

        public int getItemHeight() {
            return itemHeight;
        }

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    @Override
    protected View createView(Context context) {
        return new ListView(context);
    }

    @Override
    public void Initialize(final BA ba, String eventName) {
        super.Initialize(ba, eventName);
        float dip = ba.context.getResources().getDisplayMetrics().density;
        TwoLinesAndBitmapLayout t = new TwoLinesAndBitmapLayout();
        t.setItemHeight(Math.round(60 * dip));
        t.Label.Initialize(ba, "");
        t.SecondLabel.Initialize(ba, "");
        t.ImageView.Initialize(ba, "");
        // A width below 0 means "to the row's right edge".
        t.ImageView.getObject().setLayoutParams(new BALayout.LayoutParams(Math.round(5 * dip), Math.round(5 * dip),
                Math.round(50 * dip), Math.round(50 * dip)));
        t.Label.getObject().setLayoutParams(new BALayout.LayoutParams(Math.round(65 * dip), 0,
                -1, Math.round(35 * dip)));
        t.SecondLabel.getObject().setLayoutParams(new BALayout.LayoutParams(Math.round(65 * dip), Math.round(35 * dip),
                -1, Math.round(25 * dip)));
        twoLinesAndBitmap = t;
        final ListView lv = getObject();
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
                return buildRow(items.get(position), parent);
            }
        };
        lv.setAdapter(adapter);
        final String event = eventName.toLowerCase(BA.cul) + "_itemclick";
        if (ba.subExists(event))
            lv.setOnItemClickListener((parent, view, position, id) ->
                    ba.raiseEvent(lv, event, position, items.get(position)[0]));
    }

    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
        return twoLinesAndBitmap;
    }

    public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
        items.add(new Object[]{text1, text2, bitmap});
        adapter.notifyDataSetChanged();
    }

    private View buildRow(Object[] item, ViewGroup parent) {
        TwoLinesAndBitmapLayout t = twoLinesAndBitmap;
        Context context = parent.getContext();
        int rowWidth = parent.getWidth() > 0 ? parent.getWidth() : getWidth();
        BALayout row = new BALayout(context);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, t.getItemHeight()));
        row.setBackground(copy(t.Background));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap((Bitmap) item[2]);
        row.addView(image, placeLike(t.ImageView.getObject(), rowWidth));
        row.addView(textLike(t.Label.getObject(), (CharSequence) item[0]), placeLike(t.Label.getObject(), rowWidth));
        row.addView(textLike(t.SecondLabel.getObject(), (CharSequence) item[1]),
                placeLike(t.SecondLabel.getObject(), rowWidth));
        return row;
    }

    private static BALayout.LayoutParams placeLike(View template, int rowWidth) {
        BALayout.LayoutParams p = (BALayout.LayoutParams) template.getLayoutParams();
        return new BALayout.LayoutParams(p.left, p.top, p.width >= 0 ? p.width : Math.max(0, rowWidth - p.left), p.height);
    }

    private static TextView textLike(TextView template, CharSequence text) {
        TextView tv = new TextView(template.getContext());
        tv.setText(text);
        tv.setTextColor(template.getTextColors());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.getTextSize());
        tv.setGravity(template.getGravity());
        tv.setTypeface(template.getTypeface());
        tv.setBackground(copy(template.getBackground()));
        return tv;
    }

    private static Drawable copy(Drawable d) {
        if (d == null)
            return null;
        Drawable.ConstantState state = d.getConstantState();
        return state != null ? state.newDrawable().mutate() : d;
    }
}
