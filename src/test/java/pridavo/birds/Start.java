package pridavo.birds;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: `mvn -q test -Dtest=Start` launches main and prints the screen the app reaches. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Host.start();
        // 2.5 s on, the first ad refresh has put the TapsellPlus banner in the top strip.
        Activity screen = Host.idle(2500);
        System.out.println("Screen: " + screen.getClass().getName());
        // Only views that are shown are printed, each with its visible rect in screen coordinates
        // as [left,top][right,bottom].
        for (View v : Host.views(screen.getWindow().getDecorView())) {
            if (!v.isShown())
                continue;
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            String tag = v.getTag() != null ? " tag=" + v.getTag() : "";
            System.out.println(v.getClass().getSimpleName() + text + tag + " " + r.toShortString());
        }
    }
}
