// Stands in for appcompat's ContextThemeWrapper (not on the class path) so that the JVM can verify Glide's
// DrawableDecoderCompat; Glide then falls back from appcompat to the support-compat drawable loader.
package android.support.v7.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, 0);
        getTheme().setTo(theme);
    }
}
