// Stand-in for the old support library's ViewCompat, which GraphView 4.2.2 calls and which no
// registry serves: it hands on to androidx.core.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }
}
