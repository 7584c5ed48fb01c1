// Stand-in for the Bytedance conversion SDK's entry point (a vendor AAR, not served; the code
// names it by its shrunk name): init takes the app context and the tracker, and sends nothing.
package Y7;

import android.content.Context;

public final class a_2 {
    public static final a_2 e = new a_2();

    public void d(Context context, a8.a_2 tracker) {
    }
}
