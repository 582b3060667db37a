// Stand-in for the Reflection library: calls methods and reads fields of Target (or of a named class)
// by Java reflection, with parameter types given by name ("java.lang.int" is the primitive int).
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	private static Class<?> type(String name) throws ClassNotFoundException {
		switch (name) {
		case "java.lang.boolean": return boolean.class;
		case "java.lang.int": return int.class;
		case "java.lang.long": return long.class;
		case "java.lang.float": return float.class;
		case "java.lang.double": return double.class;
		case "java.lang.short": return short.class;
		case "java.lang.byte": return byte.class;
		case "java.lang.char": return char.class;
		default: return Class.forName(name);
		}
	}

	private static Class<?>[] types(String[] names) throws ClassNotFoundException {
		Class<?>[] t = new Class<?>[names == null ? 0 : names.length];
		for (int i = 0; i < t.length; i++)
			t[i] = type(names[i]);
		return t;
	}

	private static Method method(Class<?> c, String name, Class<?>[] types) throws NoSuchMethodException {
		try {
			return c.getMethod(name, types);
		} catch (NoSuchMethodException e) {
			for (Class<?> k = c; k != null; k = k.getSuperclass()) {
				try {
					Method m = k.getDeclaredMethod(name, types);
					m.setAccessible(true);
					return m;
				} catch (NoSuchMethodException e2) {
					// look further up
				}
			}
			throw e;
		}
	}

	private static Object call(Method m, Object target, Object[] args) throws Exception {
		try {
			return m.invoke(target, args == null ? new Object[0] : args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	public Object GetField(String name) throws Exception {
		for (Class<?> k = Target.getClass(); k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(Target);
			} catch (NoSuchFieldException e) {
				// look further up
			}
		}
		throw new NoSuchFieldException(name);
	}

	public Object RunMethod(String method) throws Exception {
		return call(method(Target.getClass(), method, new Class<?>[0]), Target, null);
	}

	/** Calls method with one argument given as a string and converted to the named type. */
	public Object RunMethod2(String method, String arg, String typeName) throws Exception {
		Class<?> t = type(typeName);
		Object a = arg;
		if (t == boolean.class) a = Boolean.parseBoolean(arg);
		else if (t == int.class) a = Integer.parseInt(arg);
		else if (t == long.class) a = Long.parseLong(arg);
		else if (t == float.class) a = Float.parseFloat(arg);
		else if (t == double.class) a = Double.parseDouble(arg);
		else if (t == short.class) a = Short.parseShort(arg);
		else if (t == byte.class) a = Byte.parseByte(arg);
		else if (t == char.class) a = arg.charAt(0);
		return call(method(Target.getClass(), method, new Class<?>[] { t }), Target, new Object[] { a });
	}

	public Object RunMethod4(String method, Object[] args, String[] typeNames) throws Exception {
		return call(method(Target.getClass(), method, types(typeNames)), Target, args);
	}

	public Object RunStaticMethod(String className, String method, Object[] args, String[] typeNames) throws Exception {
		return call(method(Class.forName(className), method, types(typeNames)), null, args);
	}

	public Object CreateObject2(String className, Object[] args, String[] typeNames) throws Exception {
		Constructor<?> c = Class.forName(className).getConstructor(types(typeNames));
		try {
			return c.newInstance(args == null ? new Object[0] : args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}
}
