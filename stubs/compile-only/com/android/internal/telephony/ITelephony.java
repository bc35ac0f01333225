// Compile-only stand-in for Android's hidden telephony interface: it declares the endCall() that
// AppApplication calls through reflection on Android 9 and below. The build drops its class after
// compiling, so the device's own interface is the one that runs.
package com.android.internal.telephony;

import android.os.RemoteException;

public interface ITelephony {
    boolean endCall() throws RemoteException;
}
