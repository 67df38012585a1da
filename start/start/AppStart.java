// The start of the app on Robolectric (test-side): the media store stand-in filled from a CSV song
// list, the permissions a user grants, the bound PlayerService, and MainActivity. As a JUnit class
// run by name it is the README's start command: it runs the steps given in -Dsteps and after each
// prints the texts on the screen and saves a PNG of it.
package start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.garlevik.musicplayer.MainActivity;
import com.garlevik.musicplayer.PlayerService;
import com.garlevik.musicplayer.artwork.AlbumArtLoader;
import com.garlevik.musicplayer.artwork.ArtistImageLoader;
import com.garlevik.musicplayer.artwork.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import mediastore.MediaStoreStub;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static ServiceController<PlayerService> service;
    private static int startId;

    /**
     * Installs the library, grants the permissions, makes bindService reach PlayerService, starts
     * MainActivity (create, start, resume) and lets the main looper and background loads settle.
     */
    public static ActivityController<MainActivity> launch(final String csv) {
        MediaStoreStub.install(csv);
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Robolectric creates no bound service by itself: one is created and its binder handed out.
        final Intent intent = new Intent(app, PlayerService.class);
        service = Robolectric.buildService(PlayerService.class, intent).create();
        startId = 0;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.get().onBind(intent));
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /**
     * Runs the main looper until it stays idle while background loads finish, and hands
     * startService calls for PlayerService to it (onStartCommand), as the system would.
     */
    public static void settle() {
        final ShadowLooper looper = shadowOf(Looper.getMainLooper());
        final Application app = RuntimeEnvironment.getApplication();
        for (int i = 0, quiet = 0; i < 1000 && quiet < 3; i++) {
            looper.idle();
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (service != null && started.getComponent() != null
                        && PlayerService.class.getName().equals(started.getComponent().getClassName())) {
                    service.withIntent(started).startCommand(0, ++startId);
                }
            }
            quiet = looper.isIdle() && !busy(AsyncTask.THREAD_POOL_EXECUTOR) && !busy(ReflectionHelpers.getStaticField(
                    ReflectionHelpers.loadClass(AppStart.class.getClassLoader(), "android.support.v4.content.ModernAsyncTask"),
                    "THREAD_POOL_EXECUTOR")) && !busy(AlbumArtLoader.getInstance()) && !busy(ArtistImageLoader.getInstance())
                    ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Whether a pool of background tasks (loaders', AsyncTasks', an image loader's) still has work. */
    private static boolean busy(final Object executor) {
        if (executor instanceof ImageLoader) {
            return busy(ReflectionHelpers.getField(executor, "executor"));
        }
        if (executor == null) {
            return false;
        }
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    // ------------------------------------ the start command ------------------------------------

    /** An activity on the screen stack, with the request that started it. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent request;
        final int requestCode;

        Screen(final ActivityController<? extends Activity> controller, final Intent request, final int requestCode) {
            this.controller = controller;
            this.request = request;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Screen> screens = new ArrayDeque<>();
    private int toasts;

    @Test
    public void start() throws Exception {
        final String library = System.getProperty("library", "");
        final String csv = new String(Files.readAllBytes(Paths.get(library.isEmpty()
                ? "stubs/mediastore/sample.csv" : library)), StandardCharsets.UTF_8);
        final String steps = System.getProperty("steps", "");
        // The build directory: test-classes/com/android/tools/test_config.properties lies in it.
        final File dir = new File(new File(ClassLoader.getSystemResource("com/android/tools/test_config.properties")
                .toURI()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile(), "screens");
        dir.mkdirs();
        for (final File old : dir.listFiles()) {
            old.delete();
        }
        screens.push(new Screen(launch(csv), null, -1));
        pause();
        follow();
        show(dir, 0, "launch");
        int n = 0;
        for (final String step : steps.split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            run(step.trim());
            pause();
            follow();
            show(dir, ++n, step.trim());
        }
    }

    /** A person takes a moment between taps: loads, animations and short delays finish. */
    private static void pause() {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
        // Results that came in the last settle get laid out in the next frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
    }

    private Activity top() {
        return screens.peek().controller.get();
    }

    private void run(final String step) {
        if (step.equals("back")) {
            // The key goes to the top window, as the system sends it (a dialog, a popup or the activity).
            final List<View> windows = windows();
            final View window = windows.get(windows.size() - 1);
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.equals("drawer")) {
            ((DrawerLayout) find(v -> v instanceof DrawerLayout, 1, step)).openDrawer(GravityCompat.START, false);
        } else if (step.startsWith("wait:")) {
            // Both clocks move: the main looper's, and the real one that the sleep timer's
            // scheduler keeps.
            final long millis = (long) (Double.parseDouble(step.substring(5)) * 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } else if (step.startsWith("type:")) {
            // Into the top window that has a text field (a dialog's before the activity's).
            final View first = find(v -> v instanceof EditText, 1, step);
            final View root = first.getRootView();
            final View focused = find(v -> v instanceof EditText && v.isFocused() && v.getRootView() == root, 1, null);
            final EditText edit = (EditText) (focused != null ? focused : first);
            edit.requestFocus();
            edit.setText(step.substring(5));
            edit.setSelection(edit.length());
        } else if (step.startsWith("menu:")) {
            menu(step.substring(5));
        } else if (step.startsWith("id:")) {
            final String[] name = step.substring(3).split("#");
            final View view = byId(name[0], name.length > 1 ? Integer.parseInt(name[1]) : 1, step);
            focus(view);
            view.performClick();
        } else if (step.startsWith("touch:")) {
            // touch:NAME@X,Y: a finger put down and lifted at that point of the view with that id,
            // X and Y in fractions of its width and height (the sleep timer's picker takes this).
            // touch:NAME@X,Y>X2,Y2 moves the finger to the second point before lifting it (a drag).
            final String[] at = step.substring(6).split("[@,>]");
            final View view = byId(at[0], 1, step);
            final float x = Float.parseFloat(at[1]) * view.getWidth();
            final float y = Float.parseFloat(at[2]) * view.getHeight();
            final float toX = at.length > 3 ? Float.parseFloat(at[3]) * view.getWidth() : x;
            final float toY = at.length > 3 ? Float.parseFloat(at[4]) * view.getHeight() : y;
            final long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; at.length > 3 && i <= 5; i++) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE,
                        x + (toX - x) * i / 5, y + (toY - y) * i / 5, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, toX, toY, 0));
        } else {
            click(find(v -> v instanceof TextView && step.equals(((TextView) v).getText().toString())
                    || step.equals(String.valueOf(v.getContentDescription())), 1, step));
        }
    }

    /** The nth visible view with the id of that name, the app's or Android's. */
    private View byId(final String name, final int nth, final String step) {
        final int app = top().getResources().getIdentifier(name, "id", top().getPackageName());
        final int id = app != 0 ? app : top().getResources().getIdentifier(name, "id", "android");
        return find(v -> v.getId() == id && id != 0, nth, step);
    }

    /** A tap on a text field gives it the focus, as a finger does. */
    private static void focus(final View view) {
        if (view instanceof EditText) {
            view.requestFocus();
        }
    }

    /** A click as a finger gives it: on the view, its first clickable parent, or its list row. */
    private static void click(final View view) {
        focus(view);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                final AdapterView list = (AdapterView) v.getParent();
                final int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** The drawer's or the tool bar's menu item with that title. */
    private void menu(final String title) {
        for (final View root : windows()) {
            for (final View v : views(root, new ArrayList<>())) {
                final Menu menu = v instanceof NavigationView ? ((NavigationView) v).getMenu()
                        : v instanceof Toolbar ? ((Toolbar) v).getMenu() : null;
                final MenuItem item = menu == null ? null : item(menu, title);
                if (item != null) {
                    menu.performIdentifierAction(item.getItemId(), 0);
                    return;
                }
            }
        }
        throw new AssertionError("No menu item \"" + title + "\"");
    }

    private static MenuItem item(final Menu menu, final String title) {
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (title.equals(String.valueOf(item.getTitle()))) {
                return item;
            }
            final MenuItem sub = item.hasSubMenu() ? item(item.getSubMenu(), title) : null;
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    private interface Match {
        boolean test(View v);
    }

    /** The nth visible view that matches, searching the top window first; null for no step. */
    private View find(final Match match, final int nth, final String step) {
        final List<View> windows = windows();
        int seen = 0;
        for (int w = windows.size() - 1; w >= 0; w--) {
            for (final View v : views(windows.get(w), new ArrayList<>())) {
                if (match.test(v) && ++seen == nth) {
                    return v;
                }
            }
        }
        if (step == null) {
            return null;
        }
        throw new AssertionError("Step \"" + step + "\": no such view on the screen");
    }

    /** The top activity's window and the windows above it (dialogs, popups). */
    private List<View> windows() {
        final List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        final int from = all.indexOf(top().getWindow().getDecorView());
        return new ArrayList<>(all.subList(Math.max(from, 0), all.size()));
    }

    /** The visible views of a tree, in drawing order. */
    private static List<View> views(final View v, final List<View> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Follows started activities in and finished ones out, handing results back. */
    private void follow() {
        final Application app = RuntimeEnvironment.getApplication();
        while (true) {
            final ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
            if (started != null) {
                shadowOf(app).getNextStartedActivity();
                if (started.intent.getComponent() == null) {
                    System.out.println("(started outside the app: " + started.intent + ")");
                    continue;
                }
                final Class<? extends Activity> type;
                try {
                    type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                final ActivityController<? extends Activity> below = screens.peek().controller;
                below.pause();
                screens.push(new Screen(Robolectric.buildActivity(type, started.intent).setup(), started.intent,
                        started.requestCode));
                below.stop();
                settle();
            } else if (top().isFinishing() && screens.size() > 1) {
                final Screen done = screens.pop();
                done.controller.pause();
                screens.peek().controller.restart();
                if (done.requestCode >= 0) {
                    shadowOf(top()).receiveResult(done.request, shadowOf(done.controller.get()).getResultCode(),
                            shadowOf(done.controller.get()).getResultIntent());
                }
                screens.peek().controller.resume();
                done.controller.stop().destroy();
                settle();
            } else {
                return;
            }
        }
    }

    /** Prints the screen's texts and saves its picture. */
    private void show(final File dir, final int n, final String step) throws Exception {
        System.out.println("=== " + n + ": " + step + " — " + top().getClass().getSimpleName()
                + (top().isFinishing() ? " (finished)" : ""));
        final List<View> windows = windows();
        if (windows.isEmpty()) {
            System.out.println("(no window)");
            return;
        }
        final View decor = windows.get(0);
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (final View window : windows) {
            final ViewGroup.LayoutParams params = window.getLayoutParams();
            // Robolectric places no window: dialogs and popups go where their gravity and offsets say.
            final Rect at = new Rect(0, 0, window.getWidth(), window.getHeight());
            if (window != decor && params instanceof WindowManager.LayoutParams) {
                final WindowManager.LayoutParams attrs = (WindowManager.LayoutParams) params;
                if ((attrs.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (255 * attrs.dimAmount), 0, 0, 0));
                }
                Gravity.apply(attrs.gravity == 0 ? Gravity.TOP | Gravity.START : attrs.gravity, window.getWidth(),
                        window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), attrs.x, attrs.y, at);
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        // After drawing: drawing ends the scrolls (a closing drawer) that no frame has moved yet.
        for (final View window : windows) {
            if (window != decor) {
                System.out.println("--- window above:");
            }
            for (final View v : views(window, new ArrayList<>())) {
                if (v instanceof TextView) {
                    final TextView text = (TextView) v;
                    if (text.length() > 0) {
                        System.out.println(text.getText());
                    } else if (v instanceof EditText && text.getHint() != null) {
                        System.out.println("[" + text.getHint() + "]");
                    }
                }
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("--- toast: " + ShadowToast.getTextOfLatestToast());
        }
        final File file = new File(dir, String.format("%02d.png", n));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
