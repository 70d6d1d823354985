/*
 * Serves as one adapter for many callback interfaces, which all share the single target field. Its
 * runtime type decides which callbacks can be used. Several methods do not read target at all.
 * attach wraps the handle it is given, onEvent starts a worker thread, and the sticker actions
 * work on the StickerView passed in. register sends a request through the client handle it
 * receives. Each constructor chooses target from an int kind, a TimeUnit, a Field or any object.
 */
package app.melbedor.editor;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.IBinder;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;

import com.mitero.arabdressphoto.sticker.StickerView;
import ads.CallbackValue;
import ads.TypeSource;
import ads.ValueListener;
import ads.ValueReceiver;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import appset.AppSetCallback;
import appset.AppSetClient;
import appset.AppSetServiceProxy;
import gmsapi.ConnectionBridge;
import gmsapi.ConnectionListener;
import gmsbase.ConnectedHandler;
import gmsclient.BindingCallback;
import gmsclient.ClientHandle;
import gmsclient.FailureListener;
import gmsclient.RemoteCall;
import gmsclient.ServiceClient;
import gmsresult.ConnectionStatus;
import helpers.AsyncHandle;
import helpers.AsyncResult;
import helpers.AsyncSource;
import helpers.AsyncStep;
import metrics.TimingListener;
import parcelkit.ParcelWriter;
import stats.StatsTracker;
import stickerkit.StickerIconEvent;
import tasks.ResultSink;
import timing.TimeWindow;
import workers.WorkerThread;

/**
 * Holds a single object in target, and each override casts it to the type it expects. Only the
 * methods matching the object given at construction work; the others throw ClassCastException.
 */
public final class CallbackDelegate implements StickerIconEvent, ConnectedHandler, ValueListener, TypeSource, RemoteCall, BindingCallback, ConnectionBridge, TimingListener, AsyncSource {
    /**
     * A kind other than 11 leaves this null. getType then returns null, and the methods that reach
     * through target throw NullPointerException.
     */
    public Object target;

    public CallbackDelegate(int kind) {
        // Only 11 creates a minute-based TimeWindow; any other value leaves target null.
        if (kind != 11) {
            return;
        }
        this.target = new TimeWindow(TimeUnit.MINUTES);
    }

    @Override
    public final Object attach(AsyncHandle handle) {
        AsyncResult result = new AsyncResult(handle);
        handle.addListener(new AsyncStep(this, 0, result));
        return result;
    }

    /**
     * The logged duration is the current time minus startMillis, so a start at 1000 with the clock
     * now at 1350 logs 350.
     */
    @Override
    public final void onComplete(int code, long startMillis) {
        ((StatsTracker) this.target).recorder.logSuccess(code, System.currentTimeMillis() - startMillis);
    }

    @Override
    public final void onValue(CallbackValue value) {
        ((ValueReceiver) this.target).receive(value);
    }

