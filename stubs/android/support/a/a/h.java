// Stand-in for the support library's notification builder, handing on to Notification.Builder.
package android.support.a.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public final class h {
    private final Context context;
    private final Notification.Builder builder;

    public h(Context context) {
        this.context = context;
        this.builder = new Notification.Builder(context);
    }

    // Small icon: the app's icon
    public h a() {
        builder.setSmallIcon(context.getApplicationInfo().icon);
        return this;
    }

    public h f() {
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        return this;
    }

    public h b() {
        builder.setOngoing(true);
        return this;
    }

    public h e() {
        builder.setColor(Color.BLUE);
        return this;
    }

    public h d() {
        builder.setAutoCancel(false);
        return this;
    }

    public h c() {
        builder.setLights(Color.BLUE, 1000, 1000);
        return this;
    }

    public h a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public h a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public h b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public h c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public h a(long when) {
        builder.setWhen(when);
        return this;
    }

    public h a(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    public Notification g() {
        return builder.build();
    }
}
