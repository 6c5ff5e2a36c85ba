// Plain stand-in for the ad networks' servers, shared by the ad SDK stand-ins in stubs/. A request
// answers later on the main thread: with a placeholder ad when the device has a connected network,
// else with a network error. Nothing leaves the device.
package standin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public final class AdServer {

    /**
     * Networks whose requests fail as if offline, by name ("Facebook", "AdMob", "ExelBid", "Cauly",
     * "TNK"). Empty unless a test fills it.
     */
    public static final Set<String> FAILING = new HashSet<>();

    private AdServer() {
    }

    /**
     * Runs fill, or error when offline or failing, later on the main thread.
     */
    public static void request(Context context, String network, Runnable fill, Runnable error) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean answered = info != null && info.isConnected() && !FAILING.contains(network);
        new Handler(Looper.getMainLooper()).post(answered ? fill : error);
    }

    /**
     * A placeholder image of one solid colour.
     */
    public static Bitmap image(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * A placeholder ad view: its text in white on one solid colour.
     */
    public static TextView placeholder(Context context, int color, String text) {
        TextView ad = new TextView(context);
        ad.setBackgroundColor(color);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setText(text);
        return ad;
    }
}
