// Stand-in for the m.query library, written for this project: runs the generated `<class>$MQBinder`
// classes that fill @MQBindElement fields with elements.
package m.query.manager;

import android.view.View;

import java.lang.reflect.Constructor;

import m.query.main.MQElement;
import m.query.main.MQManager;

public class MQBinderManager {

    public interface MQBinder<T> {
        void bind(MQManager manager, MQBinderSource source, Object sourceObj, T target);

        void unBind(T target);
    }

    public interface MQBinderSource {
        /** sourceObj is the root View; returns the element of the view with that id, or null. */
        MQElement findView(MQManager manager, Object sourceObj, int id);
    }

    private static final MQBinderSource VIEW_SOURCE = (manager, sourceObj, id) -> {
        View view = ((View) sourceObj).findViewById(id);
        return view == null ? null : manager.element(view);
    };

    /** Runs the binder of target's class and of each superclass that has one. */
    @SuppressWarnings("unchecked")
    public static void bind(MQManager $, Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Class<?> binderClass;
            try {
                binderClass = Class.forName(c.getName() + "$MQBinder", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Constructor<?> ctor = binderClass.getDeclaredConstructor();
                ctor.setAccessible(true);
                ((MQBinder<Object>) ctor.newInstance()).bind($, VIEW_SOURCE, root, target);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot bind " + c.getName(), e);
            }
        }
    }
}
