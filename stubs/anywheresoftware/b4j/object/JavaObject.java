// Stand-in for the JavaObject library: creates objects, calls methods and reads fields by Java
// reflection (the method is picked by name and by the arguments' types), and makes interface
// proxies whose calls are raised as "<event>_event"(method name, arguments).
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Finds a class by name; "a.b.Outer.Inner" also finds the nested class a.b.Outer$Inner. */
	private static Class<?> classFor(String name) throws ClassNotFoundException {
		for (String n = name;;) {
			try {
				return Class.forName(n);
			} catch (ClassNotFoundException e) {
				int dot = n.lastIndexOf('.');
				if (dot < 0)
					throw new ClassNotFoundException(name);
				n = n.substring(0, dot) + "$" + n.substring(dot + 1);
			}
		}
	}

	private static boolean fits(Class<?>[] p, Object[] a) {
		if (p.length != a.length)
			return false;
		for (int i = 0; i < p.length; i++) {
			Class<?> t = p[i];
			Object o = a[i];
			if (o == null ? t.isPrimitive()
					: t == boolean.class ? !(o instanceof Boolean)
					: t == char.class ? !(o instanceof Character)
					: t.isPrimitive() ? !(o instanceof Number) : !t.isInstance(o))
				return false;
		}
		return true;
	}

	/** Converts numbers to the primitive types of the parameters. */
	private static Object[] convert(Class<?>[] p, Object[] a) {
		Object[] r = a.clone();
		for (int i = 0; i < p.length; i++) {
			if (!(r[i] instanceof Number) || !p[i].isPrimitive())
				continue;
			Number n = (Number) r[i];
			Class<?> t = p[i];
			r[i] = t == int.class ? (Object) n.intValue() : t == long.class ? (Object) n.longValue() : t == float.class ? (Object) n.floatValue()
					: t == double.class ? (Object) n.doubleValue() : t == short.class ? (Object) n.shortValue() : (Object) n.byteValue();
		}
		return r;
	}

	private static void hierarchy(Class<?> c, ArrayList<Class<?>> out) {
		if (c == null || out.contains(c))
			return;
		out.add(c);
		hierarchy(c.getSuperclass(), out);
		for (Class<?> i : c.getInterfaces())
			hierarchy(i, out);
	}

	/** A method that takes args, from a public class when there is one (so it can be called). */
	private static Method find(Class<?> cls, String name, Object[] args) throws NoSuchMethodException {
		ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
		hierarchy(cls, classes);
		for (int pass = 0; pass < 2; pass++) {
			for (Class<?> c : classes) {
				if (pass == 0 && !Modifier.isPublic(c.getModifiers()))
					continue;
				for (Method m : c.getDeclaredMethods()) {
					if (!m.getName().equals(name) || (pass == 0 && !Modifier.isPublic(m.getModifiers())) || !fits(m.getParameterTypes(), args))
						continue;
					if (pass == 1)
						m.setAccessible(true);
					return m;
				}
			}
		}
		throw new NoSuchMethodException(cls.getName() + "." + name);
	}

	private static Exception cause(InvocationTargetException e) {
		return e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
	}

	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		for (Constructor<?> c : classFor(className).getConstructors()) {
			if (fits(c.getParameterTypes(), a)) {
				try {
					setObject(c.newInstance(convert(c.getParameterTypes(), a)));
				} catch (InvocationTargetException e) {
					throw cause(e);
				}
				return;
			}
		}
		throw new NoSuchMethodException("constructor of " + className);
	}

	/** Wraps the class itself: methods and fields are then the static ones. */
	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(classFor(className));
		return this;
	}

	public JavaObject InitializeContext(BA ba) {
		setObject(ba.context != null ? ba.context : BA.applicationContext);
		return this;
	}

	public Object RunMethod(String method, Object[] args) throws Exception {
		Object target = getObject();
		boolean isStatic = target instanceof Class;
		Object[] a = args == null ? new Object[0] : args;
		Method m = find(isStatic ? (Class<?>) target : target.getClass(), method, a);
		try {
			return m.invoke(isStatic ? null : target, convert(m.getParameterTypes(), a));
		} catch (InvocationTargetException e) {
			throw cause(e);
		}
	}

	public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(method, args));
		return jo;
	}

	public Object GetField(String field) throws Exception {
		Object target = getObject();
		boolean isStatic = target instanceof Class;
		for (Class<?> k = isStatic ? (Class<?>) target : target.getClass(); k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(field);
				if (!Modifier.isPublic(f.getModifiers()) || !Modifier.isPublic(k.getModifiers()))
					f.setAccessible(true);
				return f.get(isStatic ? null : target);
			} catch (NoSuchFieldException e) {
				// look further up
			}
		}
		throw new NoSuchFieldException(field);
	}

	/**
	 * An object implementing the named interface; each call raises "<eventName>_event"(method name,
	 * arguments) on ba and returns the sub's result, or defaultValue when the sub returns nothing.
	 */
	public Object CreateEvent(final BA ba, String interfaceName, String eventName, final Object defaultValue) throws ClassNotFoundException {
		final String ev = eventName.toLowerCase(BA.cul) + "_event";
		Class<?> iface = classFor(interfaceName);
		return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] { iface }, (proxy, m, args) -> {
			if (m.getDeclaringClass() == Object.class) {
				switch (m.getName()) {
				case "equals": return proxy == args[0];
				case "hashCode": return System.identityHashCode(proxy);
				default: return "JavaObject event " + ev;
				}
			}
			Object r = ba.raiseEvent2(proxy, true, ev, false, m.getName(), args == null ? new Object[0] : args);
			return m.getReturnType() == void.class ? null : r != null ? r : defaultValue;
		});
	}
}
