/*
 * Holds one int, size, which the single-letter interface methods read in different ways: b uses it
 * as the longest stack trace it keeps, e uses it as a mode switch, and d returns it. getInstance
 * also picks the static onboarding delegate according to AppConfig.flavorType and creates a shared
 * instance with size 0. The remaining overrides are empty or pass straight through.
 */
package onboard;

import ai.d_2;

import ai.k_2;

import android.util.Log;

import app.adapter.AppConfig;

import app.events2.EventsFetcher;

import iv.h_2;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import kp.a_2;

import pi.f_2;

import pn.b_2;

import service.OnboardAuthorityService;

public final class StackTraceEncoder implements d_2, k_2, f_2, a_2, h_2, b_2 {
    /**
     * Set lazily by getInstance while it holds the class lock.
     */
    public static StackTraceEncoder instance = null;
    /**
     * Public and static, so any code can replace it; getInstance checks it again on every call.
     */
    public static OnboardAuthorityHandler delegate = null;
    public final int size;

    public StackTraceEncoder(int i2) {
        this.size = i2;
    }

    public StackTraceEncoder() {
        this.size = 1024;
    }

    /**
     * Each call settles the delegate before returning the shared instance. Under flavorType 2002
     * only a NoOpOnboardHandler is kept. Otherwise an existing EventsFetcher is kept, and anything
     * else is replaced by a new OnboardAuthorityService.
     */
    public static synchronized StackTraceEncoder getInstance() {
        OnboardAuthorityHandler delegate2;

        // Replaces the handler when it is missing or of the wrong type
        if (AppConfig.flavorType == 2002) {
            delegate2 = delegate;
            if (delegate2 == null || !(delegate2 instanceof NoOpOnboardHandler)) {
                delegate = new NoOpOnboardHandler();
            }
        } else {
            delegate2 = delegate;
            if (delegate2 == null || !((Object) delegate2 instanceof EventsFetcher)) {
                delegate = new OnboardAuthorityService();
            }
        }
        StackTraceEncoder instance2 = instance;
        if (instance2 == null) {
            // Built with size 0, which d returns and which sends e to its default branch.
            instance = new StackTraceEncoder(0);
        }
        return instance;
    }

    // Keeps the first and last frames when the trace is longer than size
    @Override
    public StackTraceElement[] b(StackTraceElement[] stackTraceElementArr) {
        int length = stackTraceElementArr.length;
        int i2 = this.size;
        if (length <= i2) {
            return stackTraceElementArr;
        }
        // Example: with size 7 and a trace of 20 frames, i3 is 3 and i4 is 4, so the result holds
        // frames 0 to 3 and 17 to 19; the odd frame goes to the head.
        int i3 = i2 / 2;
        int i4 = i2 - i3;
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[i2];
        System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, i4);
        System.arraycopy(stackTraceElementArr, stackTraceElementArr.length - i3, stackTraceElementArr2, i4, i3);
        return stackTraceElementArr2;
    }

    @Override
    public void a() {
    }

    @Override
    public ai.c_2 h(ai.h_2 options) {
        return ai.c_2.SOURCE;
    }

    // Mode 1 writes a ByteBuffer; any other mode writes the data of a GIF resource
    @Override
    public boolean e(Object data, File file, ai.h_2 options) {
        int mode = this.size;
        boolean written = false;
        switch (mode) {
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) data;
                try {
                    // Returns true unless wi.a_2.d throws IOException.
                    wi.a_2.d(byteBuffer, file);
                    written = true;
                } catch (IOException e) {
                    // 3 and 5 are Log.DEBUG and Log.WARN; the failure is logged only when that
                    // level is enabled for the tag, and false is returned either way.
                    if (Log.isLoggable("ByteBufferEncoder", 3)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e);
                    }
                }
                return written;
            default:
                // The data must be a ci.v_2 whose get yields an ni.c_2, or the casts throw. A
                // read-only view of the buffer is passed on, so nothing can write through it.
                ni.c_2 drawable = (ni.c_2) ((ci.v_2) data).get();
                try {
                    wi.a_2.d(drawable.m.a.a.getData().asReadOnlyBuffer(), file);
                    written = true;
                } catch (IOException e) {
                    if (Log.isLoggable("GifEncoder", 5)) {
                        Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
                    }
                }
                return written;
        }
    }

    @Override
    public int d() {
        return this.size;
    }

    @Override
    public boolean f(String str, String str2) {
        return str.startsWith(str2);
    }

    @Override
    public void c(pi.h_2 h_2Var) {
        // Forwards to the argument's c; g by contrast does nothing.
        h_2Var.c();
    }

    @Override
    public void g(pi.h_2 h_2Var) {
    }
}
