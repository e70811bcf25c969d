// Stand-in for CameraX (androidx.camera, 1.0.0-beta API), which Maven Central does not serve (Google Maven only).
// There is no camera off the device: binding works; a picture taken (ImageCapture) is a plain grey frame, saved to the asked file.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<UseCase>();

    /**
     * The future comes back already done, unlike CameraX, where it can complete later.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return done(INSTANCE);
    }

    public static void shutdownAll() {
        INSTANCE.unbindAll();
    }

    /**
     * Owner and selector are ignored, so unlike CameraX no lifecycle is followed and no error
     * comes when no camera matches; the camera reports sensor rotation 0 and its torch does
     * nothing.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase u : useCases) {
            if (!bound.contains(u)) {
                bound.add(u);
            }
        }
        return new Camera() {
            @Override
            public CameraInfo getCameraInfo() {
                return new CameraInfo() {
                    @Override
                    public int getSensorRotationDegrees() {
                        return 0;
                    }
                };
            }

            @Override
            public CameraControl getCameraControl() {
                return new CameraControl() {
                    @Override
                    public void enableTorch(boolean torch) {
                    }
                };
            }
        };
    }

    public boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public void unbind(UseCase... useCases) {
        for (UseCase u : useCases) {
            bound.remove(u);
        }
    }

    public void unbindAll() {
        bound.clear();
    }

    /** A future that is already done with the value. */
    public static <V> ListenableFuture<V> done(final V value) {
        return new ListenableFuture<V>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public V get() {
                return value;
            }

            @Override
            public V get(long timeout, TimeUnit unit) {
                return value;
            }
        };
    }
}
