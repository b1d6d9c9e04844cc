// Stand-in for the B4A runtime: ProgressBar (horizontal, 0..100).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
    @Override
    protected View createView(Context context) {
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(false);
        bar.setMax(100);
        // Layers with the ids the callers replace through setDrawableByLayerId.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(0x40000000),
                new ClipDrawable(new ColorDrawable(0xff33b5e5), Gravity.LEFT, ClipDrawable.HORIZONTAL)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        bar.setProgressDrawable(layers);
        return bar;
    }

    public void setProgress(int progress) {
        getObject().setProgress(progress);
    }
}
