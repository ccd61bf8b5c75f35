// Stand-in for libGDX: AndroidApplication, an Activity whose game View runs the frames on the main looper and
// turns touches, keys and the accelerometer into Gdx.input; it is also Gdx.app, graphics, input, files and net.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class AndroidApplication extends Activity implements Application, Graphics, Input, Files, Net {
    private com.badlogic.gdx.ApplicationListener listener;
    private AndroidApplicationConfiguration config;
    private View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<Runnable> runnables = new ArrayList<>();
    private final boolean[] keys = new boolean[256];
    private final float[] accel = new float[3];
    private InputProcessor processor;
    private float delta;
    private long lastFrame;
    private boolean created, running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            handler.postDelayed(this, 16);
            long now = SystemClock.uptimeMillis();
            if (!created) {
                created = true;
                listener.create();
                listener.resize(getWidth(), getHeight());
            } else {
                // Capped at 0.1 s here, so a 250 ms stall gives 0.1; libGDX's Android backend
                // reports the raw gap.
                delta = Math.min((now - lastFrame) / 1000f, 0.1f);
            }
            lastFrame = now;
            Runnable[] tasks;
            synchronized (runnables) {
                tasks = runnables.toArray(new Runnable[0]);
                runnables.clear();
            }
            for (Runnable task : tasks) task.run();
            listener.render();
        }
    };

    private final SensorEventListener accelerometer = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) { System.arraycopy(event.values, 0, accel, 0, 3); }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gdx.app = this;
        Gdx.graphics = this;
        Gdx.input = this;
        Gdx.files = this;
        Gdx.net = this;
    }

    /** Creates the game view for the listener and starts the frames. */
    public View initializeForView(com.badlogic.gdx.ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        this.config = config;
        if (config.hideStatusBar) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (config.useWakelock) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        view = new GameView(this);
        running = true;
        handler.post(frame);
        return view;
    }

    /** The application listener. */
    public com.badlogic.gdx.ApplicationListener getApplicationListener() { return listener; }

    @Override
    protected void onResume() {
        super.onResume();
        SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) sensors.registerListener(accelerometer, sensor, SensorManager.SENSOR_DELAY_GAME);
        if (listener != null && !running) {
            running = true;
            if (created) listener.resume();
            lastFrame = SystemClock.uptimeMillis();
            handler.post(frame);
        }
    }

    @Override
    protected void onPause() {
        SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensors != null) sensors.unregisterListener(accelerometer);
        if (running) {
            running = false;
            handler.removeCallbacks(frame);
            if (created) listener.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        running = false;
        handler.removeCallbacks(frame);
        if (created) listener.dispose();
        created = false;
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode(), action = event.getAction();
        if (action == KeyEvent.ACTION_MULTIPLE) return super.dispatchKeyEvent(event);
        boolean down = action == KeyEvent.ACTION_DOWN, handled = false;
        if (code >= 0 && code < keys.length) keys[code] = down;
        if (processor != null && event.getRepeatCount() == 0) handled = down ? processor.keyDown(code) : processor.keyUp(code);
        char character = code == KeyEvent.KEYCODE_DEL ? 8 : (char) event.getUnicodeChar(); // backspace as libGDX types it
        if (processor != null && down && character != 0) processor.keyTyped(character);
        // The back key is always the game's: it decides itself whether to exit.
        return handled || code == Input.Keys.BACK || super.dispatchKeyEvent(event);
    }

    // Application

    public void log(String tag, String message) {
        Log.i(tag, message);
    }

    public void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    public void exit() { finish(); }

    public Preferences getPreferences(String name) { return new AndroidPreferences(getSharedPreferences(name, MODE_PRIVATE)); }

    // Graphics: the logical screen is the resolution strategy's size, touches are scaled to it.

    public float getDeltaTime() { return delta; }
    /**
     * Returns the strategy's logical width, e.g. 480 for a 480x800 strategy on a 960-pixel view;
     * libGDX returns the surface's pixel width.
     */
    public int getWidth() { return config != null && config.resolutionStrategy != null ? Math.round(config.resolutionStrategy.width) : view == null ? 0 : view.getWidth(); }
    public int getHeight() { return config != null && config.resolutionStrategy != null ? Math.round(config.resolutionStrategy.height) : view == null ? 0 : view.getHeight(); }

    // Input

    public float getAccelerometerX() { return accel[0]; }
    public float getAccelerometerY() { return accel[1]; }
    /**
     * A negative code such as libGDX's ANY_KEY, -1, gives false here; libGDX answers whether any
     * key is down.
     */
    public boolean isKeyPressed(int key) { return key >= 0 && key < keys.length && keys[key]; }
    public void setInputProcessor(InputProcessor processor) { this.processor = processor; }

    // Files

    public FileHandle internal(String path) { return new FileHandle(path, getAssets()); }
    public FileHandle local(String path) { return new FileHandle(new java.io.File(getFilesDir(), path)); }

    // Net: a GET's content is its query string.

    public void sendHttpRequest(HttpRequest request, HttpResponseListener responseListener) {
        new Thread(() -> {
            String result;
            try {
                String method = request.getMethod() == null ? "GET" : request.getMethod().toUpperCase();
                String url = request.getUrl(), content = request.getContent();
                boolean get = method.equals("GET");
                if (get && content != null && !content.isEmpty()) url += "?" + content;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Fixed 10 s timeouts; libGDX takes the request's own timeout, which defaults to
                // none.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod(method);
                if (!get && content != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(content.getBytes(StandardCharsets.UTF_8));
                    }
                }
                InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
                result = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (in != null) in.close();
                connection.disconnect();
            } catch (IOException e) {
                responseListener.failed(e);
                return;
            }
            responseListener.handleHttpResponse(() -> result);
        }, "Net").start();
    }

    /** The game view: sized by the resolution strategy, its touches go to the input processor. */
    private class GameView extends View {
        GameView(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (config.resolutionStrategy == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int[] size = config.resolutionStrategy.calcMeasures(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(size[0], size[1]);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches reach the processor at once on the main thread, not queued until the next
            // frame as libGDX queues them.
            if (processor == null) return true;
            // Scales view pixels to the logical size, e.g. a 960-pixel view and 480 logical width
            // give sx 0.5, so x 600 becomes 300; libGDX passes raw pixels.
            float sx = getWidth() > 0 ? (float) AndroidApplication.this.getWidth() / getWidth() : 1;
            float sy = getHeight() > 0 ? (float) AndroidApplication.this.getHeight() / getHeight() : 1;
            int index = event.getActionIndex();
            int x = Math.round(event.getX(index) * sx), y = Math.round(event.getY(index) * sy), id = event.getPointerId(index);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> processor.touchDown(x, y, id, 0);
                case MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> processor.touchUp(x, y, id, 0);
                case MotionEvent.ACTION_MOVE -> {
                    for (int i = 0; i < event.getPointerCount(); i++)
                        processor.touchDragged(Math.round(event.getX(i) * sx), Math.round(event.getY(i) * sy), event.getPointerId(i));
                }
                default -> {}
            }
            return true;
        }
    }
}
