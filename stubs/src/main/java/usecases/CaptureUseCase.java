// Stand-in for CameraX's image capture use case: "takes" a placeholder photo (a solid circle on a plain background).
package usecases;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import camera.SaveCallback;
import camera.SaveRequest;
import camera.SaveRunner;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class CaptureUseCase implements SaveRunner {
    @Override
    public void save(SaveRequest request, Executor executor, SaveCallback callback) {
        executor.execute(() -> {
            Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(photo);
            canvas.drawColor(Color.LTGRAY);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(40, 80, 160));
            canvas.drawCircle(300, 400, 200, paint);
            try (OutputStream out = new FileOutputStream(request.file)) {
                if (!photo.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("JPEG encoding failed");
                }
            } catch (IOException e) {
                // Hands onError a plain IOException, where CameraX passes an
                // ImageCaptureException.
                callback.onError(e);
                return;
            }
            callback.onImageSaved(request);
        });
    }
}
