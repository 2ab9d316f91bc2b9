/*
 * Stand-in for the androidx.databinding runtime, which no registry here serves. A bound layout's
 * root carries the tag "layout/<layout name>"; its binding is the class <package>.databinding.
 * <LayoutName>Binding, made with a constructor that takes the root view.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final String TAG_PREFIX = "layout/";

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith(TAG_PREFIX)) {
            throw new IllegalArgumentException("View is not a binding layout root: " + tag);
        }
        StringBuilder name = new StringBuilder(root.getContext().getPackageName()).append(".databinding.");
        for (String word : ((String) tag).substring(TAG_PREFIX.length()).split("_")) {
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        try {
            return (T) Class.forName(name.append("Binding").toString())
                    .getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding class for " + tag, e);
        }
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0));
    }
}
