package ZenvaRo.CustomAccessible;

import ZenvaRo.UiPathTrace;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches members that Swing declares protected or private. A member is looked up on the
 * object's class, then on its superclasses, and made accessible whatever its access.
 */
public class ReflectionHelpers {

	public static Object callDeclaredMethod(Object obj, String methodName) throws Exception {
		return ((Method)findDeclaredMember(obj.getClass(), methodName, false)).invoke(obj);
	}

	public static Object getDeclaredField(Object obj, String fieldName) throws Exception {
		return ((Field)findDeclaredMember(obj.getClass(), fieldName, true)).get(obj);
	}

	private static AccessibleObject findDeclaredMember(Class<?> cls, String name, boolean isField) throws NoSuchFieldException {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				AccessibleObject member = isField ? c.getDeclaredField(name) : c.getDeclaredMethod(name);
				member.setAccessible(true);
				return member;
			} catch (NoSuchFieldException | NoSuchMethodException ex) {
				// not declared here, look in the superclass
			}
		}
		throw new NoSuchFieldException(cls.getName()+" declares no "+(isField ? "field " : "method ")+name);
	}

	/**
	 * Calls the declared constructor of cls that takes as many arguments as parms holds. A
	 * failure is logged and gives null.
	 */
	public static Object callDeclaredConstructor(Class<?> cls, Object[] parms) {
		try {
			for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
				if (constructor.getParameterCount() == parms.length) {
					constructor.setAccessible(true);
					return constructor.newInstance(parms);
				}
			}
			throw new NoSuchMethodException(cls.getName()+" has no constructor taking "+parms.length+" arguments");
		} catch (Exception ex) {
			UiPathTrace.exception("ReflectionHelpers: error calling a constructor of "+cls.getName(), ex);
			return null;
		}
	}
}
