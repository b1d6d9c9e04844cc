// Stand-in for the B4A TabStripViewPager library: a strip of tab titles over one visible page.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class TabStripViewPager {
    /** The scrolling strip; tabsContainer holds one TextView per tab. */
    public static class TabStrip extends HorizontalScrollView {
        public final LinearLayout tabsContainer;

        public TabStrip(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            setFillViewport(true);
            tabsContainer = new LinearLayout(context);
            tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
            addView(tabsContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public TabStrip tabStrip;
    private BA ba;
    private ViewGroup base;
    private int pageWidth, pageHeight, stripHeight;
    private final ArrayList<View> pages = new ArrayList<>();
    private int current = -1;

    /** Builds the strip and page area on the layout's base panel, at the size the designer script gave it. */
    public void DesignerCreateView(BA ba, String eventName, PanelWrapper basePanel) {
        // eventName goes unused here, so a page change raises no event, unlike the library, which
        // raises <eventName>_PageSelected with the new position.
        this.ba = ba;
        base = basePanel.getObject();
        Context context = base.getContext();
        stripHeight = Math.round(48 * context.getResources().getDisplayMetrics().density);
        pageWidth = basePanel.getWidth();
        pageHeight = Math.max(0, basePanel.getHeight() - stripHeight);
        tabStrip = new TabStrip(context);
        base.addView(tabStrip, new BALayout.LayoutParams(0, 0, pageWidth, stripHeight));
    }

    /** Adds a page with this title and loads the layout into it. */
    public void LoadLayout(String layout, CharSequence title) throws Exception {
        PanelWrapper page = new PanelWrapper();
        page.Initialize(ba, "");
        base.addView(page.getObject(), new BALayout.LayoutParams(0, stripHeight, pageWidth, pageHeight));
        final int index = pages.size();
        pages.add(page.getObject());
        TextView tab = new TextView(base.getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        int pad = stripHeight / 3;
        tab.setPadding(pad, 0, pad, 0);
        // Only a tab click or ScrollTo changes the page in this stub, and the pages can't be
        // swiped, unlike the library's ViewPager.
        tab.setOnClickListener(v -> ScrollTo(index, true));
        tabStrip.tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (current < 0)
            current = 0;
        showCurrent();
        LayoutBuilder.loadLayout(layout, ba, page.getObject(), pageWidth, pageHeight);
    }

    /** Shows the page at index (its tab highlighted and scrolled into view). */
    public void ScrollTo(int index, boolean smooth) {
        if (index < 0 || index >= pages.size())
            return;
        current = index;
        showCurrent();
        View tab = tabStrip.tabsContainer.getChildAt(index);
        if (smooth)
            tabStrip.smoothScrollTo(tab.getLeft(), 0);
        else
            tabStrip.scrollTo(tab.getLeft(), 0);
    }

    public int getCurrentPage() {
        return current;
    }

    private void showCurrent() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == current ? View.VISIBLE : View.GONE);
            TextView tab = (TextView) tabStrip.tabsContainer.getChildAt(i);
            tab.setSelected(i == current);
            tab.setTextColor(i == current ? 0xffffffff : 0x99ffffff);
        }
    }
}