    /**
     * A view the behavior allows to dismiss is moved one full width off screen and made fully
     * transparent. Any other view is left untouched and false is returned.
     */
    @Override
    public final boolean swipeDismiss(View view) {
        if (((SwipeDismissBehavior) this.target).canSwipeDismissView(view)) {
            boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int direction = ((SwipeDismissBehavior) this.target).swipeDirection;
            // Direction 0 in a right-to-left layout, or 1 in a left-to-right one, moves the view
            // left. Every other combination moves it right. A 300-pixel view with direction 1 in
            // left-to-right layout is offset by -300.
            boolean dismissToLeft = direction == 0 && isRtl || direction == 1 && !isRtl;
            int width = view.getWidth();
            view.offsetLeftAndRight(dismissToLeft ? -width : width);
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    @Override
    public final void onConnected() {
        ((ConnectionListener) this.target).onConnected();
    }

    /**
     * A target that is not a Type throws ClassCastException here.
     */
    @Override
    public final Type getType() {
        return (Type) this.target;
    }

    @Override
    public final void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        ((ConnectionListener) this.target).onConnectionSuspended(cause);
    }

    /**
     * The same elapsed-time rule as onComplete applies, with two null arguments passed before the
     * message.
     */
    @Override
    public final void onError(String message, int code, long startMillis) {
        ((StatsTracker) this.target).recorder.logFailure(code, System.currentTimeMillis() - startMillis, null, null, message);
    }

    /**
     * Every event starts its own WorkerThread of kind 2. The method returns true at once, without
     * waiting for that thread.
     */
    @Override
    public final boolean onEvent(String event) {
        new WorkerThread(2, event).start();
        return true;
    }

    /**
     * Any unit is accepted here, whereas the int constructor only ever uses minutes.
     */
    public CallbackDelegate(TimeUnit timeUnit) {
        this.target = new TimeWindow(timeUnit);
    }

    public CallbackDelegate(Field field) {
        // A null field is rejected before it is stored.
        Objects.requireNonNull(field);
        this.target = field;
    }

    /**
     * The object is stored as given, including null.
     */
    public CallbackDelegate(Object target) {
        this.target = target;
    }

    /**
     * Rotates the current sticker about midPoint by the angle from oldRotation to the pointer's
     * present angle, in the degrees that postRotate takes. With oldRotation 30 and a pointer now
     * at 75, the sticker turns 45 around the midpoint. With no current sticker nothing happens.
     */
    @Override
    public final void onActionMove(StickerView stickerView, MotionEvent event) {
        if (stickerView.currentSticker == null) {
            return;
        }
        PointF midPoint = stickerView.midPoint;
        float rotation = StickerView.calculateRotation(midPoint.x, midPoint.y, event.getX(), event.getY());
        Matrix moveMatrix = stickerView.moveMatrix;
        // The matrix starts again from downMatrix on each move, so every event applies the total
        // angle since the touch went down. Without this reset, each move's angle would be added on
        // top of the last.
        moveMatrix.set(stickerView.downMatrix);
        float angle = rotation - stickerView.oldRotation;
        moveMatrix.postRotate(angle, midPoint.x, midPoint.y);
        // Matrix.set copies values, so later changes to moveMatrix do not reach the sticker until
        // the next move.
        stickerView.currentSticker.matrix.set(moveMatrix);
    }

    @Override
    public final void onActionUp(StickerView stickerView, MotionEvent event) {
    }

    /**
     * Status code 0 leads on to requesting the service with the client's scopes. Any other code
     * goes to failureListener when one is set, and is dropped when it is not.
     */
    @Override
    public final void onBindingResult(ConnectionStatus status) {
        if (status.code == 0) {
            ServiceClient client = (ServiceClient) this.target;
            client.requestService(null, client.getScopes());
            return;
        }
        FailureListener listener = ((ServiceClient) this.target).failureListener;
        if (listener == null) {
            return;
        }
        listener.onFailure(status);
    }

    /**
     * The handle must be an AppSetClient and paramObject a ResultSink, or the casts throw. The
     * request holds the interface token, the int 1, a header opened and closed with nothing
     * written between, then the callback binder. It is sent as the first call transaction with
     * flags 0, so the caller waits for the reply.
     */
    @Override
    public final void register(ClientHandle handle, Object paramObject) {
        try {
            ServiceClient client = (AppSetClient) handle;
            ResultSink sink = (ResultSink) paramObject;
            AppSetServiceProxy proxy = (AppSetServiceProxy) client.getService();
            AppSetCallback callback = new AppSetCallback(sink);
            Parcel request = Parcel.obtain();
            request.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            request.writeInt(1);
            ParcelWriter.finishHeader(ParcelWriter.beginHeader(20293, request), request);
            request.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                proxy.remote.transact(IBinder.FIRST_CALL_TRANSACTION, request, reply, 0);
                // Throws when the reply carries an exception from the remote side.
                reply.readException();
            } finally {
                // Both parcels are recycled even when transact or readException throws.
                request.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, and the throw only gives this statement a form Java
            // accepts. Any throwable, checked or not, leaves unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this unchecked cast never fails and the original throwable propagates as
        // it is.
        throw (T) thrown;
    }
}
