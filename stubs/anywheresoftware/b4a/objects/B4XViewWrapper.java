// Stand-in for the B4A runtime (XUI): B4XView, the cross-platform view wrapper, and XUI.CreatePanel.
package anywheresoftware.b4a.objects;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class B4XViewWrapper extends ViewWrapper<View> {
    public void AddView(View view, int left, int top, int width, int height) {
        ((ViewGroup) getObject()).addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    /** Moves and sizes the view, over duration ms when it is above 0. */
    public void SetLayoutAnimated(int duration, final int left, final int top, final int width, final int height) {
        if (duration <= 0) {
            setLayout(left, top, width, height);
            return;
        }
        final int l0 = getLeft(), t0 = getTop(), w0 = getWidth(), h0 = getHeight();
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        anim.addUpdateListener(a -> {
            float f = a.getAnimatedFraction();
            setLayout(l0 + Math.round((left - l0) * f), t0 + Math.round((top - t0) * f),
                    w0 + Math.round((width - w0) * f), h0 + Math.round((height - h0) * f));
        });
        anim.start();
    }

    private void setLayout(int left, int top, int width, int height) {
        setLeft(left);
        setTop(top);
        setWidth(width);
        setHeight(height);
    }

    public static class XUI {
        /** A new panel; it is built on the current activity when there is one, else on ba's context. */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            BA target = ba;
            if (ba.sharedProcessBA.activityBA != null && ba.sharedProcessBA.activityBA.get() != null)
                target = ba.sharedProcessBA.activityBA.get();
            PanelWrapper panel = new PanelWrapper();
            panel.Initialize(target, eventName);
            B4XViewWrapper x = new B4XViewWrapper();
            x.setObject(panel.getObject());
            return x;
        }
    }
}
