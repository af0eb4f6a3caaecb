/*
 * Binder that hands a bound client the running RadioMediaPlayerService instance through its
 * service field.
 */
package com.mivavex.swameka;

import android.os.Binder;

public final class LocalBinder extends Binder {

    final RadioMediaPlayerService service;

    public LocalBinder(RadioMediaPlayerService service) {
        this.service = service;

    }

}
