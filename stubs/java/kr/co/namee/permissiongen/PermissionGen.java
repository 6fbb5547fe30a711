// Stand-in for the PermissionGen library: asks for permissions, then calls the @PermissionSuccess or @PermissionFail method for the code.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Asks for the permissions not yet held; with all held it calls the success method at once. */
    public void request() {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            invoke(activity, PermissionSuccess.class, requestCode);
        } else {
            activity.requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, counts as refused here and
        // calls the @PermissionFail method, whereas PermissionGen fails only when some entry is
        // denied, so it calls success.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        invoke(activity, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    private static void invoke(Object target, Class<? extends Annotation> annotationType, int requestCode) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(annotationType);
                int code = annotation instanceof PermissionSuccess ? ((PermissionSuccess) annotation).requestCode()
                        : annotation instanceof PermissionFail ? ((PermissionFail) annotation).requestCode() : -1;
                if (annotation != null && code == requestCode) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                    return;
                }
            }
        }
    }
}
