/*
 * Dialog button listener whose click handler is empty; it stores the main activity but never uses
 * it.
 */
package com.mivavex.swameka;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener{

    final MainActivity activity;

    CancelListener(MainActivity ctx)
    {
        this.activity=ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
