// Stand-in for the B4A CustomListView class (xCustomListView): a vertical scrolling list of item panels.
package b4a.example3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Map;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

public class customlistview {
    private ViewGroup base;
    private ScrollView scrollView;
    private ItemsPanel content;
    private int contentHeight;
    private final ArrayList<View> itemViews = new ArrayList<>();

    /** The list raises no events in this app, so the callback and event name are not kept. */
    public String _initialize(BA ba, Object callback, String eventName) {
        return "";
    }

    /** Builds the scroll view on the designer's base panel (a wrapper or the view itself), at its size. */
    public String _designercreateview(Object basePanel, LabelWrapper label, Map<?, ?> props) {
        base = (ViewGroup) (basePanel instanceof ObjectWrapper ? ((ObjectWrapper<?>) basePanel).getObject() : basePanel);
        Context context = base.getContext();
        scrollView = new ScrollView(context);
        content = new ItemsPanel(context);
        scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.LayoutParams p = base.getLayoutParams();
        base.addView(scrollView, new BALayout.LayoutParams(0, 0, p.width, p.height));
        return "";
    }

    /** The scrolled panel holding the items; a scroll view measures it unbounded, so it is as tall as the items. */
    private class ItemsPanel extends BALayout {
        ItemsPanel(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
    }

    /** Adds the item panel below the others, as wide as the list and as tall as the panel. */
    public String _add(B4XViewWrapper pnl, Object value) {
        // The value is dropped here, unlike CustomListView, which keeps it with the item for
        // GetValue.
        View item = pnl.getObject();
        int height = pnl.getHeight();
        content.addView(item, new BALayout.LayoutParams(0, contentHeight, _asview().getWidth(), height));
        itemViews.add(item);
        contentHeight += height;
        content.requestLayout();
        return "";
    }

    /** Sets the item's height and moves the items below it. */
    public String _resizeitem(int index, int size) {
        ((BALayout.LayoutParams) itemViews.get(index).getLayoutParams()).height = size;
        int top = 0;
        for (View item : itemViews) {
            BALayout.LayoutParams p = (BALayout.LayoutParams) item.getLayoutParams();
            p.top = top;
            item.setLayoutParams(p);
            top += p.height;
        }
        contentHeight = top;
        content.requestLayout();
        return "";
    }

    public String _clear() {
        content.removeAllViews();
        itemViews.clear();
        contentHeight = 0;
        scrollView.scrollTo(0, 0);
        content.requestLayout();
        return "";
    }

    public B4XViewWrapper _asview() {
        B4XViewWrapper x = new B4XViewWrapper();
        x.setObject(base);
        return x;
    }
}
